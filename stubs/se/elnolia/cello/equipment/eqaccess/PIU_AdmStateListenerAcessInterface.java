// Stand-in for the equipment's listener of a plug-in unit's administrative state (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;

/**
 * Stand-in for the equipment's listener of a plug-in unit's administrative state (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface PIU_AdmStateListenerAcessInterface {

    void admStateHasBeenSet(GenericUpgradeablePlugInUnit aPlugInUnit);
}
