package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.eqaccess.PIU_OperStateListenerAccessInterface;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface PlugInUnitMoSU_Access (the node's PlugInUnit MO):
 * only the members the project calls.
 */
public interface PlugInUnitMoSU_Access extends GenericUpgradeablePlugInUnit {
    int getSignatureValidationService(Coordinator aCoordinator) throws MoAccessException;

    PiuMoAttributesInformation getPiuAttributesInformation(Coordinator aCoordinator) throws MoAccessException;

    int getInvalidAdmStateValue();

    void subscribeForOperStateAVCs(PIU_OperStateListenerAccessInterface aListener);

    void unSubscribeForOperStateAVCs(PIU_OperStateListenerAccessInterface aListener);
}
