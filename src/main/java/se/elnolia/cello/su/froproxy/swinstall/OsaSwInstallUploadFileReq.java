/*
 * Sends a file upload request built from plain strings. The constructor only stores them, and
 * initSend converts each one to a fixed-width byte field, writes the five fields in order, traces
 * them without the password and flushes.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Signal definition that is used to upload a file from this physical node to a
 * server.
 * 
 */
public class OsaSwInstallUploadFileReq extends UnlinkedSignal {
	public static final int SIGNO = 0x0001084C;

	private String user_id ;
	private String password;
	private String ipAddress;
	private String srcFile; 
	private String destFile;

	public int getSignalNumber(){
		return SIGNO;
	}
	public String getIpAddress(){
		return ipAddress;
	}
	public String getUserId(){
		return user_id;
	}
	/**
	 * Returns a fixed placeholder instead of the stored value.
	 */
	public String getPassword(){
		return "*****";
	}
	public String getSrcFile(){
		return srcFile;
	}
	public String getDestFile(){
		return destFile;
	}
	public OsaSwInstallUploadFileReq(String user_id, String password,
			String ipAddress, String srcFile, String destFile) {
		super(SIGNO);
		this.user_id = user_id;
		this.password = password;
		this.ipAddress = ipAddress;
		this.srcFile = srcFile;
		this.destFile = destFile;
	}

	@Override
	public void initReceive() {
		// Send in only
	}

	@Override
	public void initSend() {
		SignalOutputStream out = (SignalOutputStream) getSignalOutputStream();
		try {
			// The widths passed to the converter are 20, 20, 256, 256 and 256; the address field
			// is 256 here, not the 16 used by the download and list requests.
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(user_id, 20));
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(password, 20));
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(ipAddress, 256));
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(srcFile, 256));
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(destFile, 256));
			
			// The password is left out of the debug text, while the other four strings are printed
			// as stored.
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "initSend()", 
						    "user_id: " + user_id + "\n\tipAddress: " + ipAddress + "\n\tsrcFile: " + srcFile + "\n\tdestFile: " + destFile);
			}

			// The flush follows the writes and the trace, so every field is pushed to the stream
			// before initSend returns.
			out.flush();
		} catch (IOException e) {
			// The error text puts asterisks where the password would go.
			Trace.error(this.getClass(), "initSend()", "Reading FRO response failed\n\tuser_id: "
					+ user_id + "\n\tipAddress: " + ipAddress + "\n\tsrcFile: " + srcFile
					+ "\n\tpassword: " + "*****" + "\n\tdestFile: " + destFile, e);
		}
	}

}
