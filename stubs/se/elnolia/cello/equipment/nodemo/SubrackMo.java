// Stand-in for the node platform's Subrack MO (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Subrack MO (not served anywhere): a subrack: its product data and
 * the subrack product type it refers to.
 */
public class SubrackMo extends NodeMo implements SubrackMoSU_Access {

    public SubrackMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "Subrack", anId, aCoordinator);
    }

    public String getAdministrativeProductNumber(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("administrativeProductNumber", aCoordinator);
    }

    public String getAdministrativeProductRevision(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("administrativeProductRevision", aCoordinator);
    }

    public int getFanConfigurationFromFro(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("fanConfiguration", aCoordinator);
    }

    public String getOperationalProductNumber(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("operationalProductNumber", aCoordinator);
    }

    public String getOperationalProductRevision(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("operationalProductRevision", aCoordinator);
    }

    public ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("reservedBy", aCoordinator);
    }

    public ManagedObject getSubrackProdTypeRef(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("subrackProdTypeRef", aCoordinator);
    }

    public int getSwitchModuleNumber(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("switchModuleNumber", aCoordinator);
    }

    public void setSubrackProdTypeForSwUpgrade(ManagedObject aValue, Coordinator aCoordinator) throws MoAccessException {
        put("subrackProdTypeRef", aValue, aCoordinator);
    }

    /** The operational product data becomes that of the subrack product type referred to. */
    public void updateSubrackProdTypeInfoSU(Coordinator aCoordinator) throws MoAccessException {
        ManagedObject theProdType = getSubrackProdTypeRef(aCoordinator);
        if (theProdType != null) {
            put("operationalProductNumber", theProdType.getAttribute("productNumber", aCoordinator), aCoordinator);
            put("operationalProductRevision", theProdType.getAttribute("productRevision", aCoordinator), aCoordinator);
        }
    }
}
