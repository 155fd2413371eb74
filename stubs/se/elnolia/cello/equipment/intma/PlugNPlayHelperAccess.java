// Stand-in for the equipment's access to the software management's plug-and-play helper (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.equipment.intma;

import se.elnolia.cello.equipment.PlugNPlayListener;

/**
 * Stand-in for the equipment's access to the software management's plug-and-play helper (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface PlugNPlayHelperAccess {

    void supervisePiuType(PiuTypeAccess aPiuType, PlugNPlayListener aPlugNPlayListener);

    void startNodeSlotScan();
}
