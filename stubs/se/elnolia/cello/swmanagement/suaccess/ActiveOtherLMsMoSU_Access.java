// Stand-in for the node platform's access interface ActiveOtherLMsMoSU_Access (the node's ActiveOtherLMs MO).
package se.elnolia.cello.swmanagement.suaccess;

import java.util.Collection;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface ActiveOtherLMsMoSU_Access (the node's ActiveOtherLMs MO):
 * only the members the project calls.
 */
public interface ActiveOtherLMsMoSU_Access extends ManagedObject {
    ManagedObject getReservedSwAllocationMo(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getOtherLoaderNameContents(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getActiveLMs(Coordinator aCoordinator) throws MoAccessException;

    void setActiveOtherLoaderNameLoadModules(ManagedObject[] aManagedobject0, Collection aCollection1, boolean aBoolean2);

    void setActiveLoadModules(ManagedObject[] aManagedobject0);
}
