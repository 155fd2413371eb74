package se.elnolia.cello.property;

import java.util.EventListener;

/**
 * EventListener adds no methods; propertyChange is the only callback implementers provide.
 */
public interface PropertyChangeListener extends EventListener
{

    /**
     * Called when a property value has been changed.
     */
    void propertyChange(PropertyChangeEvent event);
}
