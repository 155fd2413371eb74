/*
 * Configuration-version event naming a CV that was set startable; toString gives the name on a new
 * tab-indented line, or "null" when unset.
 */
package se.elnolia.cello.configurationversion.main.event.startable;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

public class StartableEvent extends ConfigurationVersionEvent {

    public String cvName = null;

    public StartableEvent(Object eventSource, String cvName) {
        super(eventSource);
        this.cvName = cvName;
    }

    public String toString() {
        return "\n\tcvName: " + cvName;
    }

}
