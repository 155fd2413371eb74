package se.elnolia.cello.property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the PropertyChangeListeners of one source, each either for all properties or for one named
 * property, and fires PropertyChangeEvents to them.
 */
public class PropertyChangeSupport
{
    /**
     * Both listener collections are guarded by this object's lock; firePropertyChange reads them
     * only inside it.
     */
    private final Object mySource;
    private final List myAllListeners = new ArrayList();
    private final Map myNamedListeners = new HashMap();

    public PropertyChangeSupport(Object source)
    {
        // Refused here, at construction, so a bad source shows up before any event is built.
        if (source == null)
        {
            throw new NullPointerException("source");
        }
        mySource = source;
    }

    /** Adds a listener for every property. */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // A null listener is ignored, so the lists never hold null and firing never calls through
        // null.
        if (listener != null)
        {
            myAllListeners.add(listener);
        }
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        // ArrayList.remove drops only the first match, so a listener added twice stays registered
        // once.
        myAllListeners.remove(listener);
    }

    /** Adds a listener for the one named property. */
    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        // A null name or null listener is ignored, so the map never has a null key or a null
        // entry.
        if (listener == null || propertyName == null)
        {
            return;
        }
        List listeners = (List) myNamedListeners.get(propertyName);
        if (listeners == null)
        {
            listeners = new ArrayList();
            myNamedListeners.put(propertyName, listeners);
        }
        listeners.add(listener);
    }

    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        List listeners = (List) myNamedListeners.get(propertyName);
        if (listeners != null)
        {
            listeners.remove(listener);
            // An emptied list is removed, so a key in the map always means at least one listener;
            // hasListeners relies on that.
            if (listeners.isEmpty())
            {
                myNamedListeners.remove(propertyName);
            }
        }
    }

    /** True when the listener is registered for the named property itself. */
    public synchronized boolean isListener(String propertyName, PropertyChangeListener listener)
    {
        List listeners = (List) myNamedListeners.get(propertyName);
        // Listeners for all properties are not counted here, only the named list.
        return listeners != null && listeners.contains(listener);
    }

    /** True when any listener gets the changes of the named property. */
    public synchronized boolean hasListeners(String propertyName)
    {
        return !myAllListeners.isEmpty()
                || (propertyName != null && myNamedListeners.containsKey(propertyName));
    }

    /**
     * Tells the listeners for all properties and those for this property of the change. Nothing is
     * fired when old and new value are equal and not null.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        // Two nulls count as a change and are fired. Equal non-null values, e.g. two Integers of
        // 5, are not.
        if (oldValue != null && newValue != null && oldValue.equals(newValue))
        {
            return;
        }
        PropertyChangeEvent event = new PropertyChangeEvent(mySource, propertyName, oldValue, newValue);
        // The listeners are copied under the lock and called without it, so a listener may add or
        // remove listeners.
        List targets;
        synchronized (this)
        {
            targets = new ArrayList(myAllListeners);
            List named = (List) myNamedListeners.get(propertyName);
            if (named != null)
            {
                targets.addAll(named);
            }
        }
        // A listener registered both for all properties and for this name is called twice. An
        // exception from a listener ends the loop, so later listeners miss the event.
        for (int i = 0; i < targets.size(); i++)
        {
            ((PropertyChangeListener) targets.get(i)).propertyChange(event);
        }
    }
}
