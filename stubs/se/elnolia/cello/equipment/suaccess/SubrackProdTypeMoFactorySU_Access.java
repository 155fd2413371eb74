package se.elnolia.cello.equipment.suaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoFactorySU_Access (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface SubrackProdTypeMoFactorySU_Access {
}
