/*
 * Event carrying the current step number in the sequence as an int, marked
 * ValueAVC_Property.OnlyValue for the superclass. getValue returns the constructor argument
 * unchanged, and toString appends it to the superclass text.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

public class CurrentStepNumberInSequence extends SystemUpgradeEvent implements UpgradePackageProperty {

	private int		myCurrentStepNumberInSequence	= -1;
	
	public CurrentStepNumberInSequence(	Object aRequester, int aCurrentStepNumberInSequence) {
		super(	aRequester, ValueAVC_Property.OnlyValue);
		
		myCurrentStepNumberInSequence	= aCurrentStepNumberInSequence;
	}

	public int getValue() {
		return myCurrentStepNumberInSequence;
	}

	public String toString() {
		return super.toString() + 
			"\n\tmyCurrentStepNumberInSequence: " + myCurrentStepNumberInSequence;
	}
}
