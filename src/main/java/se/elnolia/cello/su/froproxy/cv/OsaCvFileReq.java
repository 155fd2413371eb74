/*
 * Decodes a request that names a file by number. initReceive reads two U32 values, the file number
 * and then the result, into longs, and the getters hand them back as ints. Nothing is sent.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvFileReq extends UnlinkedSignal{
    public static final int SIGNO = 68940;

    /**
     * These -1 values stay if no signal has been read or if reading stops early; any Throwable
     * there is only logged.
     */
    private long myFileNumber = -1;
    private long myResult = -1;

    public OsaCvFileReq(){
        super(SIGNO);
    }
    
    public int getSignalNumber(){
        return SIGNO;
    }
    
    public int getFileNumber() {
        // The cast keeps the low 32 bits, so a U32 above Integer.MAX_VALUE reads back as a
        // negative number.
        return (int)this.myFileNumber;
    }
    
    public int getResult() {
        return (int)this.myResult;
    }

    
    protected void initReceive(){
        SignalInputStream sis = this.getSignalInputStream();
        try{
            this.myFileNumber = sis.readU32();
            this.myResult = sis.readU32();
            if(Trace.valid(this.getClass(), 22)){
                Trace.debug(this.getClass(), 22, "initReceive()", "myFileNumber: " + myFileNumber
                        + "\n\tmyResult: " + myResult
                        );
            }
        }catch (Throwable e){
                /** @log:flowLog AppExc 20 200 Reading from CV FRO failed */
                Trace.error(this.getClass(), "initReceive()", "Reading from CV FRO failed", e);
        }
        
    }
    
    protected void initSend(){
        
    }

}
