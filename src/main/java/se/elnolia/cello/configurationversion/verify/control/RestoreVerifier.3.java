package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.HardwareIsIncompatibleInformation;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.ComparedSlotInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.MasterSlotInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.SubrackInformation;
import se.elnolia.cello.configurationversion.verify.ip.IP_InfoDiffInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class RestoreVerifier extends CV_SubFunctionController implements Runnable {

	/**
	 * Adds one result entry for each slot difference of every given subrack to the collected
	 * result list. It may also clear the restore flag in anRestoreVariantActionsAllowed, which it
	 * updates in place. All four subrack collections must be non-null, but empty ones are fine.
	 */
	private void addHW_ConfigurationDiffInformationToVerificationResult(final Collection aCollectedAdditionalResultDataVerificationResultInformation, final Collection aNodeCV_MatchingSubracks, final Collection aNodeCV_NotMatchingSubracks, final Collection aCV_NodeMatchingSubracks,
            final Collection aCV_NodeNotMatchingSubracks, final RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException {

        // Building the trace text is guarded by the level check, so the cost of turning the
        // collections into strings is only paid when level 20 tracing is on.
        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20, "addHW_ConfigurationDiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNodeCV_MatchingSubracks, Collection aNodeCV_NotMatchingSubracks, Collection aCV_NodeMatchingSubracks, Collection aCV_NodeNotMatchingSubracks, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append("aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation)
                    .append("\n\taNodeCV_MatchingSubracks: ").append(aNodeCV_MatchingSubracks).append("\n\taNodeCV_NotMatchingSubracks: ").append(aNodeCV_NotMatchingSubracks).append("\n\taCV_NodeMatchingSubracks: ").append(aCV_NodeMatchingSubracks).append("\n\taCV_NodeNotMatchingSubracks: ").append(aCV_NodeNotMatchingSubracks).append("\n\tanRestoreVariantActionsAllowed: ")
                    .append(anRestoreVariantActionsAllowed).toString());
        }

        try {

            // Node-to-CV subracks come first and CV-to-node subracks after, so every "in Node"
            // entry comes before every "in CV" entry. Each collection must hold only
            // SubrackInformation, since any other element fails the cast and ends the whole method
            // with a VerifyException.
            final Iterator iterator = aNodeCV_NotMatchingSubracks.iterator();
            SubrackInformation theSubrackInformation = null;
            Collection theComparedSlotInformation = null;

            while (iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithNoPIUs();
                // The smn field is passed as the subrack number shown in every message built for
                // this subrack.
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in Node does not exist in CV", "in Node", anRestoreVariantActionsAllowed);
            }

            final Iterator nodeCV_MatchingSubracks_iterator = aNodeCV_MatchingSubracks.iterator();

            while (nodeCV_MatchingSubracks_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (nodeCV_MatchingSubracks_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithNoPIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in Node does not exist in CV", "in Node", anRestoreVariantActionsAllowed);
            }

            // The CV-to-node matching subracks are walked three times: incompatible PIUs, then
            // compatible PIUs, then slots with no PIU. The result collection therefore keeps that
            // grouping per category, not per subrack. Changing the loop order changes the order of
            // the reported entries.
            final Iterator cV_NodeMatchingSubracks_1_iterator = aCV_NodeMatchingSubracks.iterator();

            while (cV_NodeMatchingSubracks_1_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (cV_NodeMatchingSubracks_1_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithIncompatiblePIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in Node is not compatible with the one in CV", "", anRestoreVariantActionsAllowed);
            }

            final Iterator cV_NodeMatchingSubracks_2_iterator = aCV_NodeMatchingSubracks.iterator();

            while (cV_NodeMatchingSubracks_2_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (cV_NodeMatchingSubracks_2_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithCompatiblePIUs();
                // Compatible PIUs are reported too, and under the rule in the helper they still
                // clear the restore flag.
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in Node is compatible with the one in CV", "", anRestoreVariantActionsAllowed);
            }

            final Iterator cV_NodeMatchingSubracks_3_iterator = aCV_NodeMatchingSubracks.iterator();

            while (cV_NodeMatchingSubracks_3_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (cV_NodeMatchingSubracks_3_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithNoPIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in CV does not exist in Node.", "in CV", anRestoreVariantActionsAllowed);
            }

            final Iterator cV_NodeNotMatchingSubracks_iterator = aCV_NodeNotMatchingSubracks.iterator();

            while (cV_NodeNotMatchingSubracks_iterator.hasNext()) {

                theSubrackInformation = (SubrackInformation) (cV_NodeNotMatchingSubracks_iterator.next());
                theComparedSlotInformation = theSubrackInformation.getSlotsWithNoPIUs();
                addHW_ConfigurationDiffInfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, theSubrackInformation.smn, theComparedSlotInformation, "PlugInUnit (PIU) in CV does not exist in Node", "in CV", anRestoreVariantActionsAllowed);
            }

            return;

        } catch (Throwable theThrowable) {

            Trace.error(getClass(), "addHW_ConfigurationDiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNodeCV_MatchingSubracks, Collection aNodeCV_NotMatchingSubracks, Collection aCV_NodeMatchingSubracks, Collection aCV_NodeNotMatchingSubracks, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taNodeCV_MatchingSubracks: ").append(aNodeCV_MatchingSubracks).append("\n\taNodeCV_NotMatchingSubracks: ").append(aNodeCV_NotMatchingSubracks).append("\n\taCV_NodeMatchingSubracks: ").append(aCV_NodeMatchingSubracks).append(
                    "\n\taCV_NodeNotMatchingSubracks: ").append(aCV_NodeNotMatchingSubracks).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append("Throwable caught.").toString(), theThrowable);

            throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName()).append("\n\taddHW_ConfigurationDiffInformationToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, Collection aNodeCV_MatchingSubracks, Collection aNodeCV_NotMatchingSubracks, Collection aCV_NodeMatchingSubracks, Collection aCV_NodeNotMatchingSubracks, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)")
                    .append("aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taNodeCV_MatchingSubracks: ").append(aNodeCV_MatchingSubracks).append("\n\taNodeCV_NotMatchingSubracks: ").append(aNodeCV_NotMatchingSubracks).append("\n\taCV_NodeMatchingSubracks: ").append(aCV_NodeMatchingSubracks)
                    .append("\n\taCV_NodeNotMatchingSubracks: ").append(aCV_NodeNotMatchingSubracks).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append("\n\tThrowable caught.").append("\n\tThrowable: ").append(theThrowable).append("\n\tThrowable data: ").append(theThrowable.toString()).toString());
        }
    }

    /**
     * Turns each slot difference in aListOfPIUs into an ActionAdditionalResultData of kind
     * HardwareIsIncompatibleInformation and appends it to the collected list. aSlogan heads each
     * message, and aSuffixSlogan is only used in the layout for one-sided slots. An empty list
     * adds nothing and leaves the flag unchanged.
     */
    private void addHW_ConfigurationDiffInfoToVerificationResult(final Collection aCollectedAdditionalResultDataVerificationResultInformation, final int aSMN, final Collection aListOfPIUs, final String aSlogan, final String aSuffixSlogan, final RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\taSrNumber: ").append(aSMN).append("\n\taListOfPIUs: ").append(aListOfPIUs).append("\n\taSlogan: ").append(aSlogan).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed)
                    .toString());
        }

        try {

            final Iterator iterator = aListOfPIUs.iterator();
            ActionAdditionalResultData theActionAdditionalResultData = null;
            ComparedSlotInformation theComparedSlotInformation = null;
            MasterSlotInformation theMasterSlotInformation = null;
            ProductNumberAndRevision thePIU_ProductNumberAndRevision = null;
            ProductNumberAndRevision thePIU_CompProductNumberAndRevision = null;
            ProductNumberAndRevision thePIU_MastProductNumberAndRevision = null;

            while (iterator.hasNext()) {

                // The element type, not the collection it came from, picks the message layout.
                // One-sided slots carry only master-side product data.
                final Object theHW_DiffInfo = (Object) (iterator.next());

                // ComparedSlotInformation is tested before MasterSlotInformation. If one of these
                // types ever extends the other, this order decides which message layout an element
                // gets.
                if (theHW_DiffInfo instanceof ComparedSlotInformation) {

                    theComparedSlotInformation = (ComparedSlotInformation) (theHW_DiffInfo);

                    // Level 22 is a finer level than the method entry trace at 20, used for
                    // per-element detail.
                    if (Trace.valid(getClass(), 22)) {

                        Trace.debug(getClass(), 22, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append("theHW_DiffInfo (ComparedSlotInformation): ")
                                .append(theHW_DiffInfo).append("\n\ttheComparedSlotInformation: ").append(theComparedSlotInformation).toString());
                    }

                    thePIU_MastProductNumberAndRevision = theComparedSlotInformation.piuProductDataInMaster;
                    thePIU_CompProductNumberAndRevision = theComparedSlotInformation.piuProductDataInCompared;

                    if (Trace.valid(getClass(), 22)) {

                        Trace.debug(getClass(), 22, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                                "\n\tthePIU_MastProductNumberAndRevision: ").append(thePIU_MastProductNumberAndRevision).append("\n\tthePIU_CompProductNumberAndRevision: ").append(thePIU_CompProductNumberAndRevision).toString());
                    }

                    // The compared side is labelled "in Node" and the master side "in CV", so the
                    // master data is read as the CV and the compared data as the node. Both
                    // product data fields are dereferenced with no null check, so a missing one
                    // raises an exception that the catch below wraps in a VerifyException.
                    theActionAdditionalResultData = new ActionAdditionalResultData(new HardwareIsIncompatibleInformation(), new StringBuffer().append(aSlogan).append("\n\tSubrackNumber: ").append(aSMN).append("\n\tSlotNumber: ").append(theComparedSlotInformation.slotNumber).append("\n\tPIU (").append(theComparedSlotInformation.piuRoleInCompared).append(") in Node:").append("\t").append(
                            thePIU_CompProductNumberAndRevision.productNumber).append("\t\t").append(thePIU_CompProductNumberAndRevision.revision).append("\n\tPIU (").append(theComparedSlotInformation.piuRoleInMaster).append(") in CV: ").append("\t").append(thePIU_MastProductNumberAndRevision.productNumber)
                            .append("\t\t").append(thePIU_MastProductNumberAndRevision.revision).toString());

                    aCollectedAdditionalResultDataVerificationResultInformation.add(theActionAdditionalResultData);

                    // Any reported slot difference, compatible or not, forbids the restore action.
                    // The check-then-clear leaves the flag false once set, so several entries for
                    // one subrack are harmless and the flag is never set back to true here.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {

                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                    }

                } else if (theHW_DiffInfo instanceof MasterSlotInformation) {

                    theMasterSlotInformation = (MasterSlotInformation) (theHW_DiffInfo);

                    if (Trace.valid(getClass(), 22)) {

                        Trace.debug(getClass(), 22, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append("theHW_DiffInfo (MasterSlotInformation): ")
                                .append(theHW_DiffInfo).append("\n\ttheMasterSlotInformation: ").append(theMasterSlotInformation).toString());
                    }

                    thePIU_ProductNumberAndRevision = theMasterSlotInformation.piuProductDataInMaster;

                    if (Trace.valid(getClass(), 22)) {

                        Trace.debug(getClass(), 22, "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                                "\n\tthePIU_MastProductNumberAndRevision: ").append(thePIU_ProductNumberAndRevision).toString());
                    }

                    // aSuffixSlogan names the side the PIU was found on, for example "in CV",
                    // giving "Product number of PIU in CV: ...". When it is empty the text reads
                    // "Product number of PIU : ...".
                    theActionAdditionalResultData = new ActionAdditionalResultData(new HardwareIsIncompatibleInformation(), new StringBuffer().append(aSlogan).append("\n\tSubrackNumber: ").append(aSMN).append("\n\tSlotNumber: ").append(theMasterSlotInformation.slotNumber).append("\n\tProduct number of PIU ").append(aSuffixSlogan).append(": ").append(
                            thePIU_ProductNumberAndRevision.productNumber).append("\n\tProduct revision of PIU ").append(aSuffixSlogan).append(": ").append(thePIU_ProductNumberAndRevision.revision).append("\n\tRole of PIU ").append(aSuffixSlogan).append(": ").append(theMasterSlotInformation.piuRoleInMaster).toString());

                    aCollectedAdditionalResultDataVerificationResultInformation.add(theActionAdditionalResultData);

                    // Same rule as for compared slots: a single entry for a slot present on one
                    // side only is enough to forbid the restore action.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed()) {

                        anRestoreVariantActionsAllowed.isActionRestoreAllowed(false);
                    }

                } else {

                    Trace.warning(getClass(), "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                            "An unexpected type of HW Diff information has been detected (IGNORED).\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tSubrackNumber: ").append(aSMN).append("\n\taSlogan: ").append(aSlogan).append("\n\ttheHW_DiffInfo: ").append(theHW_DiffInfo).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append(
                            "\n\taListOfPIUs: ").append(aListOfPIUs).toString());
                }
            }

            return;

        } catch (Throwable theThrowable) {

            Trace.error(getClass(), "addHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tSubrackNumber: ").append(aSMN).append("\n\taListOfPIUs: ").append(aListOfPIUs).append("\n\taSlogan: ").append(aSlogan).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append(
                    "Throwable caught.").toString(), theThrowable);

            throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName()).append("\n\taddHW_ConfigurationDiffInfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, int aSMN, Collection aListOfPIUs, String aSlogan, String aSuffixSlogan, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)").append(
                    "\n\taCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tSubrackNumber: ").append(aSMN).append("\n\taListOfPIUs: ").append(aListOfPIUs).append("\n\taSlogan: ").append(aSlogan).append("\n\tanRestoreVariantActionsAllowed: ").append(
                    anRestoreVariantActionsAllowed).append("\n\tThrowable caught.").append("\n\tThrowable: ").append(theThrowable).append("\n\tThrowable data: ").append(theThrowable.toString()).toString());
        }
    }

    /**
     * Reports the three kinds of IP difference with their own headline and side suffix, always in
     * the order: not matching, only in CV, only in node. anIP_InfoDiffInformation must not be
     * null, because reading its fields otherwise throws and is wrapped in a VerifyException.
     */
    private void addIP_InfoToVerificationResult(final Collection aCollectedAdditionalResultDataVerificationResultInformation, final IP_InfoDiffInformation anIP_InfoDiffInformation, final RestoreVariantActionsAllowed anRestoreVariantActionsAllowed) throws VerifyException {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20, "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, IP_InfoDiffInformation anIP_InfoDiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tanIP_InfoDiffInformation: ").append(anIP_InfoDiffInformation).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).toString());
        }

        try {

            // The empty suffix marks entries that exist on both sides but differ, in the same way
            // as the incompatible-PIU messages above.
            addIP_InfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "IP data in CV and Node is not matching.", "", anIP_InfoDiffInformation.notMatching, anRestoreVariantActionsAllowed);
            addIP_InfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "IP data in CV is not present in Node.", "in CV", anIP_InfoDiffInformation.notPresentInNode, anRestoreVariantActionsAllowed);
            addIP_InfoToVerificationResult(aCollectedAdditionalResultDataVerificationResultInformation, "IP data in Node is not present in CV.", "in Node", anIP_InfoDiffInformation.notPresentInCV, anRestoreVariantActionsAllowed);

            return;

        } catch (Throwable theThrowable) {

            Trace.error(getClass(), "addIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, IP_InfoDiffInformation anIP_InfoDiffInformationd, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)", new StringBuffer().append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tanIP_InfoDiffInformation: ").append(anIP_InfoDiffInformation).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append("Throwable caught.").toString(), theThrowable);

            throw new VerifyException(new StringBuffer().append("Class name: ").append(getClass().getName()).append("\n\taddIP_InfoToVerificationResult(Collection aCollectedAdditionalResultDataVerificationResultInformation, IP_InfoDiffInformation anIP_InfoDiffInformation, RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)").append(
                    "aCollectedAdditionalResultDataVerificationResultInformation: ").append(aCollectedAdditionalResultDataVerificationResultInformation).append("\n\tanIP_InfoDiffInformation: ").append(anIP_InfoDiffInformation).append("\n\tanRestoreVariantActionsAllowed: ").append(anRestoreVariantActionsAllowed).append("\n\tThrowable caught.")
                    .append("\n\tThrowable: ").append(theThrowable).append("\n\tThrowable data: ").append(theThrowable.toString()).toString());
        }
    }
}
