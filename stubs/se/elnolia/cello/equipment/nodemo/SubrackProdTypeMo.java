// Stand-in for the node platform's SubrackProdType MO (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's SubrackProdType MO (not served anywhere): a subrack product type:
 * its product data, fan configuration and power dissipation.
 */
public class SubrackProdTypeMo extends NodeMo implements SubrackProdTypeMoSU_Access {

    public SubrackProdTypeMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "SubrackProdType", anId, aCoordinator);
    }

    /** Takes the product number and revision (the subrack product type is in use). */
    public void activateSubrackrackProdTypeMo(String aProductNumber, String aProductRevision, Coordinator aCoordinator) throws MoAccessException {
        put("productNumber", aProductNumber, aCoordinator);
        put("productRevision", aProductRevision, aCoordinator);
        put("isActive", Boolean.TRUE, aCoordinator);
    }

    public int getFanConfiguration(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("fanConfiguration", aCoordinator);
    }

    public int getMaxPowerDissipation(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("maxPowerDissipation", aCoordinator);
    }

    public String getProductNumber(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("productNumber", aCoordinator);
    }

    public String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException {
        return (String) optAttr("productNumber", aCoordinator);
    }

    public String getProductRevision(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("productRevision", aCoordinator);
    }

    public String getProductRevisionOpt(Coordinator aCoordinator) throws MoAccessException {
        return (String) optAttr("productRevision", aCoordinator);
    }

    public ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("reservedBy", aCoordinator);
    }

    public boolean getSU_DOM_Required(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("sU_DOM_Required", aCoordinator);
    }

    public boolean matchSubrackProdTypeMo(String aProductNumber, String aProductRevision, Coordinator aCoordinator) throws MoAccessException {
        return aProductNumber != null && aProductNumber.equals(getProductNumberOpt(aCoordinator))
                && aProductRevision != null && aProductRevision.equals(getProductRevisionOpt(aCoordinator));
    }

    public void setAttributesForUpgrade(AttrList anAttrList, Coordinator aCoordinator) throws MoAccessException {
        for (int i = 0; i < anAttrList.size(); i++) {
            put(anAttrList.getName(i), anAttrList.getValue(i), aCoordinator);
        }
    }
}
