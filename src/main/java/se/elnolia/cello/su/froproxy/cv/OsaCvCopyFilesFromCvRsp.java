/*
 * Decodes a received signal whose body is a single unsigned 32-bit result. initReceive reads it
 * and casts it to int, so 4294967295 reads as -1, and nothing is written on send.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvCopyFilesFromCvRsp extends UnlinkedSignal {
	private int result;
	public static final int SIGNO = 0x10871;

	public OsaCvCopyFilesFromCvRsp() {
		super(SIGNO);
	}

	public int getResult() {
		return result;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initReceive() {
		final SignalInputStream in = getSignalInputStream();

		try {
			result = (int) in.readU32();
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initReceive()",
						"result: " + result);
			}
		} catch (IOException e) {
			// On a read failure, result keeps its earlier value (0 at first) and the error is only
			// traced.
			Trace.error(getClass(), "initReceive()",
					"Reading FRO response failed\n\tresult: " + result, e);
		}
	}

	public void initSend() {
	}
}
