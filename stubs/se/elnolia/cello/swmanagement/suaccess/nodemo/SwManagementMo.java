// Stand-in for the node platform's SwManagement MO (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import java.util.Date;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.swmanagement.suaccess.SwManagementMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's SwManagement MO (not served anywhere): the root of the software
 * management MOs (upgrade packages, load modules, PIU types, repertoires, SW allocations ...).
 */
public class SwManagementMo extends NodeMo implements SwManagementMoSU_Access {

    public SwManagementMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "SwManagement", anId, aCoordinator);
    }

    /** Notes the time of the last change of the product inventory of the upgrade packages. */
    public void actionLastUpPiChange(Coordinator aCoordinator) throws MoAccessException {
        put("lastUpPiChange", new Date().toString(), aCoordinator);
    }
}
