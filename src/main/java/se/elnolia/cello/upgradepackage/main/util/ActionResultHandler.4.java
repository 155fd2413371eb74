package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.event.VerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRejectedEvent;

/**
 * Builds the entries of the attribute 'ActionResult' from the outcome of the
 * verification phase and hands them to the verify client.
 */
public
class ActionResultHandler {

    /**
     * Reports a rejected verification as two ActionResult entries for the given action ID. Any
     * exception, including a null client, is logged and swallowed rather than rethrown.
     */
    public static void setActionResult(int anActionID, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
        if ( Trace.valid(ActionResultHandler.class, 20) ) {
            Trace.debug(ActionResultHandler.class, 20, "setActionResult ( int anActionID, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface )", 
                    "anActionID: " + anActionID
                    + "\n\taVerifyRejectedEvent: " + aVerifyRejectedEvent
                    + "\n\taVerifyClientInterface: " + aVerifyClientInterface
                    + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue);
        }
        try {
            // Always exactly two entries: the ExecutionFailed marker first, then one Unspecified
            // entry whose text is the rejected event.
            Vector actionResult = new Vector(2);
            actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue,ActionResultDataInfoValue.ExecutionFailed));
            // The event's string form is the only detail given; with a null event this reads
            // "null" but the call still succeeds.
            actionResult.addElement(new ActionResultDataContainer(anActionID,anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.Unspecified, "The reason for the failure is\n\t'aVerifyRejectedEvent': " + aVerifyRejectedEvent));
            // The list is delivered before tracing, so the result reaches the client even if a
            // later trace call throws.
            aVerifyClientInterface.addActionResult(actionResult);
            
