/*
 * Reads and updates the JVM managed object that the MO factory manager returns for the name "Jvm",
 * looking it up again on each call. The JVM's reliable program uniter is fetched with one retry,
 * and its active and passive slots give the JVM slot list, the plug-in unit list and the slot
 * membership test. Classpaths are built by joining load module file paths with colons, then
 * compared with the current classpath or written to the admClasspath attribute, and an empty
 * admClasspath is rebuilt by splitting the classpath string back into load modules. The -Xms heap
 * option is parsed into bytes or rewritten in kilobytes, and memory figures are logged. Writes run
 * in a transaction that is committed at the end or rolled back through rollbackTransactionIfNeeded
 * on failure, and errors are wrapped in JvmMO_HandlerException, except
 * NotAbleToReadJVM_RPU_DataException, which passes through unchanged.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.jvm;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.FilepathHandler;
import se.elnolia.cello.support.debug.JavaHeap;
import se.elnolia.cello.support.debug.OseHeap;
import se.elnolia.cello.support.debug.OsePool;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.ChecksumFileWriterException;

/*
Handles the JVM MO in the framework.
 */
public class JvmMO_Handler implements JvmMO_HandlerInterface {

    /**
     * Separator between load module file paths in a classpath string. It is used both when joining
     * paths and when splitting the classpath in createAdmClasspathFromClasspath.
     */
    private static final String COLON = ":";
    /**
     * Unit suffixes for the -Xms option. Each pair is tested in both cases when parsing, but only
     * the lower-case kilobyte suffix is written by setJavaHeapSize.
     */
    private static final String KILO_BYTE_SMALL = "k";
    private static final String KILO_BYTE_CAPS = "K";
    private static final String MEGA_BYTE_SMALL = "m";
    private static final String MEGA_BYTE_CAPS = "M";
    private static final String GIGA_BYTE_SMALL = "g";
    private static final String GIGA_BYTE_CAPS = "G";
    /* Return value used by getJavaHeapSizeInBytes(). */
    public static final int WRONG_FORMAT = -1;
    /* Return value used by getJavaHeapSizeInBytes(). */
    public static final int OPTION_UNDEFINED = -2;

