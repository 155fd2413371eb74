/*
 * Sends a request naming one file by its path bytes. The only constructor takes the array,
 * initSend writes it as the whole payload, and nothing is decoded on receive.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaSwInstallRemove2Req extends UnlinkedSignal {
	public static final int SIGNO = 0x00010CC4;

	/**
	 * The 256-byte default is always replaced by the constructor argument.
	 */
	private byte[] mySrcFile = new byte[256];

	public OsaSwInstallRemove2Req(byte[] srcFile) {
		super(SIGNO);
		mySrcFile = srcFile;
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
			// The array goes out as given, with no padding or resizing here.
			out.writeS8Array(mySrcFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
