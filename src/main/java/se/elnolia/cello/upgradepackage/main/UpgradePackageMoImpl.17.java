package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.main.event.rollbackon.RollbackOnEvent;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.event.supportedupgradetypesstatus.SupportedUpgradeTypesStatusEvent;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ActionHandler;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.StepLabel;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * The UpgradePackageMoImpl holds information about an UpgradePackage MO.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements
        UpgradePackageMoExtended, VerifyClientInterface, UpgradeClientInterface,
        InstallClientInterface, ConfigurationServiceClientInterface,
        PropertyChangeListener, UpgradePackageProductData, UpdateClientInterface,
        UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
        ControllerClientInterface, ShrinkClientInterface, EventClientInterface {

    // true state (-1 when not set)
    private int myTrueState = -1;

    // whether tracing is currently active
    private static boolean traceActive = false;

    // supported upgrade types status
    private ValidSequencesInformation mySupportedUpgradeTypesStatus = null;

    // the data of the upgrade package MO
    private MoData data;

    // attribute: state
    private IntegerAttribute state;

    // attribute: progressTotal
    private IntegerAttribute progressTotal;

    // attribute: rollbackCV
    private BooleanAttribute rollbackCV;

    // attribute: remainedOldPrograms
    private SequenceAttribute myRemainedOldPrograms = null;

    // attribute: stepLabel
    private StringAttribute myStepLabel = null;

    // sendEvents (true - enabled | false - disabled)
    private BooleanAttribute mySendEvents = null;

    // attribute: upgradeActionExecuting
    private IntegerAttribute myUpgradeActionExecuting = null;

    /*
     * Sets the progressTotal attribute from an event (non public)
     */
    @Override
    public synchronized void setProgressTotal(
            ProgressTotalEvent aProgressTotalEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressTotal(ProgressTotalEvent aProgressTotalEvent)",
                    "aProgressTotalEvent: " + aProgressTotalEvent);
        }

        // The control stays null until Transaction.create() returns, so the rollback in the catch
        // may receive null when creation itself fails.
        Control controlBase = null;
        Coordinator coordinatorBase = null;
        // -1 is only a placeholder; the old value is read after write access is taken on the data,
        // so the comparison below uses the value as seen inside this transaction.
        int theOldProgressTotalValue = -1;
        try {
            // get control
            controlBase = Transaction.create();
            // get coordinator
            coordinatorBase = Transaction.getCoordinator(controlBase);
            // set data to WRITE_ACCESS
            data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

            // get old progressTotal value
            theOldProgressTotalValue = getProgressTotalValue();

            // set progressTotal property
            this.progressTotal.setValue(aProgressTotalEvent.totalSteps);

            // commit control
            Transaction.commit(controlBase);

            // trace whether the value changed
            if (theOldProgressTotalValue != aProgressTotalEvent.totalSteps) {
                Trace.debug(this.getClass(),
                        22,
                        "setProgressTotalValue (ProgressTotalEvent aProgressTotalEvent)",
                        "Sending AVC Event - progressTotal: "
                                + aProgressTotalEvent.totalSteps
                                + "\n\ttheOldProgressTotalValue: "
                                + theOldProgressTotalValue);

            } else {
                Trace.debug(
                        this.getClass(),
                        22,
                        "setProgressTotalValue (ProgressTotalEvent aProgressTotalEvent)",
                        "Setting progressTotal (No AVC since new value == old value): "
                                + aProgressTotalEvent.totalSteps);

            } // end if

            // fire property change
            firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressTotal,
                    aProgressTotalEvent);

        } catch (Throwable aThrowable) {

            Trace.error(
                    this.getClass(),
                    "setProgressTotal(ProgressTotalEvent aProgressTotalEvent)",
                    "Throwable caught when trying to set attribute 'progressTotal' to: "
                            + aProgressTotalEvent.totalSteps, aThrowable);

            // roll back if really necessary
            Transaction.rollback(controlBase);

        } // end try-catch

    } // method setProgressTotal

    /**
     * Sets the progressTotal attribute (non public).
     * 
     * @param aProgressTotal
     *            the progressTotal to set
     */
    @Override
    public synchronized void setProgressTotalValue(final int aProgressTotal) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setProgressTotalValue ( int aProgressTotal )",
                    "aProgressTotal: " + aProgressTotal);
        }

        Control controlBase = null;
        Coordinator coordinatorBase = null;
        try {
            // get control
            controlBase = TransactionServiceImpl.instance()
                    .getTransactionFactory().create(3600);
            // get coordinator
            coordinatorBase = controlBase.getCoordinator();
            // set data to WRITE_ACCESS
            data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

            // send AVC if the value is not actually changed
            if ((this.getProgressTotalValue() == aProgressTotal)
                    && (aProgressTotal != 0)) {

                this.pushAVC("progressTotal", aProgressTotal);

            } // end if

            // set progressTotal property
            this.progressTotal.setValue(aProgressTotal);

            // commit control
            controlBase.getTerminator().commit();

        } catch (Exception aException) {

            Trace.error(this.getClass(),
                    "setProgressTotalValue ( int aProgressTotal )",
                    "Exception caught when trying to set attribute 'progressTotal' to: "
                            + aProgressTotal, aException);

            // rollback if really necessary
            rollbackIfNeeded(controlBase);

        } // end try-catch

        // fire property change
        firePropertyChange(NotifyingUpgradePackagePropertyName.ProgressTotal,
                new ProgressTotalEvent(this, aProgressTotal));
    } // end method setProgressTotalValue

    /**
     * Sets the remainedOldPrograms sequence attribute (non public).
     * 
     * @param anInstanceSet
     *            the managed objects to reference
     * @param theCoordinator
     *            the coordinator to assume control over
     * @throws MoAccessException
     */
    @Override
    public void setRemainedOldPrograms(final ManagedObject[] anInstanceSet,
            final Coordinator theCoordinator) throws MoAccessException {

        // The caller's coordinator is used and nothing is committed here. Any MoAccessException is
        // passed on to the caller without rollback.
        data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);

        // The sequence is emptied first, so the result holds exactly the given instances and no
        // entries left from an earlier call. An empty array leaves it empty; each element becomes
        // a separate non-containment reference.
        myRemainedOldPrograms.setValue(new ReferenceAttribute[] {});
        ReferenceAttribute tempReferenceAttribute;
        for (int i = 0; i < anInstanceSet.length; i++) {
            // The second parameter defines whether the reference attribute
            // is a reference to a contained managed object or not.
            tempReferenceAttribute = new ReferenceAttribute("", false);
            tempReferenceAttribute.setValue(anInstanceSet[i]);
            myRemainedOldPrograms.addElement(tempReferenceAttribute);
        } // end for

    } // end method setRemainedOldPrograms

    /*
     * Sets the rollbackCV attribute from an event (non public)
     */
    @Override
    public void setRollbackCV(final RollbackOnEvent aRollbackOnEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setRollbackCV(RollbackOnEvent aRollbackOnEvent)",
                    "aRollbackOnEvent: " + aRollbackOnEvent);
        } // end if

        Control controlBase = null;
        Coordinator coordinatorBase = null;
        try {
            // get control
            controlBase = Transaction.create();
            // get coordinator
            coordinatorBase = Transaction.getCoordinator(controlBase);
            // set data to WRITE_ACCESS
            data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

            // set rollbackCV
            this.rollbackCV.setValue(aRollbackOnEvent.isRollbackOn);

            // commit control
            Transaction.commit(controlBase);

        } catch (Throwable aThrowable) {

            Trace.error(
                    this.getClass(),
                    "setRollbackCV(RollbackOnEvent aRollbackOnEvent)",
                    "Throwable caught when trying to set attribute 'rollbackCV' to: "
                            + aRollbackOnEvent.isRollbackOn, aThrowable);

            // roll back if really necessary
            Transaction.rollback(controlBase);

        } // end try-catch

    } // end method setRollbackCV

    /**
     * @param aSendEvents
     *            the sendEvents to set (non public)
     */
    @Override
    public void setSendEvents(final boolean aSendEvents,
            final Coordinator aCoordinator) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                    20,
                    "setSendEvents(boolean aSendEvents, Coordinator aCoordinator)",
                    "aSendEvents: " + aSendEvents + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        } // end if

        // The caller's coordinator owns the transaction; a failure is traced and then passed on
        // unchanged, leaving rollback to the caller.
        try {
            // set data to WRITE_ACCESS
            data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

            // set sendEvents
            this.mySendEvents.setValue(aSendEvents);

        } catch (MoAccessException aMoAccessException) {
            Trace.error(this.getClass(),
                    "setSendEvents(boolean aSendEvents, Coordinator aCoordinator)",
                    "Exception caught when trying to set attribute 'sendEvents' to: "
                            + aSendEvents, aMoAccessException);
            // re-throw exception
            throw aMoAccessException;
        }

    } // end method setSendEvents(boolean,Coordinator)

    /*
     * Sets the state attribute and/or sends a state AVC from an event (non
     * public)
     */
    @Override
    public void setState(final StateEvent aFunctionalStateEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setState(StateEvent aStateEvent)", "aStateEvent: "
                            + aFunctionalStateEvent);
        } // end if

        // for comparison of states
        int theCurrentState = this.getStateValue();

        // only set the attribute and fire property change if requested
        if (aFunctionalStateEvent.isValueToBeSet()) {
            Control controlBase = null;
            Coordinator coordinatorBase = null;
            try {
               
                // The OnlyValue check must run before the attribute is written: an OnlyValue event
                // stores the value without an AVC, so the last state already reported to managers
                // is remembered here, and only the first time, because -1 means no unreported
                // value is pending.
                if ((aFunctionalStateEvent.getValueAVC_Property()
                        .getValue().equals(ValueAVC_Property.OnlyValue
                        .getValue()))
                        && (myTrueState == -1)) {
                    myTrueState = theCurrentState;
                }
                // get the old state for the property change
                int theOldState = this.getStateValue();
                
                // get control
                controlBase = Transaction.create();
                // get coordinator
                coordinatorBase = Transaction.getCoordinator(controlBase);
                // set data to WRITE_ACCESS
                data.handleTransaction(coordinatorBase,
                        MoData.WRITE_ACCESS);
                
                // set state property
                this.state.setValue(aFunctionalStateEvent.identifier);
                // commit control
                Transaction.commit(controlBase);

                // notify
                fireStatePropertyChange(aFunctionalStateEvent.identifier,
                        theOldState);

            } catch (Throwable aThrowable) {

                Trace.error(
                        this.getClass(),
                        "setState(StateEvent aStateEvent)",
                        "Throwable caught when trying to set attribute 'state' to: "
                                + aFunctionalStateEvent.identifier
                                + "(= "
                                + SuLib.translateStateValueToString(aFunctionalStateEvent.identifier)
                                + ").", aThrowable);

                // roll back if really necessary
                Transaction.rollback(controlBase);

                return;

            } // end try-catch

        } // end if

        // This block runs even when isValueToBeSet() is false, so an event can send a state AVC
        // without touching the attribute. It is skipped when setting the value failed, because the
        // catch above returns.
        if (aFunctionalStateEvent.isAVC_ToBeSent()) {

            // After a ValueAndAVC event the attribute and the reported state agree again, so no
            // pending reported state is kept.
            if (aFunctionalStateEvent.getValueAVC_Property()
                    .getValue().equals(ValueAVC_Property.ValueAndAVC.getValue())) {
                myTrueState = -1;
            } else if (aFunctionalStateEvent.identifier == theCurrentState) {

                myTrueState = -1;
            } else {

                // Otherwise the AVC announces a state the attribute does not hold, and myTrueState
                // keeps that announced value. For example, with the attribute at 3 and an AVC-only
                // event for 5, myTrueState becomes 5.
                myTrueState = aFunctionalStateEvent.identifier;
            } // end if

            this.pushAVC("state", aFunctionalStateEvent.identifier);

            Trace.debug(this.getClass(), 22,
                    "setState(StateEvent aStateEvent)",
                    "Sending AVC Event - state: "
                            + SuLib.translateStateValueToString(aFunctionalStateEvent.identifier));

        } // end if

    } // end method setState

    /**
     * Set the state attribute within the given transaction, fire a state
     * property change and send a state AVC (non public).
     * 
     * @param aNewState
     *            the new upgrade package state
     * @param anActionHandler
     *            the action handler that wish to update the state
     * @param aCoordinator
     *            the coordinator to assume control over
     * @throws MoAccessException
     */
    public void setState(final int aNewState,
            final ActionHandler anActionHandler,
            final Coordinator aCoordinator) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setState(int aState, ActionHandler anActionHandler, Coordinator aCoordinator",
                    "aNewState: " + aNewState + "\n\tanActionHandler: "
                            + anActionHandler + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        } // end if

         // get the old state for comparison
         int theOldStateValue = this.getStateValue();
         // set data to WRITE_ACCESS
         data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        
         // set the state attribute
         this.state.setValue(aNewState);
         // fire property change
        fireStatePropertyChange(aNewState, theOldStateValue);

        // The attribute is written and an AVC is pushed inside the caller's transaction, so any
        // pending reported state is cleared. The caller owns aCoordinator and commits or rolls
        // back; this method does neither.
        myTrueState = -1;
        // push AVC
        this.pushAVC("state", aNewState);

        Trace.debug(this.getClass(),
                22,
                "setState(int aState, ActionHandler anActionHandler, Coordinator aCoordinator)",
                "Sending AVC Event - state: "
                        + SuLib.translateStateValueToString(aNewState));

    } // end method setState

    /**
     * Set the upgrade package state value (non public).
     * 
     * @param aState
     *            the state number to set
     */
    @Override
    public void setStateValue(final int aState) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStateValue(int aState)", "aState: " + aState);
        }

        Control controlBase = null;
        int theOldState = 0;
        try {
            // get the current value
            theOldState = getStateValue();
            // get control
            controlBase = TransactionServiceImpl.instance()
                    .getTransactionFactory().create(3600);
            // get coordinator
            Coordinator cod = controlBase.getCoordinator();
            // set data to WRITE_ACCESS
            data.handleTransaction(cod, MoData.WRITE_ACCESS);
            // set state property
            this.state.setValue(aState);
            // commit control
            controlBase.getTerminator().commit();

            // notify
            fireStatePropertyChange(aState, theOldState);

            // A state that is both written and announced leaves nothing pending between the
            // attribute and what was reported.
            myTrueState = -1;
            // send AVC
            this.pushAVC("state", aState);
            Trace.suTestLog(this.getClass(), "setStateValue(int aState)",
                    "Sending AVC Event - state: "
                            + SuLib.translateStateValueToString(aState));

            Trace.debug(this.getClass(),
                    22,
                    "setStateValue(int aState)",
                    "Sending AVC Event - state: "
                            + SuLib.translateStateValueToString(aState));

        } catch (Exception aException) {

            Trace.error(this.getClass(), "setStateValue(int aState)",
                    "Exception caught when trying to set Upgrade Package state to "
                            + SuLib.translateStateValueToString(aState) + ", Reason: "
                            + aException.toString(), aException);

            // rollback if really necessary
            rollbackIfNeeded(controlBase);

        } // end try-catch

    } // end method setStateValue

    /**
     * Send a state AVC without setting the state attribute (non-public).
     * 
     * @param aState
     *            the state number to send
     */
    @Override
    public void setStateValueOnlyNotification(final int aState) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStateValueOnlyNotification(int aState)", "aState: "
                            + aState);
        }

        // Only the AVC is sent and the attribute is left as it is, so the announced value is what
        // myTrueState has to keep.
        try {
            myTrueState = aState;
            // send AVC
            this.pushAVC("state", aState);
            Trace.debug(this.getClass(),
                    22,
                    "setStateValueOnlyNotification(int aState)",
                    "Sending AVC Event - state: "
                            + SuLib.translateStateValueToString(aState));

        } catch (Throwable aThrowable) {

            Trace.error(this.getClass(),
                    "setStateValueOnlyNotification(int aState)",
                    "Throwable caught when trying to set Upgrade Package state to "
                            + SuLib.translateStateValueToString(aState) + ", Reason: "
                            + aThrowable.toString(), aThrowable);

        } // end try-catch

    } // end method setStateValueOnlyNotification

    /**
     * Set the upgrade package state value without sending any AVC
     * (non-public).
     * 
     * @param aState
     *            the state number to set
     */
    @Override
    public void setStateValueNoNotification(final int aState) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStateValueNoNotification(int aState)", "aState: "
                            + aState);
        }

        Control controlBase = null;
        int theOldState = 0;
        try {
            // get the current value
            theOldState = getStateValue();

            // Keep the state that was in force before this silent change, but only if none is
            // pending yet, so a chain of silent changes still points back to the first one. With
            // the attribute at 2 and silent sets to 4 and then 6, myTrueState stays 2.
            if (myTrueState == -1) {

                myTrueState = getStateValue();
            } // end if

            // get control
            controlBase = TransactionServiceImpl.instance()
                    .getTransactionFactory().create(3600);
            // get coordinator
            Coordinator cod = controlBase.getCoordinator();
            // set data to WRITE_ACCESS
            data.handleTransaction(cod, MoData.WRITE_ACCESS);
            // set state property
            state.setValue(aState);
            // commit control
            controlBase.getTerminator().commit();

            // fire property change
            fireStatePropertyChange(aState, theOldState);

        } catch (Exception aException) {

            Trace.error(this.getClass(),
                    "setStateValueNoNotification(int aState)",
                    "Exception caught when trying to set Upgrade Package state to "
                            + SuLib.translateStateValueToString(aState) + ", Reason: "
                            + aException.toString(), aException);

            // rollback if really necessary
            rollbackIfNeeded(controlBase);

        } // end try-catch

    } // end method setStateValueNoNotification

    /**
     * Get the upgrade action executing attribute value
     * 
     * @param aContext
     *            the coordinator to assume control over
     * @return the upgrade action executing value
     */
    public int getUpgradeActionExecuting(final Coordinator aContext) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getUpgradeActionExecuting(Coordinator aContext)",
                    "aContext: " + SuLib.toString(aContext));
        }

        // This reads within the caller's transaction context; no write access is taken here.
        return myUpgradeActionExecuting.getValue(aContext);

    } // end method getUpgradeActionExecuting

    /**
     * set the upgrade action executing attribute value.
     * 
     * @param anUpgradeActionExecuting
     *            the upgrade action executing value to set
     * @return true for successful operation, false for operation failure
     */
    public boolean setUpgradeActionExecuting(final int anUpgradeActionExecuting) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setUpgradeActionExecuting(int anUpgradeActionExecuting)",
                    "anUpgradeActionExecuting: " + anUpgradeActionExecuting);
        }

        Control controlBase = null;
        try {

            // get control
            controlBase = TransactionServiceImpl.instance()
                    .getTransactionFactory().create(3600);
            // get coordinator
            Coordinator cod = controlBase.getCoordinator();
            // set data to WRITE_ACCESS
            data.handleTransaction(cod, MoData.WRITE_ACCESS);
            // set upgradeActionExecuting property
            this.myUpgradeActionExecuting.setValue(anUpgradeActionExecuting);
            // commit control
            controlBase.getTerminator().commit();

        } catch (Exception anException) {

            Trace.error(
                    this.getClass(),
                    "setUpgradeActionExecuting(int anUpgradeActionExecuting)",
                    "Exception caught when trying to set UpgradeActionExecuting to "
                            + anUpgradeActionExecuting + ".", anException);

            // rollback if really necessary
            rollbackIfNeeded(controlBase);

            // Failure is reported through the return value instead of an exception, after the
            // transaction has been rolled back.
            return false;
        }

        return true;

    } // end method setUpgradeActionExecuting

    /**
     * Set the step label (non-public).
     * 
     * @param aStepLabel
     *            the step label attribute value
     * @param aFirePropertyChange
     *            true to trigger property change callbacks and false to only set
     *            the property attribute.
     */
    @Override
    public void setStepLabelNoNotification(final String aStepLabel,
            boolean aFirePropertyChange) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStepLabelNoNotification(String aStepLabel, boolean aFirePropertyChange)",
                    "aStepLabel: " + aStepLabel + "\n\taFirePropertyChange: "
                            + aFirePropertyChange);
        }

        Control controlBase = null;
        Coordinator coordinatorBase = null;
        try {
            // get control
            controlBase = Transaction.create();
            // get coordinator
            coordinatorBase = Transaction.getCoordinator(controlBase);
            // set data to WRITE_ACCESS
            data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

            // read the current value (result not used)
            this.myStepLabel.getValue(null);
            // set myStepLabel attribute
            this.myStepLabel.setValue(aStepLabel);

            // commit control
            Transaction.commit(controlBase);

            // The value is committed in either case; the flag only decides whether listeners are
            // told.
            if (aFirePropertyChange) {
                // fire property change
                firePropertyChange(
                        NotifyingUpgradePackagePropertyName.StepLabel,
                        new StepLabel(aStepLabel));
            } // end if

        } catch (Exception anException) {

            Trace.error(
                    this.getClass(),
                    "setStepLabelNoNotification(String aStepLabel, boolean aFirePropertyChange)",
                    "Exception caught when trying to set attribute 'myStepLabel' to: "
                            + aStepLabel, anException);

            // roll back if really necessary
            Transaction.rollback(controlBase);

        } // end try-catch

    } // end method setStepLabelNoNotification

    /*
     * Sets the step label and/or sends a step label AVC from an event (non
     * public)
     */
    @Override
    public void setStepLabel(final StepLabelEvent aStepLabelEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setStepLabel(StepLabelEvent aStepLabelEvent)",
                    "aStepLabelEvent: " + aStepLabelEvent);
        }

        Control controlBase = null;
        Coordinator coordinatorBase = null;
        try {
            String theOldStepLabel = null;

            if (aStepLabelEvent.isValueToBeSet()) {

                // get control
                controlBase = Transaction.create();
                // get coordinator
                coordinatorBase = Transaction.getCoordinator(controlBase);
                // set data to WRITE_ACCESS
                data.handleTransaction(coordinatorBase, MoData.WRITE_ACCESS);

                // This reads inside the same transaction before the write, so it sees the value
                // that is about to be replaced.
                theOldStepLabel = this.getStepLabel(coordinatorBase);

                // set myStepLabel attribute
                this.myStepLabel.setValue(aStepLabelEvent.stepLabel);

                // commit control
                Transaction.commit(controlBase);

            } // end if

            // When no value was set in this call, or the stored label was null, the label is read
            // again without a coordinator. In the first case the event's label is then compared
            // with the value currently held.
            if (theOldStepLabel == null) {

                theOldStepLabel = this.getStepLabel(null);

            }
            
            // send AVC only if the value changed
            if (aStepLabelEvent.isAVC_ToBeSent() && (!theOldStepLabel.equals(aStepLabelEvent.stepLabel))) {

                this.pushAVC(
                        NotifyingUpgradePackagePropertyName.StepLabel.getValue(),
                        aStepLabelEvent.stepLabel);

            }            
            // fire property change
            firePropertyChange(NotifyingUpgradePackagePropertyName.StepLabel,
                    new StepLabel(aStepLabelEvent.stepLabel));

        } catch (Throwable aThrowable) {

            Trace.error(
                    this.getClass(),
                    "setStepLabel(StepLabelEvent aStepLabelEvent)",
                    "Throwable caught when trying to set attribute 'myStepLabel' to: "
                            + aStepLabelEvent.stepLabel, aThrowable);

            // roll back if really necessary
            Transaction.rollback(controlBase);

        } // end try-catch

    } // end method setStepLabel

    /*
     * Sets the supported upgrade types status from an event (non public)
     */
    @Override
    public void setSupportedUpgradeTypesStatus(
            final SupportedUpgradeTypesStatusEvent aSupportedUpgradeTypesStatusEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setSupportedUpgradeTypesStatus(SupportedUpgradeTypesStatusEvent aSupportedUpgradeTypesStatusEvent)",
                    "aSupportedUpgradeTypesStatusEvent: "
                            + aSupportedUpgradeTypesStatusEvent);
        } // end if

        // The event form only unwraps its data; the value is kept in memory and no transaction is
        // used.
        setSupportedUpgradeTypesStatus(aSupportedUpgradeTypesStatusEvent.validSequencesInformation);

    } // end method setSupportedUpgradeTypesStatus

    /**
     * Set the supported upgrade types status (non-public). This value is only
     * held in memory.
     * 
     * @param anValidSequencesInformation
     *            the supported upgrade types status
     */
    @Override
    public void setSupportedUpgradeTypesStatus(
            final ValidSequencesInformation anValidSequencesInformation) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setSupportedUpgradeTypesStatus(ValidSequencesInformation anValidSequencesInformation)",
                    "anValidSequencesInformation: "
                            + anValidSequencesInformation);
        } // end if

        // set supportedUpgradeTypesStatus attribute
        mySupportedUpgradeTypesStatus = anValidSequencesInformation;
    } // end setSupportedUpgradeTypesStatus

    /**
     * set the trace active attribute (non public).
     * 
     * @param aTraceActive
     *            the trace active to set
     * @param aCoordinator
     *            the coordinator to assume control over
     * @throws MoAccessException
     *             re-thrown after being traced
     */
    public void setTraceActive(boolean aTraceActive,
            Coordinator aCoordinator) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setTraceActive(boolean aTraceActive, Coordinator aCoordinator)",
                    "aTraceActive: " + aTraceActive + "\n\taCoordinator: "
                            + SuLib.toString(aCoordinator));
        } // end if

        // traceActive is static and shared by every instance, so only a real change of value does
        // any work, and any one instance can switch it on or off. It is set only after the call
        // succeeds, so a thrown MoAccessException leaves the flag as it was.
        try {
            // act only on a change of value
            if (traceActive == false && aTraceActive == true) {
                setIndividualTraceActive(aTraceActive, aCoordinator);
                traceActive = true;
            } else if (traceActive == true && aTraceActive == false) {
                // Switching off goes through the reset across upgrade package MOs, instead of
                // through this instance only.
                findUpgradePackageMoAndResetIndividualTraceActive(aCoordinator);
                traceActive = false;
            } // end if
        } catch (MoAccessException aMoAccessException) {
            Trace.error(
                    this.getClass(),
                    "setTraceActive(boolean aTraceActive, Coordinator aCoordinator)",
                    "Exception caught when trying to set attribute 'traceActive' to: "
                            + aTraceActive, aMoAccessException);
            // re-throw exception
            throw aMoAccessException;
        }
    }

}
