package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * 
 * Information that can be used to decide in which direction the progress of the
 * upgrade is heading and maybe to calculate an upgrade percentage.
 * 
 */
public class SoftJvmUpgradeInformation extends UpgradeProgressInformation
        implements ProgressHeaderInformationInterface, EventInformationInterface {
    /**
     * This is in fact the UpgradeProgressInformation information identification
     */
    final public static int ProgressHeader = 58;
    /**
     * ProgressHeader 58 and this slogan are fixed for the class and returned by the getters; the
     * event id 111 is separate from the header.
     */
    final public static String ProgressSlogan = "Dynamic load or unload of Java AUEs";

    /**
     * Create a UpgradeProgressInformation at the time of the dynamic Java AUE
     * upgrade
     * 
     * @param source
     *            the "issue"
     */
    public SoftJvmUpgradeInformation(Object source) {
        super(source);
    }

    /**
     * The UpgradeProgressInformation information identification
     * 
     * @return int
     */
    public int getProgressHeader() {
        return ProgressHeader;
    }

    /**
     * @return the UpgradeProgressInformation slogan
     */
    public String getProgressSlogan() {
        return ProgressSlogan;
    }

    /**
     * This is event identification This method is used to get event
     * identification.
     * 
     * @return int
     */
    public int getEventId() {
        // Event id 111 is a fixed constant, distinct from ProgressHeader 58; both are reported by
        // toString().
        return 111;
    }

    public String toString() {
        return (super.toString() +
                "\n\tProgressHeader: " + ProgressHeader +
                "\n\tProgressSlogan: " + ProgressSlogan +
                "\n\tgetEventId: " + getEventId());
    }
}
