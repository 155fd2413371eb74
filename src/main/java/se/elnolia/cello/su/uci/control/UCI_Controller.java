package se.elnolia.cello.su.uci.control;

import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.uci.suinterface.SuUpgradeMaster;
import se.elnolia.cello.su.uci.verify.DiskSpaceVerifier;
import se.elnolia.cello.su.uci.verify.NodeTypeVerifier;
import se.elnolia.cello.su.uci.verify.PiuTypeConfigurationVerifier;
import se.elnolia.cello.su.uci.verify.VerificationResult;
import se.elnolia.cello.su.uci.verify.configurationmismatchforlmpath.ConfigurationMismatchForLMPathController;
import se.elnolia.cello.su.uci.verify.diskhealthcheck.DiskHealthCheckController;
import se.elnolia.cello.su.uci.verify.javaheap.JavaHeapController;
import se.elnolia.cello.su.uci.verify.jdbc.JDBC_ConnectionController;
import se.elnolia.cello.su.uci.verify.repertoirereplacementcheck.RepertoireReplacementCheckController;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMasterExtended;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipatorExtended;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerCentralHandlerInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingDiskHealthCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingJDBC_ConnectionCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingJavaHeapSizeConsistencyCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingMismatchPathForLMCheck;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingRepertoireReplacementCheck;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeException;

/**
 * Participates in upgrade sequences as a pre-check participant. It is registered with the trigger
 * central handler and listens for sequence status. Checks run only while a sequence with valid
 * contents is active. Every other trigger is confirmed as passed without running anything.
 */
public class UCI_Controller implements UCI_Control, PropertyChangeListener, UpgradeParticipatorExtended {
	
	/**
	 * This name is what participatorName() reports to the trigger handling.
	 */
	private static final String UCI_CONTROLLER_PARTICIPATOR_NAME = "SU Pre Checker";

	// Declaration of attributes
	private boolean myIsActive = false;
	private SequenceToBeExecutedInformationEvent mySequenceToBeExecutedInformationEvent = null;

	/**
	 * Field initializers have already run when the body starts, so the controller is inactive at
	 * registration. A trigger that arrives before any sequence status event is confirmed as
	 * passed.
	 */
	public UCI_Controller() {
        if ( Trace.valid( this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "UCI_Controller( )" );
		}
        ((TriggerCentralHandlerInterface) ServiceLocatorFacade.getRepository().getService(TriggerCentralHandlerInterface.class)).addUpgradeParticipator( this );
        
		
		// Only SequenceStatus changes are listened for. These are the start and finish events that
		// switch myIsActive on and off.
		ProgressInformationHandler.instance().addPropertyChangeListener( NotifyingSystemUpgradePropertyName.SequenceStatus, this );
	}

	
	/**
	 * <p> 
	 *    The method is called when the defined property in the ProgressInformationHandler is updated
	 * </p>
	 * @param aPropertyChangeEvent another PropertyChangeEvent
	 */
	public void propertyChange( PropertyChangeEvent aPropertyChangeEvent ) {
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", false );
		}
		
