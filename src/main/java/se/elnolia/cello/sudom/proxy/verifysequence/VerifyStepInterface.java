package se.elnolia.cello.sudom.proxy.verifysequence;

import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;

/**
 * Interface used for getting a verification step. It has
 * getOperation and getLabel.
 * 
 * 
 */

public interface VerifyStepInterface {

	/**
	 * Returns the operation that is included in this Verification step.  
	 * 
	 * @return OperationInterface (normally TriggerInterface).
	 */
	public OperationInterface getOperation();

	/**
	 * Returns the label of this verification Step. 
	 * E.g. S004. 
	 * 
	 * @return label (String). 
	 */
	public String getLabel();

}
