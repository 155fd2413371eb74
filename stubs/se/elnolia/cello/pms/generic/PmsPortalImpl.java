// Stand-in for se.elnolia.cello.pms.generic.PmsPortalImpl (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * Stand-in for se.elnolia.cello.pms.generic.PmsPortalImpl (the node's performance management service, not served
 * anywhere): the service's portal. Applications register their MO types' counters with the factory
 * of their scanners, and counter calculators for load control; a measurement started on the
 * portal gets its scanner from that factory and the values the scanner reports each period are
 * kept as its report; monitoring as a whole can be suspended and resumed.
 */
public final class PmsPortalImpl {

    private static final PmsPortalImpl thePortal = new PmsPortalImpl();

    private final Map myCounterTypes = new HashMap();

    private final Map myScannerFactories = new HashMap();

    private final Map myReports = new HashMap();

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

    /** Registers the counters (names and number of values each) of the MO type and the factory of its scanners. */
    public synchronized void registerCounterTypes(String aMoType, String[] someAttributeNames, int[] someNoOfValues,
            BasicScannerFactory aFactory) {
        Map theCounters = new HashMap();
        for (int i = 0; someAttributeNames != null && i < someAttributeNames.length; i++) {
            theCounters.put(someAttributeNames[i], new Integer(someNoOfValues != null && i < someNoOfValues.length
                    ? someNoOfValues[i] : 1));
        }
        myCounterTypes.put(aMoType, theCounters);
        myScannerFactories.put(aMoType, aFactory);
    }

    /**
     * Starts a measurement, as a PM operator's request does: in one transaction, the factory
     * registered for the MO type of the first observation class (else of the first observed MO)
     * makes the scanner, ACTIVE, with its report (getReport) as its data consumer.
     */
    public BasicScanner createPerformanceMonitoring(String aScannerId, ObservationClass[] someClasses,
            ObservationObject[] someObjects, GranularityPeriod aGranularityPeriod)
            throws GranularityPeriodNotSupportedException, NumberOfCountersExceededException,
            GranularityAndAttributeActivationException, OverloadException, ParameterNotAcceptedException,
            TransactionRolledBackException, InactiveTransactionException {
        String theDn = someClasses.length == 0 ? someObjects[0].instance_list[0] : null;
        String theMoType = theDn == null ? someClasses[0].object_class_name
                : theDn.substring(theDn.lastIndexOf(',') + 1, theDn.lastIndexOf('='));
        BasicScannerFactory theFactory;
        synchronized (this) {
            theFactory = (BasicScannerFactory) myScannerFactories.get(theMoType);
        }
        if (theFactory == null) {
            throw new ParameterNotAcceptedException();
        }
        Control theControl = TransactionServiceImpl.instance().getTransactionFactory().create(60);
        boolean isMade = false;
        try {
            BasicScanner theScanner = theFactory.create(someClasses, someObjects, aGranularityPeriod,
                    PerformanceMonitoringState.ACTIVE, new Report(aScannerId), aScannerId, theControl.getCoordinator());
            isMade = true;
            theControl.getTerminator().commit();
            return theScanner;
        } finally {
            if (!isMade) {
                theControl.getTerminator().rollback();
            }
        }
    }

    /**
     * The values that the scanner reported for its latest period, waiting up to aTimeout ms for a
     * first one; null if it reported none.
     */
    public synchronized MeasuredData[] getReport(String aScannerId, long aTimeout) throws InterruptedException {
        long theEnd = System.currentTimeMillis() + aTimeout;
        while (!myReports.containsKey(aScannerId) && System.currentTimeMillis() < theEnd) {
            wait(Math.max(1, theEnd - System.currentTimeMillis()));
        }
        return (MeasuredData[]) myReports.get(aScannerId);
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

    /** The report of a scanner: keeps the values it pushes for each period. */
    private class Report implements DataConsumer {

        private final String myScannerId;

        Report(String aScannerId) {
            myScannerId = aScannerId;
        }

        public void push(MeasuredData[] someMeasuredData, int aSequenceNumber) {
            synchronized (PmsPortalImpl.this) {
                myReports.put(myScannerId, someMeasuredData);
                PmsPortalImpl.this.notifyAll();
            }
        }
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
