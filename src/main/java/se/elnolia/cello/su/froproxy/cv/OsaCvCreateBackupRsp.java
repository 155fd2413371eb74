/*
 * Decodes a received signal carrying only an unsigned 32-bit result, which initReceive reads and
 * casts to int. Nothing is written on send.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvCreateBackupRsp extends UnlinkedSignal {

	public static final int SIGNO = 0x10837;
	private int result;

	public OsaCvCreateBackupRsp() {
		super(SIGNO);
	}

	public int getResult() {
		return result;
	}

	@Override
	public int getSignalNumber() {
		return SIGNO;
	}

	@Override
	public void initReceive() {
		SignalInputStream in = getSignalInputStream();
		try {
			// The cast wraps values above 2147483647, so 4294967295 becomes -1. If the read
			// throws, result keeps its earlier value, which is 0 at first.
			result = (int) in.readU32();
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initReceive()",
						"result: " + result);
			}
		} catch (IOException e) {
			Trace.error(getClass(), "initReceive()",
					"Reading FRO response failed\n\tresult: " + result, e);
		}
	}

	@Override
	public void initSend() {
	}

}