		// Everything is caught here so that no failure in this listener propagates back into
		// ProgressInformationHandler while it notifies listeners.
		try {
			if ( aPropertyChangeEvent.getNewValue() instanceof SequenceToBeExecutedInformationEvent ) {
			
				// The event is stored even when its contents are invalid, and later checks read
				// this stored reference. An invalid event leaves myIsActive unchanged rather than
				// resetting it to false.
				mySequenceToBeExecutedInformationEvent = (SequenceToBeExecutedInformationEvent)aPropertyChangeEvent.getNewValue();
				
				//The contents of the SequenceToBeExecutedInformationEvent must be valid so that the UCI_Controller will be activated
				if (  mySequenceToBeExecutedInformationEvent.isContentsValid() ) {
					// myIsActive becomes true only after a non-null event is stored. So while
					// active, the handlers can dereference mySequenceToBeExecutedInformationEvent,
					// until a finish event clears both together.
					myIsActive = true;
				} else {
					Trace.info(  this.getClass(),
							"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
							new StringBuffer("Contents of received SequenceToBeExecutedInformationEvent is not valid, UCI_Controller will " +
									"not be activated,\n\t(i.e. all received Triggers will be confirmed without executing any checks).\n\t" +
									"received SequenceToBeExecutedInformationEvent: ").append(mySequenceToBeExecutedInformationEvent).toString(), false);
				}
			} else if ( aPropertyChangeEvent.getNewValue() instanceof ExecutionOfSequenceFinishedInformationEvent ) {
				//Todo: Will the Event ever be received if an upgrade is started ? It does not matter but nevertheless suspecious ...
				mySequenceToBeExecutedInformationEvent = null;
				
				// Clearing the event and deactivating together means that triggers after the
				// finish event get confirmed without checks.
				myIsActive = false;
			} else {
				// Values of any other type are only traced, and the activation state stays as it
				// was.
				Trace.info(  this.getClass(),
						"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
						new StringBuffer("Unknown type of property change value received (ignored)." +
								"aPropertyChangeEvent: ").append(aPropertyChangeEvent).toString(), false);
			}
		} catch ( Throwable SuppressWarningsThrowable ) {
			Trace.error(  this.getClass(), 
					"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					new StringBuffer("Throwable caught, message: ").append(SuppressWarningsThrowable).toString(), SuppressWarningsThrowable);
		}
	}
	
	
	/**
	 * <p> 
	 *    The method return the participator name which is UCI_CONTROLLER_PARTICIPATOR_NAME.
	 * </p>
	 * @return UCI_CONTROLLER_PARTICIPATOR_NAME
	 */
	public String participatorName( ) {
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "participatorName( )" );
		}
		return UCI_CONTROLLER_PARTICIPATOR_NAME;
	}
	
	
	/**
	 * <p> 
	 *    Handling of triggers received via the deprecated UpgradeMaster interface.
	 *      An error is traced and the trigger is confirmed with status false, 
	 *      since the UpgradeMasterExtended interface is expected to be used.
	 * </p>
	 * @param aDeprecated_UpgradeMaster  deprecated upgrade master
	 * @param aDeprecated_TriggerName    deprecated trigger name
	 */
	public void triggerIndicated( UpgradeMaster aDeprecated_UpgradeMaster, String aDeprecated_TriggerName) {
		// A trigger on the old interface is always confirmed with status false and no checks are
		// run.
		Trace.error(  this.getClass(), 
				"triggerIndicated(UpgradeMaster master, String triggerName)",
				"Unexpected (old) interface UpgradeMaster used instead of correct interface UpgradeMasterExtended.");
		
		//Default handling 
		aDeprecated_UpgradeMaster.triggerConfirmed(this, aDeprecated_TriggerName, false);
	}
	
	
	/**
	 * <p> 
	 *    Handling of received triggers.
	 * </p>
	 * @param anUpgradeMasterExtended        extended master class of upgrade.
	 * @param aTriggerName    the indicated trigger name
	 * @param anUpgradePackageState The state in the UpgradePackage at time for checks
	 */
	public void triggerIndicated( UpgradeMasterExtended anUpgradeMasterExtended, String aTriggerName, int anUpgradePackageState ) {
		// Entry point for all triggers. Checks run only when the controller is active and the name
		// is one of the five pre-check triggers. Every call ends in exactly one triggerConfirmed
		// call on the master, which is cast to SuUpgradeMaster.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "triggerIndicated(UpgradeMasterExtended anUpgradeMasterExtended, String aTriggerName, int anUpgradePackageState)",
					new StringBuffer().append("anUpgradeMasterExtended: ").append(anUpgradeMasterExtended).
					append("\n\taTriggerName: ").append(aTriggerName).
					append("\n\tanUpgradePackageState: ").append(SuLib.translateStateValueToString(anUpgradePackageState)).toString() );
		}

		TriggerExecutionResult theTriggerExecutionResult = null;
		// Evaluated before the active test and used in both trace branches. A null trigger name
		// would throw here, because equals is called on it.
		boolean isPreCheckTrigger = isPreCheckTrigger(aTriggerName);
		
		//Is it and PRE_CHECK trigger or not ?
		//The checks shall only be executed if the controller is active and the received trigger is one of 
		//the PRE_CHECK triggers
		if ( myIsActive && isPreCheckTrigger) {
			Trace.suTestLog(  this.getClass(), 
					"triggerIndicated(UpgradeMasterExtended anUpgradeMasterExtended, String aTriggerName, int anUpgradePackageState)",
					new StringBuffer().append("Trigger ").append(aTriggerName).
					append(" received in UCI_Controller,").
					append("\n\tstate of UP at start of sequence: ").append(SuLib.translateStateValueToString(anUpgradePackageState)).
					append("\n\tUCI Controller is active: ").append(myIsActive).
					append("\n\treceived Trigger is of type predefined PreCheckTrigger: ").append(isPreCheckTrigger).toString() );
			
			//Expected triggers during  an install sequence
			if ( aTriggerName.equals("VERIFY_INSTALL") ) {
				// These names must match isPreCheckTrigger exactly. A name accepted there but
				// missing here leaves the result null, and the trigger is confirmed as passed.
				theTriggerExecutionResult = handleTriggerVerifyInstall( );
			}
			
			// If the received trigger is VERIFY_UPGRADE, the upgrade checks are made, e.g.: 
			// - Disk health check 
			// - Check of configuration mismatch on path for loaded LMs 
			// - Repertoire replacement check 
			// - JDBC connection check 
			// - Java heap size consistency check 
			else if ( aTriggerName.equals("VERIFY_UPGRADE") ) {
				theTriggerExecutionResult = handleTriggerVerifyUpgrade( anUpgradePackageState);
			} else if ( aTriggerName.equals("VERIFY_SOFT_UPGRADE") ) {
				theTriggerExecutionResult = handleTriggerVerifySoftUpgrade( anUpgradePackageState );
			} else if ( aTriggerName.equals("VERIFY_HARD_UPGRADE") ) {
				theTriggerExecutionResult = handleTriggerVerifyHardUpgrade( anUpgradePackageState );
			} else if ( aTriggerName.equals("VERIFY_UPDATE") ) {
				theTriggerExecutionResult = handleTriggerVerifyUpdate( anUpgradePackageState );
			}
		} else {
			Trace.suTestLog(  this.getClass(), 
					"triggerIndicated(UpgradeMasterExtended anUpgradeMasterExtended, String aTriggerName, int anUpgradePackageState)",
					new StringBuffer().append("Trigger ").append(aTriggerName).
					append(" received in UCI_Controller,").
					append("\n\tanUpgradePackageState: ").append(SuLib.translateStateValueToString(anUpgradePackageState)).
					append("\n\tUCI Controller is active: ").append(myIsActive).
					append("\n\treceived Trigger is of type predefined PreCheckTrigger: ").append(isPreCheckTrigger).toString() );	
		}

		// Time to confirm the received trigger with status from the executed checks
		// and send all the reported/attached ActionResultData 
		
		// Since the set of checks can have been executed with the result of failed checks and 
		// at the same time some other checks have been executed with successful results and 
		// it is required to confirm the trigger with status "Triggered checks failed" 
		// it is therefore necessary to convert the trigger confirm from VerificationResult to int 
		// that is used in triggerConfirm then all trigger check executions have been done.
		if ( (theTriggerExecutionResult != null) && (theTriggerExecutionResult.confirmStatus != 1) ) {
			// The array is presized to the list size, so toArray fills it and returns it typed as
			// ActionResultData[].
			ActionResultData[] theActionResultDataArray = new ActionResultData[theTriggerExecutionResult.actionResultDatas.size()];
			ActionResultData[] theActionResultDatas = (ActionResultData[])theTriggerExecutionResult.actionResultDatas.toArray( theActionResultDataArray );
			
			((SuUpgradeMaster)anUpgradeMasterExtended).triggerConfirmed(this, aTriggerName, theTriggerExecutionResult.confirmStatus, theActionResultDatas );
		} else {
			((SuUpgradeMaster)anUpgradeMasterExtended).triggerConfirmed(this, aTriggerName, true );
		}
	}

	/**
	 * <p> 
	 *    Adds a verification result to the trigger execution result, 
	 *    creating the trigger execution result if it does not exist yet.
	 * </p>
	 * @param aTriggerExecutionResult the trigger execution result, may be null
	 * @param aVerificationResult the verification result to add
	 * @return the updated or newly created trigger execution result
	 */
	private TriggerExecutionResult addVerificationResult( TriggerExecutionResult aTriggerExecutionResult, VerificationResult aVerificationResult ) {
		// Merges one result into the accumulator. A null accumulator is replaced by a new one
		// built from this result. When both are null, null is returned, so a leading check with no
		// result does not stop later results being collected.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "addVerificationResult(TriggerExecutionResult aTriggerExecutionResult, VerificationResult aVerificationResult)",
					new StringBuffer().append("aTriggerExecutionResult: ").append(aTriggerExecutionResult).
					append("\n\taVerificationResult: ").append(aVerificationResult).toString() );
		}
		if ( aTriggerExecutionResult != null ) {
			aTriggerExecutionResult.addVerificationResult( aVerificationResult );
		} else {
			aTriggerExecutionResult = createTriggerExecutionResult( aVerificationResult );
		}
		
		return aTriggerExecutionResult;
	}
	

	/**
	 * <p> 
	 *   Method that handles the content of add verification result array
	 * </p>
	 * @param aTriggerExecutionResult  Trigger result by execute of the method
	 * @param aVerificationResults     Array of Verification result
	 * @return Triggerexecution result of  save the sum data detail of checked verification results
	 */
	private TriggerExecutionResult addVerificationResult( TriggerExecutionResult aTriggerExecutionResult, VerificationResult[] aVerificationResults ) {
		// The array itself must not be null, because its length is read. Null entries are skipped.
		// For example, [r1, null] with a null accumulator yields a result built from r1 alone.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "addVerificationResult(TriggerExecutionResult aTriggerExecutionResult, VerificationResult[] aVerificationResults)",
					new StringBuffer().append("aTriggerExecutionResult: ").append(aTriggerExecutionResult).
					append("\n\taVerificationResult[]: ").append(aVerificationResults).toString() );
		}
		VerificationResult theVerificationResult = null;
		for ( int i = 0; i < aVerificationResults.length; i++ ) {
			theVerificationResult = aVerificationResults[i];
			
			if ( theVerificationResult != null ) {
				aTriggerExecutionResult = addVerificationResult( aTriggerExecutionResult, theVerificationResult );
			}
		}

		return aTriggerExecutionResult;
	}
	

	/**
	 * <p> 
	 *    Creates a trigger execution result from the verification result.
	 * </p>
	 * @param aVerificationResult the verification result
	 * @return TriggerExecutorResult value, or null if the verification result is null
	 */
	private TriggerExecutionResult createTriggerExecutionResult( VerificationResult aVerificationResult ) {
		// Returns null for a null input. Callers rely on this so that a skipped first check gives
		// a null accumulator, which later additions will create.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "createTriggerExecutionResult(VerificationResult aVerificationResult)",
					new StringBuffer().append("aVerificationResult: ").append(aVerificationResult).toString() );
		}
		TriggerExecutionResult theTriggerExecutionResult = null;
		
		if ( aVerificationResult != null ) {
			theTriggerExecutionResult = new TriggerExecutionResult( aVerificationResult );
		}
		return theTriggerExecutionResult;
	}

	
	/**
	 * <p> 
	 *    Handling of received VERIFY_INSTALL trigger. 
	 *  
	 * </p>
	 *  
	 * @return TriggerExecutionResult    
	 */
	private TriggerExecutionResult handleTriggerVerifyInstall( ) {
		// Install checks, in order: PIU support for the node type, disk space (honouring forced
		// install), LM path configuration mismatch with isVerifyInstall true, and PIU type
		// configuration mismatch, which may add up to two results.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "handleTriggerVerifyInstall( )" );
		}
		TriggerExecutionResult theTriggerExecutionResult = null;

		// Initialise the TriggerExecutionResult instance
		theTriggerExecutionResult = createTriggerExecutionResult( verifyPIUsSupportedByA_SpecificNodeType( ));
		
		// Add result of temporary storage space check
		theTriggerExecutionResult = addVerificationResult( theTriggerExecutionResult, verifyDiskSpaceSufficientForInstall( ) );

		// Check of configuration mismatch for path for loaded LMs
		theTriggerExecutionResult = addVerificationResult( theTriggerExecutionResult, verifyConfigurationMismatchForLMs( true ) );

		// Mismatch between configuration plan file and PIU type
		theTriggerExecutionResult = addVerificationResult( theTriggerExecutionResult, verifyConfigurationMismatchForPiuType() );

		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 21,  "handleTriggerVerifyInstall()",
					new StringBuffer().append("RETURNS - theTriggerExecutionResult: ").append(theTriggerExecutionResult).toString() );
		}
		return theTriggerExecutionResult;
	}
	
	
	/**
	 * <p> 
	 *    Handling of received VERIFY_UPGRADE trigger. 
	 *  
	 * 	  FULL UPGRADE
	 * 
	 * </p>
	 *  
	 * @return TriggerExecutionResult    
	 */
	private TriggerExecutionResult handleTriggerVerifyUpgrade( int anUpgradePackageState ) {
		// Nested calls run innermost first, because each inner call is the first argument. The
		// checks therefore execute and fire their progress events in this order: node type, disk
		// space for states 0 and 6, disk health, LM path mismatch, repertoire replacement, JDBC,
		// and Java heap size. The sequence event must be non-null here, since its install request
		// is read directly.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "handleTriggerVerifyUpgrade(int anUpgradePackageState)",
					new StringBuffer().append("anUpgradePackageState: ").append(SuLib.translateStateValueToString(anUpgradePackageState)).toString() );
		}
		return addVerificationResult(
				addVerificationResult(
						addVerificationResult(
								addVerificationResult(
										addVerificationResult(
												addVerificationResult(
														createTriggerExecutionResult( verifyPIUsSupportedByA_SpecificNodeType( )),			    
														verifyDiskSpaceSufficientForInstall( anUpgradePackageState )),
														verifyDiskHealthCheck( mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
																			   mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision )),
												verifyConfigurationMismatchForLMs(false)),
										verifyRepertoireReplacement(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision )),
                        			verifyJDBC_Connection(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision )),
							    verifyJavaHeapSizeConsistency(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
											                mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
											                mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageUCF_Path,
											                mySequenceToBeExecutedInformationEvent));
	}
	

	/**
	 * <p> 
	 *    Handling of received VERIFY_SOFT_UPGRADE trigger. 
	 *  
	 * 	  SOFTWARE UPGRADE
	 * 
	 * </p>
	 *  
	 * @return TriggerExecutionResult    
	 */
	private TriggerExecutionResult handleTriggerVerifySoftUpgrade( int anUpgradePackageState ) {
		// Soft upgrade runs LM path mismatch, repertoire replacement, JDBC and Java heap checks in
		// that order. The node type, disk space and disk health checks are not run.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "handleTriggerVerifySoftUpgrade(int anUpgradePackageState)",
					new StringBuffer().append("anUpgradePackageState: ").append(SuLib.translateStateValueToString(anUpgradePackageState)).toString() );
		}
		return addVerificationResult(
				addVerificationResult(
						addVerificationResult(
								createTriggerExecutionResult( verifyConfigurationMismatchForLMs(false)),
								verifyRepertoireReplacement(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision )),
                			verifyJDBC_Connection(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision )),
						verifyJavaHeapSizeConsistency(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
								                mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
								                mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageUCF_Path,
								                mySequenceToBeExecutedInformationEvent));
	}
	
	
	/**
	 * <p> 
	 *    Handling of received VERIFY_HARD_UPGRADE trigger. 
	 *  
	 * 	  HARDWARE UPGRADE
	 * 
	 * </p>
	 *  
	 * @return TriggerExecutionResult    
	 */
	private TriggerExecutionResult handleTriggerVerifyHardUpgrade( int anUpgradePackageState ) {
		// Hard upgrade runs the same four checks in the same order as soft upgrade.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "handleTriggerVerifyHardUpgrade(int anUpgradePackageState)",
					new StringBuffer().append("anUpgradePackageState: ").append(SuLib.translateStateValueToString(anUpgradePackageState)).toString() );
		}
		return addVerificationResult(
				addVerificationResult(
						addVerificationResult(
								createTriggerExecutionResult( verifyConfigurationMismatchForLMs(false)),
								verifyRepertoireReplacement(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision )),
						verifyJDBC_Connection(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision )),
						verifyJavaHeapSizeConsistency(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
								mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
								mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageUCF_Path,
								mySequenceToBeExecutedInformationEvent));
	}

	
	/**
	 * <p> 
	 *    Handling of received VERIFY_UPDATE trigger. 
	 *  
	 * 	  UPDATE
	 * </p>
	 *  
	 * @return TriggerExecutionResult    
	 */
	private TriggerExecutionResult handleTriggerVerifyUpdate( int anUpgradePackageState ) {
		// Update runs LM path mismatch, repertoire replacement and Java heap checks. Unlike the
		// upgrade triggers, it does not run the JDBC check.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "handleTriggerVerifyUpdate(int anUpgradePackageState)",
					new StringBuffer().append("anUpgradePackageState: ").append(SuLib.translateStateValueToString(anUpgradePackageState)).toString() );
		}
		return addVerificationResult(
				addVerificationResult(
						createTriggerExecutionResult( verifyConfigurationMismatchForLMs(false)),
						verifyRepertoireReplacement(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision )),
						verifyJavaHeapSizeConsistency(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
								                mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
								                mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageUCF_Path,
								                mySequenceToBeExecutedInformationEvent));
	}

	
	/**
	 * <p> 
	 *    Method to check if it is of predefined PRE_CHECK trigger type i.e. one of the following triggers: 
	 *    - VERIFY_INSTALL  VERIFY_UPGRADE VERIFY_HARD_UPGRADE VERIFY_SOFT_UPGRADE VERIFY_UPDATE
	 * </p>
	 * @param aTriggerName Trigger name 
	 * @return true if trigger is one of PRE_CHECK trigger; otherwise false
	 */
	private boolean isPreCheckTrigger(String aTriggerName) {
		// Matching is exact and case sensitive, and aTriggerName must not be null.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "isPreCheckTrigger(String aTriggerName)",
					new StringBuffer().append("aTriggerName: ").append(aTriggerName).toString() );
		}
		
		if ( aTriggerName.equals("VERIFY_INSTALL") || aTriggerName.equals("VERIFY_UPGRADE") || aTriggerName.equals("VERIFY_HARD_UPGRADE") ||
		     aTriggerName.equals("VERIFY_SOFT_UPGRADE") || aTriggerName.equals("VERIFY_UPDATE") ) {
			return true;	
		} else {
			return false;
		}
	}


	/**
	 * <p> 
	 *    The method is handle the verification of support Piu's by a specified node type
	 *    according to the content in the Upgrade Control File
	 * </p>
	 * @return One VerificationResult
	 */
	private VerificationResult verifyPIUsSupportedByA_SpecificNodeType( ) {
		// Returns null, meaning nothing to report, unless the UP is HW-sensitive with an NSI
		// variant. A missing sequence event yields a failed result carrying an explanatory
		// ActionResultData instead.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyPIUsSupportedByA_SpecificNodeType( )" );
		}
		NodeTypeVerifier theNodeTypeVerifier;

		/**
		 * The verification is only executed if the requested UP is HW-sensitive
		 * and the variant is NSI 
		 */
		VerificationResult theVerificationResult = null;
		
		// Both the install request and the transformed UP are taken from the stored sequence
		// event.
		if ( mySequenceToBeExecutedInformationEvent != null ) {
			UP_InstallRequestEvent anUP_InstallRequestEvent = mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent();
			
			// HW-sensitive UP with NSI variant
			if ( (anUP_InstallRequestEvent.getRequestedTypeOfUP().isHW_Sensitive()) &&
				 (anUP_InstallRequestEvent.getHSI_Variant().isNSI()) ) {

				
				/**
				 * Verification of that the used PIUs in the node are supported by a specific node type 
				 * according to the Upgrade Control File shall be executed 
				 */ 
				theNodeTypeVerifier = new NodeTypeVerifier();
				theVerificationResult = theNodeTypeVerifier.verifyPIUsSupportedByA_SpecificNodeType( mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_AndLM_Information().transformedUP );
			}
		} else {
			ActionResultData theActionResultData = 
				new ActionResultData(ActionResultInformationEnum.LACK_OF_DISK_SPACE_ON_C_DISK, 
						             "Install verification: Not possible to determine if verification of that the used PIUs in the node are supported by a specific node type " +
  							         "according to the Upgrade Control File shall be executed," +
  							         "reason: variable mySequenceToBeExecutedInformationEvent = null.");

			theVerificationResult = new VerificationResult(false, theActionResultData);
		}
		
		return theVerificationResult;
	}
	
	
	/**
	 * <p> 
	 *    Verification of that the disk space is sufficient for install.
	 *    A forced install is taken into account only in an install sequence.
	 * </p>
	 * @return TriggerCheckResult
	 */
	private VerificationResult verifyDiskSpaceSufficientForInstall( ) {
		// Uses the stored sequence's init information. A missing sequence event gives a failed
		// result, not null.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyDiskSpaceSufficientForInstall( )" );
		}
		DiskSpaceVerifier theDiskSpaceVerifier;
		VerificationResult theVerificationResult = null;
		
		if ( mySequenceToBeExecutedInformationEvent != null ) {
			theDiskSpaceVerifier = new DiskSpaceVerifier( mySequenceToBeExecutedInformationEvent.initUP_Information );
			/* Verification of that a sufficient free storage space on disk features exists 
			 * when temporary storage space for the UP or LM is needed
			 * shall be executed
			 */ 
			boolean isForcedInstall = false;
			// Outside an install sequence the forced install flag is ignored and the check runs as
			// not forced.
			if ( mySequenceToBeExecutedInformationEvent.isInstallSequence ) {
				isForcedInstall = mySequenceToBeExecutedInformationEvent.isForcedInstallRequested;
			}
			theVerificationResult = theDiskSpaceVerifier.verifyDiskSpaceSufficientForInstall(isForcedInstall);
		} else {
			ActionResultData theActionResultData = 
				new ActionResultData(ActionResultInformationEnum.LACK_OF_DISK_SPACE_ON_C_DISK, 
						             "Install verification: Verification of that disk space is sufficient for install " +
						             "was not possible to execute," +
						             "reason: variable mySequenceToBeExecutedInformationEvent = null.");

			theVerificationResult = new VerificationResult(false, theActionResultData);
		}
		
		return	theVerificationResult;
	}


	/**
	 * <p> 
	 *    Verification of disk space depending on the state of the UpgradePackage.
	 *    See verifyDiskSpaceSufficientForInstall( ) for further information
	 * </p>
	 * @param anUpgradePackageState The state in the UpgradePackage at time for checks
	 * @return TriggerCheckResult, or null if no check is needed in the given state
	 */
	private VerificationResult verifyDiskSpaceSufficientForInstall( int anUpgradePackageState ) {
		// For any state other than 0 or 6 this returns null, so the disk space check adds nothing
		// to the upgrade result.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyDiskSpaceSufficientForInstall(int anUpgradePackageState)",
					new StringBuffer().append("anUpgradePackageState: ").append(anUpgradePackageState).toString() );
		}


		/* The disk space is only checked for the UpgradePackage states 0 and 6
		 */ 
		if ( (anUpgradePackageState == 0) ||
			    (anUpgradePackageState == 6) ) {
			
			return verifyDiskSpaceSufficientForInstall( );
		}
		
		return null;
	}

	
	/**
	 * <p> 
	 *     handle the check and return verification result from Disc health check
	 *     Pre-condition:
     *   An verification has been triggered by a VERIFY_UPGRADE trigger 
     *   in the method triggerIndicated(UpgradeMasterExtended anUpgradeMasterExtended, String aTriggerName, int anUpgradePackageState)
	 * </p>
	 * @param anUP_DocumentNumber the UpgradePackageDocument of number 
	 * @param anUP_DocumentRevision the UpgradePackageDocument of revision 
	 * @return TriggerCheckResult
	 */
	private VerificationResult verifyDiskHealthCheck( String anUP_DocumentNumber, String anUP_DocumentRevision ) {
		// The progress event is fired before the check is created, so listeners see the disk
		// health step even when the check itself fails.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyDiskHealthCheck(String anUP_DocumentNumber, String anUP_DocumentRevision)",
					new StringBuffer().append("\n\tanUP_DocumentNumber: ").append(anUP_DocumentNumber).
					append("\n\tanUP_DocumentRevision: ").append(anUP_DocumentRevision).toString() );
		}
		
		ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingDiskHealthCheck( this ) );	

		DiskHealthCheckController theDiskHealthCheckController = 
			new DiskHealthCheckController();
		
		return theDiskHealthCheckController.requestDiskHealthCheck( anUP_DocumentNumber, anUP_DocumentRevision );
	}
	
	
	/**
	 * <p> 
	 *     handle the check and return the verification result Configuration mismatch
	 *     for path for loaded LMs.
	 * </p>
	 * 
	 * @param isVerifyInstall Is verify install or is verfiy upgrade  
	 * @return TriggerCheckResult
	 */
	private VerificationResult verifyConfigurationMismatchForLMs( boolean isVerifyInstall ) {
		// Any VerifyUpgradeException is traced and yields null, so the LM path check then
		// contributes nothing and does not fail the trigger. The flag tells the controller whether
		// this is an install or an upgrade verification.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyConfigurationMismatchForLMs(boolean isVerifyInstall)",
				"\n\tanUP_DocumentNumber: \n\tanUP_DocumentRevision: " );
		}
		
		VerificationResult theVerificationResult = null;
		
		// Send progress information regarding verification of configuration mismatch for path for LMs
		try {
			// The progress event is fired inside the try block. An exception while firing it
			// therefore also ends with a null result.
			ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingMismatchPathForLMCheck( this ) );	
			
			theVerificationResult = 
				new ConfigurationMismatchForLMPathController( mySequenceToBeExecutedInformationEvent ).verifyConfigurationMismatchForLMPathController(isVerifyInstall);
		} catch (VerifyUpgradeException theVerifyUpgradeException) {
			Trace.info(  this.getClass(), 
					"verifyConfigurationMismatchForLMs(boolean isVerifyInstall)",
					new StringBuffer().append("VerifyUpgradeException caught, message: ").append(theVerifyUpgradeException).toString() );
		}		
		
		return theVerificationResult;
	}

	
	/**
	 * <p> 
	 *     verification of mismatch between configuration plan file and PIU type
	 * <p> 
	 *    Only executed if the requested UP is HW-sensitive; verifies the PiuTypes 
	 *    for slots having multiple SoftwareAllocations.
	 * <p>
	 * @return VerificationResult[] 
	 */
	private VerificationResult[] verifyConfigurationMismatchForPiuType() {
		// Returns a two-slot array of nulls when the UP is not HW-sensitive. When it is
		// HW-sensitive, the verifier's array is returned in its place. Null slots are skipped when
		// the results are merged.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyConfigurationMismatchForPiuType( )" );
		}

		// Need at least two places to store VerificationResult on if configuration mismatch found in both loadlist
		VerificationResult[] theVerificationResults = new VerificationResult[2];
		
		if ( mySequenceToBeExecutedInformationEvent != null ) {
			UP_InstallRequestEvent anUP_InstallRequestEvent = mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent();
			
			if (anUP_InstallRequestEvent.getRequestedTypeOfUP().isHW_Sensitive()) {
				PiuTypeConfigurationVerifier thePiuTypeConfigurationVerifier = new PiuTypeConfigurationVerifier();
				theVerificationResults = thePiuTypeConfigurationVerifier.verifyConfigurationMismatchForPiuType( anUP_InstallRequestEvent );				
			}
		} else {
			ActionResultData theActionResultData = 
				new ActionResultData(ActionResultInformationEnum.PIUTYPE_LOADLIST_INCONSISTENT, 
						             "Install verification: Not possible to do the verification of that the PiuTypes for slots having multiple SoftwareAllocations, " +
  							         "reason: variable mySequenceToBeExecutedInformationEvent = null.");

			// Only the first slot is filled for a missing sequence event. The second stays null
			// and is skipped.
			theVerificationResults[0] = new VerificationResult(false, theActionResultData);
		}
		
		return theVerificationResults;
	}


	/**
	 * <p> 
	 *     handle the check and return the verification result From repertoire replacement
	 *     Pre-condition:
	 *     An verification has been triggered by one of the upgrade or update triggers 
	 *     in the method triggerIndicated(UpgradeMasterExtended anUpgradeMasterExtended, String aTriggerName, int anUpgradePackageState)
	 * </p>
	 * @param anUP_DocumentNumber the UpgradePackageDocument of number 
	 * @param anUP_DocumentRevision the UpgradePackageDocument of revision 
	 * @return TriggerCheckResult
	 */
	private VerificationResult verifyRepertoireReplacement( String anUP_DocumentNumber, String anUP_DocumentRevision ) {
		// The document number and revision are only traced. The controller is built from the
		// stored sequence event, and a VerifyUpgradeException gives a null result that adds
		// nothing.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyRepertoireReplacement(String anUP_DocumentNumber, String anUP_DocumentRevision)",
				new StringBuffer().append("\n\tanUP_DocumentNumber: ").append(anUP_DocumentNumber).
				append("\n\tanUP_DocumentRevision: ").append(anUP_DocumentRevision).toString() );
		}

		// The progress event is fired outside the try block, so an exception while firing it is
		// not caught here.
		VerificationResult theVerificationResult = null;
		
		// Send progress information regarding verification of repertoire replacement
		ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingRepertoireReplacementCheck( this ) );	
	
		try {
			RepertoireReplacementCheckController theRepertoireReplacementCheckController = 
				new RepertoireReplacementCheckController( mySequenceToBeExecutedInformationEvent );
		
			theVerificationResult = theRepertoireReplacementCheckController.verifyRepertoireReplacementCheckController( );
		} catch ( VerifyUpgradeException aVerifyUpgradeException ) {
			Trace.log1(  this.getClass(), 
				        "verifyRepertoireReplacement(String anUP_DocumentNumber, String anUP_DocumentRevision)",
				        new StringBuffer().append("VerifyUpgradeException caught (ignored): ").append(aVerifyUpgradeException).toString() );
		}

		return theVerificationResult;
	}
	

	/**
	 * <p> 
	 *  Verification of the JDBC connection.
	 *  If the JDBC functionality is not available on the node, the check is reported as passed.
	 * </p>
	 * @param anUP_DocumentNumber the UpgradePackageDocument of number 
	 * @param anUP_DocumentRevision the UpgradePackageDocument of revision 
	 * @return TriggerCheckResult
	 */
	private VerificationResult verifyJDBC_Connection( String anUP_DocumentNumber, String anUP_DocumentRevision )
	{
		// Any failure, including a missing class at run time, is reported as a passed result. This
		// check can therefore never fail the trigger by throwing.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyJDBC_Connection(String anUP_DocumentNumber, String anUP_DocumentRevision)",
					new StringBuffer().append("\n\tanUP_DocumentNumber: ").append(anUP_DocumentNumber).
					append("\n\tanUP_DocumentRevision: ").append(anUP_DocumentRevision).toString() );
		}
		
		// Send progress information regarding verification of JDBC connection
		ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingJDBC_ConnectionCheck( this ) );	
		
		try {
            return ( new JDBC_ConnectionController( ) ).execute( );
		} catch (NoClassDefFoundError SuppressWarningsNoClassDefFoundError) {
			if ( Trace.valid(  this.getClass(), 20  ) ) {
				Trace.debug( this.getClass(), 20, "verifyJDBC_Connection(String anUP_DocumentNumber, String anUP_DocumentRevision)",
						new StringBuffer().append("Do not report problems sine the Polyhedra functionallity not even is part of the node configuration\n\t" +
								"NoClassDefFoundError: ").append(SuppressWarningsNoClassDefFoundError).toString() );
			}
			
			return new VerificationResult(true);
		} catch ( Throwable SuppressWarningsThrowable ) {
			if ( Trace.valid(  this.getClass(), 20  ) ) {
				Trace.debug( this.getClass(), 20, "verifyJDBC_Connection(String anUP_DocumentNumber, String anUP_DocumentRevision)",
						new StringBuffer().append("Do not report problems sine the Polyhedra functionallity not even is part of the node configuration\n\t" +
								"ClassNotFoundException: ").append(SuppressWarningsThrowable).toString() );
			}
			
			return new VerificationResult(true);
		}
	}
	
	
	
	/**
	 * <p> 
	 *  Verification of the Java heap size consistency.
	 *  If the check cannot be executed, the check is reported as passed.
	 * </p>
	 * @param anUP_DocumentNumber the UpgradePackageDocument of number 
	 * @param anUP_DocumentRevision the UpgradePackageDocument of revision 
	 * @param anUP_UCF_Path the path to the Upgrade Control File of the UpgradePackage
	 * @param aSequenceToBeExecutedInformationEvent the sequence information
	 * @return TriggerCheckResult
	 */
	private VerificationResult verifyJavaHeapSizeConsistency( String anUP_DocumentNumber,
															  String anUP_DocumentRevision,
			                                                  String anUP_UCF_Path,
                                                              SequenceToBeExecutedInformationEvent aSequenceToBeExecutedInformationEvent ) {
		// Any Throwable from constructing or executing the heap check is logged and reported as
		// passed, so this check never fails the trigger by throwing. Only a result actually
		// returned by the controller can report a failure.
		if ( Trace.valid(  this.getClass(), 20  ) ) {
			Trace.debug( this.getClass(), 20, "verifyJavaHeapSizeConsistency(String anUP_DocumentNumber, String anUP_DocumentRevision, String anUP_UCF_Path, SequenceToBeExecutedInformationEvent )",
					new StringBuffer().append("\n\tanUP_DocumentNumber: ").append(anUP_DocumentNumber).
					append("\n\tanUP_DocumentRevision: ").append(anUP_DocumentRevision).
					append("\n\tanUP_UCF_Path: ").append(anUP_UCF_Path).
				    append("\n\taSequenceToBeExecutedInformationEvent: ").append(aSequenceToBeExecutedInformationEvent).toString() );
		}
		
		// Send progress information regarding verification of Java heap size
		ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation, new VerifyingJavaHeapSizeConsistencyCheck( this ) );	
		
		try {
			return new JavaHeapController(anUP_DocumentNumber, anUP_DocumentRevision, anUP_UCF_Path, aSequenceToBeExecutedInformationEvent).execute();
		} catch ( Throwable theThrowable ) {
			Trace.log1(  this.getClass(), 
					"verifyJavaHeapSizeConsistency(String anUP_DocumentNumber, String anUP_DocumentRevision, String anUP_UCF_Path, SequenceToBeExecutedInformationEvent )",
					new StringBuffer().append("\n\tanUP_DocumentNumber: ").append(anUP_DocumentNumber).
					append("\n\tanUP_DocumentRevision: ").append(anUP_DocumentRevision).
					append("\n\tanUP_UCF_Path: ").append(anUP_UCF_Path).
				    append("\n\taSequenceToBeExecutedInformationEvent: ").append(aSequenceToBeExecutedInformationEvent).
				    append("\n\tThrowable: ").append(theThrowable).toString() );
		
			return new VerificationResult(true);
		}
	}
	
	
}
