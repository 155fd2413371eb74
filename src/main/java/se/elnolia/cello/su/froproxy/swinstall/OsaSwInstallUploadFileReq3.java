/*
 * Builds the outgoing upload-file request signal. The constructor stores a user id, password,
 * address, source path and destination path, and initSend writes all five to the signal's output
 * stream in a fixed order and then flushes it. getPassword returns a fixed mask instead of the
 * stored value, and the trace and error texts use that getter, so the real password is passed on
 * only as stream data.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This is an implementation of the signal OSA_SWInstall_Upload_File_req3
 *
 */
public class OsaSwInstallUploadFileReq3 extends UnlinkedSignal {

	/**
	 * Returned by getSignalNumber and passed to the superclass constructor, so both agree on the
	 * value taken from SwInstallSigNo.
	 */
	public static final int SIGNO = SwInstallSigNo.OSA_SWINSTALL_UPLOAD_FILE_REQ3;//68338;

	private String user_id;
	private String password;
	private String ipAddress;
	private String srcFile;
	private String destFile;

	/* (non-Javadoc)
	 * @see enea.ose.system.Signal#getSignalNumber()
	 */
	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return user_id;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		// never log password
		return "*****";
	}

	/**
	 * @return the srcFile
	 */
	public String getSrcFile() {
		return srcFile;
	}

	/**
	 * @return the destFile
	 */
	public String getDestFile() {
		return destFile;
	}

	public OsaSwInstallUploadFileReq3(String anUserId, 
			String password,
			String ipAddress,
			String srcFile,
			String destFile){

		super(SIGNO);
		this.user_id = anUserId;
		this.password = password;
		this.ipAddress = ipAddress;
		this.srcFile = srcFile;
		this.destFile = destFile;
	}

	/* (non-Javadoc)
	 * @see enea.ose.system.UnlinkedSignal#initReceive()
	 */
	protected void initReceive() {
		// Do nothing, we have no content
	}

	/* (non-Javadoc)
	 * @see enea.ose.system.UnlinkedSignal#initSend()
	 */
	protected void initSend() {


		SignalOutputStream out = getSignalOutputStream();

		try {
			// Field order and length arguments (255, 20, 256, 256, 256) define the layout the
			// receiver reads; changing one shifts every later field.
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(this.user_id, 255));
			// Reads the field directly, not through getPassword, because the getter yields the
			// mask.
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(this.password, 20));
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(this.ipAddress, 256));
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(this.srcFile, 256));
			out.writeS8Array(MaoFroTypeConverter.string2byteArray(this.destFile, 256));

			// The debug text lists every field except the password.
			if (Trace.valid(this.getClass(), 20)) {
				String logStr = 	"user_id: "    + this.user_id     +
				"\n\tipAddress: "  + this.ipAddress   +
				"\n\tsrcFile: "    + this.srcFile     +
				"\n\tdestFile: "   + this.destFile
				;
				Trace.debug(this.getClass(), 20, "initSend()", logStr);
			}

			// Flushes once, after all five arrays have been written.
			out.flush();

		} catch (IOException e) {

			// Uses getPassword, so the logged password is the mask.
			String str = 	"Reading FRO response failed"
				+ "\n\tuser_id: "    + this.user_id
				+ "\n\tipAddress: "  + this.ipAddress
				+ "\n\tsrcFile: "    + this.srcFile
				+ "\n\tpassword: "   + this.getPassword()
				+ "\n\tdestFile: "   + this.destFile;

			Trace.error(this.getClass(), "initSend()", str, e);
		}
	}

}
