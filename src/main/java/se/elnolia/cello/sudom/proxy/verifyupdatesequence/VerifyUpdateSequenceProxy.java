package se.elnolia.cello.sudom.proxy.verifyupdatesequence;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;
import se.elnolia.cello.sudom.parser.dom.verifyupdatesequence.VerifyUpdateSequence;
import se.elnolia.cello.sudom.parser.dom.verifyupdatesequence.VerifyUpdateStep;
import se.elnolia.cello.sudom.proxy.installsequence.SoftJvmUpgradeInterface;
import se.elnolia.cello.sudom.proxy.installsequence.TriggerInterface;

/**
 * Proxy for the verifyUpdateSequence tag.
 * <p>
 * Separates the Model from the Controller. All access to the model should go
 * through the Proxy.
 * Access the Proxy through the VerifyUpdateSequenceProxyInterface.
 */
public class VerifyUpdateSequenceProxy implements
    VerifyUpdateSequenceProxyInterface {
  /**
   * Every method reads steps and case refs through this reference, so a null sequence fails with
   * NullPointerException on first use rather than in the constructor.
   */
  private VerifyUpdateSequence myVerifyUpdateSequence = null;
  /**
   * Public and mutable; getJavaAUEsFromState fills it once and then hands back this same instance,
   * so callers that change the result change the cache.
   */
  public ProductNumbersAndRevisions myJavaAUEsFromState = new ProductNumbersAndRevisions();

  /**
   * Constructor.
   * <p>
   * Sets the private myVerifyUpdateSequence variable.
   *
   * @param aVerifyUpdateSequence
   *            VerifyUpdateSequence to proxy for
   */
  public VerifyUpdateSequenceProxy( final VerifyUpdateSequence aVerifyUpdateSequence ) {
    myVerifyUpdateSequence = aVerifyUpdateSequence;
  }

  /**
   * Retrieves all upgradeCase values in this verifyUpdateSequence.
   *
   * @return Collection containing all upgradeCase values in this
   *         verifyUpdateSequence
   */
  @Override
  public Collection getAllCaseValues() {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getAllCaseValues ()" );

    Iterator iterator = myVerifyUpdateSequence.getUpgradeCaseRefs().iterator();
    UpgradeCaseRef caseRef = null;
    Collection theCaseValues = new Vector();

    while ( iterator.hasNext() ) {
      caseRef = (UpgradeCaseRef) iterator.next();
      theCaseValues.add( caseRef.getCase() );
    }

    return theCaseValues;
  }

  @Override
  public Collection getAllTriggers() {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getAllTriggers()" );

    Iterator iterator = myVerifyUpdateSequence.getVerifyUpdateSteps().iterator();
    VerifyUpdateStepInterface vusi = null;
    Collection theTriggers = new LinkedList();

    while ( iterator.hasNext() ) {
      vusi = (VerifyUpdateStepInterface) iterator.next();
      // Only operations that implement TriggerInterface are kept, in step order; steps with other
      // operations are skipped, and a sequence without triggers yields an empty list, never null.
      if ( vusi.getOperation() instanceof TriggerInterface ) {
        theTriggers.add( vusi.getOperation() );
      }
    }

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getAlltriggers()", "RETURNS - theTriggers: " + theTriggers );

    return theTriggers;

  }

  /*
   * (non-Javadoc)
   * 
   * @see se.elnolia.cello.sudom.proxy.verifyupdatesequence.
   * VerifyUpdateSequenceProxyInterface
   * #getFirstStep()
   */
  @Override
  public VerifyUpdateStepInterface getFirstStep() {
    // Relies on getVerifyUpdateSteps returning a Vector; firstElement throws
    // NoSuchElementException when the sequence has no steps, so callers cannot get null back for
    // an empty sequence.
    return (VerifyUpdateStepInterface) ( myVerifyUpdateSequence.getVerifyUpdateSteps().firstElement() );
  }

  /**
   * Retrieves the label from the DOM object.
   *
   * @return String containing the label for this VerifyUpdateSequence from the
   *         DOM object.
   */
  @Override
  public String getLabel() {
    return myVerifyUpdateSequence.getLabel();
  }

  /**
   * Retrieves a collection of LoadJavaLMs and any LogicModulesToLoad contained
   * in the verifyUpdateSequence.
   *
   * @return Collection of LoadJavaLMs and any LogicModulesToLoad
   */
  @Override
  public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions() {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )" );

    Iterator iterator =
        myVerifyUpdateSequence.getVerifyUpdateSteps().iterator();
    VerifyUpdateStepInterface vusi = null;

    SoftJvmUpgradeInterface sjui = null;

    ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

    while ( iterator.hasNext() ) {
      vusi = (VerifyUpdateStepInterface) iterator.next();

      if ( vusi.getOperation() instanceof SoftJvmUpgradeInterface ) {
        sjui = (SoftJvmUpgradeInterface) vusi.getOperation();
        // Entries from every SoftJvmUpgrade step are appended, so the same product number found in
        // two steps is added once per step as far as this loop is concerned.
        theProductNumbersAndRevisions.addRawInterfacesAsElements( sjui.getLoadJavaLMs() );
      }

    }
    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug(
          getClass(),
          25,
          "getLoadJavaLMsProductNumbersAndRevisions( )",
          "REURNS - theProductNumbersAndRevisions: "
              + theProductNumbersAndRevisions );

    return theProductNumbersAndRevisions;
  }

  /**
   * Retrieves the VerifyUpdateStepInterface for the VerifyUpdateStep that is
   * following the
   * VerifyUpdateStep with the specified label in this VerifyUpdateSquence.
   *
   * @param aCurrentStepLabel
   *            String containing a VerifyUpdateStep label
   * @return VerifyUpdateStepInterface for the step following the one with the
   *         given label. If no step with the given label exists, or it is the
   *         last step, null is returned.
   */
  @Override
  public VerifyUpdateStepInterface getNextStep( final String aCurrentStepLabel ) throws NoSuchElementException {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getNextStep(String aCurrentStepLabel)", "aCurrentStepLabel: " + aCurrentStepLabel );

    Iterator iterator = myVerifyUpdateSequence.getVerifyUpdateSteps().iterator();
    VerifyUpdateStepInterface vusi = null;
    boolean isNext = false;

    while ( iterator.hasNext() ) {
      vusi = (VerifyUpdateStepInterface) iterator.next();

      // The flag is set on the matching step and checked on the next pass, so the step after the
      // first label match is returned; with duplicate labels, later matches are never reached.
      if ( isNext ) {
        return vusi;
      }

      // Labels are compared with equals on the step label, so a step with a null label throws
      // here; a null argument simply never matches and the method returns null.
      if ( vusi.getLabel().equals( aCurrentStepLabel ) ) {

        isNext = true;
      }
    }

    return null;
  }

  /**
   * Counts every step, including ones whose operation is neither a trigger nor a SoftJvmUpgrade.
   */
  public int getNumberOfSteps() {
    return this.myVerifyUpdateSequence.getVerifyUpdateSteps().size();
  }

  /**
   * Appends to myJavaAUEsFromState without clearing it first; calling this twice for a matching
   * case adds the same entries twice.
   */
  public void calculateJavaAUEs( final String aCase ) {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "calculateJavaAUEs ()" );

    Iterator iterator =
        myVerifyUpdateSequence.getVerifyUpdateSteps().iterator();
    VerifyUpdateStep step = null;
    SoftJvmUpgrade softUpgr = null;


    // Membership is tested with a freshly built UpgradeCaseRef, so this depends on UpgradeCaseRef
    // equality comparing the case value; if no ref matches, nothing is added and the cache stays
    // empty.
    if ( myVerifyUpdateSequence.getUpgradeCaseRefs().contains( new UpgradeCaseRef( aCase ) ) ) {
      while ( iterator.hasNext() ) {
        // Casts to the concrete parser class VerifyUpdateStep rather than
        // VerifyUpdateStepInterface, because getSoftJvmUpgrade is only used through that class.
        step = (VerifyUpdateStep) iterator.next();

        softUpgr = step.getSoftJvmUpgrade();

        if ( softUpgr != null ) {
          this.myJavaAUEsFromState.addElements( softUpgr.getLoadJavaLMsProductNumbersAndRevisions() );
        }
      }
    }


  }

  public ProductNumbersAndRevisions getJavaAUEsFromState( final String aCase ) {
    // Emptiness is the only cache marker: an empty result is recomputed on every call, and once
    // filled for one case the same content is returned for any other case value.
    if ( this.myJavaAUEsFromState.isEmpty() ) {
      calculateJavaAUEs( aCase );
    }

    return this.myJavaAUEsFromState;
  }
}
