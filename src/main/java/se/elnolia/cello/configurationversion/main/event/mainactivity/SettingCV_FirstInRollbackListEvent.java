/*
 * Main-activity event for setting a CV first in the rollback list, with fixed id 4 and a fixed
 * description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class SettingCV_FirstInRollbackListEvent extends MainActivityEvent {

    public SettingCV_FirstInRollbackListEvent(Object source) {
        super(source, 4, "Setting a CV first in the rollback list.");
    }

}
