/*
 * Adds no fields to AUE_Information; the class alone marks the trigger result as a failure.
 */
package se.elnolia.cello.su.froproxy.upi.interfaces;

/**
 * A C-AUE failed the trigger.
 */
public class AUE_FailureInformation extends AUE_Information {

	public AUE_FailureInformation(String anAUE_Name, String anAdditionalInformation) {
		super(anAUE_Name, anAdditionalInformation);
	}
}
