package se.elnolia.cello.upgradepackage.upgrade.step.common;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.su.classloader.DynClassPathException;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.signedsw.SignedSW_VerificationHandler;
import se.elnolia.cello.su.signedsw.SignedSW_VerificationHandlerValidationException;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.installsequence.SoftJvmUpgradeInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationInterface;
import se.elnolia.cello.upgradepackage.install.InstallCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.InstallOfLoadModulesRejectedException;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.step.softjvmupgrade.DynamicClassLoaderHelper;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftJvmUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.CalculateProgramsForToState;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.ssw.CrlAndCertificateToStateHandler;

/**
 * Execute operation responsible for softJvmUpgrade: installs the required
 * load modules, then loads and unloads the java load modules.
 */
public class SoftJvmUpgradeExecOp implements ExecuteableOperationInterface {

	/**
	 * Provides both the load list and the unload list of java LMs for this operation.
	 */
	private SoftJvmUpgradeInterface mySoftJvmUpgradeExecOpInterface = null;

	// The generated proxy of class LoadModules
	private LoadModulesProxyInterface myLoadModulesProxyInterface = null;

	private UpgradePackageMoExtended myUP_Mo = null;

	private String myUCF_Path = null;
	private String myUP_ProdNo = null;
	private String myUP_ProdRev = null;
	private String myUP_ProdName = null;
	private String myUP_ProdDate = null;

	/**
	 * Is FTP connection information.
	 */
	private FTP_ServerInformation myFTP_ServerInformation = null;

	/**
	 * Is the execution in the installExecutingPhase.
	 */
	private boolean myIsInstallExecutingPhase = false;

	
	private String myUpCompatibilityIndex = null;
	private InstalledTypeOfUP myInstalledTypeOfUP = null;
	/**
	 * Replaced by the constructor argument. A null argument leaves this null, and it is then
	 * passed on to the crl and certificate handler.
	 */
	private Collection myAllCaseValues = new Vector(1);
	
	/**
	 * Passed to the signed software verifier as its request string.
	 */
	private final static String DETECTED = "Detected at check before executing dynamic loading of AUE:";
	/**
	 * Passed to the signed software verifier as its tag string.
	 */
	private final static String PREVENTING = "Preventing dynamic loading of AUE (and thereby preventing invoked action):";


	/**
	 * @param aSoftJvmUpgradeExecOpInterface
	 *            The interface to all java types concerning this operation.
	 * @param aLoadModulesProxyInterface
	 *            The generated proxy of class LoadModules.
	 * @param theUP_Mo
	 *            The UpgradePackage MO that installation planning operations
	 *            shall be performed towards.
	 * @param aUCF_Path
	 *            Specifies the path to the upgrade package ucf-file (with
	 *            filename) within this UP.
	 * @param anUP_ProductNo
	 *            The productNo specified for the current upgrade package to be
	 *            installed.
	 * @param anUP_ProductRevision
	 *            The productRevision specified for the current upgrade package
	 *            to be installed.
	 * @param anUP_ProductName
	 *            The productName specified for the current upgrade package to
	 *            be installed.
	 * @param anUP_ProductDate
	 *            The productDate specified for the current upgrade package to
	 *            be installed.
	 * @param aFTP_ServerInformation
	 *            Is the FTP information used when installing the load modules.
	 * @param theInstalledTypeOfUP
	 *            Is the type of UP installed, Complete or Delta.
	 * @param anUpCompatibilityIndex as MoVercomType according to ProductRevision in the UpgradePackage MO.
	 * @param theAllCaseValues
	 *            The case values passed to the crl and certificate handling.
	 */
	public SoftJvmUpgradeExecOp(SoftJvmUpgradeInterface aSoftJvmUpgradeExecOpInterface,
			LoadModulesProxyInterface aLoadModulesProxyInterface, 
			UpgradePackageMoExtended theUP_Mo, String aUCF_Path,
			String anUP_ProductNo, String anUP_ProductRevision,
			String anUP_ProductName, String anUP_ProductDate,
			FTP_ServerInformation aFTP_ServerInformation, 
			InstalledTypeOfUP theInstalledTypeOfUP,
			String anUpCompatibilityIndex,
			Collection theAllCaseValues) {
		// This constructor leaves myIsInstallExecutingPhase false.
		super();
		
		mySoftJvmUpgradeExecOpInterface = aSoftJvmUpgradeExecOpInterface;
		
		myLoadModulesProxyInterface = aLoadModulesProxyInterface;

		myUP_Mo = theUP_Mo;

		// Specifies the path to the upgrade package ucf file (with filename)
		// within this up.
		myUCF_Path = aUCF_Path;

		myUP_ProdNo = anUP_ProductNo;
		myUP_ProdRev = anUP_ProductRevision;
		myUP_ProdName = anUP_ProductName;
		myUP_ProdDate = anUP_ProductDate;

		myFTP_ServerInformation = aFTP_ServerInformation;

		myUpCompatibilityIndex = anUpCompatibilityIndex;
		myInstalledTypeOfUP = theInstalledTypeOfUP;
		myAllCaseValues = theAllCaseValues;
	}

