package se.elnolia.cello.sudom.proxy.verifysequence;

import java.util.Collection;
import java.util.NoSuchElementException;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.installsequence.SequenceProxyInterface;

/**
 * Interface used for getting information from a verifi sequence.
 *
 *
 */
public interface VerifySequenceProxyInterface  extends SequenceProxyInterface {



	/**
	 * Returns the first VerifyStepInterface of this Verification Sequence.
	 *
	 * @return VerifyStepInterface
	 */
	public VerifyStepInterface getFirstStep();

	/**
	 * Returns the next VerifyStepInterface of this Verification Sequence.
	 *
	 * @param aCurrentStepLabel String.
	 *
	 * @return VerifyStepInterface or null if no next step exists in this
	 * Verification Sequence.
	 *
	 * @exception NoSuchElementException.
	 */
	public VerifyStepInterface getNextStep(String aCurrentStepLabel)
	throws NoSuchElementException;




	/**
	 * Returns an Collection with all triggers from the verification sequence.
	 *
	 * @return Collection with TriggerInterfaces.
	 */
	public Collection getAllTriggers();



	/**
	 * Returns true or false depending on if a trigger with the
	 * indicated name exists in this verification sequence.
	 *
	 * @return true or false.
	 */
	public boolean existsTrigger(String aTriggerName);

    /**
     * The returned container is the proxy's own field, so changes made by the caller are seen by
     * later calls on the same proxy.
     */
    public ProductNumbersAndRevisions getJavaAUEsFromState();	  			 	  

}
