/*
 * Receives five kinds of PM indication signal from CmaPmPortManager, acknowledges the four agent
 * variants to their sender, and turns the per-FRO counter data into PmIndicationEvent objects, one
 * per FRO type, which are all sent at the end of each distribute call. The split variants deliver
 * one FRO's counters over several signals; the pieces wait in the static splitPmFroMap under a
 * "froType_froId" key until the announced number has arrived, and are then joined into one record.
 * A single instance is created by start, registered as observer for all five classes, and cleared
 * by stop. The signal Class objects are loaded lazily through loadClass and cached in static
 * fields that every method reads.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.common.fropxy.CmaPmPortManager;
import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.support.sigutil.SignalObserver;

public final class PmSignalDistributor implements SignalObserver {
    /**
     * Resolves a FRO type to its proxy in createPmEvent; set only by the constructor.
     */
    private GenericPmFroProxyFactory myProxyMgr;
    /**
     * The single registered observer; null before start and again after stop.
     */
    private static PmSignalDistributor instance = null;
    private static final int INDICATION_DELAY = 1000;
    /**
     * Shared by all calls and not cleared by stop: maps "froType_froId" to the split pieces
     * received so far for that FRO, in arrival order. For example, FRO type 7 with id 42 gives the
     * key "7_42".
     */
    private static Map splitPmFroMap = new HashMap();
    /**
     * These Class fields are filled on first use by the null-check-then-loadClass expression
     * repeated in each method.
     */
    static Class maoFroPmIndClass;
    static Class maoFroPmAgentIndClass;
    static Class maoFroPm64AgentIndClass;
    static Class maoFroPmAgentSplitIndClass;
    static Class maoFroPm64AgentSplitIndClass;
    static Class pmSignalDistributorClass;

    @Override
    public void signalReceived(InSignal signal) {
        MessageLog.trace(5, getClass(), "PmSignalDistributor signalReceived");
        // Only exact class matches pass, because equals on Class objects rejects subclasses;
        // anything else is logged as unknown and dropped.
        if (!signal.getClass().equals(maoFroPmIndClass == null ? (maoFroPmIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmInd")) : maoFroPmIndClass) && !signal.getClass().equals(maoFroPmAgentIndClass == null ? (maoFroPmAgentIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmAgentInd")) : maoFroPmAgentIndClass) && !signal.getClass().equals(maoFroPm64AgentIndClass == null ? (maoFroPm64AgentIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPm64AgentInd")) : maoFroPm64AgentIndClass) && !signal.getClass().equals(maoFroPmAgentSplitIndClass == null ? (maoFroPmAgentSplitIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmAgentSplitInd")) : maoFroPmAgentSplitIndClass) && !signal.getClass().equals(maoFroPm64AgentSplitIndClass == null ? (maoFroPm64AgentSplitIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPm64AgentSplitInd")) : maoFroPm64AgentSplitIndClass)) {
            MessageLog.traceError(getClass(), new StringBuffer().append("Received unknown signal: ").append(signal).toString());
        } else {
            distribute(signal);
        }
    }

    /**
     * Reads the FRO data array from the signal, acknowledges the agent variants before processing,
     * and groups the data into one event per FRO type before sending every event. A signal of none
     * of the five classes leaves pmEvents empty, so nothing is sent.
     */
    protected void distribute(Object signal) {
        int totalNoOfCounters = 0;
        int totalNoOfSplitSignals = 0;
        CelloMaoFroPmDataStruct[] pmlist = null;
        Map<String, PmIndicationEvent> pmEvents = new HashMap<>();
        if (signal.getClass().equals(maoFroPmIndClass == null ? (maoFroPmIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmInd")) : maoFroPmIndClass)) {
            // Plain MaoFroPmInd gets no acknowledgement; instead the thread yields and sleeps one
            // second before reading the data, and an interrupt only ends the sleep early.
            Thread.yield();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
            pmlist = ((MaoFroPmInd) signal).getPmAttrsPerFroArray();
            pmEvents = handlePmEvent(pmlist, pmEvents);
        } else if (signal.getClass().equals(maoFroPm64AgentIndClass == null ? (maoFroPm64AgentIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPm64AgentInd")) : maoFroPm64AgentIndClass)) {
            pmlist = ((MaoFroPm64AgentInd) signal).getPmAttrsPerFroArray();
            OseProcess sender = ((MaoFroPm64AgentInd) signal).getSender();
            // The ack goes to the sender before the data is handled, so an exception while
            // building events does not hold it back.
            MaoFroPm64AgentAck ack = new MaoFroPm64AgentAck();
            MessageLog.trace(2, getClass(), "about to send MaoFroPm64AgentAck");
            SignalHelper.send(sender, ack);
            pmEvents = handlePmEvent(pmlist, pmEvents);
        } else if (signal.getClass().equals(maoFroPmAgentIndClass == null ? (maoFroPmAgentIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmAgentInd")) : maoFroPmAgentIndClass)) {
            pmlist = ((MaoFroPmAgentInd) signal).getPmAttrsPerFroArray();
            OseProcess sender2 = ((MaoFroPmAgentInd) signal).getSender();
            MaoFroPmAgentAck ack2 = new MaoFroPmAgentAck();
            MessageLog.trace(2, getClass(), "about to send MaoFroPmAgentAck");
            SignalHelper.send(sender2, ack2);
            pmEvents = handlePmEvent(pmlist, pmEvents);
        } else if (signal.getClass().equals(maoFroPm64AgentSplitIndClass == null ? (maoFroPm64AgentSplitIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPm64AgentSplitInd")) : maoFroPm64AgentSplitIndClass)) {
            pmlist = ((MaoFroPm64AgentSplitInd) signal).getPmAttrsPerFroArray();
            // A split signal carries the full counter count for the FRO and the number of signals
            // its data was cut into.
            totalNoOfCounters = ((MaoFroPm64AgentSplitInd) signal).getTotalNoOfCounters();
            totalNoOfSplitSignals = ((MaoFroPm64AgentSplitInd) signal).getTotalNoOfSplitSignals();
            OseProcess sender3 = ((MaoFroPm64AgentSplitInd) signal).getSender();
            MaoFroPm64AgentSplitAck ack3 = new MaoFroPm64AgentSplitAck();
            MessageLog.trace(2, getClass(), "about to send MaoFroPm64AgentSplitAck");
            SignalHelper.send(sender3, ack3);
            pmEvents = handleSplitPmEvent(pmlist, pmEvents, totalNoOfSplitSignals, totalNoOfCounters);
        } else if (signal.getClass().equals(maoFroPmAgentSplitIndClass == null ? (maoFroPmAgentSplitIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmAgentSplitInd")) : maoFroPmAgentSplitIndClass)) {
            pmlist = ((MaoFroPmAgentSplitInd) signal).getPmAttrsPerFroArray();
            totalNoOfCounters = ((MaoFroPmAgentSplitInd) signal).getTotalNoOfCounters();
            // totalNoOfCounters2 holds the number of split signals and is passed as
            // handleSplitPmEvent's totalNoOfSplitSignals argument.
            int totalNoOfCounters2 = ((MaoFroPmAgentSplitInd) signal).getTotalNoOfSplitSignals();
            OseProcess sender4 = ((MaoFroPmAgentSplitInd) signal).getSender();
            MaoFroPmAgentSplitAck ack4 = new MaoFroPmAgentSplitAck();
            MessageLog.trace(2, getClass(), "about to send MaoFroPmAgentSplitAck");
            SignalHelper.send(sender4, ack4);
            pmEvents = handleSplitPmEvent(pmlist, pmEvents, totalNoOfCounters2, totalNoOfCounters);
        }
        // pmEvents is a HashMap, so events for different FRO types go out in no fixed order; each
        // is sent once.
        Iterator eventsIterator2 = pmEvents.entrySet().iterator();
        while (eventsIterator2.hasNext()) {
            Map.Entry eventEntry = (Map.Entry) eventsIterator2.next();
            PmIndicationEvent pmEvent = (PmIndicationEvent) eventEntry.getValue();
            MessageLog.trace(2, getClass(), "pmEvent.send");
            pmEvent.send();
        }
    }

    /**
     * Parks every piece, and only when a FRO's stored count equals totalNoOfSplitSignals merges
     * them and adds the merged record to pmEvents. With 3 pieces, the first two only store data
     * and the third produces one merged record.
     */
    private Map handleSplitPmEvent(CelloMaoFroPmDataStruct[] pmlist, Map pmEvents, int totalNoOfSplitSignals, int totalNoOfCounters) {
        for (int i = 0; i < pmlist.length; i++) {
            CelloMaoFroPmDataStruct pm = pmlist[i];
            MessageLog.trace(2, getClass(), new StringBuffer().append("distribute pmlist.length = ").append(pmlist.length).toString());
            addSplitPmPushSignalData(pm);
            if (isAllSplitSignalsReceived(pm, totalNoOfSplitSignals)) {
                createPmEvent(pmEvents, getConsolidatedPmData(pm, totalNoOfSplitSignals, totalNoOfCounters));
            }
        }
        return pmEvents;
    }

    /**
     * Unsplit data goes straight into its FRO type's event. The same map that was passed in is
     * returned, now filled.
     */
    private Map handlePmEvent(CelloMaoFroPmDataStruct[] pmlist, Map pmEvents) {
        for (int i = 0; i < pmlist.length; i++) {
            CelloMaoFroPmDataStruct pm = pmlist[i];
            MessageLog.trace(2, getClass(), new StringBuffer().append("distribute pmlist.length = ").append(pmlist.length).toString());
            createPmEvent(pmEvents, pm);
        }
        return pmEvents;
    }

    /**
     * Appends pm to the list under its "froType_froId" key, creating the list the first time that
     * key is seen.
     */
    private void addSplitPmPushSignalData(CelloMaoFroPmDataStruct pm) {
        String froType = new StringBuffer().append("").append(pm.getFroType()).toString();
        String froId = new StringBuffer().append("").append(pm.getFroId()).toString();
        String froTypeFroId = new StringBuffer().append(froType).append("_").append(froId).toString();
        if (!splitPmFroMap.containsKey(froTypeFroId)) {
            List pmList = new ArrayList();
            pmList.add(pm);
            splitPmFroMap.put(froTypeFroId, pmList);
            return;
        }
        List pmList2 = (List) splitPmFroMap.get(froTypeFroId);
        pmList2.add(pm);
    }

    private boolean isAllSplitSignalsReceived(CelloMaoFroPmDataStruct pm, int totalNoOfSplitSignals) {
        String froType = new StringBuffer().append("").append(pm.getFroType()).toString();
        String froId = new StringBuffer().append("").append(pm.getFroId()).toString();
        String froTypeFroId = new StringBuffer().append(froType).append("_").append(froId).toString();
        // The list is present because addSplitPmPushSignalData has already run for the same pm.
        List pmList = (List) splitPmFroMap.get(froTypeFroId);
        return pmList.size() == totalNoOfSplitSignals;
    }

    /**
     * Joins the first totalNoOfSplitSignals stored pieces, in arrival order, into one counter
     * array of length totalNoOfCounters. For example, pieces of 4, 4 and 2 counters with a total
     * of 10 are copied to offsets 0, 4 and 8. The piece lengths must fit in the total or arraycopy
     * throws; a smaller sum leaves zeros at the end. FRO type, id and suspect flag are taken from
     * pm, the piece that completed the set.
     */
    private CelloMaoFroPmDataStruct getConsolidatedPmData(CelloMaoFroPmDataStruct pm, int totalNoOfSplitSignals, int totalNoOfCounters) {
        int startPos = 0;
        String froType = new StringBuffer().append("").append(pm.getFroType()).toString();
        String froId = new StringBuffer().append("").append(pm.getFroId()).toString();
        String froTypeFroId = new StringBuffer().append(froType).append("_").append(froId).toString();
        ArrayList pmList = (ArrayList) splitPmFroMap.get(froTypeFroId);
        long[] pmAttrList = new long[totalNoOfCounters];
        for (int i = 0; i < totalNoOfSplitSignals; i++) {
            CelloMaoFroPmDataStruct splitPm = (CelloMaoFroPmDataStruct) pmList.get(i);
            System.arraycopy(splitPm.getPmAttrList(), 0, pmAttrList, startPos, splitPm.getPmAttrList().length);
            startPos += splitPm.getPmAttrList().length;
        }
        CelloMaoFroPmDataStruct consolidatedPM = new CelloMaoFroPmDataStruct(pm.getFroType(), pm.getFroId(), MaoFroTypeConverter.boolean2int(pm.getSuspectFlag()), pmAttrList);
        consolidatedPM.setNoOfPmAttr(totalNoOfCounters);
        // Removing from the highest index down keeps the lower indices valid. The key stays in the
        // map with whatever is left in its list, and the next round counts on from there.
        for (int i2 = totalNoOfSplitSignals - 1; i2 >= 0; i2--) {
            pmList.remove(i2);
        }
        return consolidatedPM;
    }

    /**
     * Groups by FRO type only, so all FROs of one type in a signal share one PmIndicationEvent
     * built around that type's proxy. When no proxy exists for the type, the record is logged and
     * dropped.
     */
    private void createPmEvent(Map pmEvents, CelloMaoFroPmDataStruct pm) {
        int froType = pm.getFroType();
        String froTypeKey = new StringBuffer().append("").append(froType).toString();
        GenericPmFroProxy proxy = this.myProxyMgr.lookupByFroType(froType);
        if (proxy != null) {
            if (!pmEvents.containsKey(froTypeKey)) {
                MessageLog.trace(2, getClass(), new StringBuffer().append("if (!pmEvents.containsKey(froType) froType =").append(froType).toString());
                pmEvents.put(froTypeKey, new PmIndicationEvent(proxy));
            }
            ((PmIndicationEvent) pmEvents.get(froTypeKey)).addPmData(pm);
            MessageLog.trace(2, getClass(), "pmEvent.created");
            return;
        }
        MessageLog.traceError(getClass(), new StringBuffer().append("Pm Fro Proxy could not be found given fro type= ").append(froType).toString());
    }

    /**
     * Only the first call creates the instance and starts listening for PM indications. Later
     * calls keep the first factory until stop() clears it.
     */
    public static void start(GenericPmFroProxyFactory myProxyMgr) {
        MessageLog.trace(5, pmSignalDistributorClass == null ? (pmSignalDistributorClass = loadClass("se.elnolia.cello.pmapp.fropxy.PmSignalDistributor")) : pmSignalDistributorClass, "PmSignalDistributor start()");
        if (instance == null) {
            instance = new PmSignalDistributor(myProxyMgr);
            startListeningPmIndication();
        }
    }

    /**
     * Registers the current instance for each of the five signal classes, so start must have set
     * instance before this runs.
     */
    public static void startListeningPmIndication() {
        CmaPmPortManager.instance().addSignalObserver(instance, maoFroPmIndClass == null ? (maoFroPmIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmInd")) : maoFroPmIndClass);
        CmaPmPortManager.instance().addSignalObserver(instance, maoFroPmAgentIndClass == null ? (maoFroPmAgentIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmAgentInd")) : maoFroPmAgentIndClass);
        CmaPmPortManager.instance().addSignalObserver(instance, maoFroPm64AgentIndClass == null ? (maoFroPm64AgentIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPm64AgentInd")) : maoFroPm64AgentIndClass);
        CmaPmPortManager.instance().addSignalObserver(instance, maoFroPmAgentSplitIndClass == null ? (maoFroPmAgentSplitIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmAgentSplitInd")) : maoFroPmAgentSplitIndClass);
        CmaPmPortManager.instance().addSignalObserver(instance, maoFroPm64AgentSplitIndClass == null ? (maoFroPm64AgentSplitIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPm64AgentSplitInd")) : maoFroPm64AgentSplitIndClass);
    }

    /**
     * Does nothing when not started. Otherwise it unregisters the same five classes and clears
     * instance, so a later start builds a new distributor with the factory it is given; any
     * pending pieces in splitPmFroMap remain.
     */
    public static void stop() {
        if (instance == null) {
            return;
        }
        CmaPmPortManager.instance().removeSignalObserver(instance, maoFroPmIndClass == null ? (maoFroPmIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmInd")) : maoFroPmIndClass);
        CmaPmPortManager.instance().removeSignalObserver(instance, maoFroPmAgentIndClass == null ? (maoFroPmAgentIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmAgentInd")) : maoFroPmAgentIndClass);
        CmaPmPortManager.instance().removeSignalObserver(instance, maoFroPm64AgentIndClass == null ? (maoFroPm64AgentIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPm64AgentInd")) : maoFroPm64AgentIndClass);
        CmaPmPortManager.instance().removeSignalObserver(instance, maoFroPmAgentSplitIndClass == null ? (maoFroPmAgentSplitIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPmAgentSplitInd")) : maoFroPmAgentSplitIndClass);
        CmaPmPortManager.instance().removeSignalObserver(instance, maoFroPm64AgentSplitIndClass == null ? (maoFroPm64AgentSplitIndClass = loadClass("se.elnolia.cello.pmapp.fropxy.MaoFroPm64AgentSplitInd")) : maoFroPm64AgentSplitIndClass);
        instance = null;
    }

    PmSignalDistributor(GenericPmFroProxyFactory myProxyMgr) {
        this.myProxyMgr = myProxyMgr;
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError with the original exception as
     * its cause, so the lazy field expressions need no try blocks.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
