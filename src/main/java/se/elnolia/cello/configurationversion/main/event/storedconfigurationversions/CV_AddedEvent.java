/*
 * Configuration-version event naming an added CV; toString shows only that name, on a new
 * tab-indented line, or "null" when unset.
 */
package se.elnolia.cello.configurationversion.main.event.storedconfigurationversions;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

public class CV_AddedEvent extends ConfigurationVersionEvent {

    public String cvName = null;

    public CV_AddedEvent(Object eventSource, String cvName) {
        super(eventSource);
        this.cvName = cvName;
    }

    public String toString() {
        return "\n\tcvName: " + cvName;
    }

}
