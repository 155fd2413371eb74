// Stand-in for the node platform's Jvm MO (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.managedelement.suaccess.ReservedBySwAllocationAccess;
import se.elnolia.cello.managedelement.suaccess.RestartNodeProxy;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Jvm MO (not served anywhere): the Java virtual machine: the class
 * path (load modules) and options that the administrator sets, and those in effect since the last
 * forced restart.
 */
public class JvmMo extends NodeMo implements JvmMoSU_Access, ReservedBySwAllocationAccess {

    /** The reason of a restart of the JVM. */
    public static final String RESTART_REASON = "Forced restart of the JVM";

    public JvmMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "Jvm", anId, aCoordinator);
    }

    /** Restarts the JVM (RestartNodeProxy): the class path and options set by the administrator take effect. */
    public void actionForcedRestart(Coordinator aCoordinator) throws MoAccessException {
        ManagedObject[] theAdmClasspath = (ManagedObject[]) optAttr("admClasspath", aCoordinator);
        StringBuffer theClasspath = new StringBuffer();
        for (int i = 0; theAdmClasspath != null && i < theAdmClasspath.length; i++) {
            Object thePath = theAdmClasspath[i].getAttribute("loadModuleFilePath", aCoordinator);
            theClasspath.append(i == 0 ? "" : ":").append(thePath);
        }
        put("classpath", theClasspath.toString(), aCoordinator);
        String[] theAdmOptions = (String[]) optAttr("admOptions", aCoordinator);
        StringBuffer theOptions = new StringBuffer();
        for (int i = 0; theAdmOptions != null && i < theAdmOptions.length; i++) {
            theOptions.append(i == 0 ? "" : " ").append(theAdmOptions[i]);
        }
        put("options", theOptions.toString(), aCoordinator);
        put("restartCount", new Integer(optAttr("restartCount", aCoordinator) == null ? 1
                : intAttr("restartCount", aCoordinator) + 1), aCoordinator);
        RestartNodeProxy.restart(RESTART_REASON);
    }

    public ManagedObject[] getAdmClasspath(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("admClasspath", aCoordinator);
    }

    public String getClasspath(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("classpath", aCoordinator);
    }

    public String getOptions(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("options", aCoordinator);
    }

    public ManagedObject getReliableProgramUniter(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("reliableProgramUniter", aCoordinator);
    }

    /** The SW allocation (of those reserving the JVM) whose name is one of the names, or null. */
    public ManagedObject getReservedSwAllocationMo(String[] someSwAllocationNames) {
        try {
            ManagedObject theSwAllocation = (ManagedObject) optAttr("reservedSwAllocationMo", null);
            for (int i = 0; theSwAllocation != null && i < someSwAllocationNames.length; i++) {
                if (someSwAllocationNames[i].equals(theSwAllocation.getNamingAttributeValue())) {
                    return theSwAllocation;
                }
            }
            return null;
        } catch (MoAccessException e) {
            return null;
        }
    }

    public ManagedObject getReservedSwAllocationMo(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("reservedSwAllocationMo", aCoordinator);
    }

    public void setAdmClasspath(ManagedObject[] aValue, Coordinator aCoordinator) throws MoAccessException {
        put("admClasspath", aValue, aCoordinator);
    }

    public void setAdmOptions(String[] aValue, Coordinator aCoordinator) throws MoAccessException {
        put("admOptions", aValue, aCoordinator);
    }
}
