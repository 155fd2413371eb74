/*
 * Receives a configuration-verification error indication. initReceive reads a U32 cause, a 7-byte
 * link handler name, a 256-byte file path and a 256-byte error text. The getters turn each byte
 * field into a String with SuLib and return the cause as an int. The four-argument constructor
 * stores the given cause and arrays directly, and nothing is sent.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaVerifySswConfErrorInd extends UnlinkedSignal {
	public static final int SIGNO = SwInstallSigNo.OSA_SWINSTALL_VERIFY_SSW_CONF_ERROR_IND;// 68755;

	/**
	 * Stays 1 until initReceive or the four-argument constructor replaces it.
	 */
	public long sswCause = 1; // U32;
	public byte[] piuLinkHandlerName = new byte[7]; // typedef char LinkHandlerName[7];
	public byte[] filePath = new byte[256]; // typedef char FilePath[256];
	public byte[] errorInfo = new byte[256]; // typedef char ErrorInfo[256];

	public int getSignalNumber() {
		return SIGNO;
	}
	
	public String getErrorInfo(){
		return SuLib.convertByteArrayToString(this.errorInfo);
	}	
	
	public String getFilePath(){
		return SuLib.convertByteArrayToString(this.filePath);
	}
	
	public String getPiuLinkHandlerName(){
		return SuLib.convertByteArrayToString(this.piuLinkHandlerName);
	}
	
	public int getIndicationErrorReason(){
		// The long-to-int cast wraps U32 values above Integer.MAX_VALUE, for example 4294967295
		// becomes -1.
		return (int)this.sswCause;
	}

	public OsaVerifySswConfErrorInd() {
		super(SIGNO);
	}

	public OsaVerifySswConfErrorInd(long sswCause, byte[] piuLinkHandlerName,
			byte[] filePath, byte[] errorInfo) {
		super(SIGNO);

		this.sswCause = sswCause;
		this.piuLinkHandlerName = piuLinkHandlerName;
		this.filePath = filePath;
		this.errorInfo = errorInfo;
	}

	public void initReceive() {
		SignalInputStream in = getSignalInputStream();
		try {
			// Reads in wire order. On IOException, fields read before the failure keep their new
			// values and later ones keep their previous arrays.
			this.sswCause = in.readU32();
			this.piuLinkHandlerName = in.readS8Array(7);
			this.filePath = in.readS8Array(256);
			this.errorInfo = in.readS8Array(256);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	public void initSend() {
		// No parameters to send
	}

}
