package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.event.plugandplay.PlugAndPlayOnEvent;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeResume;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingC_AUE_Repertoires;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingDiskHealthCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingJavaHeapSizeConsistencyCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingLM_SM_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingMaoLayerConsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingMismatchPathForLMCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingNoJvmRestartInFromState;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPIUsSupportedByA_SpecificNodeTypeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingProgramAndLoadModuleConsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingRepertoireReplacementCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended,
        VerifyClientInterface, UpgradeClientInterface, InstallClientInterface,
        ConfigurationServiceClientInterface, PropertyChangeListener, UpgradePackageProductData,
        UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
        ControllerClientInterface, ShrinkClientInterface, EventClientInterface {

    /**
     * Holds -1 when no header is pending; otherwise keeps a progressHeader value that differs from
     * the stored attribute, either the value saved before a silent overwrite or a value announced
     * by AVC but not stored.
     */
    private int myTrueProgressHeader = -1;

    private MoData data;

    private IntegerAttribute progressCount;

    private IntegerAttribute progressHeader;

    private StringAttribute currentSequence;
    private BooleanAttribute myPlugAndPlayAutoConfigurationIsAllowed;

    public void setPlugAndPlayAutoConfigurationIsAllowed(
            final PlugAndPlayOnEvent aPlugAndPlayOnEvent) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setPlugAndPlayAutoConfigurationIsAllowed(PlugAndPlayOnEvent aPlugAndPlayOnEvent)",
                    new StringBuffer().append("aPlugAndPlayOnEvent: ")
                            .append(aPlugAndPlayOnEvent).toString());
        }

        Control currentControl = null;
        try {

            currentControl = Transaction.create();
            final Coordinator coordinator = Transaction.getCoordinator(currentControl);
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            myPlugAndPlayAutoConfigurationIsAllowed.setValue(aPlugAndPlayOnEvent.isPlugAndPlayOn);

            Transaction.commit(currentControl);

        }

        catch (final Throwable exception) {
            Trace.error(
                    this.getClass(),
                    "setPlugAndPlayAutoConfigurationIsAllowed(PlugAndPlayOnEvent aPlugAndPlayOnEvent)",
                    new StringBuffer()
                            .append("Throwable caught when trying to set attribute 'myPlugAndPlayAutoConfigurationIsAllowed' to: ")
                            .append(aPlugAndPlayOnEvent.isPlugAndPlayOn).toString(), exception);
            Transaction.rollback(currentControl);
        }
    }

    /**
     * Stores the progress count in its own transaction, traces the change and then notifies
     * property listeners. Listeners are told only when the store succeeds, because the
     * notification sits inside the try block.
     */
    public synchronized void setProgressCount(final ProgressCount aProgressCount) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressCount(ProgressCount aProgressCount)",
                    new StringBuffer().append("aProgressCount: ").append(aProgressCount).toString());
        }

        Control currentControl = null;
        try {
            currentControl = Transaction.create();
            final Coordinator coordinator = Transaction.getCoordinator(currentControl);

            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
            // The old value is read after the MO has joined the write transaction and before it is
            // overwritten, so the comparison below sees the value this call replaces.
            final int currentProgressCountValue = getProgressCountValue();

            progressCount.setValue(aProgressCount.getValue());

            Transaction.commit(currentControl);

            // Tracing happens only when the count actually changes; repeated equal values are
            // still passed on to listeners.
            if ((currentProgressCountValue != aProgressCount.getValue())) {

                // In state 5 with more than 10 steps, only every twentieth step and the final step
                // are traced. For example, with a total of 95, steps 20, 40, 60, 80 and 95 are
                // logged.
                if ((getStateValue() == 5) && (getProgressTotalValue() > 10)) {
                    if (((aProgressCount.getValue() % 20) == 0)
                            || (aProgressCount.getValue() == getProgressTotalValue())) {
                        Trace.log1(this.getClass(),
                                "setProgressCount(ProgressCount aProgressCount)",
                                new StringBuffer().append("Sending AVC Event - progressCount: ")
                                        .append(aProgressCount.getValue()).toString());
                    }
                } else {
                    // Outside that case, every change is traced except in state 2.
                    if (getStateValue() != 2) {
                        Trace.log1(this.getClass(),
                                "setProgressCount(ProgressCount aProgressCount)",
                                new StringBuffer().append("Sending AVC Event - progressCount: ")
                                        .append(aProgressCount.getValue()).toString());
                    }
                }
            }

            // Fired after the commit, so listeners see the count that has already been stored.
            firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressCount, aProgressCount);
        }

        catch (final Throwable exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressCount(ProgressCount aProgressCount)",
                    new StringBuffer()
                            .append("Throwable caught when trying to set attribute 'progressCount' to: ")
                            .append(aProgressCount.getValue()).toString(), exception);
            // currentControl is still null if Transaction.create itself threw.
            Transaction.rollback(currentControl);
        }

    }

    /**
     * Same rules as setProgressCount, but the transaction is built directly from the factory with
     * the value 3600. The listener notification sits after the catch, so listeners are told even
     * when storing fails.
     */
    public synchronized void setProgressCountValue(final int aProgressCounter) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressCountValue ( int aProgressCounter )",
                    new StringBuffer().append("aProgressCounter: ").append(aProgressCounter)
                            .toString());
        }

        Control currentControl = null;
        try {
            currentControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    3600);

            final Coordinator coordinator = currentControl.getCoordinator();
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
            final int currentProgressCountValue = getProgressCountValue();

            progressCount.setValue(aProgressCounter);

            currentControl.getTerminator().commit();

            if ((currentProgressCountValue != aProgressCounter)) {

                if ((getStateValue() == 5) && (getProgressTotalValue() > 10)) {
                    // Same throttling as setProgressCount. With a total of 40, only steps 20 and
                    // 40 are traced while the state is 5.
                    if (((aProgressCounter % 20) == 0)
                            || (aProgressCounter == getProgressTotalValue())) {
                        Trace.log1(this.getClass(),
                                "setProgressCountValue(int aProgressCounter)",
                                new StringBuffer().append("Sending AVC Event - progressCount: ")
                                        .append(aProgressCounter).toString());
                    }
                } else {
                    if (getStateValue() != 2) {
                        // Unlike the object variant, this trace is at debug level 22, so it
                        // appears only when that level is enabled.
                        Trace.debug(this.getClass(), 22,
                                "setProgressCountValue(int aProgressCounter)",
                                new StringBuffer().append("Sending AVC Event - progressCount: ")
                                        .append(aProgressCounter).toString());
                    }
                }
            }
        }

        catch (final Exception exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressCountValue ( int aProgressCounter )",
                    new StringBuffer()
                            .append("Exception caught when trying to set attribute 'progressCounter' to: ")
                            .append(aProgressCounter).toString(), exception);
            rollbackIfNeeded(currentControl);
        }

        // Reached on both the success path and the failure path.
        firePropertyChange(
                NotifyingUpgradePackagePropertyName.ProgressCount,
                new ProgressCount(aProgressCounter));
    }

    /**
     * Writes and announces the header according to the flags on the information object. The
     * argument must be an UpgradeProgressInformation; otherwise the cast throws before any
     * transaction starts.
     */
    public void setProgressHeader(
            final ProgressHeaderInformationInterface aProgressHeaderInformationInterface) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setProgressHeader(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                    new StringBuffer().append("aProgressHeaderInformationInterface: ").append(
                            aProgressHeaderInformationInterface).toString());
        }

        final UpgradeProgressInformation progressHeaderInformationInterface = (UpgradeProgressInformation) aProgressHeaderInformationInterface;

        // Read before any write so that every later comparison uses the header value this call may
        // replace.
        final int currentProgressHeaderIntValue = progressHeader.getValue(null);

        if (progressHeaderInformationInterface.isValueToBeSet()) {

            Control currentControl = null;
            try {

                // An OnlyValue update stores a header without announcing it. The header that was
                // last visible is remembered, but only if nothing is pending yet, so the earliest
                // one survives a run of silent updates.
                if (progressHeaderInformationInterface.getValueAVC_Property().getValue().equals(
                        ValueAVC_Property.OnlyValue.getValue())) {

                    if (myTrueProgressHeader == -1) {
                        myTrueProgressHeader = currentProgressHeaderIntValue;
                    }
                }

                currentControl = Transaction.create();

                final Coordinator coordinator = Transaction.getCoordinator(currentControl);
                data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

                progressHeader.setValue(aProgressHeaderInformationInterface.getProgressHeader());

                Transaction.commit(currentControl);

            }

            catch (final Throwable exception) {
                Trace
                        .error(
                                this.getClass(),
                                "setProgressHeader(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                                new StringBuffer()
                                        .append(
                                                "Throwable caught when trying to set attribute 'progressHeader' to: ")
                                        .append(
                                                aProgressHeaderInformationInterface
                                                        .getProgressHeader()).append("(= ").append(
                                                aProgressHeaderInformationInterface
                                                        .getProgressSlogan())
                                        .append(").").toString(), exception);
                Transaction.rollback(currentControl);
                // A failed store returns here, so no AVC and no listener notification follow for a
                // value that was never written.
                return;
            }
        }

        // The AVC step runs even when isValueToBeSet is false, which allows an announcement
        // without a store.
        if (progressHeaderInformationInterface.isAVC_ToBeSent()) {

            // Headers the managed object model does not support are neither pushed nor sent to
            // listeners, but the progress total is still reset below.
            if (isProgressHeaderValueSupportedByMOM(aProgressHeaderInformationInterface)) {

                // ValueAndAVC means the stored and announced values agree, so nothing stays
                // pending.
                if (progressHeaderInformationInterface.getValueAVC_Property().getValue().equals(
                        ValueAVC_Property.ValueAndAVC.getValue())) {
                    myTrueProgressHeader = -1;
                } else if (aProgressHeaderInformationInterface.getProgressHeader() == currentProgressHeaderIntValue) {
                    myTrueProgressHeader = -1;
                } else {
                    myTrueProgressHeader = aProgressHeaderInformationInterface.getProgressHeader();
                }

                pushAVC("progressHeader", aProgressHeaderInformationInterface.getProgressHeader());

                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "setProgressHeader(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                                new StringBuffer().append("Sending AVC Event - progressHeader: ")
                                        .append(
                                                aProgressHeaderInformationInterface
                                                        .getProgressSlogan()).toString());
                firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressInformation,
                        aProgressHeaderInformationInterface);
            }

            // Applies whether or not the header was announced.
            resetProgressTotal(aProgressHeaderInformationInterface.getProgressHeader());
        }
    }

    /**
     * Stores the header, announces it when the model supports it, and then notifies listeners. The
     * notification and the cleanup after the catch also run when the store failed.
     */
    public void setProgressHeaderValue(
            final ProgressHeaderInformationInterface aProgressHeaderInforationInterface) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValue ( ProgressHeaderInformationInterface "
                            + "aProgressHeaderInformationInterface )",
                    new StringBuffer().append("aProgressHeaderInformationInterface: ").append(
                            aProgressHeaderInforationInterface).toString());
        }

        Control currentControl = null;

        try {
            currentControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    3600);

            final Coordinator coordinator = currentControl.getCoordinator();
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            progressHeader.setValue(aProgressHeaderInforationInterface.getProgressHeader());

            // The pending header is cleared only after a successful commit. If the commit throws,
            // the earlier pending value is kept.
            currentControl.getTerminator().commit();

            myTrueProgressHeader = -1;

            // The support check runs after the commit, so an unsupported header is stored but not
            // pushed as an AVC.
            if (isProgressHeaderValueSupportedByMOM(aProgressHeaderInforationInterface)) {
                pushAVC("progressHeader", aProgressHeaderInforationInterface.getProgressHeader());

                Trace
                        .debug(
                                this.getClass(),
                                22,
                                "setProgressHeaderValue ( ProgressHeaderInformationInterface aProgressHeaderInformationInterface )",
                                new StringBuffer().append("Sending AVC Event - progressHeader: ")
                                        .append(
                                                aProgressHeaderInforationInterface
                                                        .getProgressSlogan()).toString());
            }

            resetProgressTotal(aProgressHeaderInforationInterface.getProgressHeader());

        }

        catch (final Exception exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressHeaderValue(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                    new StringBuffer()
                            .append("Exception caught when trying to set attribute 'progressHeader' to: ")
                            .append(aProgressHeaderInforationInterface.getProgressHeader())
                            .toString(), exception);
            rollbackIfNeeded(currentControl);
        }

        // Sent even if the transaction failed, so listeners may see a header that was never
        // stored.
        firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressInformation,
                aProgressHeaderInforationInterface);

        // The additional header information is cleared for every header except AueInfo, which
        // keeps it.
        if (!(aProgressHeaderInforationInterface instanceof AueInfo)) {
            clearProgressHeaderAddInfo(true);
        }

        // Reaching an idle header ends the restore event handling.
        if (aProgressHeaderInforationInterface instanceof IdleProgressInformation) {
            deactivateRestoreSU_EventHandler();
        }
    }

    /**
     * Decides whether the node's model version can carry this header in an AVC. Types not listed
     * here return true. The first matching instanceof branch wins, so the order matters for any
     * class that is a subtype of another type listed here.
     */
    private boolean isProgressHeaderValueSupportedByMOM(
            final ProgressHeaderInformationInterface aProgressHeaderInformationInterface) {
        boolean result = true;

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "isProgressHeaderValueSupportedByMOM(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
                    new StringBuffer().append("aProgressHeaderInformationInterface: ").append(
                            aProgressHeaderInformationInterface).toString());
        }

        if (aProgressHeaderInformationInterface instanceof VerifyingPIUsSupportedByA_SpecificNodeTypeInformation) {
            // The header is reported only when the named model version is supported.
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_2")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingDiskHealthCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_3")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingMismatchPathForLMCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_4")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingMismatchPathForLMCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_6")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingRepertoireReplacementCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_6")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingMaoLayerConsistencyInformation) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_8")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingLM_SM_Information) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                            "MOM_7")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingC_AUE_Repertoires) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_9")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingProgramAndLoadModuleConsistencyInformation) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_10")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof WaitingForResumeUpgrade) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_11")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof UpgradeResume) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_11")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingJavaHeapSizeConsistencyCheck) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_13")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingC_AUE_Repertoires) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_12")) {
                result = true;
            } else {
                result = false;
            }
        } else if (aProgressHeaderInformationInterface instanceof VerifyingNoJvmRestartInFromState) {
            if (ServiceFinder.getSwManagementMO_HandlerInterface().isSU_VersionSupported(
                    "MOM_14")) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Stores the header, always announces it (there is no support check on this path) and clears
     * the additional information with notification. Listeners are not notified here.
     */
    public void setProgressHeaderValue(final int aProgressHeader) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValue ( int aProgressHeader )",
                    new StringBuffer().append("aProgressHeader: ").append(aProgressHeader)
                            .toString());
        }

        Control currentControl = null;

        try {
            currentControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    3600);

            final Coordinator coordinator = currentControl.getCoordinator();
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            progressHeader.setValue(aProgressHeader);

            // The AVC is pushed only after a successful commit. An exception from pushAVC or a
            // later step still ends in rollbackIfNeeded after the commit.
            currentControl.getTerminator().commit();

            myTrueProgressHeader = -1;

            pushAVC("progressHeader", aProgressHeader);

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20,
                        "setProgressHeaderValue ( int aProgressHeader )",
                        new StringBuffer().append("Sending AVC Event - progressHeader: ").append(
                                SuLib.translateProgressHeaderValueToString(aProgressHeader))
                                .toString());
            }

            clearProgressHeaderAddInfo(true);

            // Runs last, so a header of 0 also sets the total back to 0.
            resetProgressTotal(aProgressHeader);

        }

        catch (final Exception exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressHeaderValue ( int aProgressHeader )",
                    new StringBuffer()
                            .append("Exception caught when trying to set attribute 'progressHeader' to: ")
                            .append(aProgressHeader).toString(), exception);
            rollbackIfNeeded(currentControl);
        }

    }

    /**
     * This method will reset the progressTotal if the progressHeader is cleared.
     */
    private void resetProgressTotal(final int aProgressHeader) {
        // A header of 0 means the header was cleared; the total is written only when it is not
        // already 0, which avoids a needless transaction.
        if ((aProgressHeader == 0) && (getProgressTotalValue() != 0)) {
            setProgressTotalValue(0);
        }
    }

    /**
     * Overwrites the stored header without an AVC or listener notification, for example for an
     * internal intermediate value.
     */
    public void setProgressHeaderValueNoNotification(final int aProgressHeader) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValueNoNotification ( int aProgressHeader )",
                    new StringBuffer().append("aProgressHeader: ").append(aProgressHeader)
                            .toString());
        }

        Control currentControl = null;
        try {

            // Saves the header that was visible before the first silent overwrite. Later silent
            // writes keep that first value.
            if (myTrueProgressHeader == -1) {
                myTrueProgressHeader = progressHeader.getValue(null);
            }

            currentControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    3600);

            final Coordinator coordinator = currentControl.getCoordinator();
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            progressHeader.setValue(aProgressHeader);

            currentControl.getTerminator().commit();

            // false clears the additional information without notification, matching the silent
            // write.
            clearProgressHeaderAddInfo(false);

        }

        catch (final Exception exception) {
            Trace.error(
                    this.getClass(),
                    "setProgressHeaderValueNoNotification ( int aProgressHeader )",
                    new StringBuffer()
                            .append("Exception caught when trying to set attribute 'progressHeader' to: ")
                            .append(aProgressHeader).toString(), exception);
            rollbackIfNeeded(currentControl);
        }

    }

    /**
     * Announces a header without storing it. Nothing is written to the MO.
     */
    public void setProgressHeaderValueNotificationOnly(
            final ProgressHeaderInformationInterface aProgressHeaderInformationInterface) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValueNotificationOnly ( ProgressHeaderInformationInterface "
                            + "aProgressHeaderInformationInterface )",
                    new StringBuffer().append("aProgressHeaderInformationInterface: ").append(
                            aProgressHeaderInformationInterface).toString());
        }

        // If the announced value matches the stored one, nothing is pending; otherwise the
        // announced value is remembered as the pending header.
        if (aProgressHeaderInformationInterface.getProgressHeader() == progressHeader
                .getValue(null)) {
            myTrueProgressHeader = -1;
        } else {
            myTrueProgressHeader = aProgressHeaderInformationInterface.getProgressHeader();
        }

        pushAVC("progressHeader", aProgressHeaderInformationInterface.getProgressHeader());

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressHeaderValue ( int aProgressHeader )",
                    new StringBuffer().append("Sending AVC Event - progressHeader: ").append(
                            aProgressHeaderInformationInterface.getProgressSlogan()).toString());
        }

        firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressInformation,
                aProgressHeaderInformationInterface);

        // Clears only the notified view of the additional information, leaving the stored data as
        // it is.
        clearProgressHeaderAddInfoNotificationOnly();

    }

    /**
     * Stores the current sequence label in its own write transaction. A failure is logged and
     * rolled back, and the error is not passed on to the caller.
     */
    public void setSequenceLabel(final SequenceLabel aSequenceLabel) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setSequenceLabel(SequenceLabel aSequenceLabel)",
                    new StringBuffer().append("aSequenceLabel: ").append(aSequenceLabel)
                            .toString());
        }

        Control currentControl = null;
        try {

            currentControl = Transaction.create();
            final Coordinator coordinator = Transaction.getCoordinator(currentControl);

            // The MO must join the transaction with write access before any attribute is set, so
            // the change is committed or rolled back together with the rest of the transaction.
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

            currentSequence.setValue(aSequenceLabel.getValue());

            Transaction.commit(currentControl);
        }

        catch (final Throwable exception) {
            Trace.error(
                    this.getClass(),
                    "setSequenceLabel(SequenceLabel aSequenceLabel)",
                    new StringBuffer()
                            .append("Throwable caught when trying to set attribute 'currentCase' to: ")
                            .append(aSequenceLabel.getValue()).toString(), exception);
            Transaction.rollback(currentControl);
        }

    }

}
