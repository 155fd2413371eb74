package se.elnolia.cello.sudom.proxy.verifyupdatesequence;

/**
* Interface for the verifyUpdateSequence tag.
*/
public interface VerifyUpdateSequenceInterface {

	/**
	* Retrieves the attribute label from the tag.
	*
	* @return String containing the label from the tag.
	*/
	public String getLabel();
}
