package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.CounterCalculator (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface CounterCalculator {
}
