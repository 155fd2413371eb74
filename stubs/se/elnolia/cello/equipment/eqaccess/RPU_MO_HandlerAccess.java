// Stand-in for se.elnolia.cello.equipment.eqaccess.RPU_MO_HandlerAccess (node platform service, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.eqaccess.RPU_MO_HandlerAccess (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface RPU_MO_HandlerAccess {
}
