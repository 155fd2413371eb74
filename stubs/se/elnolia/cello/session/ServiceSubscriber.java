package se.elnolia.cello.session;

/**
 * Stand-in for se.elnolia.cello.session.ServiceSubscriber (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface ServiceSubscriber {
}
