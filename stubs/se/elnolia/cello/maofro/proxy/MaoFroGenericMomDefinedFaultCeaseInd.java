// Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultCeaseInd (not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import se.elnolia.cello.maofro.framework.Parameter;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultCeaseInd (not served anywhere): an FRO ceases an alarm whose id the MOM defines.
 */
public class MaoFroGenericMomDefinedFaultCeaseInd extends MaoFroGenericInd {

    public static final int SIGNO = 0x10E205;

    private int myAlarmId;

    public MaoFroGenericMomDefinedFaultCeaseInd() {
        super(SIGNO);
    }

    public int getAlarmId() {
        return myAlarmId;
    }

    protected void writeFields(SignalOutputStream aStream) throws IOException {
        aStream.writeS32(myAlarmId);
    }

    protected void readFields(SignalInputStream aStream) throws IOException {
        myAlarmId = aStream.readS32();
    }
}
