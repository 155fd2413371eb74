/*
 * Abstract base for the rollback-list events, holding the rollback list and the affected CV name
 * in public fields that toString prints.
 */
package se.elnolia.cello.configurationversion.main.event.rollbacklist;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public abstract class RollbackListEvent extends ConfigurationVersionEvent {

    public String[] rollbackList = null;
    public String cvName = null;

    public RollbackListEvent(Object eventSource, String[] rollbackList, String cvName) {
        super(eventSource);
        // Keeps the caller's array reference, not a copy, so later changes to that array show
        // through this field.
        this.rollbackList = rollbackList;
        this.cvName = cvName;
    }

    public String toString() {
        // The array text comes from SuLib.toString, and each value starts its own tab-indented
        // line.
        return "\n\trollbackList: " + SuLib.toString(rollbackList) + "\n\tcvName: " + cvName;
    }

}
