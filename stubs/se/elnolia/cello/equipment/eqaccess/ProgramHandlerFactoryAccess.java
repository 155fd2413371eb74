// Stand-in for se.elnolia.cello.equipment.eqaccess.ProgramHandlerFactoryAccess (node platform service, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.eqaccess.ProgramHandlerFactoryAccess (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface ProgramHandlerFactoryAccess {
}
