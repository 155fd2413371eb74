package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.PerformanceMgmntService (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class PerformanceMgmntService {
}
