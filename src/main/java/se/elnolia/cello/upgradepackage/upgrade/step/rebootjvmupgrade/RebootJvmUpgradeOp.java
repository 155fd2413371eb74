/*
 * Runs one upgrade step that updates the JVM dynamic class path and Java heap and, when needed,
 * restarts the JVM. The constructor only records its arguments, except that the repertoires string
 * becomes a flag. executeOp tells ProgressInformationHandler listeners the step label and that a
 * restart is requested. It loads CRLs and certificates when running from state, and takes a heap
 * size from the repertoires if none was given. It then asks JvmUpdateHandler whether a restart is
 * required and, if so, reports it and calls doRestartJvm. Every failure leaves the method as a
 * SAXException or its subclass.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade;

import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.su.classloader.DynClassPathException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.su.util.javaheap.JavaHeapHelper;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestContinueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.CrlAndCertificateToStateHandler;

/**
 * RebootJvmUpgradeOp is used to updating the Dynamic ClassPath and Java Heap in JVM and restarting JVM.
 */
public final class RebootJvmUpgradeOp implements ExecutableOp {

	private String myBaseClassPath;
	private Integer myJavaHeapSize; 
	/**
	 * Only the presence of the constructor string counts: any non-null value, even an empty one,
	 * sets this flag.
	 */
	private boolean myUseRepertoiresValue = false;
	private Vector myAddLmList;
	private Vector myRemoveLmList;
	private UpgradePackageMoImpl myUpgradePackageMO = null;
	private String myStepLabel = null;
	private String myCase;

	/**
	 * Passed unchanged to JvmUpdateHandler; this class does not read it otherwise.
	 */
	private boolean myIsForcedMoppletUsage = false;
  
	/**
	 * Constructor.
	 */
	public RebootJvmUpgradeOp( final String aBaseClassPath,  
							   final Integer aJavaHeapSizer, 
							   final String aUseRepertoiresValue, 
							   final Vector anAddLmList, 
							   final Vector aRemoveLmList, 
							   final UpgradePackageMoImpl anUpgradePackageMO, 
							   final String aStepLabel,
							   final String aCaseIdentifier,
							   final boolean anIsForcedMoppletUsage ) {

		if ( Trace.valid( getClass(), 20 ) ) {
			Trace.debug( getClass(), 20
					   , "RebootJvmUpgradeOp(" +
					     "String aBaseClassPath, " +
					     "Integer aJavaHeapSize,  " +  
						 "String aUseRepertoiresValue, " +
					     "Vector anAddLmList, " +
					     "Vector aRemoveLmList, " +
					     "UpgradePackageMoImpl anUpgradePackageMO, " +
					     "String aStepLabel, " +
					     "String aCaseIdentifier, " +
					     "boolean anIsForcedMoppletUsage" + 
					     ")"
					   , "aBaseClassPath: " + 
						 aBaseClassPath + 
                         "\n\taJavaHeapSizer: " + 
                         aJavaHeapSizer + 
                         "\n\taUseRepertoiresValue: " + 
                         aUseRepertoiresValue + 
						 "\n\tanAddLmList: " + 
                         anAddLmList + 
                         "\n\taRemoveLmList: " + 
                         aRemoveLmList + 
                         "\n\tanUpgradePackageMO: " + 
                         anUpgradePackageMO +
                         "\n\taStepLabel: " + 
                         aStepLabel +
                         "\n\taCaseIdentifier: " + 
                         aCaseIdentifier +
                         "\n\tanIsForcedMoppletUsage: " + 
                         anIsForcedMoppletUsage  
					     );
        }

        myBaseClassPath = aBaseClassPath; 
        myJavaHeapSize = aJavaHeapSizer;

        // The string's content is never read, so both "true" and "false" set the flag, and only
        // null leaves it false.
        if ( aUseRepertoiresValue != null ) {
           myUseRepertoiresValue = true;
        } 
        
        myAddLmList = anAddLmList;
        myRemoveLmList = aRemoveLmList;
        myUpgradePackageMO = anUpgradePackageMO;
        myStepLabel = aStepLabel;
		myCase = aCaseIdentifier;

		myIsForcedMoppletUsage = anIsForcedMoppletUsage;
	}

