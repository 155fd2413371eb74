// Stand-in for the equipment's access to the Java heap selection (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;

/**
 * Stand-in for the equipment's access to the Java heap selection (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface JavaHeapAccess {

    Integer selectJavaHeap(ManagedObject aPiuTypeMo, SlotMoSU_Access aSlotMo) throws MoAccessException;
}
