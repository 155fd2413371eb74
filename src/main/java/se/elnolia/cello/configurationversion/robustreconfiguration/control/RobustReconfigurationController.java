/*
 * Shared helpers that subclasses combine to switch robust reconfiguration on or off: announcing
 * configCountdown changes to progress listeners, sending the countdown activation signal and
 * checking its status, creating a CV that becomes the startable CV while keeping the previous one
 * as rollback data, restoring autoCreatedCVIsTurnedOn, and writing a confirmed or rejected
 * actionResult. No state is kept in fields; every helper reaches the MO, the signal proxy or the
 * progress handler through a singleton or service lookup at call time. Failures in the CV creation
 * and signal helpers propagate as MoAccessException, while the restore and actionResult helpers
 * trace any throwable and return normally, so a caller's sequence continues past them.
 */
package se.elnolia.cello.configurationversion.robustreconfiguration.control;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.ResponseConfirmedEvent;
import se.elnolia.cello.configurationversion.base.ResponseRejectedInfoEvent;
import se.elnolia.cello.configurationversion.configcountdown.ConfigCountdownActivatedEvent;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoImpl;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionActivateRobustReconfigurationInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionDeactivateRobustReconfigurationInformation;
import se.elnolia.cello.configurationversion.main.util.CV_ActionResultCreator;
import se.elnolia.cello.configurationversion.robustreconfiguration.event.ActivateRobustReconfigurationConfirmedEvent;
import se.elnolia.cello.configurationversion.robustreconfiguration.event.ActivateRobustReconfigurationRejectedEvent;
import se.elnolia.cello.configurationversion.robustreconfiguration.event.DeactivateRobustReconfigurationConfirmedEvent;
import se.elnolia.cello.configurationversion.robustreconfiguration.event.DeactivateRobustReconfigurationRejectedEvent;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationContainer;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Common base class for controllers that activate or deactivate robust reconfiguration.
 */
public abstract class RobustReconfigurationController extends CV_SubFunctionController {

