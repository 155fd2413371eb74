package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.DataConsumer (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface DataConsumer {
}
