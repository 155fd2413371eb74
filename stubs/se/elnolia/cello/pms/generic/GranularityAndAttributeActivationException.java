// Stand-in for se.elnolia.cello.pms.generic.GranularityAndAttributeActivationException (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.GranularityAndAttributeActivationException (the node's performance
 * management service, not served anywhere): the observation classes whose counters could not be
 * activated for the granularity period.
 */
public class GranularityAndAttributeActivationException extends Exception {

    public GranularityAndAttributeActivationException(ObservationClass[] someObservationClasses) {
        super("Counters could not be activated for " + java.util.Arrays.asList(someObservationClasses));
    }
}
