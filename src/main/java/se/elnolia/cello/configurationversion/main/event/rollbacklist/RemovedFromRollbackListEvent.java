/*
 * Rollback-list event for a CV removed from the list, passing the list and CV name unchanged to
 * RollbackListEvent.
 */
package se.elnolia.cello.configurationversion.main.event.rollbacklist;

public class RemovedFromRollbackListEvent extends RollbackListEvent {

    public RemovedFromRollbackListEvent(Object eventSource, String[] rollbackList, String cvName) {
        super(eventSource, rollbackList, cvName);
    }

}
