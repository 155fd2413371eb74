/*
 * Confirmation signal with no payload: it carries only its signal number, and initReceive and
 * initSend do nothing.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.system.UnlinkedSignal;

public class OsaVerifySswConfCfm extends UnlinkedSignal {
	public static final int SIGNO = SwInstallSigNo.OSA_SWINSTALL_VERIFY_SSW_CONF_CFM;// 68756;

	public int getSignalNumber() {
		return SIGNO;
	}

	public OsaVerifySswConfCfm() {
		super(SIGNO);
	}

	public void initReceive() {
		// No parameters to receive
	}

	public void initSend() {
		// No parameters to send
	}

}
