package se.elnolia.cello.indications.fropxy;

import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;

/*
 * This interface is used by the EM and MAF to attach and detach subscriptions
 * for MAO indications. The interface is used by the MAO ONION framework.
 */
public interface MaoFroIndicationHandler {
    /*
     * Attaches the provided data for a specific froId of a service name of a specific object in a Transaction
     * @param coordinator - A CELLO transaction coordinator
     * @param maoReferance - The mao object(or equvivalent) that will contain the updateAlarms method. 
     * @param froId - The froId to subscribe to.
     */
    public void registerForNotifications(Coordinator coordinator, MaoFroIndicationSubscriber maoReferance, int froId);

    /*
     * Detaches the subscription for a specific froId in a Transaction
     * @param coordinator - A CELLO transaction coordinator
     * @param froId - The froId to unsubscribe from.
     */
    public void deregisterForNotifications(Coordinator coordinator, int froId);
    
    /**
     * Returns the live table of subscribers keyed by froId, not a copy.
     */
    public Map getSubscriptions();
    
    /**
     * Service name of the handler, used by the factory to detect a froType claimed by two
     * services.
     */
    public String getServiceName();
}
