/*
 * Builds an outgoing indication that carries a load module id and a set of program instances, and
 * serialises them into the signal buffer when it is sent. The two-argument constructor supplies
 * the data. initSend traces the contents at level 20 when tracing is enabled, then writes the id,
 * the element count and three unsigned 32-bit fields per instance. The no-argument constructor
 * leaves the id at -1 and the instances null, and initReceive reads nothing back.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Iterator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstance;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvRepertoireAddPgmInstancesInd extends UnlinkedSignal {

    public static final int SIGNO =   0x10BB7; // 68535

    private int myLoadModuleId = -1;
    private ProgramInstances myProgramInstances = null;

    public OsaCvRepertoireAddPgmInstancesInd() {
        super(SIGNO);
    }

    public OsaCvRepertoireAddPgmInstancesInd(final int aLoadModuleId, final ProgramInstances theProgramInstances) {
        super(SIGNO);

        myLoadModuleId = aLoadModuleId;
        myProgramInstances = theProgramInstances;
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public int getLoadModuleId() {
        return myLoadModuleId;
    }

    public ProgramInstances getProgramInstances() {
        return myProgramInstances;
    }

    protected void initReceive() {
    }

    protected void initSend() {
        if (Trace.valid(getClass(), 20)) {
            final StringBuffer debug = new StringBuffer();

            debug.append("loadModuleId: ").append(myLoadModuleId);
            debug.append("\n\tno of elements in ProgramInstances: ").append(myProgramInstances.size());
            debug.append("\n\tProgramInstances: ").append(myProgramInstances);

            Trace.debug(getClass(),
                        20,
                        "initSend( )",
                        debug.toString());
        }

        SignalOutputStream out = getSignalOutputStream();

        try {
            // The wire layout is id, then count, then an instanceID, distribution and restartGroup
            // triple for each instance. The count comes from size() but the loop walks
            // getProgramInstances(), so the two must match for a receiver to read the right number
            // of triples.
            out.writeU32(myLoadModuleId);
            out.writeU32(myProgramInstances.size());
            ProgramInstance pgm = null;
            for (final Iterator iter = myProgramInstances.getProgramInstances().iterator() ; iter.hasNext() ; ) {
                pgm = (ProgramInstance)iter.next();

                out.writeU32(pgm.instanceID);
                out.writeU32(pgm.distribution);
                out.writeU32(pgm.restartGroup);
            }
            out.flush();
        } catch (final IOException e) {
            Trace.error(getClass(), "initSend( )", "Sending FRO req failed", e);
        }
    }
}
