package se.elnolia.cello.property;

import java.util.EventObject;

/**
 * Sent to a PropertyChangeListener when a named property of its source changes: carries the
 * property's name and its old and new value.
 */
public class PropertyChangeEvent extends EventObject
{
    private final String myPropertyName;
    private final Object myOldValue;
    private final Object myNewValue;

    /**
     * EventObject refuses a null source with IllegalArgumentException, so every event has a
     * source.
     */
    public PropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue)
    {
        super(source);
        myPropertyName = propertyName;
        // Old and new value may both be null; both are kept exactly as given.
        myOldValue = oldValue;
        myNewValue = newValue;
    }

    public String getPropertyName()
    {
        return myPropertyName;
    }

    public Object getNewValue()
    {
        return myNewValue;
    }

    public String toString()
    {
        return getClass().getName() + "[propertyName=" + myPropertyName + "; oldValue=" + myOldValue
                + "; newValue=" + myNewValue + "; source=" + getSource() + "]";
    }
}
