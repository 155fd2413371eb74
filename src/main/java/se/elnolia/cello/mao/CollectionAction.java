package se.elnolia.cello.mao;

import java.util.Collection;

/**
 * Action to be taken on a collection of managed objects. Defines a single generic method - <code>preview</code>.
 */
public interface CollectionAction {
    /**
     * Performs the action on the passed in collection.
     * 
     * @param collection
     *            a collection of managed objects
     */
    public void preview(Collection collection);
}
