/*
 * Decodes signal 67699. Its body is a single unsigned 32-bit result, which initReceive stores for
 * getResult.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvGetStartupFilesRsp extends UnlinkedSignal {

	private int result;
	public final static int SIGNO = 67699;

	public int getResult() {
		return result;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public OsaCvGetStartupFilesRsp() {
		super(SIGNO);
	}

	public void initReceive() {
		SignalInputStream sis = getSignalInputStream();
		try {
			// The U32 is cast to int, so values above Integer.MAX_VALUE come out negative. On an
			// IOException the error is traced and result keeps its previous value, 0 by default.
			result = (int) sis.readU32();
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initReceive()", "result: " + result);
			}

		} catch (IOException ioex) {
			Trace.error(getClass(), "initReceive()", "Reading FRO response failed" + "\n\tresult: " + result, ioex);
		}
	}

	public void initSend() {
	}

}
