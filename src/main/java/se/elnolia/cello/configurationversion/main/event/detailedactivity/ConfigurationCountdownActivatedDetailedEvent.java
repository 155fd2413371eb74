package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The ConfigurationCountdownActivatedDetailedEvent indicates that the time 
 * left for confirmation of a configuration change is being counted down.
 *
 */
public class ConfigurationCountdownActivatedDetailedEvent extends DetailedActivityEvent {
	 
	 /**
	  * Identifier 30 marks the running countdown for confirming a configuration change.
	  */
	 public ConfigurationCountdownActivatedDetailedEvent( Object source ) {
	 	
	 	super( source, 30, "Counting down the time left to confirm a configuration change." );
	 }
}
