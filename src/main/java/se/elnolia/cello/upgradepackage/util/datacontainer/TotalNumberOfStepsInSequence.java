package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

/**
 * Upgrade event carrying the total number of steps in a sequence.<br />
 *
 */
public class TotalNumberOfStepsInSequence extends SystemUpgradeEvent implements UpgradePackageProperty {
	

	/**
	 * Always overwritten by the constructor, so -1 is never seen through getValue.
	 */
	private int myTotalNumberOfStepsInSequence = -1;
	
	/**
	 * Upgrade step counter initialization.
	 *	 
	 * @param aSource
	 * 				The source where this object was generated from.
	 * @param aTotalNumberOfStepsInSequence
	 * 				The total number of steps to perform.
	 */
	public TotalNumberOfStepsInSequence(Object aSource, int aTotalNumberOfStepsInSequence) {
		// The event is built with the OnlyValue property.
		super(aSource, ValueAVC_Property.OnlyValue);
		this.myTotalNumberOfStepsInSequence = aTotalNumberOfStepsInSequence;
	}
	
	/**
	 * Get the value of the total number of steps in sequence
	 *
	 * @return The value of the total number of steps.
	 */
	public int getValue() {
		return this.myTotalNumberOfStepsInSequence;
	}
	
	public String toString() {
		StringBuffer retVal = new StringBuffer();
		retVal.append(super.toString() + "\n\tmyTotalNumberOfStepsInSequence: " +
				this.myTotalNumberOfStepsInSequence);
		return retVal.toString();
	}
}
