/*
 * Holds the reply to a create-CV request. initReceive reads it from the signal input stream as a
 * fixed 41-element name array followed by a result code, and the getters return both values;
 * initSend writes nothing.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvCreateCvRsp2 extends UnlinkedSignal{
    public static final int SIGNO = 67701;

	private int[] name;
	private long result;


	public OsaCvCreateCvRsp2(){
    	super(SIGNO);
        // Allocated here so that getName returns an array even before initReceive runs; a
        // successful read replaces this array.
        name = new int[41];
    }
    
    public int getSignalNumber(){
        return SIGNO;
    }
	
	public int[] getName() {
		return name;
	}
	public long getResult() {
		return result;
	}

    public void initReceive(){
		SignalInputStream sis = this.getSignalInputStream();
		try{
            this.name = sis.readU8Array(41);
            this.result = sis.readU32();
		}catch (IOException e){
            /** @log:flowLog AppExc 20 200 Reading from fro failed */
            Trace.error(this.getClass(), "initReceive()", "Reading from fro failed", e);
		}

    }

    public void initSend(){

    }


}
