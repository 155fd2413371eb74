// Stand-in for the node platform's ManagedElementData MO (not served anywhere).
package se.elnolia.cello.managedelement.nodemo;

import se.elnolia.cello.managedelement.suaccess.ManagedElementDataMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's ManagedElementData MO (not served anywhere): the data of the
 * managed element: its attributes.
 */
public class ManagedElementDataMo extends NodeMo implements ManagedElementDataMoSU_Access {

    public ManagedElementDataMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "ManagedElementData", anId, aCoordinator);
    }

    public boolean getAutoConfigurationAllowedForSU(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("autoConfigurationAllowed", aCoordinator);
    }

    public int getAutoConfigurationStatus(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("autoConfigurationStatus", aCoordinator);
    }

    public long getHdVolumeCFreespaceExt(Coordinator aCoordinator) throws MoAccessException {
        return longAttr("hdVolumeCFreespaceExt", aCoordinator);
    }

    public void setAutoConfigurationAllowedWithoutCreatingCV(boolean aValue, Coordinator aCoordinator) throws MoAccessException {
        put("autoConfigurationAllowedWithoutCreatingCV", Boolean.valueOf(aValue), aCoordinator);
    }
}
