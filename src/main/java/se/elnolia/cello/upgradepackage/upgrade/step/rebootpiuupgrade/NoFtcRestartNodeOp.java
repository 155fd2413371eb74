/*
 * Replaces a plug-in unit restart with a node restart request, after first preparing a new
 * configuration version. executeOp runs its steps in a fixed order: it announces the step label,
 * adjusts and prunes upgrade-temporary configuration versions, writes the JVM classpath and heap
 * size through JvmUpdateHandler, and creates a non-startable upgrade-temporary version for the
 * current upgrade package. It then reports the restart request, waits, and asks the managed
 * element to restart. Any exception along the way is traced and rethrown as a SAXException, so the
 * remaining steps do not run after a failure.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import org.xml.sax.SAXException;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandler;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartNormalReqInformation;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

public final class NoFtcRestartNodeOp implements ExecutableOp {
	/**
	 * Used only in trace, log and toString text; it is never passed to a handler.
	 */
	GenericUpgradeablePlugInUnit myGenericUpgradeablePlugInUnit = null;
	private String myStepLabel = null;
	/**
	 * Passed on unchanged to JvmUpdateHandler together with both labels.
	 */
	private UpgradePackageMoImpl myUpgradePackageMO = null;
	/**
	 * Read only by JvmUpdateHandler and toString.
	 */
	private String mySequenceLabel = null;

	public NoFtcRestartNodeOp( GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, 
    		UpgradePackageMoImpl upgradePackageMO, String stepLabel, String sequenceLabel ){
		if ( Trace.valid( getClass(), 20 ) ) {
			Trace.debug( getClass(), 20, "NoFtcRestartNodeOp(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)"
					, new StringBuffer()
					.append( "GenericUpgradeablePlugInUnit: " ).append( aGenericUpgradeablePlugInUnit )
					.toString()
					);
		}
		myGenericUpgradeablePlugInUnit = aGenericUpgradeablePlugInUnit;
		myStepLabel = stepLabel;
		mySequenceLabel = sequenceLabel;
		myUpgradePackageMO = upgradePackageMO;
	}

    /**
     * The observer argument is not used; synchronized keeps two calls on the same instance from
     * interleaving.
     */
    public synchronized void executeOp( ActionListener anObserver ) throws SAXException {
      Trace.log1( getClass( ), "executeOp( ActionListener anObserver )","Execute operation 'NoFtcOp'." );
      try {
    	  if ( myStepLabel != null ) {
    	    	ProgressInformationHandler.instance().firePropertyChange(
    	    			NotifyingSystemUpgradePropertyName.ProgressInformation,
    	    			new NewStepLabelInformation( this, myStepLabel ) );
    	      }
    	  
    	  ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface( );
    	  // The rollback-data setting, with argument 2, and the deletion of one older
    	  // upgrade-temporary version both happen before the new version is created below.
    	  configurationVersionMO_HandlerInterface.setRollbackDataForUpgradeTemporaryCV( 2 );  
    	  configurationVersionMO_HandlerInterface.deleteOneOldUpgradeTemporaryCV( );
    	  // The current upgrade package is read before the JVM update so that its document number
    	  // and revision can name the new version; a null result fails at the create call and is
    	  // wrapped like any other exception.
    	  UpgradePackageMoExtended theNewUpgradePackage = configurationVersionMO_HandlerInterface.getCurrentUpgradePackage( null );
    	  // Any failure here arrives as a SAXException, which the generic catch below wraps once
    	  // more, so the final message carries the inner exception's text.
    	  setJvmClasspathAndJavaHeapSize( );
    	  // The final argument false leaves the new configuration version not startable.
    	  configurationVersionMO_HandlerInterface.createUpgradeTemporaryCV_AndSetStartable( theNewUpgradePackage.getDocumentNumber( null ), theNewUpgradePackage.getDocumentRevision( null ), false );
    	 
         ProgressInformationHandler.instance().firePropertyChange(
                                                                 NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                 new NodeRestartNormalReqInformation( this )
                                                                 );
         TimeHandler.sleep( 5000L ); // Wait 5 seconds after reporting the restart request
         // Looks up the ManagedElement factory by name; if the registered factory is not a
         // SingletonMoFactory, or its MO is not a ManagedElementMoSU_Access, the
         // ClassCastException is caught below like any other failure.
         ManagedElementMoSU_Access managedElementMoSU_Access = (ManagedElementMoSU_Access) ( (SingletonMoFactory) MoFactoryMgr.instance( ).lookup( "ManagedElement" ) ).getMo( );
         Trace.log1( getClass( ), "executeOp( ActionListener observer )", 
                     new StringBuffer( )
         .append( "Not possible to restart PlugInUnit with active Core MP when FTC not active, request for node restart.\n\t" )
                 .append( "PlugInUnit: " ).append( myGenericUpgradeablePlugInUnit.toString() )
              .append( "\n\tfaultTolerantCoreStates: " ).append( SuLib.toString(managedElementMoSU_Access.getFaultTolerantCoreStates( null )) )
         .toString()
         );

         // The restart is requested only after the progress event and the pause, so listeners are
         // notified before it.
         managedElementMoSU_Access.systemInitiatedRestartFromSU(0,
                 20,
                 "",
                 null);
      } catch ( Exception e ) {
         // Catches every Exception, runtime ones included, and keeps only its toString text in the
         // SAXException.
         Trace.error( getClass(), "executeOp( ActionListener anObserver )", 
        		 new StringBuffer() 
        		 	.append( "Exception caught, " )
        		 	.append( "myGenericUpgradeablePlugInUnit: " ).append( myGenericUpgradeablePlugInUnit )
        		 	.toString()
        		 , e );
         throw new SAXException( e.toString( ) );
      }
   }
    
    private void setJvmClasspathAndJavaHeapSize( ) throws SAXException {
    	if ( Trace.valid( getClass( ), 20 ) ) {
  	      Trace.debug( getClass( ), 20, "setJvmClasspathAndJavaHeapSize( )" );
  	    }
      try {
    	  JvmUpdateHandler jvmUpdateHandler = new JvmUpdateHandler();
    	  jvmUpdateHandler.generateAndSetJvmToStateClassPathAndHeapSize( mySequenceLabel, myStepLabel, myUpgradePackageMO );
      } catch ( Throwable t ) {
    	  Trace.error( getClass( ), "setJvmClasspathAndJavaHeapSize( )", 
    			  new StringBuffer( )
    			  .append( "Throwable caught, " ).append( "\n\t" )
    			  .append( "myBaseClassPath: " ).append( "new" )
    			  .toString( )
    			  , t );
    	  
    	  throw new SAXException( new StringBuffer( )
		                         .append( "Throwable caught when trying to set JVM classpath and java heapsize." )
		                         .append( "Throwable: " ).append( t )
		                         .toString( ) );
      }
    }
   
   /**
    * Lists the unit and both labels; the upgrade package reference is left out.
    */
   public String toString( ) {
	   return  new StringBuffer( )
	   .append( "\n\n\tClass: "             ).append( getClass( ).getName( ) )
	   .append( "\n\tmyGenericUpgradeablePlugInUnit: "    ).append( myGenericUpgradeablePlugInUnit     ) 
	   .append( "\n\tmyStepLabel: " ).append( myStepLabel  ) 
	   .append( "\n\tmySequenceLabel: " ).append( mySequenceLabel  ) 
	   .toString();
   } 
}
