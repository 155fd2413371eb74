/*
 * Carries a load list request made of user id, password, server address and list path as four
 * fixed byte fields. initSend writes them and initReceive reads them back in the same order and
 * sizes.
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
public class OsaSwInstallListReq extends UnlinkedSignal {
	public static final int SIGNO = 0x000103E4;

	public byte[] user_id = new byte[20];
	public byte[] password = new byte[20];
	public byte[] ipAddress = new byte[16];
	public byte[] llist = new byte[256];

	public OsaSwInstallListReq() {
		super(SIGNO);
	}

	/**
	 * The given arrays replace the default buffers and are written as given by initSend.
	 */
	public OsaSwInstallListReq(byte[] user_id, byte[] password,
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

	public void initReceive() {
		SignalInputStream in = (SignalInputStream) getSignalInputStream();

		try {
			// The layout is 20 + 20 + 16 + 256 = 312 bytes; changing any size here needs the same
			// change in initSend and on the other side.
			this.user_id = in.readS8Array(20);
			this.password = in.readS8Array(20);
			this.ipAddress = in.readS8Array(16);
			this.llist = in.readS8Array(256);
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
			out.writeS8Array(llist);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
