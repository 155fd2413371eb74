package se.elnolia.cello.upgradepackage.main;
import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributePiusUpgradeInformationHandler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.main.util.AttributeHandler;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeHandler;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeNotPossibleException;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.RebootPlugInUnitInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.eventhandler.UpgradeEventHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.BlockingVerifyHandler;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;

public class UpgradePackageMoImpl extends ManagedObjectBase implements
		UpgradePackageMoExtended, VerifyClientInterface,
		UpgradeClientInterface, InstallClientInterface,
		ConfigurationServiceClientInterface, PropertyChangeListener,
		UpgradePackageProductData, UpdateClientInterface,
		UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
		ControllerClientInterface, ShrinkClientInterface, EventClientInterface {

	private int[] myOmittVerifyUpgradeChecks = new int[0];
	private UpgradeCoordinator upCoordinator;

	private UpgradeEventHandler myUpgradeEventHandler = null;

	private AttributePiusUpgradeInformationHandler myAttributePiusUpgradeInformationHandler = null;

	private MoData data;

	private StringAttribute confirmationDeadline;

	private BooleanAttribute autoCreatedCV;

	private BooleanAttribute rollbackCV;

	private SequenceAttribute myPIUsAffectedByReboot;

	private BooleanAttribute myNoReliableProgramMove;

	private IntegerAttribute startupDelay;

	private SequenceAttribute myBasedOnUpgradePackages = null;

	private SequenceAttribute faultyPIUsLockedByUpgrade = null;

	private SequenceAttribute nonSupportedPIUsLockedByUpgrade = null;

	private SequenceAttribute nonSupportedPIUsLockedBeforeUpgrade = null;

	private SequenceAttribute faultyPIUsLockedBeforeUpgrade = null;

	/**
	 * Continues a reboot-PIU upgrade from the attribute values that saveBeforeJvmRestart
	 * committed. Any Throwable requests node restart with reason 21 instead of being passed on to
	 * the caller.
	 */
	private void proceedRebootPIU_Upgrade() {

		// Present thread will continue to execute if this method does not
		// restart the node as a result of a failure.

		if (Trace.valid(this.getClass(),20)) 
	    	Trace.debug(this.getClass(),20,"proceedRebootPIU_Upgrade ()");

		try {
			// The PIU list is read before the attribute is cleared and committed below; reading it
			// afterwards would give an empty list to executeJvmLastIteration.
			Vector thePIUsAffectedByReboot = AttributeHandler
					.getManagedObjects(myPIUsAffectedByReboot);

			// The transaction is created with the value 3600, the same value used in
			// saveBeforeJvmRestart and saveCV_DataAndDisableAutoCV.
			Control theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
			Coordinator theCoordinator = theControl.getCoordinator();

			// The MO data must join the transaction with write access before any attribute is set,
			// so that the clearing below is committed or discarded together with the transaction.
			data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);

			// Clear the PIUsAffectedByReboot of this UpgradePackage MO.
			ReferenceAttribute[] refDataSet = new ReferenceAttribute[0];
			// Clearing this attribute means that a second call of this method finds no PIUs left
			// from the earlier reboot.
			myPIUsAffectedByReboot.setValue(refDataSet);
			theControl.getTerminator().commit();

			// The UpgradeEventHandler is created again from the current attribute values.
			myUpgradeEventHandler = new UpgradeEventHandler(this, getState(null),
					getStepLabel(null), getProgressTotal(null),
					getProgressCount(null), getPreUpgradeState(null));

			// Register as listener if not already registered.
			if (!ProgressInformationHandler.instance().isListener(
					NotifyingSystemUpgradePropertyName.ProgressInformation, this)) {
				// The isListener check keeps this object from being registered twice for
				// ProgressInformation.
				ProgressInformationHandler.instance()
						.addPropertyChangeListener(
								NotifyingSystemUpgradePropertyName.ProgressInformation,
								this);
			}

			// The handler is activated before executeJvmLastIteration, which receives it as its
			// last argument.
			myAttributePiusUpgradeInformationHandler.activate();

			upCoordinator.executeJvmLastIteration(thePIUsAffectedByReboot,
					AttributeHandler
							.getManagedObjects(faultyPIUsLockedBeforeUpgrade),
					AttributeHandler
							.getManagedObjects(nonSupportedPIUsLockedBeforeUpgrade),
					AttributeHandler
							.getManagedObjects(faultyPIUsLockedByUpgrade),
					AttributeHandler
							.getManagedObjects(nonSupportedPIUsLockedByUpgrade),
					startupDelay.getValue(null),
					myNoReliableProgramMove.getValue(null),
					 myAttributePiusUpgradeInformationHandler);

		} catch (Throwable e) {

			Trace.error(this.getClass(),"proceedRebootPIU_Upgrade ()","Failure when trying to proceed with reboot PIU upgrade.\n\tThrowable: "+e.toString(), e);

			// Each report step has its own catch so that a failure here still falls through to the
			// restart request below; the node restart is always requested once the outer block
			// fails.
			try {
				// Requesting for node restart.
				handlePropertyChange(new NodeRestartFailureReqInformation(
						this));

				// Report progress information indicating failure and that a node
				// restart is expected.
				handlePropertyChange(new UpgradeExecutionFailedInformation(
						this,
						"Failure when trying to proceed with reboot PIU upgrade.\n\tRequesting for rollback i.e. node restart.",
						e));
			} catch (Throwable e2) {
				Trace.error(this.getClass(),"proceedRebootPIU_Upgrade ()","Failed to report progress information indicating the upgrade failure (Node restart is requested).\n\tThrowable e2: "+e2.toString()+e2);
			}

			// Request node restart as part of fallback.
			nodeRestartRequest(new RestartReasonEnum(21, this.getClass())); 

			// The finally block still runs after this return, so the listener is removed and the
			// event handler stopped on both the failure and the success path.
			return;

		} finally {
			// Unregister as progress listener and stop the event handler.
			ProgressInformationHandler.instance().removePropertyChangeListener(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					this);

			if (myUpgradeEventHandler != null) {
				myUpgradeEventHandler.stop();
				myUpgradeEventHandler = null;
			}
		}

	}

	/**
	 * Start a new Thread and then returns.
	 * 
	 * @throws UpgradeNotPossibleException
	 */
	private void proceedWithUpgradeAfterRestart()
			throws UpgradeNotPossibleException {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"proceedWithUpgradeAfterRestart ( )");
		
		try {
			// The upgrade continues on its own thread and this method returns at once. Only a
			// failure to create or start that thread reaches the catch block.
			Thread aTransactionAwareThread = new Thread(new UpgradeHandler(this,3), "UpgradeHandler");

			aTransactionAwareThread.start();

		} catch (Exception e) {
			Trace.error(this.getClass(),"proceedWithUpgradeAfterRestart ( )","Exception caught when trying proceed with Upgrade after a restart, Reason: "+e.toString(), e);
			
			// When the thread cannot be started, the package is reset to state 1, the parsed
			// document objects are released and the upgrade mark is freed. A failure at one step
			// does not stop the steps after it.
			if( !changeToState( 1, true ) ) {
		
				Trace.error(this.getClass(),"proceedWithUpgradeAfterRestart ( )","Exception caught when trying to reset the Upgrade Package state to "+SuLib.translateStateValueToString(1)+" when proceed with Upgrade after a restart fails");
			}
			
			try{
				
				//Go to SuDom and release the document objects to reduce the memory occupancy.
				UCF_ParserFacade.removeDocumentObjectForUpgradePackage(getDocumentNumber(null),getDocumentRevision(null));
							
			} catch( Throwable thr ){
				Trace.error(this.getClass(),"proceedWithUpgradeAfterRestart()","Throwable caught when trying to release SU DOM to free memory.",thr);
			}
		
			// The mark is freed even when the state reset or the document release above has
			// failed.
			upCoordinator.freeMark(this, ServiceSubType.upgrade);
		}
	}
	
	/**
	 * Convenience method to push AttributeValueChange notification triggered by an internal event inside the upgrade 
	 * package.
	 * @param theAttributeName
	 * @param theNewStringValue
	 */
	private void pushAVC( String theAttributeName, String theNewStringValue ) {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"pushAVC(" +
					"String attributeName, String newStringValue)","attributeName: " +
							theAttributeName + "\n\tnewStringValue: " + theNewStringValue);
		// Each pushAVC overload sends one attribute name with one value in parallel one-element
		// arrays. The String and String[] values are passed on as they are.
		String[] theAttributeNameArray = new String[1];
		Object[] theNewValueArray = new Object[1];
		theAttributeNameArray[0] = theAttributeName;
		theNewValueArray[0] = theNewStringValue;
	
		NotificationSender.instance().pushAVC(this,
				theAttributeNameArray,
				theNewValueArray);
		
	}
	
	/**
	 * Convenience method to push AttributeValueChange notification triggered by an internal event inside the upgrade 
	 * package.
	 * @param theAttributeName
	 * @param theNewIntValue
	 */
	private void pushAVC( String theAttributeName, int theNewIntValue ) {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"pushAVC ( " +
					"String attributeName, int newIntValue )","attributeName: " +
							theAttributeName + "\n\tnewIntValue: " + theNewIntValue);
		String[] theAttributeNameArray = new String[1];
		Object[] theNewValueArray = new Object[1];
		theAttributeNameArray[0] = theAttributeName;
		// The int value is boxed as an Integer because the notification takes an Object array.
		theNewValueArray[0] = new Integer( theNewIntValue );
	
		NotificationSender.instance().pushAVC(this,
				theAttributeNameArray,
				theNewValueArray);
		
		
	}
	
	/**
	 * Convenience method to push AttributeValueChange notification triggered by an internal event inside the upgrade 
	 * package.
	 * @param theAttributeName
	 * @param theNewStringArrayValue
	 */
	private void pushAVC( String theAttributeName, String[] theNewStringArrayValue	) {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"pushAVC ( String attributeName, String[] newStringArrayValue )",
				"attributeName: " + theAttributeName + "\n\tnewStringArrayValue: " + SuLib.toString(theNewStringArrayValue));
		String[] theAttributeNameArray = new String[1];
		Object[] theNewValueArray = new Object[1];
		theAttributeNameArray[0] = theAttributeName;
		theNewValueArray[0] = theNewStringArrayValue;
	
		NotificationSender.instance().pushAVC(this,
				theAttributeNameArray,
				theNewValueArray);
		

	}
	
	/**
	 * Request the verification phase.
	 * 
	 * @param aPreUpgradeExecuted
	 *            to indicate if pre upgrade were executed and
	 *            conditinal verifications are necessary.
	 * @param anUpgradeWithStop
	 *            to indicate if the upgrade with stop is to be saved.
	 *            If the verification phase failed then remove the UpgradeDB_Storage attributes
	 * @return <b>true</b> The verification phase was done.
	 * 
	 * 		   <b>false</b> The verification phase has failed for some reason.
	 */
	private boolean requestForVerification(boolean aPreUpgradeExecuted, boolean anUpgradeWithStop) {
		
		if (Trace.valid(this.getClass(),20)) Trace.debug(
		    		  this.getClass(),20,
					  "requestForVerification(boolean aPreUpgradeExecuted)"
		+ "\n\taPreUpgradeExecuted: " + aPreUpgradeExecuted
		+ "\n\tanUpgradeWithStop: " + anUpgradeWithStop
			);
		
		boolean returnValue = false;
		
		try {
			// Create an event for the blocking mode that will be used
			// when the verification request is performed.
			BlockingVerifyRequestEvent theVerifyEvent = createBlockingVerifyRequestEvent(aPreUpgradeExecuted);
			
			// Checks omitted by an earlier verification are cleared before each new request.
			myOmittVerifyUpgradeChecks = new int[0];
			
			BlockingVerifyHandler theBlockingVerifyHandler = new BlockingVerifyHandler(this);

			// Persistent to indicate that we have to roll backed.
			if (anUpgradeWithStop){
				UpgradeDB_StorageUtil.saveUpgradeWithStop();
				UpgradeDB_StorageUtil.logUpgradeDB("Save Upgrade with Stop ....");
			}

			// Register the fact that the EventHandler is expecting
			// replies from an AdditionalEventClient.
			myUpgradeEventHandler.setAdditionalEventClientInterface(theBlockingVerifyHandler);

			// Actual verification request i.e. the blocking method.
			returnValue = theBlockingVerifyHandler.verifyRequest(theVerifyEvent);
			
			// The return value is kept in returnValue before returning because the finally block
			// reads it to decide whether to remove the stored marker.
			return returnValue;
		} catch (Throwable e) {
			if (Trace.valid(this.getClass(),22))Trace.debug(
					this.getClass(),22,
					"requestForVerification(boolean aPreUpgradeExecuted, boolean anUpgradeWithStop)",
					"The verification phase failed for some reason.\n\tThrowable caught: "
					+ e.toString());
		} finally {
			// When anUpgradeWithStop is true, the stored upgrade-with-stop marker lives only while
			// verification succeeds. It is removed on a false result and also when an exception
			// skipped the assignment, since returnValue then stays false.
			if ((returnValue == false) && anUpgradeWithStop){
				try {
					UpgradeDB_StorageUtil.removeUpgradeWithStop();
					UpgradeDB_StorageUtil.logUpgradeDB("Remove Upgrade with Stop ....");
				} catch (UpgradeDB_StorageHandlerException e) {
					if (Trace.valid(this.getClass(),22))Trace.debug(
							this.getClass(),22,
							"requestForVerification(boolean aPreUpgradeExecuted, boolean anUpgradeWithStop)",
							"It is not possible to remove attributes of UpgradeDB_Storage\n\tThrowable caught: "
							+ e);
					
				}
			}
		}
		// Only reached when the verification phase failed.
		return false;
	}
	
	/**
	 * To reset the attribute confirmationDeadline to an empty string.
	 */
	private void resetConfirmationDeadLine() {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"resetConfirmationDeadLine( )");
		
		Control aControl = null;
		try {
			
			aControl = Transaction.create();
			Coordinator theCoordinator = Transaction.getCoordinator(aControl);
			
			data.handleTransaction(theCoordinator,MoData.WRITE_ACCESS);
			
			confirmationDeadline.setValue("");
			
			Transaction.commit(aControl);
			
		} catch (Throwable e) {
						
			// aControl is still null here if Transaction.create threw an exception.
			Transaction.rollback(aControl);
						
			Trace.error(this.getClass(),"resetConfirmationDeadLine( )","Throwable caught when trying to reset attribute 'confirmationDeadline'",e);
		}
	}
	
	/**
	 * Rolls back the transaction of the given Control if the transaction is still active.
	 */
	private void rollbackIfNeeded ( Control theUpgradeControl ){

		if (Trace.valid(this.getClass(),20)) Trace.debug(
				this.getClass(),20,
				"rollbackIfNeeded ( Control theUpgradeControl )",
				"theUpgradeControl: " + theUpgradeControl);
		
		try {
			// Only an ACTIVE transaction is rolled back. A null control or a transaction that is
			// already finished is left alone, and a failed rollback is only logged.
			if (theUpgradeControl != null && theUpgradeControl.getCoordinator().getStatus() == Status.ACTIVE) {
				theUpgradeControl.getTerminator().rollback();
			}
		} catch (Exception e) {
			Trace.error(this.getClass(),"rollbackIfNeeded ( Control theUpgradeControl )","Rollback failed even though the transaction was active.",e);
		}
	}

	/**
	 * Commits the PIUs involved in the reboot, the no-reliable-program-move flag and the startup
	 * delay in one transaction, so that proceedRebootPIU_Upgrade can read them back later.
	 * Transaction failures are thrown again as UpgradePackageException.
	 */
	private void saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation ) throws MoAccessException {
		
		if (Trace.valid(this.getClass(),20))
			Trace.debug(this.getClass(),20,
				"saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )",
				"aRebootPlugInUnitInformation: " + aRebootPlugInUnitInformation
				);
		
		try {
			Control theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
			Coordinator theCoordinator = theControl.getCoordinator();
			data.handleTransaction(theCoordinator,MoData.WRITE_ACCESS);
	
			// Reference entries and the noReliableProgramMove flag left from an earlier reboot are
			// cleared first, so each new entry is added to an empty list instead of being appended
			// to old ones.
			if (!myPIUsAffectedByReboot.isEmpty()) {
				// Clear the PIUs saved from an earlier reboot.
				ReferenceAttribute[] refDataSet = new ReferenceAttribute[0];
				myPIUsAffectedByReboot.setValue(refDataSet);
				myNoReliableProgramMove.setValue(false);
			}
	
			Vector PIU_Vector = aRebootPlugInUnitInformation.plugInUnitsInvolvedInReboot;
			Enumeration PIU_Enumeration = PIU_Vector
					.elements();
			ReferenceAttribute aPIU_Ref = null;
			ManagedObject aPIU_MO = null;
			while (PIU_Enumeration.hasMoreElements()) {
				// Save current PIU.
				aPIU_Ref = new ReferenceAttribute("PIUsAffectedByReboot", false);
				aPIU_MO = (ManagedObject) PIU_Enumeration.nextElement();
				aPIU_Ref.setValue(aPIU_MO);
				
				if (Trace.valid(this.getClass(),22))
				    Trace.debug(this.getClass(),22,
					    "saveBeforeJvmRestart( RebootPlugInUnitInformation aRebootPlugInUnitInformation )",
					    "Saving PIU that is affected by the reboot of PIUs during upgrade: "+aPIU_MO.getLocalDistinguishedName());
	
				myPIUsAffectedByReboot.addElement(aPIU_Ref);
			}
	
			myNoReliableProgramMove.setValue(aRebootPlugInUnitInformation.noReliableProgramToMove);
			startupDelay.setValue(aRebootPlugInUnitInformation.piuStartupDelay);
			
			theControl.getTerminator().commit();
		} 
		catch (MoAccessException e) {
			Trace.error(this.getClass(),"saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )","MoAccessException caught when attempting to save JVM data before restart of JVM.\n\tThrowable data: "+e.toString(), e);
			throw e;
		} catch (TransactionRolledBackException e) {

			Trace.error(this.getClass(),
			"saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )","TransactionRolledBackException caught when attempting to save JVM data before restart of JVM.\n\tThrowable data: "+e.toString(), e);

			// Both transaction failures are wrapped in UpgradePackageException, whose message
			// holds the text of the original exception.
			throw new UpgradePackageException(e.toString());
		} catch (InactiveTransactionException e) {

			Trace.error(this.getClass(),
					"saveBeforeJvmRestart ( RebootPlugInUnitInformation aRebootPlugInUnitInformation )","InactiveTransactionException caught when attempting to save JVM data before restart of JVM.\n\tThrowable data: "+e.toString(), e);

			throw new UpgradePackageException(e.toString());
		}

	}
	/**
	 * @param ConfigurationVersionMO_HandlerInterface aCV_MO_Handler
	 * 
	 * This method saves the original values for the attributes 'autoCreatedCV' and 'rollbackCV' and turns off
	 * the auto creation of configuration versions.
	 */
	private void saveCV_DataAndDisableAutoCV( ConfigurationVersionMO_HandlerInterface aCV_MO_Handler) {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,"saveCV_DataAndDisableAutoCV(ConfigurationVersionMO_Handler aCV_MO_Handler)",
				"aCV_MO_Handler: " + aCV_MO_Handler);
		
		Control theControl = null;
		
		try {
								
			theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
			Coordinator theCoordinator = theControl.getCoordinator();
			data.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);
			// Both original values are read through the same coordinator before auto creation is
			// turned off, so that saving them and disabling auto creation commit together or not
			// at all.
			autoCreatedCV.setValue(aCV_MO_Handler.getAutoCreatedCVIsTurnedOn(theCoordinator));
			rollbackCV.setValue( aCV_MO_Handler.getRollbackOn(theCoordinator));
			aCV_MO_Handler.setAutoCreatedCVIsTurnedOn(false,theCoordinator);
			theControl.getTerminator().commit();
		} 
		catch (Exception e) {
			Trace.error(this.getClass(),"saveCV_DataAndDisableAutoCV(ConfigurationVersionMO_HandlerInterface aCV_MO_Handler)",
					"Exception caught when trying to set attributes 'autoCreatedCV' and 'rollbackCV' and " +
					"disable auto creation of CVs\n\taCV_MO_Handler: " + aCV_MO_Handler,e);
			// On failure nothing is thrown to the caller. The transaction is rolled back only if
			// it is still active, and theControl may be null if creating it failed.
			this.rollbackIfNeeded(theControl);
		}
		
	}
	
