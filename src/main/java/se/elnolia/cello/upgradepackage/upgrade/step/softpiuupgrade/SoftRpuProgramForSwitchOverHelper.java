/*
 * Pairs a program MO with an RPU MO, an old FRO id and an as-configured flag. All four values are
 * fixed at construction, have no setters, and are read through getters.
 * SoftSendAllUnswitchedProgramOp takes the program and the old FRO id from a helper to request a
 * program upgrade. toString supplies the text that trace messages print for a helper.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SoftRpuProgramForSwitchOverHelper {

    private ProgramMoSU_Access prog = null;

    private ReliableProgramUniterMoSU_Access rpuMoImpl = null;

    /**
     * Passed unchanged as the first argument of programUpgrade by SoftSendAllUnswitchedProgramOp.
     */
    private long oldfroid;

    /**
     * Set once from asConfigurate and returned by asConfigurate().
     */
    private boolean config;

    // -------------------------------------------------------------------------

    public SoftRpuProgramForSwitchOverHelper(ProgramMoSU_Access pro,

    ReliableProgramUniterMoSU_Access rpu, long froId, boolean asConfigurate) {
        // The trace text concatenates pro and rpu, so their toString runs only when level 20 is
        // enabled.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "SoftRpuProgramForSwitchOverHelper "
					+ "(ProgramMoSU_Access pro, ReliableProgramUniterMoSU_Access rpu,"
					+ "long froId,boolean asConfigurate)", "pro: " + pro + "\n\trpu: " + rpu
					+ "\n\tfroId: " + froId + "\n\tasConfigurate: " + asConfigurate);
        }

        // Set ProgramMo
        this.prog = pro;

        // Set ReliableProgramUniterMoImpl
        this.rpuMoImpl = rpu;

        // Set froId

        this.oldfroid = froId;

        // Set boolean

        this.config = asConfigurate;
    }

    /**
     * Returns the same reference given to the constructor, which may be null;
     * SoftSendAllUnswitchedProgramOp calls programUpgrade on it.
     */
    public ProgramMoSU_Access getProgram() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgram()");

        }
        return this.prog;
    }

    public ReliableProgramUniterMoSU_Access getRPU() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getRPU()");

        }
        return this.rpuMoImpl;
    }

    public long getOldFroId() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getOldFroId()");

        }
        return this.oldfroid;
    }

    public boolean asConfigurate() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "asConfigurate()");
        }
        return this.config;
    }

    /**
     * Builds the text without any trace calls, so trace messages can embed it. Null fields print
     * as "null" through StringBuffer.append.
     */
    public String toString() {

        StringBuffer bufferObject = new StringBuffer();

        // ProgramMo
        bufferObject.append("\n\tProgramMo: ").append(prog);

        // ReliableProgramUniterMoImpl
        bufferObject.append("\n\trpuMoImpl: ").append(rpuMoImpl);

        // Old FRO id
        bufferObject.append("\n\toldFroId: ").append(oldfroid);

        // As-configured flag
        bufferObject.append("\n\tasConfigured: ").append(config);

        return bufferObject.toString();
    }
}
