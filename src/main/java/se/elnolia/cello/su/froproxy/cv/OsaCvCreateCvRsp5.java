/*
 * Decodes a create-CV reply with the same layout as OsaCvCreateCvRsp4 but under its own signal
 * number. initReceive reads a name of 41 unsigned bytes, then a send-repertoire-info U32, then a
 * result U32, and logs them at trace level 22. The getters return these values, with the name
 * converted to a String.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaCvCreateCvRsp5 extends UnlinkedSignal{
    public static final int SIGNO = 68939;
    
    private int[] myName;
    private long mySendRepertoireInfo;
    private long myResult;
    
    public OsaCvCreateCvRsp5(){
        super(SIGNO);
        myName = new int[41];
        mySendRepertoireInfo = -1;
        // Both -1 defaults remain if no signal is read, or if reading stops before that field.
        myResult = -1;
    }
    
    public int getSignalNumber(){
        return SIGNO;
    }
    
    public String getName(){
        return MaoFroTypeConverter.intArray2String(this.myName);
    }
    
    public long getSendRepertoireInfo(){
        return this.mySendRepertoireInfo;
    }
    
    public int getResult() {
        // Narrowing the stored U32 keeps its low 32 bits, so a value above Integer.MAX_VALUE is
        // returned as a negative int; for example, 4294967295 becomes -1.
        return (int)this.myResult;
    }

    
    protected void initReceive(){
        SignalInputStream sis = this.getSignalInputStream();
        try{
            this.myName = sis.readU8Array(41);
            this.mySendRepertoireInfo = sis.readU32();
            this.myResult = sis.readU32();
            if(Trace.valid(this.getClass(), 22)){
                Trace.debug(this.getClass(), 22, "initReceive()", 
                        "myName: "+SuLib.toString(this.myName)
                        + "\n\tmySendRepertoireInfo: " + this.mySendRepertoireInfo
                        + "\n\tmyResult: " + this.myResult
                        );
            }
        }catch (IOException e){
            /** @log:flowLog AppExc 20 200 Reading from fro failed */
            Trace.error(this.getClass(), "initReceive()", "Reading from fro failed", e);
        }
        
    }
    
    protected void initSend(){
        
    }
}
