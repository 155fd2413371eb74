/*
 * Progress event for the Confirmed trigger, with a fixed progress header, slogan, trigger name and
 * event id.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerConfirmedInformation extends TriggerInformation{


	public TriggerConfirmedInformation(Object aSource) {
		super(aSource, 29, "Executing trigger Confirmed", "Confirmed", 54);
	}

}
