/*
 * Progress event for the Execute trigger, with a fixed progress header, slogan, trigger name and
 * event id.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerExecuteInformation extends TriggerInformation {


	public TriggerExecuteInformation(Object aSource) {
		super(aSource, 9, "Executing trigger Execute", "Execute",  56);
		
	}

}
