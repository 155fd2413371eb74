// Stand-in for se.elnolia.cello.pms.generic.BasicScanner (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

import java.util.Timer;
import java.util.TimerTask;

import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for se.elnolia.cello.pms.generic.BasicScanner (the node's performance management service, not served
 * anywhere): a scanner of counters. Once each granularity period, while the scanner is ACTIVE and
 * the service does not suspend monitoring, its sequence number goes up and scan() is called, after
 * which the scanner pushes its values to its data consumer.
 */
public abstract class BasicScanner {

    private static final Timer theTimer = new Timer("PMS scanner periods", true);

    protected GranularityPeriod granularityPeriod;

    private PerformanceMonitoringState myState;

    private final String myLabel;

    private int mySeqNo;

    private final TimerTask myPeriodTask;

    protected BasicScanner(GranularityPeriod aGranularityPeriod, PerformanceMonitoringState aState,
            DataConsumer aDataConsumer, String aLabel, Coordinator aCoordinator) throws OverloadException {
        granularityPeriod = aGranularityPeriod;
        myState = aState;
        myLabel = aLabel;
        myPeriodTask = new TimerTask() {
            public void run() {
                periodEnded();
            }
        };
        long thePeriod = Math.max(1, aGranularityPeriod.inSeconds()) * 1000L;
        theTimer.scheduleAtFixedRate(myPeriodTask, thePeriod, thePeriod);
    }

    /** Asks for the values of the period that ended. */
    public abstract void scan();

    void periodEnded() {
        synchronized (this) {
            if (myState != PerformanceMonitoringState.ACTIVE || PmsPortalImpl.getPortal().isSuspended()) {
                return;
            }
            mySeqNo++;
        }
        scan();
    }

    public void delete(Coordinator aCoordinator) {
        myPeriodTask.cancel();
    }

    public synchronized void setScannerState(PerformanceMonitoringState aState, Coordinator aCoordinator)
            throws OverloadException, GranularityAndAttributeActivationException {
        myState = aState;
    }

    public synchronized PerformanceMonitoringState getScannerState() {
        return myState;
    }

    public synchronized int getSeqNo() {
        return mySeqNo;
    }

    public String toString() {
        return getClass().getName() + "(" + myLabel + ", " + granularityPeriod + ", " + myState + ")";
    }
}
