package se.elnolia.cello.property;

/**
 * One process-wide handler, so every caller registers listeners with and fires events through the
 * same registry.
 */
public class PropertyChangeHandler 
{

	// local variables
	private PropertyChangeSupport myPropertyChangeSupport = null;
	
	/**
	 * Built eagerly when the class loads, so instance() always returns this same object and never
	 * null.
	 */
	private static PropertyChangeHandler myPropertyChangeHandler = new PropertyChangeHandler(); 

	/***************************************************************************
	 * 
	 * Private constructor to support singleton pattern.
	 */

	private PropertyChangeHandler()
	{
		// create object to support property change events
		myPropertyChangeSupport = new PropertyChangeSupport(this);
	}

	/***************************************************************************
	 * 
	 * Static method to get instance connection to property change handler to support
	 * singleton pattern.
	 * 
	 * @return the single property change handler
	 */

	public static PropertyChangeHandler instance()
	{
		// return object
		return (myPropertyChangeHandler);
	}

	/***************************************************************************
	 * 
	 * addPropertyChangeListener()
	 * 
	 * Add propertyChangeListener to receive property change events.
	 * 
	 * @param propertyName
	 * @param listener
	 */

	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		// Add, remove and isListener all lock this single instance, so registry changes and
		// lookups are serialized against each other.
		myPropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/***************************************************************************
	 * 
	 * firePropertyChange
	 * 
	 * Reports a property change to any registered listeners.
	 * 
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		// This method does not take the handler's lock, so listener callbacks run without holding
		// it and may call add or remove.
		myPropertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/***************************************************************************
	 * 
	 * removePropertyChangeListener
	 * 
	 * Removes a PropertyChangeListener from the list of listeners.
	 * 
	 * @param propertyName
	 * @param listener
	 */

	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		myPropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/***************************************************************************
	 * 
	 * isListener()
	 * 
	 * Returns true if the specified PropertyChangeListener is registered for
	 * the given property.
	 * 
	 * @param propertyName
	 * @param listener
	 * @return true if the listener is registered
	 */

	public synchronized boolean isListener(String propertyName, PropertyChangeListener listener)
	{
		// return result
		return (myPropertyChangeSupport.isListener(propertyName, listener));
	}
}
