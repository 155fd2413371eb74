package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ConfirmationDeadlineTimerInformation;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * This class is responsible to take care of the Upgrade Supervision Timer setting.
 *
 * The default value is 1440. If no value or an unparsable value is given, then the default value is used.
 */
public class UpgradeSupervisionTimerHandler extends Thread {

    /**
     * The assigned time period for the Upgrade Supervision Timer.
     */
    private long myUpgradeSupervisionTimer = -1;

    /**
     * The Thread should continue until the timer has been set, or until the class operating the OsaUpiProxyAccess signalize that
     * it can stop.
     */
    private boolean myContinue = true;

    /**
     * States if the OsaUpiProxyProcess is up and running.
     */
    private boolean myUPI_ProxyIsUpAndRunning = false;

    /**
     * States if the timer has been set.
     */
    private boolean myIsTimerSet = false;

    /**
     * Maximum number of attempts to set the timer; set to zero to stop further attempts.
     */
    private int myWaitingTimeForOsaUpiFRO_ToPublish = 720;

    /**
     * Constructor.
     *
     * @param anUpgradeSupervisionTimer
     *            Copy of the parsed data from the UCF file.
     */
    public UpgradeSupervisionTimerHandler(final String anUpgradeSupervisionTimer) {
        super();
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "UpgradeSupervisionTimerHandler ( String anUpgradeSupervisionTimer )",
                    "anUpgradeSupervisionTimer: " + anUpgradeSupervisionTimer);
        }

        myUpgradeSupervisionTimer = defineUpgradeSupervisionTimer(anUpgradeSupervisionTimer);
        // The thread starts inside the constructor, so the timer value must be assigned before
        // this call; run() reads it at once.
        start();
    }

    /**
     * Determine the time period value for the upgrade supervision timer.
     *
     * @param aConfirmTimer
     *            Copy of the parsed data from the UCF file.
     * @return The validated confirm time period (default 1440).
     */
    private long defineUpgradeSupervisionTimer(final String aConfirmTimer) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "defineUpgradeSupervisionTimer ( String aConfirmTimer )", "aConfirmTimer: "
                    + aConfirmTimer);
        }
        final long returnValue;

        try {

            if (aConfirmTimer == null) {
                returnValue = 1440L;
            } else {
                // Any value that parses is kept as is, including negatives, which make run()
                // return without trying; zero asks the proxy to turn the timer off.
                returnValue = Long.parseLong(aConfirmTimer);
            }
        } catch (NumberFormatException anException) {
            // Could not convert from String to long.
            Trace.error(this.getClass(), "defineUpgradeSupervisionTimer ( String aConfirmTimer )", "Wrong Number Format, "
                    + "Confirm WatchdogTimOut" + ' ' + aConfirmTimer + ", using default "
                    + 1440L, anException);
            // An unparsable string such as "24h" falls back to 1440 rather than failing
            // construction.
            return 1440L;
        } catch (Exception anException) {
            Trace.error(this.getClass(), "defineUpgradeSupervisionTimer ( String aConfirmTimer )",
                        "Exception caught while attempting to convert the defined confirm timer in UCF, "
                                + "Confirm WatchdogTimOut" + ' ' + aConfirmTimer
                                + ", using default " + 1440L,
                    anException);
            // Any other exception during conversion also falls back to 1440, so this method never
            // throws.
            return 1440L;
        }

        return returnValue;
    }

    /**
     * States if this Thread should be running or be stopped.
     *
     * @return TRUE if it should be running, FALSE otherwise.
     */
    public boolean getAttemptsToSetUpgradeSupervisionTimer() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getAttemptsToSetUpgradeSupervisionTimer ()");
        }

        return myContinue;
    }

    /**
     * Stops attempts to set the Upgrade Supervision Timer.
     */
    public void stopAttempts() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "stop ()");
        }

        // Setting the limit to zero ends the loop at its next check; an attempt or pause already
        // under way still finishes first.
        myWaitingTimeForOsaUpiFRO_ToPublish = 0;
    }

    /**
     * States if the timer is set or not.
     *
     * @return True if the timer is set, False otherwise.
     */
    public boolean isTimerSet() {
        return myIsTimerSet;
    }

    /**
     * Run the Thread.
     */
    public void run() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "run ()");
        }

        // Only a negative value skips all attempts; it can come only from a negative number in the
        // input.
        if (myUpgradeSupervisionTimer < 0) {
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "run()", "The upgrade supervision timer is not set due to the timer value is illegal ("
                        + myUpgradeSupervisionTimer + "' seconds).");
            }
            return;
        }

        final OsaUpiProxyAccess upgradeProcessAccess = (OsaUpiProxyAccess) ServiceLocatorFacade.getRepository().getService(
                OsaUpiProxyAccess.class);

        // myContinue stays true while attempts are running and is cleared once the loop ends,
        // whether or not the timer was set.
        myContinue = true;
        // The limit is re-read each round so that stopAttempts() ends the loop.
        for (int i = 0; i < myWaitingTimeForOsaUpiFRO_ToPublish; i++) {

            try {

                if (myUpgradeSupervisionTimer == 0) {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "run()", "Attempts to turn off the upgrade supervision timer.");
                    }
                    // A true reply from the proxy is taken as the proxy being up and the timer
                    // being set.
                    myUPI_ProxyIsUpAndRunning = upgradeProcessAccess.sendOsaUpiSetSuperTimerReq(0);
                } else {
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "run()", "Attempts to set the Upgrade Supervision Timer to "
                                + myUpgradeSupervisionTimer + " seconds.");
                    }
                    myUPI_ProxyIsUpAndRunning = upgradeProcessAccess.sendOsaUpiSetSuperTimerReq(myUpgradeSupervisionTimer);
                }

                // Check if the attempt was a success
                if (myUPI_ProxyIsUpAndRunning == true) {
                    // Success, the Upgrade Supervision Timer has been set.
                    Trace.log2(getClass(), "run()", "The upgrade supervision timer is set to " + myUpgradeSupervisionTimer + " seconds and started.");
                    // The flag is set before listeners are notified, so a listener that calls
                    // isTimerSet() sees true.
                    myIsTimerSet = true;

                    // Notify listeners that the deadline timer is set.
                    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                            new ConfirmationDeadlineTimerInformation(this, myUpgradeSupervisionTimer));
                    // Leaving on the first success means the request is sent once only when it
                    // succeeds.
                    break;
                } else {
                    // Failed, need to try again.
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "run()", "Failed to set the timer (sleeps 10 seconds before trying to set the upgrade supervision timer again).");
                    }
                    // With 720 attempts and a 10 second pause, the proxy is given about 720 x 10 =
                    // 7200 seconds (two hours) before attempts stop.
                    TimeHandler.sleep(10 * 1000);
                }

            } catch (Exception anException) {
                Trace.warning(this.getClass(), "run()", "Exception caught when trying to set the Upgrade Supervision Timer (ignored)."
                        + "\n\tAttempts to set the upgrade supervision timer anyway (aftet 10 seconds),"
                        + "\n\tException data: " + anException.toString());
                // An exception costs an attempt just like a false reply, so the same overall limit
                // applies.
                TimeHandler.sleep(10 * 1000);
            }

        } // End for

        // Reached after success, after the limit is used up, or after stopAttempts() set the limit
        // to zero.
        myContinue = false;

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "run ( )", "New THREAD handling the Upgrade Supervision Timer is going to be STOPPED.");
        }

        Trace.flushToTraceFile();
    }

} // End public class UpgradeSupervisionTimerHandler
