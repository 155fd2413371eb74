/*
 * Decodes a reply made of a 16-bit result followed by 256 bytes of error text. The signal number
 * is written as a literal in both the constructor and getSignalNumber.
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

public class OsaSwInstallFileRsp extends UnlinkedSignal {
	private int result;

	private byte[] errorInfo = new byte[256];

	public OsaSwInstallFileRsp() {
		// This must stay equal to the value getSignalNumber returns, because there is no shared
		// constant.
		super(0x000103E3);
	}

	public int getResult() {
		return this.result;
	}

	public String getErrorInfo() {
		return SuLib.convertByteArrayToString(this.errorInfo);
	}

	public int getSignalNumber() {

		return 0x000103E3;
	}

	public void initReceive() {
		SignalInputStream in = (SignalInputStream) getSignalInputStream();

		try {

			this.result = in.readU16();
			this.errorInfo = in.readS8Array(256);

			if (Trace.valid(this.getClass(), 20))
				Trace.debug(this.getClass(), 20, "initReceive()",
						"result: " + this.result + "\n\terrorInfo: "
								+ SuLib.convertByteArrayToString(this.errorInfo));
		} catch (IOException e) {
			// If the read fails, the trace shows result as read so far, which stays 0 when the
			// first read failed on a fresh instance.
			Trace.error(this.getClass(), "initReceive()",
					"Reading FRO response failed\n\tresult: " + this.result, e);
		}
	}

	public void initSend() {
	}
}
