/*
 * Variant of the load list request under its own signal number, differing in a 255-byte user id.
 * initSend and initReceive share the order user id, password, address, list path.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Signal definition that is used to request the list of loadfiles that
 * exists in a loadfile list.
 * 
 */
public class OsaSwInstallListReq3 extends UnlinkedSignal {
	public static final int SIGNO = 0x00010af1;

	public byte[] user_id = new byte[255];
	public byte[] password = new byte[20];
	public byte[] ipAddress = new byte[16];
	public byte[] llist = new byte[256];

	public OsaSwInstallListReq3() {
		super(SIGNO);
	}

	/**
	 * Arrays passed here replace the default buffers and are what initSend writes.
	 */
	public OsaSwInstallListReq3(byte[] user_id, byte[] password,
			byte[] ipAddress, byte[] llist) {
		super(SIGNO);
		this.user_id = user_id;
		this.password = password;
		this.ipAddress = ipAddress;
		this.llist = llist;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	protected void initReceive() {
		SignalInputStream in = (SignalInputStream) getSignalInputStream();

		try {
			// The layout is 255 + 20 + 16 + 256 = 547 bytes, so it cannot be decoded with the
			// 20-byte user id of OsaSwInstallListReq.
			this.user_id = in.readS8Array(255);
			this.password = in.readS8Array(20);
			this.ipAddress = in.readS8Array(16);
			this.llist = in.readS8Array(256);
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
			out.writeS8Array(llist);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
