/*
 * Decodes the reply that carries countdown attributes. initReceive reads the result,
 * configOpCountdown and configAdmCountdown as U32 values cast to int, then the activation flag as
 * a single unsigned byte. The getters return these values, and MaoFroTypeConverter converts the
 * flag to a boolean.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.support.debug.MessageLog;

public class OsaCvGetCountdownAttributesRsp extends UnlinkedSignal{
    private int result;
    private int configOpCountdown;
    private int configAdmCountdown;
    private int configCountdownActivated;
    private final static int SIGNO = 68206;

    public OsaCvGetCountdownAttributesRsp(){
        super(SIGNO);
    }

    public int getSignalNumber(){
        return SIGNO;
    }

    public int getConfigOpCountdown(){
        return this.configOpCountdown;
    }
    public int getConfigAdmCountdown(){
        return this.configAdmCountdown;
    }
    public boolean getConfigCountdownActivated(){
        return MaoFroTypeConverter.int2boolean(this.configCountdownActivated);
    }
    public int getResult(){
        return this.result;
    }

    public void initReceive(){
        SignalInputStream sis = this.getSignalInputStream();
        try{
            this.result = (int)sis.readU32();
            this.configOpCountdown = (int)sis.readU32();
            this.configAdmCountdown = (int)sis.readU32();
            // The flag is the last field and is one byte wide, unlike the three U32 fields before
            // it.
            this.configCountdownActivated = sis.readU8();// Sent as a U8 bool
        }catch (IOException e){
            // A read failure is logged through MessageLog and not rethrown, which leaves the
            // unread fields at their default of 0.
            MessageLog.traceError(this.getClass(), "Not able to read signal from stream", e);
        }

    }

    public void initSend(){

    }
}
