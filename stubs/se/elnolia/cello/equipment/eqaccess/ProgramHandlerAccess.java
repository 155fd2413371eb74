// Stand-in for se.elnolia.cello.equipment.eqaccess.ProgramHandlerAccess (node platform service, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.eqaccess.ProgramHandlerAccess (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface ProgramHandlerAccess {
}
