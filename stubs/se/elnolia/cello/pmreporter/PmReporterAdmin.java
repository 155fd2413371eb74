package se.elnolia.cello.pmreporter;

/**
 * Stand-in for se.elnolia.cello.pmreporter.PmReporterAdmin (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface PmReporterAdmin {

    void registerLdns(int aInt0, int aInt1, int[] aInt2, String[] aString3);

    void registerCounterNames(int aInt0, int aInt1, int[] aInt2, String[] aString3);

    void deregisterCounterNames(int aInt0, int aInt1, int[] aInt2, String[] aString3);
}
