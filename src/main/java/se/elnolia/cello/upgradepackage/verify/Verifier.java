package se.elnolia.cello.upgradepackage.verify;

import java.io.File;
import java.util.Collection;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.signedsw.CrlAndCertificateUnloader;
import se.elnolia.cello.su.timerforverification.VerificationTimer;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.su.uci.control.ExecutionOfSequenceFinishedInformationEvent;
import se.elnolia.cello.su.uci.control.SequenceToBeExecutedInformationEvent;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;
import se.elnolia.cello.sudom.proxy.installsequence.PreUpgradeSuInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifyStepInterface;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableStepOperationInterface;
import se.elnolia.cello.upgradepackage.install.InitiateHandler;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.MaxNoOfCVsException;
import se.elnolia.cello.upgradepackage.install.NotEnoughWithDiskSpaceForRequiredNoOfCVsException;
import se.elnolia.cello.upgradepackage.install.UpgradePackageControlFileTransformer;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ChecksumErrorLoadModuleContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.OngoingActionID_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationInitiatedInformation;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionExtendedInformation;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionHandler;
import se.elnolia.cello.upgradepackage.util.handler.HandlerException;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * This class controls the verification of an Upgrade Package. 
 * The class is implemented according to the active object pattern. 
 * When a non-blocking request is made to verify an Upgrade Package the received Event is queued up.
 * A thread dequeues the Event and then executes the requested verify action.
 *
 */
public class Verifier extends Thread {

		
	/**
	 * Queue for verify request.
	 */
	private volatile BlockingQueue myQueue = new BlockingQueue();
	
	/**
	 * Indicates that the thread has been started for a non-blocking request.
	 */
	private boolean myNonBlockingRequestStarted = false;
	
	/**
	 * Indicates that the value is an empty String.
	 */
	public static final String EMPTY_STRING = "";
	
	/**
	 * Indicates that the status is zero or no value.
	 */
	public static final int ZERO = 0;
	
	/**
	 * Indicates that two new CVs shall be created.
	 */
	public static final int TWO_VERIFY_CVS = 2;
	
	/**
	 * Indicates that three new CVs shall be created.
	 */
	public static final int THREE_VERIFY_CVS = 3;
	
	
	