    /**
     * The factory argument is not stored and the constructor keeps no state, so every method below
     * reads the MOs again from the framework on each call.
     */
    public JvmMO_Handler(MO_HandlerFactoryInterface moHandlerFactoryInterface) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "JvmMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }
    }

    /**
     * Same result as getJVM_PIUsList, but as a typed array: zero, one or two elements, with the
     * active slot's unit first when both are present.
     */
    public PlugInUnitMoSU_Access[] getJVM_PIUs() throws JvmMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getJVM_PIUs()");
        }
        try {
            LinkedList theJVM_PiuMos = getJVM_PIUsList();
            // Passing a zero-length typed array makes toArray allocate a PlugInUnitMoSU_Access
            // array of exactly the list's size, so the cast succeeds.
            return (PlugInUnitMoSU_Access[])theJVM_PiuMos.toArray(new PlugInUnitMoSU_Access[0]);
        } catch (NotAbleToReadJVM_RPU_DataException e) {
            // Rethrown as it is so that callers can tell "no reliable program uniter connected"
            // apart from other failures, which the next catch wraps.
            throw e;
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "getJVM_PIUs()", "Throwable caught at ...", aThrowable);
            throw new JvmMO_HandlerException("Class name: " + this.getClass().getName() + "\n"
                    +"\tgetJVM_PIUs()" + "\n"
                    +"\tThrowable caught at ...." + "\n"
                    +"\tThrowable info: " + aThrowable.toString());
        }
    }
    
    /**
     * Gets the reliable program uniter with its built-in retry, reads the administrative active
     * and passive slots from it, and resolves each slot to its plug-in unit through the PIU
     * handler.
     */
    public LinkedList getJVM_PIUsList() throws JvmMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getJVM_PIUsList()");
        }
        try {
            // The null coordinator means these reads are not made inside any caller's transaction.
            ReliableProgramUniterMoSU_Access theRPU = getReliableProgramUniter(null);
            SlotMoSU_Access theActiveSlot =
                (SlotMoSU_Access)theRPU.getAdmActiveSlot(null);
            SlotMoSU_Access thePassiveSlot =
                (SlotMoSU_Access)theRPU.getAdmPassiveSlot(null);
            PlugInUnitMoSU_Access theActivePiu = null;
            PlugInUnitMoSU_Access thePassivePiu = null;
            LinkedList theJVM_PiuMos = new LinkedList();
            PIU_MO_HandlerInterface piuMOhandler = ServiceFinder.getPIU_MO_HandlerInterface();
            // A slot without a plug-in unit adds nothing, so the list can be shorter than two and
            // callers must not assume a fixed position for the passive unit.
            theActivePiu = piuMOhandler.getPIU_MO(theActiveSlot);
            if (theActivePiu != null) {
                theJVM_PiuMos.add(theActivePiu);
            }
            thePassivePiu = piuMOhandler.getPIU_MO(thePassiveSlot);
            if (thePassivePiu != null) {
                theJVM_PiuMos.add(thePassivePiu);
            }
            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "getJVM_PIUsList()",
                    "RETURNS - theJVM_PiuMos: " + theJVM_PiuMos);
            }
            return theJVM_PiuMos;
        } catch (NotAbleToReadJVM_RPU_DataException e) {
            throw e;
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "getJVM_PIUs()", "Throwable caught at ...", aThrowable);
            throw new JvmMO_HandlerException("Class name: " + this.getClass().getName() + "\n"
                    +"\tgetJVM_PIUs()" + "\n"
                    +"\tThrowable caught at ...." + "\n"
                    +"\tThrowable info: " + aThrowable.toString());
        }
    }

    /**
     * Works like getJVM_PIUsList but stops at the slot MOs, leaving out null slots, so it makes no
     * PIU handler call.
     */
    public LinkedList getJVM_SlotsList()
        throws JvmMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getJVM_SlotsList()");
        }
        try {
            ReliableProgramUniterMoSU_Access theRPU = getReliableProgramUniter(null);
            SlotMoSU_Access theActiveSlot =
                (SlotMoSU_Access)theRPU.getAdmActiveSlot(null);
            SlotMoSU_Access thePassiveSlot =
                (SlotMoSU_Access)theRPU.getAdmPassiveSlot(null);

            LinkedList theJVM_SlotMos = new LinkedList();
            if (theActiveSlot != null) {
                theJVM_SlotMos.add(theActiveSlot);
            }
            if (thePassiveSlot != null) {
                theJVM_SlotMos.add(thePassiveSlot);
            }
            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "getJVM_SlotsList()",
                    "RETURNS - theJVM_SlotMos: " + theJVM_SlotMos);
            }
            return theJVM_SlotMos;
        } catch (NotAbleToReadJVM_RPU_DataException e) {
            throw e;
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "getJVM_PIUs()", "Throwable caught at ...", aThrowable);
            // Unlike the other methods, only the cause's text is passed on here, without class and
            // method details.
            throw new JvmMO_HandlerException(aThrowable.toString());
        }
    }

    /**
     * Returns the software allocation MO that the JVM MO reserves, read without a coordinator; any
     * failure, including a missing factory, is wrapped in JvmMO_HandlerException.
     */
    public SwAllocationMoSU_Access getReferencedSwAllocationMo() throws JvmMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getReferencedSwAllocationMo()");
        }
        try {
            JvmMoSU_Access theJVM_MO = getJvmMO();
            SwAllocationMoSU_Access theActiveSwAllocMO =
                (SwAllocationMoSU_Access)theJVM_MO.getReservedSwAllocationMo(null);
            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, "getReferencedSwAllocationMo()",
                    "RETURNS - " + theActiveSwAllocMO);
            }
            return theActiveSwAllocMO;
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "getReferencedSwAllocationMo()", "Throwable caught.", aThrowable);
            throw new JvmMO_HandlerException("Class name: " + this.getClass().getName() + "\n"
                    +"\tMethod: getReferencedSwAllocationMo()" + "\n"
                    +"\tThrowable caught." + "\n"
                    +"\tThrowable data: " + aThrowable);
        }
    }

    /*
    Returns the JVM MO in the framework.
     */
    public JvmMoSU_Access getJvmMO() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getJvmMO()");
        }
        // The "Jvm" factory must be registered as a SingletonMoFactory; otherwise the cast throws,
        // and unlike the other methods this one does not wrap the error.
        return (JvmMoSU_Access)
            ((SingletonMoFactory)
               MoFactoryMgr.instance().lookup("Jvm")).getMo();
    }
    
    /* (non-Javadoc)
     * @see se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface#getReliableProgramUniter(se.elnolia.cello.transaction.Coordinator)
     */
    public ReliableProgramUniterMoSU_Access getReliableProgramUniter(Coordinator aCoordinator)
        throws JvmMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getReliableProgramUniter(Coordinator aCoordinator)",
                "aCoordinator: " + Transaction.toString(aCoordinator));
        }
        // Two attempts means one first read plus at most one retry after a
        // FroNotAccessibleException.
        return getReliableProgramUniter(aCoordinator, 2);
    }

    public boolean isJVM_Slot(SlotMoSU_Access aSlotMo) throws JvmMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "isJVM_Slot(SlotMoSU_Access aSlotMo)",
                "aSlotMo: " + aSlotMo);
        }
        try {
            ReliableProgramUniterMoSU_Access theRPU;
            SlotMoSU_Access theActiveSlotMo;
            SlotMoSU_Access thePassiveSlotMo;
            // A null slot is answered at once, without reading the reliable program uniter.
            if (aSlotMo == null) {
    	        return false;
            }
            theRPU = getReliableProgramUniter(null);
            theActiveSlotMo = (SlotMoSU_Access)theRPU.getAdmActiveSlot(null);
            // The passive slot is read only when the active slot does not match, which saves one
            // MO read in the common case.
            if (aSlotMo.equals(theActiveSlotMo)) {
    	        return true;
            }
            thePassiveSlotMo = (SlotMoSU_Access)theRPU.getAdmPassiveSlot(null);
            if (aSlotMo.equals(thePassiveSlotMo)) {
    	        return true;
            } else {
                return false;
            }
        } catch (NotAbleToReadJVM_RPU_DataException e) {
            // A JVM with no reliable program uniter has no JVM slots, so this case gives false
            // instead of an exception.
            return false;
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "isJVM_Slot(SlotMoSU_Access aSlotMo)", "Throwable caught at ...", aThrowable);
            throw new JvmMO_HandlerException("Class name: " + this.getClass().getName() + "\n"
                    +"\tisJVM_Slot(SlotMoSU_Access aSlotMo)" + "\n"
                    +"\tThrowable caught at ...." + "\n"
                    +"\tThrowable info: " + aThrowable.toString());
        }
    }

    /**
     * Builds the classpath that the given load modules would produce, using plain file paths, and
     * compares it as an exact string with the JVM MO's current classpath.
     */
    public boolean isNewClassPathEqualToCurrent(ManagedObject[] aNewLoadModuleMOs)
        throws JvmMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "isNewClassPathEqualToCurrent(ManagedObject[] aNewLoadModuleMOs)",
            		"aNewLoadModuleMOs: " + SuLib.toString(aNewLoadModuleMOs));
        }
    	try {
            SingletonMoFactory theJvmMoFactory =
                (SingletonMoFactory)MoFactoryMgr.instance().lookup("Jvm");
            JvmMoSU_Access theJvmMo = (JvmMoSU_Access)theJvmMoFactory.getMo();
            String theCurrentClassPath = theJvmMo.getClasspath(null);
    		if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "isNewClassPathEqualToCurrent(ManagedObject[] aNewLoadModuleMOs)",
                    "Current classpath: " + theCurrentClassPath);
            }
    		String theNewClassPath = "";
    		ManagedObject loadModule;
    		// Elements that are not load modules are skipped, and the colon is decided by array
    		// position. For example, modules with paths /a.jar, /b.jar and /c.jar give
    		// "/a.jar:/b.jar:/c.jar".
    		for (int i = 0; i < aNewLoadModuleMOs.length; i++) {
                loadModule = aNewLoadModuleMOs[i];
                if (loadModule instanceof LoadModuleMoSU_Access) {
                    if (i < aNewLoadModuleMOs.length - 1) {
                        theNewClassPath += ((LoadModuleMoSU_Access)aNewLoadModuleMOs[i]).getLoadModuleFilePath(null) + COLON;
                    } else {
                        theNewClassPath += ((LoadModuleMoSU_Access)aNewLoadModuleMOs[i]).getLoadModuleFilePath(null);
                    }
                }
            }
    		if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "isNewClassPathEqualToCurrent(ManagedObject[] aNewLoadModuleMOs)",
                    "New class: " + theNewClassPath);
            }
    		// A null current classpath never matches. An empty array yields "", which matches only
    		// an empty current classpath.
    		if (theCurrentClassPath != null && theCurrentClassPath.equals(theNewClassPath)) {
    			return true;
    		} else {
    			return false;
    		}
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "isNewClassPathEqualToCurrent(ManagedObject[] aNewLoadModuleMOs)", "Exception caught when trying to set the class path in the JVM.\n" +
                   "\taNewLoadModuleMOs: " + SuLib.toString(aNewLoadModuleMOs) + "\n" +
                   "\tLength of aNewLoadModuleMOs:" + aNewLoadModuleMOs.length  + "\n" +
                   "\tException data: " + aThrowable.toString(), aThrowable);
            throw new JvmMO_HandlerException("Throwable caught when trying to compare new with current class path in the JVM.\n" +
                    "\taNewLoadModuleMOs: " + SuLib.toString(aNewLoadModuleMOs) + "\n" +
                    "\tLength of aNewLoadModuleMOs:" + aNewLoadModuleMOs.length  + "\n" +
                    "\tException data: " + aThrowable.toString());
    	}
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface#logMemoryInformation()
     */
    public void logMemoryInformation() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "logMemoryInformation()");
        }
        // Reads the Java heap, OSE heap and OSE pool figures and writes them all in one log entry.
        try {
            JavaHeap theJavaHeap = new JavaHeap();
            OseHeap theOseHeap = new OseHeap();
            OsePool thePool = new OsePool();

            Trace.log1(this.getClass(), "logMemoryInformation()",
                    "Java Heap information:" +
                    "\n\tMeasured maximum usage since last reset or system start: " + theJavaHeap.getMaxUsed() +
                    "\n\tTotal size: " + theJavaHeap.getSize() +
                    "\n\tMeasured usage: " + theJavaHeap.getUsed() +
                    "\n\n\tOse Heap information:" +
                    "\n\tMeasured maximum usage since last reset or system start: " + theOseHeap.getMaxUsed() +
                    "\n\tTotal size: " + theOseHeap.getSize() +
                    "\n\tMeasured usage: " + theOseHeap.getUsed() +
                    "\n\n\tOse Pool information:" +
                    "\n\tMeasured maximum usage since last reset or system start: " + thePool.getMaxUsed() +
                    "\n\tTotal size: " + thePool.getSize() +
                    "\n\tMeasured usage: " + thePool.getUsed());
        } catch (Throwable aThrowable) {
            // Every failure, errors included, is only logged, so a caller can log memory at any
            // point without the risk of aborting its own work.
            Trace.log2(this.getClass(), "logMemoryInformation ()",
                    "Failed to log memory information (ignoring)." +
                    "\n\tThrowable data: " + aThrowable);
        }
    }
    
    /* (non-Javadoc)
     * @see se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface#setClassPath(se.elnolia.cello.moframework.ManagedObject[])
     */
    public void setClassPath(ManagedObject[] aLoadModuleMOs) throws JvmMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "setClassPath(ManagedObject[] aLoadModuleMOs)",
            		"aLoadModuleMOs: " + SuLib.toString(aLoadModuleMOs));
        }
        // Declared outside the try so that the catch block can roll back a transaction that was
        // already created.
        Control theControl = null;
    	try {
	        SingletonMoFactory theJvmMoFactory =
	            (SingletonMoFactory)MoFactoryMgr.instance().lookup("Jvm");
	        JvmMoSU_Access theJvmMo = (JvmMoSU_Access)theJvmMoFactory.getMo();
	        // The read of the current classpath and the write of admClasspath share this
	        // transaction's coordinator.
	        theControl = Transaction.create();
	        Coordinator theCoordinator = Transaction.getCoordinator(theControl);
	        // The current classpath is read only to be logged next to the new one and has no
	        // effect on what is written.
	        String theCurrentClassPath = theJvmMo.getClasspath(theCoordinator);
	        String theNewClassPath = "";
	        ManagedObject loadModule;
	        for (int i = 0; i < aLoadModuleMOs.length; i++) {
	            loadModule = aLoadModuleMOs[i];
                if (loadModule instanceof LoadModuleMoSU_Access) {
                    // The path getter is chosen per module: modules that support SU_4 give their
                    // SU file path and the others give their plain path. This string is built only
                    // for the log, because the MO itself gets the module array.
                    if (ServiceFinder.getLoadModuleMO_HandlerInterface().
                            isSU_VersionSupported("SU_4",
                                (LoadModuleMoSU_Access)loadModule)) {
                        // SU_4 is supported: use the SU file path.
                        if (i < aLoadModuleMOs.length - 1) {
                            theNewClassPath += ((LoadModuleMoSU_Access)aLoadModuleMOs[i]).getLoadModuleFilePathSU(null) + COLON;
                        } else {
                            theNewClassPath += ((LoadModuleMoSU_Access)aLoadModuleMOs[i]).getLoadModuleFilePathSU(null);
                        }
                    } else {
                        // Otherwise use the plain load module file path.
                        if (i < aLoadModuleMOs.length - 1) {
                            theNewClassPath += ((LoadModuleMoSU_Access)aLoadModuleMOs[i]).getLoadModuleFilePath(null) + COLON;
                        } else {
                            theNewClassPath += ((LoadModuleMoSU_Access)aLoadModuleMOs[i]).getLoadModuleFilePath(null);
                        }
                    }
                }
            }
            // Logged at log1 level, so the before and after classpaths are kept whatever the debug
            // trace settings are.
            Trace.log1(this.getClass(), "setClassPath(ManagedObject[] aLoadModuleMOs)",
                "Current classpath: " + theCurrentClassPath +
	    		"\n\tNew classpath: " + theNewClassPath);
	        // The class path is set inside the transaction and becomes effective only on commit.
	        // On failure the catch rolls back the transaction while it is still active.
	        theJvmMo.setAdmClasspath(aLoadModuleMOs, theCoordinator);
            // The commit is the last step inside the try, so a failed commit also reaches the
            // catch and its rollback.
            Transaction.commit(theControl);
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "setClassPath(ManagedObject[] aLoadModuleMOs)", "Exception caught when trying to set the class path in the JVM.\n" +
                   "\taLoadModuleMOs: " + SuLib.toString(aLoadModuleMOs) + "\n" +
                   "\tLength of aLoadModuleMOs:" + aLoadModuleMOs.length  + "\n" +
                   "\tThrowable data: " + aThrowable.toString(), aThrowable);
            // The rollback runs before the wrapped exception is thrown, so a failed update does
            // not leave an open transaction behind.
            rollbackTransactionIfNeeded(theControl);
            throw new JvmMO_HandlerException("Throwable caught when trying to set the class path in the JVM.\n" +
                    "\taLoadModuleMOs: " + SuLib.toString(aLoadModuleMOs) + "\n" +
                    "\tLength of aLoadModuleMOs:" + aLoadModuleMOs.length  + "\n" +
                    "\tThrowable data: " + aThrowable.toString());
        }
    }

    /**
     * The JVM MO <code>admClasspath</code> attribute is used.
     * If the attribute is empty (zero length) then the <code>classPath</code> attribute
     * is used instead to create a new vector of LMs.
     *
     * @return the class path set in the MO framework.
     *
     * @exception JvmMO_HandlerException
     **/
    public LoadModuleMoSU_Access[] getAdmClassPath() throws JvmMO_HandlerException {
    	if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getAdmClassPath()");
        }
        try {
            LoadModuleMoSU_Access[] theLoadModules = null;
            SingletonMoFactory theJvmMoFactory =
                (SingletonMoFactory)MoFactoryMgr.instance().lookup("Jvm");
            JvmMoSU_Access theJvmMo = (JvmMoSU_Access)theJvmMoFactory.getMo();
            // Each admClasspath element is cast to a load module access object. An element of
            // another type throws a ClassCastException, which the catch wraps.
            ManagedObject[] theLMs = theJvmMo.getAdmClasspath( null );
            theLoadModules = new LoadModuleMoSU_Access[theLMs.length];
            for (int i = 0; i < theLMs.length; i++) {
                theLoadModules[i] = (LoadModuleMoSU_Access)theLMs[i];
            }
            // An empty admClasspath triggers the fallback, which rebuilds the load module list
            // from the plain classpath string.
            if (theLoadModules.length == 0) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "getAdmClassPath()",
                            "AdmClasspath = 0 i.e. probably the Jvm is initial configured where the class path has been set by using the LMs in the java directory.");
                }
                // empty vector why classPath is used instead.
                Vector theAdmClasspath = createAdmClasspathFromClasspath(theJvmMo.getClasspath( null ));
                // Change elements in theAdmClasspath to an array of LM MOA.
                theLoadModules = new LoadModuleMoSU_Access[theAdmClasspath.size()];
                // copyInto works because createAdmClasspathFromClasspath adds only
                // LoadModuleMoSU_Access objects to its vector.
                theAdmClasspath.copyInto(theLoadModules);
            }
            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "getAdmClassPath()",
                		"RETURNS - theLoadModules: " + SuLib.toString(theLoadModules));
            }
            return theLoadModules;
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "getAdmClassPath()", "Throwable caught.", aThrowable);
            throw new JvmMO_HandlerException(aThrowable.toString());
        }
    }

    /**
     * The JVM MO <code>admClasspath</code> attribute is used.
     * If the attribute is empty (zero length) then the <code>classPath</code> attribute
     * is used instead to create a new vector of LMs.
     *
     * @return the class path set in the MO framework.
     *
     * @exception JvmMO_HandlerException
     **/
    public Collection getAdmClassPathAsCollection() throws JvmMO_HandlerException {
    	if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getAdmClassPathAsCollection( )");
        }
        try {
            Collection theLoadModules = null;
            SingletonMoFactory theJvmMoFactory =
                (SingletonMoFactory)MoFactoryMgr.instance().lookup("Jvm");
            JvmMoSU_Access theJvmMo = (JvmMoSU_Access)theJvmMoFactory.getMo();
            ManagedObject[] theLMs = theJvmMo.getAdmClasspath( null );
            // The Vector is sized to the admClasspath length and keeps its order. The fallback
            // below returns a new Vector, so the result is always a Vector.
            theLoadModules = new Vector(theLMs.length);
            for (int i = 0; i < theLMs.length; i++) {
                theLoadModules.add((LoadModuleMoSU_Access)theLMs[i]);
            }
            // The same fallback as getAdmClassPath, but the rebuilt Vector is returned without
            // copying.
            if (theLoadModules.size() == 0) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "getAdmClassPathAsCollection( )",
                        "AdmClasspath = 0 i.e. probably the Jvm is initial configured where the class path has been set by using the LMs in the java directory.");
                }
                // empty vector why classPath is used instead.
                theLoadModules = createAdmClasspathFromClasspath(theJvmMo.getClasspath( null ));
            }
            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "getAdmClassPathAsCollection( )",
                		"RETURNS - theLMs: " + theLoadModules);
            }
            return theLoadModules;
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(), "getAdmClassPathAsCollection( )", "Throwable caught.", aThrowable);
            throw new JvmMO_HandlerException(aThrowable.toString());
        }
    }

    /**
     * Creates a new vector of LMs from the aClassPath.
     * @param aClassPath the class path.
     *
     * @return a new vector of LMs from the aClassPath.
     * @throws MoAccessException if the load modules couldn't be read.
     */
    private Vector createAdmClasspathFromClasspath(String aClassPath)
            throws MoAccessException {
        // Splits the classpath at colons into file paths, then maps each path to the load module
        // MO whose file path is identical, keeping the classpath order.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "createAdmClasspathFromClasspath(String aClassPath)",
                "aClassPath: " + aClassPath);
        }
        // A null or empty classpath returns an empty vector before the MO repository is queried.
        if (aClassPath == null || aClassPath.length() == 0) {
            Vector theEmptyLMs = new Vector(0);
            return theEmptyLMs;
        }
        int endIndex = -1;
        int startIndex = -1;
        int length = -1;
        String filePath;
        Vector filePaths = new Vector(8);
        // For example, "/a:/b:/c" finds the first colon at index 2 and adds "/a". The loop then
        // adds "/b", and the tail "/c" is added after the loop. Doubled colons produce empty path
        // entries.
        endIndex = aClassPath.indexOf(COLON);
        if (endIndex != -1) {
            filePath = aClassPath.substring( 0, endIndex);
            filePaths.addElement( filePath );
            startIndex = endIndex;
            length = aClassPath.length();
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "createAdmClasspathFromClasspath(String aClassPath)",
                    "length " + length + aClassPath.substring( 0, endIndex));
            }
            // startIndex always points at the previous colon, so the next search starts just after
            // it and each segment excludes both colons.
            while ( (endIndex = aClassPath.indexOf(COLON, startIndex + 1)) != -1
                    && endIndex < length) {
                // The LM name is stored between the colons.
                filePath = aClassPath.substring( startIndex + 1, endIndex);
                filePaths.addElement( filePath );
                startIndex = endIndex;
            }
        }
        // The text after the last colon is always added. When there is no colon, startIndex is
        // still -1 and the whole string becomes the only path. A trailing colon adds an empty
        // path.
        filePath = aClassPath.substring( startIndex + 1);
        filePaths.addElement( filePath );

        // All LoadModule MOs are indexed by file path. If two modules share a path, the one
        // iterated later replaces the earlier one in the map.
        MoIterator iter = MoRepository.instance().lookupType("LoadModule");
        LoadModuleMoSU_Access currentLM;
        HashMap filePathToLMmap = null;
        String filePath2;
        Vector theLMs = new Vector(filePaths.size());
        // With no iterator from the repository, the map is never built and an empty vector is
        // returned.
        if (iter != null) {
            filePathToLMmap = new HashMap();
            while (iter.hasMoreElements()) {
                currentLM = (LoadModuleMoSU_Access)iter.nextMo();
                filePathToLMmap.put(currentLM.getLoadModuleFilePath( null ), currentLM);
            } // while

            // Paths with no matching module are silently dropped, and a path that appears twice
            // adds the same module twice.
            for (int i = 0; i < filePaths.size(); i++) {
                filePath2 = (String) filePaths.elementAt(i);
                currentLM = (LoadModuleMoSU_Access) filePathToLMmap.get(filePath2);
                if (currentLM != null) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "createAdmClasspathFromClasspath(String aClassPath)",
                            "Found a matching load module: " + currentLM +
                            "\n\tfilepath: " + filePath2);
                    }
                    theLMs.addElement(currentLM);
                }
            }
        } // if (iter != null)
        if (Trace.valid(this.getClass(), 21)) {
            Trace.debug(this.getClass(), 21, "createAdmClasspathFromClasspath(String aClassPath)",
                "RETURNS - theLMs: " + theLMs);
        }
        return theLMs;
    }


    /* (non-Javadoc)
     * 
     * @see se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface#getJavaHeapSizeInBytes()
     */
    public long getJavaHeapSizeInBytes() throws JvmMO_HandlerException {
            // Scans the space-separated options of the JVM MO and converts the first -Xms token
            // found into bytes; any later -Xms tokens are ignored.
            if (Trace.valid(this.getClass(),20)) {
    	        Trace.debug(this.getClass(),20,"getJavaHeapSizeInBytes ()");
            }
            
            String theJavaHeapSizeString = null;
            String option;
            String theHeapSize = "-Xms";
            Long theHeapSizeObject;
            try {
            	SingletonMoFactory jvmMoFactory = (SingletonMoFactory) MoFactoryMgr.instance().lookup("Jvm");
            	JvmMoSU_Access theJvmMo = (JvmMoSU_Access) jvmMoFactory.getMo();
                String theOptions = theJvmMo.getOptions(null);
                // A null options string makes the tokenizer throw, and that failure is wrapped by
                // the final catch.
                StringTokenizer theTokenizer = new StringTokenizer(theOptions, " ");
                while( theTokenizer.hasMoreTokens() ) {
                	option = theTokenizer.nextToken();
                	if (option.startsWith(theHeapSize)) {
                		// The last character picks the multiplier. For example, "-Xms512k" gives
                		// 512*1024 = 524288, "-Xms64m" gives 67108864, and "-Xms2g" gives
                		// 2147483648, which is computed in long so it does not overflow.
                		if (option.endsWith(KILO_BYTE_SMALL) || option.endsWith(KILO_BYTE_CAPS)) {
                        	theJavaHeapSizeString = option.substring(theHeapSize.length(), (option.length() - 1));
                        	theHeapSizeObject = new Long(theJavaHeapSizeString);
                        	return theHeapSizeObject.longValue() * 1024;
                        } else if (option.endsWith(MEGA_BYTE_SMALL) || option.endsWith(MEGA_BYTE_CAPS)) {
                        	theJavaHeapSizeString = option.substring(theHeapSize.length(), (option.length() - 1));
                        	theHeapSizeObject = new Long(theJavaHeapSizeString);
                        	return theHeapSizeObject.longValue() * 1024 * 1024;
                        } else if (option.endsWith(GIGA_BYTE_SMALL) || option.endsWith(GIGA_BYTE_CAPS)) {
                        	theJavaHeapSizeString = option.substring(theHeapSize.length(), (option.length() - 1));
                        	theHeapSizeObject = new Long(theJavaHeapSizeString);
                        	return theHeapSizeObject.longValue() * 1024 * 1024 * 1024;
                        } else {
                        	// No unit suffix, i.e. the value is in bytes.
                        	theJavaHeapSizeString = option.substring(theHeapSize.length(), option.length());
                        	theHeapSizeObject = new Long( theJavaHeapSizeString );
                        	// Here the whole text after "-Xms" must be a number. For example,
                        	// "-Xms1000" gives 1000, while "-Xmsabc" or a bare "-Xms" throws
                        	// NumberFormatException.
                        	return theHeapSizeObject.longValue();
                        }
                	}  
                } 
                // No -Xms token at all gives -2, which setJavaHeapSize takes as a request to
                // remove the heap option.
                return OPTION_UNDEFINED;
            } catch (NumberFormatException aNumberFormatException) {
            	// A malformed number is logged and returned as -1 rather than thrown, so callers
            	// must check for the negative codes.
            	Trace.log1(this.getClass(),"getJavaHeapSizeInBytes()",
                        "\n\tNumberFormatException caught when trying to get Java Heapsize in attribute 'options' in the Jvm MO (returns -1)" +
                        "\n\ttheJavaHeapSizeString: " + theJavaHeapSizeString
                        );
                return WRONG_FORMAT;
            } catch (Throwable aThrowable) {
            	Trace.error(this.getClass(),"getJavaHeapSizeInBytes()",
                        "Throwable caught when trying to get Java Heapsize in attribute 'options' in the Jvm MO.", aThrowable);
                throw new JvmMO_HandlerException("getJavaHeapSizeInBytes()" + "\n" +
                    "\tException caught when trying to get Java Heapsize in attribute 'admOptions' in the Jvm MO." + "\n" +
                    "\tCaught aThrowable: " + aThrowable.toString());
            }
    }
    
    /* (non-Javadoc)
     * 
     * @see se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface#setJavaHeapSize(java.lang.Integer)
     */
    public void setJavaHeapSize(Integer aJavaHeapSize) throws JvmMO_HandlerException {
    	// The given value is written as kilobytes. For example, 65536 becomes "-Xms65536k", and
    	// the -1 and -2 codes are handled specially below.
    	if (Trace.valid(this.getClass(),20)) {
            Trace.debug(this.getClass(),20,"setJavaHeapSize(Integer aJavaHeapSize)", "aJavaHeapSize: " + aJavaHeapSize);
        }
        Control theControl = null;
        Coordinator theCoordinator = null;
    	try {
    		// The transaction is created directly through the transaction factory, and its
    		// coordinator is used for both the read of options and the write of admOptions.
    		theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
    		theCoordinator = theControl.getCoordinator();
    		SingletonMoFactory jvmMoFactory = (SingletonMoFactory)MoFactoryMgr.instance().lookup("Jvm");
            JvmMoSU_Access theJvmMo = (JvmMoSU_Access) jvmMoFactory.getMo();
            String theCurrentOptions = theJvmMo.getOptions(theCoordinator);
            // -Xms[<integer> | <integer> {k | K} | <integer> {m | M} | <integer> {g | G}]
            Vector theOptionsWithoutHeapSize = new Vector(1);
            StringTokenizer theTokenizer = new StringTokenizer(theCurrentOptions, " ");
            String theToken = null;
            // Assume there is no valid Java Heap size setting.
            boolean theHeapSizeExists = false;
            // There are three cases. A normal value puts a new -Xms option first and drops all old
            // ones. WRONG_FORMAT logs a warning and keeps the old -Xms tokens. OPTION_UNDEFINED
            // drops all -Xms tokens and adds none.
            if (aJavaHeapSize.intValue() != JvmMO_Handler.WRONG_FORMAT &&
                aJavaHeapSize.intValue() != JvmMO_Handler.OPTION_UNDEFINED) {
            	theOptionsWithoutHeapSize.addElement("-Xms" + aJavaHeapSize.intValue() + KILO_BYTE_SMALL);
            	theHeapSizeExists = true;
            } else if (aJavaHeapSize.intValue() == JvmMO_Handler.WRONG_FORMAT) {
            	Trace.warning(this.getClass(),"setJavaHeapSize(Integer aJavaHeapSize)", "Problem while getting Java Heap Size\n\taJavaHeapSize: " + aJavaHeapSize.intValue());
			}
            while( theTokenizer.hasMoreTokens() ) {
            	theToken = theTokenizer.nextToken();
            	// Every option other than -Xms is copied in its original order. For example,
            	// "-Xms32m -Xss1m" with 65536 becomes ["-Xms65536k", "-Xss1m"].
            	if (theToken.startsWith("-Xms")) {
            		if (! theHeapSizeExists && aJavaHeapSize.intValue() != JvmMO_Handler.OPTION_UNDEFINED) {
            			// keep the old java heap size option
            			theOptionsWithoutHeapSize.addElement(theToken);
            		}
            		
            	} else {
            		theOptionsWithoutHeapSize.addElement(theToken);
            	}
            } // while
            String[] theOptionsToBeSetToAdm = new String[theOptionsWithoutHeapSize.size()];
            theOptionsWithoutHeapSize.copyInto(theOptionsToBeSetToAdm);
            // Sets the administrative options. The options just read are not changed directly, and
            // the update takes effect only on the commit that follows.
            theJvmMo.setAdmOptions( theOptionsToBeSetToAdm, theCoordinator );
	        theControl.getTerminator().commit( );
    	} catch (Exception aException) {
            Trace.error(this.getClass(),"setJavaHeapSize(Integer aJavaHeapSize)",
            		"Exception caught when trying to set Java Heapsize in attribute 'admOptions' in the Jvm MO." +
            		"\n\tRequested Java Heapsize: " + aJavaHeapSize, aException);
            // Any exception, including one from a null argument or a failed commit, rolls back the
            // still active transaction before it is wrapped.
            rollbackTransactionIfNeeded(theControl);
            throw new JvmMO_HandlerException("setJavaHeapSize(Integer aJavaHeapSize)" + "\n" +
                    "\tException caught when trying to set Java Heapsize in attribute 'admOptions' in the Jvm MO." + "\n" +
                    "\tRequested Java Heapsize: " + aJavaHeapSize + "\n" +
                    "\tCaught Exception: " + aException.toString());
        }
    }

    /* (non-Javadoc)
     * 
     * @see se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface#selectDestinationAbsolutePathForJVMLoadModule(java.lang.String)
     */
    public String selectDestinationAbsolutePathForJVMLoadModule(String aLoadModuleDestinationAbsolutePath)
            throws ChecksumFileWriterException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20,"selectDestinationAbsolutePathForJVMLoadModule(String aLoadModuleDestinationAbsolutePath)",
            "aLoadModuleDestinationAbsolutePath: " + aLoadModuleDestinationAbsolutePath);
        }
        try {
    		// The install-directory form of the path is preferred when a file exists there.
    		// Otherwise the argument is returned unchanged at the end.
    		String theDestinationPathOfCurrentJVM_LoadModule = FilepathHandler.addInstallDirectoryToLoadModulePath(aLoadModuleDestinationAbsolutePath);
    		boolean theCurrentJavaFileExists = (new File(theDestinationPathOfCurrentJVM_LoadModule)).exists();
        	if (theCurrentJavaFileExists) {
                // The JVM Load Module is found in the install directory.
                return theDestinationPathOfCurrentJVM_LoadModule;
            } else {
                // The JVM Load Module is not found on specified destination path either (this should not happen).
                if (!(new File(aLoadModuleDestinationAbsolutePath)).exists() && Trace.valid(this.getClass(), 20)) {
                    Trace.debug(this.getClass(),20,"selectDestinationAbsolutePathForJVMLoadModule(String aLoadModuleDestinationAbsolutePath)",
                        "The Load Module of type JVM is not found on specified destination path (this should not happen). " +
                        "\n\taLoadModuleDestinationAbsolutePath: " + aLoadModuleDestinationAbsolutePath);
                }
	        }
        } catch (Exception aException) {
            Trace.error(this.getClass(),"selectDestinationAbsolutePathForJVMLoadModule(String aLoadModuleDestinationAbsolutePath)",
        		"Exception caught when selecting the destination path for a JVM Load Module file." +
        		"\n\taLoadModuleDestinationAbsolutePath: " + aLoadModuleDestinationAbsolutePath, aException);
            throw new ChecksumFileWriterException("Exception caught when selecting the destination path for a JVM Load Module file." +
            		"\n\taLoadModuleDestinationAbsolutePath: " + aLoadModuleDestinationAbsolutePath +
            		"\n\tException: " + aException.toString());
        } catch (Error aError) {
            // Errors are converted to the same checked exception as ordinary exceptions, so
            // callers only have to handle ChecksumFileWriterException.
            Trace.error(this.getClass(),"selectDestinationAbsolutePathForJVMLoadModule(String aLoadModuleDestinationAbsolutePath)",
            		"Exception caught when selecting the destination path for a JVM Load Module file." +
            		"Error caught at retreival of the current class path." +
            		"\n\taLoadModuleDestinationAbsolutePath: " + aLoadModuleDestinationAbsolutePath,
            		aError);
            throw new ChecksumFileWriterException("Exception caught when selecting the destination path for a JVM Load Module file." +
            		"\n\taLoadModuleDestinationAbsolutePath: " + aLoadModuleDestinationAbsolutePath +
            		"\n\tError: " + aError.toString());
        }
        return aLoadModuleDestinationAbsolutePath;
    }

    /**
     * Retrieves the reliable program uniter of the JVM, retrying on
     * FroNotAccessibleException while attempts remain.
     *
     * @throws JvmMO_HandlerException
     */
    private ReliableProgramUniterMoSU_Access getReliableProgramUniter(Coordinator aCoordinator, int aNumberOfAttempts)
            throws JvmMO_HandlerException {
        // Reads the reliable program uniter through the JVM MO and retries by recursion on
        // FroNotAccessibleException while the count allows.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20,"getReliableProgramUniter(Coordinator aCoordinator)",
            		"aCoordinator: " + Transaction.toString(aCoordinator) +
            		"\n\taNumberOfAttempts: " + aNumberOfAttempts);
        }
        try {
            SingletonMoFactory jvmMoFactory = (SingletonMoFactory)MoFactoryMgr.instance().lookup("Jvm");
            JvmMoSU_Access theJvmMo = (JvmMoSU_Access) jvmMoFactory.getMo();
            // The count is decremented before the read, so the catch sees the attempts left.
            // Starting at 2, the first failure leaves 1 and retries, and the second failure leaves
            // 0 and throws, which gives at most two reads.
            aNumberOfAttempts--;
            ReliableProgramUniterMoSU_Access theRPU = (ReliableProgramUniterMoSU_Access)theJvmMo.getReliableProgramUniter( aCoordinator );
            // A missing reliable program uniter is a definite answer rather than a passing access
            // failure, so it is thrown at once and never retried.
            if (theRPU == null) {
                throw new NotAbleToReadJVM_RPU_DataException("Class name: " + this.getClass().getName() + "\n"
                            +"\tgetReliableProgramUniter(Coordinator aCoordinator)" + "\n"
                            +"\tNo RPU found for the JVM." + "\n"
                            +"\tThrows exception NotAbleToReadJVM_RPU_DataException to indicate that no RPU is connected to the JVM.");
            } else {
                return theRPU;
            }
        } catch (NotAbleToReadJVM_RPU_DataException e) {
            // Rethrown before the Throwable catch below can wrap it, so that callers can still
            // recognise it by its type.
            throw e;
        } catch (FroNotAccessibleException aException) {
            // Retry.
            if (aNumberOfAttempts > 0) {
                if (Trace.valid(this.getClass(),22)) {
                    Trace.debug(this.getClass(),22,"getReliableProgramUniter(Coordinator aCoordinator)",
                            "FroNotAccessibleException caught when trying to retreive the reliable program uniter for the JVM." +
                            "\n\tTrying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." +
                            "\n\taCoordinator: " + Transaction.toString(aCoordinator) +
                            "\n\taNumberOfAttempts: " + aNumberOfAttempts +
                            "\n\tException data: " + aException.toString());
                }
                // The retry reuses the same coordinator, and the count carried into it is already
                // decremented.
                return getReliableProgramUniter(aCoordinator, aNumberOfAttempts);
            }
            Trace.error(this.getClass(),"getReliableProgramUniter(Coordinator aCoordinator)",
            		"FroNotAccessibleException caught when trying to retreive the reliable program uniter for the JVM." +
            		"\n\taCoordinator: " + Transaction.toString(aCoordinator) +
            		"\n\tException data: " + aException.toString(), aException);
            throw new JvmMO_HandlerException("Exception caught when trying to retreive the reliable program uniter for the JVM." +
            		"\n\taCoordinator: " + Transaction.toString(aCoordinator) +
            		"\n\tException data: " + aException.toString());
        } catch (Throwable aThrowable) {
            Trace.error(this.getClass(),"getReliableProgramUniter(Coordinator aCoordinator)",
            		"Throwable caught when trying to retreive the reliable program uniter for the JVM." +
            		"\n\taCoordinator: " + Transaction.toString(aCoordinator)  +
            		"\n\tException data: " + aThrowable.toString(), aThrowable);
            throw new JvmMO_HandlerException("Exception caught when trying to retreive the reliable program uniter for the JVM." +
            		"\n\taCoordinator: " + Transaction.toString(aCoordinator)  +
            		"\n\tException data: " + aThrowable.toString());
        }
    }

    /**
     * Rollbacks the transaction if it is active.
     *
     * @param aControl the transaction which to rollback.
     */
    private void rollbackTransactionIfNeeded(Control aControl) {
        // Only an existing transaction that is still ACTIVE is rolled back, so a transaction that
        // was already committed or terminated is left alone.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),20,"rollbackTransactionIfNeeded(Control aControl)", "aControl: " + aControl);
        }
        try {
            // A null control means the failure happened before the transaction was created, so
            // there is nothing to roll back.
            if (aControl != null) {
                if (aControl.getCoordinator().getStatus() == Status.ACTIVE ) {
                    aControl.getTerminator( ).rollback( );
                }
            }
        } catch (Exception aException) {
            // A failed rollback is only logged, so the caller's original exception is still the
            // one that propagates.
            Trace.error(this.getClass(),
                  "rollbackTransactionIfNeeded(Control aControl)",
                  "Rollback failed even though the transaction was active." , aException);
        }
    }
}
