/*
 * Carries only its signal number: both init methods obtain the stream but read or write no fields,
 * so the payload is empty.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.system.UnlinkedSignal;

public class OsaSwInstallCancelReq extends UnlinkedSignal {
	public static final int SIGNO = 0x0001067D;

	public OsaSwInstallCancelReq() {
		super(SIGNO);
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initReceive() {
		getSignalInputStream();
	}

	public void initSend() {
		getSignalOutputStream();
	}

}
