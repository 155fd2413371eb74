package se.elnolia.cello.upgradepackage.main;
import java.util.Hashtable;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequencesProxyInterface;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeHandler;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeNotPossibleException;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallExecutedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallRequestedInformation;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataName;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.eventhandler.InstallEventHandler;
import se.elnolia.cello.upgradepackage.util.eventhandler.RestoreSU_EventHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;

public class UpgradePackageMoImpl extends ManagedObjectBase 
implements UpgradePackageMoExtended, VerifyClientInterface, UpgradeClientInterface, 
InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener, 
UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface, 
ControllerClientInterface, ShrinkClientInterface, EventClientInterface {

	/**
	 * The revision number of the MO data layout for this class.
	 */
	public static Integer getMoDataRevision() {
		return new Integer(14100);
	}

	private boolean installExecuting = false;
	
	/** The state saved before a state change without notification;
	 *  -1 when no state is saved.
	 */
	private int myTrueState = -1;

	private MoData data;
    private IntegerAttribute state;
	
	/**
	 * Handler for install progress events, set while events are sent.
	 */
	private InstallEventHandler myInstallEventHandler = null;
	
	private RestoreSU_EventHandler myRestoreSU_EventHandler = null;
	
	private Hashtable currentlyUsedActionIds = new Hashtable( 4 );


    /**
     * Returns the first UpgradePackage whose id equals the given identity, or null when the type
     * has no instances or none match. Every instance of the type is assumed to be an
     * UpgradePackageMoImpl, otherwise the cast fails.
     */
    static UpgradePackageMoImpl lookup(String identity) throws MoAccessException {
    	
    	if ( Trace.valid( UpgradePackageMoImpl.class, 20 ) ) {
			Trace.debug( UpgradePackageMoImpl.class, 20, "lookup ( String identity )" , new StringBuffer().append( "identity: " ).append( identity ).toString() );
		}
    	
        MoIterator iter = MoRepository.instance().lookupType("UpgradePackage");
        
        if(iter==null) return null;
        
        while(iter.hasMoreElements()) {
        	UpgradePackageMoImpl mo = null;
			mo = (UpgradePackageMoImpl)iter.nextMo();
			
			// The stored id is the receiver of equals, so a null identity matches nothing and
			// gives null.
			if(mo.getUpgradePackageId(null).equals(identity)) 
				return mo;
        }
    	
    	return null;
    }

	private void activateInstallEventHandler( boolean anIsInitialActivation ) throws MoAccessException {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "activateInstallEventHandler(boolean anIsInitialActivation)" , new StringBuffer().append( "anIsInitialActivation: " ).append( anIsInitialActivation ).toString() );
		}

		// A new handler is made only when sending events is on; it starts from the current step
		// number, so a reactivation goes on from the step already reached.
		if ( getSendEvents( null ) ) {
		    myInstallEventHandler = new InstallEventHandler( this, getMaxTimeBetweenUpgradeEvents( null ), getTotalNumberOfStepsInSequence( null ), getCurrentStepNumberInSequence( null ) );

		    // The install requested event is sent only on the first activation, not when the
		    // handler is created again.
		    if (anIsInitialActivation) {
		        firePropertyChange( NotifyingUpgradePackagePropertyName.InstallProgressInformation, new InstallRequestedInformation( this ) );
		    }
		}

	}

	/**
	 * @param anInvokedActionIsRestoreSU is the invoked action the restoreSoftwareUpgrade action.
	 */
	private boolean activateRestoreSU_EventHandler( boolean anInvokedActionIsRestoreSU ) throws MoAccessException {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "activateRestoreSU_EventHandler(boolean anInvokedActionIsRestoreSU)" , new StringBuffer().append( "anInvokedActionIsRestoreSU: " ).append( anInvokedActionIsRestoreSU ).toString() );
		}
		

		// Only one restore handler exists at a time; a second activation returns false and keeps
		// the existing handler, so the caller knows whether it created the handler and should
		// deactivate it.
		if ( myRestoreSU_EventHandler == null ) {
			// No handler is created when sending events is off, and false is returned in that case
			// too.
			if ( getSendEvents( null ) ) {
			    myRestoreSU_EventHandler = new RestoreSU_EventHandler( this, anInvokedActionIsRestoreSU );
			    return true;
			} else {
			    return false;
			}
		} else {
			return false;
		}
	}		
	

    /**
     * Sets the progress total to the steps of the first supported upgrade sequence plus the steps
     * of the verify upgrade sequence; for example, 12 upgrade steps and 3 verify steps give 15,
     * and 12 steps with no verify sequence give 13. Any Throwable is logged and ignored, so the
     * progress total may simply stay unset.
     */
    private void calculateNumberOfStepsInUpgradeSequence(  ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "calculateNumberOfStepsInUpgradeSequence ()" );
		}

    	try {		    
    	    BlockingVerifyRequestEvent verificationEvent = createBlockingVerifyRequestEvent(  );
    	    
    		DocumentObjectProxyInterface documentObjectProxyInterface = UCF_ParserFacade.parseAllMainElements( verificationEvent.upgradePackageDocumentNumber, verificationEvent.upgradePackageDocumentRevision, verificationEvent.upgradePackageUCF_Path, false ); 

    		SupportedSequenceInformation supportedSequenceInformation = VerifyHelper.verifyUpgradeWindow( documentObjectProxyInterface, verificationEvent );    	

    		if ( supportedSequenceInformation.isSupported() ) {
    		    UpgradeSequenceProxyInterface upgradeSequenceProxyInterface = documentObjectProxyInterface.getUpgradeSequencesProxyInterface().getUpgradeSequenceProxyInterface( supportedSequenceInformation.getFirstSequenceInformation().label ); 

    		    int numberOfSteps = 0;
    		    
                if ( upgradeSequenceProxyInterface != null ) {
                    
                    numberOfSteps = upgradeSequenceProxyInterface.getNumberOfSteps();
                    
                    // Add the steps of the verify upgrade sequence, or one step if there is none.
        			VerifyUpgradeSequencesProxyInterface verifyUpgradeSequencesProxyInterface = documentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface();
        			VerifyUpgradeSequenceProxyInterface verifyUpgradeSequenceProxyInterface = verifyUpgradeSequencesProxyInterface.getVerifyUpgradeSequenceProxyInterface( verifyUpgradeSequencesProxyInterface.getAllCaseValues() );
                    
        			if ( verifyUpgradeSequenceProxyInterface != null ) {
        				numberOfSteps += verifyUpgradeSequenceProxyInterface.getNumberOfSteps();
        			} else {
                        // With no verify upgrade sequence, one step is still counted for
                        // verification.
                        numberOfSteps += 1;
        			}
        			
        			setProgressTotalValue( numberOfSteps );
    		    } else {
    		        Trace.info( this.getClass(), "calculateNumberOfStepsInUpgradeSequence ()", new StringBuffer().append( "No upgrade seqeuence was found with label name " ).append( supportedSequenceInformation ).append( " i.e. could not calculate the number of steps." ).toString() );
    		    }
    		} else {
    	        Trace.info( this.getClass(), "calculateNumberOfStepsInUpgradeSequence ()", "No valid upgrade seqeuence was found i.e. could not calculate the number of steps." );
    		}    	    	
        } catch ( Throwable e ) {
	        Trace.info( this.getClass(),  "calculateNumberOfStepsInUpgradeSequence ()", new StringBuffer().append( "Throwable caught while trying to calculate the number of steps to be executed at execution of the requested upgrade (IGNORED)" ).append("Throwable data: "). append(e.toString()).toString() );    			
    	}
    }
    
	
	/** Change the state of this Upgrade Package instance. Apart from setting the state,
	 *  this methods sends a State Change Notification via a PROPERTY CHANGE EVENT
	 *  carrying the <code>new</code> state and, when aSendNotification is set, also sends an AVC event. 
	 * 
	 *  The state is not changed while an install is executing.
	 */
	private synchronized boolean changeToState( int aToState, boolean aSendNotification ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "changeToState ( int aToState, boolean aSendNotification )" , new StringBuffer().append( "aToState: " ).append( aToState ).append( "\n\taSendNotification: " ).append( aSendNotification ).toString() );
		}
		
		Control tx = null;
		Throwable t = null;
		
		try {
			// While an install is executing, every state change is refused and false is returned,
			// with no transaction started and the saved state left untouched.
			if ( installExecuting ) {
			    if ( Trace.valid( this.getClass(), 22 ) ) {
			        Trace.debug( this.getClass(), 22 , "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "State NOT changed to " ).append( aToState ).append( " due to Install is executing" ).toString() );
			    }
			    
				return false;
			}
		
			// A change without notification saves the current state first, so the caller can tell
			// what the state was before a series of silent changes.
			if ( !aSendNotification ) {
				
				// Only the first silent change in a row records the state; later silent changes
				// keep the state saved before the first one, so myTrueState always holds the state
				// from before the whole run of unannounced changes.
				if ( myTrueState == -1 ) {
				
					myTrueState = getStateValue( );
					
				}
			}
			
			// The old state is read before the transaction so the property change event can carry
			// both the new and the previous value.
			int oldState = getStateValue();
			
			// The transaction is created with a timeout argument of 3600 and write access is taken
			// on the MO data before the attribute is set, so the new state only becomes visible
			// through the commit below; a failure before commit leads to the rollback in the catch
			// block.
			tx = TransactionServiceImpl.instance().getTransactionFactory().create( 3600 );
			Coordinator c = tx.getCoordinator();

			data.handleTransaction( c, MoData.WRITE_ACCESS );
			
		    state.setValue(aToState);
	    	
	    	tx.getTerminator().commit();
	    	
	    	// Notify the listeners of the state change.
	    	fireStatePropertyChange(aToState, oldState);

			if ( Trace.valid( this.getClass(), 22 ) ) {
			    Trace.debug( this.getClass(), 22 , "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "State changed to " ).append( aToState ).toString() );
			}

			// Sending a notification ends any run of silent changes, so the saved state is cleared
			// before the AVC event is pushed.
			if ( aSendNotification ) {
				myTrueState = -1;
				
				pushAVC( "state" , aToState );
				Trace.debug( this.getClass(), 22 , "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "Sending AVC Event - state: " ).append( SuLib.translateStateValueToString( aToState ) ).toString() );
	    	}
			
			return true;
		    
		} catch (Exception e) {
			Trace.error(this.getClass(), "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "Exception caught when trying to set Upgrade Package state to " ).append( SuLib.translateStateValueToString( aToState ) ).append( ", Reason: " ).append( e.toString() ).toString(), e);
			
		    try {
		    	if(tx!=null)
		    		tx.getTerminator().rollback();
			} catch (Exception e2) {
				Trace.error(this.getClass(), "changeToState ( int aToState, boolean aSendNotification )", new StringBuffer().append( "Exception caught when trying to rollback after set Upgrade Package state failed (due to Exception), Reason: " ).append( e2.toString() ).toString(), e2);		
		    }
		}

		// Reached only on failure; the saved state is cleared here too, so a failed change never
		// leaves a stale saved state behind.
		myTrueState = -1;
		
		return false;

	}
	
	
	/**
	 * Add or remove this Upgrade Package instance as a Trace data listener. 
	 */
	private void changeTraceDataSubscriptionStatus( boolean aSubcribeOnTraceData ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "changeTraceDataSubscriptionStatus ( boolean aSubcribeOnTraceData )" , new StringBuffer().append( "aSubcribeOnTraceData: " ).append( aSubcribeOnTraceData ).toString() );
		}

		// All five trace levels are added or removed together, so the subscription is always
		// either complete or empty.
		if ( aSubcribeOnTraceData ) {
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Debug, this);
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Error, this);
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Info, this);
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Log, this);
		    Trace.addPropertyChangeListener(NotifyingTracePropertyName.Warning, this);
		} else {
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Debug, this);
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Error, this);
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Info, this);
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Log, this);		
		    Trace.removePropertyChangeListener(NotifyingTracePropertyName.Warning, this);
		}
		
	}
	
	/**
	 * Method that confirm a yet not confirmed upgrade.
	 * The method spawn a thread that run the confirmation in background.
	 * @throws UpgradeNotPossibleException
	 * @throws ActionNotAllowedException
	 */
	private void confirmUpgrade( ) throws UpgradeNotPossibleException, ActionNotAllowedException {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "confirmUpgrade ( )" );
		}
		
		try {
			int state = getState(null);
			// Confirmation is accepted only from state 3; any other state is rejected without
			// changing anything.
			if(state!=3) {
				Trace.info(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Requested Confirm Upgrade not allowed in current state, current state: " ).append( SuLib.translateStateValueToString( getState(null) ) ).toString());
				
				throw new ActionNotAllowedException("Action not accepted, Wrong state");
			}
			
			// The state is changed and announced before the handler thread starts, so a rejected
			// state change never starts an upgrade; a false return becomes
			// ActionNotAllowedException.
			if ( changeToState( 2, true ) ) {
				new Thread(new UpgradeHandler( this, 2 ),"UpgradeHandler").start();
		    } else {
		        Trace.info(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Requested Confirm Upgrade rejected due to failure when trying to change state to " ).append( SuLib.translateStateValueToString( 2 ) ).toString());
		        
		    	throw new ActionNotAllowedException(new StringBuffer().append( "Requested confirmation of upgrade rejected due to failure when trying to change state to " ).append( SuLib.translateStateValueToString( 2 ) ).toString());
		    }

		} catch ( ActionNotAllowedException e ) {
			throw e;
			
		} catch (Exception e) {
		    Trace.error(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Exception caught when trying Confirm an Upgrade, Reason: " ).append( e.toString() ).toString(), e);
		    
			throw new UpgradeNotPossibleException("Confirmation of the upgrade failed before requesting for confirmation of the UpgradeCoordinator.");
		}
	}

	
	/**
	 * Method that resume a yet not confirmed upgrade.
	 * The method spawn a thread that run the resume in background.
	 * @throws UpgradeNotPossibleException
	 * @throws ActionNotAllowedException
	 */
	private void resumeUpgrade( ) throws UpgradeNotPossibleException, ActionNotAllowedException {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "resumeUpgrade ( )" );
		}
		
		try {
			int state = getState(null);
			// Resume is accepted only from state 10; it moves to state 2 like confirmation, but
			// starts the handler with 4 instead of 2.
			if(state!=10) {
				Trace.info(this.getClass(), "resumeUpgrade ( )", new StringBuffer().append( "Requested resume Upgrade not allowed in current state, current state: " ).append( SuLib.translateStateValueToString( getState(null) ) ).toString());
				
				throw new ActionNotAllowedException("Action not accepted, Wrong state");
			}
			
			if ( changeToState( 2, true ) ) {
				new Thread(new UpgradeHandler( this, 4 ),"UpgradeHandler").start();
		    } else {
		        Trace.info(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Requested Confirm Upgrade rejected due to failure when trying to change state to " ).append( SuLib.translateStateValueToString( 2 ) ).toString());
		        
		    	throw new ActionNotAllowedException(new StringBuffer().append( "Requested confirmation of upgrade rejected due to failure when trying to change state to " ).append( SuLib.translateStateValueToString( 2 ) ).toString());
		    }

		} catch ( ActionNotAllowedException e ) {
			throw e;
			
		} catch (Exception e) {
		    Trace.error(this.getClass(), "confirmUpgrade ( )", new StringBuffer().append( "Exception caught when trying Confirm an Upgrade, Reason: " ).append( e.toString() ).toString(), e);
		    
			throw new UpgradeNotPossibleException("Confirmation of the upgrade failed before requesting for confirmation of the UpgradeCoordinator.");
		}
	}
	
    /**
     * Stores a new id under the action type's string form; an earlier id for the same type is
     * replaced, so at most one id per action type is kept.
     */
    public int createActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction) {
    	if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "createActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction)" , new StringBuffer().append( "aTypeOfInvokedAction: " ).append( aTypeOfInvokedAction ).toString() );
		}
    	
		Integer anActionID = TimeHandler.createActionId();
		
		currentlyUsedActionIds.put(aTypeOfInvokedAction.toString(), anActionID);
		
		return anActionID.intValue();
    }
    
    
    /**
     * Removing a type with no stored id has no effect.
     */
    public void removeActionId( ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction ) {
    	if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "removeActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction)" , new StringBuffer().append( "aTypeOfInvokedAction: " ).append( aTypeOfInvokedAction ).toString() );
		}
    	
    	currentlyUsedActionIds.remove( aTypeOfInvokedAction.toString() );
    }
    
    /**
     * Field names come from ActionResultDataName; the struct holds time, action type, info, action
     * id and additional info, in that order.
     */
    private StructAttribute createActionResultDataStruct( ActionResultDataContainer anActionResultDataContainer ) {
    	if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "createActionResultDataStruct(ActionResultDataContainer anActionResultDataContainer)" , new StringBuffer().append( "anActionResultDataContainer: " ).append( anActionResultDataContainer ).toString() );
		}

        StructAttribute actionResultDataStruct = new StructAttribute(ActionResultDataName.ActionResultData.getValue(), false);
        actionResultDataStruct.addElement( new StringAttribute( ActionResultDataName.Time.getValue(), false, anActionResultDataContainer.getTimeStamp() ) );
        actionResultDataStruct.addElement( new IntegerAttribute( ActionResultDataName.TypeOfInvokedAction.getValue(), false, anActionResultDataContainer.getTypeOfInvokedAction().getValue() ) );
        actionResultDataStruct.addElement( new IntegerAttribute( ActionResultDataName.Info.getValue(), false, anActionResultDataContainer.getInfo().getValue() ) );
        actionResultDataStruct.addElement( new IntegerAttribute( ActionResultDataName.ActionId.getValue(), false, anActionResultDataContainer.getActionId() ) );
        actionResultDataStruct.addElement( new StringAttribute( ActionResultDataName.AdditionalInfo.getValue(), false, anActionResultDataContainer.getAdditionalInfo() ) );
        
        return actionResultDataStruct;
    }
    
    
    /**
     * Like createActionId but with an id given by the caller; it also replaces any id already
     * stored for that action type.
     */
    public int saveActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction, Integer anActionID) {
    	if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "saveActionId(ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction, Integer anActionID)" , new StringBuffer().append( "aTypeOfInvokedAction: " ).append( aTypeOfInvokedAction ).append( "\n\tanActionID: " ).append( anActionID ).toString() );
		}
    	
		currentlyUsedActionIds.put(aTypeOfInvokedAction.toString(), anActionID);
		
		return anActionID.intValue();
    }
    
	
	/**
	 * The struct is named administrativeData, although the method name says based on upgrade
	 * package.
	 */
	private StructAttribute createBasedOnUpgradePackageStruct( String aProductNumber, String aProductRevision, String aProductName, String aProductDate, String aProductInformation ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "createBasedOnOnUpgradePackageStruct(String aProductNumber, String aProductRevision, String aProductName, String aProductDate, String aProductInformation)" , new StringBuffer().append( "aProductNumber: " ).append( aProductNumber ).append( "\n\taProductRevision: " ).append( aProductRevision ).append( "\n\taProductName: " ).append( aProductName ).append( "\n\taProductDate: " ).append( aProductDate ).append( "\n\taProductInformation: " ).append( aProductInformation ).toString() );
		}
		
		StructAttribute administrativeDataStruct = new StructAttribute("administrativeData", false);
        administrativeDataStruct.addElement( new StringAttribute( "productNumber", false, aProductNumber ) );
        administrativeDataStruct.addElement( new StringAttribute( "productRevision", false, aProductRevision ) );
        administrativeDataStruct.addElement( new StringAttribute( "productName", false, aProductName ) );
        administrativeDataStruct.addElement( new StringAttribute( "productionDate", false, aProductDate ) );
        administrativeDataStruct.addElement( new StringAttribute( "productInfo", false, aProductInformation ) );
        
        return administrativeDataStruct;

	}
	
	
	/**
	 * @param anInstallationWasSuccessful was install successful? 
	 */
	private void deactivateInstallEventHandler( boolean anInstallationWasSuccessful ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "deactivateInstallEventHandler(boolean anInstallationWasSuccessful)" , new StringBuffer().append( "anInstallationWasSuccessful: " ).append( anInstallationWasSuccessful ).toString() );
		}

		// Does nothing when no handler is active, so calling it twice or without activation sends
		// no second executed or failed event.
		if ( myInstallEventHandler != null ) {
			UpgradePackageProperty upgradePackageProperty = null;
			
			if ( anInstallationWasSuccessful ) {
			    upgradePackageProperty = new InstallExecutedInformation( this );
			} else {
			    upgradePackageProperty = new InstallFailedInformation( this );
			}
			
		    // The final executed or failed event is fired before the handler is stopped and
		    // cleared.
		    firePropertyChange( NotifyingUpgradePackagePropertyName.InstallProgressInformation, upgradePackageProperty );					    

		    myInstallEventHandler.stop();
		    myInstallEventHandler = null;
		}
		
	}
	
	private void deactivateRestoreSU_EventHandler(  ) {
		if ( Trace.valid(this.getClass(),  20 ) ) {
			Trace.debug(this.getClass(),  20 , "deactivateRestoreSU_EventHandler( )" );
		}

		// Safe to call when no handler was activated; the field is cleared so a later activation
		// can create a new handler.
		if ( myRestoreSU_EventHandler != null ) {
		    myRestoreSU_EventHandler.stop();
		    myRestoreSU_EventHandler = null;			
		}
		
	}	

}
