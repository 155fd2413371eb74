/*
 * Keeps the process-wide registry of CelloScanner objects and relays object life-cycle events to
 * them. Scanners are built by create, but they join or leave myScanners only when actionPerformed
 * receives the created (101) or deleted (103) event. Managed-object events 107, 108 and 111 to 114
 * go to every listed scanner, and 111 to 114 first trigger PM load control. Additions, removals
 * and full traversals lock on the list itself.
 */
package se.elnolia.cello.pmapp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.pms.generic.BasicScanner;
import se.elnolia.cello.pms.generic.BasicScannerFactory;
import se.elnolia.cello.pms.generic.DataConsumer;
import se.elnolia.cello.pms.generic.GranularityAndAttributeActivationException;
import se.elnolia.cello.pms.generic.GranularityPeriod;
import se.elnolia.cello.pms.generic.GranularityPeriodNotSupportedException;
import se.elnolia.cello.pms.generic.NumberOfCountersExceededException;
import se.elnolia.cello.pms.generic.ObservationClass;
import se.elnolia.cello.pms.generic.ObservationObject;
import se.elnolia.cello.pms.generic.OverloadException;
import se.elnolia.cello.pms.generic.ParameterNotAcceptedException;
import se.elnolia.cello.pms.generic.PerformanceMonitoringState;
import se.elnolia.cello.pms.generic.PmsPortalImpl;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Coordinator;

public class CelloScannerFactory implements BasicScannerFactory,
        ActionListener {

    /**
     * Holds CelloScanner objects. scannerCreated, scannerDeleted, getActiveScanners and
     * send2AllScanners each work on it inside synchronized (myScanners).
     */
    private List myScanners = new ArrayList();
    private PmAppPortal myPmAppPortal;
    private static CelloScannerFactory instance = null;

    /**
     * Builds the scanner with the factory's portal but does not put it in myScanners; it is added
     * only when event 101 arrives.
     */
    public BasicScanner create(ObservationClass[] ocs, ObservationObject[] occ,
            GranularityPeriod gp, PerformanceMonitoringState initState,
            DataConsumer pmDataConsumer, String scannerId,
            Coordinator transactionCoordinator)
            throws GranularityPeriodNotSupportedException,
            NumberOfCountersExceededException,
            GranularityAndAttributeActivationException, OverloadException,
            ParameterNotAcceptedException {
        return new CelloScanner(ocs, occ, gp, initState,
                pmDataConsumer, scannerId, transactionCoordinator, myPmAppPortal);
    }
    
    /**
     * Builds the single instance lazily on the first call, with a portal from
     * PmAppPortalImpl.create(). The static lock keeps two threads from each building one.
     */
    public static synchronized CelloScannerFactory getInstance() {
        if (instance == null) {
            instance = new CelloScannerFactory(PmAppPortalImpl.create());
        }
        return instance;
    }
    
    /**
     * Dispatches on the event id. A RuntimeException, including a ClassCastException from a 101 or
     * 103 source that is not a CelloScanner, is logged here and never reaches the caller. If one
     * scanner throws during fan-out, the scanners after it in the list do not receive that event.
     */
    public void actionPerformed(ActionEvent a) {
        MessageLog.trace(5, this.getClass(),
                "actionPerformed(): event.getID() = " + a.getID());
        try {
            // Event ids as set by ObjectLifeCycleEvent
            if ((a.getID() == 107)) {
                send2AllScanners(a);
            } else if (a.getID() == 108) {
                send2AllScanners(a);
            } else if ((a.getID() == 111)
                    || (a.getID() == 112)) {
                // Load control is triggered before the scanners are told, and only for ids 111 to
                // 114.
                PmsPortalImpl.getPortal().getLoadControl()
                        .triggerPmLoadControl();
                send2AllScanners(a);
            } else if ((a.getID() == 113)
                    || (a.getID() == 114)) {
                PmsPortalImpl.getPortal().getLoadControl()
                        .triggerPmLoadControl();
                send2AllScanners(a);
            }

            // scanner created
            else if (a.getID() == 101) {
                scannerCreated((CelloScanner) a.getSource());
            // scanner deleted
            } else if (a.getID() == 103) {
                scannerDeleted((CelloScanner) a.getSource());
            // scanner creation rolled back
            } else if (a.getID() == 102) {
                MessageLog.info(this.getClass(), "SCANNER_CREATED_ROLLBACK_EVENT_ID");   
            } else {
                MessageLog.traceError(this.getClass(),
                        "Unknown event.getID(): " + a.getID());
            }
        } 
        catch (RuntimeException re) {
            MessageLog
                    .traceError(
                            this.getClass(),
                            "actionPerformed() generated runtime exception for event.getID()="
                                    + a.getID(),
                            re);

        }
    }

    /**
     * Iterates the live list without taking its lock; send2AllScanners calls it only while holding
     * that lock.
     */
    public Iterator getScanners() {
        return myScanners.iterator();
    }

    /**
     * Unlike getScanners, returns a snapshot, taken while holding the list lock.
     */
    public Iterator getActiveScanners() {
        // Example: with three listed scanners of which one is ACTIVE, the returned iterator yields
        // only that one, and later additions or removals do not change it.
        List activeScanners = new ArrayList();

        synchronized (myScanners) {
        for(int i= 0; i < myScanners.size(); i++) {
          if(((CelloScanner)myScanners.get(i)).getScannerState().equals(PerformanceMonitoringState.ACTIVE)){
              activeScanners.add(myScanners.get(i));
          }
        }
        }

        return activeScanners.iterator();
    }
    
    public int getScannerCount() {
        return myScanners.size();
    }

    private void scannerCreated(CelloScanner newScanner) {
        synchronized (myScanners) {
            myScanners.add(newScanner);
        }
    }

    private void scannerDeleted(CelloScanner removedScanner) {
        synchronized (myScanners) {
            myScanners.remove(removedScanner);
        }
    }

    /**
     * Calls each listed scanner, cast to ActionListener, in list order on the caller's thread. The
     * lock is held throughout, so a concurrent registration or removal waits until every scanner
     * has handled the event.
     */
    private void send2AllScanners(ActionEvent event) {
        MessageLog.trace(5, this.getClass(),
                "Sending event to " + myScanners.size() + " scanners.");
        // synchronize on the list so that it cannot be changed
        // when propagating event.
        synchronized (myScanners) {
            Iterator iter = getScanners();
            while (iter.hasNext()) {
                ((ActionListener) iter.next()).actionPerformed(event);
            }
        }
    }

    /**
     * Private, so getInstance is the only way to obtain a factory.
     */
    private CelloScannerFactory(PmAppPortal pmapp) {
        myPmAppPortal = pmapp;
    }
}
