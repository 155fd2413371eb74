// Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericFaultInd (not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import se.elnolia.cello.maofro.framework.Parameter;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericFaultInd (not served anywhere): an FRO raises an alarm of an FRO-specific problem (secondary: on the backup path).
 */
public class MaoFroGenericFaultInd extends MaoFroGenericInd {

    public static final int SIGNO = 0x10E201;

    private int mySpecificProblem;

    private boolean mySecondary;

    public MaoFroGenericFaultInd() {
        super(SIGNO);
    }

    public MaoFroGenericFaultInd(int aFroType, int aFroId, int aSpecificProblem, boolean aSecondary, Parameter[] someParameters) {
        super(SIGNO, aFroType, aFroId, someParameters);
        mySpecificProblem = aSpecificProblem;
        mySecondary = aSecondary;
    }

    public int getSpecificProblem() {
        return mySpecificProblem;
    }

    public boolean isSecondary() {
        return mySecondary;
    }

    protected void writeFields(SignalOutputStream aStream) throws IOException {
        aStream.writeS32(mySpecificProblem);
        aStream.writeOSBOOLEAN(mySecondary);
    }

    protected void readFields(SignalInputStream aStream) throws IOException {
        mySpecificProblem = aStream.readS32();
        mySecondary = aStream.readOSBOOLEAN();
    }
}
