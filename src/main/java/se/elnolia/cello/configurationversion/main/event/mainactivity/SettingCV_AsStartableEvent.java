/*
 * Main-activity event for setting a CV as startable, with fixed id 5 and a fixed description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class SettingCV_AsStartableEvent extends MainActivityEvent {

    public SettingCV_AsStartableEvent(Object source) {
        super(source, 5, "Setting a CV as startable.");
    }

}
