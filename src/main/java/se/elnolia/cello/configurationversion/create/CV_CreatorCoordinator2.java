/*
 * Creates a configuration version through the CV FRO proxy on a dedicated worker thread and, when
 * the FRO asks for it, then streams repertoire data to it: position data first, then one load list
 * at a time with its load module references and program instances. The calling thread starts the
 * worker, queues the create request and blocks on this object's monitor until the worker's run
 * loop ends. Events reach the worker only through the shared BlockingQueue, whether queued
 * directly or delivered by ProgressInformationHandler to propertyChange, so every state change
 * runs on that one thread. An integer state machine in myState pairs each PIU types request with
 * its result. The caller gets back only the outcome of the create step; repertoire failures are
 * logged as warnings.
 */
package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_AddRepertoireInfoReadyResult;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_AddRepertoireInfo_Result;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_CreateResponse;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_RepertoireAddPiuTypesResult;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.programhandler.FTC_OaM_PiuTypeLoadModuleRefInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.LoadModuleRefInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformations;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramConfigurationException;

/**
 * Implements PropertyChangeListener so that progress events can be fed into its queue, and
 * Runnable so that the same instance is the body of the worker thread started for each request.
 */
public class CV_CreatorCoordinator2 implements PropertyChangeListener, Runnable {
	
	//States
	private static final int IDLE                                       = 0, 
	                         WAIT_FOR_LL_PIU_TYPES_REQUESTED            = 2,
	                         WAIT_FOR_LL_PIU_TYPES_RESULT               = 3,
	                         WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED  = 4;
	
	/**
	 * Positions still to be sent, in collection order; each entry has at least one load list
	 * because filterPositionsWithNoLoadLists drops the rest. Entries are removed from the front as
	 * each position is started, so an empty list at a result event means that every position is
	 * done.
	 */
	private LinkedList myFTC_OaM_PiuTypeLoadModuleRefInformations         = null;
	/**
	 * Position whose load lists are being sent now; its SMN and APN go into each
	 * LoadListPiuTypeInformation, and it supplies the load module references for the current load
	 * list.
	 */
	private FTC_OaM_PiuTypeLoadModuleRefInformation myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation   = null;
	/**
	 * Load lists not yet requested for the current position, copied from the key set of its
	 * getPiuTypesAndLmRefs map; addPiuTypesInA_LoadListRequest removes one per request.
	 */
	private LinkedList myOngoingLoadLists                                 = null;
	/**
	 * Load list most recently taken from myOngoingLoadLists;
	 * handleAddPiuTypesInA_LoadListRequested passes it in to get the load module references to
	 * send.
	 */
	private PiuTypeInformations myOngoingPiuTypeInformations                    = null;
	/**
	 * myLoadListRefID holds the last load list ID issued and is incremented before use, so the
	 * first is 1; myLoadModuleRefID holds the next load module reference ID, also starting at 1.
	 * Neither is reset per request, so numbering continues across requests made on the same
	 * instance.
	 */
	private int myLoadListRefID                                          = 0,
	            myLoadModuleRefID                           = 1;
	/**
	 * Looked up from the service locator for each create request and used by every later signal to
	 * the CV FRO; it stays null until the worker handles the request.
	 */
	private se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess myOsaCvMgmntProxyAccess = null;
	/**
	 * Single inbox of the worker thread: create requests, load list work items and progress events
	 * are all queued here and handled one at a time in run.
	 */
	private BlockingQueue myQueue                                         = new BlockingQueue();
	/**
	 * Set only after a successful create response, and sent with the repertoire position data and
	 * the ready signals.
	 */
	private String        myCV_Name                                       = null;	
	/**
	 * Current step of the load list exchange; it is written only on the worker thread, through
	 * setState.
	 */
	private int           myState                                         = IDLE;
	
	/**
	 * Outcome returned to the caller; it is set only during the create step, so later repertoire
	 * failures never change it.
	 */
	private CV_ResultInformation myCV_ResultInformation                   = null;
	
	/**
	 * Completion flag set under this object's monitor; it lets waitForCV_ToBeCreatedResult return
	 * even when the worker finishes before the caller reaches wait().
	 */
	private boolean myIsCV_CreateResultReported                           = false;

