// Stand-in for se.elnolia.cello.managedelement.SlotBuildIF (node platform service, not served anywhere).
package se.elnolia.cello.managedelement;

/**
 * Stand-in for se.elnolia.cello.managedelement.SlotBuildIF (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface SlotBuildIF {

    void startAutoConfiguration();
}
