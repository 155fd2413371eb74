// Stand-in for se.elnolia.cello.equipment.intma.PiuTypeAccess (node platform service, not served anywhere).
package se.elnolia.cello.equipment.intma;

/**
 * Stand-in for se.elnolia.cello.equipment.intma.PiuTypeAccess (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface PiuTypeAccess {
}
