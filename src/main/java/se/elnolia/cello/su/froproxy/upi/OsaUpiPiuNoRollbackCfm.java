/*
 * Decodes the PIU no-rollback confirmation: initReceive reads one signed 32-bit success value, and
 * initSend writes nothing.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Fro UPI signal.
 */
public class OsaUpiPiuNoRollbackCfm extends UnlinkedSignal {
	public static final int SIGNO	= 67374;
	public int  success;


	/**
	 * The constructor.
	 */
	public OsaUpiPiuNoRollbackCfm(){
		super(SIGNO);
	}

	public OsaUpiPiuNoRollbackCfm(int success){
		super(SIGNO);

		this.success 		= success;

	}


	public int getSignalNumber() {
		return SIGNO;
	}

	public void initSend() {
	}

	public void initReceive() {

		SignalInputStream is = getSignalInputStream();
		try {
			// A signed read keeps negative values as they are.
			success = is.readS32();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
