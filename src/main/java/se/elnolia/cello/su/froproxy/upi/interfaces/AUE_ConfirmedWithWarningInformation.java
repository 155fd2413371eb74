package se.elnolia.cello.su.froproxy.upi.interfaces;

/**
 * A C-AUE confirmed the trigger with a warning.
 */
public class AUE_ConfirmedWithWarningInformation extends AUE_Information {

	/**
	 * Adds nothing: the class alone marks a confirmation with warning.
	 */
	public AUE_ConfirmedWithWarningInformation(String anAUE_Name, String anAdditionalInformation) {
		super(anAUE_Name, anAdditionalInformation);
	}
}
