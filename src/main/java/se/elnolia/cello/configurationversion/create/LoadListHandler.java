/*
 * Runs add PIU types requests one at a time on a worker thread started by the constructor, while
 * the two notify methods pass load list and program instance indications straight to the proxy on
 * the caller's thread. Callers queue LoadListPiuTypeInformation objects. For each one, run sends
 * the request, announces it as requested, waits for the response for that load module id, and
 * publishes the outcome through ProgressInformationHandler under the AddLoadList property.
 * finished queues a FinishedEvent that ends the loop; nothing queued after it is ever handled.
 */
package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.EventObject;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_RepertoireAddPiuTypesResult;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The <code>LoadListHandler</code> class handles the AddPiuTypesInA_Load List
 */
public class LoadListHandler implements Runnable {

	/** Reference to a BlockingQueue */
	private BlockingQueue myQueue = new BlockingQueue();
	
	/** Reference to the OsaCvMgmntProxyAccess */
	private OsaCvMgmntProxyAccess myOsaCvMgmntProxyAccess = null;

	public LoadListHandler ( OsaCvMgmntProxyAccess theOsaCvMgmntProxyAccess ) {

		if ( Trace.valid ( getClass ( ), 20 ) ) { Trace.debug (  getClass ( ), 20, "LoadListHandler()" ); }		

		// Assigned before the thread is started, so the worker thread sees the proxy reference
		// when it first handles a request.
		myOsaCvMgmntProxyAccess = theOsaCvMgmntProxyAccess;
		
		//Start handling of AddLoadList.
		new Thread ( this, "LoadListHandler" ).start ( );
	}
	
	public void addPiuTypesInA_LoadListRequest ( LoadListPiuTypeInformation theLoadListPiuTypeInformation ) {
		
		if ( Trace.valid ( getClass ( ), 20 ) ) { Trace.debug (  getClass ( ), 20, "addPiuTypesInA_LoadListRequest(LoadListPiuTypeInformation aLoadListPiuTypeInformation)", "\n\taLoadListPiuTypeInformation: " + theLoadListPiuTypeInformation ); }

		// Returns without waiting; the request is handled later on the worker thread, in queue
		// order behind any earlier requests.
		myQueue.enqueue ( theLoadListPiuTypeInformation );
	}

	public void addLoadModulesInA_LoadListNotify ( int theLoadListRefID, Collection theLoadModuleRefInformations ) throws FroNotAccessibleException {
		
		if ( Trace.valid ( getClass ( ), 20 ) ) { Trace.debug (  getClass ( ), 20, "addLoadModulesInA_LoadListNotify(int aLoadListRefID, Collection aLoadModuleRefInformations)", "aLoadListRefID: " + theLoadListRefID + "\n\taLoadModuleRefInformations: " + theLoadModuleRefInformations ); }

		// Runs on the caller's thread and bypasses the queue, so it can interleave with a queued
		// add PIU types request; a FroNotAccessibleException goes to the caller.
		myOsaCvMgmntProxyAccess.sendOsaCvRepertoireAddLoadListInd ( theLoadListRefID, theLoadModuleRefInformations );
	}

	public void addLoadModuleProgramInstancesNotify ( int theLoadModuleRefID, ProgramInstances theProgramInstances ) throws FroNotAccessibleException {
		
		if ( Trace.valid ( getClass ( ), 20 ) ) { Trace.debug (  getClass ( ), 20, "addLoadModuleProgramInstancesNotify(int aLoadModuleRefID, ProgramInstances aProgramInstances)", "aLoadModuleRefID: " + theLoadModuleRefID + "\n\taProgramInstances: " + theProgramInstances ); }

		myOsaCvMgmntProxyAccess.sendOsaCvRepertoireAddPgmInstancesInd ( theLoadModuleRefID, theProgramInstances );
	}
	
	public void finished ( ) {

		if ( Trace.valid ( getClass ( ), 20 ) ) { Trace.debug (  getClass ( ), 20, "finished()" ); }		
		
		// Goes through the same queue as the requests, so every request queued before this call is
		// still handled before the thread stops.
		myQueue.enqueue ( new FinishedEvent ( this ) );
	}

