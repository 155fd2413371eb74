// Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd (not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import se.elnolia.cello.maofro.framework.Parameter;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericEventInd (not served anywhere): an FRO reports an event of an FRO-specific kind.
 */
public class MaoFroGenericEventInd extends MaoFroGenericInd {

    public static final int SIGNO = 0x10E203;

    private int myEventId;

    public MaoFroGenericEventInd() {
        super(SIGNO);
    }

    protected void writeFields(SignalOutputStream aStream) throws IOException {
        aStream.writeS32(myEventId);
    }

    protected void readFields(SignalInputStream aStream) throws IOException {
        myEventId = aStream.readS32();
    }
}
