/*
 * Sends signal 66573, whose payload is the name array with each element written as an unsigned
 * byte. Build it with the one-argument constructor, since the other leaves name null.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvRemoveRollbackReq extends UnlinkedSignal {

	public final static int SIGNO = 66573;

	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvRemoveRollbackReq() {
		super(SIGNO);
	}

	public OsaCvRemoveRollbackReq(int[] name) {
		super(SIGNO);
		this.name = name;
	}

	private int[] name;

	public void initReceive() {
	}

	public void initSend() {
		SignalOutputStream sos = getSignalOutputStream();
		try {
			sos.writeU8Array(name);
		} catch (IOException e) {
		}
	}
}
