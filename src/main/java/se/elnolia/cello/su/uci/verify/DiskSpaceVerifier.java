/*
 * Checks, before an upgrade package is installed, that the node has enough disk space, and turns
 * every outcome into a VerificationResult instead of letting exceptions escape.
 * verifyDiskSpaceSufficientForInstall first reports progress, then runs the InstallVerifier on the
 * install request. That collects the load modules with a configuration mismatch and rejects when
 * the UCF itself does not fit. Those identifiers go to LoadModulesToBeInstalledAnalyser, which
 * takes a delta or a normal path, and the chosen load modules are written to a load list file. The
 * path is fixed per instance as the node temp root plus "simftpget.xml". Finally the install proxy
 * is asked to check the space for the listed modules. All steps read the InitUP_Information given
 * to the constructor.
 */
package se.elnolia.cello.su.uci.verify;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallDiskSpaceCheckResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.install.FileInstaller;
import se.elnolia.cello.upgradepackage.install.InitUP_Information;
import se.elnolia.cello.upgradepackage.install.InstallRejectedInsufficientDiskSpaceException;
import se.elnolia.cello.upgradepackage.install.InstallRejectedLoadListFileException;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.util.LoadModulesToBeInstalledAnalyser;
import se.elnolia.cello.upgradepackage.install.util.LoadModulesToBeInstalledAnalyserException;
import se.elnolia.cello.upgradepackage.install.verify.InstallVerifier;
import se.elnolia.cello.upgradepackage.install.verify.InstallVerifyException;
import se.elnolia.cello.upgradepackage.install.verify.event.ConfigurationMissmatchForLM;
import se.elnolia.cello.upgradepackage.install.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.upgradepackage.install.verify.event.VerifyResponseEvent;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingAvailableDiskSpaceIsSufficientForInstallInformation;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;

/**
 * This class verifies that the available disk space is sufficient for installing
 * an UP, using the install verifier and the install proxy.
 * 
 */
public class DiskSpaceVerifier {



    /*********************************************************************
    * Service interfaces which are not instantiated through java property.
    *********************************************************************/
    private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface =
        (SystemUpgradeConstantsInterface)
        ServiceLocatorFacade. getRepository(). getService (SystemUpgradeConstantsInterface. class);
                        
    
    /*********************************************************************
    * Attribute declaration.
    *********************************************************************/
    private String myLoadListFilePath = mySystemUpgradeConstantsInterface.getNodeTmpRootPath() + "simftpget.xml";
    /**
     * Set only by the constructor and read by every private step. If it is null, the first
     * dereference throws a NullPointerException, and the public method's Throwable catch turns
     * that into a failed result.
     */
    private InitUP_Information myInitUP_Information = null;

    
    
    
    
    /**********************************************************************
    * Constructors.
    ***********************************************************************/
    
