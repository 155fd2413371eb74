/*
 * Sends signal 66881. Its only payload is the upIdentity array, which initSend writes element by
 * element as unsigned bytes.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvListUpCvReq extends UnlinkedSignal {

	public final static int SIGNO = 66881;

	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvListUpCvReq() {
		super(SIGNO);
	}

	/**
	 * Use this constructor when sending. initSend writes upIdentity, and the no-argument
	 * constructor leaves it null.
	 */
	public OsaCvListUpCvReq(int[] upIdentity) {
		super(SIGNO);
		this.upIdentity = upIdentity;
	}

	private int[] upIdentity;

	public void initReceive() {
	}

	public void initSend() {
		SignalOutputStream sos = getSignalOutputStream();
		try {
			sos.writeU8Array(upIdentity);
		} catch (IOException e) {
		}
	}
}
