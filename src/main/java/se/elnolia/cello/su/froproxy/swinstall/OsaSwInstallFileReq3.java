/*
 * Uses the same five-field layout as the plain file request, but under its own signal number and
 * with a 255-byte user id. initSend and initReceive keep the field order user id, password,
 * address, source, destination.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Signal definition that is used to download a file from a server
 * to this physical node.
 * 
 */
public class OsaSwInstallFileReq3 extends UnlinkedSignal {
	public static final int SIGNO = 0x00010af0;

	public byte[] user_id = new byte[255];
	public byte[] password = new byte[20];
	public byte[] ipAddress = new byte[16];
	public byte[] srcFile = new byte[256];
	public byte[] destFile = new byte[256];

	public OsaSwInstallFileReq3() {
		super(SIGNO);
	}

	/**
	 * Arrays passed in replace the default buffers and are what initSend writes.
	 */
	public OsaSwInstallFileReq3(byte[] user_id, byte[] password,
			byte[] ipAddress, byte[] srcFile, byte[] destFile) {
		super(SIGNO);
		this.user_id = user_id;
		this.password = password;
		this.ipAddress = ipAddress;
		this.srcFile = srcFile;
		this.destFile = destFile;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	protected void initReceive() {
		SignalInputStream in = (SignalInputStream) getSignalInputStream();

		try {
			// The total read is 255 + 20 + 16 + 256 + 256 = 803 bytes; a sender using the 20-byte
			// user id of OsaSwInstallFileReq would shift every later field.
			this.user_id = in.readS8Array(255);
			this.password = in.readS8Array(20);
			this.ipAddress = in.readS8Array(16);
			this.srcFile = in.readS8Array(256);
			this.destFile = in.readS8Array(256);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void initSend() {
		SignalOutputStream out = (SignalOutputStream) getSignalOutputStream();
		try {
			out.writeS8Array(user_id);
			out.writeS8Array(password);
			out.writeS8Array(ipAddress);
			out.writeS8Array(srcFile);
			out.writeS8Array(destFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
