/*
 * Decodes one reply to a load list request: a 16-bit type, a load module id and path, a 16-bit
 * result and error text, read in that order and then traced. The getters convert the byte fields
 * to strings through SuLib on every call.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * OSA client to reports the result of a software installation operation.
 * 
 */

public class OsaSwInstallListRsp extends UnlinkedSignal {
	private static final int SIGNO = 0x000103E6;
	/**
	 * Read as the first U16 on the wire, so it holds 0 to 65535.
	 */
	private int type;

	
	
	private byte[] lmId = new byte[256];
	private byte[] lmPath = new byte[256];
	private int result;
	private byte[] errorInfo = new byte[256];

	public OsaSwInstallListRsp() {
		super(SIGNO);
	}

	public int getSignalNumber() {

		return SIGNO;
	}
	public int getType() {
		return type;
	}
	public int getResult() {
		return this.result;
	}

	public String getErrorInfo() {
		return SuLib.convertByteArrayToString(this.errorInfo);
	}
	public String getlmId() {
		return SuLib.convertByteArrayToString(this.lmId);
	}
	public String getlmPath() {
		return SuLib.convertByteArrayToString(this.lmPath);
	}
	public void initReceive() {
		SignalInputStream in = (SignalInputStream) getSignalInputStream();

		try {
			// The sequence is 2 + 256 + 256 + 2 + 256 = 772 bytes; result sits after both 256-byte
			// fields, so resizing either one moves it.
			this.type = in.readU16();
			this.lmId = in.readS8Array(256);
			this.lmPath = in.readS8Array(256);
			this.result = in.readU16();
			this.errorInfo = in.readS8Array(256);
			// The debug string is built only when level 20 tracing is valid for this class.
			if (Trace.valid(this.getClass(), 20))
				Trace.debug(this.getClass(), 20, "initReceive()",
						"type: "+ this.type + "\n\tlmId: " + SuLib.convertByteArrayToString(this.lmId) + "\n\tlmPath: " + SuLib.convertByteArrayToString(this.lmPath)
						+ "\n\tresult: " + this.result + "\n\terrorInfo: "
								+ SuLib.convertByteArrayToString(this.errorInfo));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void initSend() {
	}
}
