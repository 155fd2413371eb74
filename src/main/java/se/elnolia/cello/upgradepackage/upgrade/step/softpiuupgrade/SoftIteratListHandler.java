/*
 * Collects program MOs, RPU MOs and SoftRpuProgramForSwitchOverHelper objects into nine separate
 * lists, one per kind of soft upgrade action, for later steps to read. Each set method appends one
 * object to its list. Each get method returns the handler's own Vector, not a copy, so changes
 * made through a returned Vector change the handler's state. softcreatelist replaces all nine
 * lists with new empty ones; Vectors fetched before that call keep their old contents and are no
 * longer tied to the handler. The only locking is Vector's own per-call synchronization.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

	/**
	 * The fields are package-private, so classes in this package can reach the lists directly as
	 * well as through the accessors.
	 */
	public class SoftIteratListHandler {

	    /**
	     * Program MOs appended by setSoftprogramList.
	     */
	    Vector softprogramList = new Vector();

	    /**
	     * RPU MOs appended by setSoftAsConfiuredList.
	     */
	    Vector softasconfiguredrpuList = new Vector();

	    /**
	     * Helper objects appended by setSoftRpuListSwitchOver.
	     */
	    Vector softrpuprogList = new Vector();

	    /**
	     * Program MOs appended by setStopImmediateList.
	     */
	    Vector stopimmediateList = new Vector();

	    /**
	     * Program MOs appended by setStartImmediateList; a SoftStartImmediateOP built from this
	     * Vector clones it, so running that operation leaves this list unchanged.
	     */
	    Vector startimmediateList = new Vector();

	    /**
	     * Program MOs appended by setStopUnrelImmediateList, kept apart from stopimmediateList.
	     */
	    Vector unrelstopimmediateList = new Vector();

	    /**
	     * Program MOs appended by setStartUnrelImmediateList, kept apart from startimmediateList.
	     */
	    Vector unrelstartimmediateList = new Vector();

	    /**
	     * RPU MOs to be switched; SoftActionSwitchOp clones the Vector it receives, so running it
	     * does not empty this list.
	     */
	    Vector actionSwitchList = new Vector();
	    
	    /**
	     * Helper objects appended by setUnSwitchList; SoftSendAllUnswitchedProgramOp clones the
	     * Vector it receives in the same way.
	     */
	    Vector UnSwitchList = new Vector();

	    /**
	     * Only traces, because the field initializers already give every list an empty Vector.
	     */
	    public SoftIteratListHandler() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "SoftIteratListHandler ( )");
	        }
	    }

	    /**
	     * Assigning new Vectors instead of clearing the old ones means a Vector handed out earlier
	     * is not emptied under whoever holds it.
	     */
	    public void softcreatelist() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "softcreatelist ( )");
	        }

	        softprogramList = new Vector();
	        softasconfiguredrpuList = new Vector();
	        softrpuprogList = new Vector();
	        stopimmediateList = new Vector();
	        startimmediateList = new Vector();
	        unrelstopimmediateList = new Vector();
	        unrelstartimmediateList = new Vector();
	        actionSwitchList = new Vector();
	        UnSwitchList = new Vector();

	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22, "softcreatelist( )",
					"All stored lists have been re-initialized (cleared)");
	        }
	    }

	    /**
	     * Appends without any check; Vector accepts null and duplicates, so adding the same RPU
	     * twice stores it twice.
	     */
	    public void setActionSwitchList(ReliableProgramUniterMoSU_Access rpu) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20,
					"setActionSwitchList(ReliableProgramUniterMoSU_Access rpu)", "rpu: " + rpu);
	        }

	        this.actionSwitchList.addElement(rpu);
	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22,
					"setActionSwitchList(ReliableProgramUniterMoImpl rpu)",
					"Received ReliableProgramUniterMoImpl has been added to actionSwitchList.");
	        }
	    }

	    /**
	     * Returns the live list; a caller that needs a stable snapshot must clone it, as the
	     * operation classes do.
	     */
	    public Vector getActionSwitchList() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getActionSwitchList()");
	        }

	        return this.actionSwitchList;
	    }
	    
	    
	    /**
	     * This list stores helpers rather than bare program MOs, so its reader also gets each
	     * program's old FRO id.
	     */
	    public void setUnSwitchList(SoftRpuProgramForSwitchOverHelper rpuprog) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20,
					"setUnSwitchList(SoftRpuProgramForSwitchOverHelper rpuprog)", "rpuprog: "
							+ rpuprog);
	        }

	        this.UnSwitchList.addElement(rpuprog);
	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22,
					"setUnSwitchList(SoftRpuProgramForSwitchOverHelper rpuprog)",
					"Received SoftRpuProgramForSwitchOverHelper has been added to UnSwitchList.");
	        }
	    }

	    public Vector getUnSwitchList() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getUnSwitchList()");
	        }

	        return this.UnSwitchList;
	    }
	    
	    

	    /**
	     * Follows the same append-only rule as the other setters, and entries stay in call order.
	     */
	    public void setStartImmediateList(ProgramMoSU_Access programMo) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "setStartImmediateList(ProgramMo programMo)",
					"programMo: " + programMo);
	        }

	        this.startimmediateList.addElement(programMo);
	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22, "setStartImmediateList(ProgramMo programMo)",
					"Received ProgramMo has been added to startimmediateList.");
	        }
	    }

	    public Vector getStartImmediateList() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getStartImmediateList ( )");
	        }

	        return this.startimmediateList;
	    }

	    public void setStopImmediateList(ProgramMoSU_Access programMo) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "setStopImmediateList(ProgramMoSU_Access programMo)",
					"programMo: " + programMo);
	        }

	        this.stopimmediateList.addElement(programMo);
	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22, "setStopImmediateList(ProgramMo programMo)",
					"Received ProgramMo has been added to stopimmediateList.");
	        }
	    }

	    public Vector getStopImmediateList() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getStopImmediateList ( )");
	        }

	        return this.stopimmediateList;
	    }

	    /**
	     * The unrelated lists are separate Vectors, so a program MO added through both an
	     * unrelated and a plain setter appears in both lists.
	     */
	    public void setStartUnrelImmediateList(ProgramMoSU_Access programMo) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20,
					"setStartUnrelImmediateList(ProgramMoSU_Access programMo)", "programMo: "
							+ programMo);
	        }

	        this.unrelstartimmediateList.addElement(programMo);
	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22,
					"setStartUnrelImmediateList(ProgramMo programMo)",
					"Received ProgramMo has been added to unrelstartimmediateList.");
	        }
	    }

	    public Vector getStartUnrelImmediateList() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getStartUnrelImmediateList ( )");
	        }

	        return this.unrelstartimmediateList;
	    }

	    /**
	     * Appends to unrelstopimmediateList, leaving stopimmediateList untouched.
	     */
	    public void setStopUnrelImmediateList(ProgramMoSU_Access programMo) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "setStopUnrelImmediateList(ProgramMoSU_Access programMo)",
					"programMo: " + programMo);
	        }

	        this.unrelstopimmediateList.addElement(programMo);
	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22, "setStopUnrelImmediateList(ProgramMo programMo)",
					"Received ProgramMo has been added to unrelstopimmediateList.");
	        }
	    }

	    public Vector getStopUnrelImmediateList() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getStopUnrelImmediateList ( )");
	        }

	        return this.unrelstopimmediateList;
	    }

	    /**
	     * softrpuprogList and UnSwitchList both take helpers, and the caller decides which list a
	     * helper goes into.
	     */
	    public void setSoftRpuListSwitchOver(SoftRpuProgramForSwitchOverHelper rpuprog) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20,
					"setSoftRpuListSwitchOver(SoftRpuProgramForSwitchOverHelper rpuprog)",
					"rpuprog: " + rpuprog);
	        }

	        this.softrpuprogList.addElement(rpuprog);
	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22,
					"setSoftRpuListSwitchOver(SoftRpuProgramForSwitchOverHelper rpuprog)",
					"Received SoftRpuProgramForSwitchOverHelper has been added to softrpuprogList.");
	        }
	    }

	    public Vector getSoftRpuListSwitchOver() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getSoftRpuListSwitchOver ( )");
	        }

	        return this.softrpuprogList;
	    }

	    /**
	     * Tracing concatenates programMo, so its toString runs only when trace level 20 is
	     * enabled.
	     */
	    public void setSoftprogramList(ProgramMoSU_Access programMo) {

	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "setSoftprogramList(ProgramMoSU_Access programMo)",
					"programMo: " + programMo);
	        }
	        this.softprogramList.addElement(programMo);

	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22, "setSoftprogramList(ProgramMo programMo)",
					"Received ProgramMo has been added to softprogramList.");
	        }
	    }

	    public Vector getSoftprogramList() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getSoftprogramList ( )");
	        }

	        return this.softprogramList;
	    }

	    public void setSoftAsConfiuredList(ReliableProgramUniterMoSU_Access rpu) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20,
					"setSoftAsConfiuredList(ReliableProgramUniterMoSU_Access rpu)", "rpu: " + rpu);
	        }

	        this.softasconfiguredrpuList.addElement(rpu);
	        if (Trace.valid(this.getClass(), 22)) {
	            Trace.debug(this.getClass(), 22,
					"setSoftAsConfiuredList(ReliableProgramUniterMoImpl rpu)",
					"Received ReliableProgramUniterMoImpl has been added to softasconfiguredrpuList.");
	        }
	    }

	    /**
	     * Returns the live list, like every other getter here.
	     */
	    public Vector getSoftAsConfiuredList() {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, "getSoftAsConfiuredList ( )");
	        }

	        return this.softasconfiguredrpuList;
	    }

	}
