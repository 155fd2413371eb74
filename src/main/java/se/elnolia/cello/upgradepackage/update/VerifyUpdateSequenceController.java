/*
 * Runs the verify phase of an update. It selects the verify update sequence for the installed
 * from-version, executes its step operations in order, and publishes progress, step labels,
 * sequence status and the final result through the ProgressInformationHandler singleton.
 * getVerifyUpdateSequenceProxyInterface stores the load-modules proxy that execute later passes to
 * the sequence handler, so it has to run first or the handler receives null. Separately,
 * verifyRequest sends a blocking verify request to a Verifier and listens for VerifyResult
 * changes, which propertyChange stores in a shared field that verifyRequest then returns. Failures
 * are mapped onto VerifyRequestException, VerifyUpgradeException or a VerifyRejectedEvent.
 */
package se.elnolia.cello.upgradepackage.update;

import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.signedsw.CrlAndCertificateUnloader;
import se.elnolia.cello.su.uci.control.ExecutionOfSequenceFinishedInformationEvent;
import se.elnolia.cello.su.uci.control.SequenceToBeExecutedInformationEvent;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceProxyInterface;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableStepOperationInterface;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.update.event.UpdateRequestEvent;
import se.elnolia.cello.upgradepackage.update.exception.UpdateNotAllowedVerifyPhaseRejectionException;
import se.elnolia.cello.upgradepackage.upgrade.step.AueReportedFailureException;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationInitiatedInformation;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionHandler;
import se.elnolia.cello.upgradepackage.util.handler.HandlerException;
import se.elnolia.cello.upgradepackage.verify.Verifier;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;
import se.elnolia.cello.upgradepackage.verify.VerifyUpdateFinished;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeException;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyResponseEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyUpdateFailed;

public class VerifyUpdateSequenceController implements PropertyChangeListener {

    /**
     * Holds the verify answer recorded by handleVerifyResult and returned by verifyRequest. It
     * starts as null, and only handleVerifyResult assigns it.
     */
    private VerifyResponseEvent myVerifyResponseEvent = null;
    /**
     * Assigned only in getVerifyUpdateSequenceProxyInterface and handed to every
     * VerifyUpdateSequenceHandler that doExecuteVerifyUpdateSequence creates.
     */
    private LoadModulesProxyInterface myLoadModulesProxyInterface = null;
    /**
     * Compared with the executed step label. Only when that label is empty are
     * VerificationInitiatedInformation and the SequenceLabel event published.
     */
    private final static String EMPTY_STRING = "";