	/**
	 * Creates a new Verifier object.
	 */
	public Verifier() {
		super("UpgradePackageVerifierThread");
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"Verifier()");
		}        
	}
	
	
	
	/**
	 * This is the implementation of the method run() of the Thread class.  
	 * The method will handle a received verify request event.
	 * 	 
	 */
	public void run() {
		
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"run()");
		}
		
	    //the received verify request event
		EventObject eventInputData = null;		
		
		// The thread handles exactly one event: one dequeue, one dispatch, then run() returns. A
		// Verifier instance therefore serves at most one non-blocking request.
		try {
			// Read the event from the queue 
			// This is a blocking call.
		    eventInputData = (EventObject)myQueue.dequeue();
		    
			if (Trace.valid(getClass(),22)) {
				Trace.debug(getClass(),22,"run ()","Received event: "+eventInputData.getClass().getName()+"\n\tEventData: "+eventInputData);
			}      
		    
			//Verify request event received
			if (eventInputData instanceof VerifyRequestEvent) {
				//The thread will exit/stop after this method call is ready.
				handleVerifyRequest((VerifyRequestEvent)eventInputData);
				
				 
			} else {
				//unexpected event received
				Trace.error(getClass(),"run()","Unexpected event received in class Verifier.\n\tThe Thread created for this object is stoped.\n\tReceived Upgrade event: "+eventInputData.getClass().getName()+"\n\tEventData: "+eventInputData);
			}
		} catch (VerifyRequestException verifyRequestExc) { 
			if (Trace.valid(getClass(),22)) {
				Trace.debug(getClass(),22,"run()","VerifyRequestException exception caught.\n\tThe Thread created for this object is stoped.\n\tReceived event: "+ eventInputData );
			}	
			// Every failure path reports a VerifyRejectedEvent through handleUnexpectedFailure.
			// The requester gets a VerifyResult even when the request never reaches normal
			// handling.
			handleUnexpectedFailure(eventInputData, verifyRequestExc);
			return;
		} catch (InterruptedException ex) { //From the dequeue method.   
			Trace.error(getClass(),"run()","Interrupted exception caught.\n\tThe Thread created for this object is stoped.\n\tReceived event: "+ eventInputData+"\n\tEventData: "+eventInputData, ex);
			handleUnexpectedFailure(eventInputData, ex);
			return;
		} catch (Exception ex) {
			// If dequeue itself failed, eventInputData can still be null here, and the getClass()
			// call in this message would then throw from inside the catch.
			Trace.error(getClass(),"run()","Exception caught.\n\tThe Thread created for this object is stoped.\n\tReceived event: "+ eventInputData.getClass().getName()+"\n\tEventData: "+eventInputData, ex);
			handleUnexpectedFailure(eventInputData, ex);
			return;
		} catch (java.lang.Error err) {
			Trace.error(getClass(),"run()","Error caught.\n\tThe Thread created for this object is stoped.\n\tReceived event: "+ eventInputData, err);
			// The Error is wrapped as an Exception so that the same rejection path can be used.
			// Only the Error's text survives the wrapping.
			handleUnexpectedFailure(eventInputData, new Exception(err.toString()));
			return;
		} finally {
			myQueue = null;			
			// Clearing the queue marks this Verifier as spent, so any later non-blocking request
			// is rejected in verifyRequest instead of calling start() a second time.
			if (Trace.valid(getClass(),22)) {
				Trace.debug(getClass(),22,"run ()", "The thread for this object is STOPPED.");
			}
		}
	}
	
	
	
	/**
	 * This method can be used to make a verify request.
	 * Note! A non-blocking verify request is first enqueued and then handled in its own thread.
	 * 
	 * @param aVerifyRequestEvent the event containing the verify request input data. 
	 *
	 */
	public void verifyRequest(VerifyRequestEvent aVerifyRequestEvent) {
		
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"verifyRequest(VerifyRequestEvent aVerifyRequestEvent) ","aVerifyRequestEvent: "+aVerifyRequestEvent);
		}
		
			
		// Blocking requests skip the queue and run on the caller's thread. They therefore still
		// work after the worker thread has stopped.
		if (aVerifyRequestEvent instanceof BlockingVerifyRequestEvent) { //blocking call         
		        
			handleBlockingVerifyRequest((BlockingVerifyRequestEvent)aVerifyRequestEvent);
			
		} else if (isFirstNonBlockingRequest()) { //non-blocking call   
			// Put the aVerifyRequestEvent on the queue 
			// and start the thread to handle the request.
			this.start();
			myQueue.enqueue(aVerifyRequestEvent);
		} else {
			
			Trace.error(getClass(),"verifyRequest(VerifyRequestEvent aVerifyRequestEvent) ","Verify request order received when the thread handling the verification has been stopped.\n\taVerifyRequestEvent: "+aVerifyRequestEvent);
			
			// The rejection is reported as a VerifyResult, so the caller gets a result even though
			// no verification runs.
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Verify request order received when the thread handling the verification has been stopped.\n\taVerifyRequestEvent: "+aVerifyRequestEvent));
		
		}		
	}
	
	/**
	 * Returns true only for the first non-blocking request while the queue still exists.
	 */
	private synchronized boolean isFirstNonBlockingRequest() {
		if (myQueue == null || myNonBlockingRequestStarted) {
			return false;
		}
		myNonBlockingRequestStarted = true;
		return true;
	}
	

	
	/**
	 * In this method the unexpected failure of preparation is handled.
	 * 
	 * @param aRequestEvent     the event containing the request, i.e. verify request.
	 * @param aThrowable	    the throwable that indicates the failures cause.
	 *
	 */
	private void handleUnexpectedFailure(EventObject aRequestEvent, Throwable aThrowable) {
		
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"handleUnexpectedFailure(EventObject aRequestEvent, Throwable aThrowable)","aRequestEvent: "+aRequestEvent+"\n\taThrowable: "+aThrowable);
		}
		
		// Only verify requests get a VerifyResult. Any other event type is just traced, because no
		// requester is waiting for a result about it.
		if (aRequestEvent instanceof VerifyRequestEvent) {
			
			/*
			*Fire to the progress handler that the verification of UP has finished
			*without success for unexpected reasons.
			*/
			ProgressInformationHandler.instance().firePropertyChange
            (NotifyingSystemUpgradePropertyName.VerifyResult,
			 new VerifyRejectedEvent
				 (this, 
				  	"handleUnexpectedFailure(EventObject aRequestEvent)\n\taRequestEvent: "+aRequestEvent+"\n\taThrowable: "+aThrowable)
				  );
			
		} else {
			if (Trace.valid(getClass(),22)) {
				Trace.debug(getClass(),22,"handleUnexpectedFailure(EventObject aRequestEvent)","Unexpected request event received. Ignoring it...");
			}
		}
	}
	
	
	/**
	 * This method controls the verification of an Upgrade Package which is ordered in a 
	 * blocking call. The result of the verification 
	 * is fired to ProgressInformationHandler.
	 * 
	 * @param aBlockingVerifyRequestEvent the event containing the request for verify action.
	 *
	 */
	private void handleBlockingVerifyRequest(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent) {
		
    	if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"handleBlockingVerifyRequest(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent)","aBlockingVerifyRequestEvent: "+aBlockingVerifyRequestEvent);
		}
    	
		//indicates if it has been started any sequence trigger operations
	    boolean theSequenceTriggerHasBeenStarted_BU = false;
	    
	    //the reference to the object that contains the parsed UCF file
		DocumentObjectProxyInterface aUP_DocObjProxyInt_BU = null;
		
		try {
			/*
			 * Set the state to verifying and remember the previous state.
			 */
	 		if (aBlockingVerifyRequestEvent.getUpgradePackageMo().getStateValue() != 9) {
	 			aBlockingVerifyRequestEvent.getUpgradePackageMo().setPreviousState(aBlockingVerifyRequestEvent.getUpgradePackageMo().getStateValue());
	 			aBlockingVerifyRequestEvent.getUpgradePackageMo().setStateValue(9);
	 		} 
	        
	 		//Send the verification initiated information if the first step is to be verified 
	 		if 	(aBlockingVerifyRequestEvent.getExecutedStepLabel().equals(EMPTY_STRING)) {
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,new VerificationInitiatedInformation(this));
	 		}
	 		
	        //get all main elements that should be parsed for the UP
			String[] theMainElements = {"UpgradeWindow", "UpCompatibilityIndex", "VerifyUpgradeSequence", "UpgradeLogic", "LoadModule"};
			
			//create the UP_DocumentObjectProxyInterface object
			String theUP_DocumentNumber, theUP_DocumentRevision, theUCF_Path;
			theUP_DocumentNumber = aBlockingVerifyRequestEvent.upgradePackageDocumentNumber;
			theUP_DocumentRevision = aBlockingVerifyRequestEvent.upgradePackageDocumentRevision;
			theUCF_Path = aBlockingVerifyRequestEvent.upgradePackageUCF_Path;
			
			aUP_DocObjProxyInt_BU =  
			UCF_ParserFacade.parseMainElements(theUP_DocumentNumber, theUP_DocumentRevision, theUCF_Path, theMainElements);	
			
			
			// Extend the from version information
			FromVersionHandler aFromVersionHandlerInt_BU = new FromVersionHandler();			
			 
			
		    //upgrade compatibility index
			String theUP_CompatibilityIndex = aUP_DocObjProxyInt_BU.getUP_CompatibilityIndexProxyInterface().getIndex();
			// A missing compatibility index is turned into an empty string so that
			// getExtendedFromVersion never receives null.
			if (theUP_CompatibilityIndex == null) {
				theUP_CompatibilityIndex = EMPTY_STRING;
			}
			
			FromVersionExtendedInformation aExtFromVers = 
				aFromVersionHandlerInt_BU.getExtendedFromVersion
					(theUP_DocumentNumber, theUP_DocumentRevision, theUP_CompatibilityIndex, aUP_DocObjProxyInt_BU.isDeltaUP(), aBlockingVerifyRequestEvent.getSU_LogicCompatibilityIndex(),aUP_DocObjProxyInt_BU);				
		
			VerifySequenceProxyInterface theVerifyUpgradeSequenceProxyInterface = null;
			
			// No verify upgrade sequence is used for an update
			if (!aBlockingVerifyRequestEvent.typeOfUpgrade.getValue().equals(TypeOfUpgrade.Update.getValue())) {
				theVerifyUpgradeSequenceProxyInterface = 
						aUP_DocObjProxyInt_BU.getVerifyUpgradeSequenceProxyInterface(aBlockingVerifyRequestEvent.typeOfUpgrade, aExtFromVers);
			}
			
			
			UpgradeLogicProxyInterface anUpgradeLogicProxyInterface =  
	   		   aUP_DocObjProxyInt_BU.getUpgradeLogicProxyInterface();
	
			
			LoadModulesProxyInterface aLoadModulesProxyInterface =  
		 		   aUP_DocObjProxyInt_BU.getLoadModulesProxyInterface(); 
			
	   		// The blocking path checks and creates three CVs (THREE_VERIFY_CVS). The non-blocking
	   		// path uses TWO_VERIFY_CVS.
	   		if (isSU_ToBePreUpgradedAtAll(theVerifyUpgradeSequenceProxyInterface,anUpgradeLogicProxyInterface,aExtFromVers.getFromSU_LogicCompatibilityIndex(),aBlockingVerifyRequestEvent.getPreUpgradeState(),THREE_VERIFY_CVS,aBlockingVerifyRequestEvent.getOverrideForcedPreUpgrade())) { 
				   ConfigurationVersionMO_HandlerInterface aCV_MO_HandlerVerifyToExecInt_BU = 
						   ServiceFinder.getConfigurationVersionMO_HandlerInterface();
				   VerifyCVsToBeCreatedResult theResultOfVerifyNoOfCVs = aCV_MO_HandlerVerifyToExecInt_BU.verifyNumberOfCVsToBeCreated(THREE_VERIFY_CVS);
				   
				   if (theResultOfVerifyNoOfCVs.equals(VerifyCVsToBeCreatedResult.Confirmed)) {
					   // The ongoing action and the state are reset while the CVs are created, and
					   // the finally block below restores them afterwards, also when a CV call
					   // throws.
					   int theOldUpgradeActionExecuting = aBlockingVerifyRequestEvent.getUpgradePackageMo().getUpgradeActionExecuting(null);
	        		   aBlockingVerifyRequestEvent.getUpgradePackageMo().setUpgradeActionExecuting(ZERO);				   	         		  
	        		   // setStateValueNoNotification is used so the temporary state change is not
	        		   // sent out to listeners.
	        		   aBlockingVerifyRequestEvent.getUpgradePackageMo().setStateValueNoNotification(aBlockingVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null));
	        		   
	        		   // An upgrade-with-stop record is removed while the CVs are handled and
	        		   // saved again at line 360. Only a record that existed at this point is
	        		   // restored.
	        		   boolean theUpgradeWithStopExists_BU = UpgradeDB_StorageUtil.isUpgradeWithStop();
		       			if (theUpgradeWithStopExists_BU) {
		       				UpgradeDB_StorageUtil.removeUpgradeWithStop();
		       				UpgradeDB_StorageUtil.logUpgradeDB("remove UpgradeWithStop .... " + theUpgradeWithStopExists_BU);
		       			}
		       			try {
					   
					   /* Create an upgrade rollback CV and clean up install CVs and old rollback CVs. */	
					   String theOldStartableCV = aCV_MO_HandlerVerifyToExecInt_BU.getStartableCV();
					   
					   if (Trace.valid(getClass(),22)) {
							Trace.debug(getClass(),22,"upgradeRun ( int anUpgradeStage )", "Create an upgrade rollback CV.\n\tCV currently set as startable: "+theOldStartableCV);
					   }
					   		
					   String theNewUpgradeCV_BU = 
						   aCV_MO_HandlerVerifyToExecInt_BU.createUpgradeRollbackCV_AndSetStartable(aBlockingVerifyRequestEvent.upgradePackageDocumentNumber,aBlockingVerifyRequestEvent.upgradePackageDocumentRevision);
					   
        				// The new upgrade CV is passed in so that deleting the install CVs and old
        				// rollback CVs does not remove the CV that was just created.
        				aCV_MO_HandlerVerifyToExecInt_BU.deleteInstallCVsAndOldRollbackCVs(aBlockingVerifyRequestEvent.upgradePackageDocumentNumber, aBlockingVerifyRequestEvent.upgradePackageDocumentRevision, theNewUpgradeCV_BU);
        				aCV_MO_HandlerVerifyToExecInt_BU.setRollbackDataForUpgradeRollbackCV(theOldStartableCV);	        				
        				// CVs with any of these reasons are deleted for this document number and
        				// revision after the new rollback CV exists.
        				String[] theReasons = {"Ir", "Vr", "Vf", "Pb", "Pr"};
        				aCV_MO_HandlerVerifyToExecInt_BU.deleteCVsWithReasons(theReasons, aBlockingVerifyRequestEvent.upgradePackageDocumentNumber, aBlockingVerifyRequestEvent.upgradePackageDocumentRevision);
        				
		       			} finally {
		       			aBlockingVerifyRequestEvent.getUpgradePackageMo().setUpgradeActionExecuting(theOldUpgradeActionExecuting);
		       			aBlockingVerifyRequestEvent.getUpgradePackageMo().setStateValueNoNotification(9);
		       			if (theUpgradeWithStopExists_BU) {
		       				UpgradeDB_StorageUtil.saveUpgradeWithStop();
		       				UpgradeDB_StorageUtil.logUpgradeDB("save UpgradeWithStop .... " + theUpgradeWithStopExists_BU);
		       			}
		       			}

						
	     		   } else {		
	         		  // Any result other than Confirmed, NumberOfCVsExceeded or
	         		  // NoAvailableMemoryForCVs throws nothing here, and verification then
	         		  // continues without the CVs having been created.
	         		  if (theResultOfVerifyNoOfCVs.equals(VerifyCVsToBeCreatedResult.NumberOfCVsExceeded)) {
	         			  throw new MaxNoOfCVsException(EMPTY_STRING);
	         		  } else if (theResultOfVerifyNoOfCVs.equals(VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs)) {
	         			  throw new NotEnoughWithDiskSpaceForRequiredNoOfCVsException("The number of required CVs at verify upgrade are four i.e. a verify upgrade rollback CV (Ur_), a upgrade rollback CV (Rb_), a SU CV (SU_) and a final CV (Fi_) ");
	         		  } 
	     		   }
	   			 
	   		}
	        
	   		// Check if SU shall be preUpgraded first
	   		if (aBlockingVerifyRequestEvent.getExecutedStepLabel().equals(EMPTY_STRING)
				  && isSU_ToBePreUpgradedFirstOfAll(theVerifyUpgradeSequenceProxyInterface,
						anUpgradeLogicProxyInterface, aExtFromVers.getFromSU_LogicCompatibilityIndex(), aBlockingVerifyRequestEvent.getOverrideForcedPreUpgrade())) {
	        	   doExecuteVerifySequence(theVerifyUpgradeSequenceProxyInterface,anUpgradeLogicProxyInterface,aLoadModulesProxyInterface,aBlockingVerifyRequestEvent,THREE_VERIFY_CVS);		    		
			} else {
	        	  /*
	   			  * Verify the UP and UCF  
	   			  */
	        	
	        	aBlockingVerifyRequestEvent = verifyUP(aBlockingVerifyRequestEvent);
	        		
	    		  
					
			  //inform if trigger operations are part of the verify sequence
			if (isAnyTriggerPartOfSequence(theVerifyUpgradeSequenceProxyInterface)) {
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.SequenceStatus,new SequenceToBeExecutedInformationEvent(this,aBlockingVerifyRequestEvent));		    		  
				theSequenceTriggerHasBeenStarted_BU = true;
			}
 
		        	
	        	doExecuteVerifySequence(theVerifyUpgradeSequenceProxyInterface,anUpgradeLogicProxyInterface,aLoadModulesProxyInterface,aBlockingVerifyRequestEvent,THREE_VERIFY_CVS);	         	
	        	  
			}  	   		  
	         	
    		/*
    		*Fire to the progress handler that the verification of UP has finished with success.
    		*/
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyConfirmedEvent(this));	  
			   			
	     } catch (VerifyFoundUpgradeNotPossibleException anException) {
	    	/*
	   		*Fire to the progress handler that the verification of UP has finished without success.
	   		*/
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this));	  
	        return;
	    } catch (MaxNoOfCVsException anException) {
	       	 /*
	         * Signal that positive verification result could not be presented.
	         */
	    	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,
	    			new VerifyRejectedEvent(this, "Exception caught, max number of CVs will be exceeded. Info: The number of required CVs at verify upgrade are four i.e. a verify upgrade rollback CV (Ur_), a upgrade rollback CV (Rb_), a SU CV (SU_) and a final CV (Fi_)"));
	    	return;
	     } catch (NotEnoughWithDiskSpaceForRequiredNoOfCVsException anException) { 	    	 
	       	 /*
	         * Signal that positive verification result could not be presented.
	         */
	    	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,
	    			new VerifyRejectedEvent(this, "Exception caught, not enough disk space for required number of CVs. Info: The number of required CVs at verify upgrade are four i.e. a verify upgrade rollback CV (Ur_), a upgrade rollback CV (Rb_), a SU CV (SU_) and a final CV (Fi_)"));
	    	return;	    	 
	     } catch (ExecuteableOperationException ex) {
	    		/*
	    		*the execution of the verify sequence failed.
	    		*/
	    	 
	    	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, ex.getReasonTag()));
	        return;
		 } catch (UpgradeControlFileParserException ex) {	    	        	
	    	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
			 ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "UCF Parser exception:Exception info: "+ex.toString()));
		     return;
		 } catch (HandlerException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Handler exception caught. Exception info: "+ex.toString()));
		    return;
		 } catch (VerifyException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Verify exception caught. Exception info: "+ex.toString()));
		    return;
		 } catch (MO_HandlerException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
			  	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "MO_Handler exception caught. Exception info: "+ex.toString()));
		    return;
		 } catch (VerifyUpgradeException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
			  	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "VerifyUpgrade exception caught. Exception info: "+ex.toString()));
		    	return;
		 } catch (UCF_ValidationException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "UCF validation exception caught. Exception info: "+ex.toString()));
		    return;
		 } catch (InitiateException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Initiate exception caught. Exception info: "+ex.toString()));
		    return;
		 }        
		 catch (Throwable th) {
	     	 	Trace.error(getClass(),"handleBlockingVerifyRequest(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent)", "The verification of UpgradePackage has failed due to a Throwable was caught.\n\taBlockingVerifyRequestEvent: "+aBlockingVerifyRequestEvent,th);
			 /*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/	          	
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Throwable caught. Throwable info: "+th.toString()));
		    return;
		 } finally {
			 // Unlike handleVerifyRequest, this finally does not remove the parsed document
			 // object.
			 if (theSequenceTriggerHasBeenStarted_BU) {
				 /*
		    	 *Fire to the progress handler that the sequence trigger execution has finished.
		         */	 
		    	 ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.SequenceStatus,new ExecutionOfSequenceFinishedInformationEvent(this));
			 }
		 }	
		
	}
	
	
	
	/**
	 * In this method the Upgrade Package is verified.
	 * 
	 * @param aVerifyRequestEvent     the event containing the verify request input data.
	 */
	private void handleVerifyRequest(VerifyRequestEvent aVerifyRequestEvent) throws VerifyRequestException {
		
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"handleVerifyRequest(VerifyRequestEvent aVerifyRequestEvent)","aVerifyRequestEvent: "+aVerifyRequestEvent);
		}
		
		//indicates if it has been started any sequence trigger operations
	    boolean theSequenceTriggerHasBeenStarted_BU = false;
	    

	    //the reference to the object that contains the parsed UCF file
		DocumentObjectProxyInterface aUP_DocObjProxyInt_BU = null;
		
		try {
			
			/*
			 * Set the state to verifying and remember the previous state.
			 */
	 		if (aVerifyRequestEvent.getUpgradePackageMo().getStateValue() != 9) {
	 			aVerifyRequestEvent.getUpgradePackageMo().setPreviousState(aVerifyRequestEvent.getUpgradePackageMo().getStateValue());
	 			aVerifyRequestEvent.getUpgradePackageMo().setStateValue(9);
	 		}
	 		
	        
	 		//Send the verification initiated information if the first step is to be verified 
	 		if 	(aVerifyRequestEvent.getExecutedStepLabel().equals(EMPTY_STRING)) {
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,new VerificationInitiatedInformation(this));
	 		}
	 		
	        //get all main elements that should be parsed for the UP
			String[] theMainElements = {"UpgradeWindow", "UpCompatibilityIndex", "VerifySequence"
				,"UpgradeLogic","LoadModule"};
			
			//create the UP_DocumentObjectProxyInterface object
			String theUP_DocumentNumber, theUP_DocumentRevision, theUCF_Path;
			theUP_DocumentNumber = aVerifyRequestEvent.upgradePackageDocumentNumber;
			theUP_DocumentRevision = aVerifyRequestEvent.upgradePackageDocumentRevision;
			theUCF_Path = aVerifyRequestEvent.upgradePackageUCF_Path;
			
			aUP_DocObjProxyInt_BU =  
			UCF_ParserFacade.parseMainElements(theUP_DocumentNumber, theUP_DocumentRevision, theUCF_Path, theMainElements);	
			
			
			// Extend the from version information
			FromVersionHandler aFromVersionHandlerInt_BU = new FromVersionHandler();			
			 
			
		    //upgrade compatibility index
			String theUP_CompatibilityIndex = aUP_DocObjProxyInt_BU.getUP_CompatibilityIndexProxyInterface().getIndex();
			if (theUP_CompatibilityIndex == null) {
				theUP_CompatibilityIndex = EMPTY_STRING;
			}
			
			FromVersionExtendedInformation aExtFromVers = 
				aFromVersionHandlerInt_BU.getExtendedFromVersion
					(theUP_DocumentNumber, theUP_DocumentRevision, theUP_CompatibilityIndex, aUP_DocObjProxyInt_BU.isDeltaUP(), aVerifyRequestEvent.getSU_LogicCompatibilityIndex(),aUP_DocObjProxyInt_BU);				
		
			
			/* 1. Fetch the verify sequence from the stored UCF file */			
			
			VerifySequenceProxyInterface theVerifyUpgradeSequenceProxyInterface = null;
			
			// When the previous state is 1, the sequence is selected by document number, revision
			// and the event's compatibility index. In every other state it is selected from the
			// extended from-version and the delta flag.
			if (aVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null) == 1) {		
				theVerifyUpgradeSequenceProxyInterface = 
					aUP_DocObjProxyInt_BU.getVerifySequenceProxyInterface(theUP_DocumentNumber, theUP_DocumentRevision, aVerifyRequestEvent.upCompatibilityIndex);		
			} else {
				theVerifyUpgradeSequenceProxyInterface = 	
					aUP_DocObjProxyInt_BU.getVerifySequenceProxyInterface(aExtFromVers,aUP_DocObjProxyInt_BU.isDeltaUP());
			}
	
			/* 2. Fetch the upgrade logic and load modules from the stored UCF file */   
	    
			UpgradeLogicProxyInterface anUpgradeLogicProxyInterface =  
	       		   aUP_DocObjProxyInt_BU.getUpgradeLogicProxyInterface();
		
			LoadModulesProxyInterface aLoadModulesProxyInterface =  
		 		   aUP_DocObjProxyInt_BU.getLoadModulesProxyInterface();
			
	   		// The non-blocking path reserves two CVs. The exception message at line 614 names
	   		// them.
	   		if (isSU_ToBePreUpgradedAtAll(theVerifyUpgradeSequenceProxyInterface,anUpgradeLogicProxyInterface,aExtFromVers.getFromSU_LogicCompatibilityIndex(),
					   aVerifyRequestEvent.getPreUpgradeState(),TWO_VERIFY_CVS,aVerifyRequestEvent.getOverrideForcedPreUpgrade())) {
	     		   /* The pre upgrade needs some CVs to be created, verify that there is room for them */ 
				   ConfigurationVersionMO_HandlerInterface aCV_MO_HandlerVerifyToExecInt_BU = 
						   ServiceFinder.getConfigurationVersionMO_HandlerInterface();
				   
				   VerifyCVsToBeCreatedResult theResultOfVerifyNoOfCVs = 
					   aCV_MO_HandlerVerifyToExecInt_BU.verifyNumberOfCVsToBeCreated(TWO_VERIFY_CVS);			   		   
	     		   
	     		   if (theResultOfVerifyNoOfCVs.equals(VerifyCVsToBeCreatedResult.Confirmed)) {
	        		   // The previous state is shown temporarily, without notification, while the
	        		   // verify rollback CV is created. Line 603 puts 9 back.
	        		   aVerifyRequestEvent.getUpgradePackageMo().setStateValueNoNotification(aVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null));
					   
					   String theVerifyCV_ID_BU = 
					   aCV_MO_HandlerVerifyToExecInt_BU.createVerifyRollbackCV_AndSetStartable(aVerifyRequestEvent.upgradePackageDocumentNumber,aVerifyRequestEvent.upgradePackageDocumentRevision);
					   
					    // Earlier CVs with reason "Vr" are deleted, except the one just created,
					    // so that only one such CV is kept for this package.
					    aCV_MO_HandlerVerifyToExecInt_BU.deleteCVsWithReason("Vr", aVerifyRequestEvent.upgradePackageDocumentNumber, aVerifyRequestEvent.upgradePackageDocumentRevision,theVerifyCV_ID_BU);
					   
					   aVerifyRequestEvent.getUpgradePackageMo().setStateValueNoNotification(9);
	     		   } else {
	     			  /*
	   	       		   *Info to progress handler that verification finished with failure.
	   	       		   */
	   	       		  
	   	       		  ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,new VerificationFailedInformation(this));
	   	       		  
	         		  if (theResultOfVerifyNoOfCVs.equals(VerifyCVsToBeCreatedResult.NumberOfCVsExceeded)) {
	         			  throw new MaxNoOfCVsException(EMPTY_STRING);
	         		  } else if (theResultOfVerifyNoOfCVs.equals(VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs)) {
	         			  throw new NotEnoughWithDiskSpaceForRequiredNoOfCVsException("The number of required CVs at action verify are two i.e. an verify rollback CV (Vr_) and a final CV (Vf_)");
	         		  } 
	     		   }
	   			 
	   		}
			
	   		// Check if SU shall be preUpgraded first
	   		if (aVerifyRequestEvent.getExecutedStepLabel().equals(EMPTY_STRING)
				  && isSU_ToBePreUpgradedFirstOfAll(theVerifyUpgradeSequenceProxyInterface,
						anUpgradeLogicProxyInterface, aExtFromVers.getFromSU_LogicCompatibilityIndex(),aVerifyRequestEvent.getOverrideForcedPreUpgrade())) {
	        	   // Phase 1 is passed here, whereas the blocking path passes THREE_VERIFY_CVS.
	        	   // With phase 1, doExecuteVerifySequence also fires the ProgressTotal event.
	        	   doExecuteVerifySequence(theVerifyUpgradeSequenceProxyInterface,anUpgradeLogicProxyInterface,aLoadModulesProxyInterface,aVerifyRequestEvent,1);		    		
			} else {
	        	  /*
	   			  * Verify the UP and UCF  
	   			  */
	        	
	        	aVerifyRequestEvent = verifyUP(aVerifyRequestEvent);
	        	        		
	    		// A delta UP verified from previous state 0 or 6 still needs its UCF merged. The
	    		// merge must come after verifyUP, because it reads the requested type that
	    		// verifyUP may set.
	    		if (aVerifyRequestEvent.getRequestedTypeOfUP().isDelta() 
	    			&& (aVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null) == 0 || aVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null) == 6)) {
		    		/*
		    		 * The UCF of a delta Upgrade Package has to be merged before it is verified.
		    		 */
		    		UpgradePackageControlFileTransformer aUpgradePackageControlFileTransformerInt = new UpgradePackageControlFileTransformer();
		    		
					if (Trace.valid(getClass(),22)) {
						Trace.debug(getClass(),22,"handleVerifyRequest(VerifyRequestEvent aVerifyRequestEvent)","Action verify is executed on a delta UP before it has been installed, merge of UCF needed.");
					}
		    		aUpgradePackageControlFileTransformerInt.handleDeltaUCF_AtVerify
						(aVerifyRequestEvent.getUpgradePackageMo(),
							aVerifyRequestEvent.upgradePackageOriginalUCF_Path, 
							aVerifyRequestEvent.upgradePackageUCF_Path,
							aVerifyRequestEvent.upgradePackageDocumentNumber,
							aVerifyRequestEvent.upgradePackageDocumentRevision,
							aVerifyRequestEvent.getRequestedTypeOfUP(),
							aVerifyRequestEvent.getFTP_ServerInformation().ftpServerUCF_Path);		    		
		    		
		    		//Refetch the verify sequence and the upgrade logic after the merge
		    		theVerifyUpgradeSequenceProxyInterface = aUP_DocObjProxyInt_BU.getVerifySequenceProxyInterface(aExtFromVers,aUP_DocObjProxyInt_BU.isDeltaUP());
		    		anUpgradeLogicProxyInterface =  aUP_DocObjProxyInt_BU.getUpgradeLogicProxyInterface();			    			
	    		} 
	    		  
					
			  //inform if trigger operations are part of the verify sequence
			if (isAnyTriggerPartOfSequence(theVerifyUpgradeSequenceProxyInterface)) {
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.SequenceStatus,new SequenceToBeExecutedInformationEvent(this,aVerifyRequestEvent));		    		  
				theSequenceTriggerHasBeenStarted_BU = true;
			}
 
		        	
	        	doExecuteVerifySequence(theVerifyUpgradeSequenceProxyInterface,anUpgradeLogicProxyInterface,aLoadModulesProxyInterface,aVerifyRequestEvent,1);	         	
	        	  
			}  	   		  
	         	
	    	// The final CV is created only when a pre-upgrade was actually executed during this
	    	// verification.
	    	if (aVerifyRequestEvent.getPreUpgradeExecuted()) {	         		
	    		// A not installed UP whose LMs were installed in the verify step is set as installed
	    		if (aVerifyRequestEvent.getUpgradePackageMo().isLMsInstalledInVerifyStep(null) 
	    			&& aVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null) == 0) {
	    			aVerifyRequestEvent.getUpgradePackageMo().setStateValueNoNotification(6);
	    		} else {
	    			aVerifyRequestEvent.getUpgradePackageMo().setStateValueNoNotification(aVerifyRequestEvent.getUpgradePackageMo().getPreviousState(null));
	    		}
	         		
	    		// Create a verify final CV and set it as startable
	    		ConfigurationVersionMO_HandlerInterface theConfigurationVersionMO_HandlerInterface_BU = 
					ServiceFinder.getConfigurationVersionMO_HandlerInterface();
				// The verify final CV is created while the MO shows the state set just above. Line
				// 682 then restores 9.
				theConfigurationVersionMO_HandlerInterface_BU.createVerifyFinalCV_AndSetStartable(aVerifyRequestEvent.upgradePackageDocumentNumber,aVerifyRequestEvent.upgradePackageDocumentRevision);

				aVerifyRequestEvent.getUpgradePackageMo().setStateValueNoNotification(9);	         		
	    	} 
	         	
    		/*
    		*Fire to the progress handler that the verification of UP has finished with success.
    		*/
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyConfirmedEvent(this));	  
			
	
			   			
	     } catch (VerifyFoundUpgradeNotPossibleException anException) {
	    	/*
	   		*Fire to the progress handler that the verification of UP has finished without success.
	   		*/
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this));	  
	        return;
	    } catch (MaxNoOfCVsException anException) {
	       	 /*
	         * Signal that positive verification result could not be presented.
	         */
	    	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,
	    			new VerifyRejectedEvent(this, "Exception caught, max number of CVs will be exceeded. Info: The number of required CVs at action verify are two i.e. an verify rollback CV (Vr_) and a final CV (Vf_)"));
	    	return;
	     } catch (NotEnoughWithDiskSpaceForRequiredNoOfCVsException anException) { 	    	 
	       	 /*
	         * Signal that positive verification result could not be presented.
	         */
	    	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,
	    			new VerifyRejectedEvent(this, "Exception caught, not enough disk space for required number of CVs. Info: The number of required CVs at action verify are two i.e. an verify rollback CV (Vr_) and a final CV (Vf_)"));
	    	return;	    	 
	     } catch (ExecuteableOperationException ex) {
	    		/*
	    		*the execution of the verify sequence failed.
	    		*/
	    	 
	    	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, ex.getReasonTag()));
	        return;
		 } catch (UpgradeControlFileParserException ex) {	    	        	
	    	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
			 ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "UCF Parser exception:Exception info: "+ex.toString()));
		     return;
		 } catch (HandlerException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Handler exception caught. Exception info: "+ex.toString()));
		    return;
		 } catch (VerifyException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Verify exception caught. Exception info: "+ex.toString()));
		    return;
		 } catch (MO_HandlerException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
			  	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "MO_Handler exception caught. Exception info: "+ex.toString()));
		    return;
		 } catch (VerifyUpgradeException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
			  	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "VerifyUpgrade exception caught. Exception info: "+ex.toString()));
		    	return;
		 } catch (UCF_ValidationException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "UCF validation exception caught. Exception info: "+ex.toString()));
		    return;
		 } catch (InitiateException ex) {
	     	 	/*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Initiate exception caught. Exception info: "+ex.toString()));
		    return;
		 }
		 
		 catch (Throwable th) {
	     	 	Trace.error(getClass(),"handleVerifyRequest(VerifyRequestEvent aVerifyRequestEvent)", "The verification of UpgradePackage has failed due to a Throwable was caught.\n\taBlockingVerifyRequestEvent: "+aVerifyRequestEvent,th);
			 /*
	     		*Fire to the progress handler that the verification of UP has finished
	     		*without success for unexpected reasons.
	     		*/	          	
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.VerifyResult,new VerifyRejectedEvent(this, "Throwable caught. Throwable info: "+th.toString()));
		    return;
		 } finally {
			 // The parsed document object is always released, on success and on every failure. A
			 // null proxy reaches this call when parsing itself failed.
			 UCF_ParserFacade.removeDocumentObjectForUpgradePackage(aUP_DocObjProxyInt_BU);			 
			 if (theSequenceTriggerHasBeenStarted_BU) {
				 /*
		    	 *Fire to the progress handler that the sequence trigger execution has finished.
		         */	 
		    	 ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.SequenceStatus,new ExecutionOfSequenceFinishedInformationEvent(this));
			 }
		 }	
		
	}
	
	
	
	
	private void doExecuteVerifySequence(VerifySequenceProxyInterface anVerifySequenceProxyInterface, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface,
			 LoadModulesProxyInterface aLoadModulesProxyInterface, VerifyRequestEvent aVerifyRequestEvent, int anExecutingPhase) throws VerifyUpgradeException, ExecuteableOperationException {
		
    	if (Trace.valid(getClass(),20)) {
    		Trace.debug(getClass(),20,"doExecuteVerifySequence(VerifySequenceProxyInterface anVerifySequenceProxyInterface, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, LoadModulesProxyInterface aLoadModulesProxyInterface, VerifyRequestEvent aVerifyRequestEvent, int anExecutingPhase)","aVerifySequenceProxyInterface "+anVerifySequenceProxyInterface+"\n\tanUpgradeLogicProxyInterface: "+anUpgradeLogicProxyInterface+"\n\taLoadModulesProxyInterface: "+
    				aLoadModulesProxyInterface+"\n\taVerifyRequestEvent: "+aVerifyRequestEvent+"\n\tanExecutingPhase: "+anExecutingPhase);
		}
    	
		
    	try {
    			
            // The placeholders are only for the log line. With a null sequence the handler is
            // still built and the loop runs as its hasNext allows.
            String theVerifyUpgradeSequenceLabel = "None (No sequence defined)";
            String theVerifyUpgradeSequenceValues = "None (No sequence defined)";
            if (anVerifySequenceProxyInterface != null) {
                theVerifyUpgradeSequenceLabel = anVerifySequenceProxyInterface.getLabel();
                theVerifyUpgradeSequenceValues = anVerifySequenceProxyInterface.getAllCaseValues().toString();
            }
            Trace.log1(getClass(),"doExecuteVerifySequence(VerifySequenceProxyInterface anVerifySequenceProxyInterface, UpgradeLogicProxyInterface" + 
            		"anUpgradeLogicProxyInterface, UP_InstallRequestEvent anUP_InstallRequestEvent, int anExecutingPhase)","Starts to execute the verify sequence operations.\n\tLabel: "+theVerifyUpgradeSequenceLabel+"\n\tAll case values: "+theVerifyUpgradeSequenceValues);

			
    		VerifySequenceHandler aVerifyUpgradeSequenceHandlerInt_BU = new VerifySequenceHandler(anVerifySequenceProxyInterface,anUpgradeLogicProxyInterface,aLoadModulesProxyInterface,aVerifyRequestEvent,anExecutingPhase);
    		
    		if (aVerifyRequestEvent.getExecutedStepLabel().equals(EMPTY_STRING)) {
	    		// The total step count is announced only outside phase THREE_VERIFY_CVS, and only
	    		// on a fresh start.
	    		if (anExecutingPhase != THREE_VERIFY_CVS) {
	    		  ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressTotal,new ProgressTotalEvent(this,aVerifyUpgradeSequenceHandlerInt_BU.getTotaNumberOfStepsInSequence()));		    		  
	    		}
	    		ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.OngoingActionID,new OngoingActionID_Information(this,aVerifyRequestEvent.getActionID()));
	    	} else {
	    		//Load the load modules in the dynamic class path when resuming an execution.
	    		DynamicClassLoaderCentral anInstance = DynamicClassLoaderCentral.getInstance();
				anInstance.loadLoadModulesInDynClassPath(aVerifyRequestEvent.getUpgradePackageMo());
	    	}
	    	
	    	//the current progress count
		  	int theCurrentProgressCount = aVerifyRequestEvent.getProgressCount();
		  	
		  		
		  	
		    //the verify step operation
		  	ExecuteableStepOperationInterface aExecuteableStepOperationInt_BU = null;
		    // The handler is positioned after the executed step label, so hasNext/next continue
		    // from that step on resume. An empty label starts from the first step.
		    aVerifyUpgradeSequenceHandlerInt_BU.setExectedStepLabel(aVerifyRequestEvent.getExecutedStepLabel());
		
		    while (aVerifyUpgradeSequenceHandlerInt_BU.hasNext()) {
		    	  		  	  
		  		// The current operation is still null on the first pass, which is how
		  		// logVerifySequenceInfo detects the very first step.
		  		logVerifySequenceInfo(aExecuteableStepOperationInt_BU,anVerifySequenceProxyInterface,aVerifyRequestEvent.getExecutedStepLabel());
		    	
		  		aExecuteableStepOperationInt_BU = aVerifyUpgradeSequenceHandlerInt_BU.nextExecuteableStepOperation();
		  		
		  		/*
	    		 *Fire the current progress count to the progress handler.
	    		 */
	    		ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.CurrentProgressCount,new CurrentProgressCount(this,++theCurrentProgressCount));
		    	
		    	if (anVerifySequenceProxyInterface != null) {
		    		  /*
		    		  *Fire to the progress handler telling which step is about to be executed.
		    		  */
		    		 ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.StepLabel,new StepLabelEvent(this,aExecuteableStepOperationInt_BU.getStepLabel(),ValueAVC_Property.ValueAndAVC));  	
		    	}

		    	// An ExecuteableOperationException from a step ends the loop and is re-thrown by
		    	// the catch below, so no later step runs.
		    	aExecuteableStepOperationInt_BU.executeOp();
		    }
		    
		    
		   /*
		    * Fire to the progress handler that the verification of UP has finished.
		    */
     	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,new VerificationFinishedInformation(this));
    	} catch (ExecuteableOperationException ex) {
    		if (Trace.valid(getClass(),22)) {
    			Trace.debug(getClass(),22,"doExecuteVerifySequence(VerifySequenceProxyInterface aVerifySequenceProxyInterface, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, LoadModulesProxyInterface aLoadModulesProxyInterface, VerifyRequestEvent aVerifyRequestEvent, int anExecutingPhase)","ExecuteableOperationException caught: "+ex.toString());
    		}
    		
    		/*
    		 * Fire to the progress handler that the verification of UP has finished.
    		 */
     	 ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,new VerificationFinishedInformation(this));
			throw ex;	
		 } catch (Throwable th) {
			Trace.error(getClass(),"doExecuteVerifySequence(VerifySequenceProxyInterface aVerifySequenceProxyInterface, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, LoadModulesProxyInterface aLoadModulesProxyInterface, VerifyRequestEvent aVerifyRequestEvent, int anExecutingPhase)","aVerifySequenceProxyInterface: "+anVerifySequenceProxyInterface+"\n\tThrowable caught.",th);
				/*
	    		 * Fire to the progress handler that the verification of UP has failed.
	    		 */
	    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,new VerificationFailedInformation(this));
	    // Any other throwable, including Errors, is re-thrown as VerifyUpgradeException, one of
	    // the two exception types callers of this method handle.
	    throw new VerifyUpgradeException(th.toString());
		} finally {					
		
			// Unloading is guarded separately so that a failure here does not stop the CRL and
			// certificate unload below.
			try {
				DynamicClassLoaderCentral anInstance = DynamicClassLoaderCentral.getInstance();
				anInstance.unloadAllLoadModules(aVerifyRequestEvent.getUpgradePackageMo());
			} catch (Throwable e) {
				Trace.error(getClass(),"doExecuteVerifySequence(VerifySequenceProxyInterface aVerifySequenceProxyInterface, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, LoadModulesProxyInterface aLoadModulesProxyInterface, VerifyRequestEvent aVerifyRequestEvent, int anExecutingPhase)","Throwable caught when trying to unload any dynamic loaded classes",e);
			}		
	    	
		    //Unload of CRLs and certificates included in the Upgrade Package
			UpgradePackageMoImpl aUpgradePackageMoImpl = aVerifyRequestEvent.getUpgradePackageMo();
		    CrlAndCertificateUnloader aCrlAndCertificateUnloaderInt = new CrlAndCertificateUnloader();
		     
		    // CRLs and certificates are unloaded on every exit path, success or failure.
		    aCrlAndCertificateUnloaderInt.unloadCrlsAndCertificatesForToState(aUpgradePackageMoImpl);
	    	
		}		
	}
	
	
	
	
	
	/**
	 * Returns the checksum errors as ChecksumErrorLoadModuleContainer entries. Load modules that
	 * pass are recorded in the verification timer so a later check can build on them.
	 */
	public Vector healthCheckVerifyLoadModulesChecksum(VerifyRequestEvent aVerifyRequestEvent, String anUP_DocumentNumber, String anUP_DocumentRevision) throws VerifyChecksumException {
		
    	if (Trace.valid(getClass(),20)) {
    		Trace.debug(getClass(),20,"healthCheckVerifyLoadModulesChecksum(VerifyRequestEvent aVerifyRequestEvent,String anUP_DocumentNumber, String anUP_DocumentRevision)","aVerifyRequestEvent: "+aVerifyRequestEvent);
		}
    	
        //the reference to the object that contains the parsed UCF file
		DocumentObjectProxyInterface aUP_DocObjProxyInt_BU = null;

    	try {
			/* 1. Fetch the load module element from the stored UCF file */ 
			try {
				//create the UP_DocumentObjectProxyInterface object with only the load module element parsed
				aUP_DocObjProxyInt_BU = UCF_ParserFacade.parseMainElement(aVerifyRequestEvent.upgradePackageDocumentNumber, aVerifyRequestEvent.upgradePackageDocumentRevision, aVerifyRequestEvent.upgradePackageUCF_Path, "LoadModule");
						
				
				LoadModulesProxyInterface aLoadModulesProxyInterface =  
		     		   aUP_DocObjProxyInt_BU.getLoadModulesProxyInterface();
				
				ProductNumbersAndRevisions theLoadModulesFromUCF = aLoadModulesProxyInterface.getProductNumberAndRevisionOfLoadModules();	 
				
				Vector theLoadModulesToBeCheckumControlledAtVerify = null; 
				
				// For HW-sensitive UPs, only installed LMs that are required for this hardware are
				// checked. Otherwise every LM listed in the UCF is checked.
				if (aVerifyRequestEvent.installedTypeOfUP.isHW_Sensitive()) {
					//For HW sensitive UPs only the installed LMs required for this HW are checksum controlled.
					theLoadModulesToBeCheckumControlledAtVerify = this.getInstalledLoadModules(aLoadModulesProxyInterface.getProductNumberAndRevisionWithSignedInfoOfLoadModules()
							, new HW_SensitiveAdapter().getRequiredLoadModules(new File(aVerifyRequestEvent.upgradePackageUCF_Path), aVerifyRequestEvent.upgradePackageDocumentNumber, aVerifyRequestEvent.upgradePackageDocumentRevision, aVerifyRequestEvent.installedTypeOfUP.isDelta()));
					
					
					if (Trace.valid(getClass(),22)) {
						Trace.debug(getClass(),22,"healthCheckVerifyLoadModulesChecksum(VerifyRequestEvent aVerifyRequestEvent,String anUP_DocumentNumber, String anUP_DocumentRevision)","HW Sensitive UP.\n\tThe number of LMs to be checkum controlled: "
																				+theLoadModulesToBeCheckumControlledAtVerify.size()+"\n\tThe LMs to be checksum cotrolled: "+theLoadModulesToBeCheckumControlledAtVerify
																				+"\n\tThe LMs defined in the UCF: "+theLoadModulesFromUCF + "\n\tThe number of LMs defined in the UCF: "+theLoadModulesFromUCF.getElements().size());
					}
					
					
				} else {	
					theLoadModulesToBeCheckumControlledAtVerify = theLoadModulesFromUCF.getElements();
					
					if (Trace.valid(getClass(),22)) {
						Trace.debug(getClass(),22,"healthCheckVerifyLoadModulesChecksum(VerifyRequestEvent aVerifyRequestEvent,String anUP_DocumentNumber, String anUP_DocumentRevision)","Not HW Sensitive UP.\n\tThe LMs defined in the UCF: "+theLoadModulesFromUCF + "\n\tThe number of LMs defined in the UCF: "+theLoadModulesFromUCF.getElements().size());
					}					
				}
				
	
	    		ChecksumHandler anChecksumHandler = new ChecksumHandler();
	     
		    	/*
		    	 * Check if a Verification Timer instance exists for the Upgrade Package. The load modules that have been checksum
		    	 * controlled are stored in the Verification Timer.
		    	 */
		    	if (anUP_DocumentNumber == null && anUP_DocumentRevision == null) {
		    		//No Verification Timer is used without document number and revision.
		    		return anChecksumHandler.checksumLoadModules
						(aUP_DocObjProxyInt_BU,theLoadModulesToBeCheckumControlledAtVerify,aVerifyRequestEvent);
		    	}
		    	
		    	VerificationTimer aVerificationTimer = VerificationTimerController.instance().getVerificationTimer(anUP_DocumentNumber, anUP_DocumentRevision);
		    	Vector theChecksumErrorResult = null;
		    	// An existing timer with recorded LMs is passed to the handler together with its
		    	// already-checksummed list.
		    	if (aVerificationTimer != null && (aVerificationTimer.getLoadModulesThatHaveBeenChecksumed().size() > 0)) {	    		
		     
		    		theChecksumErrorResult = anChecksumHandler.checksumLoadModules
		    											(aUP_DocObjProxyInt_BU,theLoadModulesToBeCheckumControlledAtVerify,aVerificationTimer.getLoadModulesThatHaveBeenChecksumed(),aVerifyRequestEvent);	    		    		
		    		// Failed LMs are removed from the list by their product number and revision,
		    		// so the timer stores only LMs that passed.
		    		Collection aCollectionInt_BU = new LinkedList();
		    		if (!theChecksumErrorResult.isEmpty()) {
		    			for (int i_aTemp = 0; i_aTemp < theChecksumErrorResult.size(); i_aTemp++) {
		    				aCollectionInt_BU.add(((ChecksumErrorLoadModuleContainer)theChecksumErrorResult.get(i_aTemp)).getProductNumberAndRevision());
		    			}	    			
		    		}	    		
		    		// The list passed to the timer is the same Vector that was checked, now
		    		// without the failed entries.
		    		theLoadModulesToBeCheckumControlledAtVerify.removeAll(aCollectionInt_BU);
		    		aVerificationTimer.setLoadModulesThatHaveBeenChecksumed(theLoadModulesToBeCheckumControlledAtVerify);
		    	} else {
		      	    theChecksumErrorResult = anChecksumHandler.checksumLoadModules(aUP_DocObjProxyInt_BU,theLoadModulesToBeCheckumControlledAtVerify,aVerifyRequestEvent);
		    	    
		    	    Collection aCollectionInt_BU = new LinkedList();
		    		if (!theChecksumErrorResult.isEmpty()) {
		    			for (int i_aTemp = 0; i_aTemp < theChecksumErrorResult.size(); i_aTemp++) {
		    				aCollectionInt_BU.add(((ChecksumErrorLoadModuleContainer)theChecksumErrorResult.get(i_aTemp)).getProductNumberAndRevision());
		    			}	    			
		    		}
	    			theLoadModulesToBeCheckumControlledAtVerify.removeAll(aCollectionInt_BU);
	    		    // When no timer with recorded LMs exists, passing LMs are handed over to
	    		    // prepare a new verification timer.
	    		    VerificationTimerController.instance().prepareToStartVerificationTimerDuringVerifyUpgrade(anUP_DocumentNumber, anUP_DocumentRevision, theLoadModulesToBeCheckumControlledAtVerify);
	    		} 
		    	
		    	return theChecksumErrorResult;

			} catch (LoadModuleMO_HandlerException anException) {
				// Every failure is converted to VerifyChecksumException, the only exception this
				// method declares.
				throw new VerifyChecksumException(anException.toString());
			} catch (UpgradeControlFileParserException anException) {
				if (Trace.valid(getClass(),22)) {
					Trace.debug(getClass(),22,"healthCheckVerifyLoadModulesChecksum(VerifyRequestEvent aVerifyRequestEvent,String anUP_DocumentNumber, String anUP_DocumentRevision)","An UpgradeControlFileParserException was caught while parsing the load modules in the UCF."+
						  	 "aVerifyRequestEvent: "+aVerifyRequestEvent+"\n\tUpgradeControlFileParserException reason: "+anException.toString());
				}
				throw new VerifyChecksumException("An UpgradeControlFileParserException was caught while parsing the load modules in the UCF."+
					  	 "\n\taVerifyRequestEvent: "+aVerifyRequestEvent+"\n\tUpgradeControlFileParserException reason: "+anException.toString());	
			} catch (MoAccessException anException) {
				if (Trace.valid(getClass(),22)) {
					Trace.debug(getClass(),22,"healthCheckVerifyLoadModulesChecksum(VerifyRequestEvent aVerifyRequestEvent,String anUP_DocumentNumber, String anUP_DocumentRevision)","A MoAccessException was caught while parsing the load modules in the UCF."+
							  	 "aVerifyRequestEvent: "+aVerifyRequestEvent+"\n\tMoAccessException reason: "+anException.toString());
				}
				throw new VerifyChecksumException("A MoAccessException was caught while parsing the load modules in the UCF."+
					  	 "aVerifyRequestEvent: "+aVerifyRequestEvent+"\n\ttMoAccessException reason: "+anException.toString());	
			} catch (Throwable th) {
				Trace.error(getClass(),"healthCheckVerifyLoadModulesChecksum(VerifyRequestEvent aVerifyRequestEvent,String anUP_DocumentNumber, String anUP_DocumentRevision)","Throwable caught.",th);
				throw new VerifyChecksumException("An Exception was caught while parsing the load modules in the UCF."+
					  	 "aVerifyRequestEvent: "+aVerifyRequestEvent+"\n\ttMoAccessException reason: "+th.toString());	
			}

			
		}
		finally { 
			/*
    		 *Always remove the document object when the check is completed.
    		 */
    		UCF_ParserFacade.removeDocumentObjectForUpgradePackage(aUP_DocObjProxyInt_BU);
    	}
		
	}

	/**
	 * The installed LMs are delegated to the load module MO handler. This method only adds the
	 * trace.
	 */
	private Vector getInstalledLoadModules(ProductNumbersAndRevisions numbersRevisionsInUcf,
            Collection requiredLoadModulesFromUcf) throws LoadModuleMO_HandlerException {

    	if (Trace.valid(getClass(),20)) {
    		Trace.debug(getClass(),20,"getInstalledLoadModules(ProductNumbersAndRevisions aLoadModulesProductNumbersAndRevisions)","aLoadModulesProductNumbersAndRevisions: "+numbersRevisionsInUcf);
		}
    	
    	return ServiceFinder.getLoadModuleMO_HandlerInterface().getInstalledLoadModules(numbersRevisionsInUcf, requiredLoadModulesFromUcf);
	}



	/**
	 * This method determines if a pre upgrade of the SU is required in the verify sequence.
	 * The first step is checked first; if it does not require a pre upgrade, the first
	 * following pre upgrade SU step of the sequence is checked.
	 * A pre upgrade is not required if the SU LMs are already in the class path.
	 * 
	 * @throws VerifyException                  when problem to determine if SU to be preUpgraded occurs.
	 *
	 */	
	private boolean isSU_ToBePreUpgradedAtAll(VerifySequenceProxyInterface anVerifySequenceProxyInterface,
											  						   	   UpgradeLogicProxyInterface anUpgradeLogicProxyInterface,
											  						   	   int aFromSU_LogicCompatibilityIndex,
																   	   int aPreUpgradeState, int anExecutingPhase,
																   	   boolean anOverrideForcedPreUpgrade) throws VerifyException {
		
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"isSU_ToBePreUpgradedAtAll(VerifySequenceProxyInterface aVerifySequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface," +
 			  		" int aFromSU_LogicCompatibilityIndex, int aPreUpgradeState, int anExecutingPhase, boolean anOverrideForcedPreUpgrade)",
 			  "aVerifySequenceProxyInterface: "+anVerifySequenceProxyInterface+"\n\taToUpgradeLogicProxyInterface: "+anUpgradeLogicProxyInterface+"\n\taFromSU_LogicCompatibilityIndex: "+aFromSU_LogicCompatibilityIndex
			  +"\n\taPreUpgradeState: "+aPreUpgradeState+"\n\tanExecutingPhase: "+ anExecutingPhase +"\n\tanOverrideForcedPreUpgrade: "+anOverrideForcedPreUpgrade);
		}
		
		try {
		    boolean theIsPreUpgradeOfSU_Required = false;

		    // There is no pre-upgrade when the sequence is null, when the pre-upgrade state is 2,
		    // or when the from SU logic index is -1.
		    if (anVerifySequenceProxyInterface != null && aPreUpgradeState != 2 &&
		    		aFromSU_LogicCompatibilityIndex != -1) {
	
		    		// The first step is checked first. This assumes a non-null sequence has at
		    		// least one step.
		    		VerifyStepInterface aVerifyStepInt_BU = anVerifySequenceProxyInterface.getFirstStep();
		    		OperationInterface anOperationInt_BU = aVerifyStepInt_BU.getOperation();

		    		FromVersionHandler aFromVersionHandlerInt_BU = new FromVersionHandler();	
		    		
		    		if (anOperationInt_BU instanceof PreUpgradeSuInterface) {
		    			PreUpgradeSuInterface anPreUpgradeSuInterfaceInt_BU = (PreUpgradeSuInterface)anOperationInt_BU;
		    			theIsPreUpgradeOfSU_Required = 
		    				aFromVersionHandlerInt_BU.isPreUpgradeSuRequired(aFromSU_LogicCompatibilityIndex, anExecutingPhase, 
		    																			 anUpgradeLogicProxyInterface.getCompatibilityIndex(),
		    																			 anPreUpgradeSuInterfaceInt_BU.getPhase(), 
		    																			 anPreUpgradeSuInterfaceInt_BU.isForcedPreUpgrade(),
		    																			 anOverrideForcedPreUpgrade);
		    			
		    			
		    			if (theIsPreUpgradeOfSU_Required) {
		    				// A required pre-upgrade is cancelled when all SU LMs of the upgrade
		    				// logic are already in the administration class path.
		    				if (isSU_LMsInClassPath(anUpgradeLogicProxyInterface)) {
		    					theIsPreUpgradeOfSU_Required = false;
		    				}
		    			} 	    			
		    		} 
		    		
		    		if (!theIsPreUpgradeOfSU_Required) {
		    			// The loop starts at 1 because the first step was checked above. It walks
		    			// the steps by label and stops at the first PreUpgradeSu step, whatever
		    			// that step's result is.
		    			for (int i_aTemp=1; i_aTemp<anVerifySequenceProxyInterface.getNumberOfSteps(); i_aTemp++) {
		    				aVerifyStepInt_BU = anVerifySequenceProxyInterface.getNextStep(aVerifyStepInt_BU.getLabel());
		    				// A null next step is skipped, but the loop keeps running for the full
		    				// step count.
		    				if (aVerifyStepInt_BU != null) {
			    				anOperationInt_BU = aVerifyStepInt_BU.getOperation();
			    	    		
			    	    		if (anOperationInt_BU instanceof PreUpgradeSuInterface) {
			    	    			PreUpgradeSuInterface anPreUpgradeSuInterfaceInt_BU = (PreUpgradeSuInterface)anOperationInt_BU;
			    	    			theIsPreUpgradeOfSU_Required = 
			    	    				aFromVersionHandlerInt_BU.isPreUpgradeSuRequired(aFromSU_LogicCompatibilityIndex, anExecutingPhase, 
			    	    																			 anUpgradeLogicProxyInterface.getCompatibilityIndex(),
			    	    																			 anPreUpgradeSuInterfaceInt_BU.getPhase(), 
			    	    																			 anPreUpgradeSuInterfaceInt_BU.isForcedPreUpgrade(),
			    	    																			 anOverrideForcedPreUpgrade);
					    			if (theIsPreUpgradeOfSU_Required) {
					    				if (isSU_LMsInClassPath(anUpgradeLogicProxyInterface)) {
					    					theIsPreUpgradeOfSU_Required = false;
					    				}
					    			} 	     			
			    	    			
			    	    			break;
			    	    		} 
		    				}	    				
		    			}	
		    		}	    			 	    	    		
		    	}
		    
		    if (Trace.valid(getClass(),20)) {
		    	Trace.debug(getClass(),20,"isSU_ToBePreUpgradedAtAll(VerifySequenceProxyInterface aVerifySequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface," +
		    		" int aFromSU_LogicCompatibilityIndex, int aPreUpgradeState, boolean anOverrideForcedPreUpgrade)",
		    		"RETURNS - theIsPreUpgradeOfSU_Required: "+theIsPreUpgradeOfSU_Required);
		    }
		    
		    return theIsPreUpgradeOfSU_Required;
		    
		 } catch (Throwable th) {
		   	Trace.error(getClass(),"isSU_ToBePreUpgradedAtAll(VerifySequenceProxyInterface aVerifySequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface," +
		    		" int aFromSU_LogicCompatibilityIndex, int aPreUpgradeState, boolean anOverrideForcedPreUpgrade)",
		    		"aVerifySequenceProxyInterface: "+anVerifySequenceProxyInterface+"\n\taSU_LogicCompatibilityIndex: "+aFromSU_LogicCompatibilityIndex+
		    		"\n\tThrowable caught",th);
		    throw new VerifyException(th.toString());
		 }
	}
	
	
	
	/**
	 * This method determines if a pre upgrade of the SU is required as the first step 
	 * of the verify sequence.
	 * A pre upgrade is not required if the SU LMs are already in the class path.
	 * 
	 * @throws VerifyException                  when problem to determine if SU to be preUpgraded occurs.
	 *
	 */	
	private boolean isSU_ToBePreUpgradedFirstOfAll(VerifySequenceProxyInterface anVerifySequenceProxyInterface,
		   					UpgradeLogicProxyInterface anUpgradeLogicProxyInterface,
		   					int aFromSU_LogicCompatibilityIndex, boolean anOverrideForcedPreUpgrade) throws VerifyException {
	
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"isSU_ToBePreUpgradedFirstOfAll(VerifySequenceProxyInterface aVerifySequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface," +
			  		" int aFromSU_LogicCompatibilityIndex, boolean anOverrideForcedPreUpgrade)",
			  "aVerifySequenceProxyInterface: "+anVerifySequenceProxyInterface+"\n\taToUpgradeLogicProxyInterface: "+anUpgradeLogicProxyInterface+"\n\taFromSU_LogicCompatibilityIndex: "+aFromSU_LogicCompatibilityIndex
			  				+"\n\tanOverrideForcedPreUpgrade: "+anOverrideForcedPreUpgrade);
		}
	
	   try {  	    
	    boolean theIsPreUpgradeOfSU_Required = false;
	
	    // Only the first step is checked here. A pre-upgrade step later in the sequence does not
	    // count as "first of all".
	    if (anVerifySequenceProxyInterface != null && 
	    		aFromSU_LogicCompatibilityIndex != -1) {
	
	    		VerifyStepInterface aVerifyStepInt_BU = anVerifySequenceProxyInterface.getFirstStep();
	    		OperationInterface anOperationInt_BU = aVerifyStepInt_BU.getOperation();
	    		
	    		if (anOperationInt_BU instanceof PreUpgradeSuInterface) {
	    			PreUpgradeSuInterface anPreUpgradeSuInterfaceInt_BU = (PreUpgradeSuInterface)anOperationInt_BU;
	    			FromVersionHandler aFromVersionHandlerInt_BU = new FromVersionHandler();	
	    			// Phase 2 is fixed here, whatever phase the caller later uses.
	    			theIsPreUpgradeOfSU_Required = 
	    				aFromVersionHandlerInt_BU.isPreUpgradeSuRequired(aFromSU_LogicCompatibilityIndex, 
	    																			 2, 
	    																			 anUpgradeLogicProxyInterface.getCompatibilityIndex(),
	    																			 anPreUpgradeSuInterfaceInt_BU.getPhase(), 
	    																			 anPreUpgradeSuInterfaceInt_BU.isForcedPreUpgrade(),
	    																			 anOverrideForcedPreUpgrade);
	    			
	    			if (theIsPreUpgradeOfSU_Required) {
		    			// This repeats the class-path check of isSU_LMsInClassPath inline.
		    			Collection aLoadModulesInUCF_Coll_BU = anUpgradeLogicProxyInterface.getLoadModules();
	
	    	    		if (ServiceFinder.getLoadModuleMO_HandlerInterface().contains(ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPath(),aLoadModulesInUCF_Coll_BU))  { 
	    	    			theIsPreUpgradeOfSU_Required = false;	    	    			
	    	    		}	    				
	    			} 	    			
	    		} 
	    	}
	    
	    if (Trace.valid(getClass(),21)) {
	    	Trace.debug(getClass(),21,"isSU_ToBePreUpgradedFirstOfAll(VerifyUpgradeSequenceProxyInterface aVerifyUpgradeSequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface," +
	    		" int aFromSU_LogicCompatibilityIndex, boolean anOverrideForcedPreUpgrade)",
	    		"RETURNS - theIsPreUpgradeOfSU_Required: "+theIsPreUpgradeOfSU_Required);
	    }
	    
	    return theIsPreUpgradeOfSU_Required;
	    
	 } catch (Throwable th) {
	   	Trace.error(getClass(),"isSU_ToBePreUpgradedFirstOfAll(VerifySequenceProxyInterface aVerifySequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface," +
	    		" int aFromSU_LogicCompatibilityIndex, boolean anOverrideForcedPreUpgrade)",
	    		"aVerifySequenceProxyInterface: "+anVerifySequenceProxyInterface+"\n\taToUpgradeLogicProxyInterface: "+anUpgradeLogicProxyInterface
	    		+"\n\taFromSU_LogicCompatibilityIndex: "+aFromSU_LogicCompatibilityIndex
	    		+"\n\tanOverrideForcedPreUpgrade: "+anOverrideForcedPreUpgrade
	    		+"\n\tThrowable caught",th);
	    throw new VerifyException(th.toString());
	 }
	}
	
	
	
	/**
	 * The verifyUP method initiates the UP if the requested type of UP
	 * is not yet known and updates the event with the UP information.
	 * 
	 * @param aVerifyRequestEvent <code>VerifyRequestEvent</code> the verify request event.  
	 * @return <code>VerifyRequestEvent</code> the event.
	 * @throws UCF_ValidationException is thrown when the UCF file is not valid
	 */
	private VerifyRequestEvent verifyUP(VerifyRequestEvent aVerifyRequestEvent) throws UCF_ValidationException,InitiateException {
		
		
		if (Trace.valid(getClass(),20)) {
    		Trace.debug(getClass(),20,"verifyUP(VerifyRequestEvent aVerifyRequestEvent)","aVerifyRequestEvent: "+aVerifyRequestEvent);
		}
		
		try {	
			/*
			 * Initiate the UP if the requested type of UP is undefined.
			 */
			if (aVerifyRequestEvent.getRequestedTypeOfUP().getValue() == RequestedTypeOfUP.Undefined.getValue()) { 
				InitiateHandler theInitiateHandler_BU = new InitiateHandler();
				// The original UCF path is passed, not the working UCF path used elsewhere.
				theInitiateHandler_BU.initiateUP(aVerifyRequestEvent.getUpgradePackageMo(), new File(aVerifyRequestEvent.upgradePackageOriginalUCF_Path), aVerifyRequestEvent.upgradePackageDocumentNumber, aVerifyRequestEvent.upgradePackageDocumentRevision, aVerifyRequestEvent.getFTP_ServerInformation().ftpServerUCF_Path,ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade);
				
				// After initiation the type fields are read back from the MO into the event,
				// because later steps read them from the event.
				aVerifyRequestEvent.upgradePackageType =  aVerifyRequestEvent.getUpgradePackageMo().getTypeOfUpgradePackage(null);
				aVerifyRequestEvent.setRequestedTypeOfUP(RequestedTypeOfUP.getInstance(aVerifyRequestEvent.getUpgradePackageMo().getRequestedTypeOfUP(null)));
				aVerifyRequestEvent.setHSI_Variant(aVerifyRequestEvent.getUpgradePackageMo().getHsiVariantInternal());
				aVerifyRequestEvent.setActivatedTypeOfUP(ActivatedTypeOfUP.getInstance(aVerifyRequestEvent.getUpgradePackageMo().getActivatedTypeOfUP(null)));
			}
			
			return aVerifyRequestEvent;
 
	 	} catch (UCF_ValidationException anException) {
	 		// These two types are re-thrown unchanged. Every other failure is wrapped as
	 		// InitiateException.
	 		throw anException;
	 	} catch (InitiateException anException) {
	 		throw anException;
	 	} catch (Throwable tw) {
	    	Trace.error(getClass(),"verifyUP(VerifyRequestEvent aVerifyRequestEvent)","aVerifyRequestEvent: "+aVerifyRequestEvent+"\n\tThrowable caught.",tw);
	    	throw new InitiateException(tw.toString());
		} 
	}
	
	
	
	
	/**
	 * The verifyUP method initiates the UP if the requested type of UP
	 * is not yet known and updates the event with the UP information.
	 * 
	 * @param aBlockingVerifyRequestEvent <code>BlockingVerifyRequestEvent</code> the blocking verify request event.  
	 * @return <code>BlockingVerifyRequestEvent</code> the event.
	 * @throws UCF_ValidationException is thrown when the UCF file is not valid
	 */
	private BlockingVerifyRequestEvent verifyUP(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent) throws UCF_ValidationException, InitiateException {
		
		
		if (Trace.valid(getClass(),20)) {
    		Trace.debug(getClass(),20,"verifyUP(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent)","aBlockingVerifyRequestEvent: "+aBlockingVerifyRequestEvent);
		}
		
		try {	
			/*
			 * Initiate the UP if the requested type of UP is undefined.
			 */
			if (aBlockingVerifyRequestEvent.getRequestedTypeOfUP().getValue() == RequestedTypeOfUP.Undefined.getValue()) { 
				InitiateHandler theInitiateHandler_BU = new InitiateHandler();
				theInitiateHandler_BU.initiateUP(aBlockingVerifyRequestEvent.getUpgradePackageMo(), new File(aBlockingVerifyRequestEvent.upgradePackageOriginalUCF_Path), aBlockingVerifyRequestEvent.upgradePackageDocumentNumber, aBlockingVerifyRequestEvent.upgradePackageDocumentRevision, aBlockingVerifyRequestEvent.getFTP_ServerInformation().ftpServerUCF_Path,ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade);
				
				aBlockingVerifyRequestEvent.upgradePackageType =  aBlockingVerifyRequestEvent.getUpgradePackageMo().getTypeOfUpgradePackage(null);
				aBlockingVerifyRequestEvent.setRequestedTypeOfUP(RequestedTypeOfUP.getInstance(aBlockingVerifyRequestEvent.getUpgradePackageMo().getRequestedTypeOfUP(null)));
				aBlockingVerifyRequestEvent.setHSI_Variant(aBlockingVerifyRequestEvent.getUpgradePackageMo().getHsiVariantInternal());
				aBlockingVerifyRequestEvent.setActivatedTypeOfUP(ActivatedTypeOfUP.getInstance(aBlockingVerifyRequestEvent.getUpgradePackageMo().getActivatedTypeOfUP(null)));
			}
			
			return aBlockingVerifyRequestEvent;
 
	 	} catch (UCF_ValidationException anException) {
	 		throw anException;
	 	} catch (InitiateException anException) {
	 		throw anException;
	 	} catch (Throwable tw) {
	    	Trace.error(getClass(),"verifyUP(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent)","aBlockingVerifyRequestEvent: "+aBlockingVerifyRequestEvent+"\n\tThrowable caught.",tw);
	    	throw new InitiateException(tw.toString());
		} 
	}
    
    
    /**
     * This method fires the label of the verify sequence to the progress handler 
     * before the very first step of the sequence is executed. 
     * 
     * @param anNextStepOpToBeExecuted the previously executed step operation, null before the first step
     * @param anVerifySequenceProxyInterface the verify sequence
     * @param theExecutedStepLabel the label of the step executed at start of this execution
     */
    private void logVerifySequenceInfo(ExecuteableStepOperationInterface anNextStepOpToBeExecuted, VerifySequenceProxyInterface anVerifySequenceProxyInterface,
    		String theExecutedStepLabel) {
    	
    	if (Trace.valid(getClass(),20)) {
    		Trace.debug(getClass(),20,"logVerifySequenceInfo (ExecuteableStepOperationInterface anExecuteableStepOperationInterface, VerifySequenceProxyInterface aVerifySequenceProxyInterface, String anExecutedStepLabel)","anExecuteableStepOperationInterface: "+anNextStepOpToBeExecuted
    				+"\n\taVerifySequenceProxyInterface: "+anVerifySequenceProxyInterface+"\n\tanExecutedStepLabel: "+theExecutedStepLabel);
    	}
    	
    	// The label is fired once: no operation has run yet, a sequence exists, and this is not a
    	// resume. On a resumed run it is never fired.
    	if (anNextStepOpToBeExecuted == null && anVerifySequenceProxyInterface != null && theExecutedStepLabel.equals(EMPTY_STRING)) { 
	   		 //very first step about to be executed
	   		 ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.SequenceLabel,new SequenceLabel(this,anVerifySequenceProxyInterface.getLabel()));
	   	}
    	
    }

	
	/**
	 * This method determines if the SU LMs defined in the UpgradeLogic Element of UCF are found in 
	 * the Administration Class Path. If that is the case "true" is returned otherwise "false". 
	 * 
	 * @throws InstallException                  when problem to determine if the SU LMs are in the class path occurs.
	 *
	 */	
	private boolean isSU_LMsInClassPath(UpgradeLogicProxyInterface anUpgradeLogicProxyInterface) throws InstallException {	
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"isSU_LMsInClassPath(UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface)",
			  "aToUpgradeLogicProxyInterface: "+anUpgradeLogicProxyInterface);
		}
	   try {  	    
		   boolean theIsSU_LMsInClassPath = false;
		   Collection aLoadModulesInUCF_Coll = anUpgradeLogicProxyInterface.getLoadModules();
		   
    	    // Returns true only when the LM handler reports that the administration class path
    	    // contains the upgrade logic LMs.
    	    if (ServiceFinder.getLoadModuleMO_HandlerInterface().contains(ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPath(),aLoadModulesInUCF_Coll))  { 
    	    	theIsSU_LMsInClassPath = true;
    	    }	    
	    
		    if (Trace.valid(getClass(),21)) {
		    	Trace.debug(getClass(),21,"isSU_LMsInClassPath(UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface)","Returning - theIsSU_LMsInClassPath: "+theIsSU_LMsInClassPath);
		    }
		    return theIsSU_LMsInClassPath;
		    
		 } catch (Throwable th) {
		   	Trace.error(getClass(),"isSU_ToBePreUpgradedAtAll(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface," +
		    		" int aFromSU_LogicCompatibilityIndex)",
		    		"aToUpgradeLogicProxyInterface: "+anUpgradeLogicProxyInterface
		    		+"\n\tThrowable caught",th);
		    // Failures are reported as InstallException. Callers in this class wrap that in
		    // VerifyException.
		    throw new InstallException(th.toString());
		 }
		
	}

	
	
	/**
	 * This method determines if the verify sequence contains any trigger operations.
	 * 
	 * @return <code>boolean</code> indicates if any trigger operations are defined for the verify sequence.
	 *
	 * 
	 */
	private boolean isAnyTriggerPartOfSequence(VerifySequenceProxyInterface anVerifySequenceProxyInterface) {
		if (Trace.valid(getClass(),20)) {
			Trace.debug(getClass(),20,"isAnyTriggerPartOfSequence(VerifySequenceProxyInterface aVerifySequenceProxyInterface)",
		  "aVerifySequenceProxyInterface: "+anVerifySequenceProxyInterface);
		}
		boolean theIsAnyTriggerPartOfSequence = false;

		// A null sequence, used for an Update, counts as having no triggers.
		if (anVerifySequenceProxyInterface != null) {
			if (!anVerifySequenceProxyInterface.getAllTriggers().isEmpty()) {
				theIsAnyTriggerPartOfSequence = true;
			} 
		} 			
	    
	    return theIsAnyTriggerPartOfSequence;
	}
}
