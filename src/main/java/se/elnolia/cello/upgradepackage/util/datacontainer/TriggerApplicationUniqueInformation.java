/*
 * Progress event for an application unique trigger, where the caller's PML name becomes the
 * trigger name returned by getTriggerName.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerApplicationUniqueInformation extends TriggerInformation{


	public TriggerApplicationUniqueInformation(Object aSource, String aPmlName) {
		super(aSource, 7, "Executing an application unique trigger", aPmlName, 53);
		
	}

}
