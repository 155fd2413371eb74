package se.elnolia.cello.configurationversion.cancelrestore;

import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutingBlockingActionEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.NodeRestartRequestEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.CancellingRestoreOfDownloadedBackupCV_Event;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * If Restore cannot be cancelled then the class acts as a node rollback trigger otherwise
 * if a class implements the RestoreCancelInterface then this class acts as a facade for
 *  the canceling of the execution of restore.
 *
 *  The concrete class which has implemented the RestoreCancelInterface must give a reference to
 *  itself through the constructor in order to have the interface working for them.
 */
public class RestoreCanceller  extends CV_SubFunctionController {
	
	// *************** Changeable Attributes ****************
	private RestoreCancelInterface myRestorer = null;
	
	// ***************  Constructor ***************
	public RestoreCanceller(){
		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "RestoreCanceller()");
		} // End if (Trace.debug)
	} // End RestoreCanceller
	
	/**
	 * With a restorer the cancel goes to it; without one, cancelRestoreRequest goes straight to a
	 * node restart.
	 */
	public RestoreCanceller(RestoreCancelInterface aRestorer){
		myRestorer = aRestorer;
	} // End RestoreCanceller
	
	// ***************  METHODS ***************
	public void cancelRestoreAllowed(boolean anIsNodeRestartRequired){
		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "cancelRestoreAllowed(boolean anIsNodeRestartRequired)",
						new StringBuffer().
							append("anIsNodeRestartRequired: ").
							append(anIsNodeRestartRequired).
							toString());
		} // End if (Trace.debug)
			
		try{

			// When false, nothing is done at all; no event is fired and no rollback is requested.
			if(anIsNodeRestartRequired){
				CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
																				new NodeRestartRequestEvent(this));
				// Restart reason 25 is given with this class as the source; requestRollback comes
				// from CV_SubFunctionController.
				requestRollback("The execution of restore failed (cancel restore manually requested) i.e. the node is restarted on the rollback CV.",
									new RestartReasonEnum(25,
														  getClass()));
			} // End if(anIsNodeRestartRequired)

		}catch(Throwable e){
			// Failures are only traced, so the caller never learns that the rollback request
			// failed.
			Trace.error(getClass(), "cancelRestoreAllowed(boolean anIsNodeRestartRequired)",
						new StringBuffer().
							append( "Throwable caught.\n\tanIsNodeRestartRequired: ").			append( anIsNodeRestartRequired ).
							append( e).
							toString());
		} // End try/catch

	} // End cancelRestoreAllowed

	public void cancelRestoreRequest()
							  throws RestoreCancellerException{
		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "cancelRestoreRequest()");
		} // End if (Trace.debug)
		
		
		try{
			// The main activity event is fired before the detailed one, so listeners see the
			// cancel start before the blocking action.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity,
																			   new CancellingRestoreOfDownloadedBackupCV_Event(this));
			
			// Start action activity
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity,
																				new ExecutingBlockingActionEvent(this));
			
			if(myRestorer != null){
				// This call only asks for the cancel; the outcome arrives later, when the restorer
				// answers.
				myRestorer.cancelExecutionOfRestore(this);
				
				if (Trace.valid(getClass(), 22)){
					Trace.debug(getClass(), 22, "cancelRestoreRequest()", 
								"Cancel of an ongoing restore has been requested (waiting for acknowledge from restore service).");
				} // End if (Trace.debug)					
			}else{
				// Without a restorer the cancel cannot be handed on, so a node restart on the
				// rollback CV is requested at once.
				cancelRestoreAllowed(true);
			} // End if(myRestorer != null)
			
		}catch(Throwable e){
			Trace.error(getClass(), "cancelRestoreRequest()",
						new StringBuffer().
							append( "Throwable caught.").
							append( e).
							toString());
			
			// Any failure becomes a RestoreCancellerException holding the class, the method and
			// the text of the original throwable.
			throw new RestoreCancellerException(new StringBuffer().
											append("Class name: ").append(getClass().getName()).
											append("\n\tcancelRestoreRequest()").
											append("\n\tThrowable caught.").
											append("\n\tThrowable data: ").append(e.toString()).
											toString());
		}finally{
			// The trace file is flushed on every exit, so the trace lines survive even if a
			// restart follows.
			Trace.flushToTraceFile();
		} // End try/catch
		
	} // End cancelRestoreRequest

} // End RestoreCanceller
