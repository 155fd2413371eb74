/*
 * Carries a file download request of five fixed fields: user id, password, IP address, source path
 * and destination path. initSend writes them and initReceive reads them back in the same order, so
 * one instance can be both sent and decoded.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaSwInstallFileReq extends UnlinkedSignal {
	public static final int SIGNO = 0x000103E2;

	public byte[] user_id = new byte[20];
	public byte[] password = new byte[20];
	public byte[] ipAddress = new byte[16];
	public byte[] srcFile = new byte[256];
	public byte[] destFile = new byte[256];

	public OsaSwInstallFileReq() {
		super(SIGNO);
	}

	/**
	 * The passed arrays replace the default buffers and are written as given by initSend.
	 */
	public OsaSwInstallFileReq(byte[] user_id, byte[] password,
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

	public void initReceive() {
		SignalInputStream in = (SignalInputStream) getSignalInputStream();

		try {
			// The reads take 20 + 20 + 16 + 256 + 256 = 568 bytes in this fixed order, matching
			// initSend field for field.
			this.user_id = in.readS8Array(20);
			this.password = in.readS8Array(20);
			this.ipAddress = in.readS8Array(16);
			this.srcFile = in.readS8Array(256);
			this.destFile = in.readS8Array(256);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void initSend() {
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
