package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * Information about to prepare a "soft" PIU upgrade;<BR>
 * 
 * i.e. no reboot or reload of PIUs are requiered
 * 
 */
public class SoftPIU_UpgradeRequestInformation extends UpgradeProgressInformation
implements EventInformationInterface, ProgressHeaderInformationInterface {
    private int myProgressHeader = -1;
    private String myProgressSlogan = null;

    /**
     * The creator of the SoftPIU_UpgradeRequestInformation
     * 
     * @param source
     *            the "issue"
     */
    public SoftPIU_UpgradeRequestInformation(Object source) {
        super(source);

        // Header 26 and the slogan are set once here and never changed afterward, although they
        // are held in instance fields rather than constants.
        myProgressHeader = 26;
        myProgressSlogan = "Soft PIU upgrade requested (a number of load mdoules are started, stopped or upgraded)";
    }

    /**
     * The UpgradeProgressInformation information identification
     * 
     * @return int
     */
    public int getProgressHeader() {
        return myProgressHeader;
    }

    /**
     * @return the UpgradeProgressInformation slogan
     */
    public String getProgressSlogan() {
        return myProgressSlogan;
    }

    /**
     * This is a unique EventID
     * 
     * @return the EventId of the object
     */
    public int getEventId() {
        // Event id 66 is fixed and differs from the progress header 26.
        return 66;
    }

    /**
     * Overrides the toString() in the object.
     */
    public String toString() {
        return (super.toString() +
                "\n\tmyProgressHeader: " + myProgressHeader +
                "\n\tmyProgressSlogan: " + myProgressSlogan);
    }
}
