// Stand-in for the node platform's access interface PlugInUnitMoSU_Access (the node's PlugInUnit MO).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.equipment.eqaccess.PIU_AdmStateListenerAcessInterface;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.eqaccess.PIU_OperStateListenerAccessInterface;
import se.elnolia.cello.managedelement.suaccess.FroRequestFailedInformationException;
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

    void setPiuAttributes(int aInt0, String aString1, String aString2, String aString3, String aString4, String aString5, int aInt6, int aInt7, int aInt8, Coordinator aCoordinator) throws MoAccessException;

    void setAdministrativeStateSwitchUpgrade(int aInt0, int aInt1, PIU_AdmStateListenerAcessInterface aListener, Coordinator aCoordinator) throws MoAccessException, FroRequestFailedInformationException;

    void setAdministrativeStateUpgrade(int aInt0, PIU_AdmStateListenerAcessInterface aListener, Coordinator aCoordinator) throws MoAccessException, FroRequestFailedInformationException;
}
