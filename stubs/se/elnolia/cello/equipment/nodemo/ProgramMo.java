// Stand-in for the node platform's Program MO (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.equipment.ProgramHeapAndPoolSizeInterfaceBase;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access1;
import se.elnolia.cello.equipment.suaccess.StartOpState;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Program MO (not served anywhere): a program on a plug-in unit: its
 * load module, start state and operational state (start and stop enable and disable it), and the
 * attributes that the software management sets.
 */
public class ProgramMo extends NodeMo implements ProgramMoSU_Access, ProgramMoSU_Access1, ProgramHeapAndPoolSizeInterfaceBase {

    public ProgramMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "Program", anId, aCoordinator);
    }

    /** Starts the program: it goes enabled. */
    public void actionStartImmediate(Coordinator aCoordinator) throws MoAccessException {
        put("operationalState", new Integer(1), aCoordinator);
    }

    /** Stops the program: it goes disabled. */
    public void actionStopImmediate(Coordinator aCoordinator) throws MoAccessException {
        put("operationalState", new Integer(0), aCoordinator);
    }

    public String getDeviceLoaderInformation(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("deviceLoaderInformation", aCoordinator);
    }

    public String getDeviceLoaderName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("deviceLoaderName", aCoordinator);
    }

    public int getHeapSize(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("heapSize", aCoordinator);
    }

    public boolean getIsUpgradePersistent(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("isUpgradePersistent", aCoordinator);
    }

    public ManagedObject getLoadModule(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("loadModule", aCoordinator);
    }

    public int getLoaderType(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("loaderType", aCoordinator);
    }

    public int getOperationalState(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("operationalState", aCoordinator);
    }

    public int getPoolSize(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("poolSize", aCoordinator);
    }

    public int getProgramFroId(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("programFroId", aCoordinator);
    }

    public Struct[] getProgramInstances(Coordinator aCoordinator) throws MoAccessException {
        return (Struct[]) attr("programInstances", aCoordinator);
    }

    public int getRestartCounterLimit(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("restartCounterLimit", aCoordinator);
    }

    public int getRestartTimer(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("restartTimer", aCoordinator);
    }

    public StartOpState getStartOpState(Coordinator aCoordinator) throws MoAccessException {
        return new StartOpState(getStartState(aCoordinator), getOperationalState(aCoordinator));
    }

    public int getStartState(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("startState", aCoordinator);
    }

    /** The program now runs in place of the program of the old FRO id, upgraded by the method. */
    public void programUpgrade(long anOldFroId, int aMethod) {
        try {
            put("upgradedFromFroId", new Long(anOldFroId), null);
            put("upgradeMethod", new Integer(aMethod), null);
        } catch (MoAccessException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public void setIsUpgradePersistent(boolean aValue, Coordinator aCoordinator) throws MoAccessException {
        put("isUpgradePersistent", Boolean.valueOf(aValue), aCoordinator);
    }

    public void setStartState(int aValue, Coordinator aCoordinator) throws MoAccessException {
        put("startState", new Integer(aValue), aCoordinator);
    }
}