            Trace.info(ActionResultHandler.class, "setActionResult ( VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface )", "The verification phase detected following errors (see next message):");
            int i = 1;
            String msgPrefix = null;
            // Numbering starts at 1 for the failure entry, so the single reason is logged as
            // "Reason 2".
            for(Iterator ite = actionResult.iterator(); ite.hasNext(); ++i) {
                ActionResultDataContainer actionResultDataHanger = (ActionResultDataContainer)ite.next();
                // The first entry is the failure itself, only the reasons after it are traced
                if ( i != 1 ) {
                    if ( actionResultDataHanger.isInfoMessage() ) {
                        Trace.info(ActionResultHandler.class, "setActionResult ( VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface )", "Reason " + i + " for the failure of invoked action:" + "\n\t" + actionResultDataHanger);
                    } else {
                        Trace.warning(ActionResultHandler.class, "setActionResult ( VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface )", "Reason " + i + " for the failure of invoked action:" + "\n\t" + actionResultDataHanger);
                    }
                }
            }
        } catch ( Exception anException ) {
            Trace.error(ActionResultHandler.class, "setActionResult ( VerifyRejectedEvent aVerifyRejectedEvent )", "Exception caught when attempting to set the attribute 'ActionResult'.aVerifyRejectedEvent: " + aVerifyRejectedEvent + "\n\tException information: " + anException.toString(), anException);
            
        }
    } 

    public static void setActionResult(VerifyInformationRejectedEvent aVerifyInformationRejectedEvent, VerifyClientInterface aVerifyClientInterface,ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
        // The action ID is looked up from the client for the given invoked-action type, then
        // everything else is delegated to the overload that takes an explicit ID.
        setActionResult(aVerifyClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue),aVerifyInformationRejectedEvent, aVerifyClientInterface,anActionResultDataTypeOfInvokedActionValue);
    }

    /**
     * Builds the ActionResult list for an information-rejected verification: a leading "Not
     * possible to upgrade" info entry, an entry saying which upgrade variants are supported, then
     * whatever handleActionResult adds from the event's many result fields. A null event field
     * read here or a null validSequencesInformation ends in the catch below, with nothing
     * delivered.
     */
    public static void setActionResult(int anActionID, VerifyInformationRejectedEvent aVerifyInformationRejectedEvent, VerifyClientInterface aVerifyClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
        final String SIGN = "setActionResult(int anActionID, VerifyInformationRejectedEvent aVerifyInformationRejectedEvent, VerifyClientInterface aVerifyClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue)";
        if ( Trace.valid(ActionResultHandler.class, 20) ) {
            Trace.debug(ActionResultHandler.class, 20, SIGN, 
                    "anActionID: " + anActionID
                    + "\n\taVerifyInformationRejectedEvent: " + aVerifyInformationRejectedEvent
                    + "\n\taVerifyClientInterface: " + aVerifyClientInterface
                    + "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue); 
        }
    
        try {
            Vector actionResult = new Vector(1);
                        
            // The trailing true marks this entry as an info message; the trace loop below logs
            // such entries with info level and all others with warning level.
            actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.Executed,"Not possible to upgrade",true));//info message
            
            ValidSequencesInformation validSequencesInformation = aVerifyInformationRejectedEvent.validSequencesInformation;
            
            
            // Only supported variants are listed. If none is supported the string stays empty and
            // the "Detailed info:" text ends with nothing after it.
            String supportDetails = "";
            if(validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).isSupported()){
                supportDetails += "\n\tAction rebootNodeUpgrade supported: Yes";
            }
            if(validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).isSupported()){
                supportDetails += "\n\tAction upgrade supported: Yes";
            }
            if(validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).isSupported()){
                supportDetails += "\n\tAction update supported: Yes";
            }
            // Exactly one of the two entries below is added, so the list always holds two entries
            // before handleActionResult runs. Both carry the same support details; only the info
            // value and wording differ.
            if(!validSequencesInformation.isAnyUpgradeVariantSupported()){
                actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed,"Current version is not supported as from version.\n\tDetailed info:"+supportDetails,true));//info message
            }else{
                actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.Unspecified,"Current version is supported as from version.\n\tDetailed info:"+supportDetails,true));//info message
            }
            
            // handleActionResult returns the list to use from here on; the local is reassigned, so
            // entries added later go to the returned list, not necessarily the one built above.
            actionResult = handleActionResult(anActionID,anActionResultDataTypeOfInvokedActionValue,actionResult,                                    
                    aVerifyInformationRejectedEvent.subracksNotSupportedInformation,
                    aVerifyInformationRejectedEvent.verifyCVsToBeCreatedResult,
                    aVerifyInformationRejectedEvent.failedLoadModulesChecksumErrorInformation,
                    aVerifyInformationRejectedEvent.origFailedUCFChecksumErrorInformation,
                    aVerifyInformationRejectedEvent.currentFailedUCFChecksumErrorInformation,
                    aVerifyInformationRejectedEvent.nonSupportedPIUs,
                    aVerifyInformationRejectedEvent.nonOperationalPIUs,
                    aVerifyInformationRejectedEvent.faultyMainMPs,
                    aVerifyInformationRejectedEvent.reportedPgms,
                    aVerifyInformationRejectedEvent.nonSupportedPIUsWithPgmAndInitialConfig,
                    aVerifyInformationRejectedEvent.notInstalledLMsInformation,
                    aVerifyInformationRejectedEvent.notConnectedPIUs,
                    aVerifyInformationRejectedEvent.notAllowedLM_TypesInSWA_Connections,
                    aVerifyInformationRejectedEvent.inconsistentPiuTypeLoadListsInformation,
                    aVerifyInformationRejectedEvent.piuTypeConfigOverlappInformation,
                    aVerifyInformationRejectedEvent.programInstancesConsistencyInformations,
                    aVerifyInformationRejectedEvent.heapSizeConsistentInformations,
                    aVerifyInformationRejectedEvent.poolSizeConsistentInformations,
                    aVerifyInformationRejectedEvent.restartCounterLimitConsistentInformations,
                    aVerifyInformationRejectedEvent.restartTimerConsistentInformations,
                    aVerifyInformationRejectedEvent.mandatoryLoaderDataConsistencyInformations,
                    aVerifyInformationRejectedEvent.deviceLoaderInformationDataConsistencyInformations,
                    aVerifyInformationRejectedEvent.loaderNameNotAllowedForProgramParentInformations,
                    aVerifyInformationRejectedEvent.c_AUE_InconsistencyInformationsContainer,
                    aVerifyInformationRejectedEvent.coreMPsFTC_StatusInformation,
                    aVerifyInformationRejectedEvent.sswValidationInformation,
                    aVerifyInformationRejectedEvent.maoLayerNotSupportingUCF_Datas,
                    aVerifyInformationRejectedEvent.connectedC_AUE_Repertoires,
                    aVerifyInformationRejectedEvent.programsWithRefToMissingLMInfos,
                    aVerifyInformationRejectedEvent.jvmRestartWillBeExecutedInfos);
            

            // Size 1 means only the leading "Not possible to upgrade" entry exists, so no reason
            // was added at all. Note the support-details entry is always added before
            // handleActionResult, so after the reassignment the size depends on what
            // handleActionResult returns; a fallback Unspecified entry keeps at least one reason
            // for the client.
            if ( actionResult.size() <= 1 ) {
                Trace.warning(ActionResultHandler.class, SIGN, 
                "No failure reason has been set to the attribute 'ActionResult' for any reason. It should have...\n\taVerifyInformationRejectedEvent: " + aVerifyInformationRejectedEvent);
                actionResult.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.Unspecified,"The reason for the failure is 'aVerifyInformationRejectedEvent': " + aVerifyInformationRejectedEvent));
            }
            
            aVerifyClientInterface.addActionResult(actionResult);
            
            // Tracing happens only after the list is handed to the client, so a trace failure
            // cannot stop the result from being delivered.
            if ( !actionResult.isEmpty() ) {
                Trace.info(ActionResultHandler.class, SIGN, "The verification phase detected following problems:");
                int i = 1;
                String msgPrefix = null;
                for(Iterator ite = actionResult.iterator(); ite.hasNext(); ++i) {
                    ActionResultDataContainer actionResultDataHanger = (ActionResultDataContainer)ite.next();
                    if ( actionResultDataHanger.isInfoMessage() ) {
                        Trace.info(ActionResultHandler.class, SIGN, "Result " + i + " of invoked action:" + "\n\t" + actionResultDataHanger);
                    } else {
                        Trace.warning(ActionResultHandler.class, SIGN, "Result " + i + " of invoked action:" + "\n\t" + actionResultDataHanger);
                    }
                }
            }
        } catch ( Throwable anException ) {
            Trace.error(ActionResultHandler.class, SIGN, "Throwable caught when attempting to set the attribute 'ActionResult'.aVerifyInformationRejectedEvent: " + aVerifyInformationRejectedEvent + "\n\tException information: " + anException.toString(), anException);
            
        }
    }

    /**
     * Reports a rejected verification using a caller-supplied collection of additional reasons;
     * the action ID comes from the client for the invoked-action type. Unlike the two-entry
     * variant, every entry including the first is traced, all at info level.
     */
    public static void setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) {
        if ( Trace.valid(ActionResultHandler.class, 20) ) {
            Trace.debug(ActionResultHandler.class, 20, "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) ", "anActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue + "\n\tanAdditionalResultDatas" + anAdditionalResultDatas + "\n\taVerifyRejectedEvent: " + aVerifyRejectedEvent + "\n\taVerifyClientInterface: " + aVerifyClientInterface);
        }
        // Resolved outside the try, so a null client or a failing lookup propagates to the caller
        // instead of being logged.
        int actionID = aVerifyClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
        try {
            Vector actionResult = new Vector(2);
            actionResult.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue, ActionResultDataInfoValue.ExecutionFailed,"Not possible to upgrade"));
            // Both null and empty messages are skipped, so the list may hold only the leading
            // failure entry plus the additional data.
            if ( aVerifyRejectedEvent.message != null && !aVerifyRejectedEvent.message.equals("") ) {
                actionResult.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.Unspecified, aVerifyRejectedEvent.message));
            }

            String addReasonString = null;
            // Each additional item must be an AdditionalResultData, otherwise the cast throws and
            // the catch below logs it after nothing has been handed to the client. A null
            // collection fails here the same way.
            for(Iterator ite = anAdditionalResultDatas.iterator(); ite.hasNext();) {
                AdditionalResultData additionalResultData = (AdditionalResultData)ite.next();
                // The reason ID is mapped to a VerifyInfoValue by
                // translateReasonToVerifyInfoValue; each item yields one entry in collection
                // order, after the optional message entry.
                actionResult.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue, translateReasonToVerifyInfoValue(additionalResultData.getInfoID()), additionalResultData.getAddInfo()));
            }
            aVerifyClientInterface.addActionResult(actionResult);
            
            Trace.info(ActionResultHandler.class, "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) ", "The verification phase detected following information (see next message):");
            int i = 1;
            String msgPrefix = null;
            for(Iterator ite = actionResult.iterator(); ite.hasNext(); ++i) {
                ActionResultDataContainer actionResultDataHanger = (ActionResultDataContainer)ite.next();
                Trace.info(ActionResultHandler.class, "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) ", "Information " + i + " of the invoked action:" + "\n\t" + actionResultDataHanger);
            }
        } catch ( Exception anException ) {
            Trace.error(ActionResultHandler.class, "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyRejectedEvent aVerifyRejectedEvent, VerifyClientInterface aVerifyClientInterface) ", "Exception caught when attempting to set the attribute 'ActionResult'.aVerifyRejectedEvent: " + aVerifyRejectedEvent + "\n\tException information: " + anException.toString(), anException);
            
        }
    }
}
