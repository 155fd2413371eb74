/*
 * Configuration-version event carrying a collection of missing upgrade packages; toString prints
 * only that collection, on a new tab-indented line.
 */
package se.elnolia.cello.configurationversion.main.event.missingupgradepackages;

import java.util.Collection;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

public class MissingUpgradePackagesEvent extends ConfigurationVersionEvent {

    /**
     * Holds the reference passed in, not a copy; a null collection prints as "null".
     */
    public Collection missingUPs = null;

    public MissingUpgradePackagesEvent(Object eventSource, Collection missingUPs) {
        super(eventSource);
        this.missingUPs = missingUPs;
    }

    public String toString() {
        return "\n\tmissingUPs: " + missingUPs;
    }

}
