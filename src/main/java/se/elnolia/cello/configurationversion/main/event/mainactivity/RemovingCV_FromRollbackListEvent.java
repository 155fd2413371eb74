/*
 * Main-activity event for removing a CV from the rollback list, with fixed id 3 and a fixed
 * description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class RemovingCV_FromRollbackListEvent extends MainActivityEvent {

    public RemovingCV_FromRollbackListEvent(Object source) {
        super(source, 3, "Removing a CV from the rollback list.");
    }

}
