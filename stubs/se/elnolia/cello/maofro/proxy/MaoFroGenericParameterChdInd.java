// Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd (not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import se.elnolia.cello.maofro.framework.Parameter;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd (not served anywhere): an FRO tells that parameters of one of its FROs have changed.
 */
public class MaoFroGenericParameterChdInd extends MaoFroGenericInd {

    public static final int SIGNO = 0x10E207;

    public MaoFroGenericParameterChdInd() {
        super(SIGNO);
    }

    protected void writeFields(SignalOutputStream aStream) throws IOException {
    }

    protected void readFields(SignalInputStream aStream) throws IOException {
    }
}
