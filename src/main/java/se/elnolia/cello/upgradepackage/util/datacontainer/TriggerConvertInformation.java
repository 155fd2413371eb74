/*
 * Progress event for the Convert trigger, where every value passed to TriggerInformation except
 * the source is fixed.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerConvertInformation extends TriggerInformation {

	public TriggerConvertInformation(Object aSource) {
		super(aSource, 6, "Executing trigger Convert","Convert", 55);
	}

}
