package se.elnolia.cello.common.fropxy;

import enea.ose.system.InSignal;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import se.elnolia.cello.mao.AlarmHandler;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.SignalObserver;
import se.elnolia.cello.support.sigutil.SubscriptionObserver;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/**
 * Base class for all FRO Proxies.
 * This base class provides the ability to register to and receive alarm and notification   
 * and common methods for handling alarm flow. 
 *
 */
public abstract class FroProxy implements SignalObserver, SubscriptionObserver {
	//Subscriptions
	
	protected Hashtable subscriptions = new Hashtable();
	
	//Internal constants
  	private final static int REGISTER_FOR_NOTIF 	= 1;
  	private final static int DEREGISTER_FOR_NOTIF 	= 2;

    // List containing non completed Tx
    private Vector txHandlerList = new Vector();
	
	/**
	 * Register for alarm and notif.
	 * @param tx
	 * @param moRef
	 * @param id
	 */
	public void registerForNotifications(Coordinator tx, ManagedObject moRef, int id) {
		boolean wasSubscribed = subscriptions.containsKey(new Integer(id));
		// The primary id is always a froid
		this.registerForNotifications(moRef,id);
		
		// Without a transaction the id is subscribed at once and never logged, so nothing can undo
		// it later. An id that was already subscribed is not logged either.
		if(tx != null && !wasSubscribed) {
			// Create new ActionLog item
			OrderedAction action = new OrderedAction(id,moRef,REGISTER_FOR_NOTIF);
			// First add to the Hashtable
			if ( !subscriptions.containsKey(new Integer(id)) ) {
				subscriptions.put(new Integer(id), moRef);
			}

			// Then make sure that we have a TxHandler registered to that Tx
	      	if(isRegisteredInTransaction(tx) == false) {
		        // We don't have a TxHandler yet, create it (it registers itself as a resource and
		        // adds itself to the list)
		       	new TxHandlerFroProxy(this,action,tx);
		    } else {
		        // Already registered we just have to store the ActionLog
		    	storeAction(action,tx);
		    }
		} 
	}
	
	
	private void registerForNotifications(ManagedObject MoAlarmableRef, int id) {
		// First add to the Hashtable
		if ( !subscriptions.containsKey(new Integer(id)) ) {
			subscriptions.put(new Integer(id), MoAlarmableRef);
		}	}
	
	/**
	 * Unlike registration this dereferences tx unconditionally, so a null Coordinator fails here;
	 * the subscription is removed only when the transaction commits.
	 */
	public void deregisterForNotifications(Coordinator tx, int id) {
		// Find the appropriate object
		ManagedObject moRef = (ManagedObject)subscriptions.get(new Integer(id));
		// Create ActionLog entry
		OrderedAction action = new OrderedAction(id,moRef,DEREGISTER_FOR_NOTIF);
        
	    // Then make sure that we have a TxHandlerFroProxy registered to that Tx
      	if(isRegisteredInTransaction(tx) == false) { // We don't have a TxHandler yet, create it
	       	// Create the TxHanderFroProxy and add the action; it adds itself to the list
	    	new TxHandlerFroProxy(this,action,tx);
	    } else { // Already registered but new ActionLog is needed
	    	// Actions are appended in call order, and commit and rollback replay them in that same
	    	// order.
	    	storeAction(action,tx);
	    }
	}
	
	/**
	 * The ManagedObject argument is ignored; removal is by id alone.
	 */
	private void deregisterForNotifications(ManagedObject MoAlarmableRef, int id) {
		// Remove it from Hashtable subscriptions
		subscriptions.remove(new Integer(id));
	}
	
	/**
	 * Need to be called on commit, rollback or on error 
	 * @param txHandler
	 */
	private void removeTxHandler(TxHandlerFroProxy txHandler){
		// Matching is by reference, and the loop does not stop after a match, so after a removal
		// the next element shifts into index i and is skipped.
		boolean found = false;
		
		for(	int i = 0; i < txHandlerList.size(); i++){
			if((TxHandlerFroProxy)txHandlerList.elementAt(i) == txHandler){
			txHandlerList.removeElementAt(i);
			found = true;
			}
		}
		if(!found)
	       	MessageLog.traceError(froProxyClass == null ? (froProxyClass = classForName("se.elnolia.cello.common.fropxy.FroProxy")) : froProxyClass,"Private method removeTxHandler error", null);
	}
	
	/**
	 * Every handler with the same transaction id gets the action, but isRegisteredInTransaction
	 * guarantees at most one is created per id.
	 */
	private void storeAction(OrderedAction action,Coordinator tx){
		int id = tx.getTransactionID();
		boolean found = false;

		for(int i = 0; i < txHandlerList.size(); i++){
			if(((TxHandlerFroProxy)txHandlerList.elementAt(i)).getTranId() == id){
				((TxHandlerFroProxy)txHandlerList.elementAt(i)).addAction(action,tx.getTransactionID());
				found = true;
				}
		}
		if(!found)
	       	MessageLog.traceError(froProxyClass == null ? (froProxyClass = classForName("se.elnolia.cello.common.fropxy.FroProxy")) : froProxyClass,"Private method storeAction error", null);
	}
	
	/**
	 * Handlers are found by transaction id, not by Coordinator identity, so two Coordinators
	 * reporting the same id share one handler.
	 */
	private boolean isRegisteredInTransaction(Coordinator tx) {
		boolean registered=false;
		int id = tx.getTransactionID();

		for(int i = 0; i < txHandlerList.size(); i++){
			if(((TxHandlerFroProxy)txHandlerList.elementAt(i)).getTranId() == id)
				registered = true;
		}
		return registered;
	}
	
