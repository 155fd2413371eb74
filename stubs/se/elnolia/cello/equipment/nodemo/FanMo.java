package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.equipment.suaccess.FanMoAttributesInformation;
import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Fan MO (not served anywhere): a fan: administrative state, product
 * data, HDLC address and temperature limits.
 */
public class FanMo extends NodeMo implements FanMoSU_Access {

    public FanMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "Fan", anId, aCoordinator);
    }

    public FanMoAttributesInformation getFanAttributesInformation(Coordinator aCoordinator) throws MoAccessException {
        return new FanMoAttributesInformation(intAttr("administrativeState", aCoordinator),
                intAttr("hDLC_Address", aCoordinator), intAttr("highTempLimit", aCoordinator),
                intAttr("criticalTempLimit", aCoordinator));
    }

    public void setFanAttributes(Coordinator aCoordinator, int anAdministrativeState, String aProductNumber,
            String aProductRevision, String aProductName, String aProductionDate, int anHDLC_Address,
            int aHighTempLimit, int aCriticalTempLimit) throws MoAccessException {
        put("administrativeState", new Integer(anAdministrativeState), aCoordinator);
        put("productData", productData(aProductNumber, aProductRevision, aProductName, "", aProductionDate), aCoordinator);
        put("hDLC_Address", new Integer(anHDLC_Address), aCoordinator);
        put("highTempLimit", new Integer(aHighTempLimit), aCoordinator);
        put("criticalTempLimit", new Integer(aCriticalTempLimit), aCoordinator);
    }
}
