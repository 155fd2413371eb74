package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.DuplicadedUpgradeSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.MultipleUpgradeSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedReasonEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.InstallInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;

/**
 * Builds the ActionResult entries that are handed to the install client. It has one helper that
 * collects the entries for upgrade sequence validation, and two overloads that report a finished
 * install.
 */
public class ActionResultHandler {

    static Class class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler;

    /**
     * Appends to anActionResultDataContainers and returns that same Vector, so the caller's Vector
     * is changed in place. Any exception is traced and a new empty Vector is returned instead.
     * Entries appended before the failure then stay in the caller's Vector but are not in the
     * returned one. A null aValidSequencesInformation ends up on this path too.
     */
    public static Vector handleActionResult(int anActionId,
                                            ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue,
                                            Vector anActionResultDataContainers ,
                                            ValidSequencesInformation aValidSequencesInformation){

        String methodSign = "handleActionResult(int anActionId, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Vector anActionResultDataContainers , ValidSequencesInformation aValidSequencesInformation)";

        // The guard keeps the debug string from being built unless tracing at level 20 is enabled.
        if (Trace.valid(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20)) {
            Trace.debug(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20, methodSign, new StringBuffer().append("anActionId: ").append(anActionId).append("\n").append("	anActionResultDataTypeOfInvokedActionValue: ").append(anActionResultDataTypeOfInvokedActionValue).append("\n").append("	anActionResultDataContainers: ").append(anActionResultDataContainers).append("\n").append("	aValidSequencesInformation: ").append(aValidSequencesInformation).toString());
        }

        // Collects one line for each supported upgrade type, in the order RebootNodeUpgrade,
        // Upgrade, Update. It is only used in the summary entry appended last. For example, if
        // only RebootNodeUpgrade and Update are supported, it becomes "\n\tAction
        // rebootNodeUpgrade supported: Yes\n\tAction update supported: Yes". If no type is
        // supported it stays empty, and the summary ends at "Detailed info:".
        String lTempStringData = "";

        try{
            if(aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).isSupported()){
                lTempStringData+="\n\tAction rebootNodeUpgrade supported: Yes";
            }
            if(aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).isSupported()){
                lTempStringData+="\n\tAction upgrade supported: Yes";
            }
            if(aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).isSupported()){
                lTempStringData+="\n\tAction update supported: Yes";
            }

            // The duplicate checks run for all three types before any multiple-sequence check. The
            // entries therefore keep this grouping: duplicates first, then multiples, then the
            // summary. Every duplicate entry is created with the last constructor argument true.
            DuplicadedUpgradeSequencesInformation lDuplicatedUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getDuplicatedUpgradeSequences();
            if (lDuplicatedUpgradeSequencesInformation.hasDuplicatedUpgradeSequences()) {
                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                      "\n	Several upgrades of type " + TypeOfUpgrade.RebootNodeUpgrade + " refers to the same UpgradeSequence: " +
                                                                                      "\n	UpgradeSequence label: "+ lDuplicatedUpgradeSequencesInformation.getLabelForDuplicatedUpgradeSequence(), true));
            }

            // The same variable is reused for the Upgrade type. Only the information for the
            // current type is held at any time.
            lDuplicatedUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getDuplicatedUpgradeSequences();
            if (lDuplicatedUpgradeSequencesInformation.hasDuplicatedUpgradeSequences()) {
                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                      "\n	Several upgrades of type " + TypeOfUpgrade.Upgrade + " refers to the same UpgradeSequence: " +
                                                                                      "\n	UpgradeSequence label: "+ lDuplicatedUpgradeSequencesInformation.getLabelForDuplicatedUpgradeSequence(), true));
            }

            lDuplicatedUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).getDuplicatedUpgradeSequences();
            if (lDuplicatedUpgradeSequencesInformation.hasDuplicatedUpgradeSequences()) {
                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                      "\n	Several upgrades of type " + TypeOfUpgrade.Update + " refers to the same UpgradeSequence: " +
                                                                                      "\n	UpgradeSequence label: "+ lDuplicatedUpgradeSequencesInformation.getLabelForDuplicatedUpgradeSequence(), true));
            }


            // Reports the case where two upgrades of one type point to different sequences. These
            // entries are created with the last constructor argument false, which differs from the
            // duplicate entries above. Both labels are read from the same information object.
            MultipleUpgradeSequencesInformation lMultipleUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).getMultipleUpgradeSequences();
            if (lMultipleUpgradeSequencesInformation.hasMultipleUpgradeSequences()) {
                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                      "\n	Two upgrades of type " + TypeOfUpgrade.RebootNodeUpgrade + " refers to the different UpgradeSequence: " +
                                                                                      "\n	First UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getFirstLabelForMultipleUpgradeSequences()+
                                                                                      "\n	Second UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getSecondLabelForMultipleUpgradeSequences(), false));
            }
            lMultipleUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).getMultipleUpgradeSequences();
                    if ( lMultipleUpgradeSequencesInformation.hasMultipleUpgradeSequences()) {
                        anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                              anActionResultDataTypeOfInvokedActionValue,
                                                                                              ActionResultDataInfoValue.Unspecified,
                                                                                              "\n	Two upgrades of type " + TypeOfUpgrade.Upgrade + " refers to the different UpgradeSequence: " +
                                                                                              "\n	First UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getFirstLabelForMultipleUpgradeSequences()+
                                                                                              "\n	Second UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getSecondLabelForMultipleUpgradeSequences(), false));
                    }
                    lMultipleUpgradeSequencesInformation = aValidSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).getMultipleUpgradeSequences();
                            if ( lMultipleUpgradeSequencesInformation.hasMultipleUpgradeSequences()) {
                                anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                                      anActionResultDataTypeOfInvokedActionValue,
                                                                                                      ActionResultDataInfoValue.Unspecified,
                                                                                                      "\n	Two upgrades of type " + TypeOfUpgrade.Update + " refers to the different UpgradeSequence: " +
                                                                                                      "\n	First UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getFirstLabelForMultipleUpgradeSequences()+
                                                                                                      "\n	Second UpgradeSequence label: "+ lMultipleUpgradeSequencesInformation.getSecondLabelForMultipleUpgradeSequences(), false));
                            }
                            // The summary entry is always appended last, even when no duplicate or
                            // multiple entries were added. It uses VerifyInfoValue.Unspecified
                            // instead of an ActionResultDataInfoValue.
                            anActionResultDataContainers.addElement(new ActionResultDataContainer(anActionId,
                                                                                                  anActionResultDataTypeOfInvokedActionValue,
                                                                                                  VerifyInfoValue.Unspecified,
                                                                                                  "Current version is supported as from version.\n	Detailed info:"+lTempStringData,
                                                                                                  true));
            // The returned object is the argument itself, not a copy.
            return anActionResultDataContainers;
        } catch (Exception e ){
            Trace.error(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, new StringBuffer().append("Exception caught when collecting valid sequences information.aValidSequencesInformation: ").append(aValidSequencesInformation).append("\n\t").append("Exception information: ").append(e.toString()).toString(), e);

        }


        // Only reached after an exception. The capacity of 1 has no effect on the contents; the
        // Vector is empty.
        return new Vector(1);
    }

    /**
     * Reports the result of an install confirmed with a reason. The first entry is always the
     * summary, with the number of installed load modules. It is followed by an entry for a failed
     * CV creation, then one for a failed UCF merge, then one for each additional result, in the
     * collection's iteration order. The whole list is handed over in a single addActionResult
     * call.
     */
    public static void setActionResult(InstallConfirmedReasonEvent anInstallConfirmedReasonEvent,
                                       Collection anAdditionalResultDatas,
                                       InstallClientInterface anInstallClientInterface,
                                       ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue){

            String methodSign = "setActionResult ( InstallConfirmedReasonEvent anInstallConfirmedReasonEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )";

            if (Trace.valid(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20)) {
                Trace.debug(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20, methodSign, new StringBuffer().append("anInstallConfirmedReasonEvent: ").append(anInstallConfirmedReasonEvent).append("\n\t").append("anAdditionalResultDatas: ").append(anAdditionalResultDatas).append("\n\t").append("anInstallClientInterface: ").append(anInstallClientInterface).append("\n\t").append("anActionResultDataTypeOfInvokedActionValue: ").append(anActionResultDataTypeOfInvokedActionValue).toString());
            }

        try {
            Vector<ActionResultDataContainer> lActionResult = new Vector<ActionResultDataContainer>(1);
            ActionResultDataTypeOfInvokedActionValue lTypeOfInvokedActionValue = null;
            // The action id is fetched once and shared by every entry in this result.
            int lActionId = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);

            lTypeOfInvokedActionValue = anActionResultDataTypeOfInvokedActionValue;

            ActionResultDataInfoValue lActionResultDataInfoValue;
            // The status becomes ExecutedWithWarnings if any warning entry will follow the
            // summary. That is the case when the CV was not created, when the UCF merge failed, or
            // when there is additional data. Otherwise the status is Executed. This condition has
            // to match the entries added below.
            if(!anInstallConfirmedReasonEvent.isInstallCV_Created || !anInstallConfirmedReasonEvent.isUCF_MergedSuccessfully || !anAdditionalResultDatas.isEmpty()){
                lActionResultDataInfoValue = ActionResultDataInfoValue.ExecutedWithWarnings;
            } else {
                lActionResultDataInfoValue = ActionResultDataInfoValue.Executed;
            }

            ActionResultDataContainer lActionResultDataContainer = new ActionResultDataContainer(lActionId, lTypeOfInvokedActionValue, lActionResultDataInfoValue, "Number of installed Load Module(s): " +  anInstallConfirmedReasonEvent.numberOfInstalledLMs + ".");
            lActionResult.addElement(lActionResultDataContainer);

            // Appended directly after the summary so that it keeps its place ahead of the UCF and
            // additional entries.
            if(!anInstallConfirmedReasonEvent.isInstallCV_Created){
                lActionResult.addElement( new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, InstallInfoValue.CreationOfCV_Failed, "WARNING: The install has been executed but the auto creation of a CV after install failed."));
            }
            if(!anInstallConfirmedReasonEvent.isUCF_MergedSuccessfully){
                lActionResult.addElement( new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, InstallInfoValue.DeltaInstallMergeError, "WARNING: The install has been executed but the merge of the UCF failed i.e. it will not be possible to execute an upgrade of this UP.."));
            }


            ActionResultDataInfoValue lActionResultDataInfoValue2;
            AdditionalResultData      lAdditionalResultData;
            // Every element must be an AdditionalResultData. Any other type throws
            // ClassCastException before addActionResult is reached, so nothing is handed to the
            // client. The exception is only traced. A null collection fails earlier, at the
            // isEmpty check.
            for(Iterator iter = anAdditionalResultDatas.iterator();iter.hasNext();){

                lAdditionalResultData     = (AdditionalResultData)iter.next();
                // The info id is translated into the value stored in the entry. Each additional
                // result produces exactly one entry.
                lActionResultDataInfoValue2 = translateReasonToInstallInfoValue(lAdditionalResultData.getInfoID());
                lActionResult.addElement( new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, lActionResultDataInfoValue2, lAdditionalResultData.getAddInfo() ));
            }
            // The result is handed over before any tracing. An exception thrown while tracing
            // below therefore leaves the result already set.
            anInstallClientInterface.addActionResult(lActionResult);

            // More than one entry means at least one warning followed the summary. The header is
            // traced only in that case.
            if(lActionResult.size()>1){
                Trace.warning(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, "The installation phase executed successfully but with the following informations (see next message):");
            }

            // The first entry is the summary; only the following ones are traced
            int i=0;
            // The trace numbering starts at 1 for the first entry after the summary. For example,
            // a failed CV creation plus two additional results gives 4 entries. After the header,
            // three warnings are traced, numbered 1, 2 and 3.
            for(Iterator iter = lActionResult.iterator();iter.hasNext();i++){
                Object lDisplay = iter.next();
                if(i != 0 ){
                    Trace.warning(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, new StringBuffer().append(i).append(" of invoked action:").append("\n\t").append(lDisplay).toString());
                }
            }

        } catch (Exception e) {
            Trace.error(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, new StringBuffer().append("Exception caught when attempting to set the attribute 'ActionResult'.anInstallConfirmedReasonEvent: ").append(anInstallConfirmedReasonEvent).append("\n\t").append("Exception information: ").append(e.toString()).toString(), e);
        }

    }

    /**
     * Reports the result of an install confirmed without a reason. This overload has no CV or UCF
     * flags. The summary is followed only by the additional result entries.
     */
    public static void setActionResult(InstallConfirmedEvent anInstallConfirmedEvent,
                                       Collection anAdditionalResultDatas,
                                       InstallClientInterface anInstallClientInterface,
                                       ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue){

            String methodName = "setActionResult ( InstallConfirmedEvent anInstallConfirmedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )";
            String methodSign = "setActionResult ( anInstallConfirmedEvent ananInstallConfirmedEvent, Collection anAdditionalResultDatas, InstallClientInterface anInstallClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )";

            // Same guard as above. The debug and error traces use methodName, and the warning
            // traces use methodSign.
            if (Trace.valid(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20)) {
                Trace.debug(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, 20, methodName, new StringBuffer().append("anInstallConfirmedEvent: ").append(anInstallConfirmedEvent).append("\n\t").append("anAdditionalResultDatas: ").append(anAdditionalResultDatas).append("\n\t").append("anInstallClientInterface: ").append(anInstallClientInterface).append("\n\t").append("anActionResultDataTypeOfInvokedActionValue: ").append(anActionResultDataTypeOfInvokedActionValue).toString());
            }

        try {
            Vector<ActionResultDataContainer> lActionResult = new Vector<ActionResultDataContainer>();
            // Executed unless additional data exists. Any additional result entry turns the
            // summary status into ExecutedWithWarnings.
            ActionResultDataInfoValue lActionResultDataInfoValue = ActionResultDataInfoValue.Executed;
            if(!anAdditionalResultDatas.isEmpty()){
                lActionResultDataInfoValue = ActionResultDataInfoValue.ExecutedWithWarnings;
            }
            int lActionId = anInstallClientInterface.getActionID(anActionResultDataTypeOfInvokedActionValue);
            ActionResultDataInfoValue lActionResultDataInfoValue2;
                // The summary is added first, and the trace loop below skips index 0 on the
                // assumption that it is there.
                ActionResultDataContainer lActionResultDataContainer = new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, lActionResultDataInfoValue,
                    "Number of installed Load Module(s): " + anInstallConfirmedEvent.numberOfInstalledLMs + ".");
            lActionResult.addElement(lActionResultDataContainer);


            AdditionalResultData lAdditionalResultData ;
            // The same rules apply as in the other overload. Each element must be an
            // AdditionalResultData, and each one gives one entry after the summary, in iteration
            // order.
            for(Iterator iter = anAdditionalResultDatas.iterator();iter.hasNext();) {

                lAdditionalResultData     = (AdditionalResultData)iter.next();
                lActionResultDataInfoValue2 = translateReasonToInstallInfoValue(lAdditionalResultData.getInfoID());
                lActionResult.addElement( new ActionResultDataContainer(lActionId, anActionResultDataTypeOfInvokedActionValue, lActionResultDataInfoValue2, lAdditionalResultData.getAddInfo() ));
            }

            // The list is handed over once, and tracing follows. A failure after this call does
            // not undo the result.
            anInstallClientInterface.addActionResult(lActionResult);

            // The warning header is only traced when at least one additional entry exists.
            if(lActionResult.size()>1) {
                Trace.warning(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler,
                              methodSign, "The installation phase executed successfully but with the following informations (see next message):");
            }

            // The first entry is the summary; only the following ones are traced
            int i=0;
            // The counter i runs in step with the Vector index. Index 0 is the summary and is not
            // traced, so the traced numbers run from 1 to size minus 1.
            for(Iterator iter = lActionResult.iterator();iter.hasNext();i++) {
                Object lDisplay = iter.next();
                if(i != 0 ) {
                    Trace.warning(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodSign, new StringBuffer().append(i).append(" of invoked action:").append("\n\t").append(lDisplay).toString());
                }
            }

        } catch (Exception e) {
            // Any exception, including ClassCastException from a wrong element type, is traced
            // here and not rethrown. The caller gets no indication that the result was not set.
            Trace.error(class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null ? (class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = class$("se.elnolia.cello.upgradepackage.main.util.ActionResultHandler")) : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler, methodName, new StringBuffer().append("Exception caught when attempting to set the attribute 'ActionResult'.anInstallConfirmedEvent: ").append(anInstallConfirmedEvent).append("\n\t").append("Exception information: ").append(e.toString()).toString(), e);
        }
    }



}
