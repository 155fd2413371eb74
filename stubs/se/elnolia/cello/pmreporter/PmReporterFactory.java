package se.elnolia.cello.pmreporter;

/**
 * Stand-in for se.elnolia.cello.pmreporter.PmReporterFactory (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class PmReporterFactory {
}