    public VerifyUpdateSequenceController() {
        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 20, "VerifyUpdateHandler()");
    }

    /**
     * Marks the upgrade package as being in state 9, reports the start of verification when no
     * step has been executed yet, and runs the sequence.
     * UpdateNotAllowedVerifyPhaseRejectionException leaves unchanged. VerifyUpgradeException and
     * any other Throwable are turned into a VerifyRequestException that keeps only their toString
     * text.
     */
    public void execute(UpdateRequestEvent anUpdateRequestEvent, VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface)
            throws VerifyRequestException, UpdateNotAllowedVerifyPhaseRejectionException, AueReportedFailureException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "execute(UpdateRequestEvent anUpdateRequestEvent, VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface)",
                    new StringBuffer().append("anUpdateRequestEvent: ").append(anUpdateRequestEvent).append(
                            "\n\tanVerifyUpdateSequenceProxyInterface: ").append(anVerifyUpdateSequenceProxyInterface).toString());
        }
        try {

            // State 9 is the verify update sequence state
            if (anUpdateRequestEvent.upgradePackageMO.getStateValue() != 9) {
                anUpdateRequestEvent.upgradePackageMO.setPreviousState(anUpdateRequestEvent.currentState);
                anUpdateRequestEvent.upgradePackageMO.setStateValue(9);
            }
            if (anUpdateRequestEvent.executedStepLabel.equals(EMPTY_STRING)) {
            	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new VerificationInitiatedInformation(this));
            }
            // The request event is passed on so the run can take its starting progress count and
            // executed step label from it.
            doExecuteVerifyUpdateSequence(anVerifyUpdateSequenceProxyInterface, anUpdateRequestEvent);

        } catch (UpdateNotAllowedVerifyPhaseRejectionException anUpdateNotAllowedVerifyPhaseRejectionException) {
            // This catch sits before the Throwable catch so that this rejection reaches the caller
            // as itself and is not wrapped.
            throw anUpdateNotAllowedVerifyPhaseRejectionException;
        } catch (VerifyUpgradeException anVerifyUpgradeException) {
            throw new VerifyRequestException(anVerifyUpgradeException.toString());
        } catch (Throwable aThrowable) {
            // The failure is traced with its stack here because the VerifyRequestException below
            // receives only the message text.
            Trace.error(this.getClass(),
                    "execute(UpdateRequestEvent anUpdateRequestEvent, VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface)",
                    new StringBuffer().append("anUpdateRequestEvent: ").append(anUpdateRequestEvent).append(
                            "\n\tanVerifyUpdateSequenceProxyInterface: ").append(anVerifyUpdateSequenceProxyInterface).append(
                            "\n\tThrowable caught when ...").toString(), aThrowable);

            throw new VerifyRequestException(aThrowable.toString());
        }
    }

    /**
     * Executes all the step operations of the verify update sequence.
     * 
     * @param aVerifyUpdateSequenceProxyInterface
     *            holds the verification sequence.
     */
    private void doExecuteVerifyUpdateSequence(
            VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface, UpdateRequestEvent anUpdateRequestEvent)
            throws VerifyUpgradeException, UpdateNotAllowedVerifyPhaseRejectionException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "doExecuteVerifyUpdateSequence(VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface, "
                    + "UpdateRequestEvent anUpdateRequestEvent)",
                    new StringBuffer().append("aVerifyUpdateSequenceProxyInterface ").append(aVerifyUpdateSequenceProxyInterface).append(
                            "\n\tanUpdateRequestEvent: ").append(anUpdateRequestEvent).toString());
        }
        // Becomes true only after SequenceToBeExecutedInformationEvent has been fired. The finally
        // block uses it to fire the matching ExecutionOfSequenceFinishedInformationEvent, so the
        // two events stay paired even when a step fails.
        boolean avc_finished = false;
        try{
        Trace.log1(
                this.getClass(),
                "doExecuteVerifyUpdateSequence(VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface, UpdateRequestEvent anUpdateRequestEvent)",
        "Starts to execute the verify sequence operations.");

        // The handler supplies the step operations through hasNext and
        // nextExecuteableStepOperation. It is built from the sequence proxy, the stored
        // load-modules proxy and the request.
        VerifyUpdateSequenceHandler aVerifyUpdateSequenceHandler = new VerifyUpdateSequenceHandler(aVerifyUpdateSequenceProxyInterface,
                myLoadModulesProxyInterface, anUpdateRequestEvent);
        // Counting continues from the request's count. For example, a count of 4 makes the first
        // step report 5 and the second 6.
        int progressCount = anUpdateRequestEvent.progressCount;
                
        ExecuteableStepOperationInterface anExecuteableStepOperationInterface = null;
        // The executed step label from the request is given to the handler before iteration
        // starts.
        aVerifyUpdateSequenceHandler.setExectedStepLabel(anUpdateRequestEvent.executedStepLabel);
        // The start of the sequence is announced only when the sequence exists and declares at
        // least one trigger.
        if(isAnyTriggerPartOfSequence(aVerifyUpdateSequenceProxyInterface)) {
        	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.SequenceStatus, 
        			new SequenceToBeExecutedInformationEvent(this, anUpdateRequestEvent));
        	avc_finished=true;
        }
            while (aVerifyUpdateSequenceHandler.hasNext()) {
                // The previous operation is passed in, and it is null only on the first pass, so
                // the sequence label is logged and published at most once per run.
                logVerifySequenceInfo(anExecuteableStepOperationInterface, aVerifyUpdateSequenceProxyInterface, anUpdateRequestEvent.executedStepLabel);
                anExecuteableStepOperationInterface = aVerifyUpdateSequenceHandler.nextExecuteableStepOperation();
                // The pre-increment means the new count is published before the step runs.
                ProgressInformationHandler.instance().firePropertyChange(
                		NotifyingSystemUpgradePropertyName.CurrentProgressCount, new CurrentProgressCount(this, ++progressCount));
                // The label and implicit flag of the step are published before executeOp, so
                // listeners already see the step that is about to run or fail.
                ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.StepLabel, 
                new StepLabelEvent(this, anExecuteableStepOperationInterface.getStepLabel(),ValueAVC_Property.ValueAndAVC, anExecuteableStepOperationInterface.isImplicitStep()));
                // If executeOp throws ExecuteableOperationException, the loop ends and the
                // remaining steps are not executed.
                anExecuteableStepOperationInterface.executeOp();
            }
            // Reached only when every step has succeeded. Progress gets
            // VerificationFinishedInformation and the result property gets VerifyUpdateFinished.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, 
            		new VerificationFinishedInformation(this));

            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyUpdateSequenceResult,
                    new VerifyUpdateFinished(this));
        } catch (ExecuteableOperationException anExecuteableOperationException) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22,
                        "doExecuteVerifySequence(VerifySequenceProxyInterface aVerifySequenceProxyInterface, "
                        + "UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, VerifyRequestEvent aVerifyRequestEvent, int anExecutingPhase)",
                        new StringBuffer().append("ExecuteableOperationException caught: ").append(anExecuteableOperationException.toString()).toString());
            }
            
        	// After a step failure, progress still receives VerificationFinishedInformation, while
        	// the result property receives VerifyUpdateFailed carrying the step exception.
        	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, 
            		new VerificationFinishedInformation(this));

            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyUpdateSequenceResult,
                    new VerifyUpdateFailed(this, anExecuteableOperationException));
            throw new VerifyUpgradeException(anExecuteableOperationException.toString());
        } catch (Throwable aThrowable) {
            // This catches failures outside the step operations, for example in building the
            // handler or firing events. Unlike the step failure branch, it reports
            // VerificationFailedInformation as progress.
            Trace.error(
                    this.getClass(),
                    "doExecuteVerifyUpdateSequence(VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface, UpdateRequestEvent anUpdateRequestEvent)",
                    new StringBuffer().append("aVerifyUpdateSequenceProxyInterface: ").append(aVerifyUpdateSequenceProxyInterface).append(
                            "\n\tThrowable caught.").toString(), aThrowable);
        	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, 
            		new VerificationFailedInformation(this));
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyUpdateSequenceResult,
                    new VerifyUpdateFailed(this, aThrowable));
            // Only the text of the Throwable goes into the VerifyUpgradeException, which execute
            // then wraps again as a VerifyRequestException.
            throw new VerifyUpgradeException(aThrowable.toString());
        }finally{
			// Cleanup runs on success and on failure. Errors raised here are only traced, so they
			// do not replace the result or the exception of the run.
			try {
				if(avc_finished){
					ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.SequenceStatus, 
							new ExecutionOfSequenceFinishedInformationEvent(this));
				}
				// Every load module that was dynamically loaded for this upgrade package is
				// unloaded whether or not the steps succeeded.
				DynamicClassLoaderCentral.getInstance().unloadAllLoadModules(anUpdateRequestEvent.upgradePackageMO);
			} catch (Throwable aThrowable2) {
				Trace.error(this.getClass(),
						"doExecuteVerifyUpdateSequence(VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface, UpdateRequestEvent anUpdateRequestEvent)",
						new StringBuffer().append("Throwable caught when trying to unload any dynamic loaded classes\n\t: ")
						.append(anUpdateRequestEvent).toString(), aThrowable2);
			}
			// This call is outside the inner try, so it runs after the unloading attempt even when
			// that attempt failed.
			new CrlAndCertificateUnloader().unloadCrlsAndCertificatesForToState();
        }
    }

    /**
     * Acts only when the operation is null, which is the state before the first step. For later
     * steps it does nothing.
     */
    private void logVerifySequenceInfo(
            ExecuteableStepOperationInterface anExecuteableStepOperationInterface,
            VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface, String anExecutedStepLabel) {

        if (anExecuteableStepOperationInterface == null) {
            if (aVerifyUpdateSequenceProxyInterface != null) {
                Trace.log1(
                        this.getClass(),
                        "logVerifySequenceInfo (ExecuteableStepOperationInterface anExecuteableStepOperationInterface, VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface)",
                        new StringBuffer().append("Execution of verify using the specified VerifyUpdateSequence with label: ").append(
                                aVerifyUpdateSequenceProxyInterface.getLabel()).toString());
                // The SequenceLabel event fires only when no step has been executed yet, so the
                // label is not announced a second time.
                if(anExecutedStepLabel.equals(EMPTY_STRING)) {
                	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.SequenceLabel, 
                			new SequenceLabel(this, aVerifyUpdateSequenceProxyInterface.getLabel()));
                }

            } else {
                // Covers the case of a null sequence proxy. Only a log line is written and no
                // label event is fired.
                Trace.log1(
                                this.getClass(),
                                "logVerifySequenceInfo (ExecuteableStepOperationInterface anExecuteableStepOperationInterface, VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface)",
                        "Execution of verify when no VerifyUpdateSequence has been defined for current from version.");
            }
        }

    }
   

    /**
     * Copies every field of the update request into a BlockingVerifyRequestEvent and hands that
     * event to a new Verifier. It returns whatever myVerifyResponseEvent holds when the Verifier
     * call returns. Any Throwable is returned as a VerifyRejectedEvent instead of being thrown.
     */
    public VerifyResponseEvent verifyRequest(UpdateRequestEvent anUpdateRequestEvent) throws VerifyRequestException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifyRequest(UpdateRequestEvent anUpdateRequestEvent)",
                    new StringBuffer().append("anUpdateRequestEvent: ").append(anUpdateRequestEvent).toString());
        }
        try {
            // The constructor arguments are positional, so their order has to match the
            // BlockingVerifyRequestEvent constructor exactly.
            BlockingVerifyRequestEvent theBlockingVerifyRequestEvent = new BlockingVerifyRequestEvent(anUpdateRequestEvent.upgradePackageMO,
                anUpdateRequestEvent.baseUP_UCF_Path,
                anUpdateRequestEvent.documentNumber,
                anUpdateRequestEvent.documentRevision,
                anUpdateRequestEvent.originalUCF_Path,
                anUpdateRequestEvent.productionDate,
                anUpdateRequestEvent.productName,
                anUpdateRequestEvent.typeOfUP,
                anUpdateRequestEvent.ucfPath,
                anUpdateRequestEvent.typeOfUpgrade,
                anUpdateRequestEvent.upCompatibilityIndex,
                anUpdateRequestEvent.installedTypeOfUP,
                anUpdateRequestEvent.omittVerifyUpgradeChecks,
                anUpdateRequestEvent.su_LogicCompatibilityIndex,
                anUpdateRequestEvent.progressCount,
                anUpdateRequestEvent.executedStepLabel,
                anUpdateRequestEvent.currentSequenceLabel,
                anUpdateRequestEvent.preUpgradeState, 
                anUpdateRequestEvent.requestedTypeOfUP,
                anUpdateRequestEvent.hsi_Variant,
                anUpdateRequestEvent.ftp_ServerInformation,
                anUpdateRequestEvent.activatedTypeOfUP,
                anUpdateRequestEvent.isOverrideForcedPreUpgrade);
            // Registering before the Verifier call lets a VerifyResult fired during the call reach
            // propertyChange. The finally block removes the registration again on every path.
            ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyResult, this);

            Verifier theVerifier = new Verifier();
            // Send the BlockingVerifyRequestEvent to the verify part of Su.
            theVerifier.verifyRequest(theBlockingVerifyRequestEvent);

            return myVerifyResponseEvent;
        } catch (Throwable aThrowable) {

            Trace.error(this.getClass(), "verifyRequest()", "Throwable caught when ...", aThrowable);

            // The rejection text records this object, its class, the method, the request and the
            // Throwable text, so the caller receives a response object rather than an exception.
            return new VerifyRejectedEvent(this, new StringBuffer().append("Class: ").append(this).append("\n\tClass Name: ").append(
                    this.getClass().getName()).append("\n\tverifyRequest(UpdateRequestEvent anUpdateRequestEvent)").append(
                    "\n\tanUpdateRequestEvent: ").append(anUpdateRequestEvent).append("\n\tThrowable: ").append(aThrowable.toString()).toString());
        } finally {
            ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyResult, this);
        }

    }
    /**
     * Only a change whose name equals the string value of VerifyResult is forwarded to
     * handleVerifyResult. Changes with any other name are logged at info level and ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
        if (Trace.valid(this.getClass(), 23)) {
            Trace.debug(this.getClass(), 23, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                    new StringBuffer().append("aPropertyChangeEvent (new value): ").append((Object) aPropertyChangeEvent.getNewValue()).append(
                            "\n\tthis: ").append(this).toString(), false);

        }
        if (aPropertyChangeEvent.getPropertyName().equals(NotifyingSystemUpgradePropertyName.VerifyResult.getValue())) {
            handleVerifyResult(aPropertyChangeEvent.getNewValue());
        } else {
            Trace
                    .info(
                            this.getClass(),
                            "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                            new StringBuffer().append("Unknown type of property change value received (ignored).").append(
                                    "aPropertyChangeEvent: ").append(aPropertyChangeEvent).toString(), false);
        }

    }

    /**
     * Stores the load-modules proxy and then works out the from-version from the request's
     * document number and revision, the package's compatibility index and its delta flag. It
     * returns the document object's verify update sequence for that from-version. A
     * HandlerException and any other Throwable both become a VerifyRequestException.
     */
    public VerifyUpdateSequenceProxyInterface getVerifyUpdateSequenceProxyInterface(
            DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpdateRequestEvent anUpdateRequestEvent) throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 23)) {
            Trace
                    .debug(
                            this.getClass(),
                            23,
                            "getVerifyUpdateSequenceProxyInterface(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpdateRequestEvent anUpdateRequestEvent)",
                            new StringBuffer()
                                    .append("anUpdateRequestEvent: ")
                                    .append(anUpdateRequestEvent)
                                    .append("\n\tthis: ")
                                    .append(this).toString());
        }
        try {

            // The proxy is stored before the rest of the lookup, so it stays set even if a later
            // line throws.
            myLoadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
            FromVersionHandler aFromVersionHandler = new FromVersionHandler();
            
            String anUP_Index = aDocumentObjectProxyInterface.getUP_CompatibilityIndexProxyInterface().getIndex();
            // A null compatibility index is replaced by the empty string before it is passed to
            // FromVersionHandler.
            if(anUP_Index==null) {
            	anUP_Index = EMPTY_STRING;
            }
            return (aDocumentObjectProxyInterface.getVerifyUpdateSequenceProxyInterface(aFromVersionHandler.getFromVersion(
                    anUpdateRequestEvent.documentNumber, anUpdateRequestEvent.documentRevision, 
                    anUP_Index, 
                    aDocumentObjectProxyInterface.isDeltaUP())));

        } catch (HandlerException aHandlerException) {
            // A from-version lookup failure is rethrown as text only, without an error trace,
            // unlike the Throwable branch below.
            throw new VerifyRequestException(aHandlerException.toString());
        } catch (Throwable aThrowable) {
            Trace
                    .error(
                            this.getClass(),
                            "getVerifyUpdateSequenceProxyInterface(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpdateRequestEvent anUpdateRequestEvent)",
                            "Throwable caught", aThrowable);
            throw new VerifyRequestException(aThrowable.toString());
        }
    }

    /**
     * Accepts three response types and stores each of them in myVerifyResponseEvent. Only
     * VerifyRejectedEvent also publishes VerificationFailedInformation. Any other object is logged
     * and leaves the stored response unchanged.
     */
    private void handleVerifyResult(Object anPropertyChangeEventObject) {
        if (Trace.valid(this.getClass(), 23)) {
            Trace.debug(this.getClass(), 23, "handleVerifyResult(Object anPropertyChangeEventObject)", new StringBuffer()
                    .append("anPropertyChangeEventObject: ").append(anPropertyChangeEventObject).toString(), false);

        }
        if (anPropertyChangeEventObject instanceof BlockingVerifyInformationConfirmedEvent) {
            myVerifyResponseEvent = (BlockingVerifyInformationConfirmedEvent) anPropertyChangeEventObject;
            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "handleVerifyResult(Object anPropertyChangeEventObject)", new StringBuffer().append(
                        "\n\tmyVerifyResponseEvent set to BlockingVerifyInformationConfirmedEvent: ").append(myVerifyResponseEvent).toString(), false);
            }

        } else if (anPropertyChangeEventObject instanceof BlockingVerifyInformationRejectedEvent) {
            myVerifyResponseEvent = (BlockingVerifyInformationRejectedEvent) anPropertyChangeEventObject;
            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "handleVerifyResult(Object anPropertyChangeEventObject)", new StringBuffer().append(
                        "\n\tmyVerifyResponseEvent set to BlockingVerifyInformationRejectedEvent: ").append(myVerifyResponseEvent).toString(), false);
            }
        } else if (anPropertyChangeEventObject instanceof VerifyRejectedEvent) {
            myVerifyResponseEvent = (VerifyRejectedEvent) anPropertyChangeEventObject;
            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "handleVerifyResult(Object anPropertyChangeEventObject)",
                        new StringBuffer().append("\n\tmyVerifyResponseEvent set to VerifyRejectedEvent: ").append(myVerifyResponseEvent).toString(), false);
            }
        	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, 
            		new VerificationFailedInformation(this));

        } else {
            // The class name of the unexpected value is logged next to its text so that the type
            // mismatch can be identified.
            Trace.info(
                    this.getClass(),
                    "handleVerifyResult(Object anPropertyChangeEventObject)",
                    new StringBuffer().append("Unexpected type of VerifyResult object received. (Ignored)").append("anPropertyChangeEventObject: ")
                            .append(anPropertyChangeEventObject.getClass().getName()).append("\n\tanPropertyChangeEventObject: ").append(
                                    anPropertyChangeEventObject).toString(), false);

        }

    }
	/**
	 * Returns true only for a non-null sequence whose trigger list is not empty. A null proxy
	 * gives false, so a missing sequence never fires the sequence-status events.
	 */
	private boolean isAnyTriggerPartOfSequence(VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface) {
		
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "isAnyTriggerPartOfSequence(VerifyUpdateSequenceProxyInterface aVerifyUpdateSequenceProxyInterface)",
                    new StringBuffer().append("aVerifyUpdateSequenceProxyInterface: ").append(aVerifyUpdateSequenceProxyInterface).toString());
        }
		
		boolean aFlag = false;
		if(aVerifyUpdateSequenceProxyInterface != null && 
				!aVerifyUpdateSequenceProxyInterface.getAllTriggers().isEmpty()) {
			aFlag = true;
		}
		
		return aFlag;
	}

}
