package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_AddRepertoireInfoReadyResult;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_AddRepertoireInfo_Result;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_CreateResponse;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.froproxy.cv.interfaces.RepertoirePositionData;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.programhandler.FTC_OaM_PiuTypeLoadModuleRefInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.LoadModuleRefInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformations;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramCollector;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramConfigurationException;

public class CV_CreatorCoordinator implements PropertyChangeListener,
		Runnable {

	
	/** CV_CreatorCoordinator is currently idle */
	private static final int IDLE = 0;
	
	/** Waiting for the AddPiuTypesInA_LoadListRequested event after a piu types load list request has been made */
	private static final int WAIT_FOR_LL_PIU_TYPES_REQUESTED = 2;
	
	/** Waiting for the result (i.e. AddPiuTypesInA_LoadListResult) from the addPiuTypesInA_LoadListRequest() method request */
	private static final int WAIT_FOR_LL_PIU_TYPES_RESULT = 3;	
	
	/** Waiting for the result (i.e. AddPiuTypesInA_LoadListResult) from the addPiuTypesInA_LoadListRequest() method request
	 *  after the handling has been aborted because of a failure. */
	private static final int WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED = 4;
	
	/** FTC_OaM_PiuTypeLoadModuleRefInformations whose repertoire load list information remains to be sent to the CV FRO */
	private LinkedList myFTC_OaM_PiuTypeLoadModuleRefInformations = null;
	
	/** RepertoirePart. The FTC_OaM_PiuTypeLoadModuleRefInformation that is used by the CV_CreatorCoordinator
	 *  class at this moment in time. */
	private FTC_OaM_PiuTypeLoadModuleRefInformation myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation = null;
	
	/** RepertoirePart. Ongoing LoadLists for the FTC_OaM_PiuTypeLoadModuleRefInformation that now is used by this 
	 *  CV_CreatorCoordinator class. */
	private LinkedList myOngoingLoadLists = null;
	
	/** RepertoirePart. The PiuTypeInformations that are being handled at this moment in time. */
	private PiuTypeInformations myOngoingPiuTypeInformations = null;
	
	/** Load list counter which is used as LoadListRef reference */
	private int myLoadListRefID = 0;
	
	/** The LoadModuleRefID is a continuously increasing counter, which is created by CV_CreatorCoordinator. Each handled 
	 *  LoadModuleRefInformation is given the current value and then the counter is increased. */
	private int myLoadModuleRefID = 1;
	
	/** RepertoirePart. The LoadListHandler that will be used to report add repertoire information i.e. the piu types, 
	 *  load modules and program instances of the load lists. */
	private LoadListHandler myLoadListHandler = null;
	
	/** RepertoirePart. Proxy used to send signals to the CV FRO. */
	private OsaCvMgmntProxyAccess myOsaCvMgmntProxyAccess = null;
	
	/** Blocking queue of the requests and events handled by the thread of this class */
	private BlockingQueue myQueue = new BlockingQueue();
	
	/** Name of the configuration version being created */
	private String myCV_Name = null;
	
	/** Current state of this class */
	private int myState = IDLE;
	
	/** Information that will be returned when waiting for a result from a request */
	private CV_ResultInformation myCV_ResultInformation = null;
	
	/** Set when the thread of this class has stopped and the result can be returned */
	private boolean myIsCV_CreateResultReported = false;
	
	/**
	 * Initializes this CV_CreatorCoordinator by registering this object as a listener on the PositionsLoadLists
	 * and AddLoadList properties of the ProgressInformationHandler.
	 * Also creates and starts a thread that waits for requests and events (e.g. AddPiuTypesInA_LoadListRequested)
	 * and calls the appropriate handling method (e.g. handleAddPiuTypesInA_LoadListRequested(...) ). 
	 */
	public CV_CreatorCoordinator() {

		// Registration happens before the thread starts, so events raised between construction and
		// the first request are already queued, in arrival order.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,"CV_CreatorCoordinator ()");
		}
		
		ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PositionsLoadLists,
				this);
		
		ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.AddLoadList,
					this);		
		
		// Create the thread and start it
		Thread aThread = new Thread(this, "CV_CreatorCoordinator");
		aThread.start();

	} // End of method CV_CreatorCoordinator
	
	
	/**
	 * Requests the CV to be created.
	 * This method adds a request to the queue and the CV create execution then continues in the 
	 * CV_CreatorCoordinator thread i.e. the run() method of this class. This method waits until
	 * that thread reports the result.
	 * 
	 * @param aConfigurationVersionName Name of the created Configuration Version
	 * @param anIdentity Unique Configuration Version Identity  
	 * @param aType Type of the configuration version
	 * @param anUpgradePackageDocumentId Document id of Upgradepackage used for this upgrade
	 * @param anOperatorName Operator name
	 * @param aComment The Configuration Version comment
	 * @param aCreatedFilesPaths List of files created
	 * @param anIsLongCreationTimeoutValueToBeUsed For CV FRO, use the long creation timeout value instead of the creation
	 *        timeout value.
	 * @return The result of the CV create execution. 
	 * @throws ConfigurationVersionException
	 */
	public CV_ResultInformation requestForCV_ToBeCreated(
			String aConfigurationVersionName, String anIdentity,
			int aType, 
			String anUpgradePackageDocumentId, String anOperatorName,
			String aComment, 
			java.util.Collection aCreatedFilesPaths,
			boolean anIsLongCreationTimeoutValueToBeUsed) throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "requestForCV_ToBeCreated" +
							"(String aConfigurationVersionName, String anIdentity, int aType, " +
							"String anUpgradePackageDocumentId, String anOperatorName, " +
							"String aComment, Collection aCreatedFilesPaths, " +
							"boolean anIsLongCreationTimeoutValueToBeUsed)",
						"aConfigurationVersionName: " + aConfigurationVersionName +
						"\n\tanIdentity: " + anIdentity + 
						"\n\taType: " + aType + 
						"\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId +
						"\n\tanOperatorName: " + anOperatorName +
						"\n\taComment: " + aComment +
						"\n\taCreatedFilesPaths: " + aCreatedFilesPaths +
						"\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed);
		}

		myQueue.enqueue(new RequestForCV_ToBeCreated(this, aConfigurationVersionName, 
				anIdentity, aType, anUpgradePackageDocumentId, 
				anOperatorName, aComment, aCreatedFilesPaths, anIsLongCreationTimeoutValueToBeUsed));

		// Blocks the caller until run() ends and its finally block calls reportCV_CreateResult();
		// the result is whatever myCV_ResultInformation holds when the worker thread stops.
		return waitForCV_ToBeCreatedResult();
		
	} // End of method requestForCV_ToBeCreated
	
	
	/**
	 * Handle the RequestForCV_ToBeCreated event object that was received by the run() method of this class.
	 * 
	 * @param aRequestForCV_ToBeCreated
	 * @return true if this CV_CreatorCoordinator shall continue to be in a state where it can receive new requests and events (i.e. 
	 *         the run() method of this class shall continue
	 *         to block waiting for events). 
	 *         false if this CV_CreatorCoordinator shall stop i.e. no repertoire information will be sent.
	 */
	public boolean handleRequestForCV_ToBeCreated(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handleRequestForCV_ToBeCreated" +
				"( RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
				"aRequestForCV_ToBeCreated: " + aRequestForCV_ToBeCreated);
		}
		
		try {
			
			//Get access of interface
			myOsaCvMgmntProxyAccess = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);
			
			return createCvWithRepertoireInformation(aRequestForCV_ToBeCreated);
		
		} catch (Throwable e) {
			Trace.error(getClass(), "handleRequestForCV_ToBeCreated(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
					"Throwable caught.", e);
			myCV_ResultInformation = new CV_ResultInformation(e, "CV_CreatorException caught when sending signal");
			return false;			
		}
		
	} // End of method handleRequestForCV_ToBeCreated
	
	
	/**
	 * Sends the create CV request to the CV FRO and, if the CV was created, starts to send the
	 * repertoire information.
	 * @param aRequestForCV_ToBeCreated
	 * @return true if this CV_CreatorCoordinator shall continue to be in a state where it can receive new requests and events (i.e. 
	 *         the run() method of this class shall continue
	 *         to block waiting for events). 
	 *         false if this CV_CreatorCoordinator shall stop i.e. no repertoire information will be sent. 
	 */
	private boolean createCvWithRepertoireInformation(
			RequestForCV_ToBeCreated aRequestForCV_ToBeCreated) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createCvWithRepertoireInformation" +
				"(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
				"aRequestForCV_ToBeCreated: " + aRequestForCV_ToBeCreated);
		}
		
		try {
			CV_CreateResponse theCV_CreateResponse = myOsaCvMgmntProxyAccess.sendOsaCvCreateCvReq4(
											aRequestForCV_ToBeCreated.getCV_Name(),
											aRequestForCV_ToBeCreated.getIdentity(),
											aRequestForCV_ToBeCreated.getType(), 
											aRequestForCV_ToBeCreated.getUP_ID(), 
											aRequestForCV_ToBeCreated.getOperatorName(),
											aRequestForCV_ToBeCreated.getComment(), 
											aRequestForCV_ToBeCreated.getCreatedFilePaths(),
											aRequestForCV_ToBeCreated.isLongCreationTimeoutValueToBeUsed());
			// The create result is stored before the check, so the caller receives the FRO result
			// code even when it is non-zero and nothing further is sent.
			myCV_ResultInformation = new CV_ResultInformation(theCV_CreateResponse.getResult());
			
			// A non-zero result means the CV was not created, so the thread stops without sending
			// any repertoire information.
			if (theCV_CreateResponse.getResult() != 0) {
				return false;
			}

			// Save the configuration version name
			myCV_Name = aRequestForCV_ToBeCreated.getCV_Name();
			return startSendRepertoireInfo(theCV_CreateResponse);
		} catch (FroNotAccessibleException e) {
			Trace.error(getClass(), "createCvWithRepertoireInformation(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
					"FroNotAccessibleException caught", e);
			myCV_ResultInformation = new CV_ResultInformation(e, "FroNotAccessibleException caught when sending signal OsaCvCreateCvReq4 to CV FRO");
			return false;
		}catch (Throwable e) {
			Trace.error(getClass(), "createCvWithRepertoireInformation(RequestForCV_ToBeCreated aRequestForCV_ToBeCreated)",
					"Throwable caught", e);
			// The message names FroNotAccessibleException even though this branch catches any
			// other Throwable.
			myCV_ResultInformation = new CV_ResultInformation(e, "FroNotAccessibleException caught when sending signal OsaCvCreateCvReq4 to CV FRO");
			return false;
		}

	} // End of method createCvWithRepertoireInformation
	
	/**
	 * Starts to send the repertoire information to the CV FRO. The positions and their number of load lists
	 * are sent first and then the first load list is requested via addPiuTypesInA_LoadListRequest().
	 * 
	 * @param aCV_CreateResponse CV_CreateResponse object received from the CV FRO when CV instance 
	 *        was first created. 
	 * @return true if PiuTypesInA_LoadList information will be sent to the CV FRO i.e. this CV_CreatorCoordinator 
	 *         shall wait for AddPiuTypesInA_LoadListRequested or AddPiuTypesInA_LoadListResult events. 
	 *         false if this aCV_CreateResponse object says that no repertoire information shall be sent to the CV FRO,
	 *         the CV FRO rejected it, there is no load list to send or a failure occurred. 
	 */
	private boolean startSendRepertoireInfo(CV_CreateResponse aCV_CreateResponse) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,"startSendRepertoireInfo" +
				"(CV_CreateResponse aCV_CreateResponse)",
				"aCV_CreateResponse: " + aCV_CreateResponse);
		}
		
		try {
			// The FRO decides whether repertoire info is wanted. When it is not, the thread stops
			// and the caller gets the successful create result.
			if (aCV_CreateResponse.isRepertoireInfoToBeSent() == false) {
				return false;
			}
			
			ProgramCollector theProgramCollector = new ProgramCollector(); 
			myFTC_OaM_PiuTypeLoadModuleRefInformations = 
					new LinkedList(theProgramCollector.collectFTC_OaM_PiuTypeLoadModuleRefInformatios());
			
			// Filter i.e. only use load modules with load class lower or equal to the 
			// received highestLoadClassToBeIncluded 
			myFTC_OaM_PiuTypeLoadModuleRefInformations = theProgramCollector.filterLMsWithHigherLoadClassThan(
										myFTC_OaM_PiuTypeLoadModuleRefInformations, aCV_CreateResponse.getHighestLoadClassToBeIncluded());
			
			// Sort the load lists
			myFTC_OaM_PiuTypeLoadModuleRefInformations = theProgramCollector.sortLoadLists(myFTC_OaM_PiuTypeLoadModuleRefInformations);
			
			// Filter out the FTC_OaM_PiuTypeLoadModuleRefInformations without load lists
			myFTC_OaM_PiuTypeLoadModuleRefInformations = filterPositionsWithNoLoadLists(myFTC_OaM_PiuTypeLoadModuleRefInformations);
			
			Iterator theFTC_OaM_PiuTypeLoadModuleRefInformationIterator = myFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
			FTC_OaM_PiuTypeLoadModuleRefInformation theFTC_OaM_PiuTypeLoadModuleRefInformation = null;
			HashMap thePiuTypesAndLMRefs;
			RepertoirePositionData theRepertoirePositionData = null;
			// One entry per remaining position, in sorted order. Each entry carries the SMN, the
			// APN and the number of load lists, which is the number of piu type keys. For example,
			// a position with 3 keys is reported with 3.
			LinkedList theRepertoirePositionDatas = new LinkedList(); 
			int theNumberOfPiuTypes;
	
			
			// Iterate over the collected FTC_OaM_PiuTypeLoadModuleRefInformations
			while (theFTC_OaM_PiuTypeLoadModuleRefInformationIterator.hasNext()) {
				theFTC_OaM_PiuTypeLoadModuleRefInformation = 
						(FTC_OaM_PiuTypeLoadModuleRefInformation)theFTC_OaM_PiuTypeLoadModuleRefInformationIterator.next();
				
				thePiuTypesAndLMRefs = theFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs();
				// The count is the number of map keys, that is the PiuTypeInformations groups, not
				// the number of individual piu types.
				theNumberOfPiuTypes = thePiuTypesAndLMRefs.size();					
				theRepertoirePositionData = new RepertoirePositionData(
								theFTC_OaM_PiuTypeLoadModuleRefInformation.getSmn(), 
								theFTC_OaM_PiuTypeLoadModuleRefInformation.getApn(), 
								theNumberOfPiuTypes);
				theRepertoirePositionDatas.add(theRepertoirePositionData);
			} // End of while (theFTC_OaM_PiuTypeLoadModuleRefInformationIterator.hasNext())
			
			if (Trace.valid(getClass(), 40)) {
				printProgramInformationFor(myFTC_OaM_PiuTypeLoadModuleRefInformations); 
			}
			
			// Inform CV FRO about addRepertoireInfo data i.e. OsaCvAddRepertoireInfoReq signal
			if (!theRepertoirePositionDatas.isEmpty()) {
				CV_AddRepertoireInfo_Result theCV_AddRepertoireInfoResult = 
						myOsaCvMgmntProxyAccess.sendOsaCvAddRepertoireInfoReq(myCV_Name, theRepertoirePositionDatas); 
				// A non-zero result means the FRO rejected the repertoire info. The thread stops
				// without sending a ready request.
				if (theCV_AddRepertoireInfoResult.getResult() != 0) {
					Trace.info(getClass(), "startSendRepertoireInfo(CV_CreateResponse aCV_CreateResponse)",
							"No repertoire info to be sent to CV FRO i.e. aborted by CV FRO" +
							"\n\ttheCV_AddRepertoireInfo_Result: " + theCV_AddRepertoireInfoResult.getResult() +
							"\n\ttheCV_AddRepertoireInfo_Result: " + theCV_AddRepertoireInfoResult.getResultAsMessage());
					
					return false;
				}
			}
			
			if (myFTC_OaM_PiuTypeLoadModuleRefInformations.size() <= 0) {
				// Don't add load list information to CV FRO because there is no piu types to be added
				return false;
			}
			
			// Init the first FTC_OaM_PiuTypeLoadModuleRefInformation that shall be used for this
			// CV_CreatorCoordinator class
			myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation = 
							(FTC_OaM_PiuTypeLoadModuleRefInformation) myFTC_OaM_PiuTypeLoadModuleRefInformations.removeFirst();
			
			// The load lists to handle are the PiuTypeInformations i.e. the keys of the piu types and LM refs map
			myOngoingLoadLists = new LinkedList(	(myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs()).keySet());							   

			// This must run before the state is set. The request goes out while the state is still
			// IDLE, and the Requested event is only handled after this method returns to run(),
			// because both run on the same thread.
			addPiuTypesInA_LoadListRequest(); // The LoadListRefID will be incremented here..
			
			// Wait for the AddPiuTypesInA_LoadListRequested event
			setState(WAIT_FOR_LL_PIU_TYPES_REQUESTED);
			
		} catch (ProgramConfigurationException e) {
			// On any failure after the CV was created, the FRO is told that sending is aborted
			// before the warning is traced. The ready request is best effort and never throws.
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(e);
			return false;
		} catch (FroNotAccessibleException e) {
			Trace.info(getClass(), "startSendRepertoireInfo(CV_CreateResponse aCV_CreateResponse)",
					"FroNotAccessibleException caught," +
					"\n\taCV_CreateResponse: " + aCV_CreateResponse +
					"\n\tFroNotAccessibleException: " + e);
			
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(e);
			return false;
		} catch (Throwable e) {
			Trace.info(getClass(), "startSendRepertoireInfo(CV_CreateResponse aCV_CreateResponse)",
					"Throwable caught," +
					"\n\taCV_CreateResponse: " + aCV_CreateResponse +
					"\n\tThrowable: " + e);
			
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(e);
			return false;						
		}
		
		// Returning true keeps the thread waiting for the AddPiuTypesInA_LoadListRequested event
		// of the first load list.
		return true;
		
	} // End of method startSendRepertoireInfo
	
	
	/**
	 * Reports a warning in the trace log file that the CV was created but the
	 * repertoire load list information part of the creation failed.
	 * 
	 * @param aMessage Message i.e. reason to why the load list information for the repertoire failed
	 */
	private void reportAddRepInfoFailure(String aMessage) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "reportAddRepInfoFailure" +
				"(String aMessage)");
		}
		
		// Only a warning is traced here. The CV itself was created, so the caller's result is not
		// changed.
		String theReason = "Failed to add repertoire load list information to created CV i.e. the CV may not be" +
			" possible to use at startup of not supported board types where boot LMs are incompatible." +
			"\n\tReason for failure: " + aMessage;
		
		Trace.warning(getClass(), "reportAddRepInfoFailure(String aMessage)", theReason);
		
	} // End of method reportAddRepInfoFailure
	
	
	/**
	 * Reports a warning in the trace log file that the CV was created but the
	 * repertoire load list information part of the creation failed.
	 * 
	 * @param aMoAccessException MoAccessException i.e. reason to why the load list information for the repertoire failed
	 */
	private void reportAddRepInfoFailure(MoAccessException aMoAccessException) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "reportAddRepInfoFailure" +
				"(MoAccessException aMoAccessException)");
		}
		
		// The MoAccessException message comes from getVariablesAsString, not from getMessage. The
		// fallback uses the class name when that is null.
		String theMessage = aMoAccessException.getVariablesAsString();
		if (theMessage == null) {
			 theMessage = "No message available. However the name of the " +
			 	"exception is: " + aMoAccessException.getClass().getName();
		}

		String theReason = "Failed to add repertoire load list information to created CV i.e. the CV may not be" +
			" possible to use at startup of not supported board types where boot LMs are incompatible." +
			"\n\tReason for failure: " + theMessage;		

		Trace.warning(getClass(), "reportAddRepInfoFailure(MoAccessException aMoAccessException)", theReason);
		
	} // End of method reportAddRepInfoFailure
	
	
	/**
	 * Reports a warning in the trace log file that the CV was created but the
	 * repertoire load list information part of the creation failed.
	 * 
	 * @param aThrowable Throwable i.e. reason to why the load list information for the repertoire failed
	 */
	private void reportAddRepInfoFailure(Throwable aThrowable) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "reportAddRepInfoFailure" +
				"(Throwable aThrowable)");		
		}
			
		// getMessage may be null for many exceptions, so the class name is used to keep the
		// warning informative.
		String theMessage = aThrowable.getMessage();
		if (theMessage == null) {
			 theMessage = "No message available. However the name of the " +
			 	"exception is: " + aThrowable.getClass().getName();
		}

		String theReason = "Failed to add repertoire load list information to created CV i.e. the CV may not be" +
			" possible to use at startup of not supported board types where boot LMs are incompatible." +
			"\n\tReason for failure: " + theMessage;		

		Trace.warning(getClass(), "reportAddRepInfoFailure(Throwable aThrowable)", theReason);
		
	} // End of method reportAddRepInfoFailure	
	
	
	/**
	 * Wake up the CV_CreatorCoordinator.waitForCV_ToBeCreatedResult() method when the thread of this class
	 * stops, so that the waiting method can continue to execute...
	 */
	private synchronized void reportCV_CreateResult() {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "reportCV_CreateResult()");
		}

		myIsCV_CreateResultReported = true;
		// notify() a thread that is waiting on this object
		notify();
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 22, "reportCV_CreateResult()",
					"After notify() statement");		
		}
		
	} // End of method reportCV_CreateResult
	
	
	/**
	 * Handles the event that was received via the ProgressInformationHandler
	 * class and puts this new event in the queue. 
	 * 
	 * @param aPropertyChangeEvent the incoming event
	 */
	public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
		
		if (Trace.valid(getClass(), 20)) {
			// getNewValue() is dereferenced for tracing, so a null new value throws here when
			// trace level 20 is enabled.
			Trace.debug(getClass(), 20, "propertyChange" +
				"(PropertyChangeEvent aPropertyChangeEvent)",
				"aPropertyChangeEvent: " + aPropertyChangeEvent.getNewValue() + 
				"\n\tEvent name: " + aPropertyChangeEvent.getNewValue().getClass().getName());
		}
		
		// Only these four event types are queued. run() dispatches only the AddPiuTypes ones, so
		// the two InformPositionsAndLoadLists events are dequeued and dropped there.
		if (aPropertyChangeEvent.getNewValue() instanceof InformPositionsAndLoadListsRequested) {

			myQueue.enqueue(aPropertyChangeEvent.getNewValue());

		} else if (aPropertyChangeEvent.getNewValue() instanceof InformPositionsAndLoadListsResult) {
		
			myQueue.enqueue(aPropertyChangeEvent.getNewValue());
			
		} else if (aPropertyChangeEvent.getNewValue() instanceof AddPiuTypesInA_LoadListRequested) {

			myQueue.enqueue(aPropertyChangeEvent.getNewValue());
			
		} else if (aPropertyChangeEvent.getNewValue() instanceof AddPiuTypesInA_LoadListResult) {
		
			myQueue.enqueue(aPropertyChangeEvent.getNewValue());
			
		} else {
			
			Trace.info(getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					"Unknown type of object received in a PropertyChangeEvent (ignored)," +
					"\n\tReceived object: " + aPropertyChangeEvent.getNewValue());
		}
	} // End of method propertyChange
	
	
	/**
	 * The main loop of the thread.
	 * The run method will wait for an object to get added to the internal queue.
	 * When an object is added then that object will be checked if it is a RequestForCV_ToBeCreated object or if it's a
	 * AddPiuTypesInA_LoadListRequested or a AddPiuTypesInA_LoadListResult. If so then 
	 * the method for the handling of the request or an event will be invoked e.g. if a 
	 * RequestForCV_ToBeCreated object was taken from the queue i.e. received then the 
	 * handleRequestForCV_ToBeCreated(RequestForCV_ToBeCreated) with the received request as input parameter
	 */
	public void run() {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,"run()");
		}
		
		EventObject theEventObject = null;
		boolean isTheThreadToBeStoped = false;
		
		try {
			while (isTheThreadToBeStoped == false) {
				
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "run()",
						"Waiting for an event object to be received");
				}
				
				// Blocks until propertyChange or requestForCV_ToBeCreated enqueues an object. Any
				// queued object of another type is dequeued and ignored.
				theEventObject = (EventObject) myQueue.dequeue();
				
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "run()",
							"Name of eventObject received: " + theEventObject.getClass().getName() +
							"\n\tData of eventObject received: " + theEventObject);
				}
				
				// A false return from any handler stops the loop. The thread therefore serves a
				// single CV creation and then ends.
				if (theEventObject instanceof AddPiuTypesInA_LoadListRequested) {
					
					isTheThreadToBeStoped = !handleAddPiuTypesInA_LoadListRequested((AddPiuTypesInA_LoadListRequested)theEventObject);
					
				} else if (theEventObject instanceof AddPiuTypesInA_LoadListResult) {
					
					isTheThreadToBeStoped = !handleAddPiuTypesInA_LoadListResult((AddPiuTypesInA_LoadListResult)theEventObject);
				} else if (theEventObject instanceof RequestForCV_ToBeCreated) {	
					isTheThreadToBeStoped = !handleRequestForCV_ToBeCreated((RequestForCV_ToBeCreated)theEventObject);
				}
			} // End of while (isTheThreadToBeStoped == false)

		} catch (Throwable e) {
			Trace.error(getClass(), "run()",
					"Throwable caught (ignored)." +
					"\n\ttheEventObject: " + theEventObject, e);
		} finally {
			
			// The listeners are removed in finally so events arriving after the thread stops are
			// no longer queued. Nothing would dequeue them.
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PositionsLoadLists, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.AddLoadList, this);
			
			// The LoadListHandler is only created by addPiuTypesInA_LoadListRequest, so it is null
			// when the CV create failed or no repertoire info was sent.
			if (myLoadListHandler != null) {
				myLoadListHandler.finished();
				myLoadListHandler = null;
			}

			// Wake up waiting method so the result can be reported
			reportCV_CreateResult();
			
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, "run()",
					"Thread is stoped!");
			}
			
		} // End of finally statement
		
	} // End of method run
	
	
	/**
	 * Handles the incoming AddPiuTypesInA_LoadListRequested event.
	 * If the piu types were successfully requested then the load modules and program instances of the
	 * load list are notified to the LoadListHandler and the AddPiuTypesInA_LoadListResult event is awaited.
	 * 
	 * @param anAddPiuTypesInA_LoadListRequested
	 * @return A boolean if this thread shall continue to run.
	 */
	public synchronized boolean handleAddPiuTypesInA_LoadListRequested(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,"handleAddPiuTypesInA_LoadListRequested" +
				"(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested)");
		}
	
		try {
			
			if (myState == WAIT_FOR_LL_PIU_TYPES_REQUESTED) {
				// A failed request aborts the repertoire handling at once. The FRO is told it is
				// aborted and the thread stops without waiting for a result event.
				if (anAddPiuTypesInA_LoadListRequested.isResultOk) {
					
					// Load module refs are taken only for the piu type group whose request was
					// just made, which addPiuTypesInA_LoadListRequest stored in
					// myOngoingPiuTypeInformations.
					Collection theLoadModuleRefInformations = 
							myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getLoadModuleRefInformations(myOngoingPiuTypeInformations);
					
					Iterator theLoadModuleRefInformationIterator = theLoadModuleRefInformations.iterator();
					LoadModuleRefInformation theLoadModuleRefInformation = null;
					Collection theLoadModuleRefInformationsWithProgramInstances = new LinkedList();
					
					while (theLoadModuleRefInformationIterator.hasNext()) {
						theLoadModuleRefInformation = (LoadModuleRefInformation)theLoadModuleRefInformationIterator.next();
						// IDs are unique across all positions and load lists within one run. They
						// start at 1 and are never reset. For example, two load lists with 3 and 2
						// load modules get IDs 1–3 and 4–5.
						theLoadModuleRefInformation.setLM_RefID(myLoadModuleRefID);
						
						myLoadModuleRefID++;
						// Only load modules that have program instances get a program instances
						// notify. All of them, including those without instances, are still added
						// to the load list below.
						if (theLoadModuleRefInformation.getProgramInstances().size() > 0) {
							theLoadModuleRefInformationsWithProgramInstances.add(theLoadModuleRefInformation);
						}
					}
					
					// The load modules are added under the current LoadListRef id
					myLoadListHandler.addLoadModulesInA_LoadListNotify(
							myLoadListRefID, theLoadModuleRefInformations); 
					
					Iterator theLoadModuleRefInformationWithProgramInstancesIterator = theLoadModuleRefInformationsWithProgramInstances.iterator();
					while (theLoadModuleRefInformationWithProgramInstancesIterator.hasNext()) {
						theLoadModuleRefInformation = (LoadModuleRefInformation)theLoadModuleRefInformationWithProgramInstancesIterator.next();
						myLoadListHandler.addLoadModuleProgramInstancesNotify(theLoadModuleRefInformation.getLoadModuleId(), theLoadModuleRefInformation.getProgramInstances());							
					}


					// Continue to wait for an event but since a successful add piu type list request has been invoked 
					// then an event that shall reply to the request shall be received i.e. add piu types result event.
					setState(WAIT_FOR_LL_PIU_TYPES_RESULT);	
					return true;
				}
											
				attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
				reportAddRepInfoFailure(anAddPiuTypesInA_LoadListRequested.additionalFailureReason);
				return false;
			}
				
			// Events in any other state are ignored and the thread continues. This covers
			// duplicate or late Requested events.
			Trace.warning(getClass(), "handleAddPiuTypesInA_LoadListRequested(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested)",
					"Event 'AddPiuTypesInA_LoadListRequested' received in an unexpected state (ignoring the event)" +
					"\n\tanAddPiuTypesInA_LoadListRequested: " + anAddPiuTypesInA_LoadListRequested +
					"\n\tmyState: " + myState);
			
			return true;
			
		} catch (FroNotAccessibleException e) {
			Trace.info(getClass(), "handleAddPiuTypesInA_LoadListRequested(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested)",
					"FroNotAccessibleException caught," +
					"\n\tanAddPiuTypesInA_LoadListRequested: " + anAddPiuTypesInA_LoadListRequested +
					"\n\tFroNotAccessibleException: " + e);

			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(e);
			
			// The thread does not stop here. It waits for the pending result event and then stops
			// in handleAddPiuTypesInA_LoadListResult, so the handler's outstanding reply is
			// consumed first.
			setState(WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED);
			return true;			
		} catch (Throwable e) {
			Trace.info(getClass(), "handleAddPiuTypesInA_LoadListRequested(AddPiuTypesInA_LoadListRequested anAddPiuTypesInA_LoadListRequested)",
					"Throwable caught," +
					"\n\tanAddPiuTypesInA_LoadListRequested: " + anAddPiuTypesInA_LoadListRequested +
					"\n\tThrowable: " + e);
			
			attemptToSendOsaCvAddRepertoireInfoReadyReq(true);
			reportAddRepInfoFailure(e);
			
			setState(WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED);
			return true;						
		}
		
	} // End of method handleAddPiuTypesInA_LoadListRequested
	
	
	/**
	 * This method will send the OsaCvAddRepertoireInfoReady request to the OSA CV FRO.
	 * If any exceptions are received or thrown during the execution of the this method then 
	 * the execution will continue i.e. the exceptions will be suppressed and logged in the trace log file.
	 * 
	 * @param anIsExecutionToBeAborted true to indicate that the execution is aborted.
	 * @return The result from the CV FRO or null if the request failed.
	 */
	private CV_AddRepertoireInfoReadyResult attemptToSendOsaCvAddRepertoireInfoReadyReq(boolean anIsExecutionToBeAborted) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "attemptToSendOsaCvAddRepertoireInfoReadyReq" +
				"(boolean anIsExecutionToBeAborted)",
				"anIsExecutionToBeAborted: " + anIsExecutionToBeAborted);
		}
		
		try {		
			return myOsaCvMgmntProxyAccess.sendOsaCvAddRepertoireInfoReadyReq(myCV_Name, anIsExecutionToBeAborted);
		} catch (FroNotAccessibleException e) {
			Trace.info(getClass(), "attemptToSendOsaCvAddRepertoireInfoReadyReq(boolean anIsExecutionToBeAborted)",
					"FroNotAccessibleException caught when when trying to send signal OsaCvAddRepertoireInfoReadyReq to OSA CV FRO." +
					"\n\tFroNotAccessibleException: " + e);
		} catch (Throwable e) {
			Trace.info(getClass(), "attemptToSendOsaCvAddRepertoireInfoReadyReq(boolean anIsExecutionToBeAborted)",
					"Throwable caught when when trying to send signal OsaCvAddRepertoireInfoReadyReq to OSA CV FRO." +
					"\n\tThrowable: " + e);
		}	
		
		return null;
		
	} // End of method attemptToSendOsaCvAddRepertoireInfoReadyReq
	
	
	
	/**
	 * This method will send the OsaCvAddRepertoireInfoReady request to the OSA CV FRO.
	 * If any exceptions are received or thrown during the execution of the this method then 
	 * the execution will continue i.e. the exceptions will be suppressed and logged in the trace log file.
	 * 
	 * @param anIsExecutionToBeAborted true to indicate that the execution is aborted.
	 * @return The result from the CV FRO or null if the request failed.
	 */
	private CV_AddRepertoireInfoReadyResult sendOsaCvAddRepertoireInfoReadyReq(boolean anIsExecutionToBeAborted) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "sendOsaCvAddRepertoireInfoReadyReq" +
					"(String aCV_Name, boolean anIsExecutionToBeAborted)",
				"anIsExecutionToBeAborted: " + anIsExecutionToBeAborted);
		}
		
		try {		
			return myOsaCvMgmntProxyAccess.sendOsaCvAddRepertoireInfoReadyReq(myCV_Name, anIsExecutionToBeAborted);
		} catch (FroNotAccessibleException e) {
			Trace.info(getClass(), "sendOsaCvAddRepertoireInfoReadyReq(String aCV_Name, boolean anIsExecutionToBeAborted)",
					"FroNotAccessibleException caught when trying to send signal OsaCvAddRepertoireInfoReadyReq to OSA CV FRO," +
					"\n\ti.e. failed to inform OSA CV FRO that no more repertoire info will be sent." +
					"\n\tFroNotAccessibleException: " + e);
		} catch (Throwable e) {
			Trace.info(getClass(), "sendOsaCvAddRepertoireInfoReadyReq(String aCV_Name, boolean anIsExecutionToBeAborted)",
					"Throwable caught when trying to send signal OsaCvAddRepertoireInfoReadyReq to OSA CV FRO," +
					"\n\ti.e. failed to inform OSA CV FRO that no more repertoire info will be sent." +
					"\n\tThrowable: " + e);
		}	
		
		return null;
		
	} // End of method sendOsaCvAddRepertoireInfoReadyReq
	
	
	
	/**
	 * Handles the received AddPiuTypesInA_LoadListResult event.
	 * States in handleAddPiuTypesInA_LoadListResult:
	 * WAIT_FOR_LL_PIU_TYPES_RESULT   - goto next load list, or if last load list of the position then goto next position,
	 *                                  or if last position then the OsaCvAddRepertoireInfoReady request is sent to the CV FRO.
	 * WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED  - the handling was aborted earlier, the thread shall stop.
	 * default      - unexpected, the event is ignored.
	 * 
	 * @param anAddPiuTypesInA_LoadListResult the received result object
	 * @return boolean true if thread shall continue to run, false if thread shall stop.
	 */
	public synchronized boolean handleAddPiuTypesInA_LoadListResult(AddPiuTypesInA_LoadListResult anAddPiuTypesInA_LoadListResult) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,"handleAddPiuTypesInA_LoadListResult" +
				"(AddPiuTypesInA_LoadListResult anAddPiuTypesInA_LoadListResult)");
		}
		
		boolean returnValue = true;

		switch (myState) {
			case WAIT_FOR_LL_PIU_TYPES_RESULT : {
				
				// Zero is success. Any other value ends the repertoire handling; only a negative
				// value also sends an aborted ready request to the FRO.
				if (anAddPiuTypesInA_LoadListResult.getResult() == 0) {
					
					// OK we go to successful side and check if there is more load lists to handle
					if (myOngoingLoadLists.size() > 0) {
						// More load lists to send for the ongoing position
						
						addPiuTypesInA_LoadListRequest();
						
						// Still waiting for piu type list answer in the next step
						setState(WAIT_FOR_LL_PIU_TYPES_REQUESTED);

					} else {
						// No more load lists to handle for the ongoing FTC_OaM_PiuTypeLoadModuleRefInformation.
						if (myFTC_OaM_PiuTypeLoadModuleRefInformations.size() <= 0) {
							// No more FTC_OaM_PiuTypeLoadModuleRefInformations to handle i.e. 
							// all load list information sent to CV FRO.
							
							CV_AddRepertoireInfoReadyResult theCV_AddRepertoireInfoReadyResult = sendOsaCvAddRepertoireInfoReadyReq(false);
							if (theCV_AddRepertoireInfoReadyResult == null) {
								reportAddRepInfoFailure("All load list information were successfully sent to " +
										"OSA CV FRO but when trying to report that a failure was received from CV FRO");
							} else if (theCV_AddRepertoireInfoReadyResult.getResult() != 0) {
								reportAddRepInfoFailure("All load list information were successfully sent to OSA CV FRO" +
										" but when trying to report that a failure was received from CV FRO" +
										"\n\tCV FRO result: " + theCV_AddRepertoireInfoReadyResult.getResult() +
										"\n\tCV FRO result: " + theCV_AddRepertoireInfoReadyResult.getResultAsMessage() +
										"\n\tCV FRO additional message: " + theCV_AddRepertoireInfoReadyResult.getAdditionalErrorInfo());
							}
							
							// Returning false here stops the thread, even when the ready request
							// failed. Such a failure is only traced as a warning.
							setState(IDLE);
							
							// AddPiuTypesInA_LoadList work is now considered completed.
							return false;								
						} else {
							// More positions to send the information of
							
							myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation = 
								(FTC_OaM_PiuTypeLoadModuleRefInformation) myFTC_OaM_PiuTypeLoadModuleRefInformations.removeFirst();

							// The load lists to handle are the PiuTypeInformations i.e. the keys of the piu types and LM refs map
							myOngoingLoadLists = new LinkedList(	(myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs()).keySet());							   

							addPiuTypesInA_LoadListRequest(); // The LoadListRefID will be incremented here..
							
							// Wait for the AddPiuTypesInA_LoadListRequested event
							setState(WAIT_FOR_LL_PIU_TYPES_REQUESTED);
						}
						
					} // End else if (myOngoingLoadLists.size() > 0)
					
				} else {
					
					reportAddRepInfoFailure(
							"CV FRO Result: " + anAddPiuTypesInA_LoadListResult.getResult() +
							"\n\tCV FRO Result message: " + anAddPiuTypesInA_LoadListResult.getResultAsMessage() +
							"\n\tAdditional Cv FRO message: " + anAddPiuTypesInA_LoadListResult.getAdditionalErrorInfo());
					
					// For a positive failure result no ready request is sent. In both cases the
					// thread stops.
					if (anAddPiuTypesInA_LoadListResult.getResult() < 0) {
						CV_AddRepertoireInfoReadyResult theCV_AddRepertoireInfoReadyResult = sendOsaCvAddRepertoireInfoReadyReq(true);
						if (theCV_AddRepertoireInfoReadyResult == null) {
							reportAddRepInfoFailure("A load list information were not successfully sent to OSA CV FRO and when" +
									" trying to inform about this failure the following information was received from CV FRO");
						} else if (theCV_AddRepertoireInfoReadyResult.getResult() != 0) {
							reportAddRepInfoFailure("A load list information were not successfully sent to OSA CV FRO and when" +
									" trying to inform about this failure the following information was received from CV FRO" +
									"\n\tCV FRO result: " + theCV_AddRepertoireInfoReadyResult.getResult() +
									"\n\tCV FRO result: " + theCV_AddRepertoireInfoReadyResult.getResultAsMessage() +
									"\n\tCV FRO additional message: " + theCV_AddRepertoireInfoReadyResult.getAdditionalErrorInfo());
						}
					} // End if (anAddPiuTypesInA_LoadListResult.getResult() < 0)
					
					setState(IDLE);
					return false;
					
				} // End else if (anAddPiuTypesInA_LoadListResult.getResult() == 0) {
				
				break;
			}
			// The abort was already reported to the FRO when the failure happened. This result
			// only releases the wait, and the thread stops.
			case WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED : 
				// AddPiuTypesInA_LoadList work is now considered failed.
				returnValue = false;
				
				setState(IDLE);
				break;

			// Results received in IDLE or while waiting for a Requested event are ignored, and the
			// thread continues.
			default: 
				Trace.warning(getClass(), "handleAddPiuTypesInA_LoadListResult" +
						"(AddPiuTypesInA_LoadListResult anAddPiuTypesInA_LoadListResult)",
						"Event 'AddPiuTypesInA_LoadListResult' received in an unexpected state (ignoring the event)" +
						"\n\tanAddPiuTypesInA_LoadListResult: " + anAddPiuTypesInA_LoadListResult +
						"\n\tmyState: " + myState);
		} // End of switch (myState)

		return returnValue;
		
	} // End of method handleAddPiuTypesInA_LoadListResult
	
	
	
	
	/**
	 * Requests the next load list of the ongoing position to be added via the LoadListHandler.
	 */
	private void addPiuTypesInA_LoadListRequest() {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addPiuTypesInA_LoadListRequest()");
		}
		
		// Create the load list handler if not yet done. 
		if (myLoadListHandler == null) {
			myLoadListHandler = new LoadListHandler(myOsaCvMgmntProxyAccess);
		}
		
		// Increment the ongoing LoadListRefID
		myLoadListRefID++;
		 
		// The caller must make sure myOngoingLoadLists is not empty. An empty list throws
		// NoSuchElementException here, and this method does not catch it.
		myOngoingPiuTypeInformations = (PiuTypeInformations) myOngoingLoadLists.removeFirst();
		
		LoadListPiuTypeInformation theLoadListPiuTypeInformation = new LoadListPiuTypeInformation(
																  this,
																  myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getSmn(), 
																  myOngoingFTC_OaM_PiuTypeLoadModuleRefInformation.getApn(),
																  myLoadListRefID, 
																  myOngoingPiuTypeInformations);

		myLoadListHandler.addPiuTypesInA_LoadListRequest(theLoadListPiuTypeInformation);
		
	} // End of method addPiuTypesInA_LoadListRequest
	
	
	/**
	 * This method will filter the collection FTC_OaM_PiuTypeLoadModuleRefInformations and remove
	 * all FTC_OaM_PiuTypeLoadModuleRefInformation objects where the piuTypesAndLmRefs collection
	 * is empty.
	 *
	 * @param aFTC_OaM_PiuTypeLoadModuleRefInformations
	 * @return A new LinkedList with the FTC_OaM_PiuTypeLoadModuleRefInformation objects of
	 *         aFTC_OaM_PiuTypeLoadModuleRefInformations that have load lists. 
	 */
	private LinkedList filterPositionsWithNoLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,"filterPositionsWithNoLoadLists" +
				"(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
				"aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}
		
		Iterator theFTC_OaM_PiuTypeLoadModuleRefInformationIterator = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
		LinkedList theReturnFTC_OaM_PiuTypeLoadModuleRefInformations = new LinkedList();
		FTC_OaM_PiuTypeLoadModuleRefInformation theFTC_OaM_PiuTypeLoadModuleRefInformation = null;
		
		while (theFTC_OaM_PiuTypeLoadModuleRefInformationIterator.hasNext()) {
			theFTC_OaM_PiuTypeLoadModuleRefInformation = (FTC_OaM_PiuTypeLoadModuleRefInformation)theFTC_OaM_PiuTypeLoadModuleRefInformationIterator.next(); 
			if (theFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs().size() > 0) {
				theReturnFTC_OaM_PiuTypeLoadModuleRefInformations.add(theFTC_OaM_PiuTypeLoadModuleRefInformation);
			}
		}
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "filterPositionsWithNoLoadLists" +
						"(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
						"RETURNS - aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}
		
		return theReturnFTC_OaM_PiuTypeLoadModuleRefInformations;
		
	} // End of method filterPositionsWithNoLoadLists
	
	
	/**
	 * Set the internal state i.e. the myState variable to the parameter 'aState' state.
	 * The main reason for this method is to be able to trace the states in a good way in the trace log file.
	 * For example:
	 * currentstate: IDLE
	 * aState (new state): WAIT_FOR_LL_PIU_TYPES_REQUESTED
	 * 
	 * @param aState the new state
	 */
	private void setState(int aState) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "setState(int aState)",
					"currentstate: " + stateToString(myState) +
					"\n\taState (new state): " + stateToString(aState));
		}
		
		myState = aState;
	}
	
	
	/**
	 * Converts the parameter 'aState' state i.e. one of the integer constant values to a
	 * humanly readable string representation.
	 * 
	 * @param aState the State variable that shall be translated to string
	 */
	private String stateToString(int aState) {
		
		// Values other than the four states map to this text. The default branch sets nothing.
		String theReturnString = "UNEXPECTED_STATE VALUE_ERROR";
		
		switch (aState) {
			case IDLE:
				theReturnString = "IDLE";
				break;
			case WAIT_FOR_LL_PIU_TYPES_REQUESTED:
				theReturnString = "WAIT_FOR_LL_PIU_TYPES_REQUESTED";
				break;
			case WAIT_FOR_LL_PIU_TYPES_RESULT:
				theReturnString = "WAIT_FOR_LL_PIU_TYPES_RESULT";
				break;	
			case WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED:
				theReturnString = "WAIT_FOR_LL_PIU_TYPES_RESULT_WHEN_ABORTED";
				break;
				
			default:
				
		}
				
		return theReturnString;
	}
	
	
	
	/**
	 * Wait for a wakeup from the method reportCV_CreateResult in this class.
	 */
	private synchronized CV_ResultInformation waitForCV_ToBeCreatedResult() {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "waitForCV_ToBeCreatedResult()");
		}

		try {
			
			// The worker thread may reach its notify before this thread reaches wait(), so the
			// reported flag is checked in a loop; this also covers spurious wakeups.
			while (!myIsCV_CreateResultReported) {
				wait(); // Remember the object (i.e. this) shall be synchronized when calling this wait method
			}

			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "waitForCV_ToBeCreatedResult()",
						"After wait() statement" +
						"\n\tRETURNS - myCV_ResultInformation: " + myCV_ResultInformation);
			}

			// Holds the value set by the last handler that wrote it. After a successful create
			// with repertoire info, this is the create result code, not the outcome of the load
			// list handling, which is only traced as a warning.
			return myCV_ResultInformation;

		} catch (InterruptedException e) {
			Trace.error(getClass(), "waitForCV_ToBeCreatedResult()",
					"InterruptedException caught when invoking wait() method...", e);
			// The worker thread keeps running after this returns, so an interrupted caller gets
			// this result while the CV handling may still go on.
			return new CV_ResultInformation(e, "InterruptedException caught when invoking wait() method in class CV_CreatorCoordinator.");
		}
		
	} // End of method waitForCV_ToBeCreatedResult
	
	
	
	
	/**
	 * Traces the repertoire names, piu types and load modules of each FTC_OaM_PiuTypeLoadModuleRefInformation.
	 * 
	 * @param aFTC_OaM_PiuTypeLoadModuleRefInformations
	 */
	private void printProgramInformationFor(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations) {
		
		// Trace output only. Any failure while gathering names is traced and swallowed, so it
		// never affects CV creation.
		try {
			Iterator theFTC_OaM_PiuTypeLoadModuleRefInformationIterator = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
			FTC_OaM_PiuTypeLoadModuleRefInformation theFTC_OaM_PiuTypeLoadModuleRefInformation = null;
			Collection theRepertoireNames = null;
			Collection thePiuTypesProdNoRevs = null;
			Collection theLoadModulesProdNoRevs = null;
			
			while (theFTC_OaM_PiuTypeLoadModuleRefInformationIterator.hasNext()) {
				theFTC_OaM_PiuTypeLoadModuleRefInformation = (FTC_OaM_PiuTypeLoadModuleRefInformation)theFTC_OaM_PiuTypeLoadModuleRefInformationIterator.next();
				theRepertoireNames = getRepertoireNames(theFTC_OaM_PiuTypeLoadModuleRefInformation.getRepertoireMos());
				thePiuTypesProdNoRevs = getPiuTypesProdNoRevs(theFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypeInformations());
				theLoadModulesProdNoRevs = getLoadModulesProdNoRevs(theFTC_OaM_PiuTypeLoadModuleRefInformation.getLoadModuleRefs());
				
				if (Trace.valid(getClass(), 40)) {
					Trace.debug(getClass(), 40, "printProgramInformationFor" +
							"(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
							"SMN: " + theFTC_OaM_PiuTypeLoadModuleRefInformation.getSmn() + " " +
							"APN: " + theFTC_OaM_PiuTypeLoadModuleRefInformation.getApn() + " " +
							"Repertoire names: " + new TreeSet(theRepertoireNames) + " " +
							"Piu types prod no revs: " + new TreeSet(thePiuTypesProdNoRevs) + " " +
							"Load modules prod no revs: " + new TreeSet(theLoadModulesProdNoRevs));
				}
			}
		} catch (Throwable e) {
			Trace.error(getClass(), "printProgramInformationFor" +
					"(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
					"Throwable caught" +
					"aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations,
					e);
		}
	}


	/**
	 * getName is called with null. Any failure, including a ClassCastException on an element, is
	 * rethrown as ProgramConfigurationException carrying only the text of the original.
	 */
	public Collection getRepertoireNames(Collection aRepertoireMos) throws ProgramConfigurationException {
		
		try {
			Iterator theRepertoireMoSU_AccessIterator = aRepertoireMos.iterator();
			RepertoireMoSU_Access theRepertoireMo = null;
			Collection theReturnList = new LinkedList();
			while (theRepertoireMoSU_AccessIterator.hasNext()) {
				theRepertoireMo = ((RepertoireMoSU_Access)theRepertoireMoSU_AccessIterator.next());
				theReturnList.add(theRepertoireMo.getName(null));
			}
			
			return theReturnList;
		
		} catch (Throwable e) {
			throw new ProgramConfigurationException(e.toString());
		}
	}
		
	
	/**
	 * Each element must be a PiuTypeInformations. Entries are formatted as product number,
	 * underscore, revision; for example "ABC" and "R1" give "ABC_R1".
	 */
	public Collection getPiuTypesProdNoRevs(Collection aPiuTypeInformations) {
					
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getPiuTypesProdNoRevs" +
					"(Collection aPiuTypeInformations)",
				"aPiuTypeInformations: " + aPiuTypeInformations);
		}
			
		Iterator thePiuTypeInformationsIterator = aPiuTypeInformations.iterator();
		PiuTypeInformations thePiuTypeInformations;
		PiuTypeInformation thePiuTypeInformation;
		Iterator thePiuTypeInformationIterator;
		Collection theReturnList = new LinkedList();
		
		while (thePiuTypeInformationsIterator.hasNext()) {
			thePiuTypeInformations = (PiuTypeInformations)thePiuTypeInformationsIterator.next();
			thePiuTypeInformationIterator = (thePiuTypeInformations.getPiuTypeInformation()).iterator();
			while (thePiuTypeInformationIterator.hasNext()) {
				thePiuTypeInformation = (PiuTypeInformation)thePiuTypeInformationIterator.next();
				theReturnList.add(thePiuTypeInformation.getProductNumber() + "_" + thePiuTypeInformation.getProductRevision());
			}			
		}
		
		return theReturnList;
		
	} // End of method getPiuTypesProdNoRevs
	
	
	/**
	 * Each element must itself be a LinkedList of LoadModuleRefInformation, otherwise the cast
	 * throws ClassCastException. Entries use the same number_revision format.
	 */
	public Collection getLoadModulesProdNoRevs(Collection aLoadModuleRefs) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getLoadModulesProdNoRevs" +
					"(Collection aLoadModuleRefs)",
				"aLoadModuleRefs: " + aLoadModuleRefs);
		}
		
		Iterator theLoadModuleRefsIterator = aLoadModuleRefs.iterator();
		LinkedList theLoadModuleRefInformations;
		LoadModuleRefInformation theLoadModuleRef;
		Iterator theLoadModuleRefIterator;
		Collection theReturnList = new LinkedList();
		
		while (theLoadModuleRefsIterator.hasNext()) {
			theLoadModuleRefInformations = (LinkedList)theLoadModuleRefsIterator.next();
			theLoadModuleRefIterator = theLoadModuleRefInformations.iterator();
			
			while (theLoadModuleRefIterator.hasNext()) {
				theLoadModuleRef = (LoadModuleRefInformation)theLoadModuleRefIterator.next();
				theReturnList.add(theLoadModuleRef.getProductNumber() + "_" + theLoadModuleRef.getProductRevision());				
			}			
		}
		
		return theReturnList;		
	}	
	
	
} // End of class CV_CreatorCoordinator
