package se.elnolia.cello.upgradepackage.upgrade.step.softjvmupgrade;

import java.util.Collection;

import org.xml.sax.SAXException;

import se.elnolia.cello.su.classloader.DynClassPathException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.signedsw.SignedSW_VerificationHandlerValidationException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftJvmUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ssw.CrlAndCertificateToStateHandler;

/**
 * The class SoftJvmUpgradeUS_ExecOp
 * implements the Executable operation that loads and unloads 
 * java LoadModules in the dynamic class path.
 */
public class SoftJvmUpgradeUS_ExecOp implements ExecutableOp {
	//	LOAD_JAVA LMs that shall be loaded:
	private Collection myLoadJavaLMs = null;
	//	LOAD_JAVA LMs that shall be unLoaded:
	private Collection myUnloadJavaLMs = null;
	//	The Upgrade Package MO this step belongs to:
	private UpgradePackageMoExtended myUP_Mo = null; 
	//	NewState or Execute:
	private String myCase = null;
	/** A label for this step */
	private String myStepLabel = null;
	
	
	/**
	 * Constructor 
	 * <p>
	 * Sets the references to all necessary objects needed by the step.
	 * 
	 * @param aCollectionOfLoadModuleMOs Collection of LoadModuleMOs to be loaded.
	 * @param aLMsToUnload Collection of LoadModuleMOs to be unloaded.
	 * @param anUP_ManagedObject The Upgrade Package being upgraded.
	 * @param aCase 'NewState' / 'Execute'.
	 * @param aLabel A label for this step.
	 */
	public SoftJvmUpgradeUS_ExecOp(Collection aCollectionOfLoadModuleMOs, Collection aLMsToUnload, UpgradePackageMoExtended anUP_ManagedObject, String aCase, String aLabel) {
		// The collections are stored by reference, so later changes by the caller are seen when
		// executeOp runs.
		myLoadJavaLMs = aCollectionOfLoadModuleMOs;
		myUnloadJavaLMs = aLMsToUnload;
		myUP_Mo = anUP_ManagedObject;
		myCase = aCase;
		myStepLabel = aLabel;
	}
	/**
	 * Performs the necessary actions.
	 * 
	 * @param aMonitor
	 *            The observer of the operation.
	 * @throws SAXException if an error occurs.
	 */
	public void executeOp(ActionListener aMonitor) throws SAXException{
		if( Trace.valid( getClass(), 20) ){
			Trace.debug( getClass(), 20, "executeOp(ActionListener anObserver)");
		}
		Trace.log1( getClass(), "execute()", "Execution of operation SoftJvmUpgradeUS");  //$NON-NLS-1$ //$NON-NLS-2$
		try{
			// Progress is announced before any work, so listeners see the step label even if the
			// step then fails.
			ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
					new NewStepLabelInformation( this, myStepLabel ) );
			
			ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation, 
					new SoftJvmUpgradeInformation( this ) );

			// CRLs and certificates for the to-state are loaded only when executed from state, and
			// before any Java LM is loaded.
			if( UpgradeDB_StorageUtil.isExecutedFromState() ){
				//	When executing from state, load the CRLs and Certificates for the to-state:
				Trace.log1( getClass(), "executeOp( ActionListener anObserver )", "Start loading CrlsAndCertificates, if needed..." );
				// myCase, NewState or Execute, is passed to the handler.
				CrlAndCertificateToStateHandler aCrlAndCertificateToStateHandler = new CrlAndCertificateToStateHandler( myUP_Mo.getFilePath( null ), myUP_Mo.getDocumentNumber( null ), myUP_Mo.getDocumentRevision( null ), myCase );
				aCrlAndCertificateToStateHandler.loadJVMCrlAndCertForToState( );
			}
			
			LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
			
			DynamicClassLoaderHelper aDynamicClassLoaderHelper = new DynamicClassLoaderHelper( ); 
			//	Load the currently required LoadModuleMOs into the DynClassPath, then unload the ones to be unloaded:
			aDynamicClassLoaderHelper.loadRequiredLMs( myUP_Mo, myLoadJavaLMs, theLoadModuleMO_HandlerInterface );
			aDynamicClassLoaderHelper.unloadRequiredLMs( myUP_Mo, myUnloadJavaLMs, theLoadModuleMO_HandlerInterface );
			
		}catch( LoadModuleMO_HandlerException e ){
			throw new SAXException( e.toString() );
		}catch( DynClassPathException e ){
			throw new SAXException( e.toString() );
		}catch( SignedSW_VerificationHandlerValidationException e ){
			throw new SAXException( e.toString() );
		}catch( Throwable t ){
			Trace.error( getClass(), "execute()", "Throwable caught, ", t );  //$NON-NLS-2$ //$NON-NLS-1$
			throw new SAXException( t.toString() );
		}
	}
	
	
	public String toString(){
		StringBuffer aBuffer = new StringBuffer( );
		aBuffer.append( "\n\tmyUP_Mo: " + myUP_Mo + "\n\tmyLoadJavaLMs: " + myLoadJavaLMs + "\n\tmyUnloadJavaLMs: " + myUnloadJavaLMs + "\n\tmyCase: " + myCase + "\n\tmyStepLabel: " + myStepLabel ); //$NON-NLS-8
		return aBuffer.toString();
	}
}
