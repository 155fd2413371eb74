/*
 * Progress event whose public isActive field holds the countdown state as given, and that state
 * may be null. Its toString prints only that field, preceded by a newline and a tab, and not the
 * event source.
 */
package se.elnolia.cello.configurationversion.configcountdown;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

/**
 *
 * Event carrying the "ConfigCountdownActivated" state.
 *
 */
public class ConfigCountdownActivatedEvent extends
	ConfigurationVersionEvent {
	/**
     *
     * ConfigCountdownActivated Indicator
     *
	 */
	public Boolean isActive = null;
	
	// Constructor.
    public ConfigCountdownActivatedEvent(Object aSource, Boolean aisActive) {
    	super(aSource);
    	isActive = aisActive;
    }
    
    public String toString() {
        StringBuffer message = new StringBuffer();
        message.append("\n\tisActive: ").append(isActive);

        return message.toString();
    }
}
