// Stand-in for se.elnolia.cello.pms.generic.PmsPortalImpl (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for se.elnolia.cello.pms.generic.PmsPortalImpl (the node's performance management service, not served
 * anywhere): the service's portal. Applications register their MO types' counters, and counter
 * calculators for load control; monitoring as a whole can be suspended and resumed.
 */
public final class PmsPortalImpl {

    private static final PmsPortalImpl thePortal = new PmsPortalImpl();

    private final Map myCounterTypes = new HashMap();

    private final LoadControl myLoadControl = new LoadControl();

    private boolean myIsSuspended;

    private PmsPortalImpl() {
    }

    public static PmsPortalImpl getPortal() {
        return thePortal;
    }

    public LoadControl getLoadControl() {
        return myLoadControl;
    }

    /** Registers the counters (names and number of values each) of the MO type. */
    public synchronized void registerCounterTypes(String aMoType, String[] someAttributeNames, int[] someNoOfValues,
            BasicScannerFactory aFactory) {
        Map theCounters = new HashMap();
        for (int i = 0; someAttributeNames != null && i < someAttributeNames.length; i++) {
            theCounters.put(someAttributeNames[i], new Integer(someNoOfValues != null && i < someNoOfValues.length
                    ? someNoOfValues[i] : 1));
        }
        myCounterTypes.put(aMoType, theCounters);
    }

    /** The counters of the MO type, as name to number of values, or null. */
    public synchronized Map getCounterTypes(String aMoType) {
        return (Map) myCounterTypes.get(aMoType);
    }

    public synchronized void suspendPerformanceMonitorings() {
        myIsSuspended = true;
    }

    public synchronized void resumePerformanceMonitorings() {
        myIsSuspended = false;
    }

    public synchronized boolean isSuspended() {
        return myIsSuspended;
    }

    /** Load control: counts the counters that the registered calculators report active. */
    public static class LoadControl {

        private final Map myCalculators = new HashMap();

        private int myNumberOfActiveCounters;

        LoadControl() {
        }

        public synchronized void registerCounterCalculator(String[] someMoTypes, CounterCalculator aCalculator) {
            for (int i = 0; i < someMoTypes.length; i++) {
                myCalculators.put(someMoTypes[i], aCalculator);
            }
        }

        /** Counts again the active counters of all calculators. */
        public synchronized void triggerPmLoadControl() {
            Set theCalculators = new LinkedHashSet(myCalculators.values());
            int theCount = 0;
            for (Iterator i = theCalculators.iterator(); i.hasNext();) {
                theCount += ((CounterCalculator) i.next()).calculate();
            }
            myNumberOfActiveCounters = theCount;
        }
    }
}
