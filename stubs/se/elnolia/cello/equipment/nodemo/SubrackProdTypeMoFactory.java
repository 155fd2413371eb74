// Stand-in for the node platform's SubrackProdType MO factory (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoFactorySU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.managedelement.nodemo.NodeMoFactory;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's SubrackProdType MO factory (not served anywhere): makes
 * SubrackProdTypeMo MOs, also at an upgrade from the attribute list or from the product data.
 */
public class SubrackProdTypeMoFactory extends NodeMoFactory implements SubrackProdTypeMoFactorySU_Access {

    public SubrackProdTypeMoFactory() {
        super("SubrackProdType", SubrackProdTypeMo.class);
    }

    public ManagedObject createMoAtUpgrade(ManagedObject aParent, AttrList anAttrList, String anId,
            Coordinator aCoordinator) throws MoAccessException {
        return create(aParent, anId, anAttrList, aCoordinator);
    }

    public SubrackProdTypeMoSU_Access createMoAtUpgrade2(ManagedObject aParent, String anId, String aProductNumber,
            String aProductRevision, String aProductInfo, int aTransmissionType, int aFanConfiguration,
            Coordinator aCoordinator) throws MoAccessException {
        NodeMo theMo = create(aParent, anId, null, aCoordinator);
        theMo.setAttribute("productNumber", aProductNumber, aCoordinator);
        theMo.setAttribute("productRevision", aProductRevision, aCoordinator);
        theMo.setAttribute("productInfo", aProductInfo, aCoordinator);
        theMo.setAttribute("transmissionType", new Integer(aTransmissionType), aCoordinator);
        theMo.setAttribute("fanConfiguration", new Integer(aFanConfiguration), aCoordinator);
        return (SubrackProdTypeMoSU_Access) theMo;
    }
}
