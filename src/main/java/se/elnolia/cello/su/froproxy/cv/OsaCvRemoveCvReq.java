/*
 * Sends signal 66879, carrying the upIdentity int array written as unsigned bytes. An IOException
 * during the write is dropped without trace.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvRemoveCvReq extends UnlinkedSignal {

	public final static int SIGNO = 66879;

	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvRemoveCvReq() {
		super(SIGNO);
	}

	/**
	 * Sending needs this constructor, because the no-argument one leaves upIdentity null.
	 */
	public OsaCvRemoveCvReq(int[] upIdentity) {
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
