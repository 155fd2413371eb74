/*
 * Carries a 32-byte trigger followed by an unsigned 32-bit timeout, sent and received in that
 * order.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Fro UPI signal.
 */
public class OsaUpiStartUpgradeTriggReq extends UnlinkedSignal  {
	public static final int SIGNO	= 66630;
	/**
	 * The 32-byte default matches the fixed length that initReceive reads, and the constructor
	 * replaces it with the caller's array.
	 */
	public byte[] trigger 			= new byte[32];
	public long timeout;


	/**
	 * The constructor.
	 */

	public OsaUpiStartUpgradeTriggReq(byte[] trigger, long timeout){
		super(SIGNO);
		this.trigger 			= trigger;
		this.timeout			= timeout;
	}

	public OsaUpiStartUpgradeTriggReq(){
		super(SIGNO);
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initReceive() {
		// The fro receive sequence

		SignalInputStream is 	= getSignalInputStream();

		try {
			// Exactly 32 signed bytes are read, whatever length the sender used.
			trigger 			= is.readS8Array(32);
			timeout 			= is.readU32();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void initSend() {

		SignalOutputStream os 	= getSignalOutputStream();

		try {
			// The whole array is written, so the caller must pass 32 bytes to match what
			// initReceive expects.
			os.writeS8Array(trigger);
			os.writeU32(timeout);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
