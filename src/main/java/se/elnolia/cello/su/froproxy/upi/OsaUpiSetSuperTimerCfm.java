/*
 * Super-timer confirmation built on FroRsp10, passing the number from UpiSigNo and zero.
 */
package se.elnolia.cello.su.froproxy.upi;

import se.elnolia.cello.common.fropxy.FroRsp10;

/**
 * Fro UPI signal.
 */
public class OsaUpiSetSuperTimerCfm extends FroRsp10 {
	
	public OsaUpiSetSuperTimerCfm(){
		super(UpiSigNo.OSA_UPI_SET_SUPER_TIMER_CFM, 0);
		
	}
}
