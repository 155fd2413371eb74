package se.elnolia.cello.sudom.proxy.verifysequence;

/**
 * Interface used for getting a verification sequence.
 *
 *
 */
public interface VerifySequenceInterface
{

	/**
	 * Determines the label (name).
	 *
	 * @return String.
	 */
	public String getLabel();

}
