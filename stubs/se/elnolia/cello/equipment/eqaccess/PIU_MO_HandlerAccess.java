// Stand-in for the equipment's access to the software management's PlugInUnit MO handler (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the equipment's access to the software management's PlugInUnit MO handler (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface PIU_MO_HandlerAccess {

    void updatePIU_Resource(GenericUpgradeablePlugInUnit aPIU, PiuTypeAccess aPiuTypeMo, Coordinator aCoordinator)
            throws MO_HandlerException;
}
