/*
 * Gives callers one shared object for sending and receiving OSE signals, and each method passes
 * its arguments unchanged to the matching static SignalHelper method and returns its result. The
 * object keeps no state of its own besides the singleton reference. So the timeout set through
 * setTimeOut lives in SignalHelper and affects every caller of SignalHelper. The instance is
 * created on the first call to instance().
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

import se.elnolia.cello.support.sigutil.SignalHelper;

public class CmaSignalMgr {
	private static CmaSignalMgr mgr = null;

	/**
	 * This method returns the singleton instance of the CmaSignalMgr or create
	 * new instance
	 * 
	 * @return CmaSignalMgr
	 */
	public static synchronized CmaSignalMgr instance() {
		if (mgr == null) {
			mgr = new CmaSignalMgr();
		}
		return mgr;
	}

	private CmaSignalMgr() {
	}

	public Signal sendAndReceive(OseProcess oseProcess, Signal signal,
			Class class1) {
		return SignalHelper.sendAndReceive(oseProcess, signal, class1);
	}

	public Signal sendAndReceiveAttachedClean(OseProcess oseProcess,
			Signal signal, Class class1, int i) {
		return SignalHelper.sendAndReceiveAttachedClean(oseProcess, signal,
				class1, i);
	}
	
	public Signal sendAndReceiveAttached(OseProcess oseProcess,
			Signal signal, Class class1, int i) {
		return SignalHelper.sendAndReceiveAttachedClean(oseProcess, signal,
				class1, i);
	}

	
	public Signal sendAndReceive(OseProcess oseProcess, Signal signal,
			Class class1, int i) {
		return SignalHelper.sendAndReceive(oseProcess, signal, class1, i);
	}

	public void send(OseProcess oseProcess, Signal signal) {
		SignalHelper.send(oseProcess, signal);
	}

	public void sendWithSender(OseProcess oseProcess, OseProcess oseProcess1,
			Signal signal) {
		SignalHelper.sendWithSender(oseProcess, oseProcess1, signal);
	}

	public Signal receiveAttached(OseProcess oseProcess, Class class1, int i) {
		return SignalHelper.receiveAttached(oseProcess, class1, i);
	}

	public Signal receive(Class class1, int i) {
		return SignalHelper.receive(class1, i);
	}

	public Signal receive(Class class1) {
		return SignalHelper.receive(class1);
	}

	public void setTimeOut(int timeout) {
		SignalHelper.setTimeOut(timeout);
	}

	public int getTimeOut() {
		return SignalHelper.getTimeOut();
	}
}
