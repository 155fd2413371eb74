/*
 * Rejection signal carrying a 256-byte error text. initReceive reads the text from the input
 * stream, getErrorInfo converts it with SuLib, and initSend writes nothing.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaVerifySswConfRej extends UnlinkedSignal {
	public static final int SIGNO = SwInstallSigNo.OSA_SWINSTALL_VERIFY_SSW_CONF_REJ; // 68757;

	public byte[] errorInfo = new byte[256]; // typedef char ErrorInfo[256];

	public int getSignalNumber() {
		return SIGNO;
	}

	public String getErrorInfo(){
		return SuLib.convertByteArrayToString(this.errorInfo);
	}
	
	public OsaVerifySswConfRej() {
		super(SIGNO);
	}

	public OsaVerifySswConfRej(byte[] errorInfo) {
		super(SIGNO);
		this.errorInfo = errorInfo;
	}

	public void initReceive() {

		SignalInputStream in = getSignalInputStream();
		try {
			// On IOException the stack trace is printed and errorInfo keeps its previous array.
			this.errorInfo = in.readS8Array(256);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void initSend() {
	}
}
