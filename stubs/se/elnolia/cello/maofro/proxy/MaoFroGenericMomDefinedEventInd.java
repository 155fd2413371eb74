// Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd (not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import se.elnolia.cello.maofro.framework.Parameter;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd (not served anywhere): an FRO reports an event whose id the MOM defines.
 */
public class MaoFroGenericMomDefinedEventInd extends MaoFroGenericInd {

    public static final int SIGNO = 0x10E206;

    private int myEventId;

    public MaoFroGenericMomDefinedEventInd() {
        super(SIGNO);
    }

    public MaoFroGenericMomDefinedEventInd(int aFroType, int aFroId, int aEventId, Parameter[] someParameters) {
        super(SIGNO, aFroType, aFroId, someParameters);
        myEventId = aEventId;
    }

    public int getEventId() {
        return myEventId;
    }

    protected void writeFields(SignalOutputStream aStream) throws IOException {
        aStream.writeS32(myEventId);
    }

    protected void readFields(SignalInputStream aStream) throws IOException {
        myEventId = aStream.readS32();
    }
}
