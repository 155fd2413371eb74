package se.elnolia.cello.su.froproxy.upi.interfaces;

/**
 * A C-AUE timed out on the trigger.
 */
public class AUE_TimeoutInformation extends AUE_Information {

	/**
	 * Adds nothing: the class alone marks the trigger as timed out.
	 */
	public AUE_TimeoutInformation(String anAUE_Name, String anAdditionalInformation) {
		super(anAUE_Name, anAdditionalInformation);
	}
}
