package se.elnolia.cello.upgradepackage.update;

import java.util.NoSuchElementException;

import se.elnolia.cello.sudom.proxy.installsequence.SoftJvmUpgradeInterface;
import se.elnolia.cello.sudom.proxy.installsequence.TriggerInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifyUP_Interface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateStepInterface;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableStepOperation;
import se.elnolia.cello.upgradepackage.install.ExecuteableStepOperationInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.update.event.UpdateRequestEvent;
import se.elnolia.cello.upgradepackage.upgrade.step.common.SoftJvmUpgradeExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.common.TriggerExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.verifysequence.BlockingVerifyUpgradeExecOp;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;

/**
 * Walks the steps of a VerifyUpdateSequence MO one at a time, or, when no sequence proxy was
 * given, yields exactly one default VerifyUP operation with an empty step label.
 */
public class VerifyUpdateSequenceHandler {

  /**
   * Label given to the default operation; callers can tell it apart from a real step by its
   * emptiness.
   */
  private static final String NO_STEP_LABEL_DEFINED = "";

  private static final String EMPTY_STRING = "";

  /**
   * Step count reported when no sequence exists, covering the single default operation.
   */
  private static final int ONE = 1;

  // To store the VerifyUpdateSequence MO Interface (when one exists)
  private VerifyUpdateSequenceProxyInterface myUpdateSequenceProxyInterface = null;

  /**
   * Only read when a SoftJvmUpgrade step is built; the other operations do not need it.
   */
  private LoadModulesProxyInterface myLoadModulesProxyInterface = null;

  // To store BlockingVerifyRequestEvent field values
  private BlockingVerifyRequestEvent myBlockingVerifyRequestEvent = null;

  // To store the last executed step (to enable detection of next step)
  private String myCurrentStep = null;

  // To store whether the default verifyInterface operation has been already returned or not?
  private boolean myHasDefaultExecuteableOperationBeenReturned = false;

