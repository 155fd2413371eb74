/*
 * Sends signal 67406, which carries one unsigned 32-bit count, numberOfNewCvs.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvPreCheckBeforeSuReq extends UnlinkedSignal {

	public final static int SIGNO = 67406;
	/**
	 * The field is public and mutable, so callers can set it after construction. With the
	 * no-argument constructor it stays 0.
	 */
	public long numberOfNewCvs;

	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvPreCheckBeforeSuReq() {
		super(SIGNO);
	}

	public OsaCvPreCheckBeforeSuReq(long numberOfNewCvs) {
		super(SIGNO);
		this.numberOfNewCvs = numberOfNewCvs;
	}

	public void initReceive() {
	}

	public void initSend() {
		SignalOutputStream sos = getSignalOutputStream();
		try {
			// A write failure only prints a stack trace; no error reaches the caller.
			sos.writeU32(numberOfNewCvs);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
