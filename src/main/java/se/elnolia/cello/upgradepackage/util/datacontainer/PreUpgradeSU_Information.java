/*
 * Describes the pre-upgrade step of the SU function as an upgrade progress item. The progress
 * header and slogan come from static constants and the event id from a literal, so every instance
 * reports the same three values whatever action base it was built with.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * A class that is used for handling progress
 */
public class PreUpgradeSU_Information extends UpgradeProgressInformation implements ProgressHeaderInformationInterface,
        EventInformationInterface {

    public static final int ProgressHeader = 56;
    public static final String ProgressSlogan = "Pre upgrade of SU function";

    public PreUpgradeSU_Information(Object anUpgradeActionBase) {
        super(anUpgradeActionBase);
    }

    @Override
    public int getProgressHeader() {
        return ProgressHeader;
    }

    @Override
    public String getProgressSlogan() {
        return ProgressSlogan;
    }

    public int getEventId() {
        return 102;
    }

    /**
     * Appends the header, slogan and event id to the inherited description, each on its own
     * tab-indented line.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(super.toString());
        stringBuffer.append("\n\tProgressHeader: ").append(ProgressHeader);
        stringBuffer.append("\n\tProgressSlogan: ").append(ProgressSlogan);
        stringBuffer.append("\n\tgetEventId: ").append(getEventId());
        return stringBuffer.toString();
    }

}
