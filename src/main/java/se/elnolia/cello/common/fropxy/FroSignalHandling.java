/*
 * Routes an incoming FRO signal to the managed object subscribed under its fro id, choosing the
 * handler by signal type. Faults and ceased faults go straight to MoAlarmable objects, and
 * otherwise to AlarmHandler's non-generic alarm list. Lock and event indications are cast to
 * MoNotifiable and MoEventable. Any Exception or Error is logged under the caller class and not
 * rethrown.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.system.InSignal;

import java.util.Hashtable;

import se.elnolia.cello.mao.AlarmHandler;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.support.debug.MessageLog;

public class FroSignalHandling {
	
	public static void run(InSignal s, Hashtable subscriptions, Class caller) {
			
		try {
			Object o = null;
			int froId = -1;

			// The signal must implement FroSignalInterface; if it does not, the ClassCastException
			// is caught and logged below.
			froId = ((FroSignalInterface)s).getFroId();
			ManagedObject mo = (ManagedObject)subscriptions.get(new Integer(froId));
		
			// An id with no subscription is only logged, and the signal is dropped.
			if (mo == null) {
				MessageLog.info(caller,"Mo with froid=" + froId + " could not be found in subscriptions");
				return;
			}
			
			if(s instanceof FroFaultInd) {
				// Fault
				if (mo instanceof MoAlarmable) {
					((MoAlarmable)mo).alarmRaised((FroFaultInd)s, caller.getName());
				} else {
					// Add alarm to the generic alarm list - special non generic (dynamic alarm)
					AlarmHandler.addNonGenericAlarm((FroFaultInd)s,caller.getName(),mo);
				}
			}else if(s instanceof FroFaultCeasedInd) {
				// FaultCeased
				if (mo instanceof MoAlarmable) {
					((MoAlarmable)mo).alarmCeased((FroFaultCeasedInd)s, caller.getName());
				} else {
					// Remove alarm from the generic alarm list - special non generic (dynamic alarm)
					FroFaultCeasedInd temp = (FroFaultCeasedInd)s;
					AlarmHandler.clearNonGenericAlarm(temp.getSpecificProblem(),temp.getSignalNumber(),mo);
				}
			}else if(s instanceof FroLockInd) {
				// LockInd
				((MoNotifiable)mo).parameterChanged(((FroLockInd)s), caller.getName());
			} else if(s instanceof FroEventInd) {
				// Event
				((MoEventable)mo).eventRaised(((FroEventInd)s), caller.getName());
			}else {
				// Unknown signal
				MessageLog.info(caller,"In signal's type is not recongnized "+s.getClass());
			}
			
		}catch(Exception e) {
			MessageLog.traceError(caller, "RuntimeError", e);
		}catch(Error e) {
			MessageLog.traceError(caller, "RuntimeError", e);
		}
	}
}
