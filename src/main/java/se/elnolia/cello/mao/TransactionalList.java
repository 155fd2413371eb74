/*
 * Holds a list of distinct objects. Transactional changes are staged as actions in the wrapper the
 * handler returns for a coordinator, and that coordinator sees them before commit. Reads build a
 * preview by applying those actions to a copy of the committed list.
 */
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;

public class TransactionalList {

	/**
	 * List<Object>
	 */
	private List storage;
	private TransactionHandler handler;
	
	
	public TransactionalList(TransactionHandler handler) {
		storage = new ArrayList();
		this.handler = handler;
	}
	
	/**
	 * Adds an entry to the list first checking if it's already present.
	 */
	public void add(Object object, Coordinator coord) throws TransactionRequiredException {
		// The duplicate check reads the previewed list, so an add already pending in this
		// transaction is not registered twice.
		if (!contains(object, coord)) {
			TransactionWrapper wrapper = getTransaction(coord);
			wrapper.register(new AddElementAction(object, storage));
		}
	}
	
	public void add(Object object) {
		if (!storage.contains(object)) {
			storage.add(object);
		}
	}
	
	public void remove(Object object, Coordinator coord) throws TransactionRequiredException {
		if (coord == null) {
			throw new TransactionRequiredException();
		}
		
		// Loops until the previewed list no longer holds the object, registering one more removal
		// on each pass.
		while (contains(object, coord)) {
			TransactionWrapper wrapper = getTransaction(coord);
			wrapper.register(new RemoveElementAction(object, storage));
		}
	}

	public int size(Coordinator coord) throws TransactionRequiredException {
		return determineReadSource(coord).size();
	}

	public Object[] toArray(Coordinator coord, Object[] array) throws TransactionRequiredException {
		return determineReadSource(coord).toArray(array);
	}
	
	
	public boolean contains(Object object, Coordinator coord) throws TransactionRequiredException {
		return determineReadSource(coord).contains(object);
	}
	
	List determineReadSource(Coordinator coord) throws TransactionRequiredException {
		
		List result = storage;
		// With no coordinator or no pending actions, the committed list itself is returned, not a
		// copy.
		if (coord != null && getTransaction(coord).resources().hasNext()) {
			result = previewStorage(coord);
		}
		return result;
	}
	

	private List previewStorage(Coordinator coord) throws TransactionRequiredException {
		// Copies so that previews never change storage. Each resource is cast to CollectionAction
		// and applied in registration order.
		ArrayList result = new ArrayList(storage);

		Iterator iter = getTransaction(coord).resources();
		while(iter.hasNext()) {
			((CollectionAction)iter.next()).preview(result);
		}
		return result;
	}
	
	private TransactionWrapper getTransaction(Coordinator coord) throws TransactionRequiredException {
		return handler.getTransaction(coord);
	}

}
