package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.GranularityAndAttributeActivationException (the node's performance
 * management service, not served anywhere): the observation classes whose counters could not be
 * activated for the granularity period.
 */
public class GranularityAndAttributeActivationException extends Exception {

    private ObservationClass[] myObservationClasses;

    public GranularityAndAttributeActivationException() {
        super();
    }

    public GranularityAndAttributeActivationException(String aMessage) {
        super(aMessage);
    }

    public GranularityAndAttributeActivationException(ObservationClass[] someObservationClasses) {
        super("Counters could not be activated for " + java.util.Arrays.asList(someObservationClasses));
        myObservationClasses = someObservationClasses;
    }

    public ObservationClass[] getObservationClasses() {
        return myObservationClasses;
    }
}
