/*
 * Main-activity event for an ongoing configuration countdown, whose id 13 is also exposed as a
 * public constant, while sibling events pass literal ids.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class ConfigurationCountdownActivatedEvent extends MainActivityEvent {

    public final static int CONFIG_COUNTDOWN_ONGOING = 13;

    public ConfigurationCountdownActivatedEvent(Object source) {
        super(source, CONFIG_COUNTDOWN_ONGOING, "ConfigCountdown ongoing.");
    }

}
