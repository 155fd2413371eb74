package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for se.elnolia.cello.swmanagement.suaccess.PiuTypeMoFactorySU_Access (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface PiuTypeMoFactorySU_Access {
}
