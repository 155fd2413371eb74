package se.elnolia.cello.pmreporter;

/**
 * Stand-in for se.elnolia.cello.pmreporter.PmReporterAdmin (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface PmReporterAdmin {
}
