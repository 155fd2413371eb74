/*
 * Decodes the reply to a delete-CV request. initReceive reads CELLO_CV_MAX_TEXT_LENGTH unsigned
 * bytes of name and then a U32 result, and the getters return both; initSend writes nothing.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This FRO used to delete a ConfigurationVersion.
 */
public class OsaCvDeleteCvRsp extends UnlinkedSignal{
    public static final int SIGNO = 66564; 

    private int[] name;
    private long result;

    private final static int CELLO_CV_MAX_TEXT_LENGTH = 41;

    public OsaCvDeleteCvRsp(){
        super(SIGNO);
        // Allocated at the wire length so that getName returns an array before any receive. If an
        // I/O failure occurs, name and result keep their earlier values.
        name = new int[CELLO_CV_MAX_TEXT_LENGTH];
    }


    public int getSignalNumber(){
        return SIGNO;
    }


    public int[] getName()
    {
        return name;
    }
    public long getResult()
    {
        return result;
    }

    public void initReceive(){
        SignalInputStream sis = this.getSignalInputStream();
        try{
            this.name = sis.readU8Array(CELLO_CV_MAX_TEXT_LENGTH);
            this.result = sis.readU32();
        }catch (IOException e){
        }

    }

    public void initSend(){

    }


}
