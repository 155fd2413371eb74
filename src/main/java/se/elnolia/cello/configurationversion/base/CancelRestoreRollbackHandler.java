package se.elnolia.cello.configurationversion.base;

import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.moframework.MibMgr;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * The aim with this class is to have a rollback capability if
 * it would be possible to cancel restore.
 *
 */
public class CancelRestoreRollbackHandler  extends Thread{
	
	// ***************  Changeable Attributes ***************
	private RestartReasonEnum myRestartReasonEnum = null;

	// ***************  Constructor ***************
	public CancelRestoreRollbackHandler(){
		super("CancelRestoreRollbackHandler");
	}

	// ***************  METHODS ***************
	public void requestingRollback(RestartReasonEnum aRestartReasonEnum){
		myRestartReasonEnum = aRestartReasonEnum;
		// Thread.start may be called only once, so a handler instance can request a rollback only
		// once; a second call throws IllegalThreadStateException.
		start();
	} // End requestingRollback

	// ***************  Inherited Method ***************
	public void run(){
		if (Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 22, "run()", "Waits 3 seconds before requesting for rollback of the Restore function");
		} // End if (Trace.debug)
		// The pause before requesting the restart is a fixed 3 seconds, taken on this thread so
		// the caller of requestingRollback is not held up.
		TimeHandler.sleep(3000L);

		// Any failure, including a null reason enum, is only traced here, since nothing waits on
		// this thread to receive an error.
		try{
			((ManagedElementMoSU_Access)MibMgr.instance().getMib().getRootMo()). systemInitiatedRestartFromSU(0, myRestartReasonEnum.getValue(), "", null);
		} catch (Throwable e) {
			Trace.error(getClass(),
						"run()",
						new StringBuffer().
							append("Throwable caught (faild to rollback....").
							append(e).
							toString());
		} // End try/catch
	} // End run

} // End CancelRestoreRollbackHandler
