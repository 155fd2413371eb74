/*
 * Deactivates robust reconfiguration on a worker thread that handles exactly one request. The
 * constructor starts the thread, which blocks on the queue. A caller enqueues a request carrying
 * the saved autoCreatedCVIsTurnedOn value, and the worker then sends the deactivate signal to FRO,
 * announces configCountdown false, restores the saved value, creates a confirm CV as startable,
 * writes a confirmed actionResult and reports idle. On failure the path depends on whether the FRO
 * signal already succeeded: if it did, the failure is only traced as a warning, and if it did not,
 * a rejected result is written. Each handled request ends with CV_Controller being told whether
 * FRO was deactivated.
 */
package se.elnolia.cello.configurationversion.robustreconfiguration.control;

import java.util.EventObject;
import java.util.Vector;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ConfigurationCountdownActivatedDetailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.DeactivateRobustReconfigurationRequestedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.SavingFinalCVEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.robustreconfiguration.event.DeactivateRobustReconfigurationRequestEvent;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationCreator;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;

/**
 * A class that deactivates robust reconfiguration.
 * <p>
 * 
 * The constructor starts a thread that waits for a single deactivation request and handles it.
 */
public class RobustReconfigurationDeactivator extends RobustReconfigurationController implements Runnable {

    /**
     * A queue with deactivation request events.
     */
    private BlockingQueue myQueue = new BlockingQueue( );

