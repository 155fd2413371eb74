/*
 * Sends a request to delete a CV that is identified by a name held in an int array. initSend
 * writes that array as unsigned bytes, and nothing is received.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This FRO used to delete a ConfigurationVersion.
 */
public class OsaCvDeleteCvReq extends UnlinkedSignal{
    public static final int SIGNO = 66563; 

    private int[] name;

    /**
     * Leaves name unset; only the other constructor supplies the array that initSend writes.
     */
    public OsaCvDeleteCvReq(){
        super(SIGNO);
    }

    public OsaCvDeleteCvReq(int[] aName){
        super(SIGNO);
        this.name = aName;
    }

    public int getSignalNumber(){
        return SIGNO;
    }


    public void initReceive(){
    }

    public void initSend(){
        SignalOutputStream sos = this.getSignalOutputStream();
        try{
            sos.writeU8Array(name);
        }catch (IOException e){
        }

    }

}
