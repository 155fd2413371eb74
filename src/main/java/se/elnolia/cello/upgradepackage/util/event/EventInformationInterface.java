package se.elnolia.cello.upgradepackage.util.event;

/**
 * This interface should be implemented by classes that represents
 * "progress header information" that is to be sent as events.
 */
public interface EventInformationInterface {

	/**
	 * Returns an event id. 
	 * 
	 * @return The defined event id.
	 */
	public int getEventId();
	
	/**
	 * Returns a "String" representation of the object.
	 * 
	 * @return "String" representation of the object.
	 */
	public String toString();
}