	/**
	 * @param aSoftJvmUpgradeExecOpInterface
	 *            The interface to all java types concerning this operation.
	 * @param aLoadModulesProxyInterface
	 *            The generated proxy of class LoadModules.
	 * @param theUP_Mo
	 *            The UpgradePackage MO that installation planning operations
	 *            shall be performed towards.
	 * @param aUCF_Path
	 *            Specifies the path to the upgrade package ucf-file (with
	 *            filename) within this UP.
	 * @param anUP_ProductNo
	 *            The productNo specified for the current upgrade package to be
	 *            installed.
	 * @param anUP_ProductRevision
	 *            The productRevision specified for the current upgrade package
	 *            to be installed.
	 * @param anUP_ProductName
	 *            The productName specified for the current upgrade package to
	 *            be installed.
	 * @param anUP_ProductDate
	 *            The productDate specified for the current upgrade package to
	 *            be installed.
	 * @param aFTP_ServerInformation
	 *            Is the FTP information used when installing the load modules.
	 * @param anIsInstallExecutingPhase
	 *            (true) if the execution is taking place in the executing phase
	 *            of the install step.
	 * @param theInstalledTypeOfUP
	 *            Is the type of UP installed, Complete or Delta.
	 * @param anUpCompatibilityIndex as MoVercomType according to ProductRevision in the UpgradePackage MO.
	 * @param theAllCaseValues
	 *            The case values passed to the crl and certificate handling.
	 */
	public SoftJvmUpgradeExecOp(SoftJvmUpgradeInterface aSoftJvmUpgradeExecOpInterface, 
			LoadModulesProxyInterface aLoadModulesProxyInterface, 
			UpgradePackageMoExtended theUP_Mo, String aUCF_Path, 
			String anUP_ProductNo,
			String anUP_ProductRevision, String anUP_ProductName, String anUP_ProductDate, 
			FTP_ServerInformation aFTP_ServerInformation, 
			boolean anIsInstallExecutingPhase,
			InstalledTypeOfUP theInstalledTypeOfUP,
			String anUpCompatibilityIndex,
			Collection theAllCaseValues) {
		super();

		mySoftJvmUpgradeExecOpInterface = aSoftJvmUpgradeExecOpInterface;
		
		myLoadModulesProxyInterface = aLoadModulesProxyInterface; 

		myUP_Mo = theUP_Mo;

		// Specifies the path to the upgrade package ucf file (with filename)
		// within this up.
		myUCF_Path = aUCF_Path;

		myUP_ProdNo = anUP_ProductNo;
		myUP_ProdRev = anUP_ProductRevision;
		myUP_ProdName = anUP_ProductName;
		myUP_ProdDate = anUP_ProductDate;

		myFTP_ServerInformation = aFTP_ServerInformation;

		// The only way to mark the execution as taking place in the install executing phase.
		myIsInstallExecutingPhase = anIsInstallExecutingPhase;

		myUpCompatibilityIndex = anUpCompatibilityIndex;
		myInstalledTypeOfUP = theInstalledTypeOfUP;
		myAllCaseValues = theAllCaseValues;
	}

