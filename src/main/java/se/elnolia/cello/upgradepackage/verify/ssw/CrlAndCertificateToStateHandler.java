package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeException;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.SswInstallCertResultInformation;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.handler.SignedSoftwareInformationForPIUs;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.CalculateProgramsForToState;

/**
 * This class handles the loading of Crl certificate etc to get the to state.
 */
public class CrlAndCertificateToStateHandler {

	private String myUpgradePackageUCF_Path = null;

	private String myUpgradePackageDocumentNumber = null;

	private String myUpgradePackageDocumentRevision = null;

	private String myCase = null;

	/**
	 * Default empty collection so the multiple-case branch test works for handlers built without a
	 * case list.
	 */
	private Collection myAllCaseValues = new Vector(1);

	/**
	 * Null until first needed; filled lazily by the public methods.
	 */
	private Collection myAllSignedSoftwareInformationForPIUs = null;

	private ValidSequencesInformation myValidSequencesInformation = null;

	private static final String REPLICATED_PARTITION = "/d/";

	// CONSTRUCTORS

	/**
	 * Constructor.
	 * 
	 */

	public CrlAndCertificateToStateHandler(String aUpgradePackageUCF_Path,
			String aUpgradePackageDocumentNumber,
			String aUpgradePackageDocumentRevision, String aCase) {
		myUpgradePackageUCF_Path = aUpgradePackageUCF_Path;

		myUpgradePackageDocumentNumber = aUpgradePackageDocumentNumber;
		myUpgradePackageDocumentRevision = aUpgradePackageDocumentRevision;

		myCase = aCase;
	}

	/**
	 * Constructor.
	 * 
	 */
	public CrlAndCertificateToStateHandler(String aUpgradePackageUCF_Path,
			String aUpgradePackageDocumentNumber,
			String aUpgradePackageDocumentRevision,
			ValidSequencesInformation aValidSequencesInformation) {
		myUpgradePackageUCF_Path = aUpgradePackageUCF_Path;

		myUpgradePackageDocumentNumber = aUpgradePackageDocumentNumber;
		myUpgradePackageDocumentRevision = aUpgradePackageDocumentRevision;

		myValidSequencesInformation = aValidSequencesInformation;
	}

	/**
	 * Constructor for multiple case situations.
	 * 
	 * @param aUpgradePackageUCF_Path
	 * @param aUpgradePackageDocumentNumber
	 * @param aUpgradePackageDocumentRevision
	 * @param aCollectionOfAllCaseValues
	 * 
	 */
	public CrlAndCertificateToStateHandler(String aUpgradePackageUCF_Path,
			String aUpgradePackageDocumentNumber,
			String aUpgradePackageDocumentRevision,
			Collection aCollectionOfAllCaseValues) {

		myUpgradePackageUCF_Path = aUpgradePackageUCF_Path;

		myUpgradePackageDocumentNumber = aUpgradePackageDocumentNumber;
		myUpgradePackageDocumentRevision = aUpgradePackageDocumentRevision;

		myAllCaseValues = aCollectionOfAllCaseValues;
	}

	// EXTERNAL METHODS

