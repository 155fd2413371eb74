/*
 * Resets the restore supervision timer while a downloaded backup configuration version is being
 * restored, and reports each step through the shared CV_ProgressInformationHandler singleton.
 * changeRestoreConfirmationTimeout announces its main and detailed activities, checks the minute
 * value, converts it to seconds for the inherited setRestoreSupervisionTimer, and then publishes
 * the deadline in milliseconds. On failure it fires an ExecutionFailedEvent and rethrows:
 * IllegalInputDataException as it is, anything else wrapped in
 * ChangeRestoreConfirmationTimeoutException. Whether the call succeeds or fails, the finally block
 * sets the activities back to awaiting restore confirmation and restoring the downloaded backup,
 * then flushes the trace.
 */
package se.elnolia.cello.configurationversion.changerestoreconfirmationtimeout;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.AwaitingRestoreConfirmationEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutingBlockingActionEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.ChangingRestoreConfirmationTimeoutEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.RestoringDownloadedBackupCV_Event;
import se.elnolia.cello.configurationversion.main.event.restoreconfirmationdeadline.RestoreConfirmationDeadlineEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 *
 * This class handles the CV_Main state ChangingRestoreConfirmationTimeout.
 * It contains the actions needed to reset the restore supervision timer.
 *
 */
public class ChangeRestoreConfirmationTimeout
    extends CV_SubFunctionController {
    /**
     * Adds nothing beyond a level-20 debug trace of the construction.
     */
    public ChangeRestoreConfirmationTimeout() {
        if (Trace.valid(getClass(),
                               20))
            Trace.debug(getClass(),
                               20, "ChangeRestoreConfirmationTimeout()");
    }

  /**
   *
   * Sets the restore supervision timer to the given number of minutes.
   *
   * @param aTimeoutValueInMinutes timeout in minutes, 1 to 1440
   * @throws ChangeRestoreConfirmationTimeoutException
   * @throws IllegalInputDataException if the value is out of range
   *
   */
    public void changeRestoreConfirmationTimeout(int aTimeoutValueInMinutes) throws
    ChangeRestoreConfirmationTimeoutException,
        IllegalInputDataException {
        // The Trace.valid guard means the StringBuffer message is only built when level-20 tracing
        // is enabled for this class.
        if (Trace.valid(getClass(),
                               20)) {
            Trace.debug(getClass(),
                               20,
                               "changeRestoreConfirmationTimeout(int aTimerValueInMinutes)",
                               new StringBuffer().append("aTimeoutValueInMinutes: ").
                               append(aTimeoutValueInMinutes).toString());
        }
        // Accepted input is 1 to 1440 minutes, which is one day. A value of 0, any negative value,
        // or 1441 and above takes the else branch, which throws IllegalInputDataException with a
        // ValueOutOfRangeException attached. The try also covers the opening events, so a failure
        // while firing them still goes through the catch blocks and the finally block.
        try {
            // Listeners first see the main activity change, then a detailed activity saying a
            // blocking action is in progress.
            CV_ProgressInformationHandler.instance()
                .firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity,
                                    new ChangingRestoreConfirmationTimeoutEvent(this));
            CV_ProgressInformationHandler.instance()
                .firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                                    new ExecutingBlockingActionEvent(this));

            // Local actions

            if ( (aTimeoutValueInMinutes > 0) &&
                (aTimeoutValueInMinutes < 1441)) {
//      Recalculate the time to seconds.
                int waitingTimeInSeconds = aTimeoutValueInMinutes * 60;

//      Set timer.
                setRestoreSupervisionTimer(waitingTimeInSeconds);

                // This point is reached only after the timer was set. For example, 30 minutes
                // gives 1800 seconds to the timer and 1,800,000 ms in the
                // RestoreConfirmationDeadlineEvent below. The largest accepted value, 1440, gives
                // 86,400 s and 86,400,000 ms, which still fits in an int. The trace here uses
                // level 22, not 20.
                if (Trace.valid(getClass(),
                                       22)) {
                    Trace.
                        debug(getClass(),
                              22,
                              "changeRestoreConfirmationTimeout(int aTimeoutValueInMinutes)",
                              new StringBuffer().append(
                    "The restore confirmation deadline has been set by adding ").
                                  append(aTimeoutValueInMinutes).append(
                        " minutes to current time.")
                              .toString());
                }
//      Notify timer value.
                CV_ProgressInformationHandler.instance()
                    .firePropertyChange(NotifyingConfigurationVersionPropertyName.
                                        RestoreConfirmationDeadline,
                                        new RestoreConfirmationDeadlineEvent(this,
                    waitingTimeInSeconds * 1000));
            }
            else
                throw new IllegalInputDataException(new StringBuffer().
                    append(
                    "The input parameter aTimeoutValueInMinutes must contain a value that is").
                    append("greater than 0 and less than 1441.\n\treceived value: ").
                    append(aTimeoutValueInMinutes).toString(),
                    new ValueOutOfRangeException("aTimeoutValueInMinutes", "ConfigurationVersion"));

        }
        catch (IllegalInputDataException exception) {
            // Out-of-range input is reported as failed and rethrown unchanged, so the caller sees
            // the original exception type and message.
            CV_ProgressInformationHandler.instance()
                .firePropertyChange(NotifyingConfigurationVersionPropertyName.
                                    DetailedActivity,
                                    new ExecutionFailedEvent(this));
            throw exception;
        }
        catch (ConfigurationVersionException exception) {
            // A ConfigurationVersionException from the timer or event calls is reported as failed
            // and wrapped. The new exception carries only the original's toString text.
            CV_ProgressInformationHandler.instance()
                .firePropertyChange(NotifyingConfigurationVersionPropertyName.
                                    DetailedActivity,
                                    new ExecutionFailedEvent(this));
            throw new ChangeRestoreConfirmationTimeoutException(exception.
                toString());
        }
        catch (Throwable throwable) {
            // Any other throwable, including runtime exceptions and errors, is traced at error
            // level together with the input value. It is then reported as failed and wrapped with
            // the class name, method, input and throwable text.
            Trace.error(getClass(),
                               "changeRestoreConfirmationTimeout(int aTimerValueInMinutes)",
                               new StringBuffer().append(
                "Throwable caught.\n\taTimeoutValueInMinutes: ").append(
                aTimeoutValueInMinutes).toString(),
                               throwable);
            CV_ProgressInformationHandler.instance()
                .firePropertyChange(NotifyingConfigurationVersionPropertyName.
                                    DetailedActivity,
                                    new ExecutionFailedEvent(this));
            throw new ChangeRestoreConfirmationTimeoutException(new StringBuffer().
                append("Class name: ").append(this.getClass().getName()).
                append(
                "\n\tchangeRestoreConfirmationTimeout(int aTimerValueInMinutes)").
                append("\n\tThrowable caught.").append(
                "\n\taTimeoutValueInMinutes: ").append(aTimeoutValueInMinutes).
                append("\n\tThrowable data: ").append(throwable.toString()).
                toString());
        }
        finally {
            // This block runs on success and on every failure path. After an ExecutionFailedEvent,
            // the detailed activity is therefore replaced at once by
            // AwaitingRestoreConfirmationEvent. If one of these calls throws, that exception
            // replaces any exception already propagating.
            CV_ProgressInformationHandler.instance()
                .firePropertyChange(NotifyingConfigurationVersionPropertyName.
                                    DetailedActivity,
                                    new AwaitingRestoreConfirmationEvent(this));
//    The normal successfully state after completing this function is awaiting restore
//    confirmation.
            CV_ProgressInformationHandler.instance()
                .firePropertyChange(NotifyingConfigurationVersionPropertyName.
                                    MainActivity,
                                    new RestoringDownloadedBackupCV_Event(this));
            // Flushing here makes this call's trace entries reach the trace file before the method
            // returns or its exception leaves.
            Trace.flushToTraceFile();
        }
    }
}
