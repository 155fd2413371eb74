package se.elnolia.cello.su.froproxy.upi.interfaces;

/**
 * A C-AUE reports progress of the trigger.
 */
public class AUE_ProgressInformation extends AUE_Information {

	/**
	 * Adds nothing: the class alone marks this as progress.
	 */
	public AUE_ProgressInformation(String anAUE_Name, String anAdditionalInformation) {
		super(anAUE_Name, anAdditionalInformation);
	}
}
