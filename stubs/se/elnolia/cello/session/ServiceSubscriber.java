// Stand-in for se.elnolia.cello.session.ServiceSubscriber (node platform service, not served anywhere).
package se.elnolia.cello.session;

/**
 * Stand-in for se.elnolia.cello.session.ServiceSubscriber (node platform service, not served anywhere):
 * told by the name server (see NameServerWrapper) when the service it subscribes to comes and goes.
 */
public interface ServiceSubscriber {

    void serviceAdded();

    void serviceRemoved();
}
