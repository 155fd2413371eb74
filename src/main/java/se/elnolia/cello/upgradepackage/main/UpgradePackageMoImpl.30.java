package se.elnolia.cello.upgradepackage.main;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributePiusUpgradeInformationHandler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.UpgradeTraceHandler;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.event.ActivatedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionOfUpgradeSequenceFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestContinueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.StateValueChangeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.programhandler.DeleteOldProgramHandler;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradetrace.main.UpgradeTraceMoImpl;

/**
 * This class implements the UpgradePackage Managed Object (MO) that represents
 * an Upgrade Package in the system
 */
public class UpgradePackageMoImpl extends ManagedObjectBase
    implements UpgradePackageMoExtended, VerifyClientInterface, UpgradeClientInterface, 
    	InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener, 
    	UpgradePackageProductData , UpdateClientInterface , UpgradePackageAccess,
    	CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface, EventClientInterface
{   
    /**
     * Set only through setIsObsoleteLmUP and read through isObsoleteLmUP.
     */
    private boolean myIsObsoleteLmUP = false;
    /**
     * Reference to the upgrade coordinator
     */
    private UpgradeCoordinator upCoordinator ;
	/**
	 * Handler for the PIUs upgrade information
	 */
    private AttributePiusUpgradeInformationHandler myAttributePiusUpgradeInformationHandler = null;
    /**
     * Handler for the installed type of UP
     */
    private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;
	/**
	 * Handler for the activated type of UP
	 */
    private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

    private MoData data;
    private SequenceAttribute loadModules;
    private BooleanAttribute autoCreatedCV ;
    private BooleanAttribute rollbackCV ;
	/**
	 * List of programs not deleted from disk.
	 */
    private SequenceAttribute myRemainedOldPrograms = null;


	/* UPGRADE RESPONSE METHODS */

	/**
	 * Handles the response that the execution of the upgrade sequence has finished.
	 * <p/>
	 * Completes the upgrade: sets the state to UpgradeCompleted, creates the upgrade final CV,
	 * deletes remaining old programs and frees the upgrade marking.
	 *
	 * @return always false
	 * @throws MoAccessException
	 */
	private boolean waitForUpgradeResponse(final ExecutionOfUpgradeSequenceFinishedInformation aExecutionOfUpgradeSequenceFinishedInformation )
	throws MoAccessException 
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( ExecutionOfUpgradeSequenceFinishedInformation aExecutionOfUpgradeSequenceFinishedInformation )" );
		}

		try 
		{
			
            // The installed type is published as the activated type before the PIU and
            // activated-type handlers are deactivated below.
            final ActivatedTypeOfUP anAsInstalledTypeOfUP = ActivatedTypeOfUP.getInstance( myAttributeInstalledTypeOfUP_Handler.get().getValue() );
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP, new ActivatedTypeOfUP_InformationEvent( this, anAsInstalledTypeOfUP ) );
            
			setStepLabel( new StepLabelEvent( this, "" ) );
			resetConfirmationDeadLine( );
            myAttributePiusUpgradeInformationHandler.deactivate( );
            myAttributeActivatedTypeOfUP_Handler.deactivate( );

			// A failure here is only traced and the completion continues. Setting the flag is
			// treated as best effort while the final CV is saved.
			if ( !setUpgradeExecuting( ) )
			{
				Trace.info( getClass(), "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "Failure when attempting to set the flag to 'UpgradeExecuting' while saving the final CV." );
			}
			//设置state为UPGRADE_COMPLETED
			if ( !changeToState( 7, false ) )
			{
				Trace.error( getClass(), "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "Failure when attempting to change the Upgrade Package state to UpgradeCompleted.\n\tAfter successfully executed upgrade." );
			}
            //更新PlugAndPlayConfigurationAllowed
			ServiceFinder.getManagedElementDataMO_HandlerInterface( ).setPlugAndPlayConfigurationAllowed( getPlugAndPlayAutoConfigurationIsAllowed( null ) );
			
        			
			final ConfigurationVersionMO_HandlerInterface aConfVerMO_Handler = ServiceFinder.getConfigurationVersionMO_HandlerInterface( );
			// The startable CV is read once, before the final CV is created. The same value is
			// passed to both the creation at 185 and the rollback data at 186, so both refer to
			// the CV that was startable before the final CV existed.
			final String aStartableCVNumber = aConfVerMO_Handler.getStartableCV( );

			if ( Trace.valid( getClass(), 22 ) )
			{
				Trace.debug( getClass(), 22, "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "CV currently set as startable: " + aStartableCVNumber );

			}

            aConfVerMO_Handler.setAutoCreatedCVIsTurnedOn( autoCreatedCV.getValue(null), null );
			aConfVerMO_Handler.setCurrentUpgradePackage( this, null );

            		UpgradeDB_StorageUtil.removeNewActiveUP();

            // Update Upgrade Database
            final int aPreUpgradeState = getPreUpgradeState( null );
            // Only a pre-upgrade state of 2 is reset to 0; any other value is left as stored.
            if ( aPreUpgradeState == 2 )
            {
                setPreUpgradeState( 0 );
            }

            UpgradeDB_StorageUtil.logUpgradeDB( "Before creation of Final CV :" );
            
            // Failing to remove suspendPM is not fatal; it is traced only at level 22 and the
            // final CV is still created.
            try
            {
                UpgradeDB_StorageUtil.removeSuspendPM( );
            }
            catch ( final UpgradeDB_StorageHandlerException exc )
            {
                if ( Trace.valid( getClass(), 22 ) )
                {
                    Trace.debug( getClass(), 22, "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "It is not possible to remove attribute suspendPM in UpgradeDB_Storage.\n\tThrowable caught: " + exc );
                }
            }
            
            // reset the upgrade progress
            setProgressHeaderValueNoNotification( 0 );
            setProgressCountValue( 0 );
            setProgressTotalValue( 0 );
            // The flag is read before it is reset, because the final CV creation at 185 still
            // needs the value it had during this upgrade.
            final boolean aIsSU_CV_ForPiuUpgradeCreated = getIsSU_CV_ForPiuUpgradeCreated();
            setIsSU_CV_ForPiuUpgradeCreated( false );

            if ( Trace.valid( getClass(), 22 ) )
            {
                Trace.debug( getClass(), 22, "waitForUpgradeResponse ( )", "Create an upgrade final CV." );
            }
            aConfVerMO_Handler.createUpgradeFinalCV_AndSetStartable( getDocumentNumber( null ), getDocumentRevision( null ), aIsSU_CV_ForPiuUpgradeCreated, aStartableCVNumber );
            aConfVerMO_Handler.setRollbackDataForUpgradeFinalCV( aStartableCVNumber, rollbackCV.getValue(null) );

			// delete programs after successful upgrade
			if ( null != myRemainedOldPrograms && myRemainedOldPrograms.getValue(null).length != 0 )
			{
				// Deletion is started only when remaining old programs are recorded: a null
				// attribute or an empty sequence skips it.
				new DeleteOldProgramHandler( this );
			}
			ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation, new UpgradeExecutedInformation( this ) );
			// The header was reset without notification earlier; this reset notifies, and it comes
			// after the UpgradeExecuted event has been fired.
			setProgressHeaderValue( 0 );
			sendNotificationForStateValue();
			
			// 从map中移除已升级的meta数据
	    	UpgradeControlFileParserFactory.instance().removeDocumentObjectForUpgradePackage(getUpgradePackageProductNumber(), getUpgradePackageProductRevision());
	    	
	    	// The executing flag is cleared and the upgrade mark freed only after the final CV
	    	// exists and the parsed control file has been dropped. These are the last state
	    	// changes before returning.
	    	setUpgradeNotExecuting();
	    	upCoordinator.freeMark(this, ServiceSubType.upgrade);
	    	
			Trace.log1( getClass(), "waitForUpgradeResponse ( )", "Upgrade executed.\n" );
			Trace.flushToTraceFile();

	    	// The completion handler always returns false when it succeeds; a failure leaves by
	    	// the exception instead.
	    	return false;
		
		} 
		catch ( final Exception e) 
		{
			// Any exception from the steps above ends up here. In that case the executing flag and
			// the coordinator mark at 200 and 201 are not cleared, and the original exception is
			// kept only in this trace.
			Trace.error( getClass(), "waitForUpgradeResponse(ExecutionOfUpgradeSequenceFinishedInformation anExecutionOfUpgradeSequenceFinishedInformation)", "Exception caught during execution of Upgrade.", e );
			// Only the exception text is carried into the new UpgradePackageException. The
			// original stack trace survives only in the error trace written just before.
			throw new UpgradePackageException( e.toString() );
		}
	}
	
	/**
	 * Handles a JVM restart request response from the upgrade.
	 * 
	 * @return always true
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final JVM_RestartRequestInformation aJVM_RestartRequestInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( JVM_RestartRequestInformation aJVM_RestartRequestInformation )" );
		}
		
		return true;
	}
	
	/**
	 * Handles a JVM restart request continue response from the upgrade.
	 * 
	 * @return always true
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final JVM_RestartRequestContinueInformation aJVM_RestartRequestContinueInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( JVM_RestartRequestContinueInformation aJVM_RestartRequestContinueInformation )" );
		}
		
		return true;
	}
	
	/**
	 * Handles a node restart failure response from the upgrade.
	 * 
	 * @return always true
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final NodeRestartFailureReqInformation aNodeRestartFailureReqInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( NodeRestartFailureReqInformation aNodeRestartFailureReqInformation )" );
		}
		
		return true;
	}
	
	/**
	 * Handles a node restart request response from the upgrade.
	 * 
	 * @return always false
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final NodeRestartReqInformation aNodeRestartReqInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( NodeRestartReqInformation aNodeRestartReqInformation )" );
		}
		
		return false;
	}
	
	/**
	 * Handles an upgrade execution failed response from the upgrade.
	 * 
	 * @return always false
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation )" );
		}
		
		return false;
	}
	
	/**
	 * Handles unexpected upgrade progress information; it is logged and ignored.
	 * 
	 * @return always true
	 * @throws MoAccessException 
	 */
	private boolean waitForUpgradeResponse( final UpgradeProgressInformation anUpgradeProgressInformation )
	throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "waitForUpgradeResponse ( UpgradeProgressInformation anUpgradeProgressInformation )" );
		}
		
		
		// Progress information is not expected at this point; it is traced at info level and the
		// method reports true without acting on it.
		Trace.info( getClass(), "waitForUpgradeResponse ( UpgradeProgressInformation anUpgradeProgressInformation )", 
						"Unexpected upgrade progress information received (IGNORED)." +
				"Upgrade progress information - " + anUpgradeProgressInformation );
		
		return true;
	}

	/**
	 * Returns true only when the upgrade trace MO is loaded and its properties were reloaded;
	 * otherwise nothing is done.
	 */
	private static boolean reloadTraceProperties() 
    {
        boolean aHasReloaded = false;
        				
        if ( UpgradeTraceHandler.instance().getTraceInfoData().isUpgradeTraceMoLoaded() )
        {
            aHasReloaded = true;
            UpgradeTraceMoImpl.instance().reloadTraceProperties();
        }
        
        return aHasReloaded;
    }
	
	/**
	 * A StateValueChanged event is fired only when the state actually differs; equal values send
	 * nothing.
	 */
	private void fireStatePropertyChange ( int oldState, int newState ) 
	{
		if ( oldState != newState )
		{
			ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.StateValueChanged, new StateValueChangeInformation( this, oldState, newState ) );
		}
	}
	
	/**
	 * Restores a BusyMarking for the given service.
	 * 
	 * @param aServiceSubType
	 * 		The service.
	 * 
	 * @throws MoAccessException 
	 */
	private void restoreBusyMarking( final ServiceSubType aServiceSubType )
    throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "restoreBusyMarking(ServiceSubType aServiceSubType)\n\taServiceSubType: " + aServiceSubType );
		}
		
		try
		{
			// Every Throwable is caught and traced, so callers never learn that the busy marking
			// was not restored.
			UpgradeCoordinator.instance().busyMark( this, aServiceSubType ); // 重新标记繁忙状态
		} 
		catch ( Throwable anExc ) 
		{
			Trace.error( getClass(), "restoreBusyMarkingByUpgrade( )", "\n\tThrowable caught when trying to restore busy marking by " + aServiceSubType, anExc );
		}
	}
	
	public void updateLoadModuleListSU(final Collection aLoadModules, Coordinator aCoordinator)
    throws MoAccessException
	{
		if ( Trace.valid( getClass(), 20 ) )
		{
			Trace.debug( getClass(), 20, "updateLoadModuleListSU(Collection aLoadModules, Coordinator aCoordinator)", "aLoadModules: " + aLoadModules + "\n\taCoordinator: " + SuLib.toString ( aCoordinator ) ); 

		}

		// The transaction is joined with write access before the load module list is touched.
		data.handleTransaction( aCoordinator, MoData.WRITE_ACCESS );
		final ReferenceAttribute[] refs = new ReferenceAttribute[0];
		Object iterArray = null;
        // The list is emptied first, so it ends up holding exactly the given collection, in
        // iteration order. An empty collection leaves an empty list.
        loadModules.setValue(refs);
		
		final Iterator iter = aLoadModules.iterator();

		
		while ( iter.hasNext() )
        {
			final ReferenceAttribute ref = new ReferenceAttribute("loadModuleList", false);
			// Each element must be a ManagedObject, otherwise the cast throws ClassCastException
			// after the list has already been partly rebuilt.
			ref.setValue((ManagedObject) iter.next());
			loadModules.addElement(ref);
		}
		
	}

	public boolean isObsoleteLmUP()
    {
        return myIsObsoleteLmUP;
    }

	/**
	 * The flag can only be set, never cleared, by this class; once marked, the package stays
	 * obsolete for the life of this object.
	 */
	public void setIsObsoleteLmUP()
    {
        myIsObsoleteLmUP = true;
    }
}
