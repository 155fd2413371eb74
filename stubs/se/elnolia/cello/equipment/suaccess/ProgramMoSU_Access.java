// Stand-in for the node platform's access interface ProgramMoSU_Access (the node's Program MO).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface ProgramMoSU_Access (the node's Program MO):
 * only the members the project calls.
 */
public interface ProgramMoSU_Access extends GenericProgramBase {
    int getProgramFroId(Coordinator aCoordinator) throws MoAccessException;

    Struct[] getProgramInstances(Coordinator aCoordinator) throws MoAccessException;

    int getLoaderType(Coordinator aCoordinator) throws MoAccessException;

    String getDeviceLoaderName(Coordinator aCoordinator) throws MoAccessException;

    String getDeviceLoaderInformation(Coordinator aCoordinator) throws MoAccessException;

    void programUpgrade(long anOldFroId, int aMethod);

    void actionStopImmediate(Coordinator aCoordinator) throws MoAccessException;

    void actionStartImmediate(Coordinator aCoordinator) throws MoAccessException;

    StartOpState getStartOpState(Coordinator aCoordinator) throws MoAccessException;

    int getRestartCounterLimit(Coordinator aCoordinator) throws MoAccessException;

    int getRestartTimer(Coordinator aCoordinator) throws MoAccessException;

    void setStartState(int aInt0, Coordinator aCoordinator) throws MoAccessException;
}
