// Stand-in for se.elnolia.cello.pms.generic.CounterCalculator (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.CounterCalculator (the node's performance management service, not served
 * anywhere): counts the counters that scanners have active (calculate()) or would activate.
 */
public interface CounterCalculator {

    int calculate();

    int calculate(ObservationClass[] someObservationClasses, ObservationObject[] someObservationObjects);
}
