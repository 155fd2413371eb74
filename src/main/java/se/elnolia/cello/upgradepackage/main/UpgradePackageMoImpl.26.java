package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.delete.DeleteRequestEvent;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionDeleteHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceDebug;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfo;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceLog;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceWarning;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerNotifier;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueCfmWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueFailureInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueInfo;
import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface,
        UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener,
        UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess,
        CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface,
        EventClientInterface {

    private boolean myProgressHeaderAddInfoClearedNotificationHasBeenSent = true;

    private MoData data;

    private SequenceAttribute progressHeaderAddInfo;

    private SequenceAttribute myRemovedJavaLMs_AtPreUpgrade = null;

    public void checkAndTraceAueInfo(AueInfo anAueInfo) throws MoAccessException {
        String myTriggerName = null;
        // The trigger name stays null when the source is neither kind of trigger sender, and it is
        // then traced as "null".
        if (anAueInfo.getSource() instanceof TriggerNotifier) {
            myTriggerName = ((TriggerNotifier) anAueInfo.getSource()).getTriggerName();
        } else if (anAueInfo.getSource() instanceof UpiTriggerSender) {
            myTriggerName = ((UpiTriggerSender) anAueInfo.getSource()).getTriggerName();
        }

        // Only failures and confirmations with a warning are traced. Any other AueInfo is ignored
        // without a trace.
        if (anAueInfo instanceof AueFailureInfo) {
            Trace.error(getClass(), "checkAndTraceAueInfo(AueInfo anAueInfo)", anAueInfo.getTypeOfAUE() + " has "
                    + "failed at " + "execution of trigger '" + myTriggerName + "'" + "\n\tAUE Name: "
                    + anAueInfo.getParticipatorName() + "\n\tAdditional Info: "
                    + SuLib.toString(anAueInfo.getAdditionalInfo()));
        } else if (anAueInfo instanceof AueCfmWithWarningInfo) {
            Trace.info(getClass(), "checkAndTraceAueInfo(AueInfo anAueInfo)", anAueInfo.getTypeOfAUE() + " has "
                    + "confirmed with warning at " + "execution of trigger '" + myTriggerName + "'" + "\n\tAUE Name: "
                    + anAueInfo.getParticipatorName() + "\n\tAdditional Info: "
                    + SuLib.toString(anAueInfo.getAdditionalInfo()));
        }
    }

    /**
     * Updates progressHeaderAddInfo.
     */
    private void updateProgressHeaderAddInfo(String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE aTypeOfAUE)
            throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "updateProgressHeaderAddInfo (String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE aTypeOfAUE)",
                    "anAdditionalInfo: " + SuLib.toString(anAdditionalInfo) + "\n\taParticipatorName: "
                            + aParticipatorName + "\n\taTypeOfAUE: " + aTypeOfAUE);
        }

        Control myUpdateProgressHeaderAddInfoControl = null;
        Coordinator myUpdateProgressHeaderAddInfoterCoordinator = null;

        try {

            // The transaction timeout is 1 * 60 * 60, which is 3600 seconds, one hour. The same
            // timeout is used by the other write methods in this class.
            myUpdateProgressHeaderAddInfoControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    1 * 60 * 60);
            myUpdateProgressHeaderAddInfoterCoordinator = myUpdateProgressHeaderAddInfoControl.getCoordinator();
            // The MO data must be joined to the transaction with write access before any element
            // is removed or added, so the changes fall under the coordinator that is committed
            // below.
            data.handleTransaction(myUpdateProgressHeaderAddInfoterCoordinator, MoData.WRITE_ACCESS);

            // The whole sequence is cleared before the new lines are added, so the attribute
            // always holds exactly this one set of info and never an accumulation of earlier ones.
            Attribute[] myProgressHeaderAddInfoValues = progressHeaderAddInfo
                    .getValue(myUpdateProgressHeaderAddInfoterCoordinator);
            for (int i = 0; i < myProgressHeaderAddInfoValues.length; i++) {
                progressHeaderAddInfo.removeElement(myProgressHeaderAddInfoValues[i]);
            }
            // Two extra slots hold the participator-name and AUE-type lines appended after the
            // caller's info. For example, 3 additional-info strings give an array of 5, with the
            // name at index 3 and the type at index 4.
            String[] progHeadAddInfo = new String[anAdditionalInfo.length + 2];

            for (int i = 0; i < anAdditionalInfo.length; i++) {
                StringAttribute theAdditionalInfoStringAttribute = new StringAttribute("progressInfo", false,
                        anAdditionalInfo[i]);
                progressHeaderAddInfo.addElement(theAdditionalInfoStringAttribute);
                progHeadAddInfo[i] = anAdditionalInfo[i];
            }

            StringAttribute theParticipatorNameStringAttribute = new StringAttribute("progressInfo", false,
                    "AUE participatorName: " + aParticipatorName);
            progressHeaderAddInfo.addElement(theParticipatorNameStringAttribute);
            progHeadAddInfo[anAdditionalInfo.length] = "AUE participatorName: " + aParticipatorName;

            StringAttribute theTypeOfAUEStringAttribute = new StringAttribute("progressInfo", false, "Type of AUE: "
                    + aTypeOfAUE.getValue());
            progressHeaderAddInfo.addElement(theTypeOfAUEStringAttribute);
            progHeadAddInfo[anAdditionalInfo.length + 1] = "Type of AUE: " + aTypeOfAUE.getValue();

            myUpdateProgressHeaderAddInfoControl.getTerminator().commit();

            Trace
                    .debug(
                            getClass(),
                            22,
                            "updateProgressHeaderAddInfo ( String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE aTypeOfAUE )",
                            "Sending AVC event - progressHeaderAddInfo" + "\n\taParticipatorName: "
                                    + aParticipatorName + "\n\tanAdditionalInfo: "
                                    + SuLib.toString(anAdditionalInfo) + "\n\taTypeOfAUE: " + aTypeOfAUE.getValue());
            // The AVC is pushed only after the commit has succeeded, so listeners never see a
            // value that could still be rolled back. It carries the same strings, in the same
            // order, as the elements that were just written.
            pushAVC("progressHeaderAddInfo", progHeadAddInfo);
        } catch (Exception e) {
            Trace.error(getClass(), "updateProgressHeaderAddInfo (String[] anAdditionalInfo, String aParticipatorName)",
                    "Exception caught when trying to update attribute 'progressHeaderAddInfo', " + "\n\tanAdditionalInfo: "
                            + SuLib.toString(anAdditionalInfo) + "\n\taParticipatorName: " + aParticipatorName, e);
            // On any failure, including a null anAdditionalInfo or aTypeOfAUE, the error is traced
            // and the transaction is rolled back. No AVC is sent and no exception reaches the
            // caller.
            rollbackIfNeeded(myUpdateProgressHeaderAddInfoControl);
        }
    }

    public void actionDeleteUP(Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "actionDeleteUP ( Coordinator aCoordinator )", "aCoordinator: "
                    + aCoordinator);
        }
        // The document id is built from the same number and revision that are passed separately to
        // the event below.
        String documentId = SuLib.createUpgradePackageDocumentId(getDocumentNumber(null), getDocumentRevision(null));

        DeleteRequestEvent deleteReqEvent = new DeleteRequestEvent(this, getLocalDistinguishedName(), documentId,
                getDocumentNumber(null), getDocumentRevision(null), getUpgradeControlFilePath(null),
                getOriginalUpgradeControlFilePath(null), this, getPreUpgradeState(null), getPreviousState(null),
                getStateValue(), getPreviousJavaHeapSize(null), getRemovedJavaLMsAtPreUpgrade(null),
                getPreUpgradeExecutingPhase(null));

        ActionDeleteHandler actionDeleteHandler = new ActionDeleteHandler(this);

        // The delete runs without blocking, so this action returns before the deletion is done.
        // Its result reaches this MO, which is passed both as the event source and as the handler
        // client.
        actionDeleteHandler.nonBlockingDelete(deleteReqEvent);
    }

    public void setRemovedJavaLMsAtPreUpgrade(String[] aRemovedJavaMs) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setRemovedJavaLMsAtPreUpgrade (String[] aRemovedJavaMs)",
                    "aRemovedJavaMs: " + SuLib.toString(aRemovedJavaMs));
        }

        Control myControl = null;
        Coordinator myCoordinator = null;
        try {
            myControl = TransactionServiceImpl.instance().getTransactionFactory().create(1 * 60 * 60);
            myCoordinator = myControl.getCoordinator();
            data.handleTransaction(myCoordinator, MoData.WRITE_ACCESS);

            // The stored list is replaced as a whole, not merged. An empty input array leaves the
            // attribute empty, and a null input fails, is traced and is rolled back.
            Attribute[] myRemovedJavaLMs = myRemovedJavaLMs_AtPreUpgrade.getValue(myCoordinator);
            for (int i = 0; i < myRemovedJavaLMs.length; i++) {
                myRemovedJavaLMs_AtPreUpgrade.removeElement(myRemovedJavaLMs[i]);
            }
            for (int i = 0; i < aRemovedJavaMs.length; i++) {
                StringAttribute removeJavaLM = new StringAttribute("removeJavaLM", false, aRemovedJavaMs[i]);
                myRemovedJavaLMs_AtPreUpgrade.addElement(removeJavaLM);
            }
            myControl.getTerminator().commit();
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "setRemovedJavaLMsAtPreUpgrade (String[] aRemovedJavaMs)",
                        "aRemovedJavaMs: " + SuLib.toString(aRemovedJavaMs));
            }

        } catch (Exception e) {
            Trace.error(getClass(), "setRemovedJavaLMsAtPreUpgrade (String[] aRemovedJavaMs)", "aRemovedJavaMs: "
                    + SuLib.toString(aRemovedJavaMs), e);
            // Errors are traced and the transaction is rolled back. The exception does not reach
            // the caller, so the attribute keeps its previous value.
            rollbackIfNeeded(myControl);
        }
    }

    /**
     * Clears progressHeaderAddInfo.
     * 
     * @param anIsNotificationToBeSent
     *            TRUE if notifications indicating that 'progressHeaderAddInfo' has been cleared are to be sent AFTER
     *            clearing progressHeaderAddInfo.
     * 
     *            FALSE if notifications indicating that 'progressHeaderAddInfo' has been cleared are NOT to be sent
     *            AFTER clearing progressHeaderAddInfo.
     */
    private void clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent)",
                    "anIsNotificationToBeSent: " + anIsNotificationToBeSent);
        }

        Control myClearProgressHeaderAddInfoControl = null;
        Coordinator myClearProgressHeaderAddInfoterCoordinator = null;
        String[] realAdditionalInfo = new String[0];

        try {

            // The transaction is opened only when there is something to remove. An empty attribute
            // skips the write and may at most send a deferred notification.
            if (!progressHeaderAddInfo.isEmpty()) {
                // Attribute is populated
                myClearProgressHeaderAddInfoControl = TransactionServiceImpl.instance().getTransactionFactory()
                        .create(1 * 60 * 60);
                myClearProgressHeaderAddInfoterCoordinator = myClearProgressHeaderAddInfoControl.getCoordinator();
                data.handleTransaction(myClearProgressHeaderAddInfoterCoordinator, MoData.WRITE_ACCESS);

                Attribute[] myProgressHeaderAddInfoValues = progressHeaderAddInfo
                        .getValue(myClearProgressHeaderAddInfoterCoordinator);
                for (int i = 0; i < myProgressHeaderAddInfoValues.length; i++) {
                    progressHeaderAddInfo.removeElement(myProgressHeaderAddInfoValues[i]);
                }

                myClearProgressHeaderAddInfoControl.getTerminator().commit();

                if (anIsNotificationToBeSent) {
                    Trace.debug(getClass(), 22,
                            "clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent)",
                            "Sending AVC Event - progressHeaderAddInfo: " + SuLib.toString(realAdditionalInfo));
                    // Only the empty array is sent here, never the removed values, because the
                    // notification reports the cleared state.
                    pushAVC("progressHeaderAddInfo", realAdditionalInfo);
                    // The flag records whether subscribers have been told about the latest clear.
                    // It starts as true, so a clear of an already empty attribute sends nothing
                    // unless an earlier silent clear left it false.
                    myProgressHeaderAddInfoClearedNotificationHasBeenSent = true;
                } else {
                    // SU has cleared progressHeaderAddInfo, but notification has NOT been sent.
                    myProgressHeaderAddInfoClearedNotificationHasBeenSent = false;
                }
            } else {
                // Attribute is cleared
                if (anIsNotificationToBeSent && !myProgressHeaderAddInfoClearedNotificationHasBeenSent) {
                    // A notification indicating that attribute has been cleared is to be sent, but has not been sent.
                    Trace.debug(getClass(), 22,
                            "clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent)",
                            "Sending AVC Event - progressHeaderAddInfo: " + SuLib.toString(realAdditionalInfo));
                    pushAVC("progressHeaderAddInfo", realAdditionalInfo);
                    myProgressHeaderAddInfoClearedNotificationHasBeenSent = true;
                }
            }

        } catch (Exception e) {
            Trace.error(getClass(), "clearProgressHeaderAddInfo(boolean anIsNotificationToBeSent)",
                    "Exception caught when trying to clear attribute 'progressHeaderAddInfo', "
                            + "\n\tanIsNotificationToBeSent: " + anIsNotificationToBeSent, e);
            rollbackIfNeeded(myClearProgressHeaderAddInfoControl);
        }
    }

    /**
     * Sends the notification that progressHeaderAddInfo has been cleared, unless it has already been sent.
     */
    private void clearProgressHeaderAddInfoNotificationOnly() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "clearProgressHeaderAddInfoNotificationOnly( )");
        }

        try {

            // This sends only the pending notification and never touches the attribute, so it
            // depends on an earlier silent clear having set the flag to false.
            if (!myProgressHeaderAddInfoClearedNotificationHasBeenSent) {
                pushAVC("progressHeaderAddInfo", new String[0]);
                myProgressHeaderAddInfoClearedNotificationHasBeenSent = true;
            }

        } catch (Exception e) {
            Trace.error(
                    getClass(),
                    "clearProgressHeaderAddInfoNotificationOnly( )",
                    "Exception caught when trying to send AVC indicating that attribute 'progressHeaderAddInfo' has been cleared.",
                    e);
        }
    }

    /**
     * This handler only traces the progress information and changes no attribute.
     */
    private void handlePropertyChange(UpgradeProgressInformation anUpgradeProgressInformation)
            throws MoAccessException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "handlePropertyChange ( UpgradeProgressInformation anUpgradeProgressInformation )",
                    "anUpgradeProgressInformation: " + anUpgradeProgressInformation);
        }
    }

    private void handleTraceDataPropertyChange(TraceDebug aTraceDebug) throws MoAccessException {
        if (Trace.valid(getClass(), 23)) {
            Trace.debug(getClass(), 23, "handleTraceDataPropertyChange ( TraceDebug aTraceDebug )",
                    "aTraceDebug: " + aTraceDebug, false);
        }
        // Debug entries pass an empty version string, unlike the other trace kinds, which pass
        // getVersion().
        setTraceData("Debug", aTraceDebug.getClassName(), aTraceDebug.getMethod(), aTraceDebug.getSlogan(),
                aTraceDebug.getTimeStamp(), "", "");
    }

    private void handleTraceDataPropertyChange(TraceError aTraceError) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceError aTraceError )",
                    "aTraceError: " + aTraceError, false);
        }

        // exception
        String exception = null;
        // A missing exception becomes an empty string, so setTraceData never receives null in the
        // exception field.
        Throwable exceptionThrow = aTraceError.getException();
        if (exceptionThrow != null)
            exception = exceptionThrow.toString();
        if (exception == null)
            exception = "";

        setTraceData("Error", aTraceError.getClassName(), aTraceError.getMethod(), aTraceError.getSlogan(),
                aTraceError.getTimeStamp(), aTraceError.getVersion(), exception);
    }

    private void handleTraceDataPropertyChange(TraceInfo aTraceInfo) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceInfo aTraceInfo )",
                    "aTraceInfo: " + aTraceInfo, false);
        }
        setTraceData("Info", aTraceInfo.getClassName(), aTraceInfo.getMethod(), aTraceInfo.getSlogan(), aTraceInfo
                .getTimeStamp(), aTraceInfo.getVersion(), "");
    }

    private void handleTraceDataPropertyChange(TraceLog aTraceLog) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceLog aTraceLog )",
                    "aTraceLog: " + aTraceLog, false);
        }
        setTraceData("Log", aTraceLog.getClassName(), aTraceLog.getMethod(), aTraceLog.getSlogan(), aTraceLog
                .getTimeStamp(), aTraceLog.getVersion(), "");
    }

    private void handleTraceDataPropertyChange(TraceWarning aTraceWarning) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceWarning aTraceWarning )",
                    "aTraceWarning: " + aTraceWarning, false);
        }
        setTraceData("Warning", aTraceWarning.getClassName(), aTraceWarning.getMethod(), aTraceWarning.getSlogan(),
                aTraceWarning.getTimeStamp(), aTraceWarning.getVersion(), "");
    }

    /**
     * This is the fallback overload for a TraceData whose type has no specific handler. Such data
     * is only debug-traced and is never stored with setTraceData.
     */
    private void handleTraceDataPropertyChange(TraceData aTraceData) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleTraceDataPropertyChange ( TraceData aTraceData )",
                    "Unexpected type of TraceData, aTraceData: " + aTraceData, false);
        }
    }

}
