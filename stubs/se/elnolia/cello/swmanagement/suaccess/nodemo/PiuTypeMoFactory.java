// Stand-in for the node platform's PiuType MO factory (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.managedelement.nodemo.NodeMoFactory;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoFactorySU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's PiuType MO factory (not served anywhere): makes PiuTypeMo MOs,
 * also at an upgrade from the attribute list or from the product data.
 */
public class PiuTypeMoFactory extends NodeMoFactory implements PiuTypeMoFactorySU_Access {

    public PiuTypeMoFactory() {
        super("PiuType", PiuTypeMo.class);
    }

    public ManagedObject createMoAtUpgrade(ManagedObject aParent, AttrList anAttrList, String anId,
            Coordinator aCoordinator) throws MoAccessException {
        return create(aParent, anId, anAttrList, aCoordinator);
    }

    public PiuTypeMoSU_Access createMoAtUpgrade2(ManagedObject aParent, String anId, String aProductNumber,
            String aProductRevision, String aProductInfo, Coordinator aCoordinator) throws MoAccessException {
        NodeMo theMo = create(aParent, anId, null, aCoordinator);
        theMo.setAttribute("productData",
                NodeMo.productData(aProductNumber, aProductRevision, "", aProductInfo, ""), aCoordinator);
        // its other data is in the SU DOM; none of its load modules is installed yet
        theMo.setAttribute("sU_DOM_Required", Boolean.TRUE, aCoordinator);
        theMo.setAttribute("lmFilesInstallState", Integer.valueOf(0), aCoordinator);
        return (PiuTypeMoSU_Access) theMo;
    }
}
