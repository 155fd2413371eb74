// Stand-in for the node platform's ActiveOtherLMs MO (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import java.util.Collection;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.swmanagement.suaccess.ActiveOtherLMsMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's ActiveOtherLMs MO (not served anywhere): the load modules that are
 * active, and those loaded by other loaders.
 */
public class ActiveOtherLMsMo extends NodeMo implements ActiveOtherLMsMoSU_Access {

    public ActiveOtherLMsMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "ActiveOtherLMs", anId, aCoordinator);
    }

    public ManagedObject[] getActiveLMs(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("activeLMs", aCoordinator);
    }

    public ManagedObject[] getOtherLoaderNameContents(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("otherLoaderNameContents", aCoordinator);
    }

    public ManagedObject getReservedSwAllocationMo(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("reservedSwAllocationMo", aCoordinator);
    }

    public void setActiveLoadModules(ManagedObject[] someLoadModules) {
        try {
            put("activeLMs", someLoadModules, null);
        } catch (MoAccessException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** The load modules loaded by other loaders, with their loader names and paths (kept with them). */
    public void setActiveOtherLoaderNameLoadModules(ManagedObject[] someLoadModules, Collection someNamesAndPaths,
            boolean anIsTableToBeUpdated) {
        try {
            put("otherLoaderNameContents", someLoadModules, null);
            put("otherLoaderNamesAndPaths", someNamesAndPaths, null);
            if (anIsTableToBeUpdated) {
                put("otherLoaderTableUpdated", new java.util.Date().toString(), null);
            }
        } catch (MoAccessException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
