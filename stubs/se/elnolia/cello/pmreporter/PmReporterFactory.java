// Stand-in for se.elnolia.cello.pmreporter.PmReporterFactory (the node's high-capacity PM reporter, not served anywhere).
package se.elnolia.cello.pmreporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import se.elnolia.cello.pms.generic.PmReporterRecoveryHandler;

/**
 * Stand-in for se.elnolia.cello.pmreporter.PmReporterFactory (the node's high-capacity PM reporter,
 * not served anywhere): gives the one reporter, which keeps what is registered with it in memory
 * (per MO reference and FRO type).
 */
public final class PmReporterFactory {

    private static final Reporter theReporter = new Reporter();

    private PmReporterFactory() {
    }

    public static PmReporterAdmin create() {
        return theReporter;
    }

    /** The reporter. */
    public static class Reporter implements PmReporterAdmin {

        private final Map myLdns = new HashMap();

        private final Map myCounterNames = new HashMap();

        private final Map myPdfCounters = new HashMap();

        private final List myHandlers = new ArrayList();

        Reporter() {
        }

        private static String key(int aMoRef, int aFroType) {
            return aMoRef + "/" + aFroType;
        }

        private Map table(Map aTables, int aMoRef, int aFroType) {
            Map theTable = (Map) aTables.get(key(aMoRef, aFroType));
            if (theTable == null) {
                theTable = new TreeMap();
                aTables.put(key(aMoRef, aFroType), theTable);
            }
            return theTable;
        }

        public synchronized void registerLdns(int aMoRef, int aFroType, int[] someFroIds, String[] someLdns) {
            Map theTable = table(myLdns, aMoRef, aFroType);
            for (int i = 0; i < someFroIds.length && i < someLdns.length; i++) {
                theTable.put(new Integer(someFroIds[i]), someLdns[i]);
            }
        }

        public synchronized void registerCounterNames(int aMoRef, int aFroType, int[] someTags,
                String[] someCounterNames) {
            Map theTable = table(myCounterNames, aMoRef, aFroType);
            for (int i = 0; i < someTags.length && i < someCounterNames.length; i++) {
                theTable.put(new Integer(someTags[i]), someCounterNames[i]);
            }
        }

        public synchronized void deregisterCounterNames(int aMoRef, int aFroType, int[] someTags,
                String[] someCounterNames) {
            Map theTable = table(myCounterNames, aMoRef, aFroType);
            for (int i = 0; i < someTags.length; i++) {
                theTable.remove(new Integer(someTags[i]));
            }
        }

        public synchronized void registerPdfCounters(int aMoRef, int aFroType, PdfIndexInfo[] someInfo) {
            Map theTable = table(myPdfCounters, aMoRef, aFroType);
            for (int i = 0; i < someInfo.length; i++) {
                theTable.put(someInfo[i].getIndex(), someInfo[i]);
            }
        }

        public synchronized void registerPmReporterRecoveryHandler(PmReporterRecoveryHandler aHandler) {
            if (!myHandlers.contains(aHandler)) {
                myHandlers.add(aHandler);
            }
        }
    }
}
