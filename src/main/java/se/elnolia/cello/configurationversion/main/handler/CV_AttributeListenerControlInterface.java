package se.elnolia.cello.configurationversion.main.handler;

/**
 * Interface containing functionality regarding registering/unregistering any listener to dedicated property members.
 * 
 *
 */
public interface CV_AttributeListenerControlInterface {

	/**
	 * Adds this instance any listener to applicable property member.
	 */
	public abstract void addAsListener();

	/**
	 * Removes this instance as any listener to applicable property member.
	 */
	public abstract void removeAsListener();

}
