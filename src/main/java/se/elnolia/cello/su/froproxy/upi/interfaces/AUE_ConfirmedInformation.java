/*
 * Adds no fields to AUE_Information; the class alone marks the result as a confirmation.
 */
package se.elnolia.cello.su.froproxy.upi.interfaces;

/**
 * A C-AUE confirmed the trigger.
 */
public class AUE_ConfirmedInformation extends AUE_Information {

	public AUE_ConfirmedInformation(String anAUE_Name, String anAdditionalInformation) {
		super(anAUE_Name, anAdditionalInformation);
	}
}
