package se.elnolia.cello.indications.fropxy;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultCeasedInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultCeaseInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.session.NameServerWrapper;
import se.elnolia.cello.session.ServiceSubscriber;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/**
 * Implementation class for the MaoFroIndicationhandler interface.
 *
 */
public class MaoFroIndicationHandlerImpl implements MaoFroIndicationProxy.Observer,
        MaoFroIndicationHandler, ServiceSubscriber {

    /*
     *  The hashtable stores the subscribers keyed by froId.
     */
    protected Hashtable subscriptions = new Hashtable();
    /**
     * Holds one TxHandlerFroProxy per open transaction id.
     */
    private Vector txHandlerList = new Vector();
    
    private NameServerWrapper nameServerWrapper = null;
    
    private int froType;
    private String service;
    private static final int REGISTER_FOR_NOTIF = 1;
    private static final int DEREGISTER_FOR_NOTIF = 2;

    /**
     * Creates a new IndicationHandler-object
     * @param service - the service name
     * @param froType - the froType for this indicationHandler
     */
    public MaoFroIndicationHandlerImpl(String service, int froType) {
        // The fields are set before the handler is passed to the proxy and the name server
        // wrapper, since both keep a reference to this object.
        this.froType = froType;
        this.service = service;
        
        
        /**
         * Registers the indicationHandler onto the MaoFroIndicationProxy class to receive indications. 
         * The signals from these indications will be distributed by the MaoFroIndicationProxy class
         * if there is a corresponding subscription and the froType matches.
         */
        MaoFroIndicationProxy.getInstance().addSubscriber(this.froType, this);
       
        // Registers this handler for service added and removed callbacks; serviceRemoved() ceases
        // every subscriber's alarms.
        nameServerWrapper = new NameServerWrapper(this.service,this);
        
    }

    /**
     * This method is to be called by the MAF towards each mao-bean with an alarm-handler object.
     * @param coordinator - A cello transaction coordinator
     * @param maoReference - a reference to the managerAgent object
     * @param froId - a mao specific froId on which to be registered
     * Funcion call to push registration on to transaction and start registration
     */
    public void registerForNotifications(Coordinator coordinator, MaoFroIndicationSubscriber maoReference, int froId) {
        
        // Create registrations
        boolean alreadySubscribed = subscriptions.containsKey(new Integer(froId));
    	registerForNotifications(maoReference, froId);
    	
        // The subscription is already in place before this check, so with a null coordinator it
        // takes effect at once, with nothing to roll back.
        if (coordinator != null && !alreadySubscribed) {
            // Store the action in an ordered way in a transactionhandler.
            OrderedAction tempAction = new OrderedAction(froId, maoReference, REGISTER_FOR_NOTIF);

            // Store all received subscriptions with subscriber-references.

            if (!subscriptions.containsKey(new Integer(froId))) {
                // A froId that already has a subscriber keeps the first one; a second subscriber
                // for it is silently ignored.
                subscriptions.put(new Integer(froId), maoReference);
            }

            //only create a transaction handler once between two commit or rollbacks
            if (!isRegisteredInTransaction(coordinator)) {

                // The constructor registers itself with the coordinator and carries the first
                // action; later actions in the same transaction go through storeAction.
                new TxHandlerFroProxy(this, tempAction, coordinator);
            }

            //Store one or more actions in that transactionhandler
            else {

                storeAction(tempAction, coordinator);
            }

        }
    }
    
    /**
     * Takes effect at once, outside any transaction.
     */
    private void registerForNotifications(MaoFroIndicationSubscriber maoReference, int froId) {
        
        if (!subscriptions.containsKey(new Integer(froId))) {
            subscriptions.put(new Integer(froId), maoReference);
        }
    }

    /**
     * This method is to be called by the MAF towards each mao-bean with an alarm-handler
     * @param coordinator - A CELLO transaction coordinator
     * @param froId - the froId to be deregistered
     * Funcion call to push deregistration on to transaction and start deregistration
     */
    public void deregisterForNotifications(Coordinator coordinator, int froId) {
        
        // May be null if froId has no subscriber; the action is recorded anyway and the removal
        // only happens on commit.
        MaoFroIndicationSubscriber tempSubscriber = (MaoFroIndicationSubscriber) subscriptions.get(new Integer(froId));

        // Unlike registration, nothing changes yet; the subscription stays active until the
        // transaction commits.
        OrderedAction tempAction = new OrderedAction(froId, tempSubscriber, DEREGISTER_FOR_NOTIF);

        //only create a transaction handler once between two commit or rollbacks
        if (!isRegisteredInTransaction(coordinator)) {
            new TxHandlerFroProxy(this, tempAction, coordinator);
        }

        //Store one or more actions in that transactionhandler
        else {
            storeAction(tempAction, coordinator);
        }

    }

    
    /**
     * The subscriber argument is not used; only the froId key matters.
     */
    private void deregisterForNotifications(MaoFroIndicationSubscriber maoReference, int froId) {
        subscriptions.remove(new Integer(froId));
    }

    /**
     * Removes a TxHandlerFroProxy-object from the txHandlerList collection. 
     * This is called by the TxHandlerFroProxy-object itself once it has done its job. (commit, rollback)
     * @param TxHandlerFroProxy 
     */
    private void removeTxHandler(TxHandlerFroProxy tTxHandlerFroProxy) {
        // Compared by identity; every matching entry is removed, and a missing one is only logged.
        boolean success = false;
        for (int i = 0; i < txHandlerList.size(); i++) {
            if ((TxHandlerFroProxy) txHandlerList.elementAt(i) == tTxHandlerFroProxy) {
                // The index is not stepped back after a removal, so the element that slides into
                // slot i is skipped.
                txHandlerList.removeElementAt(i);
                success = true;
            }
        }

        if (success == false) {
            MessageLog.traceError(MaoFroIndicationHandler.class, "Private method removeTxHandler error", null);
        }

    }

    /**
     * Lookup the txHandlerFroProxy-addAction-method and add the action for the corresponding coordinator 
     * @param OrderedAction
     * @param Coordinator 
     */
    private void storeAction(OrderedAction tempAction, Coordinator coordinator) {

        // The handler is matched by transaction id, not by coordinator instance.
        int tranId = coordinator.getTransactionID();
        boolean success = false;

        for (int i = 0; i < txHandlerList.size(); i++) {
            if (((TxHandlerFroProxy) txHandlerList.elementAt(i)).getTranId() == tranId) {
                ((TxHandlerFroProxy) txHandlerList.elementAt(i)).addAction(tempAction, coordinator.getTransactionID());
                success = true;
            }
        }

        if (success == false) {
            MessageLog.traceError(MaoFroIndicationHandler.class, "Private method storeAction error", null);
        }

    }

    /**
     * Finds out if a transactionhanlder already exists for a specific transaction
     * If one found return true otherwise return false
     * @param Coordinator coordinator
     * @return true/false
     */
    private boolean isRegisteredInTransaction(Coordinator coordinator) {
        // True if any handler in the list holds the coordinator's transaction id.
        boolean exist = false;
        int tranId = coordinator.getTransactionID();

        for (int i = 0; i < txHandlerList.size(); i++) {
            if ((((TxHandlerFroProxy) txHandlerList.elementAt(i)).getTranId()) == tranId) {
                exist = true;
            }
        }
        return exist;
    }

    /* These methods are called towards the IndicationProxy class.
     * ceaseAllAllarms() executes all the calls towards all the themselves existing subscriptions.
     * The other methods call corresponding methods towards a specific subscriber that is reffered
     * to by the specific frofId.
     */
    
    /**
     * Cease all alarms on every existing subscriber
     */
    public void ceaseAllAlarms() {

        // Each subscriber is called once per froId it is registered under.
        for (Enumeration e = subscriptions.elements(); e.hasMoreElements();) {
            ((MaoFroIndicationSubscriber) e.nextElement()).ceaseAllAlarms(service);
        }
    }
    
    /**
     * This method is to be called by the indicationProxy once a fault indication has been received.
     * @param MaoFroGenericFaultInd 
     * The method finds the corresponding references to the mao-bean's alarm-handler and calls a method on it.
     */
    public void alarmRaised(MaoFroGenericFaultInd faultInd) {

        // Unused.
        Object tempSubscriber = null;

        //check if key exists. If true, continue.
        if (subscriptions.containsKey(new Integer(faultInd.getFroId()))) {

            ((MaoFroIndicationSubscriber) subscriptions.get(new Integer(faultInd.getFroId()))).alarmRaised(faultInd, service);
            
        } 
        else {
            // An indication for an unsubscribed froId is only logged at info level and then
            // dropped.
            MessageLog.info(this.getClass(), "No subscriber could be found for signal " + faultInd.getClass().getName() + " with froId "
                    + faultInd.getFroId() + " received from froType " + faultInd.getFroType() + " sender pid "
                    + faultInd.getSender().getPID());
            
            
        }

    }

    /**
     * This method is to be called by the indicationProxy.
     * @param ind
     * The method finds the corresponding references to the mao-bean's alarm-handler and calls a method on it.
     */
    public void alarmRaised(MaoFroGenericMomDefinedFaultInd ind) {

        // Unused.
        Object tempSubscriber = null;

        //check if key exists. If true, continue.
        if (subscriptions.containsKey(new Integer(ind.getFroId()))) {
            
            ((MaoFroIndicationSubscriber) subscriptions.get(new Integer(ind.getFroId()))).alarmRaised(ind, service);
           
        } else {
            //Swallow the signal
            MessageLog.info(this.getClass(), "No subscriber could be found for signal " + ind.getClass().getName() + " with froId "
                    + ind.getFroId() + " received from froType " + ind.getFroType() + " sender pid "
                    + ind.getSender().getPID());
            

        }

    }

    /**
     * This method is to be called by the indicationProxy.
     * @param alarmCease
     * The method finds the corresponding references to the mao-bean's alarm-handler and calls a method on it.
     */
    public void alarmCeased(MaoFroGenericFaultCeasedInd alarmCease) {

        // Unused.
        Object tempSubscriber = null;

        //check if key exists. If true, continue.
        if (subscriptions.containsKey(new Integer(alarmCease.getFroId()))) {

            ((MaoFroIndicationSubscriber) subscriptions.get(new Integer(alarmCease.getFroId()))).alarmCeased(alarmCease);
            
        } else {
            //Swallow the signal
            MessageLog.info(this.getClass(), "No subscriber could be found for signal " + alarmCease.getClass().getName() + " with froId "
                    + alarmCease.getFroId() + " received from froType " + alarmCease.getFroType() + " sender pid "
                    + alarmCease.getSender().getPID());
            
        }
    }

    /**
     * This method is to be called by the indicationProxy.
     * @param alarmCease
     * The method finds the corresponding references to the mao-bean's alarm-handler and calls a method on it.
     */
    public void alarmCeased(MaoFroGenericMomDefinedFaultCeaseInd alarmCease) {

        // Unused.
        Object tempSubscriber = null;

        //check if key exists. If true, continue.
        if (subscriptions.containsKey(new Integer(alarmCease.getFroId()))) {

            ((MaoFroIndicationSubscriber) subscriptions.get(new Integer(alarmCease.getFroId()))).alarmCeased(alarmCease);
            
        } else {
            
            // Unlike the generic cease, a missing subscriber here is logged as an error.
            MessageLog.traceError(this.getClass(), "No subscriber could be found for signal " + alarmCease.getClass().getName() + " with froId "
                    + alarmCease.getFroId() + " received from froType " + alarmCease.getFroType() + " sender pid "
                    + alarmCease.getSender().getPID());
            
        }
    }

    /**
     * This method is to be called by the indicationProxy.
     * @param ind
     * The method finds the corresponding references to the mao-bean's alarm-handler and calls a method on it.
     */
    public void eventRaised(MaoFroGenericEventInd ind) {

        // Unused.
        Object tempSubscriber = null;

        //check if key exists. If true, continue.
        if (subscriptions.containsKey(new Integer(ind.getFroId()))) {
            
            ((MaoFroIndicationSubscriber) subscriptions.get(new Integer(ind.getFroId()))).eventRaised(ind);
            
        } else {
            //Swallow the signal
            MessageLog.info(this.getClass(), "No subscriber could be found for signal " + ind.getClass().getName() + " with froId "
                    + ind.getFroId() + " received from froType " + ind.getFroType() + " sender pid "
                    + ind.getSender().getPID());
            
        }

    }

    /**
     * This method is to be called by the indicationProxy.
     * @param ind
     * The method finds the corresponding references to the mao-bean's alarm-handler and calls a method on it.
     */
    public void eventRaised(MaoFroGenericMomDefinedEventInd ind) {

        // Unused.
        Object tempSubscriber = null;

        //check if key exists. If true, continue.
        if (subscriptions.containsKey(new Integer(ind.getFroId()))) {
            
            ((MaoFroIndicationSubscriber) subscriptions.get(new Integer(ind.getFroId()))).eventRaised(ind);
            
        } else {
            
            // Logged as an error, where the generic event logs at info level.
            MessageLog.traceError(this.getClass(), "No subscriber could be found for signal " + ind.getClass().getName() + " with froId "
                    + ind.getFroId() + " received from froType " + ind.getFroType() + " sender pid "
                    + ind.getSender().getPID());
            
        }

    }

    /**
     * This method is to be called by the indicationProxy.
     * @param ind
     * The method finds the corresponding references to the mao-bean's alarm-handler and calls a method on it.
     */
    public void parameterChanged(MaoFroGenericParameterChdInd ind) {

        // Unused.
        Object tempSubscriber = null;

        //check if key exists. If true, continue.
        if (subscriptions.containsKey(new Integer(ind.getFroId()))) {
           
            ((MaoFroIndicationSubscriber) subscriptions.get(new Integer(ind.getFroId()))).parameterChanged(ind);
            
        } else {
            //Swallow the signal
            MessageLog.info(this.getClass(), "No subscriber could be found for signal " + ind.getClass().getName() + " with froId "
                    + ind.getFroId() + " received from froType " + ind.getFroType() + " sender pid "
                    + ind.getSender().getPID());
            
        }
            
    }
    
    /*
     * Nothing to do when the service is added.
     */
    public void serviceAdded() {
      
    }
    
    /*
     * When the service is removed, all alarms from the given service are ceased.
     */
    public void serviceRemoved() {
        // The subscriptions are kept, so indications arriving later are still delivered.
        ceaseAllAlarms();                
    }
 
    /**
     * The live table is returned; changes by the caller affect delivery.
     */
    public Map getSubscriptions() {
       return subscriptions;
    }
    
    public String getServiceName() {
        // Read from the wrapper, not the stored service field.
        return nameServerWrapper.getServiceName();
    }
    	
    /**
     * This class handles the inside of one or more transaction protocols between bean and MaoFroIndicationProxy.
     * It has some public methods to add actions to make it possible to to handle a transaction with more than one operations
     * (registrations). For each new transaction a new object is needed to do a registration. The object needs to stored inside
     * the bean to do administrating (rollback and commit) of the transaction protocol
     */
    private class TxHandlerFroProxy implements Resource {

        /**
         * Key used by storeAction and isRegisteredInTransaction to find this handler.
         */
        private int tranId;

        /*
         * This collection stores different actions(class OrderedAction) that are received on a transaction.
         * Registration, deregistartion........
         */
        private Vector actionList = new Vector();
        
        /*
         * Reference to the the outer bean that uses the transactionhandler and also uses the Tool to deregister the signal-observer.
         */
        MaoFroIndicationHandlerImpl indicationHandlerRef;

        
        /*
         * The constructor only used internally to start a transaction protocol.
         * @param indicationHandlerRef The outer indication handler.
         * @param tTxAction corresponding to a operation that has been received on a transaction.
         * @param tCoordinator A cello transaction coordinator
         */
        private TxHandlerFroProxy(MaoFroIndicationHandlerImpl indicationHandlerRef,
                                    OrderedAction tTxAction, Coordinator tCoordinator) {

            // The action is recorded before registration, so a failed registration can undo it
            // through rollback().
            this.indicationHandlerRef = indicationHandlerRef;
            this.tranId = tCoordinator.getTransactionID();
            actionList.addElement(tTxAction);
            indicationHandlerRef.txHandlerList.addElement(this);

            try {
                tCoordinator.registerResource(this);
            } catch (InactiveTransactionException e) {
                // An inactive transaction rolls back at once, which also removes this handler from
                // the list; the handler is added to the list before registering, so that removal
                // takes it out again.
                rollback();
            }

        }

        /*
         * The method makes it posible to store different operations(registration, deregistration) into different actionlists 
         * that is represented in a transactionhandler object.
         * @param OrderedAction The actioncollection
         * @param int transactionID
         */
        public void addAction(OrderedAction tTxAction, int tTID) {

            // A mismatched id is only logged; the action is still added.
            if (tranId != tTID) {
                // trouble report error because the methode call is done on the wrong tranhandler
                MessageLog.traceError(MaoFroIndicationHandler.class, "Method addAction error.", null);
            }

            actionList.addElement(tTxAction);

        }

        
        /**
         * Returns the transactionID for the current object.
         * @return int
         */
        public int getTranId() {
            return this.tranId;
        }

        //Methods declared by the Resource interface
        /**
         * Called by the Coordinator before committing.
         * @return boolean if object is ready or not to commit.
         */
        public boolean prepare() {
            // Always votes to commit.
            return true;
        }

        /*
         * Is called from the Coordinator if the transaction has been successfully
         * and all methods lying in the queue inside the actionList(corresponding to a specific transaction) will be executed. 
         * The executed method(s) will be inside the indicationHandler and has the purpose to create an registration(o). Therefore the 
         * indication handler on that object itself will be used to remove this inner object which has been used to do administrating
         * of the transaction.
         */
        public void commit() {
            // Actions run in the order they were added.
            for (int i = 0; i < actionList.size(); i++) {
                OrderedAction tempAction = (OrderedAction) actionList.elementAt(i);

                // Check the method to call
                // 1 if the method registerForNotification is called
                if (tempAction.action == REGISTER_FOR_NOTIF) {

                    // nothing to do here theres is already made some things when the tranhandler has been created

                    // 2 if the method deregisterForNotification is called
                } else if (tempAction.action == DEREGISTER_FOR_NOTIF) {

                    // Deregistration happens only here, at commit.
                    indicationHandlerRef.deregisterForNotifications(tempAction.maoRef, tempAction.froId);

                } else {
                    //trouble report error
                    MessageLog.traceError(MaoFroIndicationHandler.class, "rollback - trouble report this", null);
                }

            }

            // Committing so the tranhandler can be removed since there is nothing ore to execute in the list
            indicationHandlerRef.removeTxHandler(this);

        }

        /*
         * Is called from the Coordinator if the transaction has been rollbacked
         * and all methods lying in the queue inside the actionList(corresponding to a specific transaction) will be executed. 
         * The executed method(s) will be inside the indicationHandler and has the purpose to delete an registration. Therefore the 
         * indication handler on that object itself will be used to remove this inner object which has been used to do administrating
         * of the transaction.
         */
        public void rollback() {
            // Registration was applied at once, so rollback has to undo it; a pending
            // deregistration just lapses.
            for (int i = 0; i < actionList.size(); i++) {
                OrderedAction tempAction = (OrderedAction) actionList.elementAt(i);

                // Check the method to call
                // 1 if the method registerForNotification is called
                if (tempAction.action == REGISTER_FOR_NOTIF) {

                    // Only froIds that had no subscriber before this transaction are recorded,
                    // so an earlier subscriber is kept.
                    indicationHandlerRef.deregisterForNotifications(tempAction.maoRef, tempAction.froId);

                    // 2 if the method deregisterForNotification is called
                } else if (tempAction.action == DEREGISTER_FOR_NOTIF) {

                    // nothing to do here theres is already made some things when the tranhandler has been created

                } else {
                    //trouble report error
                    MessageLog.traceError(MaoFroIndicationHandler.class, "rollback - trouble report this", null);
                }
            }

            // Rollbacking so the tranhandler can be removed since there is nothing ore to execute in the list
            indicationHandlerRef.removeTxHandler(this);
        }

    }
    
    /**
     * This inner class is used to store transactional operations received on a transaction.
     * Used by the inner class TxHandlerFroProxy to do operations inside the collection.
     */
    public class OrderedAction {

        /**
         * Public fields, read directly by TxHandlerFroProxy.
         */
        public int froId;
        public MaoFroIndicationSubscriber maoRef;
        /**
         * Holds REGISTER_FOR_NOTIF or DEREGISTER_FOR_NOTIF; any other value is only logged during
         * commit or rollback.
         */
        public int action;

        /**
         * The constructor of the OrderedAction.
         * @param int froId of the subscription
         * @param MaoFroIndicationSubscriber reference used to store where to return the signal
         * @param int action number(reg orde dereg)
         */
        private OrderedAction(int froId, MaoFroIndicationSubscriber maoRef, int actionType) {

            this.froId = froId;
            this.maoRef = maoRef;
            this.action = actionType;

        }

    }
}
