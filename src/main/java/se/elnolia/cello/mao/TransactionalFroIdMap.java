/*
 * Maps integer IDs to ManagedObject instances. Committed entries live in storage, while
 * transactional puts and removes are staged as actions registered with the wrapper that the
 * handler returns for a coordinator. Reads with a coordinator apply that transaction's pending
 * actions over the committed value.
 */
package se.elnolia.cello.mao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

public class TransactionalFroIdMap {

	/**
	 * Map<Integer, ManagedObject>
	 */
	private Map storage;
	private TransactionHandler handler;
	
	public TransactionalFroIdMap(TransactionHandler handler) {
		this.handler = handler;
		storage = new HashMap();
	}
	
	public ManagedObject get(int froId, Coordinator coord) throws TransactionRequiredException {
		
		// Starts from the committed value, which is null when the ID is absent; with a null
		// coordinator this value is returned as is.
		Object moObject = storage.get(new Integer(froId));
		
		if (coord != null) {
			TransactionWrapper wrapper = getWrapper(coord);
			Iterator iter = wrapper.resources();
			while(iter.hasNext()) {
				// Every resource in the wrapper is cast to MapAction. Each action receives the
				// value so far, so later actions see the results of earlier ones.
				moObject = ((MapAction)iter.next()).preview(froId, moObject);
			}
		}
		return (ManagedObject)moObject;
	}
	
	public void put(int froId, ManagedObject object) {
		Integer key = new Integer(froId);
		// Replacing an existing mapping is allowed, but it is traced as an error naming the old
		// and new objects.
		if (storage.containsKey(key)) {
			MessageLog.traceError(getClass(), new StringBuffer().append("FroId ").append(froId)
					.append(" was already mapped to (").append(((ManagedObject) storage.get(key))
							.getLocalDistinguishedName()).append("), changed to (")
					.append(object.getLocalDistinguishedName()).append(")").toString());
		}
		storage.put(new Integer(froId), object);
	}
	
	public void put(int froId, ManagedObject object, Coordinator coord) throws TransactionRequiredException {
		getWrapper(coord).register(new PutEntryAction(froId, object, storage));
	}
	
	public void remove(int froId, Coordinator coord) throws TransactionRequiredException {
		getWrapper(coord).register(new RemoveEntryAction(froId, storage));
	}
	
	private TransactionWrapper getWrapper(Coordinator coord) throws TransactionRequiredException {
		return handler.getTransaction(coord);
	}
}
