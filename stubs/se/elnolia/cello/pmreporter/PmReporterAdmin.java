// Stand-in for se.elnolia.cello.pmreporter.PmReporterAdmin (the node's high-capacity PM reporter, not served anywhere).
package se.elnolia.cello.pmreporter;

import se.elnolia.cello.pms.generic.PmReporterRecoveryHandler;

/**
 * Stand-in for se.elnolia.cello.pmreporter.PmReporterAdmin (the node's high-capacity PM reporter,
 * not served anywhere): what the PM applications register with the reporter for each MO reference
 * and FRO type: the LDNs of the FROs, the counter names and the PDF counters.
 */
public interface PmReporterAdmin {

    void registerLdns(int aMoRef, int aFroType, int[] someFroIds, String[] someLdns);

    void registerCounterNames(int aMoRef, int aFroType, int[] someTags, String[] someCounterNames);

    void deregisterCounterNames(int aMoRef, int aFroType, int[] someTags, String[] someCounterNames);

    void registerPdfCounters(int aMoRef, int aFroType, PdfIndexInfo[] someInfo);

    void registerPmReporterRecoveryHandler(PmReporterRecoveryHandler aHandler);

    /** Where a PDF counter's values lie: its tag index and the first and last value index. */
    public static class PdfIndexInfo {

        private final Integer myIndex;

        private final Integer myStart;

        private final Integer myEnd;

        public PdfIndexInfo(Integer anIndex, Integer aStart, Integer anEnd) {
            myIndex = anIndex;
            myStart = aStart;
            myEnd = anEnd;
        }

        public Integer getIndex() {
            return myIndex;
        }

        public String toString() {
            return myIndex + ":" + myStart + "," + myEnd;
        }
    }
}
