package se.elnolia.cello.sudom.proxy.verifyupdatesequence;

import java.util.Collection;
import java.util.NoSuchElementException;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
* Interface for the verifyUpdateSequence tag.
* <p>
* This is the interface to the contoller holding information from the
* verifyUpdateSequence Parser object.
* It is implemented by the VerifyUpdateSequenceProxy.
*/
public interface VerifyUpdateSequenceProxyInterface {

	/**
	* Retrieves all upgradeCase values in this verifyUpdateSequence.
	*
	* @return Collection containing all upgradeCase values in this verifyUpdateSequence
	*/
	public Collection getAllCaseValues();
        
        /**
         * Returns only operations that are triggers, in step order; empty when there are none.
         */
        public Collection getAllTriggers();
	
	/**
	* Retrieves the VerifyUpdateStepInterface for the first VerifyUpdateStep in this
	* VerifyUpdateSquence.
	*
	* @return VerifyUpdateStepInterface for the first step
	*/
	public VerifyUpdateStepInterface getFirstStep();

	/**
	* Retrieves the label from the DOM object.
	*
	* @return String containing the label for this VerifyUpdateSequence from the DOM object.
	*/
	public String getLabel();

	/**
	* Retrieves a collection of LoadJavaLMs and any LogicModulesToLoad contained in the verifyUpdateSequence.
	*
	* @return Collection of LoadJavaLMs and any LogicModulesToLoad
	*/
	public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions();

	/**
	* Retrieves the VerifyUpdateStepInterface for the VerifyUpdateStep that is following the
	* VerifyUpdateStep with the specified label in this VerifyUpdateSquence.
	*
	* @param aCurrentStepLabel String containing a VerifyUpdateStep label
	* @return VerifyUpdateStepInterface for the step following the one with the given label. If no
	* step with the given label exists, or it is the last step, null is returned.
	*/
	public VerifyUpdateStepInterface getNextStep( String aCurrentStepLabel ) throws NoSuchElementException;
	
	/**
	 * Number of steps in the wrapped sequence, whatever their operation type.
	 */
	public int getNumberOfSteps();

	/**
	 * Results may be cached per proxy instance after the first non-empty computation, regardless
	 * of the case value passed later.
	 */
	public ProductNumbersAndRevisions getJavaAUEsFromState( String aCase );	
}
