package se.elnolia.cello.mao;

import java.util.Collection;

import se.elnolia.cello.transaction.Resource;

/**
 * Defers adding an element until the transaction commits; prepare always votes yes and rollback
 * has nothing to undo because nothing is applied earlier.
 */
public class AddElementAction implements Resource, CollectionAction {
    private Object element = null;

    private Collection storage = null;

    /**
     * Action done on a collection.
     * 
     * This action can be added to resources to pend an action on collections.
     * This is only to be used on the actual collection not on instances in a
     * collection.
     * 
     */
    public AddElementAction(Object element, Collection storage) {
	this.element = element;
	this.storage = storage;
    }

    public boolean prepare() {
	return true;
    }

    public void rollback() {
    }

    public void commit() {
	preview(storage);
    }

    /**
     * Applies the add to any given collection, so callers can see the pending state without
     * touching the real storage.
     */
    public void preview(Collection t) {
	t.add(element);
    }
}
