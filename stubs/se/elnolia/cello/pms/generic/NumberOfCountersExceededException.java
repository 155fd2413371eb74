// Stand-in for se.elnolia.cello.pms.generic.NumberOfCountersExceededException (node platform service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.NumberOfCountersExceededException (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class NumberOfCountersExceededException extends Exception {
}
