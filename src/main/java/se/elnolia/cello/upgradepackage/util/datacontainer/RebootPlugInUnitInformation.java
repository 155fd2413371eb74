/*
 * Describes a plug-in unit reboot as an upgrade progress item. It holds the units involved, a flag
 * saying no reliable program is available to move, and a startup delay, all taken as given from
 * the constructor.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;

/**
 * A class that is used for handling progress
 */
public class RebootPlugInUnitInformation extends UpgradeProgressInformation {

    /**
     * These fields are public and non-final, so readers may see changes made after construction.
     * The vector is stored by reference, not copied.
     */
    public Vector plugInUnitsInvolvedInReboot = null;
    public boolean noReliableProgramToMove = false;
    public int piuStartupDelay = 0;

    public RebootPlugInUnitInformation(Object anUpgradeActionBase, Vector aPlugInUnitsInvolvedInReboot,
            boolean aNoReliableProgramToMove, int aPiuStartupDelay) {
        super(anUpgradeActionBase);
        plugInUnitsInvolvedInReboot = aPlugInUnitsInvolvedInReboot;
        noReliableProgramToMove = aNoReliableProgramToMove;
        piuStartupDelay = aPiuStartupDelay;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(super.toString());
        // Appending the vector uses its own toString, which lists each element.
        stringBuffer.append("\n\tplugInUnitsInvolvedInReboot: ").append(plugInUnitsInvolvedInReboot);
        stringBuffer.append("\n\tnoReliableProgramToMove: ").append(noReliableProgramToMove);
        stringBuffer.append("\n\tpiuStartupDelay: ").append(piuStartupDelay);
        return stringBuffer.toString();
    }
}
