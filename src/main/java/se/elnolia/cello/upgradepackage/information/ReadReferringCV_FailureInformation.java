package se.elnolia.cello.upgradepackage.information;

import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionFailedInformation;

/**
 * The reading of referring CV information failed.
 */
public class ReadReferringCV_FailureInformation extends ExecutionFailedInformation {

	private static final long serialVersionUID = 1L;
	
	/**
	 * @param source
	 * @param text
	 * @param aThrowable
	 */
	public ReadReferringCV_FailureInformation(Object source, String text, Throwable aThrowable) {
		// Every instance carries the same fixed headline; only the text and cause vary.
		super(source, text, aThrowable, "Reading referring CV information failed");
	}
	
	/**
	 * @param source
	 * @param text
	 */
	public ReadReferringCV_FailureInformation(Object source, String text) {
		super(source, text, "Reading referring CV information failed");
	}
}
