// Stand-in for the node platform's access interface FanMoSU_Access (the node's Fan MO).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface FanMoSU_Access (the node's Fan MO):
 * only the members the project calls.
 */
public interface FanMoSU_Access extends ManagedObject {
    FanMoAttributesInformation getFanAttributesInformation(Coordinator aCoordinator) throws MoAccessException;

    void setFanAttributes(Coordinator aCoordinator, int aInt1, String aString2, String aString3, String aString4, String aString5, int aInt6, int aInt7, int aInt8) throws MoAccessException;
}