	/**
	 * Load Crl's and certificate for to state on the JVM PIUs .
	 * 
	 */
	public void loadJVMCrlAndCertForToState() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"loadJVMCrlAndCertForToState()");
		}

		try {

			PlugInUnitMoSU_Access[] aJVM_PIUs = ServiceFinder
					.getJvmMO_HandlerInterface().getJVM_PIUs();

			// With zero JVM PIUs nothing is loaded. Only a handler failure is traced.
			if (aJVM_PIUs.length > 0) {
				for (int i = 0; i < aJVM_PIUs.length; i++) {
					loadCrlAndCertForToState(aJVM_PIUs[i]);
				}
			}
		} catch (JvmMO_HandlerException e) {

			Trace.error(this.getClass(), "loadJVMCrlAndCertForToState()",
					"Failed to get the JVM PIUs, exception caught.", e);

		}
	}

	/**
	 * Load Crl and certificate for the aPiuMo if this PIU is able to load
	 * certificates in the to state of the Up-package. This method first
	 * verifies which certificates that need to be loaded. If any certificates
	 * is verified, "isLoadOfToStateCrlAndCertSupported()" is called to check if
	 * the current version supports loading of certificates. If the load of
	 * to-state certificates is supported, the certificates are installed on the
	 * PIU and if not the suport throws a log to Trace.
	 * 
	 * @param aPiuMo
	 *            Upgradeable Plug-in Unit to get the Crl and Certificate for.
	 * 
	 */
	public void loadCrlAndCertForToState(GenericUpgradeablePlugInUnit aPiuMo) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"loadCrlAndCertForToState(GenericUpgradeablePlugInUnit aPiuMo)",
					"aPiuMo: " + aPiuMo);
		}

		// Built once per handler and reused by every later call. An empty collection is not null,
		// so a failed or empty collection is also kept and never fetched again.
		if (myAllSignedSoftwareInformationForPIUs == null) {
			myAllSignedSoftwareInformationForPIUs = getAllCrlAndCertificatesForToState();
		}

		Collection<CrlAndCertificateLM_InfoContainer> aCrlAndCertificatesForToState = null;

		aCrlAndCertificatesForToState = getCrlAndCertificatesForToState(aPiuMo);

		Iterator<CrlAndCertificateLM_InfoContainer> iterator = aCrlAndCertificatesForToState
				.iterator();
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"loadCrlAndCertForToState(GenericUpgradeablePlugInUnit aPiuMo)",
					"theCrlAndCertificatesForToState: "
							+ aCrlAndCertificatesForToState);
		}
		// Loading stops here only when there is something to load and the version check fails.
		// With an empty list it falls through to the loop below, which does nothing.
		if (!aCrlAndCertificatesForToState.isEmpty()) {
			if (!isLoadOfToStateCrlAndCertSupported()) {
				/*
				 * The Log shall only be viewed if there are certs and crls to
				 * load AND SU version does not support load of crls and certs
				 * for to-state.
				 */
				if (Trace.valid(this.getClass(), 40)) {
					// This is logged only when certificates exist but cannot be loaded. Nothing is
					// logged when there is nothing to load.
					Trace.log1(this.getClass(),
							"loadJVMCrlAndCertForToState(GenericUpgradeablePlugInUnit aPiuMo)",
							"Loading of to state certificates and crls is not supported in this version. aPiuMo: "
									+ aPiuMo
									+ "\n\tNote however that there are certificates/CRLs that should have been loaded: "
									+ aCrlAndCertificatesForToState);
				}
				return;
			}
		} else if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"loadCrlAndCertForToState(GenericUpgradeablePlugInUnit aPiuMo)",
					"No Certificates or CRLs needs to be loaded");
		}
		CrlAndCertificateLM_InfoContainer aLoopCrlAndCertificateLM_InfoContainer;

		// Load the Crl and Certificate on the PIU if it is not already loaded.

		while (iterator.hasNext()) {

			aLoopCrlAndCertificateLM_InfoContainer = iterator
					.next();

			// This check reads the upgrade database, so it only tells whether the set was sent
			// before. A database error counts as "not loaded", so the set is sent again.
			if (!isCrlAndCertAlreadyLoaded(aLoopCrlAndCertificateLM_InfoContainer)) {

				// The database is written only when the send succeeds, so a failed send is retried
				// on the next call for the same set.
				boolean isCertLoaded = loadCrlAndCertificate(aLoopCrlAndCertificateLM_InfoContainer);

				if (isCertLoaded && Trace.valid(this.getClass(), 40)) {
					logLoadedCertInfo("Loaded to state certs for piu: "
							+ aPiuMo + ".",
							aLoopCrlAndCertificateLM_InfoContainer);
				}
			} else if (Trace.valid(this.getClass(), 40)) {
				logLoadedCertInfo("Did not load to state certs for piu: "
						+ aPiuMo + ". Already loaded.",
						aLoopCrlAndCertificateLM_InfoContainer);
			}
		}
	}

	// INTERNAL METHODS

	/**
	 * Check if the loading of Crl and certificate is supported, i.e. if the
	 * SU_5 version is currently supported by the Osa Sw Install function.
	 * 
	 */
	private boolean isLoadOfToStateCrlAndCertSupported() {
		boolean isLoadOfToStateCrlAndCertSupported = false;

		final OsaSwInstallProxyAccess anOsaSwInstallProxy = (OsaSwInstallProxyAccess) ServiceLocatorFacade
				.getRepository().getService(OsaSwInstallProxyAccess.class);
		try {
			// Any failure in the lookup, including a missing proxy, is treated as "not supported".
			if (SU_AccessVersionHandler.getInstance().isCurrentlySupported(
					"SU_5", anOsaSwInstallProxy)) {
				isLoadOfToStateCrlAndCertSupported = true;
			}
		} catch (Throwable e) {
			Trace.warning(this.getClass(),
					"isLoadOfToStateCrlAndCertSupported()",
					"Failed to look up the version of Osa Sw Install function (assuming not supported)");
		}

		return isLoadOfToStateCrlAndCertSupported;
	}

	/**
	 * Writes information about to state for certificates to trace log.
	 * 
	 */
	private void logLoadedCertInfo(String aStartString,
			CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer) {
		String aClassPaths = "";
		Iterator<String> iter = aCrlAndCertificateLM_InfoContainer.getFilePaths()
				.iterator();
		while (iter.hasNext()) {
			// Paths are joined with ";" and no trailing separator. For example, paths a and b give
			// "a;b".
			if (!aClassPaths.equals("")) {
				aClassPaths = aClassPaths + ";";
			}
			aClassPaths += iter.next();
		}
		Trace.log1(this.getClass(),
				"logLoadedCertInfo(String aStartString)", aStartString
						+ " SMN: " + aCrlAndCertificateLM_InfoContainer.getSMN()
						+ " APN: " + aCrlAndCertificateLM_InfoContainer.getAPN()
						+ " ClassPaths: " + aClassPaths);
	}

	/**
	 * Get the Crl and Certificate containers for the aPiuMo. This method
	 * iterates over all signed software information for the to state and uses
	 * the first one whose SMN and APN match the PIU.
	 * 
	 * @param aPiuMo
	 *            Upgradeable Plug-in Unit to get the Crl and Certificate for.
	 * 
	 */
	private Collection getCrlAndCertificatesForToState(
			GenericUpgradeablePlugInUnit aPiuMo) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getCrlAndCertificatesForToState(GenericUpgradeablePlugInUnit aPiuMo)",
					"aPiuMo: " + aPiuMo);
		}

		Collection<CrlAndCertificateLM_InfoContainer> theCrlAndCertificateLM_InfoContainers = new Vector<CrlAndCertificateLM_InfoContainer>(
				1);
		SignedSoftwareInformationForPIUs aLoopSignedSoftwareInformationForPIUs = null;

		try {

			Iterator<SignedSoftwareInformationForPIUs> iterator = myAllSignedSoftwareInformationForPIUs
					.iterator();

			while (iterator
					.hasNext()) {
				aLoopSignedSoftwareInformationForPIUs = iterator
						.next();
				if (isCrlAndCertForPiuInToState(
						aLoopSignedSoftwareInformationForPIUs, aPiuMo)) {
					// Only the first matching section is used. Any later sections with the same
					// SMN and APN are ignored.
					theCrlAndCertificateLM_InfoContainers
							.addAll(createCrlAndCertificateLM_InfoContainers(aLoopSignedSoftwareInformationForPIUs));
					// It can only be one section for a SMN and APN
					break;
				}
			}
		} catch (UpgradeException e) {
			Trace.error(
					this.getClass(),
					"getCrlAndCertificatesForToState(GenericUpgradeablePlugInUnit aPiuMo)",
					"Failed to get Crls and ceritificates for PIU, exception caught"
							+ "\n\taPiuMo: " + aPiuMo, e);
		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"getCrlAndCertificatesForToState(GenericUpgradeablePlugInUnit aPiuMo)",
					"Returning - theCrlAndCertificateLM_InfoContainers: "
							+ theCrlAndCertificateLM_InfoContainers);
		}

		return theCrlAndCertificateLM_InfoContainers;
	}

	/**
	 * Get the SignedSoftwareInformationForPIUs for the aPiuMo. This method
	 * iterates over all signed software information for the to state and
	 * returns the first one whose SMN and APN match the PIU, or null if none
	 * matches.
	 * 
	 * @param aPiuMo
	 *            Upgradeable Plug-in Unit to get the Crl and Certificate for.
	 * 
	 */
	public SignedSoftwareInformationForPIUs getCrlAndCertificatesForToStateJAues(
			GenericUpgradeablePlugInUnit aPiuMo) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getCrlAndCertificatesForToStateJAues(GenericUpgradeablePlugInUnit aPiuMo)",
					"aPiuMo: " + aPiuMo);
		}

		SignedSoftwareInformationForPIUs theSignedSoftwareInformationForPIUs = null;

		try {

			if (myAllSignedSoftwareInformationForPIUs == null) {
				myAllSignedSoftwareInformationForPIUs = getAllCrlAndCertificatesForToState();
			}
			Iterator iterator = myAllSignedSoftwareInformationForPIUs.iterator();

			while (iterator
					.hasNext()) {
				theSignedSoftwareInformationForPIUs = (SignedSoftwareInformationForPIUs) iterator
						.next();
				if (isCrlAndCertForPiuInToState(
						theSignedSoftwareInformationForPIUs, aPiuMo)) {
					// It can only be one section for a SMN and APN
					break;
				}
				// Reset on every miss so the method returns null when no section matches, not the
				// last one visited.
				theSignedSoftwareInformationForPIUs = null;
			}
		} catch (UpgradeException e) {
			Trace.error(
					this.getClass(),
					"getCrlAndCertificatesForToState(GenericUpgradeablePlugInUnit aPiuMo)",
					"Failed to get Crls and ceritificates for PIU, exception caught"
							+ "\n\taPiuMo: " + aPiuMo, e);
		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"getCrlAndCertificatesForToStateJAues(GenericUpgradeablePlugInUnit aPiuMo)",
					"Returning - theSignedSoftwareInformationForPIUs: "
							+ theSignedSoftwareInformationForPIUs);
		}

		return theSignedSoftwareInformationForPIUs;

	}

	/**
	 * Check if the Crl and Certificate already has been loaded on the PIU. This
	 * is a assumption as we only know if the Certificate and Crl has been sent
	 * to the PIU.
	 * 
	 * @param aCrlAndCertificateLM_InfoContainer
	 * 
	 */
	private boolean isCrlAndCertAlreadyLoaded(
			CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"isCrlAndCertAlreadyLoaded(CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)",
					"aCrlAndCertificateLM_InfoContainer: "
							+ aCrlAndCertificateLM_InfoContainer);
		}

		boolean theIsCrlAndCertAlreadyLoaded = false;

		try {
			theIsCrlAndCertAlreadyLoaded = UpgradeDB_StorageUtil
					.isLoadedCertInfoExisting(aCrlAndCertificateLM_InfoContainer);
		} catch (UpgradeDB_StorageHandlerException e) {

			Trace.error(
					this.getClass(),
					"isCrlAndCertAlreadyLoaded(CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)",
					"Failed to check if Crls and ceritificates for PIU already has been loaded, exception caught. "
							+ "Assuming that is has not been loaded.", e);

		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(
					this.getClass(),
					21,
					"isCrlAndCertAlreadyLoaded(CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)",
					"Returning - theIsCrlAndCertAlreadyLoaded: "
							+ theIsCrlAndCertAlreadyLoaded);
		}

		return theIsCrlAndCertAlreadyLoaded;

	}

	/**
	 * Checks if the crl and cert for aPlugInUnit is in the to state. For a
	 * plug-in unit MO the SMN and APN of its parent slot are compared. For an
	 * SSW upgradeable plug-in unit the slots of all FTC MOs are compared.
	 * 
	 * @param aSignedSoftwareInformationForPIUs
	 * @param aPlugInUnit
	 * 
	 */
	private boolean isCrlAndCertForPiuInToState(
			SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs,
			GenericUpgradeablePlugInUnit aPlugInUnit) throws UpgradeException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"isCrlAndCertForPiuInToState(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
							+ "GenericUpgradeablePlugInUnit aPlugInUnit)",
					"aSignedSoftwareInformationForPIUs: "
							+ aSignedSoftwareInformationForPIUs + "aPlugInUnit: "
							+ aPlugInUnit);
		}

		boolean theIsCrlAndCertForPiuInToState = false;
		try {

			// A plain plug-in unit MO is matched only against its own parent slot. The cast
			// assumes that parent is a SlotMoSU_Access.
			if (aPlugInUnit instanceof PlugInUnitMoSU_Access) {
				// We only need to check the SMN and APN
				if (isSmnApnEqual(aSignedSoftwareInformationForPIUs,
						(SlotMoSU_Access) ((PlugInUnitMoSU_Access) aPlugInUnit)
								.getParent())) {
					theIsCrlAndCertForPiuInToState = true;
				}
			} else if (ServiceFinder.getUpgradeablePIU_HandlerInterface()
					.isInstanceOfSSW_UpgradeablePlugInUnit(aPlugInUnit)) {
				// For an SSW upgradeable unit, a section matches if any FTC slot has the same SMN
				// and APN. The loop has no break, but the result stays true once set.
				final PlugInUnitMoSU_Access aFtc_Mos[] = ServiceFinder
						.getManagedElementMO_HandlerInterface().getFtcMos();
				final SlotMoSU_Access[] aSlotMos = ServiceFinder
						.getSlotMO_HandlerInterface().getSlotMos(aFtc_Mos);
				for (int iParentLoop = 0; iParentLoop < aSlotMos.length; iParentLoop++) {

					if (isSmnApnEqual(aSignedSoftwareInformationForPIUs,
							(SlotMoSU_Access) (aSlotMos[iParentLoop]))) {
						theIsCrlAndCertForPiuInToState = true;

					}
				}
			} else {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(
							this.getClass(),
							20,
							"isCrlAndCertForPiuInToState(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
									+ "GenericUpgradeablePlugInUnit aPlugInUnit)",
							"PIU not SSW UpgradeablePlugInUnit: " + aPlugInUnit);
				}
			}

		} catch (UpgradeException e) {
			// Rethrown unchanged so the caller's catch sees the original message. Every other
			// Throwable is wrapped below.
			throw e;
		} catch (Throwable e) {
			throw new UpgradeException("Class name: " + this.getClass().getName()
					+ "\n\tisCrlAndCertForPiuInToState(SignedSoftwareInformationForPIUs "
					+ "aSignedSoftwareInformationForPIUs, "
					+ "GenericUpgradeablePlugInUnit aPlugInUnit)"
					+ "\n\tThrowable caught."   + e);
		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(
					this.getClass(),
					21,
					"isCrlAndCertForPiuInToState(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
							+ "GenericUpgradeablePlugInUnit aPlugInUnit)",
					"Returning - theIsCrlAndCertForPiuInToState: "
							+ theIsCrlAndCertForPiuInToState);
		}

		return theIsCrlAndCertForPiuInToState;
	}

	/**
	 * Checks if the SMN and APN in aSignedSoftwareInformationForPIUs has that
	 * same values as the slot.
	 * 
	 * @param aSignedSoftwareInformationForPIUs
	 * @param aSlotMo
	 *            SlotMoSU_Access
	 * 
	 */
	private boolean isSmnApnEqual(
			SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs,
			SlotMoSU_Access aSlotMo) throws UpgradeException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"isSmnApnEqual(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, SlotMoSU_Access aSlotMo)",
					"aSignedSoftwareInformationForPIUs: "
							+ aSignedSoftwareInformationForPIUs + "\n\taSlotMo: "
							+ aSlotMo);
		}

		boolean theSmnApnEqual = false;
		try {

			// Each section is compared against the subrack switch module number and the slot ASCI
			// port number. Null is passed to both getters as shown. Any failure here, including a
			// missing subrack, becomes an UpgradeException.
			if ((aSlotMo.getSubrackMo(null).getSwitchModuleNumber(null) == aSignedSoftwareInformationForPIUs
					.getSMN())
					&& (aSlotMo.getAsciPortNumber(null) == aSignedSoftwareInformationForPIUs
							.getAPN())) {
				theSmnApnEqual = true;
			}

		} catch (Throwable e) {
			throw new UpgradeException("Class name: " + this.getClass().getName()
					+ "\n\tMethod: isSmnApnEqual(SignedSoftwareInformationForPIUs "
					+ "aSignedSoftwareInformationForPIUs, SlotMoSU_Access aSlotMo)"
					+ "\n\taSignedSoftwareInformationForPIUs: "
					+ aSignedSoftwareInformationForPIUs 
					+ "\n\taSlotMo: " + aSlotMo
					+ "\n\tThrowable caught." + e);
		}

		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(
					this.getClass(),
					21,
					"isSmnApnEqual(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, SlotMoSU_Access aSlotMo)",
					"Returning - theSmnApnEqual: " + theSmnApnEqual);
		}
		return theSmnApnEqual;
	}

	/**
	 * Get all the crl and certificates that has to be loaded in the to state.
	 * 
	 */
	private Collection getAllCrlAndCertificatesForToState() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getAllCrlAndCertificatesForToState()");
		}

		Collection allSignedSoftwareInformationForPIUsToState = new Vector<SignedSoftwareInformationForPIUs>(1);

		OptimizedDocumentObjectProxyInterface aDocumentObjectProxy2ParseUCF = null;

		try {

			aDocumentObjectProxy2ParseUCF = parseUCF();

			CalculateProgramsForToState aCalculateProgramsForToState = new CalculateProgramsForToState();

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(
						this.getClass(),
						22,
						"getCrlAndCertificatesForToState()",
						"myCase: " + myCase + "\n\tmyAllCaseValues "
								+ myAllCaseValues
								+ "\n\tmyValidSequencesInformation: "
								+ myValidSequencesInformation);
			}

			// The source is chosen in priority order: single case, then the case list, then valid
			// sequences. A handler built with a sequence or a case list leaves myCase null.
			if (myCase != null) { // Single case situation

				// This replaces the initial empty Vector with the returned collection.
				allSignedSoftwareInformationForPIUsToState = aCalculateProgramsForToState
						.collectCrlAndCertificates(aDocumentObjectProxy2ParseUCF,
								myCase);

			} else if (myAllCaseValues.size() != 0) { // Multiple case
														// situations

				Iterator iterator = myAllCaseValues.iterator();
				String aCase = null;

				while (iterator.hasNext()) {
					aCase = (String) iterator.next();
					// Results from all cases are appended in case order without removing
					// duplicates. The same SMN and APN can therefore show up once per case, and
					// lookups use the first.
					allSignedSoftwareInformationForPIUsToState.addAll(aCalculateProgramsForToState
							.collectCrlAndCertificates(aDocumentObjectProxy2ParseUCF, aCase));
				}
			} else {
				allSignedSoftwareInformationForPIUsToState = aCalculateProgramsForToState
						.collectCrlAndCertificates(aDocumentObjectProxy2ParseUCF,
								myValidSequencesInformation);
			}

			logTotalCrlCertInfoToState(allSignedSoftwareInformationForPIUsToState);

		} catch (Throwable e) {
			Trace.warning(
					this.getClass(),
					"getAllCrlAndCertificatesForToState()",
					"Failed to load all Crl and Certificated for TO state, Throwable caught, "
							+ "\n\tThis might cause the upgrade to fail." + "\n\tThrowable: "
							+ e);

		}
		return allSignedSoftwareInformationForPIUsToState;
	}

	/**
	 * Gets all LMs should be installed during up. This includes all LMs that
	 * should shall be installed in the to-state.
	 * 
	 * @return A collection with ProductNumberAndRevision for the LMs acording
	 *         to the description above.
	 */
	public Collection installRequiredCrlAndCertLMs() {
		// A LinkedList keeps LMs in first-seen order across all sections.
		Collection anInstallLoadSet = new LinkedList();
		if (myAllSignedSoftwareInformationForPIUs == null) {
			myAllSignedSoftwareInformationForPIUs = getAllCrlAndCertificatesForToState();
		}

		SignedSoftwareInformationForPIUs aLoopSignedSoftwareInformationForPIUs = null;
		for (Iterator loopIter = myAllSignedSoftwareInformationForPIUs
				.iterator(); loopIter.hasNext();) {
			aLoopSignedSoftwareInformationForPIUs = (SignedSoftwareInformationForPIUs) loopIter
					.next();
			anInstallLoadSet = addAllLmsThatMustBeInstalled(anInstallLoadSet,
					aLoopSignedSoftwareInformationForPIUs
							.getSignedProgramInformationsForPIU());
		}
		return anInstallLoadSet;
	}

	/**
	 * Adds all Lms from the parsed categories that should be installed during
	 * up to the aCollection
	 * 
	 * @param aCollection
	 *            collection where the sorted out LMs shall be added. (Format
	 *            ProductNumberAndRevision)
	 * @param someSignedProgramInformationsForPIU
	 *            Collection of LoadModuleInformation
	 * @return a Collection that includes the previous content in aCollection
	 *         and LMs that shall be installed during up according to the
	 *         description in the installRequiredCrlAndCertLMs())
	 */
	private Collection addAllLmsThatMustBeInstalled(Collection aCollection,
			Collection someSignedProgramInformationsForPIU) {
		ProductNumberAndRevision aLoopProductNumberAndRevision = null;
		LoadModuleProgramInterface aLoopLoadModuleProgramInterface = null;

		for (Iterator loopIter = someSignedProgramInformationsForPIU
				.iterator(); loopIter.hasNext();) {
			aLoopLoadModuleProgramInterface = (LoadModuleProgramInterface) loopIter
					.next();
			aLoopProductNumberAndRevision = new ProductNumberAndRevision(
					aLoopLoadModuleProgramInterface.getProductNumber(),
					aLoopLoadModuleProgramInterface.getRevision());
			// Duplicates are dropped using ProductNumberAndRevision equality. The same LM listed
			// for several PIUs is returned once.
			if (!aCollection.contains(aLoopProductNumberAndRevision)) {
				aCollection.add(aLoopProductNumberAndRevision);
			}

		}
		return aCollection;
	}

	/**
	 * Parses the ucf xml file in the directory structure. A optimized document
	 * object proxy interface is created.
	 * 
	 */
	private OptimizedDocumentObjectProxyInterface parseUCF()
			throws UpgradeException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "parseUCF()");
		}

		try {
			// These are the only UCF parts requested from the parser. The collection steps in this
			// class read from this reduced document.
			String[] aNonCategoriesRequestedArray = {
					"Repertoire",
					"ExplicitReplacement",
					"PiuType",
					"LoadModule" };

			// Any parser failure is wrapped with the package path, number and revision so the log
			// shows which package failed.
			return UCF_ParserFacade.parseMainElementsOptimizedInterface(
					myUpgradePackageDocumentNumber,
					myUpgradePackageDocumentRevision,
					myUpgradePackageUCF_Path,
					aNonCategoriesRequestedArray, false);

		} catch (Throwable e) {
			throw new UpgradeException("Class name: " + this.getClass().getName()
					+ "\n\tparseUCF()" 
					+ "\n\tThrowable caught,"
					+ "\n\tmyUpgradePackageUCF_Path: " + myUpgradePackageUCF_Path 
					+ "\n\tmyUpgradePackageDocumentNumber: " + myUpgradePackageDocumentNumber 
					+ "\n\tmyUpgradePackageDocumentRevision: " + myUpgradePackageDocumentRevision
					+ "\n\tOriginal Throwable: " + e);
		}
	}

	/**
	 * Traces information about the certs and crls to be loaded in the to
	 * state.
	 * 
	 */
	private void logTotalCrlCertInfoToState(Collection aCrlsAndCertsInfoForToState) {

		Iterator aCrlsAndCertsToStateIterator = null;
		Iterator aProgramInfoIterator = null;

		SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs = null;
		LoadModuleProgramInterface aLMProgramInterface = null;

		aCrlsAndCertsToStateIterator = aCrlsAndCertsInfoForToState.iterator();

		if(Trace.valid(this.getClass(), 40)) {
			// The whole collection is logged first, then one line per LM with its SMN and APN.
			Trace.log1(this.getClass(),"logTotalCrlCertInfoToState(Collection aCrlsAndCertsInfoForToState)",
					"CertCrl for TO state to be loaded  " + aCrlsAndCertsInfoForToState);
		}

		while (aCrlsAndCertsToStateIterator.hasNext()) {
			aSignedSoftwareInformationForPIUs = (SignedSoftwareInformationForPIUs) aCrlsAndCertsToStateIterator.next();
			aProgramInfoIterator = aSignedSoftwareInformationForPIUs.getSignedProgramInformationsForPIU().iterator();
			while (aProgramInfoIterator.hasNext()) {
				aLMProgramInterface = (LoadModuleProgramInterface) aProgramInfoIterator.next();
				if(Trace.valid(this.getClass(), 40)) {
					Trace.log1(this.getClass(),"logTotalCrlCertInfoToState(Collection aCrlsAndCertsInfoForToState)",
						"CertCrl for TO state to be loaded - SMN: "
							+ aSignedSoftwareInformationForPIUs.getSMN()
							+ ", APN: "
							+ aSignedSoftwareInformationForPIUs.getAPN()
							+ ", LM prodno: " + aLMProgramInterface.getProductNumber() 
							+ ", LM prodrev: " + aLMProgramInterface.getRevision());
				}
			}
		}
	}

	/**
	 * Creates a list of CrlAndCertificateLM_InfoContainers that contains the
	 * SMN, APN and LM file paths of aSignedSoftwareInformationForPIUs. Paths
	 * on the /c/ partition are changed to the replicated /d/ partition.
	 * 
	 * @param aSignedSoftwareInformationForPIUs
	 * @return Collection with exactly 1 item.
	 * 
	 */
	private Collection createCrlAndCertificateLM_InfoContainers(
			SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createCrlAndCertificateLM_InfoContainers(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs)",
					"aSignedSoftwareInformationForPIUs: "
							+ aSignedSoftwareInformationForPIUs);
		}

		Collection theCrlAndCertificateLM_InfoContainers = new Vector(1);
		LoadModuleProgramInterface aLoopLoadModuleProgramInterface = null;

		Collection theCrlAndCertificateLM_Paths = new Vector(1);

		for (Iterator loopIter = aSignedSoftwareInformationForPIUs
				.getSignedProgramInformationsForPIU().iterator(); loopIter
				.hasNext();) {

			aLoopLoadModuleProgramInterface = (LoadModuleProgramInterface) loopIter
					.next();

			// Change paths on the /c/ partition to the /d/ partition
			theCrlAndCertificateLM_Paths
					.addAll(ensureReplicatedPaths(aLoopLoadModuleProgramInterface
							.getDestinationFilePaths()));
		}

		// Exactly one container is produced per section, even when it lists no programs; its path
		// list is then empty.
		theCrlAndCertificateLM_InfoContainers
				.add(new CrlAndCertificateLM_InfoContainer(
						aSignedSoftwareInformationForPIUs.getSMN(),
						aSignedSoftwareInformationForPIUs.getAPN(),
						theCrlAndCertificateLM_Paths));
		return theCrlAndCertificateLM_InfoContainers;
	}

	/**
	 * Loads the crl and certificate information to the PIU. This is done by
	 * using the OsaSwInstallProxyAccess service. If the load is successful the
	 * certificate and crl is stored in th database and true is returned.
	 * 
	 */
	private boolean loadCrlAndCertificate(
			final CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"loadCrlAndCertificate(CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)",
					"aCrlAndCertificateLM_InfoContainer: "
							+ aCrlAndCertificateLM_InfoContainer);
		}


		boolean theIsCrlAndCertLoaded = false;

		final OsaSwInstallProxyAccess anOsaSwInstallProxy = (OsaSwInstallProxyAccess) ServiceLocatorFacade
				.getRepository().getService(OsaSwInstallProxyAccess.class);

		try {

			SswInstallCertResultInformation anSswInstallCertResultInformation;

			// A single request carries every path for this SMN and APN. The first argument is
			// built from SMN and APN using +.
			anSswInstallCertResultInformation = anOsaSwInstallProxy
					.sendOsaSswInstallCertReq(
							aCrlAndCertificateLM_InfoContainer.getSMN()
									+ aCrlAndCertificateLM_InfoContainer.getAPN(),
							aCrlAndCertificateLM_InfoContainer.getSMN(),
							aCrlAndCertificateLM_InfoContainer.getAPN(),
							aCrlAndCertificateLM_InfoContainer
									.getFilePaths());

			// A result of 0 is the only value treated as success. Any other value is logged with
			// the error information and returns false.
			if (anSswInstallCertResultInformation.result == 0) {
				// If saving fails after a successful send, the method still returns false. The
				// next run will then send the set again because no record exists.
				UpgradeDB_StorageUtil
						.saveLoadedCertInfo(aCrlAndCertificateLM_InfoContainer);
				theIsCrlAndCertLoaded = true;
			} else {
				Trace.error(
						this.getClass(),
						"loadCrlAndCertificate(CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)",
						"Failed to load certificates for TO state in PIU with SMN: "
								+ aCrlAndCertificateLM_InfoContainer.getSMN() + " APN: "
								+ aCrlAndCertificateLM_InfoContainer.getAPN()
								+ "\n\tError result received from resource layer."
								+ "\n\tError information: "
								+ anSswInstallCertResultInformation.errorInformation);
				theIsCrlAndCertLoaded = false;
			}
		} catch (FroNotAccessibleException e) {
			Trace
					.error(
							this.getClass(),
							"loadCrlAndCertificate(CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)",
							"It is NOT possible to load the below Crl and Certificate:"
									+ "\n\tSMN: "
									+ aCrlAndCertificateLM_InfoContainer.getSMN()
									+ "\n\tAPN: "
									+ aCrlAndCertificateLM_InfoContainer.getAPN()
									+ "\n\tCrlAndCertificateLM_Paths: "
									+ aCrlAndCertificateLM_InfoContainer
											.getFilePaths(), e);
			theIsCrlAndCertLoaded = false;
		} catch (UpgradeDB_StorageHandlerException e) {
			Trace
					.error(
							this.getClass(),
							"loadCrlAndCertificate(CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)",
							"Failed to store information about the loaded cert in database:"
									+ "\n\tSMN: "
									+ aCrlAndCertificateLM_InfoContainer.getSMN()
									+ "\n\tAPN: "
									+ aCrlAndCertificateLM_InfoContainer.getAPN()
									+ "\n\tCrlAndCertificateLM_Paths: "
									+ aCrlAndCertificateLM_InfoContainer
											.getFilePaths(), e);
			theIsCrlAndCertLoaded = false;
		}
		
		return theIsCrlAndCertLoaded;
	}

	/**
	 * If the path for the certificate starts with the /c/ partition is
	 * converted to /d/ partition.
	 * 
	 * @param aPaths
	 * @return Collection with /c/ paths changed to /d/ partition.
	 */
	private Collection ensureReplicatedPaths(Collection aPaths) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"ensureReplicatedPaths(Collection aPaths)",
					"aPaths: " + aPaths);
		}
		Iterator pathsIterator = aPaths.iterator();
		String aLoopPathString = null;
		// Change the leading /c/ of a path to /d/
		Collection theReplicatedPaths = new LinkedList();
		while (pathsIterator.hasNext()) {
			aLoopPathString = (String) pathsIterator.next();
			// Only an exact leading "/c/" is rewritten; other paths pass through unchanged. For
			// example, "/c/cert/a.crl" becomes "/d/cert/a.crl", while "/cx/a" and "/d/a" stay as
			// they are.
			if (aLoopPathString
					.startsWith("/c/")) {
				aLoopPathString = CrlAndCertificateToStateHandler.REPLICATED_PARTITION
						+ aLoopPathString
								.substring(
										"/c/"
												.length(), aLoopPathString
												.length());
			}
			// Paths keep their input order, one output path per input path.
			theReplicatedPaths.add(aLoopPathString);

		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"ensureReplicatedPaths(Collection aPaths)",
					"RETURNS theReplicatedPaths: " + theReplicatedPaths);
		}
		return theReplicatedPaths;
	}

}
// CrlAndCertificateToStateHandler
