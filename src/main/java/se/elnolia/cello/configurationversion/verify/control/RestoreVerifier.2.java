package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.CoreCentralMP_PositionPartlyMatchingInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CoreCentralMpPositionNotMatchingInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UpgradePackageIsCorruptedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UpgradePackageUcfIsCorruptedInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_CompatibilityInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_PartlyCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.event.VerifyRequestEvent;
import se.elnolia.cello.configurationversion.verify.swintegrity.UP_LM_Relation;
import se.elnolia.cello.configurationversion.verify.ucf.UCF_ChecksumInformation;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;

/**
 * Handles the verificationtasks when Restore of a CV is requested. A thread is started from the
 * diverse actions an instance of this class resides which can execute the verifyRestore when Restore
 * action is required.
 */
public class RestoreVerifier extends CV_SubFunctionController implements Runnable {

    /** The queue of incoming request-events to verify within a thread. */
    private BlockingQueue myQueue = new BlockingQueue();

    /**
         * When an object implementing interface <code>Runnable</code> is used
         * to create a thread, starting the thread causes the object's
         * <code>run</code> method to be called in that separately executing
         * thread.
         * <p>
         * The general contract of the method <code>run</code> is that it may
         * take any action whatsoever.
         *
         * @see java.lang.Thread#run()
         */
    public void run() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "run()");
        }

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "run ( )", "New thread handling verifyRestore of a CV has been started.");
        }

        // Declared outside the try so every catch block can include the received event, or null
        // when the failure happened before any event was taken from the queue.
        EventObject tmpRequestEvent = null;
        
        try {
            // Blocks until an event is enqueued. Only a single event is taken: after it has been
            // handled, or after any failure, the method returns and the thread ends, so each
            // verifyRestore request needs its own thread.
            tmpRequestEvent = (EventObject) myQueue.dequeue();

            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "run ()", "Received event: "
                            + tmpRequestEvent.getClass().getName() + "\n\tEventData: " + tmpRequestEvent);
            }

            // Any other event type is only traced. No result is set, no progress events are fired
            // and verifyRestoreResponse is not called for it.
            if (tmpRequestEvent instanceof VerifyRequestEvent) {
                handleVerifyRestoreRequest((VerifyRequestEvent)tmpRequestEvent);
            } else {
                Trace.warning(this.getClass(), "run ()",
                    "Unexected event received (ignored)\n\tReceived event: " + tmpRequestEvent.getClass().getName() + "\n\tEventData: " + tmpRequestEvent);
            }

        } catch (VerifyException ve) {
            // The VerifyException and ConfigurationVersionException branches only trace. They set
            // no rejected result, fire no idle events and do not call verifyRestoreResponse,
            // unlike the Throwable branch below.
            Trace.info(this.getClass(), "run()",
                "VerifyException caught while waiting for an event or executing an received event (this should not happen).\n\ttheRequestEvent: " + tmpRequestEvent
                    + "\n\tException data: " + ve.toString());

        } catch (ConfigurationVersionException cve) {
            Trace.info(this.getClass(), "run()",
                "ConfigurationVersionException caught while waiting for an event or executing an received event (this should not happen).\n\ttheRequestEvent: "
                    + tmpRequestEvent + "\n\tException data: " + cve.toString());

        } catch (Throwable t) {
            // Reject the action and bring the activities back to idle.
            Trace.error(this.getClass(), "run()", "Throwable caught while waiting for an event or executing an received event.theRequestEvent: "
                + tmpRequestEvent, t);

            // A null event also fails this instanceof test, so the text appended below then ends
            // with "null".
            if (tmpRequestEvent instanceof VerifyRequestEvent) {
                setActionRejectedResult(new UnspecifiedErrorInformation(), t.toString());
            } else {
                setActionRejectedResult(new UnspecifiedErrorInformation(), t.toString() + "\n\tReceived request event: " + tmpRequestEvent);
            }

            // The order matters: ExecutionFailed is reported before the detailed activity and then
            // the main activity return to idle, and only after that is the controller answered.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new ExecutionFailedEvent(this));

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent(this));
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent(this));

            // The response is sent only on this path. Every other path that reaches it is left to
            // handleVerifyRestoreRequest.
            CV_Controller.instance().verifyRestoreResponse();
        }

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "run ( )", "Thread handling the verifyRestore of a CV is now stopped.");
        }

        // Runs on every path that leaves the try block, so the trace of this thread reaches the
        // file before the thread ends.
        Trace.flushToTraceFile();
    }


    /**
     * Adds information to the verification result concerning <code>CoreMP_CompatibilityInformation</code>.
     *
     * @param    aCollectedAdditionalResultDataVerificationResultInformation
     *                The collection of <code>ActionAdditionalResultData</code> to set the
     *                information into. Must not be null.
     *
     * @param    aCoreMP_CompatibilityInformation
     *                The <code>CoreMP_CompatibilityInformation</code> to handle.
     *
     * @param    anRestoreVariantActionsAllowed
     *                The <code>RestoreVariantActionsAllowed</code> to set individual allowed actions into.
     *                When verify has executed, the verification flag for individual allowed actions
     *                can be read out. Must not be null.
     *
     * @throws VerifyException if any unexpected error occurrs.
     */
    private void addCoreMP_CompatibilityInformationToVerificationResult(Collection     aCollectedAdditionalResultDataVerificationResultInformation,
                                                                        CoreMP_CompatibilityInformation      aCoreMP_CompatibilityInformation,
                                                                        RestoreVariantActionsAllowed         anRestoreVariantActionsAllowed
                                                                        ) throws VerifyException
    {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addCoreMP_CompatibilityInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                        "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                        "\n\taCoreMP_CompatibilityInformation: " + aCoreMP_CompatibilityInformation + 
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        // Any failure inside, including a ClassCastException or a NullPointerException from a null
        // collection or null flags object, is rethrown as VerifyException. Items already added to
        // the collection before the failure stay in it.
        try {
            // Only the not-compatible and partly-compatible subtypes add anything. Any other
            // CoreMP_CompatibilityInformation, or null, leaves both the collection and the flags
            // unchanged.
            if (aCoreMP_CompatibilityInformation instanceof CoreMP_NotCompatibleInformation) {
                // The trailing true marks this entry as critical, in the same way isCriticalError
                // does for corrupted UPs.
                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new CoreCentralMpPositionNotMatchingInformation(),
                    "The Core MP position(s) in CV is/are not matching the Core MP position(s) in Node." +

                            "\n\tCore MP A position in CV: "
                                + ((CoreMP_NotCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotA_InCV_AsString()
                            + "\n\tCore MP B position in CV: "
                                + ((CoreMP_NotCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotB_InCV_AsString()
                            + "\n\tCore MP A position in Node: "
                                + ((CoreMP_NotCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotA_InNode_AsString()
                            + "\n\tCore MP B position in Node: "
                                + ((CoreMP_NotCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotB_InNode_AsString(),
                    true
                    ));

                // A position that does not match blocks both plain Restore and forced Restore. The
                // flags are only ever cleared here and never set again.
                if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                }

                if (anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed()) {
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);
                }

            } else if (aCoreMP_CompatibilityInformation instanceof CoreMP_PartlyCompatibleInformation) {
                // No critical flag is passed here, which is the one difference from the
                // not-matching entry above.
                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new CoreCentralMP_PositionPartlyMatchingInformation(),
                    "The Core MP position(s) in CV is partly matching the Core MP position(s) in Node." +

                            "\n\tMatching Core MP position: "
                                + ((CoreMP_PartlyCompatibleInformation)aCoreMP_CompatibilityInformation).getCompatibleSlotA()
                            + "\n\tNot matching Core MP position in CV: "
                                + ((CoreMP_PartlyCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotB_InCV_AsString()
                            + "\n\tNot matching Core MP position in Node: "
                                + ((CoreMP_PartlyCompatibleInformation)aCoreMP_CompatibilityInformation).getIncompatibleSlotB_InNodeAsString()
                    ));

                // A partial match clears only the plain Restore flag. Forced Restore keeps
                // whatever value it already has.
                if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                }
            }

        } catch (Throwable t) {
            Trace.error(this.getClass(), "addCoreMP_CompatibilityInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                    "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                    "\n\taCoreMP_CompatibilityInformation: " + aCoreMP_CompatibilityInformation + 
                    "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                t);

            throw new VerifyException("Class name: " + this.getClass().getName()
                                      + "\n\taddCoreMP_CompatibilityInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"
                                      + "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation
                                      + "\n\taCoreMP_CompatibilityInformation: " + aCoreMP_CompatibilityInformation
                                      + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed
                                      + "\n\tThrowable caught."
                                      + "\n\tThrowable: " + t
                                      + "\n\tThrowable data: " + t.toString());
        }
    }


    /**
     * Adds information to the verification result concerning <code>Corrupted_UCF_Informations</code>.
     *
     * @param    aCollectedAdditionalResultDataVerificationResultInformation
     *                The collection of <code>ActionAdditionalResultData</code> to set the
     *                information into. Must not be null.
     *
     * @param    aCorruptedUCF_Informations
     *                The <code>Collection</code> of <code>UCF_ChecksumInformation</code>-objects to handle.
     *                Each <code>UCF_ChecksumInformation</code>-object shall contain information about a
     *                corrupted UCF. Must not be null.

     * @param    anRestoreVariantActionsAllowed
     *                The <code>RestoreVariantActionsAllowed</code> to set individual allowed actions into.
     *                When verify has executed, the verification flag for individual allowed actions
     *                can be read out. Must not be null.
     *
     * @throws VerifyException if any unexpected error occurrs.
     */
    private void addCorruptedUCFInformationToVerificationResult(Collection     aCollectedAdditionalResultDataVerificationResultInformation, 
                                                                Collection     aCorruptedUCF_Informations,
                                                                RestoreVariantActionsAllowed    anRestoreVariantActionsAllowed
                                                                ) throws VerifyException
    {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addCorruptedUCFInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aCorruptedUCF_Informations, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                        "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                        "\n\taCorruptedUCF_Informations: " + aCorruptedUCF_Informations + 
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // An empty collection adds no entries and leaves the flags as they are.
            Iterator ucfInformationIterator = aCorruptedUCF_Informations.iterator();
            UCF_ChecksumInformation     referenceToUCF_ChecksumInformation = null;

            while (ucfInformationIterator.hasNext()) {
                referenceToUCF_ChecksumInformation = (UCF_ChecksumInformation)ucfInformationIterator.next();

                // Each corrupt UCF adds one entry marked non-critical. One such entry is enough to
                // block plain Restore, while forced Restore is left as it is.
                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new UpgradePackageUcfIsCorruptedInformation(),
                    "The UCF for associated Upgrade Package is corrupt." +

                        "\n\tUP Product Number: " + referenceToUCF_ChecksumInformation.getProdNoOfUP() +
                        "\n\tUP Product Revision: " + referenceToUCF_ChecksumInformation.getProdRevOfUP() +
                        "\n\tUCF File Path: " + referenceToUCF_ChecksumInformation.getUCF_FilePath() +
                        "\n\tExpected checksum (in DB): " + referenceToUCF_ChecksumInformation.getUCF_ChecksumInDB() +
                        "\n\tCalculated checksum: " + referenceToUCF_ChecksumInformation.getUCF_ChecksumCalculated(),
                    false
                    ));

                if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                }
            }

        } catch (Throwable t) {
            // The method name traced here names a CoreMP parameter, but the parameter that is
            // dumped is aCorruptedUCF_Informations.
            Trace.error(this.getClass(), "addCorruptedUCFInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, CoreMP_CompatibilityInformation aCoreMP_CompatibilityInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                    "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                    "\n\taCorruptedUCF_Informations: " + aCorruptedUCF_Informations + 
                    "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                t);

            // Only t.toString() is passed on, so the rethrown exception carries less context than
            // the ones thrown by the two sibling methods.
            throw new VerifyException(t.toString());
        }
    }


    /**
     * Adds information to the verification result concerning <code>corruptedUPs</code>.
     *
     * @param    aCollectedAdditionalResultDataVerificationResultInformation
     *                The collection of <code>ActionAdditionalResultData</code> to set the
     *                information into. Must not be null.
     *
     * @param    aCorruptedUPs
     *                The <code>Collection</code> of <code>UP_LM_Relation</code>-objects to handle.
     *                Each <code>UP_LM_Relation</code>-object shall contain relations between
     *                a corrupted UP and a LM or SM that is missing, corrupted or other faulty.
     *                Each <code>UP_LM_Relation</code>-objects shall also contain a
     *                <code>ActivatedTypeOfUP</code>-object. Must not be null.

     * @param    anRestoreVariantActionsAllowed
     *                The <code>RestoreVariantActionsAllowed</code> to set individual allowed actions into.
     *                When verify has executed, the verification flag for individual allowed actions
     *                can be read out. Must not be null.
     *
     * @throws VerifyException if any unexpected error occurred.
     */
    private void addCorruptedUPsToVerificationResult(Collection     aCollectedAdditionalResultDataVerificationResultInformation, 
                                                                Collection     aCorruptedUPs,
                                                                RestoreVariantActionsAllowed    anRestoreVariantActionsAllowed
                                                                ) throws VerifyException
    {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "addCorruptedUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                        "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                        "\n\taCorruptedUPs: " + aCorruptedUPs + 
                        "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed);
        }

        try {
            // An empty collection adds nothing. These locals are reused on every pass through the
            // loop.
            Iterator corruptedUPInformationIterator  = aCorruptedUPs.iterator();
            UP_LM_Relation referenceToUP_LM_Relation = null;

            ProductDataContainer referenceToUP_ProductDataCont  = null;
            String                  informationText             = null;
            String                  warningTextText             = null;
            ActivatedTypeOfUP       referenceToActivatedTypeOfUP    = null;
            String                  analysedActivatedTypeOfUP_AsString   = null;
            boolean isCriticalError = false;

            while (corruptedUPInformationIterator.hasNext()) {
                referenceToUP_LM_Relation = (UP_LM_Relation)corruptedUPInformationIterator.next();

                referenceToActivatedTypeOfUP = referenceToUP_LM_Relation.activatedTypeOfUP;
                analysedActivatedTypeOfUP_AsString = getActivatedTypeOfUPInfo(referenceToActivatedTypeOfUP);
                referenceToUP_ProductDataCont = referenceToUP_LM_Relation.upProductData;

                // Only one warning text is chosen, by the priority missing LM, then corrupted LM,
                // then missing SM. The final else assumes corrupted SMs even when all four lists
                // are empty. The full detail text below still lists all four lists.
                if  (!(referenceToUP_LM_Relation.missingLoadModules.isEmpty())) {
                    warningTextText = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n\tOne or several load modules are missing or not installed.\n\tSee also attribute 'corruptedUpgradePackages'.";
                } else if (!(referenceToUP_LM_Relation.corruptedLoadModules.isEmpty())) {
                    warningTextText = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n\tOne or several load modules are corrupted (checksum errors detected).\n\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n\tSee also attribute 'corruptedUpgradePackages'.";
                } else if (!(referenceToUP_LM_Relation.missingSignatureModules.isEmpty())) {
                    warningTextText = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n\tOne or several signature modules are missing or not installed.\n\tSee also attribute 'corruptedUpgradePackages'.";
                } else {
                    warningTextText = "Upgrade package referenced in the downloaded backup CV is corrupted in the node.\n\tOne or several signature modules are corrupted (checksum errors detected).\n\tThe checksum errors can be corrected by requesting forced install on the upgrade package.\n\tSee also attribute 'corruptedUpgradePackages'.";
                }

                // Reset on each item so that a critical result from an earlier UP does not carry
                // over to the next one.
                isCriticalError = false;
                // Critical if any missing or corrupted LM or SM is critical. The chained else-ifs
                // only stop checking early, because every branch sets the same value.
                if(referenceToUP_LM_Relation.isAnyMissingLM_Critical()){
                    isCriticalError = true;
                } else if(referenceToUP_LM_Relation.isAnyCorruptedLM_Critical()){
                    isCriticalError = true;
                } else if(referenceToUP_LM_Relation.isAnyMissingSM_Critical()){
                    isCriticalError = true;
                } else if(referenceToUP_LM_Relation.isAnyCorruptedSM_Critical()){
                    isCriticalError = true;
                }


                // The container is dereferenced without a null check. A UP_LM_Relation without
                // upProductData throws a NullPointerException here, which is rethrown as
                // VerifyException.
                informationText = "\n\tCorrupted Upgrade Package" +
                    "\n\t-------------------------" +
                    "\n\tDocument number: " + referenceToUP_ProductDataCont.getNumber() +
                    "\n\tRevision: " + referenceToUP_ProductDataCont.getRevision() +
                    "\n\tName: " + referenceToUP_ProductDataCont.getName() +
                    "\n\tDate: " + referenceToUP_ProductDataCont.getDate() +
                    "\n\n\t\tMissing Load Modules" +
                    "\n\t\t--------------------" +
                    "\n\t\t" + getLMsToString(referenceToUP_LM_Relation.missingLoadModules) +
                    "\n\n\t\tMissing Signature Modules" +
                    "\n\t\t--------------------" +
                    "\n\t\t" + getLMsToString(referenceToUP_LM_Relation.missingSignatureModules) +
                    "\n\n\t\tCorrupted Load Modules" +
                    "\n\t\t----------------------" +
                    "\n\t\t" + getLMsToString(referenceToUP_LM_Relation.corruptedLoadModules) +
                    "\n\n\t\tCorrupted Signature Modules" +
                    "\n\t\t----------------------" +
                    "\n\t\t" + getLMsToString(referenceToUP_LM_Relation.corruptedSignatureModules) +
                    "\n\n\t" + analysedActivatedTypeOfUP_AsString;

                aCollectedAdditionalResultDataVerificationResultInformation.add(new ActionAdditionalResultData(new UpgradePackageIsCorruptedInformation(warningTextText), informationText, isCriticalError));

                // Unlike the CoreMP and UCF cases, this clears the flag without testing it first.
                // Forced Restore is cleared only when the entry is critical.
                anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                if(isCriticalError)
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed(false);

            }

        } catch (Throwable t) {
            // The error is traced once here and then rethrown with the same context in the
            // message.
            Trace.error(this.getClass(), "addCorruptedUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", 
                    "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation + 
                    "\n\taCorruptedUPs: " + aCorruptedUPs + 
                    "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed + "Throwable caught.",
                t);

            throw new VerifyException("Class name: " + this.getClass().getName()
                                      + "\n\taddCorruptedUPsToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aCorruptedUPs, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)"
                                      + "aCollectedAdditionalResultDataVerificationResultInformation: " + aCollectedAdditionalResultDataVerificationResultInformation
                                      + "\n\taCorruptedUPs: " + aCorruptedUPs
                                      + "\n\tanRestoreVariantActionsAllowed: " + anRestoreVariantActionsAllowed
                                      + "\n\tThrowable caught."
                                      + "\n\tThrowable: " + t
                                      + "\n\tThrowable data: " + t.toString());
        }
    }

    /**
     * Gets information about the activated type of UP and the value the attribute
     * 'RequestedTypeOfUP' shall be set to.
     *
     * @return    The information text about the activated type of UP.
     */
    private String getActivatedTypeOfUPInfo(ActivatedTypeOfUP anActivatedTypeOfUP) {

        // Has no try block, so a null argument throws a NullPointerException at the first
        // getDescription call. That exception reaches the catch block of the caller.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getActivatedTypeOfUPInfo(ActivatedTypeOfUP anActivatedTypeOfUP)", 
                        "anActivatedTypeOfUP: " + anActivatedTypeOfUP);
        }

        // The type description always comes first. When the type is defined, the advice about
        // RequestedTypeOfUP is appended after it.
        StringBuffer returnString = new StringBuffer();

        returnString.append("This UP is of type '" + anActivatedTypeOfUP.getDescription() + "'.\n\t");

            // Undefined is the only value that skips the advice and falls through to the
            // internal-error text. Every other value returns from inside this block.
            if (!(anActivatedTypeOfUP.equals(ActivatedTypeOfUP.Undefined))){
                // append returns the same buffer, so internalStringBuffer and returnString refer
                // to one object.
                StringBuffer internalStringBuffer = returnString.append("Make sure that the attribute 'RequestedTypeOfUP' is set to '");

                // Selective maps to the Adapted description and DeltaSelective maps to
                // DeltaAdapted. Every other defined type recommends its own description.
                if (anActivatedTypeOfUP.equals(ActivatedTypeOfUP.Selective)){
                    internalStringBuffer = internalStringBuffer.append(ActivatedTypeOfUP.Adapted.getDescription() + "'");
                } else {
                    if (anActivatedTypeOfUP.equals(ActivatedTypeOfUP.DeltaSelective)){
                        internalStringBuffer = internalStringBuffer.append(ActivatedTypeOfUP.DeltaAdapted.getDescription() + "'");
                    } else {
                        internalStringBuffer = internalStringBuffer.append(anActivatedTypeOfUP.getDescription() + "'");
                    }
                }
                return (internalStringBuffer.append(" before the installation is performed.")).toString();
            }

            // Because the description already ends with ".\n\t", this text starts with a space
            // after the tab.
            returnString.append(" Unexpected type, internal error.");

            Trace.info(this.getClass(), "getActivatedTypeOfUPInfo(ActivatedTypeOfUP anActivatedTypeOfUP)",
                        "anActivatedTypeOfUP: " + anActivatedTypeOfUP + "\n\tUnexpected type in ActivatedTypeOfUP. Internal Error. ");

            return  (returnString.toString());
    }

}
