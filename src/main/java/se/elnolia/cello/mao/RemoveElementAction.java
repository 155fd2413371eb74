/*
 * Defers removing one element from a collection until commit; prepare always succeeds and rollback
 * does nothing, while preview applies the same removal to a caller-supplied collection.
 */
package se.elnolia.cello.mao;

import java.util.Collection;

import se.elnolia.cello.transaction.Resource;

public class RemoveElementAction implements Resource, CollectionAction {

	private Object element;
	private Collection storage;

	public RemoveElementAction(Object element, Collection storage) {
		this.element = element;
		this.storage = storage;
	}

	public boolean prepare() {
		return true;
	}

	public void rollback() {
		return;
	}

	public void commit() {
		storage.remove(element);
	}

	public void preview(Collection coll) {
		coll.remove(element);
	}
}
