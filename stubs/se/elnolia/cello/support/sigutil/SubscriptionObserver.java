// Stand-in for the node platform's service subscription observer
// (se.elnolia.cello.support.sigutil.SubscriptionObserver): told when a named service (a node
// process) comes or goes.
package se.elnolia.cello.support.sigutil;

public interface SubscriptionObserver {

    void serviceAdded(String serviceName);

    void serviceRemoved(String serviceName);
}
