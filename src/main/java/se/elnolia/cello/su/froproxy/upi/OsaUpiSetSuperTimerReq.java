/*
 * Carries one timer value as an unsigned 32-bit field, written by initSend and read back by
 * initReceive in the same single step.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Fro UPI signal.
 */
public class OsaUpiSetSuperTimerReq extends UnlinkedSignal {
	public static final int SIGNO = 66633;


	/**
	 * A long is used so that the full unsigned 32-bit range fits.
	 */
	public long time;


	/**
	 * The constructor.
	 */
	public OsaUpiSetSuperTimerReq(long time){
		super(SIGNO);
		this.time = time;

	}

	/**
	 * Used on the receiving side, where time stays 0 until initReceive runs.
	 */
	public OsaUpiSetSuperTimerReq(){
		super(SIGNO);

	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initReceive() {
		// The fro receive sequence

		SignalInputStream is = getSignalInputStream();
		try {
			time = is.readU32();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void initSend() {

		SignalOutputStream os = getSignalOutputStream();
		try {
			os.writeU32(time);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
