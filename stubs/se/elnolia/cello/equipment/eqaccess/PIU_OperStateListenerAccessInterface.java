// Stand-in for the equipment's listener of a plug-in unit's operational state (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;

/**
 * Stand-in for the equipment's listener of a plug-in unit's operational state (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface PIU_OperStateListenerAccessInterface {

    void operStateHasBeenSet(PlugInUnitMoSU_Access aPiu, int anOperState);
}