public void setBasedOnUpgradePackages(Struct[] anExistingBasedOnUpgradePackages, Struct aNewBasedOnUpgradePackage) throws MoAccessException {
		
		if (Trace.valid(this.getClass(),20)) 
		    Trace.debug(this.getClass(),20,
					"setBasedOnUpgradePackages(StructImpl[] anExistingBasedOnUpgradePackages, StructImpl aNewBasedOnUpgradePackage)",
					"anExistingBasedOnUpgradePackages: " + SuLib.toString(anExistingBasedOnUpgradePackages)
					+ "\n\taNewBasedOnUpgradePackage: " + aNewBasedOnUpgradePackage);
		
		// Clear the current attribute data.
		StructAttribute[] aStructAttributeArray = new StructAttribute[0];
		
		// The attribute is rebuilt from scratch on each call. The existing entries are added in
		// the order given, and the new package, when not null, is added last. For example, two
		// existing entries and one new one give three entries.
		myBasedOnUpgradePackages.setValue(aStructAttributeArray);
		
		// Save the attributes from the existing UpgradePackage MOs linked to the current UpgradePackage MO.
		StructAttribute aNewStructAttribute = null;
		// anExistingBasedOnUpgradePackages must not be null, though it may be empty. Each element
		// must hold String values for the five product fields.
		for (int theArrayIndex = 0; theArrayIndex < anExistingBasedOnUpgradePackages.length; theArrayIndex++){

			aNewStructAttribute = createBasedOnUpgradePackageStruct((String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productNumber"), (String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productRevision"), 
					(String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productName"), (String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productionDate"), (String) anExistingBasedOnUpgradePackages[theArrayIndex].getValue("productInfo"));

			myBasedOnUpgradePackages.addElement(aNewStructAttribute);
		}

		// Save the data from the new UpgradePackage MO, if any.
		if (aNewBasedOnUpgradePackage != null) {
			aNewStructAttribute = createBasedOnUpgradePackageStruct((String) aNewBasedOnUpgradePackage.getValue("productNumber"), (String) aNewBasedOnUpgradePackage.getValue("productRevision"), 
					(String) aNewBasedOnUpgradePackage.getValue("productName"), (String) aNewBasedOnUpgradePackage.getValue("productionDate"), (String) aNewBasedOnUpgradePackage.getValue("productInfo"));

			myBasedOnUpgradePackages.addElement(aNewStructAttribute);	
		}


	}
}
