/*
 * Describes the step where programs are added or removed as an upgrade progress item. It reports a
 * progress header number and slogan through the progress-header interface and an event id through
 * the event interface.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * A class that is used for handling progress
 */
public class ProgramAdditionRemovalInformation extends UpgradeProgressInformation implements
        EventInformationInterface, ProgressHeaderInformationInterface {

    private int myProgressHeader = -1;

    private String myProgressSlogan = null;

    public ProgramAdditionRemovalInformation(Object anUpgradeActionBase) {
        super(anUpgradeActionBase);
        // Header 27 and this slogan are assigned for every instance and have no setter, so all
        // instances report the same pair.
        myProgressHeader = 27;
        myProgressSlogan = "One or several program are added and/ or removed";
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
        return 67;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(super.toString());
        stringBuffer.append("\n\tmyProgressHeader: ").append(myProgressHeader);
        stringBuffer.append("\n\tmyProgressSlogan: ").append(myProgressSlogan);
        return stringBuffer.toString();
    }

}