	/**
	 * Execute RebootJvmUpgrade operation. 
	 */
	public synchronized void executeOp( final ActionListener anObserver ) 
            throws SAXException, NoJvmRestartNeededSinceNoChangeInClassPathException {
		
		if ( Trace.valid( getClass(), 22 )) {
			Trace.debug( getClass(), 22, "executeOp( ActionListener anObserver )", 
					 "Execute operation 'RebootJvmUpgrade'."  );
		}

		// The two notifications are sent before any other work, so listeners have them even if a
		// later step throws.
		try {
			//Sending the step label as progress information
			ProgressInformationHandler.instance().firePropertyChange
			 		( NotifyingSystemUpgradePropertyName.ProgressInformation, new NewStepLabelInformation( this, myStepLabel ) );

			//Sending information that a restart of JVM is requested.
			ProgressInformationHandler.instance().firePropertyChange
					( NotifyingSystemUpgradePropertyName.ProgressInformation
					, new JVM_RestartRequestInformation( this ) );

			// Here the CRLs and certificates for the JVM are loaded from the package's file path,
			// document number, revision and case identifier, which must happen before the class
			// path update.
			if(UpgradeDB_StorageUtil.isExecutedFromState()){
				Trace.log1( getClass(),"executeOp( ActionListener anObserver )","Start loading CrlsAndCertificates...");
				CrlAndCertificateToStateHandler  crlAndCerHandler = new CrlAndCertificateToStateHandler(myUpgradePackageMO.getFilePath(null), myUpgradePackageMO.getDocumentNumber(null), myUpgradePackageMO.getDocumentRevision(null), myCase);
				crlAndCerHandler.loadJVMCrlAndCertForToState();  //JVM		
			}
			
			// The repertoires lookup runs only when no heap was supplied and either the base class
			// path equals "new" in any case or the repertoires flag is set. Example: heap null and
			// base path "NEW" gives a lookup, while heap 256 skips it whatever the other values.
			if ( myJavaHeapSize == null
				 && ( "new".equalsIgnoreCase( myBaseClassPath ) || myUseRepertoiresValue )
			) {
				JavaHeapHelper javaHeapHelper = new JavaHeapHelper();
				Integer javaHeapFromRepertoires = 
					javaHeapHelper.selectJavaHeap( myUpgradePackageMO.getUpgradeControlFilePath( null )
							, myUpgradePackageMO.getDocumentNumber( null ) 
							, myUpgradePackageMO.getDocumentRevision( null ) );

				if ( javaHeapFromRepertoires != null ) {
					if ( Trace.valid( getClass(), 40 ) ) {
						Trace.debug( getClass(), 40, "executeOp(ActionListener anObserver)" 
								    , "The Java heap defined in Repertoires is used: " + javaHeapFromRepertoires );
					}
					// The field is overwritten, so because executeOp is synchronized, a later call
					// on this instance sees this heap as given and skips the lookup. If the lookup
					// returns null, the heap stays null and null is passed on.
					myJavaHeapSize = javaHeapFromRepertoires;
				}
			}

			// The boolean result decides the restart, and the same handler instance must make the
			// restart call below.
			JvmUpdateHandler jvmUpdateHandler = new JvmUpdateHandler();

			//Update the ClassPath and Java HeapSize
			boolean jvmRestartRequired = jvmUpdateHandler.updateJvmDynamicClassPathAndJavaHeap ( 
							    /*String aBaseClassPath*/            myBaseClassPath,	
							    /*Vector anAddLmList*/               myAddLmList, 
							    /*Vector aRemoveLmList*/             myRemoveLmList, 
							    /*Integer aNewJavaHeapSize*/         myJavaHeapSize,
							    /*UpgradePackageMoImpl  anUpgradePackage*/ myUpgradePackageMO
							    , myIsForcedMoppletUsage
							    , false );
			// The continue notification is fired before doRestartJvm, so listeners hear of it
			// before the restart is attempted; when no restart is required, the method simply
			// returns.
			if ( jvmRestartRequired ) {

				//Sending information that the JVM restart has been initiated.
				ProgressInformationHandler.instance().firePropertyChange
							( NotifyingSystemUpgradePropertyName.ProgressInformation
							, new JVM_RestartRequestContinueInformation( this ) );

				//Do restart now
				jvmUpdateHandler.doRestartJvm();
			}
			
		} catch( NoJvmRestartNeededSinceNoChangeInClassPathException anEx ) { // This exception is a subclass of SAXException, so it is caught before SAXException
			// Rethrown as-is, with no error trace, so callers still get this specific type.
			throw anEx;
		} catch( DynClassPathException anEx ) {
			// Class path failures become a plain SAXException carrying only the toString text, and
			// are not traced here.
			throw new SAXException( anEx.toString() );
		} catch( SAXException anEx ) {
			// Other SAX exceptions are traced with the class path inputs and rethrown unchanged.
			Trace.error( getClass(), "executeOp( ActionListener anObserver )"
					, "SAX Exception caught, myBaseClassPath: " + 
							myBaseClassPath + 
                         ", myUseRepertoiresValue: " + 
							myUseRepertoiresValue + 
                         ", myAddLmList: " + 
							myAddLmList + 
						 ", myRemoveLmList: " + 
							 myRemoveLmList , anEx );
			throw anEx;
		} catch( Throwable anEx ) {
			Trace.error( getClass(), "executeOp( ActionListener anObserver )"
					   , "Throwable caught, myBaseClassPath: " + 
							myBaseClassPath + 
                         ", myUseRepertoiresValue: " + 
							myUseRepertoiresValue + 
                         ", myAddLmList: " + 
							myAddLmList + 
						 ", myRemoveLmList: " + 
							 myRemoveLmList , anEx );
			// Any other Throwable, including runtime errors, is traced and then wrapped; the
			// SAXException holds only its toString text, not the original as a cause.
			throw new SAXException( anEx.toString() );
		}
	}	
}
