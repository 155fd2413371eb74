/*
 * Sends a checksum list as one signal: initSend writes the byte array as the whole payload, and
 * initReceive reads nothing.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaSwChecksumListReq extends UnlinkedSignal {
	public static final int SIGNO = 0x00010734;

	public byte[] checksumList = new byte[256];

	public OsaSwChecksumListReq() {
		super(SIGNO);
	}
	
	public OsaSwChecksumListReq( byte[] checksumList) {
		super(SIGNO);
		// The given array replaces the 256-byte default and is what initSend writes.
		this.checksumList = checksumList;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initReceive() {
	}

	public void initSend() {
		SignalOutputStream out = getSignalOutputStream();
		try {
			out.writeS8Array(checksumList);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
