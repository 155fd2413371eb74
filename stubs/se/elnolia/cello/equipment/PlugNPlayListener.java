// Stand-in for se.elnolia.cello.equipment.PlugNPlayListener (node platform service, not served anywhere).
package se.elnolia.cello.equipment;

/**
 * Stand-in for se.elnolia.cello.equipment.PlugNPlayListener (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface PlugNPlayListener {

    void startAutoConfiguration();
}
