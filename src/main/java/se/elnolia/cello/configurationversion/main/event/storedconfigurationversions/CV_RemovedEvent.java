/*
 * Configuration-version event naming a removed CV; toString shows only that name, on a new
 * tab-indented line, or "null" when unset.
 */
package se.elnolia.cello.configurationversion.main.event.storedconfigurationversions;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

public class CV_RemovedEvent extends ConfigurationVersionEvent {

    public String cvName = null;

    public CV_RemovedEvent(Object eventSource, String cvName) {
        super(eventSource);
        this.cvName = cvName;
    }

    public String toString() {
        return "\n\tcvName: " + cvName;
    }

}
