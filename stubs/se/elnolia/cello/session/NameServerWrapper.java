package se.elnolia.cello.session;

/**
 * Stand-in for se.elnolia.cello.session.NameServerWrapper (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class NameServerWrapper {
}
