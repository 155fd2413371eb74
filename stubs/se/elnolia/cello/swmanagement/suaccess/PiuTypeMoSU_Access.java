// Stand-in for the node platform's access interface PiuTypeMoSU_Access (the node's PiuType MO).
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface PiuTypeMoSU_Access (the node's PiuType MO):
 * only the members the project calls.
 */
public interface PiuTypeMoSU_Access extends ManagedObject {
    String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException;

    String getProductRevisionOpt(Coordinator aCoordinator) throws MoAccessException;

    String getProductNumber(Coordinator aCoordinator) throws MoAccessException;

    String getProductRevision(Coordinator aCoordinator) throws MoAccessException;

    int getRole(Coordinator aCoordinator) throws MoAccessException;

    Struct getProductData(Coordinator aCoordinator) throws MoAccessException;

    boolean getIsInstalled(Coordinator aCoordinator) throws MoAccessException;

    boolean getSU_DOM_Required(Coordinator aCoordinator) throws MoAccessException;

    Struct[] getProgramConfiguration(Coordinator aCoordinator) throws MoAccessException;

    int getLmFilesInstallState(Coordinator aCoordinator) throws MoAccessException;

    void addProgramConfiguration(Struct aStruct0, Coordinator aCoordinator) throws MoAccessException;

    void addMoConfiguration(Struct aStruct0, Coordinator aCoordinator) throws MoAccessException;

    boolean matchPiuTypeMo(String aString0, String aString1, Coordinator aCoordinator) throws MoAccessException;

    void setIsInstalled(boolean aBoolean0, Coordinator aCoordinator) throws MoAccessException;

    void setRoleForUpgrade(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setDefAllowedSeqRestartsForUpgrade(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    ProgramConfigurationInformations getProgramConfigurationInformation(Coordinator aCoordinator) throws MoAccessException;

    void setLmFilesInstallStateForUpgrade(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void saveDataFromSU_DOM(Coordinator aCoordinator) throws MoAccessException;

    void activatePiuTypeMo(String aString0, String aString1, Coordinator aCoordinator) throws MoAccessException;
}
