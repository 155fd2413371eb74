// Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultInd (not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import se.elnolia.cello.maofro.framework.Parameter;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedFaultInd (not served anywhere): an FRO raises an alarm whose id the MOM defines (secondary: on the backup path).
 */
public class MaoFroGenericMomDefinedFaultInd extends MaoFroGenericInd {

    public static final int SIGNO = 0x10E204;

    private int myAlarmId;

    private boolean mySecondary;

    public MaoFroGenericMomDefinedFaultInd() {
        super(SIGNO);
    }

    public int getAlarmId() {
        return myAlarmId;
    }

    public boolean isSecondary() {
        return mySecondary;
    }

    protected void writeFields(SignalOutputStream aStream) throws IOException {
        aStream.writeS32(myAlarmId);
        aStream.writeOSBOOLEAN(mySecondary);
    }

    protected void readFields(SignalInputStream aStream) throws IOException {
        myAlarmId = aStream.readS32();
        mySecondary = aStream.readOSBOOLEAN();
    }
}
