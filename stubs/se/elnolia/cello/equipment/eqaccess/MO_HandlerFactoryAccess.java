package se.elnolia.cello.equipment.eqaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.eqaccess.MO_HandlerFactoryAccess (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface MO_HandlerFactoryAccess {
}
