/*
 * Suspends or resumes performance monitoring when an upgrade master signals a trigger, does the
 * work on its own thread and reports the outcome back to that master. register adds the instance
 * to the TriggerCentral singleton. triggerIndicated stores the master and trigger in fields and
 * starts a thread named after the participator. That thread's run picks the action from the
 * trigger string and passes the result to master.triggerConfirmed.
 */
package se.elnolia.cello.upgradepackage.pmaue;

import se.elnolia.cello.pms.generic.PmsPortalImpl;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.upgradepackage.main.interfaces.TriggerCentral;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;

public class PmAue implements UpgradeParticipator, Runnable {
	
	public static final String PARTICIPATOR_NAME = "CMA PmAue";

	//Suspend triggers
	public static final String TRIGGER_SUSPEND_PM = "SUSPEND_PM";
	//Resume triggers
	public static final String TRIGGER_RESUME_PM = "RESUME_PM";
	
	private String trigger = null;
	
	private UpgradeMaster master = null;
	
	public void register() {
		TriggerCentral.instance().addUpgradeParticipator(this);		
	}

	@Override
	public String participatorName() {
		return PARTICIPATOR_NAME;
	}

	@Override
	public void triggerIndicated(UpgradeMaster master, String trigger) {
		this.master = master;
		this.trigger = trigger;
		// Thread.start makes the two fields just written visible to the new thread, and
		// triggerIndicated returns without waiting for the work.
		new Thread(this, PARTICIPATOR_NAME).start();
	}
	
	@Override
	public void run() {
		// A trigger that matches neither constant is still confirmed, with result true.
		boolean result = true;
		
		if(TRIGGER_SUSPEND_PM.equals(trigger)) {
			result = suspendPm();
		}
		else if(TRIGGER_RESUME_PM.equals(trigger)) {
			result = resumePm();
		}
		master.triggerConfirmed(this, trigger, result);
	}

	private boolean suspendPm() {
		boolean success = false;
		try {
			// success turns true only after the portal call returns, so any exception from it
			// yields false after being traced.
			PmsPortalImpl.getPortal().suspendPerformanceMonitorings();
			success = true;
			MessageLog.info(getClass(), "PM is now System Suspended.");
		} catch (Exception e) {
			MessageLog.traceError(getClass(), "Unable to suspend PM", e);
		}
		return success;
	}
	private boolean resumePm() {
		boolean success = false;
		try {
			PmsPortalImpl.getPortal().resumePerformanceMonitorings();
			success = true;
			MessageLog.info(getClass(), "PM is no longer System Suspended.");
		} catch (Exception e) {
			MessageLog.traceError(getClass(), "Unable to resume PM", e);
		}
		return success;
	}
}
