/*
 * Contract for updating a fan managed object from PIU type product data through a Coordinator;
 * failures surface as FanMO_HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.fan;

import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

public interface FanMO_HandlerInterface
{
    public void updateFanMO_Resource2(PiuTypeMoSU_Access aPiuTypeMo, FanMoSU_Access aFanMo, Coordinator aCoordinator) throws FanMO_HandlerException;
}