	/**
	 * Constructor of class <code>CV_CreatorCoordinator2</code>
	 */
	public CV_CreatorCoordinator2() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
				"CV_CreatorCoordinator ()");
		}
	}
	
	
	//************************************************************************************
	// Public methods (accessed by other classes (not by instances of this class))
	//************************************************************************************
	/**
	 * Starts the worker thread, queues the create request and waits until the 
	 * worker thread has finished. Returns the result of the CV creation.
	 */
	public CV_ResultInformation requestForCV_ToBeCreated(final String aConfigurationVersionName, 
			                                             final String anIdentity, 
			                                             final int aType, 
			                                             final String anUpgradePackageDocumentId, 
			                                             final String anOperatorName, 
			                                             final String aComment, 
			                                             final Collection aCreatedFileInformations,
			                                             final boolean anIsLongCreationTimeoutValueToBeUsed) 
			                                                                throws ConfigurationVersionException{
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
				"requestForCV_ToBeCreated(" +
					"String aConfigurationVersionName," +
					" String anIdentity," +
					" int aType," +
					" String anUpgradePackageDocumentId," +
					" String anOperatorName," +
					" String aComment," +
					" Collection aCreatedFileInformations," +
					" boolean anIsLongCreationTimeoutValueToBeUsed)",
						"aConfigurationVersionName: " + aConfigurationVersionName +
							"\n\tanIdentity: " + anIdentity +
							"\n\taType: " + aType + 
							"\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId +
							"\n\tanOperatorName: " + anOperatorName +
							"\n\taComment: " + aComment +
							"\n\taCreatedFileInformations: " + aCreatedFileInformations +
							"\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed);
		}
		
		// Cleared before the worker starts, so a flag left true by an earlier request on this
		// instance cannot release the wait below early; starting the thread afterwards makes the
		// write visible to it.
		this.myIsCV_CreateResultReported = false;
		// A new worker thread runs this object's run loop for each call; it waits on the queue
		// until the request below arrives.
		Thread aThread = new Thread(this, "CV_CreatorCoordinator");
		aThread.start();
		
		// All creation work, including the FRO lookup, happens on the worker; the caller only
		// hands over the parameters.
		myQueue.enqueue(new RequestForCV_ToBeCreated(this,
				                                     aConfigurationVersionName,
				                                     anIdentity,
				                                     aType,
				                                     anUpgradePackageDocumentId,
				                                     anOperatorName,
				                                     aComment,
				                                     aCreatedFileInformations,
				                                     anIsLongCreationTimeoutValueToBeUsed));
		
		// Blocks until the finally block of run reports completion, then returns whatever
		// myCV_ResultInformation holds; an interrupt returns a result that wraps the
		// InterruptedException instead.
		return waitForCV_ToBeCreatedResult();
		
	}
	
	
	
	//************************************************************************************
	// private methods
	//************************************************************************************
	/**
	 * Looks up the CV FRO proxy and creates the CV.<br>
	 * Return true if the CV was created and sending of repertoire information was started.<br>
	 * Return false otherwise.
	 */
	private boolean handleRequestForCV_ToBeCreated(final RequestForCV_ToBeCreated aRequestForCV_ToBeCreated) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleRequestForCV_ToBeCreated ( RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
					"aRequestForCV_ToBeCreated: " + aRequestForCV_ToBeCreated);
		}
		try {
			// Stored in a field because the later load list handlers, which run in separate event
			// iterations, use the same proxy instance.
			myOsaCvMgmntProxyAccess = 
				(OsaCvMgmntProxyAccess)(ServiceLocatorFacade.getRepository().
						           getService(OsaCvMgmntProxyAccess.class));
			return createCvWithRepertoireInformation(aRequestForCV_ToBeCreated);
			
		}
		catch (Throwable aThrowable) {
			Trace.error(getClass(), 
					"handleRequestForCV_ToBeCreated(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
					"Throwable caught.",
					aThrowable);
			// A failure in the lookup, or any throwable not caught below, becomes the caller's
			// result, and returning false ends the run loop so that the caller is woken.
			this.myCV_ResultInformation = new CV_ResultInformation(aThrowable,
					                                     "CV_CreatorException caught when sending signal");
			return false;
		}
	}
	
	/**
	 * Sends the create CV request to CV FRO, using access version 3 if supported.<br>
	 * Return false if the request failed or CV FRO did not return OK.<br>
	 * Otherwise return the result of startSendRepertoireInfo.
	 */
	private boolean createCvWithRepertoireInformation(final RequestForCV_ToBeCreated aRequestForCV_ToBeCreated) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"createCvWithRepertoireInformation(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
					"aRequestForCV_ToBeCreated: " + aRequestForCV_ToBeCreated);
		}
		try {

            CV_CreateResponse aCV_CreateResponse = null;
				
			// The access version picks the signal variant: version 3 sends the file informations
			// wrapped in CV_CreateInformations, while older FROs get only the created file paths;
			// all other parameters are the same.
			if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3",myOsaCvMgmntProxyAccess)) {
				if (Trace.valid(getClass(), 40)) {
					Trace.debug(getClass(), 40, 
							"createCvWithRepertoireInformation(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
							"CV FRO supports access version 3" +
							"\n\taRequestForCV_ToBeCreated: " + aRequestForCV_ToBeCreated);
				}
				
				//Send signal using access version 3:
				aCV_CreateResponse = 
					myOsaCvMgmntProxyAccess.sendOsaCvCreateCvReq5(aRequestForCV_ToBeCreated.getCV_Name(),
							                                      aRequestForCV_ToBeCreated.getIdentity(),
							                                      aRequestForCV_ToBeCreated.getType(),
							                                      aRequestForCV_ToBeCreated.getUP_ID(),
							                                      aRequestForCV_ToBeCreated.getOperatorName(),
							                                      aRequestForCV_ToBeCreated.getComment(),
							                                      new CV_CreateInformations(aRequestForCV_ToBeCreated.getCreatedFileInformations()),
							                                      aRequestForCV_ToBeCreated.isLongCreationTimeoutValueToBeUsed());
			}
			else {
				if (Trace.valid(getClass(), 40)) {
					Trace.debug(getClass(), 40, 
							"createCvWithRepertoireInformation(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
							"CV FRO do not support access version 3" +
							"\n\taRequestForCV_ToBeCreated: " + aRequestForCV_ToBeCreated);
				}	
				
				//Send signal using old access version:
				aCV_CreateResponse = 
					myOsaCvMgmntProxyAccess.sendOsaCvCreateCvReq4(aRequestForCV_ToBeCreated.getCV_Name(),
							                                      aRequestForCV_ToBeCreated.getIdentity(),
							                                      aRequestForCV_ToBeCreated.getType(),
							                                      aRequestForCV_ToBeCreated.getUP_ID(),
							                                      aRequestForCV_ToBeCreated.getOperatorName(),
							                                      aRequestForCV_ToBeCreated.getComment(),
							                                      aRequestForCV_ToBeCreated.getCreatedFilePaths(),
							                                      aRequestForCV_ToBeCreated.isLongCreationTimeoutValueToBeUsed());	
			}
            // Recorded before the code is checked, so the caller receives the FRO's result code
            // whether it is zero or not.
            this.myCV_ResultInformation = new CV_ResultInformation(aCV_CreateResponse.getResult());
		
            // Any nonzero code stops here: no repertoire data is sent, and the false return ends
            // the worker loop.
            if (aCV_CreateResponse.getResult() != 0) {
                return false;
            }

            // Stored only on success and before repertoire sending starts, because every later
            // repertoire and ready signal names this CV.
            this.myCV_Name = aRequestForCV_ToBeCreated.getCV_Name();

			// From here on, the return value only controls whether the worker keeps running; it
			// leaves the recorded create result as it is.
			return startSendRepertoireInfo(aCV_CreateResponse);
				
		}
		catch (FroNotAccessibleException aFroNotAccessibleException) {
			Trace.error(getClass(), 
					"createCvWithRepertoireInformation(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
					"FroNotAccessibleException caught",
					aFroNotAccessibleException);
			this.myCV_ResultInformation = 
				new CV_ResultInformation(aFroNotAccessibleException,
						                 "FroNotAccessibleException caught when sending signal OsaCvCreateCvReq4 to CV FRO");
			return false;
		}
		catch (Throwable aThrowable){
			Trace.error(getClass(), 
					"createCvWithRepertoireInformation(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
					"Throwable caught",
					aThrowable);
			// Any other throwable is recorded together with its cause in place of a response code.
			this.myCV_ResultInformation = 
				new CV_ResultInformation(aThrowable,
						                 "FroNotAccessibleException caught when sending signal OsaCvCreateCvReq4 to CV FRO");
			return false;
		}
	}



	/**
	 * <p>Description: This method starts sending repertoire load list information to CV FRO.</p><br>
	 * 
	 * This method does the following:<br>
	 * <br>
	 * <ol>
	 *   <li>Collects the program configuration up to the highest load class requested by CV FRO.</li>
	 *   <li>Sends the repertoire position data to CV FRO, if there is any.</li>
	 *   <li>Queues a request for the first load list of the first position and waits for it to be requested.</li>
	 * </ol>
	 * @param aCV_CreateResponse - An instance of the class <code>CV_CreateResponse</code>.
	 * @return True if sending of repertoire load list information to CV FRO was started.
	 *         False otherwise, i.e. if no repertoire information is to be sent, if there are no load lists,
	 *         if CV FRO rejected the repertoire information or if an exception was caught.<br>
	 */
	private boolean startSendRepertoireInfo(final CV_CreateResponse aCV_CreateResponse) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"startSendRepertoireInfo(CV_CreateResponse aCV_CreateResponse)",
					"aCV_CreateResponse: " + aCV_CreateResponse);
		}
		try {
		    // The FRO decides whether repertoire data is wanted; if it is not, the false return
		    // ends the worker with the successful create result already recorded.
		    if (!aCV_CreateResponse.isRepertoireInfoToBeSent()) {
		        return false;
		    }
		    // Program configuration is collected only up to the highest load class that the FRO
		    // asked for in its create response.
		    CV_ProgramInformation aCV_ProgramInformation = 
				CV_ProgramConfigurationCollector.instance().getProgramConfiguration(
			                                   aCV_CreateResponse.getHighestLoadClassToBeIncluded());
			// Positions with an empty PIU type to LM reference map are dropped, so every remaining
			// position yields at least one load list request.
			this.myFTC_OaM_PiuTypeLoadModuleRefInformations = filterPositionsWithNoLoadLists(aCV_ProgramInformation.getFTC_OaM_PiuTypeLoadModuleRefInformations());
			
			// Position data is sent in one signal before any load list, and only when there is
			// some.
			if (!aCV_ProgramInformation.getRepertoirePositionDatas().isEmpty()) {
				final CV_AddRepertoireInfo_Result aCV_AddRepertoireInfo_Result = 
					myOsaCvMgmntProxyAccess.sendOsaCvAddRepertoireInfoReq(this.myCV_Name, 
							                                              aCV_ProgramInformation.getRepertoirePositionDatas());
				// A nonzero reply is logged at info level and ends the worker before any load list
				// is queued.
				if (aCV_AddRepertoireInfo_Result.getResult() != 0) {
					Trace.info(getClass(), 
							"startSendRepertoireInfo(CV_CreateResponse aCV_CreateResponse)",
							"No repertoire info to be sent to CV FRO i.e. aborted by CV FRO" +
							"\n\ttheCV_AddRepertoireInfo_Result: " + aCV_AddRepertoireInfo_Result.getResult() +
							"\n\ttheCV_AddRepertoireInfo_Result: " + aCV_AddRepertoireInfo_Result.getResultAsMessage());
					return false;
				}
			}
			
			// Starts the first position: its load lists become the pending list and the first one
			// is queued behind any events already waiting in the queue.
			if (this.myFTC_OaM_PiuTypeLoadModuleRefInformations.size() > 0) {
				this.myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation = (FTC_OaM_PiuTypeLoadModuleRefInformation)this.myFTC_OaM_PiuTypeLoadModuleRefInformations.removeFirst();
				this.myOngoingLoadLists = new LinkedList(myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs().keySet());
				addPiuTypesInA_LoadListRequest();
				// The state is set after queuing, but both steps run on the worker before it
				// dequeues again, so the state is in place when the queued item is handled.
				setState(WAIT_FOR_LL_PIU_TYPES_REQUESTED);
				return true;
			}
			else {
				// Reached only when no position has any load list.
				return false;
			}
			
		}
		catch (ProgramConfigurationException aProgramConfigurationException) {
			// Each failure path first tells the FRO, with the abort flag set, that no more
			// repertoire data will follow, then logs the cause; the create result stays as
			// recorded.
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(aProgramConfigurationException);
			return false;
		}
		catch (FroNotAccessibleException aFroNotAccessibleException){
			Trace.info(getClass(), 
					"startSendRepertoireInfo(CV_CreateResponse aCV_CreateResponse)",
					"FroNotAccessibleException caught," +
					"\n\taCV_CreateResponse: " + aCV_CreateResponse +
					"\n\tFroNotAccessibleException: " + aFroNotAccessibleException);
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(aFroNotAccessibleException);
			return false;
		}
		catch (Throwable aThrowable){
			Trace.info(getClass(), 
					"startSendRepertoireInfo(CV_CreateResponse aCV_CreateResponse)",
					"Throwable caught," +
					"\n\taCV_CreateResponse: " + aCV_CreateResponse +
					"\n\tThrowable: " + aThrowable);
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(aThrowable);
			return false;
		}
	}




	/**
	 * Description: This method logs a warning about a failure when sending repertoire load list information to the CV.<br>
	 * @param aMessage - The reason for the failure.<br>
	 */
	private void reportAddRepInfoFailure(final String aMessage) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"reportAddRepInfoFailure(String aMessage)");
		}
		// Logged as a warning only; none of the overloads change the state or the result returned
		// to the caller.
		Trace.warning(getClass(), 
				"reportAddRepInfoFailure(String aMessage)",
				"Failed to add repertoire load list information to created CV i.e. the CV may not be possible to use at startup of not supported board types where boot LMs are incompatible." +
				"\n\tReason for failure: " + 
				aMessage);
	}
	
	
	/**
	 * <p>Description: This method logs a warning about a failure when sending repertoire load list information to the CV.</p><br>
	 * The variables of the exception are used as reason, or the exception class name if there are none.<br>
	 * @param aMoAccessException - An instance of the Exception <code>MoAccessException</code>.<br>
	 */
	private void reportAddRepInfoFailure(final MoAccessException aMoAccessException) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"reportAddRepInfoFailure(MoAccessException aMoAccessException)");
		}
		// The exception's variables, not its message, are used as the reason; a null falls back to
		// the class name, so the log always names a cause.
		String aMessage = aMoAccessException.getVariablesAsString();
		if (aMessage == null) {
			aMessage = "No message available. However the name of the exception is: " +
					    aMoAccessException.getClass().getName();
		}	
		Trace.warning(getClass(), 
				"reportAddRepInfoFailure(MoAccessException aMoAccessException)",
				"Failed to add repertoire load list information to created CV i.e. the CV may not be possible to use at startup of not supported board types where boot LMs are incompatible." +
				"\n\tReason for failure: " + 
				aMessage);
	}
	
	
	/**
	 * <p>Description: This method logs a warning about a failure when sending repertoire load list information to the CV.</p><br>
	 * The message of the throwable is used as reason, or its class name if there is no message.<br>
	 * @param aThrowable - The caught throwable.<br>
	 */
	private void reportAddRepInfoFailure(final Throwable aThrowable) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"reportAddRepInfoFailure(Throwable aThrowable)");
		}
		// getMessage returns null for a throwable built without a message, hence the fallback to
		// the class name.
		String aMessage = aThrowable.getMessage();
		if (aMessage == null) {
			aMessage = "No message available. However the name of the exception is: " +
					    aThrowable.getClass().getName();
		}
		Trace.warning(getClass(), 
				"reportAddRepInfoFailure(Throwable aThrowable)",
				"Failed to add repertoire load list information to created CV i.e. the CV may not be possible to use at startup of not supported board types where boot LMs are incompatible." +
				"\n\tReason for failure: " + 
				aMessage);
	}
	
	
	/**
	 * <p>Description: This method wakes up the thread waiting in 
	 *    {@link #waitForCV_ToBeCreatedResult() waitForCV_ToBeCreatedResult}, i.e. indicates that the
	 *    CV creation has been completed (successfully or not).</p>
	 */
	private synchronized void reportCV_CreateResult() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"reportCV_CreateResult()");
		}
		// The flag is set before notify and under the same monitor as the waiter, so a caller that
		// has not yet started waiting sees true and skips wait() altogether.
		this.myIsCV_CreateResultReported = true;
		// notify wakes a single waiting thread, which in this class is the caller of
		// requestForCV_ToBeCreated.
		notify();
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 22,
					"reportCV_CreateResult()",
					"After notify() statement");
		}
		return;
	}

    /*
     * Queues the known event types so that they are handled by the worker thread.
     * Other event types are logged and ignored.
     */
	public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					"aPropertyChangeEvent: " + aPropertyChangeEvent.getNewValue() +
					"\n\tEvent name: " + aPropertyChangeEvent.getNewValue().getClass().getName());
		}

        // Runs on the firing thread, so it only queues the event's new value; the handling happens
        // later on the worker, in the order the objects were queued.
        if (aPropertyChangeEvent.getNewValue() instanceof InformPositionsAndLoadListsRequested) {
            myQueue.enqueue(aPropertyChangeEvent.getNewValue());
        } else if (aPropertyChangeEvent.getNewValue() instanceof InformPositionsAndLoadListsResult) {
			myQueue.enqueue(aPropertyChangeEvent.getNewValue());
		} 
		else if (aPropertyChangeEvent.getNewValue() instanceof AddPiuTypesInA_LoadListRequested) {
			myQueue.enqueue(aPropertyChangeEvent.getNewValue());
		} 
		else if (aPropertyChangeEvent.getNewValue() instanceof AddPiuTypesInA_LoadListResult) {
			myQueue.enqueue(aPropertyChangeEvent.getNewValue());
		} 
		
		/*
		 * Unknown object types are only logged.
		 */
		else {
			Trace.info(getClass(), 
					   "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					   "Unknown type of object received in a PropertyChangeEvent (ignored)," +
					   "\n\tReceived object: " + aPropertyChangeEvent.getNewValue());
		}
	}
	

	
	/**
	 * Handles queued events until a handler returns false, then wakes up the waiting caller.
	 */
	public void run() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"run()");
		}
		// The loop runs until a handler returns false; handlers return true while more events are
		// expected for the current exchange.
		boolean processEvents = true;
		EventObject theEventObject = null;
		try {
			while (processEvents) {
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, 
							"run()",
							"Waiting for an event object to be received");
				}
				// Every queued object is cast to EventObject; the worker waits here between
				// events.
				theEventObject = (EventObject)myQueue.dequeue();
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, 
							"run()",
							"Name of eventObject received: " +
							theEventObject.getClass().getName() +
							"\n\tData of eventObject received: " +
							theEventObject);
				}
				
                if (theEventObject instanceof AddPiuTypesInA_LoadListRequested) {
                    processEvents = handleAddPiuTypesInA_LoadListRequested(
                            (AddPiuTypesInA_LoadListRequested) theEventObject);
                } else if (theEventObject instanceof AddPiuTypesInA_LoadListResult) {
                    processEvents = handleAddPiuTypesInA_LoadListResult(
                            (AddPiuTypesInA_LoadListResult) theEventObject);
                } else if (theEventObject instanceof RequestForCV_ToBeCreated) {
                    // Listeners are registered only when the create request is handled, so load
                    // list progress events reach this queue only while this worker runs; both are
                    // removed in finally.
                    ProgressInformationHandler.instance().addPropertyChangeListener(
                            NotifyingSystemUpgradePropertyName.PositionsLoadLists, this);
                    ProgressInformationHandler.instance().addPropertyChangeListener(
                            NotifyingSystemUpgradePropertyName.AddLoadList, this);
                    // Returns true only when repertoire sending was started, which keeps the loop
                    // waiting for the load list events.
                    processEvents = handleRequestForCV_ToBeCreated((RequestForCV_ToBeCreated) theEventObject);
					/*
					 * If processEvents is false, the waiting caller is notified when the loop exits.
					 */
                } else if (theEventObject instanceof LoadListPiuTypeInformation) {
					// Load list work items never stop the loop by themselves; their outcome
					// arrives later as a queued requested or result event.
					handleLoadListPiuTypeInformation((LoadListPiuTypeInformation)theEventObject);
				}
			}
		}
		/*
		 * If a Throwable occur that is not caught anywhere else previously, this catch clause
		 * will be executed
		 */
		catch (Throwable aThrowable) {
			// An unexpected throwable also ends the loop; finally still deregisters the listeners
			// and wakes the caller.
			Trace.error(getClass(), 
					    "run()", 
					    "Throwable caught (ignored)." +
					    "\n\ttheEventObject: " + theEventObject,
					    aThrowable);
		}
		finally {
			// Runs on every exit, normal or not: deregistering stops events from reaching a queue
			// that no thread reads any more, and the report below releases the blocked caller.
			ProgressInformationHandler.instance().removePropertyChangeListener(
				   NotifyingSystemUpgradePropertyName.PositionsLoadLists,
				   this);
			ProgressInformationHandler.instance().removePropertyChangeListener(
				   NotifyingSystemUpgradePropertyName.AddLoadList,
				   this);
			
			/*
			 * Wake up the caller waiting for the CV creation result.
			 */
			reportCV_CreateResult();
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, 
						"run()",
						"Thread is stoped!");
			}
		}
	}



	/**
	 * Sends the load module references and program instances for the current load list once the
	 * PIU types request has gone out. It is called from run and directly from
	 * handleLoadListPiuTypeInformation, and it is synchronized on the same monitor as the
	 * completion wait.
	 */
	private synchronized boolean handleAddPiuTypesInA_LoadListRequested(final AddPiuTypesInA_LoadListRequested aAddPiuTypesInA_LoadListRequested) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
						20, 
						"handleAddPiuTypesInA_LoadListRequested(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested)");
		}
		try {
			// Acts only right after a load list was queued; in any other state the event is logged
			// and ignored, and true keeps the worker waiting.
			if (this.myState == WAIT_FOR_LL_PIU_TYPES_REQUESTED) {
				if (aAddPiuTypesInA_LoadListRequested.isResultOk) {
					final Collection aLoadModuleRefInformations = 
						this.myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getLoadModuleRefInformations(myOngoingPiuTypeInformations);
					Iterator anIterator = aLoadModuleRefInformations.iterator();
					LoadModuleRefInformation aLoadModuleRefInformation = null;
					final Collection aLoadModuleRefsWherePGInfoSentToCV = new LinkedList();
					while (anIterator.hasNext()) {
						aLoadModuleRefInformation = (LoadModuleRefInformation)anIterator.next();
						// References are numbered consecutively across all load lists of the
						// request: a first list with 3 references takes 1, 2 and 3, so the next
						// list starts at 4.
						aLoadModuleRefInformation.setLM_RefID(myLoadModuleRefID);
						this.myLoadModuleRefID++;
						// Only references that carry program instances are kept for the second
						// pass, which runs after the whole load list indication has been sent.
						if (aLoadModuleRefInformation.getProgramInstances().size() > 0) {
							aLoadModuleRefsWherePGInfoSentToCV.add(aLoadModuleRefInformation);
						}
					}
					
					// The load list indication goes first, with the numbered references under the
					// current load list ID; the program instances then follow as one signal per
					// reference.
					addLoadModulesInA_LoadListNotify(this.myLoadListRefID, aLoadModuleRefInformations);
					
					anIterator = aLoadModuleRefsWherePGInfoSentToCV.iterator();
					while (anIterator.hasNext()) {
						aLoadModuleRefInformation = (LoadModuleRefInformation)anIterator.next();
						addLoadModuleProgramInstancesNotify(aLoadModuleRefInformation.getLoadModuleId(), 
								                            aLoadModuleRefInformation.getProgramInstances());
					}
					// The worker now waits for the AddPiuTypesInA_LoadListResult event that is
					// fired after the FRO response is received.
					setState(WAIT_FOR_LL_PIU_TYPES_RESULT);
					return true;
				}
				else {
					// A failed requested event means the PIU types request could not be sent; the
					// FRO is told to abort, and false ends the worker.
					attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
					reportAddRepInfoFailure(aAddPiuTypesInA_LoadListRequested.additionalFailureReason);
					return false;
				}
			}
			else {
				Trace.warning(getClass(), 
							  "handleAddPiuTypesInA_LoadListRequested(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested)",
							  "Event 'AddPiuTypesInA_LoadListRequested' received in an unexpected state (ignoring the event)" +
							  "\n\tanAddPiuTypesInA_LoadListRequested: " + aAddPiuTypesInA_LoadListRequested +
                              "\n\tmyState: " + this.myState);
				return true;
			}
		}
		catch (FroNotAccessibleException aFroNotAccessibleException){
			Trace.info(getClass(), 
					"handleAddPiuTypesInA_LoadListRequested(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested)",
					"FroNotAccessibleException caught," +
					"\n\tanAddPiuTypesInA_LoadListRequested: " + aAddPiuTypesInA_LoadListRequested +
					"\n\tFroNotAccessibleException: " + aFroNotAccessibleException);
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(aFroNotAccessibleException);
			// After a failure here the FRO response may still arrive, so the worker stays alive in
			// the aborted state and stops on the next result event instead of treating that event
			// as success.
			setState(WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED);
			return true;
		}
		catch (Throwable aThrowable){
			Trace.info(getClass(), 
					"handleAddPiuTypesInA_LoadListRequested(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested)",
					"Throwable caught," +
					"\n\tanAddPiuTypesInA_LoadListRequested: " + aAddPiuTypesInA_LoadListRequested +
					"\n\tThrowable: " + aThrowable);
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(aThrowable);
			setState(WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED);
			return true;
		}
	}

    /**
     * Sends the ready signal and turns every failure into a logged null, so a call inside a catch
     * block cannot raise a second exception; every call in this class discards the returned
     * result.
     */
    private CV_AddRepertoireInfoReadyResult attemptToSendOsaCvAddRepertoireInfoReadyReq(final boolean anIsExecutionToBeAborted) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, 
                    "attemptToSendOsaCvAddRepertoireInfoReadyReq(boolean anIsExecutionToBeAborted)",
                    "anIsExecutionToBeAborted: " + anIsExecutionToBeAborted);
        }
        try {
            return myOsaCvMgmntProxyAccess.sendOsaCvAddRepertoireInfoReadyReq(this.myCV_Name, anIsExecutionToBeAborted);
        }
        catch (FroNotAccessibleException aFrameworkServiceException){
            Trace.info(getClass(), 
                    "attemptToSendOsaCvAddRepertoireInfoReadyReq(boolean anIsExecutionToBeAborted)",
                    "FroNotAccessibleException caught when when trying to send signal OsaCvAddRepertoireInfoReadyReq to OSA CV FRO." +
                    "\n\tFroNotAccessibleException: " + aFrameworkServiceException);
            return null;
        }
        catch (Throwable aThrowable){
            Trace.info(getClass(), 
                    "attemptToSendOsaCvAddRepertoireInfoReadyReq(boolean anIsExecutionToBeAborted)",
                    "Throwable caught when when trying to send signal OsaCvAddRepertoireInfoReadyReq to OSA CV FRO." +
                    "\n\tThrowable: " + aThrowable);
            return null;
        }
    }

    /**
     * Sends the same signal as attemptToSendOsaCvAddRepertoireInfoReadyReq and returns null on
     * failure in the same way, with different log text; its callers check the result and log a
     * warning for null or a nonzero code.
     */
    private CV_AddRepertoireInfoReadyResult sendOsaCvAddRepertoireInfoReadyReq(final boolean anIsExecutionToBeAborted) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, 
                    "sendOsaCvAddRepertoireInfoReadyReq(String aCV_Name, boolean anIsExecutionToBeAborted)",
                    "anIsExecutionToBeAborted: " + anIsExecutionToBeAborted);
        }
        try {
            return myOsaCvMgmntProxyAccess.sendOsaCvAddRepertoireInfoReadyReq(this.myCV_Name, anIsExecutionToBeAborted);
        }
        catch (FroNotAccessibleException aFrameworkServiceException){
            Trace.info(getClass(), 
                    "sendOsaCvAddRepertoireInfoReadyReq(String aCV_Name, boolean anIsExecutionToBeAborted)",
                    "FroNotAccessibleException caught when trying to send signal OsaCvAddRepertoireInfoReadyReq to OSA CV FRO," +
                    "\n\ti.e. failed to inform OSA CV FRO that no more repertoire info will be sent." +
                    "\n\tFroNotAccessibleException: " + aFrameworkServiceException);
            return null;
        }
        catch (Throwable aThrowable){
            Trace.info(getClass(), 
                    "sendOsaCvAddRepertoireInfoReadyReq(String aCV_Name, boolean anIsExecutionToBeAborted)",
                    "Throwable caught when trying to send signal OsaCvAddRepertoireInfoReadyReq to OSA CV FRO," +
                    "\n\ti.e. failed to inform OSA CV FRO that no more repertoire info will be sent." +
                    "\n\tThrowable: " + aThrowable);
            return null;
        }
    }
	

	/**
	 * Decides what follows a completed load list: the next load list of the same position, the
	 * first load list of the next position, or the final ready signal. It returns false whenever
	 * the exchange is over, so run ends.
	 */
	private synchronized boolean handleAddPiuTypesInA_LoadListResult(final AddPiuTypesInA_LoadListResult anAddPiuTypesInA_LoadListResult) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
						20, 
						"handleAddPiuTypesInA_LoadListResult(AddPiuTypesInA_LoadListResult anAddPiuTypesInA_LoadListResult)");
		}
		
		boolean rv = true;
		if (this.myState == WAIT_FOR_LL_PIU_TYPES_RESULT) {
			
			if (anAddPiuTypesInA_LoadListResult.getResult() == 0) {
				
				// The load lists of the current position are used up before the next position is
				// taken, so the order follows the position list, then each position's key set
				// order.
				if (this.myOngoingLoadLists.size() > 0) {
					addPiuTypesInA_LoadListRequest();
					setState(WAIT_FOR_LL_PIU_TYPES_REQUESTED);
				}
				else if (this.myFTC_OaM_PiuTypeLoadModuleRefInformations.size() > 0) {
					this.myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation = (FTC_OaM_PiuTypeLoadModuleRefInformation)this.myFTC_OaM_PiuTypeLoadModuleRefInformations.removeFirst();
					this.myOngoingLoadLists = new LinkedList(myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs().keySet());
					addPiuTypesInA_LoadListRequest();
					setState(WAIT_FOR_LL_PIU_TYPES_REQUESTED);
				}
				//ALL LOAD LISTS DATA HAS BEEN SUCCESSFULLY SENT TO OSA CV FRO:
				else {
					/*
					 * Now when all load list information has been sent, send signal 
					 * OsaCvAddRepertoireInfoReadyReq to OSA CV FRO and report a failure if that was not successfully executed...:
					 */
					final CV_AddRepertoireInfoReadyResult aCV_AddRepertoireInfoReadyResult = sendOsaCvAddRepertoireInfoReadyReq(false);
					// The ready signal with abort false is sent only after every load list
					// succeeded; a null or nonzero reply is logged, but the exchange ends either
					// way.
					if (aCV_AddRepertoireInfoReadyResult == null) {
						reportAddRepInfoFailure("All load list information were successfully sent to OSA CV FRO" +
							                    " but when trying to report that a failure was received from CV FRO");
					}
					else if (aCV_AddRepertoireInfoReadyResult.getResult() != 0) {
						reportAddRepInfoFailure("All load list information were successfully sent to OSA CV FRO" +
						                        " but when trying to report that a failure was received from CV FRO" +		
			                                    "\n\tCV FRO result: " + aCV_AddRepertoireInfoReadyResult.getResult() +
			                                    "\n\tCV FRO result: " + aCV_AddRepertoireInfoReadyResult.getResultAsMessage() +
			                                    "\n\tCV FRO additional message: " + aCV_AddRepertoireInfoReadyResult.getAdditionalErrorInfo());
					}
					setState(IDLE);
					rv = false;
				}
			}
			else {
				reportAddRepInfoFailure("CV FRO Result: " + anAddPiuTypesInA_LoadListResult.getResult() +
					                    "\n\tCV FRO Result message: " + anAddPiuTypesInA_LoadListResult.getResultAsMessage() +	
					                    "\n\tAdditional Cv FRO message: " + anAddPiuTypesInA_LoadListResult.getAdditionalErrorInfo());
				// A negative code also sends the ready signal with abort true, while a positive
				// nonzero code is only logged; both cases end the exchange.
				if (anAddPiuTypesInA_LoadListResult.getResult() < 0) {
					final CV_AddRepertoireInfoReadyResult aCV_AddRepertoireInfoReadyResult = sendOsaCvAddRepertoireInfoReadyReq(true);
					if (aCV_AddRepertoireInfoReadyResult == null) {
						reportAddRepInfoFailure("A load list information were not successfully sent to OSA CV FRO" +
							                    " and when trying to inform about this failure the following information was received from CV FRO");
					}
					else if (aCV_AddRepertoireInfoReadyResult.getResult() != 0) {
						reportAddRepInfoFailure("A load list information were not successfully sent to OSA CV FRO" +
						                        " and when trying to inform about this failure the following information was received from CV FRO" +		
			                                    "\n\tCV FRO result: " + aCV_AddRepertoireInfoReadyResult.getResult() +
			                                    "\n\tCV FRO result: " + aCV_AddRepertoireInfoReadyResult.getResultAsMessage() +
			                                    "\n\tCV FRO additional message: " + aCV_AddRepertoireInfoReadyResult.getAdditionalErrorInfo());
					}
				}
				setState(IDLE);
				rv = false;
			}
		}
		else if (this.myState == WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED) {
			setState(IDLE);
			rv = false;
		}
		else {
			// An ignored result keeps rv true, so the worker stays alive.
			Trace.warning(getClass(), 
					"handleAddPiuTypesInA_LoadListResult(AddPiuTypesInA_LoadListResult anAddPiuTypesInA_LoadListResult)",
                    "Event 'AddPiuTypesInA_LoadListResult' received in an unexpected state (ignoring the event)" +
                    "\n\tanAddPiuTypesInA_LoadListResult: " + anAddPiuTypesInA_LoadListResult +
                    "\n\tmyState: " + this.myState);
		}
		return rv;
	}





	/**
	 * Takes the next pending load list of the current position, gives it a new load list ID and
	 * queues it for the worker; callers check that myOngoingLoadLists is not empty first, because
	 * removeFirst throws NoSuchElementException on an empty list.
	 */
	private void addPiuTypesInA_LoadListRequest() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
						20, 
						"addPiuTypesInA_LoadListRequest()");
		}
		
		// Incremented before use, so the IDs start at 1 and each load list gets its own ID; three
		// load lists take 1, 2 and 3.
		this.myLoadListRefID++;
		this.myOngoingPiuTypeInformations = (PiuTypeInformations)this.myOngoingLoadLists.removeFirst();
		addPiuTypesInA_LoadListRequest(new LoadListPiuTypeInformation(this,
					                                                  myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getSmn(),
					                                                  myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getApn(),
					                                                  this.myLoadListRefID,
					                                                  myOngoingPiuTypeInformations));
	}
	



	/**
	 * Returns a new list in input order; an empty input yields an empty list, which makes
	 * startSendRepertoireInfo return false.
	 */
	private LinkedList filterPositionsWithNoLoadLists(final Collection aFTC_OaM_PiuTypeLoadModuleRefInformations) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
					    20, 
					    "filterPositionsWithNoLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
					    "aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}
		final Iterator anIterator = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
		final LinkedList aLinkedList = new LinkedList();
		FTC_OaM_PiuTypeLoadModuleRefInformation anFTC_OaM_PiuTypeLoadModuleRefInformation = null;
		while (anIterator.hasNext()) {
			anFTC_OaM_PiuTypeLoadModuleRefInformation = 
				(FTC_OaM_PiuTypeLoadModuleRefInformation)anIterator.next();
			if (anFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs().size() > 0) {
				aLinkedList.add(anFTC_OaM_PiuTypeLoadModuleRefInformation);
			}
		}
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
					20, 
					"filterPositionsWithNoLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
					"RETURNS - aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}
		return aLinkedList;
	}
	
	
	/**
	 * The only place where the state changes, so every transition is traced with its old and new
	 * names.
	 */
	private void setState(final int aState) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
						20, 
						"setState(int aState)",
						"currentstate: " + stateToString(myState) +
						"\n\taState (new state): " + stateToString(aState));
		}
		this.myState = aState;
	}
	
	/**
	 * Maps a state code to its name for tracing; any other value gives an error string instead of
	 * throwing.
	 */
	private String stateToString(int aState) {
		if (aState == IDLE) {
			return "IDLE";
		}
		else if (aState == WAIT_FOR_LL_PIU_TYPES_REQUESTED) {
			return "WAIT_FOR_LL_PIU_TYPES_REQUESTED";
		}
		else if (aState == WAIT_FOR_LL_PIU_TYPES_RESULT) {
			return "WAIT_FOR_LL_PIU_TYPES_RESULT";
		}
		else if (aState == WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED) {
			return "WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED";
		}
		else {
			 return "UNEXPECTED_STATE VALUE_ERROR";
		}
	}
	
	
	/**
	 * Waits until the worker has reported that the CV creation is completed, including when the
	 * report is made before this thread begins waiting or a spurious wakeup occurs.
	 */
	private synchronized CV_ResultInformation waitForCV_ToBeCreatedResult() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"waitForCV_ToBeCreatedResult()");
		}
		try {
			Trace.suTestLog(getClass(), 
					"waitForCV_ToBeCreatedResult()", 
					"Waiting for CV to be created...");
			// The loop also covers spurious wakeups; wait releases the monitor, so the worker's
			// synchronized methods can still run while the caller waits.
			while (!this.myIsCV_CreateResultReported) {
				wait();
			}
			Trace.suTestLog(getClass(), 
					"waitForCV_ToBeCreatedResult()", 
					"Requested CV has been created with response myCV_ResultInformation: " + this.myCV_ResultInformation);
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20,
					"waitForCV_ToBeCreatedResult()",
					"After wait() statement" +
					"\n\tRETURNS - myCV_ResultInformation: " + this.myCV_ResultInformation);
			}
			return this.myCV_ResultInformation;
		}
		catch (InterruptedException anInterruptedException) {
			Trace.error(getClass(), 
					"waitForCV_ToBeCreatedResult()",
					"InterruptedException caught when invoking wait() method...",
					anInterruptedException);
			// An interrupt gives the caller a fresh result that wraps the exception, while the
			// worker keeps running on its own.
			return new CV_ResultInformation(anInterruptedException,
					                        "InterruptedException caught when invoking wait() method in class CV_CreatorCoordinator.");
		}
	}
	

	/**
	 * Queues rather than sends, so the request is sent by the worker in a later loop iteration,
	 * after the caller has set the state.
	 */
	private void addPiuTypesInA_LoadListRequest(final LoadListPiuTypeInformation aLoadListPiuTypeInformation) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"addPiuTypesInA_LoadListRequest(LoadListPiuTypeInformation aLoadListPiuTypeInformation)",
					"\n\taLoadListPiuTypeInformation: " + aLoadListPiuTypeInformation);
		}
		this.myQueue.enqueue(aLoadListPiuTypeInformation);
	}


	/**
	 * A FroNotAccessibleException propagates to the catch in
	 * handleAddPiuTypesInA_LoadListRequested, which aborts the exchange.
	 */
	private void addLoadModulesInA_LoadListNotify(final int aLoadListRefID, final Collection aLoadModuleRefInformations) throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"addLoadModulesInA_LoadListNotify(int aLoadListRefID, Collection aLoadModuleRefInformations)",
					"aLoadListRefID: " + aLoadListRefID +
					"\n\taLoadModuleRefInformations: " + aLoadModuleRefInformations);
		}
		this.myOsaCvMgmntProxyAccess.sendOsaCvRepertoireAddLoadListInd(aLoadListRefID, aLoadModuleRefInformations);
	}


	/**
	 * Sends the program instances for one load module; a FroNotAccessibleException propagates in
	 * the same way as in addLoadModulesInA_LoadListNotify.
	 */
	public void addLoadModuleProgramInstancesNotify(final int aLoadModuleRefID, final ProgramInstances aProgramInstances) throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"addLoadModuleProgramInstancesNotify(int aLoadModuleRefID, ProgramInstances aProgramInstances)",
					"aLoadModuleRefID: " + aLoadModuleRefID +
					"\n\taProgramInstances: " + aProgramInstances);
		}
		this.myOsaCvMgmntProxyAccess.sendOsaCvRepertoireAddPgmInstancesInd(aLoadModuleRefID, aProgramInstances);
	}


	/**
	 * Runs one load list exchange with the FRO in sequence: send the PIU types request, send the
	 * load module data, read the response, then fire the outcome on the AddLoadList property. This
	 * object listens to that property, so the event comes back to run through propertyChange and
	 * the queue.
	 */
	private void handleLoadListPiuTypeInformation(final LoadListPiuTypeInformation aLoadListPiuTypeInformation) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleLoadListPiuTypeInformation(LoadListPiuTypeInformation aLoadListPiuTypeInformation)",
					"aLoadListPiuTypeInformation: " + aLoadListPiuTypeInformation);
		}
		// Records whether the request went out; this decides which event reports a later failure.
		boolean theSendOsaCvRepertoirePiuTypesReqExecutedOK = false;
		try {
			// The load module reference ID of the work item is sent here, and the response below
			// is received with the same value.
			this.myOsaCvMgmntProxyAccess.sendOsaCvRepertoireAddPiuTypesReq(aLoadListPiuTypeInformation.getSMN(),
					                                                       aLoadListPiuTypeInformation.getSlotNo(), 
					                                                       aLoadListPiuTypeInformation.getLoadModuleRefID(), 
					                                                       aLoadListPiuTypeInformation.getPiuTypeInformations());
			theSendOsaCvRepertoirePiuTypesReqExecutedOK = true;
			
			/*
			 * The request was sent, so handle it directly as requested before
			 * waiting for the response from CV FRO.
			 */
			handleAddPiuTypesInA_LoadListRequested(new AddPiuTypesInA_LoadListRequested(this));
			
			// The response is read only after the load module data for this load list has been
			// sent.
			final CV_RepertoireAddPiuTypesResult aCV_RepertoireAddPiuTypesResult = 
				this.myOsaCvMgmntProxyAccess.receiveOsaCvRepertoireAddPiuTypesRsp(aLoadListPiuTypeInformation.getLoadModuleRefID());
			
			// A result event is fired instead of handled directly, so the state machine decides
			// the next step when run dequeues it.
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.AddLoadList, 
					new AddPiuTypesInA_LoadListResult(this,
							                          aCV_RepertoireAddPiuTypesResult.getResult(), 
							                          aCV_RepertoireAddPiuTypesResult.getAdditionalErrorInfo()));
		}
		catch (Throwable aThrowable) {
			Trace.warning(getClass(), 
					"handleLoadListPiuTypeInformation(LoadListPiuTypeInformation aLoadListPiuTypeInformation)",
					"Throwable caught." +
					"\n\taLoadListPiuTypeInformation: " + aLoadListPiuTypeInformation +
					"\n\tThrowable: " + aThrowable);
			
			//Report that adding of load list to CV failed:
			if (theSendOsaCvRepertoirePiuTypesReqExecutedOK) {
				// Once the request was sent, a failure is reported as a result event, so
				// handleAddPiuTypesInA_LoadListResult handles it in either the result-waiting
				// state or the aborted state.
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.AddLoadList, 
		                   new AddPiuTypesInA_LoadListResult(this,
		                   "Throwable caught when waiting for response from CV Proxy for sendOsaCvRepertoireAddPiuTypesReq" +
		                   " or at fireProp...\n\taLoadListPiuTypeInformation: " + aLoadListPiuTypeInformation));
			}
			else {
				// Before the request went out, a failed requested event is fired instead; in the
				// requested-waiting state it aborts the exchange and stops the worker.
				String aReason = aThrowable.getMessage();
				// The variables of a MoAccessException take the place of its message; a null
				// reason falls back to the class name, as in reportAddRepInfoFailure.
				if (aThrowable instanceof MoAccessException) {
					aReason = ((MoAccessException)aThrowable).getVariablesAsString();
				}
				if (aReason == null) {
					aReason = "No additional info available. The name of Throwable is: " +
								aThrowable.getClass().getName();
				}
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.AddLoadList, 
			               new AddPiuTypesInA_LoadListRequested(this,
			                                                    false,
			                                                    aReason,
			                                                    aThrowable));
			}
		}
	}
}
