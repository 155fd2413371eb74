package se.elnolia.cello.maofro.framework;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.StringParameter (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class StringParameter {
}
