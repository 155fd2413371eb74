/*
 * Reports the number of the upgrade step just finished as a value-only system upgrade event. The
 * step number is fixed at construction and read back through getValue.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

/**
 * This class represents a finished upgrade step as a system upgrade event.
 * 
 */
public class ProgressCountEvent extends SystemUpgradeEvent implements UpgradePackageProperty {

    /**
     * Stays -1 only if a caller passes -1; the constructor always sets it.
     */
    private int myCurrentStepNumberInSequence = -1;

    public ProgressCountEvent(Object anUpgradeActionBase, int aCurrentStepNumberInSequence) {
        super(anUpgradeActionBase, ValueAVC_Property.OnlyValue);
        myCurrentStepNumberInSequence = aCurrentStepNumberInSequence;
    }

    public int getValue() {
        return myCurrentStepNumberInSequence;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        // Keeps the inherited event description ahead of the step number.
        stringBuffer.append(super.toString());
        stringBuffer.append("\n\tmyCurrentStepNumberInSequence: ").append(myCurrentStepNumberInSequence);
        return stringBuffer.toString();
    }

}
