/*
 * Reset-rollback request with no payload, carrying only its signal number.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.system.EmptySignal;

/**
 * Fro UPI signal.
 */
public class OsaUpiResetRollbackReq extends EmptySignal {
	public static final int SIGNO	= 67375;
	
	public OsaUpiResetRollbackReq(){
		super(SIGNO);
	}
	
}
