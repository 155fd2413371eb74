/*
 * Describes the reconfiguration of Managed Objects, as directed by the Upgrade Control File, as an
 * upgrade progress item. It reports a header number, slogan and event id through the
 * progress-header and event interfaces.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * A class that is used for handling progress
 */
public class ReconfiguringMOsInformation extends UpgradeProgressInformation implements
        EventInformationInterface, ProgressHeaderInformationInterface {

    private int myProgressHeader = -1;

    private String myProgressSlogan = null;

    public ReconfiguringMOsInformation(Object anUpgradeActionBase) {
        super(anUpgradeActionBase);
        // Header 3 and this slogan are set for every instance and have no setter, so all instances
        // report the same pair.
        myProgressHeader = 3;
        myProgressSlogan = "Reconfiguration of Managed Objects according to the Upgrade Control File";
    }

    @Override
    public int getProgressHeader() {
        return myProgressHeader;
    }

    @Override
    public String getProgressSlogan() {
        return myProgressSlogan;
    }

    /**
     * The event id is a separate literal and does not depend on the header.
     */
    public int getEventId() {
        return 65;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(super.toString());
        stringBuffer.append("\n\tmyProgressHeader: ").append(myProgressHeader);
        stringBuffer.append("\n\tmyProgressSlogan: ").append(myProgressSlogan);
        return stringBuffer.toString();
    }

}
