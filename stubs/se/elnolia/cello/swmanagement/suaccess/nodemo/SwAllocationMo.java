// Stand-in for the node platform's SwAllocation MO (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import java.util.List;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's SwAllocation MO (not served anywhere): a SW allocation: the
 * repertoires allocated to the slots (or JVM) of its list.
 */
public class SwAllocationMo extends NodeMo implements SwAllocationMoSU_Access {

    public SwAllocationMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "SwAllocation", anId, aCoordinator);
    }

    public void actionAddRepertoire(ManagedObject aRepertoire, Coordinator aCoordinator) throws MoAccessException {
        List theRepertoires = refs("repertoireList", aCoordinator);
        if (!theRepertoires.contains(aRepertoire)) {
            theRepertoires.add(aRepertoire);
            putRefs("repertoireList", theRepertoires, aCoordinator);
        }
    }

    public void actionAddSlot(ManagedObject aSlot, Coordinator aCoordinator) throws MoAccessException {
        List theSlots = refs("slotList", aCoordinator);
        if (!theSlots.contains(aSlot)) {
            theSlots.add(aSlot);
            putRefs("slotList", theSlots, aCoordinator);
        }
    }

    public void actionDeleteAllRepertoires(Coordinator aCoordinator) throws MoAccessException {
        put("repertoireList", new ManagedObject[0], aCoordinator);
    }

    public void actionDeleteRepertoire(ManagedObject aRepertoire, Coordinator aCoordinator) throws MoAccessException {
        List theRepertoires = refs("repertoireList", aCoordinator);
        if (theRepertoires.remove(aRepertoire)) {
            putRefs("repertoireList", theRepertoires, aCoordinator);
        }
    }

    public boolean containsRepertoire(ManagedObject aRepertoire, Coordinator aCoordinator) throws MoAccessException {
        return refs("repertoireList", aCoordinator).contains(aRepertoire);
    }

    public ManagedObject[] getRepertoireList(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) refs("repertoireList", aCoordinator).toArray(new ManagedObject[0]);
    }

    public String getRole(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("role", aCoordinator);
    }

    public ManagedObject[] getSlotList(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) refs("slotList", aCoordinator).toArray(new ManagedObject[0]);
    }
}
