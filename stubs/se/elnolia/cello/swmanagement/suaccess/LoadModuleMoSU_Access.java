// Stand-in for the node platform's access interface LoadModuleMoSU_Access (the node's LoadModule MO).
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface LoadModuleMoSU_Access (the node's LoadModule MO):
 * only the members the project calls.
 */
public interface LoadModuleMoSU_Access extends ManagedObject {
    int getLoaderType(Coordinator aCoordinator) throws MoAccessException;

    String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException;

    String getProductRevisionOpt(Coordinator aCoordinator) throws MoAccessException;

    String getProductNumber(Coordinator aCoordinator) throws MoAccessException;

    String getProductRevision(Coordinator aCoordinator) throws MoAccessException;

    Struct getProductData(Coordinator aCoordinator) throws MoAccessException;

    String getLoadModuleFilePath(Coordinator aCoordinator) throws MoAccessException;

    String getLoadModuleFilePathSU(Coordinator aCoordinator) throws MoAccessException;

    String getOtherLoaderName(Coordinator aCoordinator) throws MoAccessException;

    String getDeviceLoaderName(Coordinator aCoordinator) throws MoAccessException;

    String getDeviceLoaderInformation(Coordinator aCoordinator) throws MoAccessException;

    int getOseProgramLoadClass(Coordinator aCoordinator) throws MoAccessException;

    int getOseProgramHeapSize(Coordinator aCoordinator) throws MoAccessException;

    int getOseProgramPoolSize(Coordinator aCoordinator) throws MoAccessException;

    String getProductName(Coordinator aCoordinator) throws MoAccessException;

    String getProductionDate(Coordinator aCoordinator) throws MoAccessException;

    int getPreLoad(Coordinator aCoordinator) throws MoAccessException;

    String getReliableProgramLabel(Coordinator aCoordinator) throws MoAccessException;

    boolean getProgramMustBeSingleton(Coordinator aCoordinator) throws MoAccessException;

    int getRestartCounterLimit(Coordinator aCoordinator) throws MoAccessException;

    int getRestartTimer(Coordinator aCoordinator) throws MoAccessException;

    int getFileState(Coordinator aCoordinator) throws MoAccessException;

    boolean isFileStateCorrect(int aFileState, Coordinator aCoordinator) throws MoAccessException;

    boolean getIsSignedSw(Coordinator aCoordinator) throws MoAccessException;

    String getSignatureFileNameExtension(Coordinator aCoordinator) throws MoAccessException;

    String getRealLoadModuleFilePath(Coordinator aCoordinator) throws MoAccessException;

    String getDynamicClassName(Coordinator aCoordinator) throws MoAccessException;

    void deleteMO(Coordinator aCoordinator) throws MoAccessException;
}
