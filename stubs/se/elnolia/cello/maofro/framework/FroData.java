package se.elnolia.cello.maofro.framework;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.FroData (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class FroData {
}
