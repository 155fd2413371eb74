/*
 * Decodes a disk space check reply into a 16-bit result and a 256-byte error text, traces both
 * when enabled, and exposes them read-only through getters.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * OSA client to reports the result of a disk space check .
 *
 */
public class OsaSwInstallDiskSpaceCheckRsp extends UnlinkedSignal {

	private static final int SIGNO = 0x00010C02;
	
	private int result;
	
	private byte[] errorInfo = new byte[256];

	public OsaSwInstallDiskSpaceCheckRsp() {
		super(SIGNO);
	}

	/**
	 *
	 * {@link OsaSwInstallDiskSpaceCheckRsp}.
	 * @return 0x00010C02.
	 * 
	**/
	@Override
	public int getSignalNumber() {
		return SIGNO;
	}
	
	public int getResult() {
		return result;
	}
	
	public String getErrorInfo() {
		return SuLib.convertByteArrayToString(errorInfo);
	}

	protected void initReceive() {
		SignalInputStream in = (SignalInputStream) getSignalInputStream();

		try {
			// readU16 fills an int, so result ranges from 0 to 65535 and is never negative.
			result = in.readU16();
			errorInfo = in.readS8Array(256);
			// The debug text, with the error converted by SuLib, is built only when level 20
			// tracing is valid for this class.
			if (Trace.valid(this.getClass(), 20))
				Trace.debug(this.getClass(), 20, "initReceive( )",
						"result: " + result +
						"\n\terrorInfo: " + SuLib.convertByteArrayToString(errorInfo));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void initSend() {
	}
}
