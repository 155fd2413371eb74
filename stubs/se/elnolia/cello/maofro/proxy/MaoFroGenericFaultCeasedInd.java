// Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericFaultCeasedInd (not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import se.elnolia.cello.maofro.framework.Parameter;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericFaultCeasedInd (not served anywhere): an FRO ceases an alarm of an FRO-specific problem.
 */
public class MaoFroGenericFaultCeasedInd extends MaoFroGenericInd {

    public static final int SIGNO = 0x10E202;

    private int mySpecificProblem;

    public MaoFroGenericFaultCeasedInd() {
        super(SIGNO);
    }

    public MaoFroGenericFaultCeasedInd(int aFroType, int aFroId, int aSpecificProblem, Parameter[] someParameters) {
        super(SIGNO, aFroType, aFroId, someParameters);
        mySpecificProblem = aSpecificProblem;
    }

    public int getSpecificProblem() {
        return mySpecificProblem;
    }

    protected void writeFields(SignalOutputStream aStream) throws IOException {
        aStream.writeS32(mySpecificProblem);
    }

    protected void readFields(SignalInputStream aStream) throws IOException {
        mySpecificProblem = aStream.readS32();
    }
}
