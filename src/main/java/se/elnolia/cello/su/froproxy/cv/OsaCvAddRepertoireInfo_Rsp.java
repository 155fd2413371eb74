/*
 * Decodes a received signal holding a 41-byte name, an unsigned 32-bit result and a 128-byte error
 * cause, which initReceive reads in that fixed order. The getters turn the byte fields into
 * strings and narrow the result to int.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvAddRepertoireInfo_Rsp extends UnlinkedSignal {

	public static final int SIGNO = 0x10BE2;
	private byte myCV_Name[] = new byte[41];
	/**
	 * Starts at -1 and keeps that value if the read fails. getResult casts it to int, so a
	 * received 4294967295 comes back as -1.
	 */
	private long myResult = -1;
	private byte myErrorCause[] = new byte[128];

	public OsaCvAddRepertoireInfo_Rsp() {
		super(SIGNO);
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public String getCV_Name() {
		return MaoFroTypeConverter.byteArray2String(myCV_Name);
	}

	public int getResult() {
		return (int) myResult;
	}

	public String getErrorCause() {
		return MaoFroTypeConverter.byteArray2String(myErrorCause);
	}

	protected void initSend() {
	}

	protected void initReceive() {
		SignalInputStream in = getSignalInputStream();
		try {
			myCV_Name = in.readS8Array(41);
			myResult = in.readU32();
			myErrorCause = in.readS8Array(128);
		} catch (IOException e) {
			Trace.error(this.getClass(), "initReceive( )",
					"Reading from fro failed", e);
		}
	}

}
