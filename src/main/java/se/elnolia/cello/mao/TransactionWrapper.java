package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;
import se.elnolia.cello.transaction.Status;

/**
 * Groups Resource objects under one coordinator. Only a single InternalResource is registered with
 * the coordinator, and it fans prepare, commit and rollback out to the grouped resources in
 * registration order.
 */
public class TransactionWrapper {

	private Coordinator coordinator;
	private List resources;
	
	/**
	 * Constructs a new TransactionWrapper using the specfied coordiantor to control the contained 
	 * Resource objects. The optional TransactionListener gets a 
	 * callback upon completion of the transaction.
	 * 
	 * @throws TransactionRequiredException if the coordinator is null or not active.
	 */
	public TransactionWrapper(Coordinator coordinator, TransactionListener listener) throws TransactionRequiredException {

		// A wrapper is only built for a live transaction. A null coordinator or an inactive one
		// both surface as TransactionRequiredException.
		if (coordinator == null) {
			throw new TransactionRequiredException();
		}
		try {
			// Registration happens before the fields are set, so the coordinator must not call
			// back into this wrapper during registerResource.
			coordinator.registerResource(new InternalResource(this, listener));
		} catch (InactiveTransactionException e) {
			throw new TransactionRequiredException();
		}
		
		this.coordinator = coordinator;
		resources = new ArrayList();
	}
	/**
	 * Register the specified resource object for transaction handling.
	 * @throws TransactionRequiredException if the contained coordinator is not active
	 * @throws NullPointerException if the specified resource is equal to null.
	 */
	public void register(Resource resource) throws TransactionRequiredException, NullPointerException {
		if (resource == null) {
			throw new NullPointerException("resource was null");
		}
		// Resources can only join while the transaction is ACTIVE. After prepare has begun they
		// would be missed by the fan-out.
		if (getCoordinator().getStatus() != Status.ACTIVE) {
			throw new TransactionRequiredException();
		}
		
		resources.add(resource);
	}
	
	public Iterator resources() {
		return resources.iterator();
	}
	
	public Coordinator getCoordinator() {
		return coordinator;
	}

	
	private static class InternalResource implements Resource {
		
		private TransactionWrapper wrapper;
		private TransactionListener listener;
		
		public InternalResource(TransactionWrapper wrapper, TransactionListener listener) {
			this.wrapper = wrapper;
			this.listener = listener;
		}
		
		/**
		 * Stops at the first resource that refuses. Resources after it are not prepared.
		 */
		public boolean prepare() {

			Iterator iter = wrapper.resources();
			
			while(iter.hasNext()){
				if(!((Resource)iter.next()).prepare()){
					return false;
				}
			}
			
			return true;
		}

		public void rollback() {
			Iterator iter = wrapper.resources();
			
			while(iter.hasNext()){
				((Resource)iter.next()).rollback();
			}
			// The listener is told after every resource has rolled back, and only if none of them
			// threw.
			notifyListener();
		}

		public void commit() {
			Iterator iter = wrapper.resources();
			
			while(iter.hasNext()){
				((Resource)iter.next()).commit();
			}
			notifyListener();
		}
		
		private void notifyListener() {
			if (listener != null) {
				listener.transactionDone(wrapper);
			}
		}
		
	}

}
