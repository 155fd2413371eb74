/*
 * Rollback-list event for a CV inserted into the list, passing the list and CV name unchanged to
 * RollbackListEvent.
 */
package se.elnolia.cello.configurationversion.main.event.rollbacklist;

public class InsertedInRollbackListEvent extends RollbackListEvent {

    public InsertedInRollbackListEvent(Object eventSource, String[] rollbackList, String cvName) {
        super(eventSource, rollbackList, cvName);
    }

}
