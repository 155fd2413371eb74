/*
 * Verification request signal whose only payload is a file path byte array. initSend writes that
 * array unchanged, and initReceive reads nothing.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaVerifySswConfReq extends UnlinkedSignal {
	public static final int SIGNO = SwInstallSigNo.OSA_SWINSTALL_VERIFY_SSW_CONF_REQ;// 68754;

	public byte[] sswFilePath = new byte[256]; // typedef char FilePath[256];

	public int getSignalNumber() {
		return SIGNO;
	}

	public OsaVerifySswConfReq() {

		super(SIGNO);
	}

	public OsaVerifySswConfReq(byte[] sswFilePath) {

		super(SIGNO);
		this.sswFilePath = sswFilePath;
	}

	public void initReceive() {
	}

	public void initSend() {

		SignalOutputStream out = getSignalOutputStream();

		try {
			// Written as is, so the payload length is the length of the array the caller gave, or
			// 256 bytes with the default constructor.
			out.writeS8Array(sswFilePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