    public DiskSpaceVerifier(InitUP_Information anInitUP_Information)
    {
        // Trace.valid is checked first, so the debug message string is only built when level 20
        // tracing is enabled for this class; the same guard pattern is used throughout.
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "DiskSpaceVerifier(InitUP_Information anInitUP_Information)",
                    "anInitUP_Information: " + anInitUP_Information);
        }
        
        // Only the reference is kept; the request event and the UP/LM information are read from it
        // again each time a verification step runs.
        myInitUP_Information = anInitUP_Information;
    }    
    

    
    
    /**********************************************************************
    * Public methods.
    **********************************************************************/
                
    /**
     * Verifies that the disk space is sufficient for install.
     * 
     * The UCF and load module configuration is verified, the load modules that really
     * should be installed are identified and written to the load list file, and the
     * install proxy is asked to check the disk space for them.
     * 
     * @param anIsVerificationOfForcedInstall TRUE if reject due to bad configuration or disk space may be ignored during install.
     * 
     * @return the result of the verifications. 
     * 
     * For details about status information/reason into see the class ActionResultInformationEnum.
	 */
    public VerificationResult verifyDiskSpaceSufficientForInstall(boolean anIsVerificationOfForcedInstall)
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "verifyDiskSpaceSufficientForInstall(boolean anIsVerificationOfForcedInstall)",
                    "anIsVerificationOfForcedInstall: " + anIsVerificationOfForcedInstall);
        }
        
        
        // Every branch of the try/catch below assigns this, so the method does not return null.
        VerificationResult theVerificationResult = null;
        
        try
        {
            // Progress is fired before any check runs, so listeners see this step even when it
            // later fails; an exception from firing is also caught by the Throwable catch.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                    											     new VerifyingAvailableDiskSpaceIsSufficientForInstallInformation(this));
            
        	// Identify the load modules that really should be installed and store the load modules identities in the load list file.
        	Collection theLoadModulesToBeInstalled = getLoadModulesToBeInstalled(anIsVerificationOfForcedInstall,
        																		 verifyDiskSpaceForUCF_AndLM_Configuration(myInitUP_Information.getUP_InstallRequestEvent()));
        	
        	// verifyDiskSpaceForUCF_AndLM_Configuration runs first, as the argument to the
        	// analyser, so mismatched load modules are excluded before the list is built. When the
        	// analyser returns an empty collection, no file is written and the proxy is not asked,
        	// and the result is still OK.
        	if(!theLoadModulesToBeInstalled.isEmpty())
        	{
        		// The file must exist before the signal below, because the proxy is given this
        		// same path to read; a write failure (InstallRejectedLoadListFileException) ends
        		// up in the Throwable catch.
        		createLoadListFile(myLoadListFilePath,
	                    theLoadModulesToBeInstalled);
        	
        		// Ask the install proxy to check that there is enough disk space for the listed load modules.
        		sendSignalForInstallDiskSpaceCheck(myLoadListFilePath);
        	}
            
            // Reached only when no step threw, which includes the empty-collection case where no
            // proxy check happened.
            theVerificationResult = createVerificationResultOK();
        }
        catch (HW_SensitiveAdapterException theHW_SensitiveAdapterException)
        {
            // Comes unchanged from the analyser via getLoadModulesToBeInstalled and becomes an
            // UNSPECIFIED result.
            theVerificationResult = createVerificationResult(theHW_SensitiveAdapterException);
        }
        catch (InstallRejectedInsufficientDiskSpaceException theInstallRejectedInsufficientDiskSpaceException)
        {
            // Raised either by the UCF check, with text listing the MB figures, or by the proxy
            // returning result 8; both become a LACK_OF_DISK_SPACE_ON_C_DISK result.
            theVerificationResult = createVerificationResult(theInstallRejectedInsufficientDiskSpaceException);
        }
        catch (Throwable theThrowable)
        {
            // Catches everything else that the steps throw: InstallVerifyException (including a
            // wrapped analyser failure), load list write failures, FroNotAccessibleException when
            // the proxy is unreachable, and runtime errors.
            theVerificationResult = createVerificationResult(theThrowable);
        }
            
        return theVerificationResult;
    }
    

    
    
    
    /**********************************************************************
    * Private methods.
    **********************************************************************/
    
    /**
     * 
     * @param anHW_SensitiveAdapterException
     * @return theVerificationResult
     */
    private VerificationResult createVerificationResult(HW_SensitiveAdapterException anHW_SensitiveAdapterException)
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "createVerificationResult(InstallRejectedInsufficientDiskSpaceException anInstallRejectedInsufficientDiskSpaceException)",
                    "aHW_SensitiveAdapterException: " + anHW_SensitiveAdapterException);
        }

        
        // The exception's toString is appended after a newline and tab, so the cause stays
        // readable in the multi-line report.
        String theErrorInformation = "Install verification: Verification of that disk space is sufficient for install was not possible to execute." +
                                     "\n\t" +
                                     anHW_SensitiveAdapterException.toString();
            
        // The UNSPECIFIED code is used here because the check could not be carried out, as opposed
        // to finding too little space.
        ActionResultData theActionResultData = new ActionResultData(ActionResultInformationEnum.UNSPECIFIED,
                theErrorInformation);
        
        // Both flags are false here, whereas the insufficient-space result passes true as its
        // first flag.
        VerificationResult theVerificationResult = new VerificationResult(false, false, theActionResultData);
        
        return theVerificationResult;
    }    
    
    
    /**
     * 
     * @param anInstallRejectedInsufficientDiskSpaceException
     * @return theVerificationResult
     */
    private VerificationResult createVerificationResult(InstallRejectedInsufficientDiskSpaceException anInstallRejectedInsufficientDiskSpaceException)
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "createVerificationResult(InstallRejectedInsufficientDiskSpaceException anInstallRejectedInsufficientDiskSpaceException)",
                    "anInstallRejectedInsufficientDiskSpaceException: " + anInstallRejectedInsufficientDiskSpaceException);
        }
        
        // The detail text is taken as-is from the exception's error info: either the UCF message
        // built in verifyDiskSpaceForUCF_AndLM_Configuration or the errorInformation returned by
        // the install proxy.
        ActionResultData theActionResultData = new ActionResultData(ActionResultInformationEnum.LACK_OF_DISK_SPACE_ON_C_DISK,
                anInstallRejectedInsufficientDiskSpaceException.getErrorInfo());
        
        // The first flag is true and the second false, with a LACK_OF_DISK_SPACE_ON_C_DISK result.
        VerificationResult theVerificationResult = new VerificationResult(true, false, theActionResultData);
        
        return theVerificationResult;
    }
    
    
    /**
     * 
     * @param aThrowable
     * @return theVerificationResult
     */
    private VerificationResult createVerificationResult(Throwable aThrowable)
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "createVerificationResult(Throwable aThrowable)",
                    "aThrowable: " + aThrowable);
        }
        
        // The throwable's toString is embedded after a newline and tab so that its type and
        // message appear in the reported details.
        String theErrorInformation = "Install verification: Verification of that disk space is sufficient for install was not possible to execute." +
                                     "Reason: Throwable caught," +
                                     "\n\tThrowable: " + aThrowable;
            
        ActionResultData theActionResultData = new ActionResultData(ActionResultInformationEnum.LACK_OF_DISK_SPACE_ON_C_DISK,
                theErrorInformation);
            
        // This uses the two-argument VerificationResult form with false, unlike the three-argument
        // form used by the other failure results.
        VerificationResult theVerificationResult = new VerificationResult(false, theActionResultData);
        
        return theVerificationResult;
    }
        
    
    /**
     * 
     * @return theVerificationResult
     */ 
    private VerificationResult createVerificationResultOK()
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "createVerificationResultOK( )");
        }
        
        // The single-argument form with true carries no ActionResultData.
        VerificationResult theVerificationResult = new VerificationResult(true);
        
        return theVerificationResult;
    } 
   
    
    /**
     * This method creates a file with load module identity information for all load modules that should be installed.
     * 
     * @param aLoadListFilePath
     * @param aLoadModulesToBeInstalled
     * @throws InstallRejectedLoadListFileException
     */
    private void createLoadListFile(String aLoadListFilePath, Collection aLoadModulesToBeInstalled)
        throws InstallRejectedLoadListFileException
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "createLoadListFile(String aLoadListFilePath, Collection aLoadModulesToBeInstalled)",
                    "aLoadListFilePath: " + aLoadListFilePath +
                    "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled);
        }

        
    	// FileInstaller is bound to the given path; the public method passes myLoadListFilePath,
    	// the same path it then hands to the proxy.
    	FileInstaller theFileInstaller = new FileInstaller(aLoadListFilePath);
    	
        // The file content combines the transformed UP's UCF path and product data, the chosen
        // load modules, and the FTP server information from the install request; the last argument
        // is passed as false.
        theFileInstaller.writeToLoadListFile(myInitUP_Information.getUP_AndLM_Information().transformedUP.ucfPath,
                						     myInitUP_Information.getUP_AndLM_Information().transformedUP.productDataOfUP,
                						     aLoadModulesToBeInstalled,
                						     myInitUP_Information.getUP_InstallRequestEvent().ftpServerInformation,
                							 false);
        
        return;
    }  
    
    
    /**
     * This method invokes the analyse of which load modules that really should be installed,
     * for a delta UP or for a normal UP.
     * 
     * @param anIsVerificationOfForcedInstall TRUE if reject due to bad configuration or disk space may be ignored during install.
     * @param aFaultyLoadModuleIdentifiers all faulty load module identifiers that shall not be installed.
     * @return theLoadModulesToBeInstalled the load modules that should be installed.
     * @throws HW_SensitiveAdapterException
     * @throws InstallVerifyException
     */
    private Collection getLoadModulesToBeInstalled(boolean anIsVerificationOfForcedInstall, Collection aFaultyLoadModuleIdentifiers)
    	throws HW_SensitiveAdapterException,
    		   InstallVerifyException
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "getLoadModulesToBeInstalled(boolean anIsVerificationOfForcedInstall, Collection aFaultyLoadModuleIdentifiers)",
                    "anIsVerificationOfForcedInstall: " + anIsVerificationOfForcedInstall +
                    "\n\taFaultyLoadModuleIdentifiers: " + aFaultyLoadModuleIdentifiers);
        }

        
        try
        {
            Collection theLoadModulesToBeInstalled = null;
            
            LoadModulesToBeInstalledAnalyser theLoadModulesToBeInstalledAnalyser = new LoadModulesToBeInstalledAnalyser();
            
            // isDelta selects the analyser method. Both calls get the same arguments: UP/LM
            // information, the request event, the forced flag, the faulty identifiers and true.
            if(myInitUP_Information.getUP_AndLM_Information().isDelta)
    		{
            	theLoadModulesToBeInstalled = theLoadModulesToBeInstalledAnalyser.getLoadModulesToBeInstalledForDeltaUP(myInitUP_Information.getUP_AndLM_Information(),
            			 																		   				                myInitUP_Information.getUP_InstallRequestEvent(),
                                                                                                                        anIsVerificationOfForcedInstall,
                                                                                                                        aFaultyLoadModuleIdentifiers,
                                                                                                                        true);
    		}
    		else
    		{
    			theLoadModulesToBeInstalled = theLoadModulesToBeInstalledAnalyser.getLoadModulesToBeInstalled(myInitUP_Information.getUP_AndLM_Information(),
                                                                                                                  myInitUP_Information.getUP_InstallRequestEvent(),
                                                                                                                  anIsVerificationOfForcedInstall,
                                                                                                                  aFaultyLoadModuleIdentifiers,
                                                                                                                  true);
    		}

            
            // The chosen collection is logged at trace level 21 before returning.
            if(Trace.valid(getClass(),21))
            {
                Trace.debug(getClass(),
                        21,
                        "getLoadModulesToBeInstalled(boolean anIsVerificationOfForcedInstall, Collection aFaultyLoadModuleIdentifiers)",
                        "RETURNS - theLoadModulesToBeInstalled: " + theLoadModulesToBeInstalled);
            }
            
            return theLoadModulesToBeInstalled;
        }
        catch (HW_SensitiveAdapterException aHW_SensitiveAdapterException)
        {
            if(Trace.valid(getClass(),22))
            {
                Trace.debug(getClass(),
                        22,
                        "getLoadModulesToBeInstalled(boolean anIsVerificationOfForcedInstall, Collection aFaultyLoadModuleIdentifiers)",
                        "The search for load modules that needs to be installed has failed due to an HW_SensitiveAdapterException was caught." +
                        "\n\tHW_SensitiveAdapterException: " + aHW_SensitiveAdapterException);
            }
            
            // Rethrown unchanged so that the public method's dedicated catch maps it to the
            // UNSPECIFIED result.
            throw aHW_SensitiveAdapterException;
        }
        catch (LoadModulesToBeInstalledAnalyserException aLoadModulesToBeInstalledAnalyserException)
        {
            if(Trace.valid(getClass(),22))
            {
                Trace.debug(getClass(),
                        22,
                        "getLoadModulesToBeInstalled(boolean anIsVerificationOfForcedInstall, Collection aFaultyLoadModuleIdentifiers)",
                        "The search for load modules that needs to be installed has failed due to an LoadModulesToBeInstalledAnalyserException was caught." +
                        "\n\tLoadModulesToBeInstalledAnalyserException: " + aLoadModulesToBeInstalledAnalyserException);
            }
            
            // The analyser exception is wrapped into an InstallVerifyException carrying the class,
            // the method and the original text; the public method then reports it through its
            // Throwable catch.
            throw new InstallVerifyException("Class name: " + getClass().getName() +
                                             "\n\tMethod: getLoadModulesToBeInstalled(boolean anIsVerificationOfForcedInstall, Collection aFaultyLoadModuleIdentifiers)" +
                                             "\n\tLoadModulesToBeInstalledAnalyserException caught." +
                						     "\n\tOrigin LoadModulesToBeInstalledAnalyserException: " + aLoadModulesToBeInstalledAnalyserException);
        }

    }  

    
    /**
	 * 
	 * This method sends the signal OsaSwInstallDiskSpaceCheckReq to the install proxy and checks
	 * the result of the disk space check.
	 * 
     * @param aLoadListFilePath Complete path to the load list file, for the install proxy to use.
     * 
     * @throws InstallRejectedInsufficientDiskSpaceException Thrown if the available disk space is not sufficient for install.
     * @throws InstallVerifyException Thrown if the load list file have any error or the result value received at signal OsaSwInstallDiskSpaceCheckRsp has any unexpected value.
     * @throws FroNotAccessibleException Thrown if the install proxy is not possible to reach.
     */
	private void sendSignalForInstallDiskSpaceCheck(String aLoadListFilePath)
	    throws InstallRejectedInsufficientDiskSpaceException,
	           InstallVerifyException,
	           FroNotAccessibleException
	{
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "sendSignalForInstallDiskSpaceCheck(String aLoadListFilePath)",
                    "aLoadListFilePath: " + aLoadListFilePath);
        }

        
        try
        {
        	// The proxy access is looked up from the service locator on each call rather than held
        	// in a field.
        	OsaSwInstallProxyAccess theProxyAccess = (OsaSwInstallProxyAccess)
            ServiceLocatorFacade.getRepository().
            	getService(OsaSwInstallProxyAccess. class);
        	
            // The proxy reads the load list file at this path, and its answer is examined straight
            // away.
            InstallDiskSpaceCheckResultInformation theInstallDiskSpaceCheckResultInformation = theProxyAccess.sendOsaSwInstallDiskSpaceCheckReq(aLoadListFilePath);
            
            
            if(Trace.valid(getClass(),22))
            {
                Trace.debug(getClass(),
                        22,
                        "sendSignalForInstallDiskSpaceCheck(String aLoadListFilePath)",
                        "Signal OsaSwInstallDiskSpaceCheckReq sent to the install proxy at Osa layer.");
            }
            
            // Only result 1 counts as success: the method returns normally and the public method
            // goes on to build an OK result.
            if(theInstallDiskSpaceCheckResultInformation.result == 1)
            {
                // Just return, i.e. OK.
                return;
            }
            else if(theInstallDiskSpaceCheckResultInformation.result == 8)
            {
                // Result 8 becomes an insufficient-space rejection, carrying the proxy's
                // errorInformation as the detail text.
                throw new InstallRejectedInsufficientDiskSpaceException("Available disk space is not sufficient for install.",
                                                                        theInstallDiskSpaceCheckResultInformation.errorInformation);
            }
            else if(theInstallDiskSpaceCheckResultInformation.result == 2)
            {
                // Result 2 is reported as an error in the load list file, and the path is included
                // so the file can be inspected.
                throw new InstallVerifyException("Error in the load list file (according to the resource layer)." +
                                                 "\n\tload list file path: " + aLoadListFilePath);
            }
            else
            {
                // Any other value, for example 3, is reported with the received value and the
                // path.
                throw new InstallVerifyException("Unexpected result value received in signal OsaSwInstallDiskSpaceCheckRsp (from resource layer). " +
                                                 "\n\treceived result value: " + theInstallDiskSpaceCheckResultInformation.result +
                                                 "\n\tload list file path: " + aLoadListFilePath);
            }
        }
        catch (FroNotAccessibleException aFroNotAccessibleException)
        {
            if(Trace.valid(getClass(),22))
            {
                Trace.debug(getClass(),
                        22,
                        "sendSignalForInstallDiskSpaceCheck(String aLoadListFilePath)",
                        "FroNotAccessibleException caught: " + aFroNotAccessibleException.toString());
            }
            
            // Only FroNotAccessibleException is caught and rethrown, after tracing; the exceptions
            // thrown for results 8, 2 and others leave the try block untouched.
            throw aFroNotAccessibleException;
        }
	}
	


	
	/**
     * Verifies the UCF and load module configuration of the install request and collects the
     * identities of the load modules with a configuration mismatch.
     * 
     * @param anUP_InstallRequestEvent the install request event that triggers an install.
     * @return the identities of the faulty load modules.
     * 
     * @throws InstallRejectedInsufficientDiskSpaceException Thrown if the available disk space is not sufficient for handling the UCF at install.
     * @throws InstallVerifyException Thrown if the verification could not be executed.
     */
    private Vector verifyDiskSpaceForUCF_AndLM_Configuration(UP_InstallRequestEvent anUP_InstallRequestEvent)
        throws InstallRejectedInsufficientDiskSpaceException,
               InstallVerifyException
    {
        if(Trace.valid(getClass(),20))
        {
            Trace.debug(getClass(),
                    20,
                    "verifyDiskSpaceForUCF_AndLM_Configuration(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                    "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent);
        }
    	
        
        try
        {
            // Verification of the UCF configuration for the install request.
            InstallVerifier theInstallVerifier = new InstallVerifier();
            
            // The verifier's answer is acted on only when it is a VerifyRejectedEvent; any other
            // response returns an empty vector, so no load module is excluded.
            VerifyResponseEvent aVerifyResponseEvent = theInstallVerifier.verify(anUP_InstallRequestEvent);
            
            // Identities of load modules that shall not be installed.
            Vector theFaultyLoadModuleIdentifiers = new Vector(1);
            
            if (aVerifyResponseEvent instanceof VerifyRejectedEvent) {
                // Verification of the UCF has been made and the UCFs are rejected.
                // Create list of faulty load modules.
                VerifyRejectedEvent theVerifyRejectedEvent = (VerifyRejectedEvent) aVerifyResponseEvent;
                // Each mismatch contributes its productNumberAndRevision, and duplicates are kept;
                // for example, two mismatch entries give a vector of size 2.
                if (!theVerifyRejectedEvent.configurationMissmatchForLMs.isEmpty()) {
                    
                    Iterator theConfigurationMissmatchIterator = ((VerifyRejectedEvent) aVerifyResponseEvent).configurationMissmatchForLMs.iterator();
                    Object theErrorLoadModuleIdentifier = null;
                    ConfigurationMissmatchForLM theConfigurationMissmatchForLM = null;
                    
                    while (theConfigurationMissmatchIterator.hasNext()) {
                        
                        theConfigurationMissmatchForLM = (ConfigurationMissmatchForLM) theConfigurationMissmatchIterator.next();
                        
                        theErrorLoadModuleIdentifier = theConfigurationMissmatchForLM.productNumberAndRevision;
                        theFaultyLoadModuleIdentifiers.addElement(theErrorLoadModuleIdentifier);
                    }
                }
                // The disk space flag is checked even after mismatches were collected; if it is
                // false, the exception is thrown and the collected identifiers are discarded.
                if (!theVerifyRejectedEvent.diskspaceInformation.isDiskspaceAvailable) {
                        // Reject due to insufficient disk space for the UCF during install.
                    String theErrorInfo = "Available disk space (on C-disk) in not sufficient for handling of UCF at install," +
                                          "\n\tavailable disk space: " + theVerifyRejectedEvent.diskspaceInformation.fileSizeAvailable + " MB" +
                                          "\n\tfile size required for original UCF: " + theVerifyRejectedEvent.diskspaceInformation.fileSizeOriginUCF + " MB" +
                                          "\n\tfile size required for root UCF: " + theVerifyRejectedEvent.diskspaceInformation.fileSizeRootUCF + " MB" +
                                          "\n\tfile size required for additional space: " + theVerifyRejectedEvent.diskspaceInformation.fileSizeAdditionalSpace + " MB";
                    // The MB figures listed in the text come straight from the rejected event's
                    // diskspaceInformation, so the report shows the available space next to each
                    // required size.
                    throw new InstallRejectedInsufficientDiskSpaceException("Available disk space is not sufficient for install.",
                                                                            theErrorInfo);
                }
            }
            
            // The result is empty when the verification was not rejected or listed no mismatches.
            return theFaultyLoadModuleIdentifiers;
        }
        catch (InstallRejectedInsufficientDiskSpaceException aInstallRejectedInsufficientDiskSpaceException)
        {
            // Rethrown unchanged; without this catch, the Throwable catch below would wrap it into
            // an InstallVerifyException and the caller could no longer report lack of disk space.
            throw aInstallRejectedInsufficientDiskSpaceException;
        }
        catch (InstallVerifyException aInstallVerifyException)
        {
            // Rethrown as-is so that it is not wrapped a second time by the Throwable catch below.
            throw aInstallVerifyException;
        }
        catch (Throwable aThrowable)
        {
            // Logged as an error without a Trace.valid guard, so this case is always recorded.
            Trace.error(getClass(),
                    "verifyDiskSpaceForUCF_AndLM_Configuration(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                    "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent + 
                    "\n\tThrowable caught at verification of the UP from an installation perspective." +
                    "\n\tThrowable data: " + aThrowable);
            
            // Any other throwable, including runtime errors from the verifier or from casting the
            // mismatch entries, is converted into an InstallVerifyException that carries the
            // request event and the throwable text.
            throw new InstallVerifyException("Class: " + getClass().getName() + 
                                          	 "\n\tMethod: verifyDiskSpaceForUCF_AndLM_Configuration(UP_InstallRequestEvent anUP_InstallRequestEvent)" +
                                          	 "\n\tanUP_InstallRequestEvent: " + anUP_InstallRequestEvent +
                                          	 "\n\tThrowable caught." +
                                          	 "\n\tThrowable data: " + aThrowable);
        }
    }   
    
}
