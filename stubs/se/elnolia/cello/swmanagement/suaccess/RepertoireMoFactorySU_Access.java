package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for se.elnolia.cello.swmanagement.suaccess.RepertoireMoFactorySU_Access (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface RepertoireMoFactorySU_Access {
}