    /**
     * Constructor.
     */
    public RobustReconfigurationController( ) {

        // The trace guard at level 20 keeps the message from being built when that level is off;
        // every method in this class opens with the same pattern.
        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20, "RobustReconfigurationStatusController( )" );
        }
    }

    /**
     * Fires a property change event pertinent to an value change of the attribute configCountdown.
     * <p>
     * 
     * Called when the value of the attribute configCountdown has changed.
     * 
     * @param anIsActive
     *        the new value of configCountdown
     */
    protected void configCountdownValueChanged( final Boolean anIsActive ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug(
                getClass( ),
                20,
                "configCountdownValueChanged(Boolean anIsActive)",
                new StringBuffer( ).append( "anIsActive: " ).append( anIsActive ).toString( ) );
        }

        // Listeners on the progress handler receive a ConfigCountdownActivated property change
        // whose event carries this controller as source and the new Boolean value, which is passed
        // through unchanged.
        CV_ProgressInformationHandler.instance( ).firePropertyChange(
            NotifyingConfigurationVersionPropertyName.ConfigCountdownActivated,
            new ConfigCountdownActivatedEvent( this, anIsActive ) );
    }

    /**
     * Creates a CV containing the value of the attribute startableCV when this method was called and sets the
     * attribute startableCV to be the name of this CV.
     * <p>
     * 
     * Also sets the rollback data for the upgrade rollback CV to the name of the startableCV when this method was
     * called.
     * 
     * @param aReason
     *        a string specifying the reason for the auto creation
     * @param aComment
     *        a string specifying the comment for the auto creation
     * 
     * @return The name of the created CV. Length 0 if an error occurs.
     * 
     * @throws MoAccessException
     *         if the method finds that ConfigurationVersionMO is missing
     */
    protected String createCV_AndSetAsStartable( final String aReason, final String aComment ) throws MoAccessException {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20,
                "createCV_AndSetAsStartable(String aReason, String aComment)",
                new StringBuffer( )
                    .append( "aReason: " )
                    .append( aReason )
                    .append( "\n\taComment: " )
                    .append( aComment )
                    .toString( ) );
        }

        // The MO handler is looked up on each call, so this helper works on whatever handler the
        // service finder currently returns.
        final ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
            .getConfigurationVersionMO_HandlerInterface( );

        // The startable CV must be read before the create call, because that call replaces
        // startableCV; the name read here is the one later stored as rollback data. Example:
        // startable "A", created "B" gives startableCV "B" with rollback data "A".
        final String startableCV = configurationVersionMO_HandlerInterface.getStartableCV( );
        final String createdCvName = configurationVersionMO_HandlerInterface.createConfigCountdownCVAndSetStartable(
            aReason, aComment );

        // An empty name is how the handler reports a failed creation; only a non-empty name leads
        // to the rollback data write, so a failed creation leaves the rollback data as it was.
        if ( createdCvName.length( ) > 0 ) {
            configurationVersionMO_HandlerInterface.setRollbackDataForUpgradeRollbackCV( startableCV );
        }

        // The name is returned even when empty, so callers must test its length rather than expect
        // an exception for this kind of failure.
        return createdCvName;
    }

    /**
     * Restores the value of the attribute autoCreatedCVIsTurnedOn to its original value. Sets the attribute to true if
     * anAutoCreatedCVIsTurnedOnBackup is true.
     * <p>
     * 
     * @param anAutoCreatedCVIsTurnedOnBackup
     *        the original value of the attribute autoCreatedCVIsTurnedOn
     */
    protected void restoreAutoCreatedCvIsTurnedOn( final boolean anAutoCreatedCVIsTurnedOnBackup ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug(
                getClass( ),
                20,
                "restoreAutoCreatedCvIsTurnedOn(boolean anAutoCreatedCVIsTurnedOnBackup)",
                new StringBuffer( )
                    .append( "anAutoCreatedCVIsTurnedOnBackup: " )
                    .append( anAutoCreatedCVIsTurnedOnBackup )
                    .toString( ) );
        }

        // Only a true backup leads to a write; with false the method does nothing, so the
        // attribute is never set to false here.
        if ( anAutoCreatedCVIsTurnedOnBackup ) {
            final ConfigurationVersionMoExtension configurationVersionMoExtension = ConfigurationVersionMoImpl.instance( );

            Control control = null;

            try {
                // The write runs in a transaction of its own, created, used and committed within
                // this method, independent of any transaction the caller holds.
                control = Transaction.create( 180 );

                configurationVersionMoExtension.setAutoCreatedCVIsTurnedOn(
                    anAutoCreatedCVIsTurnedOnBackup,
                    Transaction.getCoordinator( control ) );

                // Commit comes last, so a throwable from the setter or from the commit both end in
                // the rollback branch below.
                Transaction.commit( control );
            } catch ( final Throwable throwable ) {
                Trace.warning(
                    getClass( ),
                    "restoreAutoCreatedCvIsTurnedOn(boolean anAutoCreatedCVIsTurnedOnBackup)",
                    new StringBuffer( )
                        .append(
                            "Throwable caught when trying to restore value of attribute autoCreatedCVIsTurnedOn in the CV MO,"
                                + "value to be restored: " )
                        .append( anAutoCreatedCVIsTurnedOnBackup )
                        .append( "Throwable: " )
                        .append( throwable )
                        .toString( ) );

                // After the rollback the throwable is not rethrown; the caller cannot tell from
                // the return whether the restore took effect and has only the warning trace.
                Transaction.rollback( control );
            }
        }
    }

    /**
     * Sends signal OSA_cv_setCountdownActivation_req to FRO.
     * <p>
     * 
     * @param aConfigCountdownToBeActivated
     *        the value of aConfigCountdownToBeActivated in the signal.
     * 
     * @throws MoAccessException
     *         if sending the signal fails
     */
    protected void sendSignalOsaCvSetCountdownActivationReq( final boolean aConfigCountdownToBeActivated )
        throws MoAccessException {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug(
                getClass( ),
                20,
                "sendSignalOsaCvSetCountdownActivationReq(boolean aConfigCountdownToBeActivated)",
                new StringBuffer( )
                    .append( "aConfigCountdownToBeActivated: " )
                    .append( aConfigCountdownToBeActivated )
                    .toString( ) );
        }

        // The proxy is fetched from the service locator repository on every call and cast to the
        // proxy interface type.
        final OsaCvMgmntProxyAccess osaCvMgmntProxyAccess = (OsaCvMgmntProxyAccess) ServiceLocatorFacade
            .getRepository( )
            .getService( OsaCvMgmntProxyAccess.class );

        // The send call returns an int status rather than throwing; the status is not inspected
        // here.
        final int result = osaCvMgmntProxyAccess.sendOsaCvSetCountdownActivationReq( aConfigCountdownToBeActivated );

        final SignalHandler signalHandler = new SignalHandler( );
        // SignalHandler.checkResult is the only step after the send, so any MoAccessException for
        // a failed send is raised from there and reaches the caller.
        signalHandler.checkResult( result );
    }

    /**
     * Sets the attribute actionResult.
     * <p>
     * 
     * @param anIsActivation
     *        true if the action is an activation, otherwise a deactivation
     * @param anAdditionalInformationContainer
     *        an container with additional information
     * @param aCV_Name
     *        the name of the CV that is to be used later on
     */
    protected void setActionConfirmedResult( final boolean anIsActivation,
        final AdditionalInformationContainer anAdditionalInformationContainer, final String aCV_Name ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20,
                "setActionResult(boolean anIsActivation, AdditionalInformationContainer anAdditionalInformationContainer)",
                new StringBuffer( )
                    .append( "anIsActivation: " )
                    .append( anIsActivation )
                    .append( "\n\tanAdditionalInformationContainer: " )
                    .append( anAdditionalInformationContainer )
                    .append( "\n\taCV_Name: " )
                    .append( aCV_Name )
                    .toString( ) );
        }

        try {
            final ResponseConfirmedEvent theConfirmedEvent;
            final CV_ActionResultDataTypeOfInvokedActionValue dataTypeOfInvokedActionValue;

            // The flag picks matching pairs: an activation gets the activate confirmed event and
            // the activate invoked-action type, anything else the deactivate pair. Both events
            // take trace infos, trace warnings and the CV name, but no trace errors.
            if ( anIsActivation ) {
                theConfirmedEvent = new ActivateRobustReconfigurationConfirmedEvent(
                    this, anAdditionalInformationContainer.getTraceInfos( ),
                    anAdditionalInformationContainer
                        .getTraceWarnings( ), aCV_Name );

                dataTypeOfInvokedActionValue = new InvokedActionActivateRobustReconfigurationInformation( );
            } else {
                theConfirmedEvent = new DeactivateRobustReconfigurationConfirmedEvent(
                    this,
                    anAdditionalInformationContainer
                        .getTraceInfos( ),
                    anAdditionalInformationContainer
                        .getTraceWarnings( ),
                    aCV_Name );

                dataTypeOfInvokedActionValue = new InvokedActionDeactivateRobustReconfigurationInformation( );
            }

            // The event and the invoked-action type are handed together to a new
            // CV_ActionResultCreator, which builds the actionResult from them.
            new CV_ActionResultCreator( ).createActionResult(
                theConfirmedEvent, dataTypeOfInvokedActionValue );
        } catch ( final Throwable throwable ) {
            // Any throwable, including a NullPointerException from a null container, is traced as
            // an error and swallowed, so the caller proceeds as if the result had been written.
            Trace.error(
                getClass( ),
                "setActionConfirmedResult(boolean anIsActivation, AdditionalInformationContainer "
                    + "anAdditionalInformationContainer, String aCV_Name)",
                new StringBuffer( )
                    .append( "Throwable caugth when attempting to set the attribute actionResult (ignored)" )
                    .append( "\n\tanIsActivation: " )
                    .append( anIsActivation )
                    .append( "\n\tanAdditionalInformationContainer: " )
                    .append( anAdditionalInformationContainer )
                    .append( "\n\taCV_Name: " )
                    .append( aCV_Name )
                    .toString( ),
                throwable );
        }
    }

    /**
     * Sets the attribute actionResult.
     * <p>
     * 
     * @param anIsActivation
     *        true if the action is an activation, otherwise a deactivation
     * @param anActionInformationResultErrorInformation
     *        the error information
     * @param anAdditionalInformationToActionInformation
     *        other information than the error information
     */
    protected void setActionRejectedResult( final boolean anIsActivation,
        final ActionInformationResultErrorInformation anActionInformationResultErrorInformation,
        final String anAdditionalInformationToActionInformation ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20,
                "setActionRejectedResult(boolean anIsActivation, ActionInformationResultErrorInformation "
                    + "anActionResultErrorInformation, String anAdditionalInformationToActionInformation)",
                new StringBuffer( )
                    .append( "anIsActivation: " )
                    .append( anIsActivation )
                    .append( "\n\tanActionInformationResultErrorInformation: " )
                    .append( anActionInformationResultErrorInformation )
                    .append( "\n\tanAdditionalInformationToActionInformation: " )
                    .append( anAdditionalInformationToActionInformation )
                    .toString( ) );
        }

        // Delegates with a new, empty AdditionalInformationContainer and an empty CV name, so the
        // rejected event carries only the error information and the extra text, with no collected
        // trace infos, warnings or errors.
        setActionRejectedResult(
            anIsActivation, new AdditionalInformationContainer( ), "", anActionInformationResultErrorInformation,
            anAdditionalInformationToActionInformation );
    }

    /**
     * Sets the attribute actionResult.
     * <p>
     * 
     * @param anIsActivation
     *        true if the action is an activation, otherwise a deactivation
     * @param anAdditionalInformationContainer
     *        an container with additional information
     * @param aCV_Name
     *        the name of the CV that is to be used later on
     * @param anActionInformationResultErrorInformation
     *        the error information
     * @param anAdditionalInformationToActionInformation
     *        other information than the error information
     */
    protected void setActionRejectedResult( final boolean anIsActivation,
        final AdditionalInformationContainer anAdditionalInformationContainer, final String aCV_Name,
        final ActionInformationResultErrorInformation anActionInformationResultErrorInformation,
        final String anAdditionalInformationToActionInformation ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20,
                "setActionRejectedResult(boolean anIsActivation, "
                    + "AdditionalInformationContainer anAdditionalInformationContainer, String "
                    + "aCV_Name, ActionInformationResultErrorInformation "
                    + "anActionResultErrorInformation, String anAdditionalInformationToActionInformation)",
                new StringBuffer( )
                    .append( "anIsActivation: " )
                    .append( anIsActivation )
                    .append( "\n\tanAdditionalInformationContainer: " )
                    .append( anAdditionalInformationContainer )
                    .append( "\n\taCV_Name: " )
                    .append( aCV_Name )
                    .append( "\n\tanActionInformationResultErrorInformation: " )
                    .append( anActionInformationResultErrorInformation )
                    .append( "\n\tanAdditionalInformationToActionInformation: " )
                    .append( anAdditionalInformationToActionInformation )
                    .toString( ) );
        }

        try {
            final ResponseRejectedInfoEvent theErrorInfoEvent;
            final CV_ActionResultDataTypeOfInvokedActionValue dataTypeOfInvokedActionValue;

            // Rejected events carry trace errors in addition to infos and warnings. Only the
            // activation variant receives aCV_Name; for a deactivation the name appears only in
            // the traces.
            if ( anIsActivation ) {
                theErrorInfoEvent = new ActivateRobustReconfigurationRejectedEvent(
                    this, anAdditionalInformationContainer.getTraceInfos( ),
                    anAdditionalInformationContainer.getTraceWarnings( ),
                    anAdditionalInformationContainer.getTraceErrors( ),
                    anActionInformationResultErrorInformation,
                    anAdditionalInformationToActionInformation,
                    aCV_Name );

                dataTypeOfInvokedActionValue = new InvokedActionActivateRobustReconfigurationInformation( );
            } else {
                theErrorInfoEvent = new DeactivateRobustReconfigurationRejectedEvent(
                    this, anAdditionalInformationContainer.getTraceInfos( ),
                    anAdditionalInformationContainer.getTraceWarnings( ),
                    anAdditionalInformationContainer.getTraceErrors( ),
                    anActionInformationResultErrorInformation,
                    anAdditionalInformationToActionInformation );

                dataTypeOfInvokedActionValue = new InvokedActionDeactivateRobustReconfigurationInformation( );
            }

            // Built the same way as in the confirmed case, pairing the event with the
            // invoked-action type chosen above.
            new CV_ActionResultCreator( ).createActionResult(
                theErrorInfoEvent, dataTypeOfInvokedActionValue );
        } catch ( final Throwable throwable ) {
            // As with the confirmed result, a throwable here is traced and ignored, so a rejection
            // that cannot be written leaves no other sign to the caller.
            Trace.error(
                getClass( ),
                "setActionRejectedResult(boolean anIsActivation, AdditionalInformationContainer"
                    + " anAdditionalInformationContainer, String aCV_Name, "
                    + "ActionInformationResultErrorInformation anActionInformationResultErrorInformation, "
                    + "String anAdditionalInformationToActionInformation, String aCV_Name)",
                new StringBuffer( )
                    .append( "Throwable caugth when attempting to set the attribute actionResult (ignored).\n\t" )
                    .append( "anIsActivation: " )
                    .append( anIsActivation )
                    .append( "\n\tanAdditionalInformationContainer: " )
                    .append( anAdditionalInformationContainer )
                    .append( "\n\taCV_Name: " )
                    .append( aCV_Name )
                    .append( "\n\tanActionResultErrorInformation: " )
                    .append( anActionInformationResultErrorInformation )
                    .append( "\n\tanAdditionalInformationToActionInformation: " )
                    .append( anAdditionalInformationToActionInformation )
                    .toString( ),
                throwable );
        }
    }
}
