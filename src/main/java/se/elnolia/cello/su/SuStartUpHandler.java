package se.elnolia.cello.su;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.configurationversion.restore.AutoMerger;
import se.elnolia.cello.configurationversion.restore.RestoreProperties;
import se.elnolia.cello.configurationversion.service.ServiceDecider;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowCreator;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowData;
import se.elnolia.cello.upgradepackage.main.HSI_VariantEnum;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.NSI_ElementPresentEnum;
import se.elnolia.cello.upgradepackage.main.handler.obsolete.ObsoleteLmUpHandler;
import se.elnolia.cello.upgradepackage.main.info.UpgradePackagesInfoCollector;
import se.elnolia.cello.upgradepackage.main.info.UpgradePackagesInfoContainer;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.piutypesupervisor.PiuTypeInstallStateSupervisor;
import se.elnolia.cello.upgradepackage.proxy.ProxySelector;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class SuStartUpHandler {

	/**
	 * Flag used to remember whether the upgrade control file of the current
	 * active Upgrade Package MO exists during the startup phase.
	 */
	private boolean theCurrentActiveUpMoControlFileExists = true;

	/**
	 * Cached class object of PiuTypeInstallStateSupervisor, loaded by name.
	 */
	static Class piuTypeInstallStateSupervisorClass;

	/**
	 * Runs the startup steps in a fixed order. startUP_MOs must run before the PiuType step at
	 * line 162, because it sets theCurrentActiveUpMoControlFileExists, which that step reads.
	 * Every step catches its own failures, so one failing step does not stop the ones after it.
	 */
	public void execute() {
		if (Trace.valid(getClass(), 20)) {
			MessageLog.info(getClass(), "execute() - Start all UP MOs...");
		}

		// Initialize Upgrade Packages MO's.
		ConfigurationVersionMO_HandlerInterface theConfigurationVersionMO_HandlerInterface = ServiceFinder
				.getConfigurationVersionMO_HandlerInterface();
		// If the lookup below throws, this stays null. startUP_MOs then deletes no UP MO and only
		// starts all of them, since its deletion test needs a non-null active UP.
		UpgradePackageMoExtended theCurrentActiveUpgradePackageMO = null;
		try {
			theCurrentActiveUpgradePackageMO = theConfigurationVersionMO_HandlerInterface
					.getCurrentUpgradePackage(null);
		} catch (MoAccessException e) {
			Trace.error(
					getClass(),
					"checkIfActiveUpHavingUcfs()",
					"MoAccessException caught (ignored)"
							+ "during getCurrentUpgradePackage.",
					e);
		}

		// This must come first. It may delete non-active UP MOs that have no control files, and it
		// records whether the active UP's control file exists before anything reads that flag.
		startUP_MOs(theCurrentActiveUpgradePackageMO);

		// The restore merge runs before prepareSU_DOM. The active UP data must be merged before
		// the proxy selector is built on it, or reads from Repertoire, PiuType and SubrackProdType
		// MOs may fail.
		prepareActiveUcfInCaseRestoreInProgress();

		if (Trace.valid(getClass(), 22)) {
			MessageLog.info(getClass(), "start() - Prepare SU DOM...");
		}

		// Prepare SU DOM i.e. register the proxy selector of the active UP.
		prepareSU_DOM();

		// This returns early only when the SIM system property is set and this is not an SU
		// simulation. In that case the disk scan, shadow UP creation, LM cleanup and PiuType
		// update are all skipped.
		if (!SuLib.isSU_SIM() && System.getProperty("SIM") != null) {
			return;
		}

		if (Trace.valid(getClass(), 22)) {
			MessageLog
					.info(getClass(),
							"execute() - Collecting UpgradePackage information...");
		}

		// Collect information about the Upgrade Packages on disk
		final UpgradePackagesInfoCollector theUpgradePackagesInfoCollector = new UpgradePackagesInfoCollector();
		// This one container feeds every step below, so they all work from the same disk scan.
		final UpgradePackagesInfoContainer theUpgradePackagesInfoContainer = theUpgradePackagesInfoCollector
				.collectInfo();

		// Handle directories without UCF's.
		handleEmptyUpDirs(theUpgradePackagesInfoContainer
				.getDirsWithoutUCFs());

		// Create UpgradePackage MO's in the local DB for those UP's that
		// are existing on disk but not in current CV
		if (Trace.valid(getClass(), 22)) {
			MessageLog.info(getClass(),
					"execute() - Creation of shadow UPs...");
		}
		// Copying into a HashSet drops entries that are equal by UpgradePackageShadowData.equals
		// before shadow MOs are created. The HSI update at line 125 gets the original collection
		// instead.
		createShadowUPs(new HashSet<UpgradePackageShadowData>(
				theUpgradePackagesInfoContainer
						.getUpgradePackageShadowDatas()));

		// Update attribute HsiVariant in UP MO's to the correct value
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22,
					"execute()",
					"Updating attribute HSI variant.");
		}
		// This runs after createShadowUPs, so the newly created shadow UP MOs can be found and
		// updated here too.
		updateAttributeHSI_Variant(theUpgradePackagesInfoContainer
				.getUpgradePackageShadowDatas());

		// Delete LoadModule MO's that are not used i.e. not
		// installed and not included in any UCF.
		if (theUpgradePackagesInfoContainer
				.isAllLM_InfoProperlyCollected()) {
			if (Trace.valid(getClass(), 22)) {
				MessageLog
						.info(getClass(),
								"execute() - Removal of not needed LM MOs (that is not installed and does not belong"
										+ " to an UP");
			}
			deleteNotInstalledLoadModuleMosNotUsed(theUpgradePackagesInfoContainer
					.getNotInstalledLoadModuleMosNotUsed());
		}

		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22,
					"execute()",
					"Deleting ObsoleteLmUp information if exist.");
		}

		ObsoleteLmUpHandler theObsoleteLmUpHandler = new ObsoleteLmUpHandler();
		theObsoleteLmUpHandler
				.deleteExistingObsoleteLmUP_Info(theUpgradePackagesInfoContainer
						.getProductDataContainerForObsoleteUP());

		if (Trace.valid(getClass(), 22)) {
			MessageLog
					.info(getClass(), "start() - Update states in all PiuType's...");
		}

		// The class object is loaded by name on first use and cached in the static field. If the
		// class is missing, loadClass throws NoClassDefFoundError, which is not caught in execute.
		PiuTypeInstallStateSupervisor theEquipmentInstallStateSupervisor = (PiuTypeInstallStateSupervisor) ServiceLocatorFacade
				.getRepository().getService(
						piuTypeInstallStateSupervisorClass != null ? piuTypeInstallStateSupervisorClass
								: (piuTypeInstallStateSupervisorClass = loadClass("se.elnolia.cello.upgradepackage.piutypesupervisor.PiuTypeInstallStateSupervisor")));
		// When the active UP has no upgrade control file, the install state update is skipped and
		// the supervisor is neither added as listener nor registered as a service.
		if (theCurrentActiveUpMoControlFileExists) {
			theEquipmentInstallStateSupervisor
					.updatePiuTypeLoadModuleInstallState(true);
			theEquipmentInstallStateSupervisor.addAsListener();
			ServiceLocatorFacade
					.getRepository()
					.addService(
							theEquipmentInstallStateSupervisor,
							piuTypeInstallStateSupervisorClass != null ? piuTypeInstallStateSupervisorClass
									: (piuTypeInstallStateSupervisorClass = loadClass("se.elnolia.cello.upgradepackage.piutypesupervisor.PiuTypeInstallStateSupervisor")),
							null);
		} else {
			Trace.info(
					getClass(),
					"startUpMos()",
					"UpdatePiuTypeLoadModuleInstallState is not done during startUp to avoid some exceptions when upgradecontrolfile(.xml) is missing for Active UP.");

		}

		if (Trace.valid(getClass(), 22)) {
			MessageLog.info(getClass(), "start() - CV Pre upgrade handling...");
		}

		// Only the call is made and its result is discarded, so any work here happens inside
		// getInstance.
		CV_PreUpgradeRelationHandler
				.getInstance();
	}

	/**
	 * Logs a warning for each Upgrade Package directory that has no UCF.
	 */
	private void handleEmptyUpDirs(final Collection<String> aDirsWithoutUCFs) {

		// An empty collection logs nothing. A null collection would throw here.
		if (!aDirsWithoutUCFs.isEmpty()) {
			for (final String theDirWithoutUCFs : aDirsWithoutUCFs) {
				Trace.warning(
						getClass(),
						"handleEmptyUpDirs(Collection aDirsWithoutUCFs)",
						new StringBuffer(150)
								.append("The Upgrade Package directory ")
								.append(theDirWithoutUCFs)
								.append("/")
								.append(" do not have any UCFs present i.e. this UP will not be visible in the MO layer.")
								.toString());
			}
		}
	}

	/**
	 * Executes the merge of a potential active delta UP in case a restore
	 * service is in progress.
	 */
	private void prepareActiveUcfInCaseRestoreInProgress() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "prepareActiveUcfInCaseRestoreInProgress()");
		}
		// Throwable is caught so that a failed merge never stops startup. The failure is only
		// logged.
		try {
			// Use ServiceDecider to find out from the CV whether a restore
			// service is in progress
			ServiceDecider theServiceDecider = new ServiceDecider();
			
			// A merge is done only when the CV reports a restore service in progress. Otherwise
			// this method changes nothing.
			if (theServiceDecider.isAnyRestoreServiceInProgress(ServiceFinder
					.getConfigurationVersionMO_HandlerInterface().getCvMo())) {
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(
							getClass(),
							22,
							"prepareActiveUcfInCaseRestoreInProgress()",
							"Restore service is in progress i.e. auto merge is needed");
				}
				RestoreProperties restoreProperties = new RestoreProperties();
				// The restore path is the CMA file disk prefix joined directly with the restore
				// files path, with no separator added.
				String cvRestoreFilesPath = restoreProperties.cvCMA_FileDisk
						+ restoreProperties.getCV_RestoreFilesPath();
				new AutoMerger().execute(cvRestoreFilesPath);
			}
		} catch (Throwable t) {
			Trace.error(
					getClass(),
					"prepareActiveUcfInCaseRestoreInProgress()",
					"Failed to execute the merge of a potential active delta UP that "
							+ "may result in failure when reading attribute values"
							+ " from Repertoire, PiuType and SubrackProdType MOs",
					t);
		}

	}

	// **************************************************************************************
	// Start of SU DOM related code
	// **************************************************************************************

	/**
	 * Cached class object of ProxySelectorEquInterface, loaded by name.
	 */
	static Class equProxySelectorClass;

	/**
	 * Cached class object of ProxySelectorSwmInterface, loaded by name.
	 */
	static Class swmProxySelectorClass;

	/**
	 * Cached class object of ProxySelectorInterface, loaded by name.
	 */
	static Class proxySelectorClass;

	/**
	 * Prepares the SU DOM (the Upgrade Dependency Transparency (UDT) feature
	 * of the CMA environment) by registering a ProxySelector for the active UP
	 * as the implementation of
	 * se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProxySelectorEquInterface,
	 * se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ProxySelectorSwmInterface
	 * and se.elnolia.cello.upgradepackage.proxy.ProxySelectorInterface.
	 * <p>
	 * If a new active UP MO exists it is used instead of the current active UP
	 * MO. Nothing is registered if the CMA environment does not support the
	 * needed versions.
	 */
	private void prepareSU_DOM() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "prepareSU_DOM()");
		}
		try {
			// Check that we are running with a supported version of the CMA
			// environment
			MoFactory theSubrackProdTypeMoFactory = MoFactoryMgr.instance()
					.lookup("SubrackProdType");
			MoFactory theRepertoireMoFactory = MoFactoryMgr.instance().lookup(
					"Repertoire");
			MoFactory thePiuTypeMoFactory = MoFactoryMgr.instance().lookup(
					"PiuType");
			MoFactory theSwAllocationMoFactory = MoFactoryMgr.instance()
					.lookup("SwAllocation");

			// All four MO types must support their given SU versions. If any check fails, no proxy
			// selector is registered at all.
			if (SU_AccessVersionHandler.getInstance().isSupported("SU_4",
					theSubrackProdTypeMoFactory)
					&& SU_AccessVersionHandler.getInstance().isSupported("SU_2",
							theRepertoireMoFactory)
					&& SU_AccessVersionHandler.getInstance().isSupported("SU_3",
							thePiuTypeMoFactory)
					&& SU_AccessVersionHandler.getInstance().isSupported("SU_2",
							theSwAllocationMoFactory)) {

				UpgradePackageMoExtended theUpgradePackageMO = ServiceFinder
						.getConfigurationVersionMO_HandlerInterface()
						.getCurrentUpgradePackage(null);
				// Whenever a new active UP is recorded, it takes precedence over the current
				// active UP. If its MO cannot be found, the current active UP is kept.
				if (UpgradeDB_StorageUtil.isNewActiveUP_Existing()) {
					UpgradePackageMO_HandlerInterface theUpgradePackageMO_HandlerInterface = ServiceFinder
							.getUpgradePackageMO_HandlerInterface();
					// Look up the new active UP MO by the product data stored
					// in UpgradeDB_StorageUtil
					final String theProductNumber = UpgradeDB_StorageUtil
							.getNewActiveUP_ProductNumber();
					final String theProductRevision = UpgradeDB_StorageUtil
							.getNewActiveUP_ProductRevision();
					UpgradePackageMoExtended theNewActiveUP = theUpgradePackageMO_HandlerInterface
							.getUpgradePackageMo(theProductNumber,
									theProductRevision);
					if (theNewActiveUP != null) {
						theUpgradePackageMO = theNewActiveUP;
						Trace.info(
								getClass(),
								"prepareSU_DOM()",
								new StringBuffer(100)
										.append("Using a new active UP instead of the current active UP i.e. probably due to replaceconfigsupportmos has been executed")
										.append("\n\ttheNewActiveUP_MO: ")
										.append(theNewActiveUP).toString());
					}
				} else {
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(getClass(), 20, "prepareSU_DOM()",
								"Using current active UP a SU DOM");
					}
				}

				// The same ProxySelector instance is registered under all three interfaces. Users
				// of any of them therefore resolve against the same UP.
				final ProxySelector thePS = new ProxySelector(theUpgradePackageMO);

				ServiceLocatorFacade
						.getRepository()
						.addService(
								thePS,
								equProxySelectorClass != null ? equProxySelectorClass
										: (equProxySelectorClass = loadClass("se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProxySelectorEquInterface")),
								null);
				ServiceLocatorFacade
						.getRepository()
						.addService(
								thePS,
								swmProxySelectorClass != null ? swmProxySelectorClass
										: (swmProxySelectorClass = loadClass("se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ProxySelectorSwmInterface")),
								null);
				ServiceLocatorFacade
						.getRepository()
						.addService(
								thePS,
								proxySelectorClass != null ? proxySelectorClass
										: (proxySelectorClass = loadClass("se.elnolia.cello.upgradepackage.proxy.ProxySelectorInterface")),
								null);
			} else {
				if (Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20, "prepareSU_DOM()",
							"The CMA environment do not support UDT feature");
				}
			}

		} catch (ConfigurationVersionMO_HandlerException cvE) {
			Trace.info(
					getClass(),
					"prepareSU_DOM()",
					"Failed to prepare the SU DOM. This may lead to errors at e.g. read of "
							+ "MO attributes from MO types PiuType, SubrackProdType or Repertoire");
		} catch (Throwable thr) {
			Trace.error(
					getClass(),
					"prepareSU_DOM()",
					"Failed to prepare the SU DOM. This may lead to errors at e.g. read of "
							+ "MO attributes from MO types PiuType, SubrackProdType or Repertoire",
					thr);
		}

	}

	/**
	 * Updates the HsiVariant and NSI_ElementsPresent attributes in the UP
	 * Mo's that belong to the given UP information data. Failures are
	 * ignored.
	 * 
	 * @param anUpgradePackageShadowDatas
	 *            a collection of UpgradePackageShadowData instances
	 */
	private void updateAttributeHSI_Variant(
			final Collection anUpgradePackageShadowDatas) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"updateAttributeHSI_Variant(Collection anUpgradePackageShadowDatas)",
					new StringBuffer(50)
							.append("anUpgradePackageShadowDatas: ")
							.append(anUpgradePackageShadowDatas).toString());
		}
		// This is declared outside the try block so the catch can log the entry that was being
		// handled when the failure happened.
		UpgradePackageShadowData theUpgradePackageShadowData = null;
		try {
			Iterator theUpgradePackageShadowDatas = anUpgradePackageShadowDatas
					.iterator();
			UpgradePackageMoExtended theUpgradePackage = null;
			UpgradePackageMO_HandlerInterface theUpgradePackageMO_HandlerInterface = ServiceFinder
					.getUpgradePackageMO_HandlerInterface();
			while (theUpgradePackageShadowDatas.hasNext()) {
				theUpgradePackageShadowData = (UpgradePackageShadowData) theUpgradePackageShadowDatas
						.next();
				theUpgradePackage = theUpgradePackageMO_HandlerInterface
						.getUpgradePackageMo(theUpgradePackageShadowData
								.getProductData().getNumber(),
								theUpgradePackageShadowData.getProductData().getRevision());
				// A shadow data entry with no matching UP MO is skipped and only traced. The loop
				// continues with the next entry.
				if (theUpgradePackage != null) {
					if (theUpgradePackageShadowData.isNSI_ElementsPresent()) {
						theUpgradePackage
								.setNSI_ElementsPresent(NSI_ElementPresentEnum.YES);
					} else {
						theUpgradePackage
								.setNSI_ElementsPresent(NSI_ElementPresentEnum.NO);
					}

					// Only HW-sensitive UPs get NSI or HSI, chosen from whether NSI elements are
					// present. Every other UP gets NOT_VALID.
					if (ActualTypeOfUP
							.getInstance(
									theUpgradePackage.getActualTypeOfUP(null))
							.isHW_Sensitive()) {
						if (theUpgradePackageShadowData.isNSI_ElementsPresent()) {
							theUpgradePackage
									.setHsiVariant(HSI_VariantEnum.NSI);
						} else {
							theUpgradePackage
									.setHsiVariant(HSI_VariantEnum.HSI);
						}
					} else {
						theUpgradePackage
								.setHsiVariant(HSI_VariantEnum.NOT_VALID);
					}
				} else {
					if (Trace.valid(getClass(), 22)) {
						Trace.debug(
								getClass(),
								22,
								"updateAttributeHSI_Variant(Collection anUpgradePackageShadowDatas)",
								new StringBuffer(100)
										.append("Could not update the attribute HsiVariant due to no Instance of UP Mo was found for the product data: ")
										.append(
												theUpgradePackageShadowData
														.getProductData())
										.toString());
					}
				}
			}
		} catch (final Throwable t) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(
						getClass(),
						22,
						"updateAttributeHSI_Variant(Collection anUpgradePackageShadowDatas)",
						new StringBuffer(150)
								.append("Failed to update the attribute HsiVariant in the Upgrade Package Mo (ignored)")
								.append("theUpgradePackageShadowData: ")
								.append(theUpgradePackageShadowData).toString());
			}
		}
	}

	/**
	 * Starts all UpgradePackage MOs in the DB. A non active UP MO that has
	 * neither of its upgrade control files on disk is deleted instead. If an
	 * upgrade control file of the current active UP is missing, a file error
	 * alarm is raised.
	 * 
	 * @param aUpgradePackageMoExtendedActiveUp
	 *            the Current active UPG MO
	 */
	private void startUP_MOs(
			UpgradePackageMoExtended aUpgradePackageMoExtendedActiveUp) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "startUpMos()");
		}
		try {
			MoIterator upgradePackageMoIterator = MoRepository.instance()
					.lookupType("UpgradePackage");
			// No UP MOs in the repository means nothing is started or deleted.
			if (null != upgradePackageMoIterator) {
				while (upgradePackageMoIterator.hasMoreElements()) {
					UpgradePackageMoImpl aUpgradePackageMoImpl = (UpgradePackageMoImpl) upgradePackageMoIterator
							.nextMo();
					if (null != aUpgradePackageMoImpl) {
						File aUpgradeControlFile = new File(
								aUpgradePackageMoImpl
										.getUpgradeControlFilePath(null));
						File anOriginalUpgradeControlFile = new File(
								aUpgradePackageMoImpl
										.getOriginalUpgradeControlFilePath(null));

						// Check state of control files of current upgrade
						// package
						if (aUpgradePackageMoExtendedActiveUp != null
								&& aUpgradePackageMoImpl
										.getLocalDistinguishedName()
										.equals(aUpgradePackageMoExtendedActiveUp
												.getLocalDistinguishedName())) {
							// The alarm is raised if either control file of the active UP is
							// missing. The flag below is cleared only when the upgrade control
							// file itself is missing; a missing original file alone does not clear
							// it.
							if (!aUpgradeControlFile.exists()
									|| !anOriginalUpgradeControlFile.exists()) {
								((UpgradePackageMoImpl) aUpgradePackageMoExtendedActiveUp)
										.raiseFileErrorAlarm();
							}
							if (!aUpgradeControlFile.exists()) {
								theCurrentActiveUpMoControlFileExists = false;
							}
						}
						// check for deletion of obsolete or not usable UPG's
						if (aUpgradePackageMoExtendedActiveUp != null
								&& !aUpgradeControlFile.exists()
								&& !anOriginalUpgradeControlFile.exists()
								&& !aUpgradePackageMoImpl
										.getLocalDistinguishedName()
										.equals(aUpgradePackageMoExtendedActiveUp
												.getLocalDistinguishedName())) {
							Trace.info(
									getClass(),
									"startUP_MOs(UpgradePackageMoExtended aUpgradePackageMoExtendedActiveUp)",
									new StringBuffer(300)
											.append("Deleting not active UpgradePackageMo from Data Base,")
											.append(aUpgradePackageMoImpl
													.getLocalDistinguishedName())
											.append(" as it is not having both upgrade control files")
											.append("\n\tfile ")
											.append(anOriginalUpgradeControlFile
													.toString())
											.append(" found: ")
											.append(anOriginalUpgradeControlFile
													.exists())
											.append("\n\tfile ")
											.append(aUpgradeControlFile
													.toString())
											.append(" found: ")
											.append(aUpgradeControlFile
													.exists()).toString());

							aUpgradePackageMoImpl.deleteAndRemoveInstance();
						} else {
							aUpgradePackageMoImpl.start();
						}
					}
				}
			}
		} catch (Exception e) {
			Trace.error(
					getClass(),
					"startUpMos()",
					"Exception caught when trying to start all UpgradePackage MO's",
					e);
		}
	}

	/**
	 * Create Upgrade Package MO's for 'virtual' upgrade packages
	 * ('virtual' = upgrade packages that exist on disk but not as MO's in
	 * current CV).
	 * 
	 * @param anUpgradePackageShadowDatas
	 *            a collection with UpgradePackageShadowData instances
	 */
	private void createShadowUPs(final Collection anUpgradePackageShadowDatas) {
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(
					getClass(),
					22,
					"createShadowUPs(Collection anUpgradePackageShadowDatas)",
					new StringBuffer(100)
							.append("anUpgradePackageShadowDatas: ")
							.append(anUpgradePackageShadowDatas)
							.append("\n\t")
							.append("Determining whether or or not shadow Upgrade Package MO's needs to be created")
							.toString());
		}
		Control theTransactionControl = null;
		// Shadow creation runs in its own transaction, so either all needed shadow MOs are
		// committed or the transaction is rolled back.
		try {
			// Create UpgradePackage MO's for 'virtual' upgrade packages in a
			// separate transaction.
			theTransactionControl = TransactionServiceImpl.instance()
					.getTransactionFactory()
					.create(3600);

			UpgradePackageShadowCreator
					.createNeededShadowUpgradePackages(
							theTransactionControl.getCoordinator(),
							anUpgradePackageShadowDatas);

			theTransactionControl.getTerminator().commit();
		} catch (Exception e) {
			Trace.error(
					getClass(),
					"createShadowUPs(Collection anUpgradePackageShadowDatas)",
					"Exception caught when trying to create UpgradePackage MO's for 'virtual' upgrade packages\n\t('virtual' = upgrade packages that exist on disk but not as MO's in current CV).",
					e);
			// A failed rollback is only logged, and startup goes on.
			try {
				if (theTransactionControl != null) {
					theTransactionControl.getTerminator().rollback();
				}
			} catch (Exception ex) {
				Trace.error(
						getClass(),
						"createShadowUPs(Collection anUpgradePackageShadowDatas)",
						"Exception caught when trying to rollback the transaction after failing to create UpgradePackage MO's for 'virtual' upgrade packages.",
						ex);
			}
		}
	}

	/**
	 * Delete LoadModule MO's that are not used i.e. LoadModule MO's with
	 * fileState <code>Not Installed</code> that are not included in any UCF.
	 * 
	 * @param aNotInstalledLoadModuleMosNotUsed
	 *            collection of LoadModuleMoSU_Access instances
	 */
	private void deleteNotInstalledLoadModuleMosNotUsed(
			final Collection aNotInstalledLoadModuleMosNotUsed) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"deleteNotInstalledLoadModuleMosNotUsed(Collection aNotInstalledLoadModuleMosNotUsed)",
					new StringBuffer(50)
							.append("aNotInstalledLoadModuleMosNotUsed: ")
							.append(aNotInstalledLoadModuleMosNotUsed)
							.toString());
		}
		// An empty collection returns before a transaction is created, so no empty transaction is
		// opened and committed.
		if (aNotInstalledLoadModuleMosNotUsed.isEmpty()) {
			return; // Return immediately for quick exit.
		}
		Control theTransactionControl = null;
		Coordinator theCoordinator = null;
		// All deletions share one coordinator and are committed together. One failing deleteMO
		// rolls back every deletion in this batch.
		try {
			// Delete all LoadModules MOs that are not installed and not included
			// in any UCF in a separate transaction.
			theTransactionControl = TransactionServiceImpl.instance()
					.getTransactionFactory()
					.create(3600);
			theCoordinator = theTransactionControl.getCoordinator();
			Iterator theLoadModuleMosNotUsed = aNotInstalledLoadModuleMosNotUsed
					.iterator();
			LoadModuleMoSU_Access theLoadModuleMo = null;
			while (theLoadModuleMosNotUsed.hasNext()) {
				theLoadModuleMo = (LoadModuleMoSU_Access) theLoadModuleMosNotUsed
						.next();
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(
							getClass(),
							22,
							"deleteNotInstalledLoadModuleMosNotUsed(Collection aNotInstalledLoadModuleMosNotUsed)",
							new StringBuffer(50)
									.append("Deleting LoadModule MO: ")
									.append(theLoadModuleMo).toString());
				}
				theLoadModuleMo.deleteMO(theCoordinator);
			}
			theTransactionControl.getTerminator().commit();
		} catch (Exception e) {
			Trace.error(
					getClass(),
					"deleteNotInstalledLoadModuleMosNotUsed(Collection aNotInstalledLoadModuleMosNotUsed)",
					"Exception caught when trying to delete LoadModules MOs that are not needed."
							+ "\n\t"
							+ "(LoadModule MOs with fileState not installed and not included in any UCF.)",
					e);
			try {
				if (theTransactionControl != null) {
					theTransactionControl.getTerminator().rollback();
				}
			} catch (Exception ex) {
				Trace.error(
						getClass(),
						"deleteNotInstalledLoadModuleMosNotUsed(Collection aNotInstalledLoadModuleMosNotUsed)",
						"Exception caught when trying to rollback the transaction after failing to create UpgradePackage MO's for 'virtual' upgrade packages.",
						ex);
			}
		}
	}

	/**
	 * Utility method that converts a fully qualified class name into an actual
	 * class.
	 * 
	 * @param aClassName
	 *            the class name
	 * @return the corresponding Class
	 */
	static Class loadClass(String aClassName) {
		try {
			// ClassNotFoundException is rethrown as NoClassDefFoundError with the original
			// exception as its cause. As an Error, it passes through catch (Exception) blocks but
			// is caught by catch (Throwable).
			return Class.forName(aClassName);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError ee = new NoClassDefFoundError();
			ee.initCause(e);
			throw ee;
		}
	}
}
