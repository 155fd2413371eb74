/*
 * Sends one chunk of a CV file's text. The three-argument constructor records the file number, a
 * last-chunk flag and the text length. initSend then writes, in order, the file number, the flag
 * as a U32, the length, and the text converted by MaoFroTypeConverter.string2byteArray with size
 * 16000, and then flushes.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This FRO is used to send a chunk of a CV file.
 */

public class OsaCvFileRsp extends UnlinkedSignal{
    public static final int SIGNO = 68941;
    
    private int myFileNumber = -1;
    private boolean myIsLast = false;
    private int myDataLength = -1;
    private String myData = null;
    
    /**
     * The no-argument form keeps the defaults: file number and length of -1, and data of null.
     */
    public OsaCvFileRsp(){
        super(SIGNO);
    }
    
    public OsaCvFileRsp(int aFileNumber, boolean aIsLast, String aData){
        super(SIGNO);
        this.myFileNumber = aFileNumber;
        this.myIsLast = aIsLast;
        // The length is counted in Java chars before any byte conversion. A null aData throws a
        // NullPointerException here.
        this.myDataLength = aData.length();
        this.myData = aData;
    }
    
    public int getSignalNumber(){
        return SIGNO;
    }
    
    public int getFileNumber() {
        return this.myFileNumber;
    }
    
    public boolean isLast() {
        return this.myIsLast;
    }
    
    public int getDataLength() {
        return this.myDataLength;
    }
    
    public String getData() {
        return this.myData;
    }
    
    
    protected void initReceive(){
        // Not to be used
    }
    
    protected void initSend(){
        if(Trace.valid(this.getClass(), 20)){
            Trace.debug(this.getClass(), 20, "initSend()",
                    "myFileNumber: " + this.myFileNumber
                    + "\n\tmyIsLast: " + this.myIsLast
                    + "\n\tmyDataLength: " + this.myDataLength
                    + "\n\tmyData: " + this.myData
                    );
        }
        SignalOutputStream sos = this.getSignalOutputStream();
        try{
            sos.writeU32(this.myFileNumber);
            // The boolean goes on the wire as a U32: 1 for the last chunk and 0 otherwise.
            int last = 1;
            if(!this.myIsLast){
                last = 0;
            }
            
            sos.writeU32(last);
            sos.writeU32(this.myDataLength);
            // The array size comes from the fixed 16000 argument, not from myDataLength, so the
            // receiver gets both the length field and the converted array.
            byte[] aStrArray = MaoFroTypeConverter.string2byteArray(this.myData, 16000);
            sos.writeS8Array(aStrArray);
            if(Trace.valid(this.getClass(), 20) ){
                String strArray = "";
                for(int j = 0; j < aStrArray.length; j++){
                    strArray += aStrArray[j]+"*";
                }
                Trace.debug(this.getClass(), 20, "initSend()",
                        "myData: " + this.myData
                        + "\n\tbyte[]: " + strArray 
                        );
            }
            sos.flush();// Must have a flush
        }catch (Throwable e){
            // Any Throwable from the writes or the flush is caught and only logged, so the caller
            // sees no exception from a failed send.
            Trace.error(this.getClass(), "initSend( )", "Sending CV FRO req failed", e);
        }
    }

}
