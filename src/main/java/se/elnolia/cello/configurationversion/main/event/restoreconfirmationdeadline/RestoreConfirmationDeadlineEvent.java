/*
 * Configuration-version event for the restore confirmation deadline, built in one of two forms:
 * with a flag saying time supervision is stopped, or with a timeout value.
 */
package se.elnolia.cello.configurationversion.main.event.restoreconfirmationdeadline;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

public class RestoreConfirmationDeadlineEvent extends ConfigurationVersionEvent {

    /**
     * Stays -1 when the boolean constructor is used, and the flag below stays false when the int
     * constructor is used.
     */
    public int restoreConfirmationTimeoutValue = -1;

    public boolean timeSupervisionIsStopped = false;

    public RestoreConfirmationDeadlineEvent(Object eventSource, boolean timeSupervisionIsStopped) {
        super(eventSource);
        this.timeSupervisionIsStopped = timeSupervisionIsStopped;
    }

    public RestoreConfirmationDeadlineEvent(Object eventSource, int restoreConfirmationTimeoutValue) {
        super(eventSource);
        this.restoreConfirmationTimeoutValue = restoreConfirmationTimeoutValue;
    }

    /**
     * Prints only the timeout value, so an event built from the flag shows -1 and its flag does
     * not appear.
     */
    public String toString() {
        return "\n\trestoreConfirmationTimeoutValue: " + restoreConfirmationTimeoutValue;
    }

}
