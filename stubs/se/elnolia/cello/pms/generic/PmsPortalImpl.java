package se.elnolia.cello.pms.generic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for se.elnolia.cello.pms.generic.PmsPortalImpl (the node's performance management service, not served
 * anywhere): the service's portal. Applications register their MO types' counters with the
 * factory that makes scanners for them, and counter calculators for load control; scanners are made
 * (createScanner) by the factory of the first observed MO type; monitoring as a whole can be
 * suspended and resumed.
 */
public final class PmsPortalImpl {

    private static final PmsPortalImpl thePortal = new PmsPortalImpl();

    private final Map myCounterTypes = new HashMap();

    private final Map myFactories = new HashMap();

    private final List myScanners = new ArrayList();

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

    /** Registers the counters (names and number of values each) of the MO type, and its factory. */
    public synchronized void registerCounterTypes(String aMoType, String[] someAttributeNames, int[] someNoOfValues,
            BasicScannerFactory aFactory) {
        Map theCounters = new HashMap();
        for (int i = 0; someAttributeNames != null && i < someAttributeNames.length; i++) {
            theCounters.put(someAttributeNames[i], new Integer(someNoOfValues != null && i < someNoOfValues.length
                    ? someNoOfValues[i] : 1));
        }
        myCounterTypes.put(aMoType, theCounters);
        myFactories.put(aMoType, aFactory);
    }

    /** The counters of the MO type, as name to number of values, or null. */
    public synchronized Map getCounterTypes(String aMoType) {
        return (Map) myCounterTypes.get(aMoType);
    }

    /** Makes a scanner by the factory of the MO type of the first observation class, or else object. */
    public BasicScanner createScanner(ObservationClass[] someClasses, ObservationObject[] someObjects,
            GranularityPeriod aGranularityPeriod, PerformanceMonitoringState anInitialState, DataConsumer aDataConsumer,
            String aScannerId, Coordinator aCoordinator) throws GranularityPeriodNotSupportedException,
            NumberOfCountersExceededException, GranularityAndAttributeActivationException, OverloadException,
            ParameterNotAcceptedException {
        String theMoType = null;
        if (someClasses != null && someClasses.length > 0) {
            theMoType = someClasses[0].object_class_name;
        } else if (someObjects != null && someObjects.length > 0 && someObjects[0].instance_list.length > 0) {
            String theDn = someObjects[0].instance_list[0];
            String theRdn = theDn.substring(theDn.lastIndexOf(',') + 1);
            theMoType = theRdn.indexOf('=') < 0 ? theRdn : theRdn.substring(0, theRdn.indexOf('='));
        }
        BasicScannerFactory theFactory;
        synchronized (this) {
            theFactory = (BasicScannerFactory) myFactories.get(theMoType);
        }
        if (theFactory == null) {
            throw new ParameterNotAcceptedException("No counters registered for MO type " + theMoType);
        }
        return theFactory.create(someClasses, someObjects, aGranularityPeriod, anInitialState, aDataConsumer,
                aScannerId, aCoordinator);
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

    synchronized void addScanner(BasicScanner aScanner) {
        myScanners.add(aScanner);
    }

    synchronized void removeScanner(BasicScanner aScanner) {
        myScanners.remove(aScanner);
    }

    public synchronized BasicScanner[] getScanners() {
        return (BasicScanner[]) myScanners.toArray(new BasicScanner[0]);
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

        public synchronized int getNumberOfActiveCounters() {
            return myNumberOfActiveCounters;
        }
    }
}
