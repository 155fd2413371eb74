/*
 * Receives the upload-file response. initReceive reads a 16-bit result and then a 256-byte error
 * text from the signal's input stream. The getters return the result and the error text, which
 * SuLib converts to a String. Nothing is sent.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * This is an implementation of the signal OSA_SWInstall_Upload_File_rsp
 * 
 */
public class OsaSwInstallUploadFileRsp extends UnlinkedSignal {

	public static final int SIGNO = SwInstallSigNo.OSA_SWINSTALL_UPLOAD_FILE_RSP; // 67661

	private int    result;		/* U16 */
	private byte[] errorInfo ;	/* S8Array[256] */

	public OsaSwInstallUploadFileRsp(){
		super(SIGNO);
		// Gives getErrorInfo a zero-filled array to convert before initReceive has run, or if that
		// read fails before the array is replaced.
		errorInfo = new byte[256];//all set to 0
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @return the errorInfo
	 */
	public String getErrorInfo() {
		return SuLib.convertByteArrayToString(errorInfo);
	}

	/* (non-Javadoc)
	 * @see enea.ose.system.Signal#getSignalNumber()
	 */
	public int getSignalNumber() {
		return SIGNO;
	}

	/* (non-Javadoc)
	 * @see enea.ose.system.UnlinkedSignal#initReceive()
	 */
	public void initReceive() {

		SignalInputStream in = getSignalInputStream();
		try {
			// Read order and sizes must match the sender: a U16 first, then exactly 256 S8 values.
			result = in.readU16();
			errorInfo = in.readS8Array(256);

			if (Trace.valid(this.getClass(), 20)) {
				String dbTxt = "result: "  + result +
				"\n\terrorInfo: "  + SuLib.convertByteArrayToString(errorInfo);
				Trace.debug(this.getClass(), 20, "initReceive()", dbTxt);
			}

		} catch (IOException e) {

			// If readU16 failed, result still holds its default 0 here; if only the array read
			// failed, it holds the value already read.
			String str = 	"Reading FRO response failed"
				+ "\n\tresult: "    + this.result;

			Trace.error(this.getClass(), "initReceive()", str, e);
		}
	}

	/* (non-Javadoc)
	 * @see enea.ose.system.UnlinkedSignal#initSend()
	 */
	public void initSend() {

		// No parameters to send
	}

}
