/*
 * Receives raised and ceased faults, and a cease-all call, each tagged with the calling class
 * name.
 */
package se.elnolia.cello.common.fropxy;

public interface MoAlarmable {
	
	public void alarmRaised(FroFaultInd faultInd, String callingClass);
	
	public void alarmCeased(FroFaultCeasedInd faultCeasedInd, String callingClass);
	
	public void ceaseAllAlarms(String callingClass);
}
