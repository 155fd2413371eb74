/*
 * Decodes signal 66574: a 41-element name array followed by a U32 result.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvRemoveRollbackRsp extends UnlinkedSignal {

	public final static int SIGNO = 66574;

	public int getSignalNumber() {
		return SIGNO;
	}

	
	/**
	 * initReceive replaces this 41-element array with the one readU8Array returns. The reference
	 * to the constant declared further down compiles because it is a compile-time constant.
	 */
	private int[] name = new int[CELLO_CV_MAX_TEXT_LENGTH];
	private long result;
	
	/**
	 * @return the name
	 */
	public int[] getName() {
		return name;
	}

	/**
	 * @return the result
	 */
	public long getResult() {
		return result;
	}
	
	private final static int CELLO_CV_MAX_TEXT_LENGTH = 41;

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvRemoveRollbackRsp() {
		super(SIGNO);
	}

	public void initReceive() {
		SignalInputStream sis = getSignalInputStream();
		try {
			name = sis.readU8Array(CELLO_CV_MAX_TEXT_LENGTH);
			// The catch is empty, so on an IOException result stays 0. name keeps whatever it held
			// before the failed read.
			result = sis.readU32();
		} catch (IOException e) {
		}
	}

	public void initSend() {
	}
}
