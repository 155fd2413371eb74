/*
 * Progress event for the Initiate trigger, with a fixed progress header, slogan, trigger name and
 * event id.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerInitiateInformation extends TriggerInformation {

	public TriggerInitiateInformation(Object aSource) {
		super(aSource, 4, "Executing trigger Initiate","Initiate", 58);
	}

}
