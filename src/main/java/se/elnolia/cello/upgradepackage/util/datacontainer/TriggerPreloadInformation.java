/*
 * Progress event for the Preload trigger, where only the event source differs between instances.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerPreloadInformation extends TriggerInformation {

	public TriggerPreloadInformation(Object aSource) {
		super(aSource, 5, "Executing trigger Preload", "Preload", 59);
	}
}
