/*
 * Holds the data needed for one RPU in a soft upgrade: two new instance ids, a program id, the
 * active RPU access object and a flag. The fields are public and can be read or written directly,
 * while setRPU and getRPU wrap the RPU field with debug tracing. The constructor fills the ids,
 * and the RPU stays null until setRPU is called.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SoftRpuDataHelper {
    public long newAdmActiveInsId = -1;
    public long newAdmPassiveInsId = -1;

    public long pgmFroId; // required to identify module

    // This is the active RPU
    public ReliableProgramUniterMoSU_Access rpuMoImpl = null;

    public boolean oldAdmNewactPass = false; // do the old adm belongs to NewAdmActiv or newAdmPassiv

    public SoftRpuDataHelper(long nAdmA, long nAdmp, long froId) {
        // The trace level is checked first, so the message string is built only when tracing is
        // on.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "SoftRpuDataHelper(long nAdmA, long nAdmp, long froId)",
                    "nAdmA: " + nAdmA +
                    "\n\tnAdmp: " + nAdmp +
                    "\n\tfroId: " + froId);
        }
        newAdmActiveInsId = nAdmA;
        newAdmPassiveInsId = nAdmp;
        pgmFroId = froId;
        oldAdmNewactPass = false;
    }

    public void setRPU(ReliableProgramUniterMoSU_Access rpu) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "setRPU(ReliableProgramUniterMoSU_Access rpu)", "rpu: " + rpu);
        }
        // There is no null check, so passing null clears the RPU and getRPU then returns null.
        rpuMoImpl = rpu;
    }

    public ReliableProgramUniterMoSU_Access getRPU() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getRPU()");
        }
        return rpuMoImpl;
    }

    @Override
    public String toString() {
        String myToString;

        // Each line is indented by two tabs, for example "\n\t\tpgmFroId: 7", so the output nests
        // under a caller's toString.
        myToString = "\n\t\tnewAdmActiveInsId: " + newAdmActiveInsId;
        myToString += "\n\t\tnewAdmPassiveInsId: " + newAdmPassiveInsId;
        myToString += "\n\t\tpgmFroId: " + pgmFroId;
        myToString += "\n\t\trpuMoImpl: " + rpuMoImpl;
        myToString += "\n\t\toldAdmNewactPass: " + oldAdmNewactPass;
        return myToString;
    }

}
