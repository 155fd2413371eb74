package se.elnolia.cello.configurationversion.verify.control;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnknownNodeIdentityInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_PartlyCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.ComparedApplConfInfo;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.MasterApplConfInfo;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfDiffInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_CompatibleInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_NotCompatibleIntegratedHWInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Verification for the Restore workflow.
 */
public class RestoreVerifier extends CV_SubFunctionController  implements Runnable {
    // ----------------------------------------------------------------------
    /**
     * Writes the Application Configuration data differences into the ActionResult data.
     * <p/>
     * @param aCollectedAdditionalResultDataVerificationResultInformation The collected ActionResult data.
     * @param aNodeApplConfDiffInformation                                The NodeApplConfDiffInformation
     *                                                                    object to handle.
     * @param anRestoreVariantActionsAllowed                              The RestoreVariantActionsAllowed
     *                                                                    object to handle.
     * @throws VerifyException Exceptional case in method.
     */
    private void addNodeApplConfDiffInformationToVerificationResult(
            Collection aCollectedAdditionalResultDataVerificationResultInformation,
            NodeApplConfDiffInformation aNodeApplConfDiffInformation,
            RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
            throws VerifyException {

        // ----------------------------------------------------------------------
        //	Check trace conditions.
        if (Trace.valid (this.getClass (), 20)) {
            // ----------------------------------------------------------------------
            //	Enter method.
            Trace.debug (this.getClass (),
                    20,
                    "addNodeApplConfDiffInformationToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "NodeApplConfDiffInformation aNodeApplConfDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taNodeApplConfDiffInformation: ")
                            .append (aNodeApplConfDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .toString ());
        }

        // The three lists are written in a fixed order: not matching, then missing in the CV, then
        // missing in the Node. That order is kept in the collected result. Each call only ever
        // clears restore flags, so calling them in a different order does not change the final
        // flags. A null list makes the called method throw, which comes back here wrapped a second
        // time.
        try {
            // ----------------------------------------------------------------------
            //	Insert the not matching Application Configuration data into the ActionResult.
            this.addNodeApplConfDiffInfoToVerificationResult (
                    aCollectedAdditionalResultDataVerificationResultInformation,
                    "Application Configuration data in CV and Node is not matching.",
                    aNodeApplConfDiffInformation.getNotMatching (),
                    anRestoreVariantActionsAllowed);

            // ----------------------------------------------------------------------
            //	Insert the Application Configuration data missing in the CV into the ActionResult.
            this.addNodeApplConfDiffInfoToVerificationResult (
                    aCollectedAdditionalResultDataVerificationResultInformation,
                    "Application Configuration data in Node is not present in CV.",
                    aNodeApplConfDiffInformation.getNotPresentInCV (),
                    anRestoreVariantActionsAllowed);

            // ----------------------------------------------------------------------
            //	Insert the Application Configuration data missing in the Node into the ActionResult.
            this.addNodeApplConfDiffInfoToVerificationResult (
                    aCollectedAdditionalResultDataVerificationResultInformation,
                    "Application Configuration data in CV is not present in Node.",
                    aNodeApplConfDiffInformation.getNotPresentInNode (),
                    anRestoreVariantActionsAllowed);

        } catch (Throwable theThrowable) {
            // Any Throwable, including one already wrapped as a VerifyException by the called
            // method, is logged and wrapped again. The caller therefore always sees a
            // VerifyException from this method and never an unchecked error.
            Trace.error (this.getClass (),
                    "addNodeApplConfDiffInformationToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "NodeApplConfDiffInformation aNodeApplConfDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taNodeApplConfDiffInformation: ")
                            .append (aNodeApplConfDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .append ("Throwable caught.")
                            .toString (),
                    theThrowable);

            // The message repeats the method signature and all arguments, so the caller gets the
            // context without the trace log. Result entries added before the failure stay in the
            // collection; nothing is rolled back.
            throw new VerifyException (new StringBuffer ()
                    .append("Class name: ")
                    .append(this.getClass ().getName ())

                    .append ("\n\taddNodeApplConfDiffInformationToVerificationResult(")
                    .append ("Collection aCollectedAdditionalResultDataVerificationResultInformation, ")
                    .append ("NodeApplConfDiffInformation aNodeApplConfDiffInformation, ")
                    .append ("RestoreVariantActionsAllowed anRestoreVariantActionsAllowed")
                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                    .append ("\n\taNodeApplConfDiffInformation: ")
                    .append (aNodeApplConfDiffInformation)
                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                    .append (anRestoreVariantActionsAllowed)

                    .append ("\n\tThrowable caught.")
                    .append ("\n\tThrowable: ")
                    .append (theThrowable)
                    .append ("\n\tThrowable data: ")
                    .append (theThrowable.toString ())
                    .toString ());
        }
    }

    // ----------------------------------------------------------------------

    /**
     * Writes the difference info of the Subrack configuration into the ActionResult data.
     * <p/>
     * @param aCollectedAdditionalResultDataVerificationResultInformation The collected ActionResult data.
     * @param aSlogan                                                     The slogan to output together.
     * @param aSubrackDiffInformation                                     The SubrackDiffInformation object to handle.
     * @param anRestoreVariantActionsAllowed                              The RestoreVariantActionsAllowed
     *                                                                    object to handle.
     * @throws VerifyException Exceptional case in method.
     */
    private void addSubrackDiffInfoToVerificationResult(
            Collection aCollectedAdditionalResultDataVerificationResultInformation,
            String aSlogan, Collection aSubrackDiffInformation,
            RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
            throws VerifyException {

        // ----------------------------------------------------------------------
        //	Check trace conditions.
        if (Trace.valid (this.getClass (), 20)) {
            // ----------------------------------------------------------------------
            //	Enter method.
            Trace.debug (this.getClass (),
                    20,
                    "addSubrackDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aSubrackDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taSubrackDiffInformation: ")
                            .append (aSubrackDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .toString ());
        }


        // The whole pass runs under one try. A null collection, a null field on an entry, or a
        // failing getter stops the pass part way. Entries and flag changes made before that point
        // remain.
        try {
            Iterator theIterator;
            SubrackInfo_CompatibleInformation theSubrackInfo_CompatibleInformation;
            SubrackInfo_NotCompatibleInformation theSubrackInfo_NotCompatibleInformation;
            SubrackInfo_NotCompatibleIntegratedHWInformation theSubrackInfo_NotCompatibleIntegratedHWInformation;
            Object theTypeInfo;
            Object theSubrackDiffInfo;
            String theSubrackDiffInfoInsert;

            // ----------------------------------------------------------------------
            //	Iterate the given Subrack Diff information and handle the found object accordingly.
            theIterator = aSubrackDiffInformation.iterator ();
            // These locals are reset only once, before the loop, and the variable holding the type
            // is never read. Each branch assigns its own variable before using it, so no value
            // leaks from one entry to the next.
            theTypeInfo = null;
            theSubrackInfo_CompatibleInformation = null;
            theSubrackInfo_NotCompatibleInformation = null;
            theSubrackInfo_NotCompatibleIntegratedHWInformation = null;

            // An empty collection adds nothing and leaves both restore flags unchanged.
            while (theIterator.hasNext ()) {
                theSubrackDiffInfo = theIterator.next ();

                // ----------------------------------------------------------------------
                //	Fill the object depending on it's instance.
                if (theSubrackDiffInfo instanceof SubrackInfo_CompatibleInformation) {
                    // A compatible subrack entry is recorded for information only and leaves both
                    // restore flags as they are.
                    theSubrackInfo_CompatibleInformation = (SubrackInfo_CompatibleInformation) theSubrackDiffInfo;
                    theSubrackDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theSubrackInfo_CompatibleInformation.typeSubrackElement.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theSubrackInfo_CompatibleInformation.typeSmnAttribute.getValue ())
                            .append ("\n\tValue: ")
                            .append (theSubrackInfo_CompatibleInformation.getSmn ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Subrack Diff information into the collection of Subrack Diff information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedInformation (),
                                    theSubrackDiffInfoInsert));

                } else if (theSubrackDiffInfo instanceof SubrackInfo_NotCompatibleInformation) {
                    // The fan config line puts the CV value before the Node value, the same order
                    // as in the other diff reports.
                    theSubrackInfo_NotCompatibleInformation = (SubrackInfo_NotCompatibleInformation) theSubrackDiffInfo;
                    theSubrackDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theSubrackInfo_NotCompatibleInformation.typeSubrackElement.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theSubrackInfo_NotCompatibleInformation.typeSmnAttribute.getValue ())
                            .append ("\n\tValue: ")
                            .append (theSubrackInfo_NotCompatibleInformation.getSmn ())

                            .append ("\n\tAttribute: ")
                            .append (theSubrackInfo_NotCompatibleInformation.typeFanConfigAttribute.getValue ())
                            .append ("\n\tValue in CV: ")
                            .append (theSubrackInfo_NotCompatibleInformation.getIncompatibleCVFanConfig ())
                            .append ("\n\tValue in Node: ")
                            .append (theSubrackInfo_NotCompatibleInformation.getFanConfig ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Subrack Diff information into the collection of Subrack Diff information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedErrorInformation (),
                                    theSubrackDiffInfoInsert,
                                    true));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    // A not-compatible subrack entry blocks forced restore too, not only plain
                    // restore. Both flags are cleared on every such entry, so one bad entry
                    // anywhere in the collection is enough, and a later compatible entry never
                    // sets them back.
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed (false);
                } else if (theSubrackDiffInfo instanceof SubrackInfo_NotCompatibleIntegratedHWInformation) {
                    theSubrackInfo_NotCompatibleIntegratedHWInformation = (SubrackInfo_NotCompatibleIntegratedHWInformation) theSubrackDiffInfo;
                    theSubrackDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.typeSubrackElement.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.typeSmnAttribute.getValue ())
                            .append ("\n\tValue: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.getSmn ())

                            .append ("\n\tAttribute IntegratedHW: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.integratedHW)
                            .append ("\n\tIntegratedHW Value in CV: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.getIncompatibleIntegratedHW ())
                            .append ("\n\tIntegratedHW Value in Node: ")
                            .append (theSubrackInfo_NotCompatibleIntegratedHWInformation.getIntegratedHW ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Subrack Diff information into the collection of Subrack Diff information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedErrorInformation (),
                                    theSubrackDiffInfoInsert,
                                    true));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    // Integrated HW mismatches are treated like fan config mismatches: both
                    // restore and forced restore are disallowed. The result entry is added first,
                    // so the reason is recorded even though the flags are already false from an
                    // earlier entry.
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed (false);
                } else {
                    // Entries of an unknown type are only traced. They add no result data and
                    // change no flags, so a new subclass of diff information would pass
                    // verification silently until it gets its own branch.
                    Trace.warning (this.getClass (),
                            "addSubrackDiffInfoToVerificationResult(" +
                            "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                            "String aSlogan, " +
                            "Collection aSubrackDiffInformation, " +
                            "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                            new StringBuffer ()
                                    .append ("An unexpected type of Subrack Diff information has been detected (IGNORED).")
                                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                                    .append ("\n\taSlogan: ")
                                    .append (aSlogan)
                                    .append ("\n\taSubrackDiffInformation: ")
                                    .append (aSubrackDiffInformation)
                                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                                    .append (anRestoreVariantActionsAllowed)
                                    .append ("\n\ttheSubrackDiffInfo: ")
                                    .append (theSubrackDiffInfo)
                                    .toString ());
                }
            }

        } catch (Throwable theThrowable) {
            // The error is traced before being wrapped, so the original stack is kept in the log
            // even though the VerifyException carries only its text.
            Trace.error (this.getClass (),
                    "addSubrackDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aSubrackDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taSubrackDiffInformation: ")
                            .append (aSubrackDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .append ("Throwable caught.")
                            .toString (),
                    theThrowable);

            // The Throwable is put into the message as text and is not passed as a cause.
            throw new VerifyException (new StringBuffer ()
                    .append("Class name: ")
                    .append(this.getClass ().getName ())

                    .append ("\n\taddSubrackDiffInfoToVerificationResult(")
                    .append ("Collection aCollectedAdditionalResultDataVerificationResultInformation, ")
                    .append ("String aSlogan, ")
                    .append ("Collection aSubrackDiffInformation, ")
                    .append ("RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)")
                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                    .append ("\n\taSlogan: ")
                    .append (aSlogan)
                    .append ("\n\taSubrackDiffInformation: ")
                    .append (aSubrackDiffInformation)
                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                    .append (anRestoreVariantActionsAllowed)

                    .append ("\n\tThrowable caught.")
                    .append ("\n\tThrowable: ")
                    .append (theThrowable)
                    .append ("\n\tThrowable data: ")
                    .append (theThrowable.toString ())
                    .toString ());
        }
    }

    // ----------------------------------------------------------------------
    /**
     * Writes the difference info of the backup restore result into the ActionResult data.
     * <p/>
     * @param aCollectedAdditionalResultDataVerificationResultInformation The collected ActionResult data.
     * @param aSlogan                                                     The slogan to output together.
     * @param aBackupRestoreDiffInformation                               The BackupRestoreDiffInformation object to handle.
     * @param anRestoreVariantActionsAllowed                              The RestoreVariantActionsAllowed
     *                                                                    object to handle.
     * @throws VerifyException Exceptional case in method.
     */
    private void addBackupRestoreDiffInfoToVerificationResult( Collection aCollectedAdditionalResultDataVerificationResultInformation,
            String aSlogan,
            Collection aBackupRestoreDiffInformation,
            RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
            throws VerifyException {
        // ----------------------------------------------------------------------
        //	Check trace conditions.
        if (Trace.valid (this.getClass (), 20)) {
            // ----------------------------------------------------------------------
            //	Enter method.
            Trace.debug (this.getClass (),
                    20,
                    "addBackupRestoreDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aBackupRestoreDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taBackupRestoreDiffInformation: ")
                            .append (aBackupRestoreDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .toString ());
        }


        // As with the subrack pass, one failing entry ends the loop and earlier additions and flag
        // changes remain.
        try {
            Iterator theIterator;
            BackupRestore_PartlyCompatibleInformation theBackupRestore_PartlyCompatibleInformation;
            BackupRestore_NotCompatibleInformation theBackupRestore_NotCompatibleInformation;
            Object theTypeInfo;
            Object theBackupRestoreDiffInfo;
            String theBackupRestoreDiffInfoInsert;

            // ----------------------------------------------------------------------
            //	Iterate the given Backup Restore Diff information and handle the found object accordingly.
            theIterator = aBackupRestoreDiffInformation.iterator ();
            // The type-holding local is never read, and the typed locals are always assigned
            // before use within a branch.
            theTypeInfo = null;
            theBackupRestore_PartlyCompatibleInformation = null;
            theBackupRestore_NotCompatibleInformation = null;

            // An empty collection leaves both flags untouched.
            while (theIterator.hasNext ()) {
                theBackupRestoreDiffInfo = theIterator.next ();

                // ----------------------------------------------------------------------
                //	Fill the object depending on it's instance.
                if (theBackupRestoreDiffInfo instanceof BackupRestore_PartlyCompatibleInformation) {
                    // A partly compatible entry is reported with UnspecifiedInformation and no
                    // third constructor argument, unlike the error entries below. It still clears
                    // plain restore, so a partly compatible CV can be restored only by the forced
                    // variant, if that is still allowed.
                    theBackupRestore_PartlyCompatibleInformation = (BackupRestore_PartlyCompatibleInformation) theBackupRestoreDiffInfo;
                    theBackupRestoreDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theBackupRestore_PartlyCompatibleInformation.getElementName ())
                            .append ("\n\tAttribute: ")
                            .append (theBackupRestore_PartlyCompatibleInformation.getAttributeName ())
                            .append ("\n\tCV Value: ")
                            .append (theBackupRestore_PartlyCompatibleInformation.getValue_InCV ())
                            .append ("\n\tNode Value: ")
                            .append (theBackupRestore_PartlyCompatibleInformation.getValue_InNode ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Backup Restore Diff information into the collected ActionResult data.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedInformation (),
                                    theBackupRestoreDiffInfoInsert));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                } else if (theBackupRestoreDiffInfo instanceof BackupRestore_NotCompatibleInformation) {
                    theBackupRestore_NotCompatibleInformation = (BackupRestore_NotCompatibleInformation) theBackupRestoreDiffInfo;
                    theBackupRestoreDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theBackupRestore_NotCompatibleInformation.getElementName ())
                            .append ("\n\tAttribute: ")
                            .append (theBackupRestore_NotCompatibleInformation.getAttributeName ())
                            .append ("\n\tCV Value: ")
                            .append (theBackupRestore_NotCompatibleInformation.getValue_InCV ())
                            .append ("\n\tNode Value: ")
                            .append (theBackupRestore_NotCompatibleInformation.getValue_InNode ())
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Backup Restore Diff information into the collected ActionResult data.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnspecifiedErrorInformation (),
                                    theBackupRestoreDiffInfoInsert,
                                    true));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    // Only the not-compatible case clears forced restore. The partly compatible
                    // case above clears plain restore alone, so forced restore stays as the caller
                    // left it.
                    anRestoreVariantActionsAllowed.isActionForcedRestoreAllowed (false);
                } else {
                    // The warning text says Subrack, but this branch handles Backup Restore
                    // entries of an unknown type. They are skipped without changing any flags.
                    Trace.warning (this.getClass (),
                            "addBackupRestoreDiffInfoToVerificationResult(" +
                            "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                            "String aSlogan, " +
                            "Collection aBackupRestoreDiffInformation, " +
                            "RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                            new StringBuffer ()
                                    .append ("An unexpected type of Subrack Diff information has been detected (IGNORED).")
                                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                                    .append ("\n\taSlogan: ")
                                    .append (aSlogan)
                                    .append ("\n\taBackupRestoreDiffInformation: ")
                                    .append (aBackupRestoreDiffInformation)
                                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                                    .append (anRestoreVariantActionsAllowed)
                                    .append ("\n\ttheBackupRestoreDiffInfo: ")
                                    .append (theBackupRestoreDiffInfo)
                                    .toString ());
                }
            }

        } catch (Throwable theThrowable) {
            // The signature text uses a different parameter name from the one used elsewhere in
            // this method's traces; search logs for both forms.
            Trace.error (this.getClass (),
                    "addBackupRestoreDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aBackupRestoreDiffInformation, " +
                    "RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taBackupRestoreDiffInformation: ")
                            .append (aBackupRestoreDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .append ("Throwable caught.")
                            .toString (),
                    theThrowable);

            throw new VerifyException (new StringBuffer ()
                    .append("Class name: ")
                    .append(this.getClass ().getName ())

                    .append ("\n\taddBackupRestoreDiffInfoToVerificationResult(")
                    .append ("Collection aCollectedAdditionalResultDataVerificationResultInformation, ")
                    .append ("String aSlogan, ")
                    .append ("Collection aBackupRestoreDiffInformation, ")
                    .append ("RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)")
                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                    .append ("\n\taSlogan: ")
                    .append (aSlogan)
                    .append ("\n\taBackupRestoreDiffInformation: ")
                    .append (aBackupRestoreDiffInformation)
                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                    .append (anRestoreVariantActionsAllowed)

                    .append ("\n\tThrowable caught.")
                    .append ("\n\tThrowable: ")
                    .append (theThrowable)
                    .append ("\n\tThrowable data: ")
                    .append (theThrowable.toString ())
                    .toString ());
        }
    }

    // ----------------------------------------------------------------------
    /**
     * Writes the Application Configuration data diff info into the ActionResult.
     * <p/>
     * @param aCollectedAdditionalResultDataVerificationResultInformation The collected ActionResult data.
     * @param aSlogan                                                     The slogan to output together.
     * @param aNodeApplConfDiffInformation                                The NodeApplConfDiffInformation object to handle.
     * @param anRestoreVariantActionsAllowed                              The RestoreVariantActionsAllowed
     *                                                                    object to handle.
     * @throws VerifyException Exceptional case in method.
     */
    private void addNodeApplConfDiffInfoToVerificationResult(
            Collection aCollectedAdditionalResultDataVerificationResultInformation,
            String aSlogan,
            Collection aNodeApplConfDiffInformation,
            RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)
            throws VerifyException {
        // ----------------------------------------------------------------------
        //	Check trace conditions.
        if (Trace.valid (this.getClass (), 20)) {
            // ----------------------------------------------------------------------
            //	Enter method.
            Trace.debug (this.getClass (),
                    20,
                    "addNodeApplConfDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aNodeApplConfDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taNodeApplConfDiffInformation: ")
                            .append (aNodeApplConfDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .toString ());
        }


        // A failure on any entry aborts the rest of this list. The outer method then also aborts
        // the remaining lists.
        try {
            Iterator theIterator;
            ComparedApplConfInfo theComparedApplConfInfo;
            MasterApplConfInfo theMasterApplConfInfo;
            Object theTypeInfo;
            Object theNodeApplConfDiffInfo;
            String theNodeApplConfDiffInfoInsert;

            // ----------------------------------------------------------------------
            //	Iterate the given Application Configuration Diff information and handle the found object accordingly.
            theIterator = aNodeApplConfDiffInformation.iterator ();
            // The type-holding local is never read.
            theTypeInfo = null;
            theComparedApplConfInfo = null;
            theMasterApplConfInfo = null;

            // An empty list adds nothing and leaves the flags as they are, so the outer method can
            // always pass all three lists.
            while (theIterator.hasNext ()) {
                theNodeApplConfDiffInfo = theIterator.next ();

                // ----------------------------------------------------------------------
                //	Fill the object depending on it's instance.
                if (theNodeApplConfDiffInfo instanceof ComparedApplConfInfo) {
                    // A compared entry carries both sides, so it reports the CV value from the
                    // master fields and the Node value from the compared field. The master-only
                    // case below has a single Value line.
                    theComparedApplConfInfo = (ComparedApplConfInfo) theNodeApplConfDiffInfo;
                    theNodeApplConfDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theComparedApplConfInfo.typeMaster.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theComparedApplConfInfo.nameMaster)
                            .append ("\n\tValue in CV: ")
                            .append (theComparedApplConfInfo.valueMaster)
                            .append ("\n\tValue in Node: ")
                            .append (theComparedApplConfInfo.valueCompared)
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Application Configuration data information into the collection of
                    //	Application Configuration data information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnknownNodeIdentityInformation (),
                                    theNodeApplConfDiffInfoInsert));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed ()) {
                        // Application Configuration differences of any kind only clear plain
                        // restore and never touch forced restore. The check before the setter
                        // means the setter is called at most once per collection pass while the
                        // flag is still true; the result is the same as clearing it every time.
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    }
                } else if (theNodeApplConfDiffInfo instanceof MasterApplConfInfo) {
                    theMasterApplConfInfo = (MasterApplConfInfo) theNodeApplConfDiffInfo;
                    theNodeApplConfDiffInfoInsert = new StringBuffer ()
                            .append (aSlogan)
                            .append ("\n\tXML Element: ")
                            .append (theMasterApplConfInfo.typeMaster.getValue ())
                            .append ("\n\tAttribute: ")
                            .append (theMasterApplConfInfo.nameMaster)
                            .append ("\n\tValue: ")
                            .append (theMasterApplConfInfo.valueMaster)
                            .toString ();


                    // ----------------------------------------------------------------------
                    //	Insert the Application Configuration data information into the collection of
                    //	Application Configuration data information.
                    aCollectedAdditionalResultDataVerificationResultInformation.add (
                            new ActionAdditionalResultData (new UnknownNodeIdentityInformation (),
                                    theNodeApplConfDiffInfoInsert));

                    // ----------------------------------------------------------------------
                    //	Set the information into the RestoreVariantActionsAllowed object.
                    if (anRestoreVariantActionsAllowed.isActionRestoreAllowed ()) {
                        // A data set present on only one side is handled like a value mismatch:
                        // plain restore is disallowed and forced restore is left alone.
                        anRestoreVariantActionsAllowed.isActionRestoreAllowed (false);
                    }
                } else {
                    // The warning text says IP Diff, but this branch handles Application
                    // Configuration entries of an unknown type. They are ignored without changing
                    // any flags.
                    Trace.warning (this.getClass (),
                            "addNodeApplConfDiffInfoToVerificationResult(" +
                            "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                            "String aSlogan, " +
                            "Collection aNodeApplConfDiffInformation, " +
                            "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                            new StringBuffer ()
                                    .append ("An unexpected type of IP Diff information has been detected (IGNORED).")
                                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                                    .append ("\n\taSlogan: ")
                                    .append (aSlogan)
                                    .append ("\n\taNodeApplConfDiffInformation: ")
                                    .append (aNodeApplConfDiffInformation)
                                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                                    .append (anRestoreVariantActionsAllowed)
                                    .append ("\n\ttheNodeApplConfDiffInfo: ")
                                    .append (theNodeApplConfDiffInfo)
                                    .toString ());
                }
            }

        } catch (Throwable theThrowable) {
            // The error is traced here, and the outer method then traces and wraps it again, so
            // one failure shows up twice in the log.
            Trace.error (this.getClass (),
                    "addNodeApplConfDiffInfoToVerificationResult(" +
                    "Collection aCollectedAdditionalResultDataVerificationResultInformation, " +
                    "String aSlogan, " +
                    "Collection aNodeApplConfDiffInformation, " +
                    "RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)",
                    new StringBuffer ()
                            .append ("aCollectedAdditionalResultDataVerificationResultInformation: ")
                            .append (aCollectedAdditionalResultDataVerificationResultInformation)
                            .append ("\n\taSlogan: ")
                            .append (aSlogan)
                            .append ("\n\taNodeApplConfDiffInformation: ")
                            .append (aNodeApplConfDiffInformation)
                            .append ("\n\tanRestoreVariantActionsAllowed: ")
                            .append (anRestoreVariantActionsAllowed)
                            .append ("Throwable caught.")
                            .toString (),
                    theThrowable);

            // The result is nested: the outer VerifyException message contains this one's text.
            throw new VerifyException (new StringBuffer ()
                    .append("Class name: ")
                    .append(this.getClass ().getName ())

                    .append ("\n\taddNodeApplConfDiffInfoToVerificationResult(")
                    .append ("Collection aCollectedAdditionalResultDataVerificationResultInformation, ")
                    .append ("String aSlogan, ")
                    .append ("Collection aNodeApplConfDiffInformation, ")
                    .append ("RestoreVariantActionsAllowed anRestoreVariantActionsAllowed)")
                    .append ("\n\taCollectedAdditionalResultDataVerificationResultInformation: ")
                    .append (aCollectedAdditionalResultDataVerificationResultInformation)
                    .append ("\n\taSlogan: ")
                    .append (aSlogan)
                    .append ("\n\taNodeApplConfDiffInformation: ")
                    .append (aNodeApplConfDiffInformation)
                    .append ("\n\tanRestoreVariantActionsAllowed: ")
                    .append (anRestoreVariantActionsAllowed)

                    .append ("\n\tThrowable caught.")
                    .append ("\n\tThrowable: ")
                    .append (theThrowable)
                    .append ("\n\tThrowable data: ")
                    .append (theThrowable.toString ())
                    .toString ());
        }
    }
}