	/**
	 * Order: progress event, install of missing LMs (with crl and certificate LMs when the "SU_5"
	 * path applies), validation and dynamic load, then unload. Each checked failure is wrapped as
	 * ExecuteableOperationException.
	 */
	public void execute() throws ExecuteableOperationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "execute()");
		}
		Trace.log1(getClass(), "execute()", "Execution of operation SoftJvmUpgrade");

		try {
			// Start soft JVM upgrade.
			// Send progress information to SystemUpgradePackage
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
							new SoftJvmUpgradeInformation(this));

			// Retrieve required handlers.
			final LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = 
									ServiceFinder.getLoadModuleMO_HandlerInterface();

			final ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface = 
										ServiceFinder.getConfigurationVersionMO_HandlerInterface();

			// A null current upgrade package leads to the plain install path below, with no crl
			// and certificate handling. A null myUP_ProdNo or myUP_ProdRev would throw here, and
			// that is turned into an ExecuteableOperationException by the final catch.
			if (aConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage(null) != null) {

				// The current UP is identified by product number and revision only; when both
				// match the current upgrade package, the crl and certificate load modules are not
				// installed and an empty list is passed instead. The lookup is repeated for each
				// field rather than held in a local.
				if (myUP_ProdNo.equals(aConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage(null).getDocumentNumber(null))
						&& myUP_ProdRev.equals(aConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage(null).getDocumentRevision(null))) {
				
					// This UP is the current one: waive crl/cert check, just install the required lms.
					installRequiredLMs(myLoadModulesProxyInterface, 
							mySoftJvmUpgradeExecOpInterface.getLoadJavaLMs(),
							mySoftJvmUpgradeExecOpInterface.getUnloadJavaLMs(), 
							new LinkedList(), 
							theLoadModuleMO_HandlerInterface);

				} else {
					
					// The install proxy is looked up through the service locator so the "SU_5"
					// support check can query it.
					final OsaSwInstallProxyAccess theProxy =
						(OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);

					// Crl and certificate load modules are only installed and loaded when "SU_5"
					// is currently supported; otherwise the same install runs with an empty crl
					// and certificate list.
					if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", theProxy)) {
						
						// Verify crl & cert's
						final CrlAndCertificateToStateHandler aCertToStateHandler = new CrlAndCertificateToStateHandler(myUCF_Path,
																	  											myUP_ProdNo,
																	  											myUP_ProdRev,
																	  											myAllCaseValues);
						// Install common and pi, crl & cert's
						installRequiredLMs(	myLoadModulesProxyInterface, 
											mySoftJvmUpgradeExecOpInterface.getLoadJavaLMs(),
											mySoftJvmUpgradeExecOpInterface.getUnloadJavaLMs(), 
											aCertToStateHandler.installRequiredCrlAndCertLMs(),
											theLoadModuleMO_HandlerInterface);

						// Load JVM crl & cert
						aCertToStateHandler.loadJVMCrlAndCertForToState();
					}
					else {

						// No crl & cert handling here: install common and pi lm's
						installRequiredLMs(	myLoadModulesProxyInterface, 
											mySoftJvmUpgradeExecOpInterface.getLoadJavaLMs(),
											mySoftJvmUpgradeExecOpInterface.getUnloadJavaLMs(),
											new LinkedList(), 
											theLoadModuleMO_HandlerInterface);
					}
				}
			}
			else {
				// No current upgrade package: install the required lms without crl & cert.
				installRequiredLMs(	myLoadModulesProxyInterface, 
									mySoftJvmUpgradeExecOpInterface.getLoadJavaLMs(),
									mySoftJvmUpgradeExecOpInterface.getUnloadJavaLMs(),
									new LinkedList(), 
									theLoadModuleMO_HandlerInterface);
			}

			// Validate and load the required load module MO's.
			validateAndLoadRequiredLMs(	myUP_Mo, 
										myUP_ProdNo, 
										myUP_ProdRev, 
										myUP_ProdDate,
										myIsInstallExecutingPhase, 
										mySoftJvmUpgradeExecOpInterface.getLoadJavaLMs(),
										theLoadModuleMO_HandlerInterface, 
										myUCF_Path, 
										myInstalledTypeOfUP,
										myUpCompatibilityIndex);

			// Unload the required load module MO's.
			final DynamicClassLoaderHelper aDynamicClassLoaderHelper = new DynamicClassLoaderHelper();
			// Unloading runs only after install and load have succeeded; any earlier exception
			// skips it. It uses the unload list from the interface, not the load list.
			aDynamicClassLoaderHelper.unloadRequiredLMs(myUP_Mo,
														mySoftJvmUpgradeExecOpInterface.getUnloadJavaLMs(), 
														theLoadModuleMO_HandlerInterface);
			
		} catch (LoadModuleMO_HandlerException e) {
			throw new ExecuteableOperationException(e.toString());
		} catch (InstallException e) {
			throw new ExecuteableOperationException(e.toString());
		} catch (DynClassPathException e) {
			throw new ExecuteableOperationException(e.toString());
		} 
		catch (SignedSW_VerificationHandlerValidationException e) {
			// The verification failure is reported by its reason tag rather than by toString,
			// unlike the other checked failures.
			throw new ExecuteableOperationException(e.getReasonTag());
		} 
		catch (Throwable t) {
			Trace.error(	getClass(),
							"execute()",
							new StringBuffer().append("Throwable caught, this: ")
							.append(this)
							.toString(),
							t);

			throw new ExecuteableOperationException(t.toString());
		}
	} // execute ()

	/**
	 * Install required load modules.
	 * 
	 * @param aLoadModulesProxyInterface
	 *            The generated proxy of class LoadModules.
	 * @param aLoadJavaLMs
	 *            Collection of load modules to be installed and thereby loaded.
	 * @param anUnloadJavaLMs
	 *            Collection of load modules to be installed but not loaded.
	 * @param aCrlAndCertLMs
	 *            Collection of crl and certificate load modules to be installed.
	 * @param aLoadModuleMO_HandlerInterface
	 *            The handler for LoadModule MO's.
	 * @throws InstallException
	 */
	private void installRequiredLMs(
			LoadModulesProxyInterface aLoadModulesProxyInterface,
			Collection aLoadJavaLMs, 
			Collection anUnloadJavaLMs,
			Collection aCrlAndCertLMs, 
			LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface) throws InstallException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),	20, new StringBuffer()
							.append("installRequiredLMs(LoadModulesProxyInterface aLoadModulesProxyInterface, Collection aLoadJavaLMs, Collection anUnloadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)")
							.toString(), 
							new StringBuffer()
							.append("aLoadModulesProxyInterface: ").append(aLoadModulesProxyInterface)
							.append("\n\taLoadJavaLMs: ").append(aLoadJavaLMs)
							.append("\n\tanUnloadJavaLMs: ").append(anUnloadJavaLMs)
							.append("\n\taCrlAndCertLMs:").append(aCrlAndCertLMs)
							.append("\n\taLoadModuleMO_HandlerInterface: ").append(aLoadModuleMO_HandlerInterface)
							.toString());
		}

		try {
			// Install all requiredLMs when they are not installed already.
			final Collection allLMs = new LinkedList();
			// The three collections are merged without removing duplicates. getNotInstalledLMs
			// decides what is actually installed, so an LM in both the load and unload lists is
			// never filtered here.
			allLMs.addAll(aLoadJavaLMs);
			allLMs.addAll(anUnloadJavaLMs);
			allLMs.addAll(aCrlAndCertLMs);
			
			// Get the list of all lms that are not installed yet
			final Collection theNotInstalledLMs = aLoadModuleMO_HandlerInterface.getNotInstalledLMs(allLMs);
			
			// When every LM is already installed, nothing is reported or installed, and the
			// verify-step flag on the MO is left untouched.
			if (!theNotInstalledLMs.isEmpty()) {
				// Use proxy to get total number of files (files belonging
				// to not installed load modules).
				final int theTotalNumberOfFiles = aLoadModulesProxyInterface.getTotalNumberOfFiles(theNotInstalledLMs);
			
				// Send total number of files to SystemUpgradePackage (event id 998).
				UpgradeCoordinator.instance().installProgressInformation(new ActionEvent(this, 998, new StringBuffer().append("").append(theTotalNumberOfFiles).toString()));

				// The managed object DN is not known here.
				final String theDummyManagedObjectDN = "NotKnown";
				final InstallCoordinator aCoordinator = new InstallCoordinator();
				
				// Install the requiredLMs.
				aCoordinator.installLoadModules(new ProductDataContainer(myUP_ProdNo, myUP_ProdRev, myUP_ProdName,
								myUP_ProdDate, theDummyManagedObjectDN, theDummyManagedObjectDN), new File(myUCF_Path),
								theNotInstalledLMs, myFTP_ServerInformation, false);

				// State value 9: mark that the LMs were installed in the verify step.
				if (myUP_Mo.getStateValue() == 9) {
					myUP_Mo.setLMsInstalledInVerifyStep(true);
				}
			}
		}
		catch (InstallOfLoadModulesRejectedException e) {
			// A rejected install is rethrown on its own before the Throwable catch, so it is not
			// traced as an unexpected error here.
			throw new InstallException(e.toString());
		} 
		catch (Throwable t) {
			Trace.error(
					getClass(),
					"installRequiredLMs(LoadModulesProxyInterface aLoadModulesProxyInterface, Collection aLoadJavaLMs, Collection anUnloadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)",
					new StringBuffer() 
						.append("aLoadModulesProxyInterface: ").append(aLoadModulesProxyInterface) 
							.append("\n\taLoadJavaLMs: ").append(aLoadJavaLMs)
							.append("\n\tanUnloadJavaLMs: ").append(anUnloadJavaLMs)
							.append("\n\taLoadModuleMO_HandlerInterface: ").append(aLoadModuleMO_HandlerInterface)
							.append("\n\tThrowable caught, ")
							.append("\n\tthis: ").append(this)
							.toString(), t);

			// Every other failure, including runtime errors, leaves this method as an
			// InstallException carrying only the message text, so execute maps it in its
			// InstallException branch.
			throw new InstallException(t.toString());
		} 
	} // private void installRequiredLMs

	/**
	 * Fetch the class path, verify and load all required load modules.
	 * 
	 * @param anUP_Mo
	 *            The UpgradePackage MO that installation planning operations
	 *            shall be performed towards.
	 * @param anUP_ProductNumber
	 *            The productNo specified for the current upgrade package to be
	 *            installed.
	 * @param anUP_ProductRevision
	 *            The productRevision specified for the current upgrade package
	 *            to be installed.
	 * @param anUP_Date
	 *            The productDate specified for the current upgrade package to
	 *            be installed.
	 * @param anIsInstallExecutingPhase
	 *            (true) if the execution is taking place in the executing phase
	 *            of the install step.
	 * @param aLoadJavaLMs
	 *            Collection of load modules to be installed and thereby loaded.
	 * @param aLoadModuleMO_HandlerInterface
	 *            The handler for LoadModule MO's.
	 * @param aUCF_Path
	 *            Path to the UCF in the upgrade package.
	 * @param anInstalledTypeOfUP
	 *            Is the type of the UP. Complete or Delta.
	 * @param anUpCompatibilityIndex as MoVercomType according to ProductRevision in the UpgradePackage MO.
	 * @throws LoadModuleMO_HandlerException
	 * @throws DynClassPathException
	 * @throws SignedSW_VerificationHandlerValidationException 
	 */
	private void validateAndLoadRequiredLMs(
			UpgradePackageMoExtended anUP_Mo, 
			String anUP_ProductNumber,
			String anUP_ProductRevision, 
			String anUP_Date,
			boolean anIsInstallExecutingPhase,
			Collection aLoadJavaLMs,
			LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
			String aUCF_Path,
			InstalledTypeOfUP anInstalledTypeOfUP,
			String anUpCompatibilityIndex
			) throws LoadModuleMO_HandlerException,
			DynClassPathException, 
			SignedSW_VerificationHandlerValidationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
					20, new StringBuffer()
						.append("validateAndLoadRequiredLMs(UpgradePackageMoExtended anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, boolean anIsInstallExecutingPhase, Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)")
						.toString(), 
						new StringBuffer()
						.append("anUP_Mo: ").append(anUP_Mo)
						.append("\n\tanUP_ProductNumber: ").append(anUP_ProductNumber)
						.append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
						.append("\n\tanUP_Date: ").append(anUP_Date)
						.append("\n\tanIsInstallExecutingPhase: ").append(anIsInstallExecutingPhase)
						.append("\n\taLoadJavaLMs: ").append(aLoadJavaLMs)
						.append("\n\taLoadModuleMO_HandlerInterface: ").append(aLoadModuleMO_HandlerInterface)
						.toString());
		}
		try {
			// An empty load list skips class path lookup, window verification and signed software
			// checks entirely.
			if (!aLoadJavaLMs.isEmpty()) {
				final DynamicClassLoaderCentral theDynClassLoaderCentral = DynamicClassLoaderCentral.getInstance();

				// Get the current dynamic class path.
				final Collection theCurrentDynClassPath = theDynClassLoaderCentral.getDynClasspath(anUP_Mo);

				// Fetch the required 'load modules' to be loaded.
				final Collection theLM_MOsThatNeedsToBeLoaded = getLM_MOsThatNeedsToBeLoaded(
						aLoadJavaLMs, aLoadModuleMO_HandlerInterface,
						theCurrentDynClassPath);

				// Upgrade window and signed software verification are only done when at least one
				// LM is not already on the dynamic class path. If everything is already loaded, no
				// verification happens.
				if (!theLM_MOsThatNeedsToBeLoaded.isEmpty()) {
					
					// Verify the upgrade window, telling whether the UP is a delta UP.
					final ValidSequencesInformation aValidSequencesInformation = 
						VerifyHelper.verifyUpgradeWindow(
															anUP_ProductNumber, 
															anUP_ProductRevision, 
															anUpCompatibilityIndex,
															anInstalledTypeOfUP.isDelta(),
															aUCF_Path);
					
					// The document proxy for this UP's UCF is needed to collect the to-state crl
					// and certificates for verification.
					final OptimizedDocumentObjectProxyInterface anOdpInterface = 
						SignedSoftwareUtils.getDocumentObjectProxyInterface(anUP_ProductNumber, 
																			anUP_ProductRevision, 
																			aUCF_Path);
					
					// Verification must come before loadLoadModules. A failed check throws, and
					// the load below is then never reached.
					verifySSW(
							anUP_Mo, 
							anUP_ProductNumber, 
							anUP_ProductRevision, 
							anUP_Date, 
							anIsInstallExecutingPhase, 
							theLM_MOsThatNeedsToBeLoaded,
							new CalculateProgramsForToState().collectCrlAndCertificates(anOdpInterface, aValidSequencesInformation));
							
					// Load the required 'load module' MO's.
					theDynClassLoaderCentral.loadLoadModules(
							theLM_MOsThatNeedsToBeLoaded, anUP_Mo,
							theCurrentDynClassPath);
				}
			} // if (!aLoadJavaLMs.isEmpty ()) {
		} 
		catch (SignedSW_VerificationHandlerValidationException e) {
			
			// Report the pre upgrade state (value 0).
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState,
                  new PreUpgradeStateInformation(this, 0));

			// Only the message text of the cause is kept; the original exception is not chained.
			throw new LoadModuleMO_HandlerException(e.toString());
		} catch (Throwable t) {
			
			// Report the pre upgrade state (value 0).
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState,
	                  new PreUpgradeStateInformation(this, 0));
			
			Trace.error(getClass(),
					"validateAndLoadRequiredLMs(UpgradePackageMoExtended anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, boolean anIsInstallExecutingPhase, Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, String anUCF_Path, InstalledTypeOfUP anInstalledTypeOfUP, String anUpCompatibilityIndex)", 
					new StringBuffer()
					.append("Throwable caught, " )
					.append("\n\tthis: ").append(this)
					.toString(), t);

			// Any other Throwable from this method, including a failed upgrade window check, also
			// becomes a LoadModuleMO_HandlerException after the state report and trace.
			throw new LoadModuleMO_HandlerException(t.toString());
		}
	}

	/**
	 * Get the load module MO's that are intended to be loaded.
	 * 
	 * @param aLoadJavaLMs
	 *            The load modules.
	 * @param aLoadModuleMO_HandlerInterface
	 *            The handler for LoadModule MO's.
	 * @param theCurrentDynClassPath
	 *            The current dynamicClassPath.
	 * @return The LM_MOs that are intended to be loaded i.e. the LM_MOs that
	 *         are not loaded already.
	 * @throws LoadModuleMO_HandlerException
	 * @throws DynClassPathException
	 */
	private Collection getLM_MOsThatNeedsToBeLoaded(
			Collection aLoadJavaLMs,
			LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
			Collection theCurrentDynClassPath) throws LoadModuleMO_HandlerException,
			DynClassPathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
					20, new StringBuffer()
						.append("getLM_MOsThatNeedsToBeLoaded(Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aCurrentDynClassPath)")
						.toString(), 
						new StringBuffer()
						.append("aLoadJavaLMs: ").append(aLoadJavaLMs)
						.append("\n\taLoadModuleMO_HandlerInterface: ").append(aLoadModuleMO_HandlerInterface)
						.append("\n\taCurrentDynClassPath: ").append(theCurrentDynClassPath)
						.toString());
		}

		// Get the load module MO's for aLoadJavaLMs.
		final Collection theLoadModuleMos = aLoadModuleMO_HandlerInterface.getLoadModuleMos(aLoadJavaLMs);

		// Filter out all LM_MO's that are already loaded (the ones already in the 
		// current dynamic class path).
		final DynamicClassLoaderCentral theDynClassLoaderCentral = DynamicClassLoaderCentral.getInstance();
		// Only the MOs not present in theCurrentDynClassPath are kept, so an LM that is already
		// loaded is never reloaded or reverified.
		final Collection theLM_MOsThatNeedsToBeLoaded = theDynClassLoaderCentral.filterAlreadyLoadedLMs(theLoadModuleMos, theCurrentDynClassPath);

		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, new StringBuffer()
							.append("getLM_MOsThatNeedsToBeLoaded(Collection aLoadJavaLMs, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aCurrentDynClassPath)")
							.toString(), 
							new StringBuffer()
							.append("RETURNS - theLM_MOsThatNeedsToBeLoaded: ")
							.append(theLM_MOsThatNeedsToBeLoaded)
							.toString());
		}

		return theLM_MOsThatNeedsToBeLoaded;
	}

	/**
	 * Verify that the load modules intended to be loaded are signed and valid.
	 * 
	 * @param anUP_Mo
	 *            The UpgradePackage MO.
	 * @param anUP_ProductNumber
	 *            The productNo specified for the current upgrade package.
	 * @param anUP_ProductRevision
	 *            The productRevision specified for the current upgrade package.
	 * @param anUP_Date
	 *            The productDate specified for the current upgrade package.
	 * @param anIsInstallExecutingPhase
	 *            (true) if the execution is taking place in the executing phase
	 *            of the install step.
	 * @param aLoadJavaLM_MOs
	 *            Java based LoadModule MO's, as is a pre-condition.	 
	 * @param aCrlAndCertificates
	 *            The crl and certificates collected for the to state.
	*/
	private void verifySSW(UpgradePackageMoExtended anUP_Mo, 
						   String anUP_ProductNumber, 
						   String anUP_ProductRevision, 
						   String anUP_Date, 
						   boolean anIsInstallExecutingPhase, 
						   Collection aLoadJavaLM_MOs, 
						   Collection aCrlAndCertificates)
			throws SignedSW_VerificationHandlerValidationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
					20, new StringBuffer()
						.append("verifySSW(")
						.append("UpgradePackageMoExtended anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aLoadJavaLM_MOs, boolean anIsInstallExecutingPhase)")
						.toString(), 
						new StringBuffer() 
						.append("anUP_Mo: ").append(anUP_Mo)
						.append("\n\tanUP_ProductNumber: ").append(anUP_ProductNumber)
						.append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
						.append("\n\tanUP_Date: ").append(anUP_Date)
						.append("\n\taLoadJavaLM_MOs: ").append(aLoadJavaLM_MOs)
						.append("\n\tanIsInstallExecutingPhase: ").append(anIsInstallExecutingPhase)
						.toString());
		}

		// JavaLM verification if it exists.
		final SignedSW_VerificationHandler theSignedSw_Verifier = new SignedSW_VerificationHandler();

		// The proxy is looked up for every verification, even when neither supported version
		// applies.
		final OsaSwInstallProxyAccess theProxy =
			(OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
		
		try {
			
			// "SU_5" is tested before "SU_3", so when both are supported the crl and certificate
			// list is used. When neither is supported, no signed software verification is done at
			// all and the method returns normally.
			if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", theProxy)) {
				
				// PREVENTING and DETECTED are passed unchanged as the tag and request strings to
				// the verifier in both branches.
				String tagString = PREVENTING; 
				String requestString = DETECTED; 
				
				// Check load modules being verified, using the collected crl and certificates.
				theSignedSw_Verifier.verifyCommonLMsForJVM_PIUsInFromState((UpgradeClientInterface) anUP_Mo,
										   anUP_ProductNumber,
										   anUP_ProductRevision,
										   anUP_Date,
										   aLoadJavaLM_MOs,
										   anIsInstallExecutingPhase,
										   tagString,
										   requestString,
										   aCrlAndCertificates);
			}
			else if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", theProxy)) {
				
				String tagString = PREVENTING; 
				String requestString = DETECTED; 
				
				theSignedSw_Verifier.verifyCommonLMsForJVM_PIUsInFromState(
																			(UpgradeClientInterface) anUP_Mo,
																			anUP_ProductNumber,
																			anUP_ProductRevision,
																			anUP_Date,
																			aLoadJavaLM_MOs,
																			anIsInstallExecutingPhase, 
																			tagString,
																			requestString,
																			new LinkedList()); // No crl & cert in SU_3.
			}
		} catch (SU_ConditionalException suce) {

			// A failed support query is turned into an unchecked IllegalStateException, so it
			// bypasses the declared verification exception and reaches the caller's Throwable
			// handler.
			suce.printStackTrace();
			throw new IllegalStateException(suce.toString());
		}
		// End JavaLM verification
	}
	
	/**
	 * Used in traces; it lists the product, path, FTP and phase fields but not the compatibility
	 * index, UP type or case values.
	 */
	public String toString() {
		return new StringBuffer()
				.append("\n\tmyUP_Mo: ").append(myUP_Mo)
				.append("\n\tmyUCF_Path: ").append(myUCF_Path)
				.append("\n\tmyUP_ProdNo: ").append(myUP_ProdNo)
				.append("\n\tmyUP_ProdRev: ").append(myUP_ProdRev)
				.append("\n\tmyUP_ProdName: ").append(myUP_ProdName)
				.append("\n\tmyUP_ProdDate: ").append(myUP_ProdDate)
				.append("\n\tmyFTP_ServerInformation: ").append(myFTP_ServerInformation)
				.append("\n\tmySoftJvmUpgradeExecOpInterface: ").append(mySoftJvmUpgradeExecOpInterface)
				.append("\n\tmyIsInstallExecutingPhase: ").append(myIsInstallExecutingPhase)
				.toString();
	}
}