    /**
     * Constructor.
     */
    public RobustReconfigurationDeactivator( ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20, "RobustReconfigurationDeactivator( )" );
        }

        // The thread starts as soon as the object is built, and run dequeues only once, so each
        // instance serves a single request; a second request would stay in the queue unhandled.
        new Thread( this, "CMA_RobustReconfigDeactivator_Thread" ).start( );
    }

    /**
     * Sends an event that will activate this deactivator.
     * <p>
     * 
     * @param anAutoCreatedCVIsTurnedOnBackup
     *        a copy of the value of <code>autoCreatedCVIsTurnedOn</code> in CV MO
     */
    public void deactivateRobustReconfigurationRequest( final boolean anAutoCreatedCVIsTurnedOnBackup ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20,
                "deactivateRobustReconfigurationRequest(boolean anAutoCreatedCVIsTurnedOnBackup)",
                new StringBuffer( )
                    .append( "anAutoCreatedCVIsTurnedOnBackup: " )
                    .append( anAutoCreatedCVIsTurnedOnBackup )
                    .toString( ) );
        }

        // The backup value rides inside the event so the worker can restore it later without
        // reading shared state.
        final DeactivateRobustReconfigurationRequestEvent theRequest = new DeactivateRobustReconfigurationRequestEvent(
            this, anAutoCreatedCVIsTurnedOnBackup );

        // Enqueueing returns at once; all handling, including the response to CV_Controller,
        // happens later on the worker thread.
        myQueue.enqueue( theRequest );
    }

    /**
     * Waits for the event that will activate this deactivator. Then handles this event.
     * <p>
     */
    public void run( ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20, "run( )" );
        }

        if ( Trace.valid( getClass( ), 22 ) ) {
            Trace.debug( getClass( ), 22, "run( )",
                "New thread handling deactivation of robust reconfiguration has been started." );
        }

        EventObject theReceivedEvent = null;

        try {
            // Blocks until a request arrives. A request enqueued before the thread reaches this
            // line is still picked up because the queue holds it.
            theReceivedEvent = (EventObject) myQueue.dequeue( );

            if ( Trace.valid( getClass( ), 22 ) ) {
                Trace.debug( getClass( ), 22, "run( )", new StringBuffer( )
                    .append( "Received event: " )
                    .append( theReceivedEvent.getClass( ).getName( ) )
                    .append( "\n\tEventData: " )
                    .append( theReceivedEvent )
                    .toString( ) );
            }

            // Any other event type is only traced as a warning. In that case no actionResult is
            // written and no response is sent to CV_Controller.
            if ( theReceivedEvent instanceof DeactivateRobustReconfigurationRequestEvent ) {
                handleDeactivateRobustReconfigurationRequest( (DeactivateRobustReconfigurationRequestEvent) theReceivedEvent );
            } else {
                Trace.warning( getClass( ), "run( )",
                    new StringBuffer( )
                        .append( "Unexpected event received (ignored)" )
                        .append( "\n\tReceived event: " )
                        .append( theReceivedEvent.getClass( ).getName( ) )
                        .append( "\n\tEventData: " )
                        .append( theReceivedEvent )
                        .toString( ) );
            }
        } catch ( final Throwable throwable ) {
            // Reached when dequeue fails or a throwable escapes the handler, whose own catch
            // clauses cover most failures.
            Trace.error(
                getClass( ),
                "run( )",
                new StringBuffer( )
                    .append( "Exception caught while waiting for an event." )
                    .append( "theRequestEvent: " )
                    .append( theReceivedEvent )
                    .toString( ),
                throwable );

            // Uses the short overload, so the rejection holds only UnspecifiedErrorInformation and
            // the throwable text, with no collected trace information.
            setActionRejectedResult( false, new UnspecifiedErrorInformation( ), throwable.toString( ) );

            // False is always reported here, whether or not the FRO signal had already been sent.
            CV_Controller.instance( ).deactivateRobustReconfigurationResponse( false );
        }

        if ( Trace.valid( getClass( ), 22 ) ) {
            Trace.debug( getClass( ), 22, "run( )",
                "Thread handling the deactivation of robust reconfiguration is now stopped." );
        }

        // Flushed last so the trace of this one-shot thread is written out before the thread ends.
        Trace.flushToTraceFile( );
    }

    /**
     * Creates a CV to be set as the startable CV.
     * <p>
     * 
     * Sets the attribute startableCV to be the name of this CV.
     * 
     * @return The name of the created CV.
     * 
     * @throws MoAccessException
     *         if the method finds that ConfigurationVersionMO is missing
     * @throws ConfigurationVersionException
     *         if the auto creation of confirm CV and setting it
     *         as startable CV fails
     */
    private String createConfirmCV_AndSetAsStartable( ) throws MoAccessException {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace.debug( getClass( ), 20, "createConfirmCV_AndSetAsStartable( )" );
        }

        // The creator collects trace output produced during CV creation, so a failure reported
        // only through the trace can be turned into an exception message.
        final AdditionalInformationCreator additionalInformationCreator = new AdditionalInformationCreator( );

        // Starts empty so the length check in the finally block works even when an exception is
        // thrown before any assignment.
        String aConfircmCV_Name = "";

        try {
            try {
                additionalInformationCreator.activate( );

                // The reason code and comment are fixed for every confirm CV created by this
                // deactivator.
                aConfircmCV_Name = createCV_AndSetAsStartable( "CC", "Robust reconfig: auto created confirm CV" );

                // A non-empty name is the only success case; the empty branch builds the failure
                // message from the collected trace errors.
                if ( aConfircmCV_Name.length( ) > 0 ) {
                    // Success, method will now return the name of the created CV.
                } else {
                    final Vector traceErrors = additionalInformationCreator
                        .getAdditionalInformations( )
                        .getTraceErrors( );

                    // With no collected trace error there is no detail to report, so a generic
                    // message is used.
                    if ( traceErrors.isEmpty( ) ) {
                        throw new ConfigurationVersionException( new StringBuffer( )
                            .append( "Class name: " )
                            .append( getClass( ) )
                            .append( "\n\tcreateConfirmCV_AndSetAsStartable( )" )
                            .append( "\n\tAuto creation of confirm CV and setting it as startable CV has failed." )
                            .toString( ) );
                    }

                    // Only the first collected trace error is reported; any later ones are not
                    // included in the message.
                    final TraceError traceError = (TraceError) traceErrors.firstElement( );

                    final Throwable throwable = traceError.getException( );

                    // Without an attached exception, the message uses the class, method and slogan
                    // of the trace error; otherwise the exception is appended as well.
                    if ( null == throwable ) {
                        throw new ConfigurationVersionException( new StringBuffer( )
                            .append( "Class name: " )
                            .append( traceError.getClassName( ) )
                            .append( "\n\t" )
                            .append( traceError.getMethod( ) )
                            .append( "\n\t" )
                            .append( traceError.getSlogan( ) )
                            .toString( ) );
                    }

                    throw new ConfigurationVersionException( new StringBuffer( )
                        .append( "Class name: " )
                        .append( traceError.getClassName( ) )
                        .append( "\n\t" )
                        .append( traceError.getMethod( ) )
                        .append( "\n\t" )
                        .append( traceError.getSlogan( ) )
                        .append( "Throwable: " )
                        .append( throwable )
                        .toString( ) );
                }
            } catch ( final MoAccessException moAccessException ) {
                // MoAccessException is rethrown unchanged so the caller's MoAccessException branch
                // handles it. Every other throwable, including the ConfigurationVersionExceptions
                // thrown just above, lands in the next catch, is traced and is wrapped again.
                // Because the method declares only MoAccessException, the wrapper escapes
                // unchecked.
                throw moAccessException;
            } catch ( final Throwable throwable ) {
                Trace
                    .error( getClass( ), "createConfirmCV_AndSetAsStartable( )", "Throwable caught.", throwable );

                throw new ConfigurationVersionException( new StringBuffer( )
                    .append( "Class name: " )
                    .append( getClass( ).getName( ) )
                    .append( "\n\tcreateConfirmCV_AndSetAsStartable( )" )
                    .append( "\n\tThrowable caught." )
                    .append( "\n\tThrowable: " )
                    .append( throwable )
                    .append( "\n\tThrowable data: " )
                    .append( throwable.toString( ) )
                    .toString( ) );
            }

            return aConfircmCV_Name;
        } finally {
            // Runs on every path, so trace collection always stops here. An empty name at this
            // point covers both the empty-result case and any exception, and either one leads to
            // the warning.
            additionalInformationCreator.deactivate( );

            if ( aConfircmCV_Name.length( ) == 0 ) {
                Trace.warning( getClass( ), "createConfirmCV_AndSetAsStartable( )",
                    "Auto creation of confirm CV and setting it as startable CV has failed." );
            }
        }
    }

    /**
     * Handles a deactivate robust reconfiguration request.
     * <p>
     * 
     * @param aDeactivateRobustReconfigurationRequestEvent
     *        a DeactivateRobustReconfigurationRequestEvent
     */
    private void handleDeactivateRobustReconfigurationRequest(
        final DeactivateRobustReconfigurationRequestEvent aDeactivateRobustReconfigurationRequestEvent ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace
                .debug(
                    getClass( ),
                    20,
                    "handleDeactivateRobustReconfigurationRequest(DeactivateRobustReconfigurationRequestEvent aDeactivateRobustReconfigurationRequestEvent)",
                    new StringBuffer( )
                        .append( "aDeactivateRobustReconfigurationRequestEvent: " )
                        .append( aDeactivateRobustReconfigurationRequestEvent )
                        .toString( ) );
        }

        // Collects trace infos, warnings and errors during the whole request, so the final
        // actionResult can include them.
        final AdditionalInformationCreator additionalInformationCreator = new AdditionalInformationCreator( );

        // Becomes true only when the signal send returns without exception. It selects the failure
        // path and is the value reported to CV_Controller.
        boolean hasBeenDeactivatedInFro = false;

        // Stays null until the confirm CV step returns, which lets the warning handler tell
        // whether that step was reached.
        String confirmCV_Name = null;

        try {
            additionalInformationCreator.activate( );

            setDetailedActivity( NotifyingConfigurationVersionPropertyName.DetailedActivity,
                new DeactivateRobustReconfigurationRequestedEvent( this ) );

            // False asks FRO to deactivate the countdown. If this throws, the flag stays false and
            // the request ends as a rejection.
            sendSignalOsaCvSetCountdownActivationReq( false );
            hasBeenDeactivatedInFro = true;

            // The configCountdown false change is announced only after FRO has accepted the
            // deactivation.
            configCountdownValueChanged( new Boolean( false ) );

            // Restores the value saved by the requester; a false backup leaves the attribute as it
            // is.
            restoreAutoCreatedCvIsTurnedOn( aDeactivateRobustReconfigurationRequestEvent.autoCreatedCVIsTurnedOnBackup );

            setDetailedActivity( NotifyingConfigurationVersionPropertyName.DetailedActivity, new SavingFinalCVEvent(
                this ) );

            // A failed creation surfaces as an exception, so with the flag already true it leads
            // to the warning path, not a rejection.
            confirmCV_Name = createConfirmCV_AndSetAsStartable( );

            // Collection stops before the container is read, so the result holds exactly what was
            // traced up to this point; the finally block stops it again harmlessly on this path.
            additionalInformationCreator.deactivate( );

            setActionConfirmedResult( false, additionalInformationCreator.getAdditionalInformations( ),
                confirmCV_Name );

            // Detailed activity is set to idle before main activity, as in the warning path.
            setDetailedActivity( NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent( this ) );
            setMainActivity( NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent( this ) );
        } catch ( final MoAccessException moAccessException ) {
            // Unlike other throwables, a MoAccessException is not traced as an error here before
            // failure handling.
            handleFailureAtDeactivateRobustReconfigurationRequest( additionalInformationCreator,
                hasBeenDeactivatedInFro, confirmCV_Name, moAccessException.toString( ) );
            // The return still runs the finally block, so the response to CV_Controller is sent on
            // success and on failure alike.
            return;
        } catch ( final Throwable throwable ) {
            Trace.error( getClass( ),
                "handleDeactivateRobustReconfigurationRequest(DeactivateRobustReconfigurationRequestEvent "
                    + "aDeactivateRobustReconfigurationRequestEvent)",
                "Throwable caught,", throwable );

            handleFailureAtDeactivateRobustReconfigurationRequest( additionalInformationCreator,
                hasBeenDeactivatedInFro, confirmCV_Name, throwable.toString( ) );
            return;

        } finally {
            additionalInformationCreator.deactivate( );

            confirmCV_Name = null;

            Trace.flushToTraceFile( );

            // Sent once per handled request with the FRO flag, so it can be true even when the
            // actionResult reports a failure in a later step.
            CV_Controller.instance( ).deactivateRobustReconfigurationResponse( hasBeenDeactivatedInFro );
        }
    }

    /**
     * Handles failures and warnings at deactivate robust reconfiguration.
     * <p>
     * 
     * @param anAdditionalInformationCreator
     *        an AdditionalInformationCreator containing any additional information from the trace.
     * @param aRobustReconfigurationHasBeenDeactivatedInFro
     *        specifies whether robust reconfiguration has already been deactivated in FRO, or not
     * @param aConfirmCV_Name
     *        name of the created confirm CV. May be null.
     * @param anExceptionToString
     *        the string version (result from the method toString) of the caught exception
     */
    private void handleFailureAtDeactivateRobustReconfigurationRequest(
        final AdditionalInformationCreator anAdditionalInformationCreator,
        final boolean aRobustReconfigurationHasBeenDeactivatedInFro, final String aConfirmCV_Name,
        final String anExceptionToString ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace
                .debug(
                    getClass( ),
                    20,
                    "handleFailureAtDeactivateRobustReconfigurationRequest(AdditionalInformationCreator anAdditionalInformationCreator, boolean "
                        + "aRobustReconfigurationHasBeenActivatedInFro, String aConfirmCV_Name, String anExceptionToString)",
                    new StringBuffer( )
                        .append( "anAdditionalInformationCreator: " )
                        .append( anAdditionalInformationCreator )
                        .append( "\n\taRobustReconfigurationHasBeenDeactivatedInFro: " )
                        .append( aRobustReconfigurationHasBeenDeactivatedInFro )
                        .append( "\n\taConfirmCV_Name: " )
                        .append( aConfirmCV_Name )
                        .append( "\n\tanExceptionToString: " )
                        .append( anExceptionToString )
                        .toString( ) );
        }

        try {
            // Once FRO has deactivated, a later failure goes to the warning handler rather than
            // producing a rejected result.
            if ( aRobustReconfigurationHasBeenDeactivatedInFro ) {
                handleWarningAtDeactivateRobustReconfigurationRequest( anAdditionalInformationCreator,
                    aConfirmCV_Name, anExceptionToString );
            } else {
                anAdditionalInformationCreator.deactivate( );

                // The rejection gets the collected trace information, an empty CV name,
                // UnspecifiedErrorInformation and the exception text.
                setActionRejectedResult( false, anAdditionalInformationCreator.getAdditionalInformations( ), "",
                    new UnspecifiedErrorInformation( ), anExceptionToString );

                // Detailed activity first reports the failure and then returns to the
                // countdown-activated state, because the FRO signal did not go through.
                setDetailedActivity( NotifyingConfigurationVersionPropertyName.DetailedActivity,
                    new ExecutionFailedEvent( this ) );

                setDetailedActivity( NotifyingConfigurationVersionPropertyName.DetailedActivity,
                    new ConfigurationCountdownActivatedDetailedEvent( this ) );
            }
        } catch ( final Throwable throwable ) {
            // A throwable from failure handling is traced and swallowed, so the caller's finally
            // block still sends the response.
            Trace.error(
                getClass( ),
                "handleFailureAtDeactivateRobustReconfigurationRequest(AdditionalInformationCreator "
                    + "anAdditionalInformationCreator, boolean aRobustReconfigurationHasBeenDeactivatedInFro, "
                    + "String aConfirmCV_Name, String anExceptionToString)",
                new StringBuffer( )
                    .append( "Throwable caught,\n\t" )
                    .append( "anAdditionalInformationCreator: " )
                    .append( anAdditionalInformationCreator )
                    .append( "\n\taRobustReconfigurationHasBeenDeactivatedInFro: " )
                    .append( aRobustReconfigurationHasBeenDeactivatedInFro )
                    .append( "\n\tanExceptionToString: " )
                    .append( anExceptionToString )
                    .toString( ),
                throwable );
        }
    }

    /**
     * Handles warnings at deactivate robust reconfiguration.
     * <p>
     * 
     * @param anAdditionalInformationCreator
     *        an AdditionalInformationCreator containing any additional information from the trace.
     * @param aConfirmCV_Name
     *        name of the created confirm CV. May be null.
     * @param anExceptionToString
     *        the string version (result from the method toString) of the caught exception
     */
    private void handleWarningAtDeactivateRobustReconfigurationRequest(
        final AdditionalInformationCreator anAdditionalInformationCreator, final String aConfirmCV_Name,
        final String anExceptionToString ) {

        if ( Trace.valid( getClass( ), 20 ) ) {
            Trace
                .debug(
                    getClass( ),
                    20,
                    "handleWarningAtDeactivateRobustReconfigurationRequest(AdditionalInformationCreator "
                        + "anAdditionalInformationCreator, String aConfirmCV_Name, String anExceptionToString)",
                    new StringBuffer( )
                        .append( "anAdditionalInformationCreator: " )
                        .append( anAdditionalInformationCreator )
                        .append( "\n\taConfirmCV_Name: " )
                        .append( aConfirmCV_Name )
                        .append( "\n\tanExceptionToString: " )
                        .append( anExceptionToString )
                        .toString( ) );
        }

        // The original failure is kept only in this warning trace, not in any actionResult.
        Trace.warning(
            getClass( ),
            "handleWarningAtDeactivateRobustReconfigurationRequest(AdditionalInformationCreator "
                + "anAdditionalInformationCreator, String aConfirmCV_Name, String anExceptionToString)",
            new StringBuffer( )
                .append( "Throwable caught and ignored." )
                .append( "\n\tThrowable info: " )
                .append( anExceptionToString )
                .toString( ) );

        anAdditionalInformationCreator.deactivate( );

        // A null name means the failure came before or during confirm CV creation, so no result
        // was written yet; a confirmed result with an empty CV name is written and the state goes
        // to idle. With a non-null name the confirmed result was already written and nothing more
        // is done. Example: if creation throws, the name stays null and this branch runs.
        if ( null == aConfirmCV_Name ) {
            anAdditionalInformationCreator.deactivate( );

            setActionConfirmedResult( false, anAdditionalInformationCreator.getAdditionalInformations( ), "" );
            setDetailedActivity( NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent( this ) );
            setMainActivity( NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent( this ) );
        }
    }
}
