/*
 * Progress event for the Finish trigger, built from the given event source and fixed values.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerFinishInformation extends TriggerInformation {


	public TriggerFinishInformation(Object aSource) {
		super(aSource, 10, "Executing trigger Finish", "Finish", 57);
		
	}

}
