/*
 * Declares operations on the JVM managed object. These cover its class path of load modules and
 * its heap size, the plug-in units and slots related to it, its software allocation and reliable
 * program uniter, and the destination path for a JVM load module. Every method except getJvmMO and
 * logMemoryInformation declares a checked exception. That exception is JvmMO_HandlerException,
 * except for the path selection, which throws ChecksumFileWriterException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.jvm;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.verify.ChecksumFileWriterException;

public interface JvmMO_HandlerInterface
{
    public JvmMoSU_Access getJvmMO();

    /**
     * Takes the same ManagedObject array as setClassPath, so a caller can pass one prepared array
     * to both.
     */
    public boolean isNewClassPathEqualToCurrent(ManagedObject[] aLoadModulesToBeAdded)
    throws JvmMO_HandlerException;

    public void setClassPath(ManagedObject[] aLoadModulesToBeAdded)
    throws JvmMO_HandlerException;

    /**
     * The heap size is set as an Integer but read back as a long in bytes by
     * getJavaHeapSizeInBytes.
     */
    public void setJavaHeapSize(Integer anInteger)
    throws JvmMO_HandlerException;

    public LoadModuleMoSU_Access[] getAdmClassPath()
    throws JvmMO_HandlerException;

    public Collection getAdmClassPathAsCollection()
    throws JvmMO_HandlerException;

    public long getJavaHeapSizeInBytes()
    throws JvmMO_HandlerException;

    /**
     * Both list getters return raw LinkedLists, so callers must cast the elements themselves.
     */
    public LinkedList getJVM_PIUsList()
    throws JvmMO_HandlerException;

    public LinkedList getJVM_SlotsList()
    throws JvmMO_HandlerException;

    public SwAllocationMoSU_Access getReferencedSwAllocationMo()
    throws JvmMO_HandlerException;

    public boolean isJVM_Slot(SlotMoSU_Access aSlotMo)
    throws JvmMO_HandlerException;

    public void logMemoryInformation();

    public String selectDestinationAbsolutePathForJVMLoadModule(String aJVMLoadModulePath)
    throws ChecksumFileWriterException;

    public PlugInUnitMoSU_Access[] getJVM_PIUs()
    throws JvmMO_HandlerException;

    /**
     * Only this method takes a Coordinator argument; it has no public modifier, but interface
     * methods are public anyway.
     */
    ReliableProgramUniterMoSU_Access getReliableProgramUniter(Coordinator coordinator)
    throws JvmMO_HandlerException;

}