	/**
	 * Thread method.
	 */
	public void run ( ) {

		if ( Trace.valid ( getClass ( ), 20 ) ) { Trace.debug (  getClass ( ), 20, "run()" ); }

		// Declared outside the try so the catch can report which event was being handled when the
		// failure happened.
		EventObject aNextEventObject = null;
		boolean isRunning = true;
		
		try {
			while ( isRunning ) {
						
				if ( Trace.valid ( getClass ( ), 22 ) ) { Trace.debug ( getClass ( ), 22, "run ( )", "Waiting for an event object to be received" ); }

				aNextEventObject = ( EventObject ) myQueue.dequeue ( );

				if ( Trace.valid ( getClass ( ), 22 ) ) { Trace.debug ( getClass ( ), 22, "run()", "EventObject received - " + aNextEventObject ); }
					
				// Dispatch is by runtime type; any other EventObject is traced and skipped without
				// stopping the loop.
				if ( aNextEventObject instanceof LoadListPiuTypeInformation ) {

					handleLoadListPiuTypeInformation ( ( LoadListPiuTypeInformation ) aNextEventObject );
												
				} else if ( aNextEventObject instanceof FinishedEvent ) {
					
					if ( Trace.valid ( getClass ( ), 22 ) ) { Trace.debug ( getClass ( ), 22, "run()", "The thread is stopped by leaving the while loop." ); }
					
					//Leave the while loop => the thread will stop
					isRunning = false;
					
				} else { 
					
					Trace.info ( getClass ( ), "run()", "Unknown type of object received (ignored),\n\tReceived event object: " + aNextEventObject );
				}
			}
			
		} catch ( Throwable e ) {

			// handleLoadListPiuTypeInformation catches its own throwables, so this is reached
			// mainly by failures in dequeue or tracing; either way the loop ends and later
			// requests are not handled.
			Trace.error ( getClass ( ), "run()", "Throwable caught.\n\ttheEventObject: " + aNextEventObject, e );

			// Listeners get an internal error result, whose result code stays -1.
			ProgressInformationHandler.instance ().firePropertyChange (  NotifyingSystemUpgradePropertyName.AddLoadList, new AddPiuTypesInA_LoadListResult (  this, "Throwable caught in run() method...\n\ttheEventObject: " + aNextEventObject ) );

		} finally {

			if ( Trace.valid ( getClass ( ), 22 ) ) { Trace.debug ( getClass ( ), 22, "run()","Exiting the thread scope" ); }
		}
	}
	
	/**
	 * Sends the add PIU types request, waits for its response and reports the outcome.
	 *
	 * @param theLoadListPiuTypeInformation the data of the request
	 */
	private void handleLoadListPiuTypeInformation ( LoadListPiuTypeInformation theLoadListPiuTypeInformation ) {
		
		// Set only after the send returns, so the catch can tell a failed send from a failure
		// while waiting or reporting.
		boolean isProceedInNotifyingSystemUpgrade = false;

		try {
			
			myOsaCvMgmntProxyAccess.sendOsaCvRepertoireAddPiuTypesReq ( theLoadListPiuTypeInformation.getSMN(), theLoadListPiuTypeInformation.getSlotNo(), theLoadListPiuTypeInformation.getLoadModuleRefID(), theLoadListPiuTypeInformation.getPiuTypeInformations() );
				
			isProceedInNotifyingSystemUpgrade = true;
			// The requested event is fired only once the request has actually been sent.
			ProgressInformationHandler.instance ().firePropertyChange (  NotifyingSystemUpgradePropertyName.AddLoadList, new AddPiuTypesInA_LoadListRequested (  this ) );

			// Blocks the worker thread until the response for this load module id arrives; queued
			// requests wait meanwhile.
			CV_RepertoireAddPiuTypesResult aCV_RepertoireAddPiuTypesResult = myOsaCvMgmntProxyAccess.receiveOsaCvRepertoireAddPiuTypesRsp ( theLoadListPiuTypeInformation.getLoadModuleRefID() );

			ProgressInformationHandler.instance ().firePropertyChange (  NotifyingSystemUpgradePropertyName.AddLoadList, new AddPiuTypesInA_LoadListResult (  this, aCV_RepertoireAddPiuTypesResult.getResult(), aCV_RepertoireAddPiuTypesResult.getAdditionalErrorInfo() ) );

		} catch ( Throwable verySeriousProblem ) {

			Trace.warning ( getClass ( ), "handleLoadListPiuTypeInformation(LoadListPiuTypeInformation aLoadListPiuTypeInformation)", "Throwable caught.\n\taLoadListPiuTypeInformation: " + theLoadListPiuTypeInformation + "\n\tThrowable: " + verySeriousProblem );

			//If true => the request was sent and the failure came afterwards, else the request was not sent
			if ( isProceedInNotifyingSystemUpgrade ) {

				// The send succeeded, so the outcome is reported as an internal error result; the
				// failure may have come from firing the requested event, so listeners may not have
				// seen it.
				ProgressInformationHandler.instance ().firePropertyChange (  NotifyingSystemUpgradePropertyName.AddLoadList, new AddPiuTypesInA_LoadListResult (  this, "Throwable caught when waiting for response from CV Proxy for sendOsaCvRepertoireAddPiuTypesReq or at fireProp...\n\taLoadListPiuTypeInformation: " + theLoadListPiuTypeInformation ) );

			} else {

				// For a MoAccessException its variables replace the message; if the text is still
				// null, the class name is used.
				String aErrorInfo = verySeriousProblem.getMessage ( );
				
				if ( verySeriousProblem instanceof MoAccessException ) {
					
					MoAccessException aMoAccessException = ( MoAccessException ) verySeriousProblem;
					
					aErrorInfo = aMoAccessException.getVariablesAsString ( );
				}

				if ( aErrorInfo == null ) {

					// For example, a java.lang.IllegalStateException with no message gives text
					// ending in "The name of Throwable is: java.lang.IllegalStateException".
					aErrorInfo = "No additional info available. The name of Throwable is: " + verySeriousProblem.getClass ( ).getName ( );
				}

				//theResult, theAdditionalErrorInfo, theVerySeriousProblem
    			ProgressInformationHandler.instance ().firePropertyChange (  NotifyingSystemUpgradePropertyName.AddLoadList, new AddPiuTypesInA_LoadListRequested (  this, false, aErrorInfo, verySeriousProblem ) );
			}
		}
	}
}