	/**
	 * Clears alarms for every subscribed object, but the subscriptions themselves stay in the
	 * table.
	 */
	public void serviceRemoved(String serviceName) {
		// Cease all alarms (non generic alarm, such as a "dynamic" alarm)
		
		// First find all Objects subscribed too...
		// Then run ceaseAllAlarms(classname)
		Enumeration elements = subscriptions.elements();
		while(elements.hasMoreElements()) {
			ManagedObject element = (ManagedObject)elements.nextElement();
			if(element != null) {
				// Objects that are not MoAlarmable have their alarms kept by AlarmHandler under
				// this class name, which the call below clears.
				if(element instanceof MoAlarmable) {
					((MoAlarmable)element).ceaseAllAlarms(this.getClass().getName());
				}
			}
		}
		
		// Inform AlarmHandler to clear all alarms of this class
		AlarmHandler.clearNonGenericAlarms(this.getClass().getName());
	}
	
	public abstract void signalReceived(InSignal s);

	public abstract void serviceAdded(String serviceName);
	
	/**
	 * Internal class used by TxHandlerFroProxy
	 *
	 */
	public class OrderedAction {
		public int froId;
		public ManagedObject maoRef;
		public int action;
		
		private OrderedAction(int id,ManagedObject refMo,int actionLog){
			froId = id;
			maoRef = refMo;
			action = actionLog;
		}
	}
	
	/**
	 * Inner class that implements Resource.
	 * Using the rollback,commit & prepare method to make sure that FroProxy's 
	 * List of Registered is in same state as the data on the real FRO.
	 *
	 */
	private class TxHandlerFroProxy implements Resource {
		private int tranId;
		private Vector actionList = new Vector();
		FroProxy froProxyRef;
		
		private TxHandlerFroProxy(FroProxy froProxyRef,OrderedAction firstAction,Coordinator tx) {
			this.froProxyRef = froProxyRef;
			// We need the ID for this not a MO reference
			this.tranId = tx.getTransactionID();
			// Add the first AL entry
			actionList.addElement(firstAction);
			froProxyRef.txHandlerList.addElement(this);
			
			// If registration fails the rollback here removes this handler from txHandlerList
			// again, as it was added to the list before registering.
			try {
				tx.registerResource(this);
        	} catch (InactiveTransactionException ite) {
        		// Register a new Resource failed, abort the entire transaction using rollback!	
				rollback();
        	}
		}
		
		/**
		 * For storing OrderedAction in the list.
		 * @param action
		 * @param nid
		 */
		public void addAction(OrderedAction action, int nid) {
			// A mismatched id is traced but the action is still stored.
			if(tranId != nid)
		       	MessageLog.traceError(froProxyClass == null ? (froProxyClass = classForName("se.elnolia.cello.common.fropxy.FroProxy")) : froProxyClass,"Method addAction error.", null);
			
			actionList.addElement(action);
		}
		
		/**
		 * To get ID for confirming that the correct TxHandler are used.
		 * @return transaction id
		 */
		public int getTranId(){
			return tranId;
		}
		
		public boolean prepare(){
			// Nothing to do...
			return true;
		}
		
		public void commit() {
			for (int i = 0; i < actionList.size(); i++ ) {
				OrderedAction action = (OrderedAction)actionList.elementAt(i);

				// Registration already took effect when it was logged, so commit has nothing to
				// apply.
				if (action.action == REGISTER_FOR_NOTIF) {
					// Do nothing...
				} else if(action.action == DEREGISTER_FOR_NOTIF) {
					// Deregistration is deferred until commit so a rollback can leave the
					// subscription in place.
					froProxyRef.deregisterForNotifications(action.maoRef,action.froId);
				} else {
			       	MessageLog.traceError(froProxyClass == null ? (froProxyClass = classForName("se.elnolia.cello.common.fropxy.FroProxy")) : froProxyClass,"rollback - trouble report this", null);
				}
			}
			// Remove Object
			froProxyRef.removeTxHandler(this);
		}
		
		public void rollback() {
			for (int i = 0; i < actionList.size(); i++ ) {
				OrderedAction action = (OrderedAction)actionList.elementAt(i);

				if (action.action == REGISTER_FOR_NOTIF) {
					// Rollback undoes an immediate registration; ids subscribed before the
					// registration were never logged, so they stay.
					froProxyRef.deregisterForNotifications(action.maoRef,action.froId);
				} else {
					if(action.action == DEREGISTER_FOR_NOTIF) {
						// Do nothing...
					}  else {
				       	MessageLog.traceError(froProxyClass == null ? (froProxyClass = classForName("se.elnolia.cello.common.fropxy.FroProxy")) : froProxyClass,"rollback - trouble report this", null);
					}
				}
			}
			// Remove Object
			froProxyRef.removeTxHandler(this);
		}
	}

    //-------------------------------------------------------------
    // Class loading help functions
    //-------------------------------------------------------------
    /** 
     * Lazily resolved Class object of FroProxy, used for logging.
     */
    static Class froProxyClass;
    /**
     * Any failure, including a checked ClassNotFoundException wrapped in NoClassDefFoundError, is
     * rethrown unchecked without being declared.
     */
    static Class classForName(String className) {
        try
        {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch(Throwable e) {
           throw FroProxy.rethrow(e);
        }
    }
    /**
     * The unchecked cast lets a checked Throwable escape a method with no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
            throw (T)e;
    }
}