  /**
   * Constructor
   * 
   * @param aVerifyUpdateSequenceProxy
   *          to store the MO proxy interface for retrieval of VerifyUpdateSequence step operations
   * @param aLoadModulesProxyInterface
   *          the load modules proxy interface
   * @param anUpdateRequestEvent
   *          the update request whose values are used for the BlockingVerifyRequestEvent
   */
  public VerifyUpdateSequenceHandler(
      VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxy,
      LoadModulesProxyInterface aLoadModulesProxyInterface,
      UpdateRequestEvent anUpdateRequestEvent) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "VerifySequenceHandler(VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxy, "
              + "LoadModulesProxyInterface aLoadModulesProxyInterface, "
              + "UpdateRequestEvent anUpdateRequestEvent)",
          "aVerifyUpdateSequenceProxy: " + aVerifyUpdateSequenceProxy
              + "\n\taLoadModulesProxyInterface: " + aLoadModulesProxyInterface
              + "\n\tanUpdateRequestEvent: " + anUpdateRequestEvent);
    }

    // Store the MS proxy interface object
    this.myUpdateSequenceProxyInterface = aVerifyUpdateSequenceProxy;

    // Either proxy may be null here; a null sequence proxy switches the handler to
    // default-operation mode for its whole life.
    this.myLoadModulesProxyInterface = aLoadModulesProxyInterface;

    // Store the items used in BlockingVerifyRequestEvent
    myBlockingVerifyRequestEvent = new BlockingVerifyRequestEvent(
        // Argument 1: upgradePackageMO
        anUpdateRequestEvent.upgradePackageMO,
        // Argument 2: baseUP_UCF_Path
        anUpdateRequestEvent.baseUP_UCF_Path,
        // Argument 3: documentNumber
        anUpdateRequestEvent.documentNumber,
        // Argument 4: documentRevision
        anUpdateRequestEvent.documentRevision,
        // Argument 5: originalUCF_Path
        anUpdateRequestEvent.originalUCF_Path,
        // Argument 6: productionDate
        anUpdateRequestEvent.productionDate,
        // Argument 7: productName
        anUpdateRequestEvent.productName,
        // Argument 8: typeOfUP
        anUpdateRequestEvent.typeOfUP,
        // Argument 9: ucfPath
        anUpdateRequestEvent.ucfPath,
        // Argument 10: typeOfUpgrade
        anUpdateRequestEvent.typeOfUpgrade,
        // Argument 11: upCompatibilityIndex
        anUpdateRequestEvent.upCompatibilityIndex,
        // Argument 12: installedTypeOfUP
        anUpdateRequestEvent.installedTypeOfUP,
        // Argument 13: omittVerifyUpgradeChecks
        anUpdateRequestEvent.omittVerifyUpgradeChecks,
        // Argument 14: su_LogicCompatibilityIndex
        anUpdateRequestEvent.su_LogicCompatibilityIndex,
        // Argument 15: progressCount
        anUpdateRequestEvent.progressCount,
        // Argument 16: executedStepLabel
        anUpdateRequestEvent.executedStepLabel,
        // Argument 17: currentSequenceLabel
        anUpdateRequestEvent.currentSequenceLabel,
        // Argument 18: preUpgradeState
        anUpdateRequestEvent.preUpgradeState,
        // Argument 19: requestedTypeOfUP
        anUpdateRequestEvent.requestedTypeOfUP,
        // Argument 20: hsi_Variant
        anUpdateRequestEvent.hsi_Variant,
        // Argument 21: ftp_ServerInformation
        anUpdateRequestEvent.ftp_ServerInformation,
        // Argument 22: activatedTypeOfUP
        anUpdateRequestEvent.activatedTypeOfUP,
        // Argument 23: isOverrideForcedPreUpgrade
        anUpdateRequestEvent.isOverrideForcedPreUpgrade);
  }

  /**
   * Method to get the total number of steps specified in the defined VerifyUpdateSequence MO.
   * If no VerifyUpdateSequence has been defined 1 is returned here,
   * because the default VerifyUP operation will then be executed.
   *
   * @return int total number of steps. NOTE: the default value / return of 1 is to
   *         ensure that the default VerifyUP operation is always invoked.
   */
  public int getTotaNumberOfStepsInSequence() {

    // With no sequence this stays 1, so a caller looping over the count still runs the default
    // VerifyUP once.
    int theTotaNumberOfSteps = ONE;

    // Has an VerifySequence class / object been defined?
    if (myUpdateSequenceProxyInterface != null) {

      // The count comes straight from the MO and may differ from how many times hasNext() answers
      // true, since that follows the step links.
      theTotaNumberOfSteps = myUpdateSequenceProxyInterface.getNumberOfSteps();
    }

    return theTotaNumberOfSteps;
  }

  /**
   * Method to get the VerifyUpdateSequence label.
   * 
   * @return String, empty = no VerifyUpdateSequence object exists.
   */
  public String getSequenceLabel() {

    // An empty label means no sequence exists, so callers cannot tell it apart from a sequence
    // whose own label is empty.
    String theSequenceLabel = EMPTY_STRING;

    // Has an VerifySequence class / object been defined?
    if (myUpdateSequenceProxyInterface != null) {

      theSequenceLabel = myUpdateSequenceProxyInterface.getLabel();
    }

    return theSequenceLabel;
  }

  /**
   * Method to indicate if there is another step to execute.
   * 
   * @return true = yes, false = no.
   */
  public boolean hasNext() {

    // The answer depends on myCurrentStep, so it is only accurate after the previous step label
    // has been recorded or advanced.
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "hasNext()");
    }

    if (myUpdateSequenceProxyInterface != null) {
      // No step has been executed yet
      if (myCurrentStep == null) {
        // The first call asks the proxy for the first step, so an empty sequence reports none.
        return myUpdateSequenceProxyInterface.getFirstStep() != null;
      }
      // Is there a step after the last executed one?
      else if (myUpdateSequenceProxyInterface.getNextStep(myCurrentStep) != null) {
        // Calls getNextStep each time; nothing is cached, so a changed MO is seen at once.
        return true;
      }
      // All steps have been executed
      else {
        return false;
      }
    } else {
      // Has the default VerifyUP operation already been returned?
      if (myHasDefaultExecuteableOperationBeenReturned) {
        // Default mode yields one operation only; after it, iteration ends.
        return false;
      }
      // The default VerifyUP operation has not been returned yet
      else {
        return true;
      }
    }
  }

  /**
   * Method allows the verify handler logic to set the executed step label.
   * 
   * @param anExecutedStepLabel
   *          String containing the executed step label.
   */
  public void setExectedStepLabel(String anExecutedStepLabel) {

    // This lets the caller move the cursor to a step other than the one last returned, for example
    // when resuming after a restart.
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "setExectedStepLabel(String anExecutedStepLabel)",
          "anExecutedStepLabel: " + anExecutedStepLabel);
    }

    // Ignore the request if this is a null or empty string.
    if (anExecutedStepLabel != null && !anExecutedStepLabel.equals("")) {
      // Null and empty labels are ignored, so the cursor can never be reset to "no step yet"
      // through this method.
      this.myCurrentStep = anExecutedStepLabel;
    } 
  }

  /**
   * This method returns an ExecuteableStepOperation of the next executeable operation, defined in
   * the VerifyUpdateSequence MO class. The step label is empty for the default operation, if no
   * VerifyUpdateSequence exists.
   * 
   * @return ExecuteableStepOperationInterface of the next executeable operation,
   *         defined in the VerifyUpdateSequence MO class
   * @throws NoSuchElementException
   *           if no sequence exists and the default operation has already been returned
   * @throws ExecuteableOperationException
   *           if the next step holds an unsupported operation
   */

  public ExecuteableStepOperationInterface nextExecuteableStepOperation()
      throws NoSuchElementException, ExecuteableOperationException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "nextExecuteableStepOperation()");
    }

    // Every branch either assigns this or throws, so a null is never returned.
    ExecuteableStepOperation theExecuteableStepOperation = null;

    // Has an verifySequence class / object been defined?
    if (myUpdateSequenceProxyInterface == null) {

      if (Trace.valid(getClass(), 20)) {
        // Traced at level 23 but guarded by a level 20 check, so the check and the level differ.
        Trace.debug(getClass(), 23, "nextExecuteableStepOperation()",
            "myVerifySequenceProxyInterface: " + myUpdateSequenceProxyInterface
                + "\n\tmyHasDefaultExecuteableOperationBeenReturned: "
                + myHasDefaultExecuteableOperationBeenReturned);
      }

      // Has the default VerifyUP operation already been returned?
      if (myHasDefaultExecuteableOperationBeenReturned) {
        // Output error traces
        Trace.error(
            getClass(),
            "nextExecuteableStepOperation()",
            "No VerifyUpdateSequence has been defined for current from version. "
                + "The default VerifyUP operation has already been returned.");

        // Thrown on a second call in default mode, matching hasNext() returning false.
        throw new NoSuchElementException(
            "No VerifySequence has been defined for current from version. "
                + "The default VerifyUP operation has already been returned.");
      }

      // Construct an ExecuteableStepOperation object with no corresponding VerifySequence step
      // label (because no verifySequence class / object has been defined)
      theExecuteableStepOperation = new ExecuteableStepOperation(NO_STEP_LABEL_DEFINED,
          new BlockingVerifyUpgradeExecOp(myBlockingVerifyRequestEvent), true);

      // Note that the default VerifyUP operation has been returned
      myHasDefaultExecuteableOperationBeenReturned = true;
    }

    // Get the next step operation from the verifySequence class / object
    else {

      // Get the next updateSequence step
      VerifyUpdateStepInterface theNextStep = null;

      // For 1st call return first step, for all others return the next step as required
      if (myCurrentStep == null) {
    	  // On the first call the cursor is null, so the walk starts from the sequence head.
    	  theNextStep = myUpdateSequenceProxyInterface.getFirstStep();
      }
      else {
    	  // The walk follows the label stored last, so a label set by setExectedStepLabel
    	  // redirects it.
    	  theNextStep = myUpdateSequenceProxyInterface.getNextStep(myCurrentStep);
      }

      // The cursor is advanced before the operation type is checked, so an unsupported step is
      // still counted as passed when the exception is thrown.
      myCurrentStep = theNextStep.getLabel();

      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 23, "nextExecuteableStepOperation()",
            "theNextStep: " + theNextStep);
      }

      // VERIFYUP operation
      if (theNextStep.getOperation() instanceof VerifyUP_Interface) {
        // Construct the BlockingVerifyUpgradeExecOp object
        BlockingVerifyUpgradeExecOp theExecOp = new BlockingVerifyUpgradeExecOp(
            myBlockingVerifyRequestEvent);

        // Construct the ExecuteableStepOperation object
        theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), theExecOp);

      }
      // SOFTJVMUPGRADE operation
      else if (theNextStep.getOperation() instanceof SoftJvmUpgradeInterface) {
        // Store the SoftJvmUpgrade operation
        SoftJvmUpgradeInterface theSoftJvmUpgradeOperation = (SoftJvmUpgradeInterface) theNextStep
            .getOperation();

        // Construct the SoftJvmUpgradeExecOp object
        SoftJvmUpgradeExecOp theExecOp = new SoftJvmUpgradeExecOp(theSoftJvmUpgradeOperation,
            myLoadModulesProxyInterface,
            myBlockingVerifyRequestEvent.getUpgradePackageMo(),
            myBlockingVerifyRequestEvent.upgradePackageUCF_Path,
            myBlockingVerifyRequestEvent.upgradePackageDocumentNumber,
            myBlockingVerifyRequestEvent.upgradePackageDocumentRevision,
            myBlockingVerifyRequestEvent.upgradePackageProductName,
            myBlockingVerifyRequestEvent.upgradePackageProductionDate,
            myBlockingVerifyRequestEvent.getFTP_ServerInformation(),
            myBlockingVerifyRequestEvent.installedTypeOfUP,
            myBlockingVerifyRequestEvent.upCompatibilityIndex,
            myUpdateSequenceProxyInterface.getAllCaseValues());

        // Construct the ExecuteableStepOperation object
        theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(), theExecOp);
      }
      // TRIGGER operation
      else if (theNextStep.getOperation() instanceof TriggerInterface) {
        // Store the Trigger operation
        TriggerInterface aTriggerOperation = (TriggerInterface) theNextStep
            .getOperation();

        // Construct the TriggerExecOp object
        TriggerExecOp aTriggerExecOp = new TriggerExecOp(aTriggerOperation,
        		myBlockingVerifyRequestEvent.getUpgradePackageMo());

        // Construct the ExecuteableStepOperation object
        theExecuteableStepOperation = new ExecuteableStepOperation(theNextStep.getLabel(),
            aTriggerExecOp);

      }
      // Unsupported operation - ILLEGAL state!!
      else {
        // Log error
        Trace.error(getClass(), "nextExecuteableStepOperation()", "Unexpected operation defined "
            + "in an VerifyUpdateSequence - aborting...");

        // The handler has already moved past this step, so a later call continues after it rather
        // than retrying it.
        throw new ExecuteableOperationException("Unexpected operation defined "
            + "in an VerifyUpdateSequence - aborting...\n" + "\tNext operation: "
            + theNextStep.getOperation());
      }
    }

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "nextExecuteableStepOperation()",
          "RETURNS - theExecuteableStepOperation: " + theExecuteableStepOperation);
    }

    return theExecuteableStepOperation;
  }

}
