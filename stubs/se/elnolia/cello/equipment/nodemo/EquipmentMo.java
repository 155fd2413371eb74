// Stand-in for the node platform's Equipment MO (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Equipment MO (not served anywhere): the root of the equipment MOs
 * (subracks, slots, plug-in units, the JVM ...), which tells the SU access versions that the
 * equipment supports.
 */
public class EquipmentMo extends NodeMo {

    public EquipmentMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "Equipment", anId, aCoordinator);
    }
}
