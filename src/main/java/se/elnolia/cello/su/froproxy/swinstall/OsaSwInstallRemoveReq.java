/*
 * Sends a request naming one file by its path bytes under signal 0x00010480. The only constructor
 * sets the array, and initSend writes it as the whole payload.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaSwInstallRemoveReq extends UnlinkedSignal {
	public static final int SIGNO = 0x00010480;

	/**
	 * The 256-byte buffer from the initializer is replaced in the constructor, so what is sent is
	 * the caller's array.
	 */
	private byte[] srcFile = new byte[256];

	public OsaSwInstallRemoveReq(byte[] ms_filename) {
		super(SIGNO);
		srcFile = ms_filename;
	}

	/***************************************************************************
	 * {@inheritDoc}
	 * 
	 * @see enea.ose.system.UnlinkedSignal#initReceive()
	 */
	@Override
	public void initReceive() {
		// Send in only
	}

	/***************************************************************************
	 * {@inheritDoc}
	 * 
	 * @see enea.ose.system.UnlinkedSignal#initSend()
	 */
	@Override
	public void initSend() {
		SignalOutputStream out = (SignalOutputStream) getSignalOutputStream();
		try {
			out.writeS8Array(srcFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
