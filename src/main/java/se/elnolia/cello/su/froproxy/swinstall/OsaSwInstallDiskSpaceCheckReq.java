/*
 * Sends a load list file path for a disk space check: the constructor converts the path string to
 * bytes once, and initSend writes those bytes as the only payload field.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;

public class OsaSwInstallDiskSpaceCheckReq extends UnlinkedSignal {

	public static final int SIGNO = 0x00010C01;
	/**
	 * Without the string constructor, this zero-filled 256-byte buffer is what gets sent.
	 */
	public byte[] loadListFilePath = new byte[256];

	public OsaSwInstallDiskSpaceCheckReq() {
		super(SIGNO);
	}

	public OsaSwInstallDiskSpaceCheckReq(String loadListFilepath,int fileType) {
		super(SIGNO);
		// fileType goes straight in as the converter's second argument.
		this.loadListFilePath = MaoFroTypeConverter.string2byteArray(loadListFilepath,fileType );
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	protected void initReceive() {
	}

	protected void initSend() {
		SignalOutputStream out = getSignalOutputStream();
		try {
			out.writeS8Array(loadListFilePath);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
