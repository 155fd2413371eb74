/*
 * Brings the support MOs of a node in line with the upgrade control file (UCF) of the package
 * given to the constructor: SubrackProdType, PiuType and Repertoire MOs first, then RPU MOs.
 * executeOp parses the UCF and checks the SU versions of four MO factories to choose one of two
 * paths. The newer path creates MOs the UCF adds, removes MOs it drops, relinks references and
 * activates the survivors, mostly inside Transaction create/commit/rollback blocks. The legacy
 * path saves relations, clears them, deletes and recreates the MOs and restores the relations.
 * PiuType install-state supervision is switched off while PiuTypes change and on again once their
 * isInstalled states are set.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.configurationversion.create.CV_ProgramConfigurationCollector;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.InvalidMainElementNameException;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.explicitreplacement.ExplicitReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.piutypesupervisor.PiuTypeInstallStateSupervisor;
import se.elnolia.cello.upgradepackage.proxy.ProxySelectorInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOperation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ReconfiguringMOsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SubrackProdTypeConfigurationContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeReplacement;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.ClearAllPiuTypesReferencedByPlugInUnitException;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeInformations;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeData;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeInformations;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * 
 * Instances of class ReplaceConfigSupportMOs configures the following MOs
 * 
 * - The SubrackProdType MO's - The PiuType MO's - The Repertoire MO's
 * 
 */
public class ReplaceConfigSupportMosOp2 implements ExecutableOp,
		ExecutableOperation {

	/**
	 * Public separator constant matching the "_" that this class puts between product number and
	 * revision when it builds map keys, e.g. "P1" and "R2" become "P1_R2".
	 */
	public static final String UNDERSCORE = "_";
	/**
	 * Label passed as the first argument of createRepertoire for every Repertoire MO that
	 * createRepertoireMosAccordingToUCF adds.
	 */
	public static final String SU_CREATED = "SU_Created";

	/**
	 * The six fields below are set only by the constructor and are read, never reassigned, by
	 * executeOp and its helpers; the product number, revision and UCF path together identify the
	 * UCF that is parsed during the step.
	 */
	private String myUCF_Path = null;
	private String myUP_ProductNumber = null;
	private String myUP_ProductRevision = null;
	/**
	 * Selects which explicit Repertoire replacements apply on the newer path, and is also passed
	 * to the legacy Repertoire handler and to RPU_Handler.
	 */
	private String myUpgradeCaseLabel = null;
	/**
	 * Upgrade package MO handed to the proxy selector, first through prepareFirstTime before any
	 * support MO changes and later through setUpgradePackageMo once Repertoires are activated;
	 * only the newer path uses it.
	 */
	private UpgradePackageMoExtended myUP_Mo = null;
	/**
	 * Optional: when null, executeOp skips the NewStepLabelInformation notification but still
	 * fires the ReconfiguringMOsInformation one.
	 */
	private String myStepLabel = null;

	///////////////////////////////////////////

	public ReplaceConfigSupportMosOp2(final String anUP_ProductNumber,
			final String anUP_ProductRevision, final String anUCF_Path,
			final String anUpgradeCaseLabel,
			final UpgradePackageMoExtended anUP_Mo, final String aStepLabel) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"ReplaceConfigSupportMOsOp2(String anUCF_Path, String anUpgradeCaseLabel)",
					"anUCF_Path: " + anUCF_Path + "\n\t" + "anUpgradeCaseLabel: " + anUpgradeCaseLabel + "\n\t"
							+ "anUP_Mo: " + anUP_Mo);
		}

		// Arguments are stored as given, with no null checks; a bad UCF path or product data shows
		// up only when executeOp parses the UCF, and any such failure reaches the caller wrapped
		// in ReplaceConfigSupportMOsOpException.
		myUP_ProductNumber = anUP_ProductNumber;
		myUP_ProductRevision = anUP_ProductRevision;
		myUCF_Path = anUCF_Path;
		myUpgradeCaseLabel = anUpgradeCaseLabel;
		myUP_Mo = anUP_Mo;
		myStepLabel = aStepLabel;
	}

	////////////////////////////////////////////

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp#executeOp(
	 * se.elnolia.cello.support.thread.ActionListener)
	 */
	public synchronized void executeOp(final ActionListener anObserver)
			throws ReplaceConfigSupportMOsOpException {
		// Entry point used with an observer: the observer is only written to the trace and is not
		// notified here, and the work goes to the no-argument executeOp. Being synchronized
		// serialises calls through this overload on one instance, but direct calls to the
		// no-argument overload do not take this lock.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "executeOp( ActionListener observer )", "\tobserver: "
					+ anObserver);
		}

		executeOp();
	}

	////////////////////////////////////////////

	public void executeOp() throws ReplaceConfigSupportMOsOpException {
		// Runs the whole step in a fixed order: memory log, progress notifications, collector
		// deactivation, UCF parse, path choice by SU version, SubrackProdType handling before
		// PiuType and Repertoire handling, RPU configuration and a final memory log. Every
		// failure, checked or not, leaves this method as ReplaceConfigSupportMOsOpException, whose
		// message holds only the toString of the cause.
		Trace.log1(
				this.getClass(),
				"executeOp()",
				"Execute operation 'ReplaceConfigSupportMOs' i.e. \n"
						+ "\t- Configures the SubrackProdType MO's\n" + "\t- Configures the PiuType MO's\n"
						+ "\t- Configures the Repertoire MO's");

		try {
			// The JVM MO handler logs memory at the start and again after RPU configuration; on
			// failure the closing log is skipped because the exception leaves the try block first.
			final JvmMO_HandlerInterface theJvmMOH = ServiceFinder.getJvmMO_HandlerInterface();
			/* Log memory information at start */
			theJvmMOH.logMemoryInformation();

			// Notify progress handler about the name of this step.
			if (myStepLabel != null) {
				// Fired only when a step label was given, so listeners see the step name before
				// the ongoing-reconfiguration notice that follows.
				ProgressInformationHandler.instance().firePropertyChange(
						NotifyingSystemUpgradePropertyName.ProgressInformation, new NewStepLabelInformation(this,
								myStepLabel));
			}

			// Notify progress handler that step is ongoing
			ProgressInformationHandler
					.instance()
					.firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
							new ReconfiguringMOsInformation(this));

			// Deactivate the configuration collector
			final CV_ProgramConfigurationCollector theCf_Collector = CV_ProgramConfigurationCollector.instance();
			// The configuration collector is deactivated before any MO is touched; nothing in this
			// class activates it again.
			theCf_Collector.deactivate();

			// Parse UCF and fetch document object proxy interface
			final DocumentObjectProxyInterface theDOP_Interface = getDocumentObjectProxyInterface(myUP_ProductNumber,
					myUP_ProductRevision, myUCF_Path);

			// The new handling is used only when all support MOs support the required SU versions.
			boolean theProductDataFlag = false;
			// Stays null on the legacy path; handlePiuTypeAndRepertoireMos, its only user, is
			// called only after the selector has been fetched below.
			ProxySelectorInterface ps = null;
			final MoFactoryMgr theMF_Mgr = MoFactoryMgr.instance();
			// The four factories are looked up by MO class name only so that
			// SU_AccessVersionHandler can report which SU access versions they support; no MO is
			// created through them here.
			final MoFactory theSPT_Factory = theMF_Mgr.lookup("SubrackProdType");
			final MoFactory theRepertoireFactory = theMF_Mgr.lookup("Repertoire");
			final MoFactory thePiuTypeFactory = theMF_Mgr.lookup("PiuType");
			final MoFactory theSwAllocationFactory = theMF_Mgr.lookup("SwAllocation");
			// All four checks must hold for the newer path, and the choice covers all three MO
			// kinds together. Example: SubrackProdType supports "SU_4", PiuType "SU_3" and
			// SwAllocation "SU_2" but Repertoire lacks "SU_2", so theProductDataFlag stays false
			// and both legacy handlers run. The UCF was parsed above on both paths, so a parse
			// failure aborts even the legacy path.
			if (SU_AccessVersionHandler.getInstance().isSupported("SU_4", theSPT_Factory)
					&& (SU_AccessVersionHandler.getInstance().isSupported("SU_2", theRepertoireFactory))
					&& (SU_AccessVersionHandler.getInstance().isSupported("SU_3", thePiuTypeFactory))
					&& (SU_AccessVersionHandler.getInstance().isSupported("SU_2", theSwAllocationFactory))) {
				theProductDataFlag = true;

				// The proxy selector is fetched from the service repository only for the newer
				// path; the cast requires the registered service to implement
				// ProxySelectorInterface.
				ps = (ProxySelectorInterface) ServiceLocatorFacade.getRepository()
						.getService(ProxySelectorInterface.class);

				// prepareFirstTime gets the upgrade package MO before any support MO is changed;
				// setUpgradePackageMo is called with the same MO near the end of
				// handlePiuTypeAndRepertoireMos.
				ps.prepareFirstTime(myUP_Mo);
			}

			// On both paths SubrackProdType MOs are handled before PiuType and Repertoire MOs, and
			// the two paths are never mixed within one run.
			if (theProductDataFlag) {
				// Configure the SubrackProdType MO's
				// ----------------------------------
				handleSubrackProdTypeMos(theDOP_Interface);

				// Configure the PiuType MO's and the Repertoire MO's
				// --------------------------------------------------
				handlePiuTypeAndRepertoireMos(theDOP_Interface, ps);

			} else {
				// Configure the SubrackProdType MO's
				// ----------------------------------
				handleLegacySubrackProdTypeMos();

				// Configure the PiuType MO's and the Repertoire MO's
				// --------------------------------------------------
				handleLegacyPiuTypeAndRepertoireMos();
			}

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOp()", "Configures the RPU MOs.");
			}

			// Configure the RPU MOs
			// ---------------------
			final RPU_Handler theRPU_H = new RPU_Handler();
			// RPU configuration runs after either path with the same UCF identity and the upgrade
			// case label; a failure here is wrapped like any other, with the support MOs already
			// changed.
			theRPU_H.configureRPU_MOs(myUP_ProductNumber, myUP_ProductRevision, myUCF_Path, myUpgradeCaseLabel);

			/* Log memory information at the end */
			theJvmMOH.logMemoryInformation();

		} catch (final ReplaceConfigSupportMOsOpException t) {
			// Wrap ReplaceConfigSupportMOsOpException with the method context
			throw new ReplaceConfigSupportMOsOpException("executeOp()\n" + "\tThrowable caught.\n" + "\tThrowable: "
					+ t.toString());
		} catch (final Throwable t) {
			// A ReplaceConfigSupportMOsOpException from the helpers is rewrapped in the catch
			// above with this method's name and is not traced again; every other throwable is
			// traced with its stack and then wrapped. In both cases only the cause's toString
			// reaches the new exception, so the original stack is visible only in the trace.
			Trace.error(this.getClass(), "executeOp()", "Throwable caught.\n" + "\tThrowable: " + t.toString(), t);

			throw new ReplaceConfigSupportMOsOpException("executeOp()\n" + "\tThrowable caught.\n" + "\tThrowable: "
					+ t.toString());
		}
	}

	/**
	 * If the support MOs SwAllocation, PiuType, Repertoire and SubrackProdType
	 * does not suport version SU_2 or SU_3, the legacy procedure is used for
	 * replacing productData MOs. handleLegacySubrackProdTypeMos is only used for
	 * legacy handling.
	 * 
	 * Legacy handling of the SubrackProdType MO's. The MO's are removed based on
	 * the forgoing information.
	 * 
	 * The relation between Subrack MO's and the SubrackProdType MO's are kept by
	 * creating new relations.
	 * 
	 * @throws SubrackProdTypeMO_HandlerException
	 */
	private void handleLegacySubrackProdTypeMos() throws SubrackProdTypeMO_HandlerException {
		// Legacy SubrackProdType handling in strict order: save the data deletion would lose,
		// clear Subrack references, delete all SubrackProdType MOs, recreate them from the UCF and
		// relink the Subracks. No transaction or coordinator is used, so steps done before a
		// failure stay done.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "handleLegacySubrackProdTypeMos()");
		}

		try {
			// Save administrative product data for all Subrack MO's
			// -----------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleLegacySubrackProdTypeMos()",
						"Save administrative product data for all Subrack MO's.");
			}

			SubrackMO_HandlerInterface theSubrackMO_HInterface = ServiceFinder.getSubrackMO_HandlerInterface();
			// Administrative product numbers and revisions of all Subracks are captured first,
			// while the relations still exist; they decide at the end which new SubrackProdType MO
			// each Subrack is linked to.
			final HashMap theAdmProductNumberAndRevisionsForAllSubracks = theSubrackMO_HInterface
					.getAdmProductNumberAndRevisionsForAllSubracks();

			// Save information about existing SubrackProdType configuration
			// -------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleLegacySubrackProdTypeMos()",
						"Save information about existing SubrackProdType configuration.");
			}

			// Each SubrackMoData carries the SubrackProdType MO the Subrack refers to plus the
			// Subrack's operational product number and revision, which findSubrackReserver and the
			// container builder read.
			final Collection theSubrackMoDataForAllSubrackMos = theSubrackMO_HInterface
					.getSubrackMoDataForAllSubrackMos();

			final SubrackProdTypeMO_HandlerInterface theSPT_MO_HInterface = ServiceFinder
					.getSubrackProdTypeMO_HandlerInterface();

			// Snapshot of the existing SubrackProdType MOs, each with product number and revision,
			// max power dissipation and the MO itself, read before deleteCurrentSubrackProdTypes
			// removes them.
			final Collection theSubrackProdTypeMosData = theSPT_MO_HInterface.getSubrackProdTypeMosData();

			// One container per existing SubrackProdType MO is built from the snapshots before
			// deletion, so the old product data and the referring Subrack's operational data
			// survive and can be handed to the UCF-based creation below.
			final Collection theSPT_ConfigurationContainers = createSubrackProdTypeConfigurationContainers(
					theSubrackMoDataForAllSubrackMos, theSubrackProdTypeMosData);

			// Setting current relations to 'null' temporary
			// ---------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleLegacySubrackProdTypeMos()",
						"Setting current relations from Subrack MO's to SubrackProdType MO's temporary to 'null'.");
			}

			// References from Subracks are cleared before deletion so that no Subrack MO still
			// points at a SubrackProdType MO removed in the next step.
			theSubrackMO_HInterface.clearAllSubrackProdTypesReferencedBySubrack();

			// Deleting all existing SubrackProdType MO's
			// ------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleLegacySubrackProdTypeMos()",
						"Delete all existing SubrackProdType MO's.");
			}

			// Removes every current SubrackProdType MO, not only those missing from the UCF; the
			// legacy path recreates the full set below.
			theSPT_MO_HInterface.deleteCurrentSubrackProdTypes();

			// Creating SubrackProdType MO's representing all SubrackProdType's
			// defined in the UCF
			// ---------------------------------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleLegacySubrackProdTypeMos()",
						"Creating SubrackProdType MO's representing all SubrackProdType's defined in the UCF.");
			}

			// Creates SubrackProdType MOs from the UCF identified by the stored product number,
			// revision and path, and receives the containers saved before deletion.
			theSPT_MO_HInterface.createSubrackProdTypeMOsAccordingToUCF(myUP_ProductNumber, myUP_ProductRevision,
					myUCF_Path, theSPT_ConfigurationContainers);

			// Set back the relations from the Subrack MO's
			// ---------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Sets back the relation between the Subrack MO's and the new SubrackProdType MO's.");
			}

			// SubrackProdType data is read again here, after creation, so the relations are set to
			// the new MOs; the administrative product data saved at the start is matched against
			// it.
			theSubrackMO_HInterface.setRelationsBetweenSubrackMosAndSubrackProdTypeMos(
					theSPT_MO_HInterface.getSubrackProdTypeMosData(),
					theAdmProductNumberAndRevisionsForAllSubracks);

		} catch (final SubrackMO_HandlerException t) {
			// Subrack handler failures are converted without tracing; all other throwables are
			// traced and converted. Either way executeOp receives a
			// SubrackProdTypeMO_HandlerException and wraps it in its generic catch.
			throw new SubrackProdTypeMO_HandlerException(t.toString());
		} catch (final Throwable t) {
			Trace.error(this.getClass(), "handleLegacySubrackProdTypeMos()", "Throwable caught", t);

			throw new SubrackProdTypeMO_HandlerException(t.toString());
		}
	}

	///////////////////////////////////////////

	/**
	 * If the support MOs SwAllocation, PiuType, Repertoire and SubrackProdType
	 * does not suport version SU_2 or SU_3, the legacy procedure is used for
	 * replacing productData MOs. handleLegacyPiuTypeAndRepertoireMos is only
	 * used for legacy handling.
	 * 
	 * Legacy handling of the PiuType MO's. The MO's are removed based on the
	 * forgoing information.
	 * 
	 * The relation between PIU MO's and the PiuType MO's are kept by creating
	 * new relations.
	 * 
	 * Legacy handling of the Repertoire MO's. The MO's are removed based on the
	 * forgoing information.
	 * 
	 * The relation between SwAllocation MO's and the Repertoire MO's are kept by
	 * creating new relations.
	 * 
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void handleLegacyPiuTypeAndRepertoireMos() throws ReplaceConfigSupportMOsOpException {
		// Legacy PiuType and Repertoire handling. First it saves all that deletion would lose:
		// PIU-to-PiuType relations, PiuType data, the PiuTypes the UCF does not replace,
		// SwAllocation-to-Repertoire relations, Repertoire data and explicit replacements. Then it
		// clears relations, deletes and recreates MOs from the UCF, restores relations and sets
		// isInstalled. Each save must come before the clear or delete that would remove what it
		// reads.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "handleLegacyPiuTypeAndRepertoireMos()");
		}

		// PiuType install-state supervision is switched off before any PiuType changes and on
		// again only after every isInstalled update; a failure in between leaves it off, since no
		// finally block reactivates it.
		try {
			// Stop listening for changes on 'isInstalled' for PiuType MO's
			// -------------------------------------------------------------------------------
			deactivatePiuTypeSupervision();

			// --------------------------------------
			// Configures the PiuType MO's
			// --------------------------------------
			// Save relations and delete objects
			// --------------------------------------

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()", "Configures the PiuType MO's.");
			}

			// Save information about all existing relations between UP/s and
			// PiuType MO/s
			// ----------------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Saving information of current relations from PIU MO's to PiuType MO's.");
			}

			final PIU_MO_HandlerInterface thePIU_MO_HInterface = ServiceFinder.getPIU_MO_HandlerInterface();
			// PIU-to-PiuType relations are saved before they are cleared; the same Vector feeds
			// the not-supported calculation and the final restore through
			// updatePIU_MOsWithNewPiuTypeMOs.
			final Vector theAllExistingPiuTypeMosReferedToByUPs = thePIU_MO_HInterface
					.getAllPiuTypesReferencedByPlugInUnit();

			// Save information about all existing PiuType MO/s
			// ---------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Saving information of all current existing PiuType MO's.");
			}

			final PiuTypeMO_HandlerInterface thePTMO_HInterface = ServiceFinder.getPiuTypeMO_HandlerInterface();
			// Data of every current PiuType MO, captured before deletion and later passed to
			// PiuTypeHandler.createPiuTypeMos.
			final Vector theCurrentPiuTypeMoDatas = thePTMO_HInterface.getAllCurrentPiuTypeMoDatas();

			// Save information of current PiuTypes that are not supported in
			// UCF
			// ----------------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Saving information of all current PiuTypes that are not supported in UCF.");
			}

			// Must run while the PIU references still exist; the result names the PiuTypes that
			// escape deletion, are set to isInstalled false and are excluded when the others are
			// set to true.
			final ProductNumbersAndRevisions theProductNumberOfNotSupportedPiuTypes = getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF(
					theAllExistingPiuTypeMosReferedToByUPs, thePTMO_HInterface);

			// Setting relations for all UPs to 'null' temporary
			// -------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Setting current relations from PIU MO's to PiuType MO's temporary to 'null'.");
			}

			// PIU references are cleared before deleteAllNotMatchingPiuTypeMos runs, so that no
			// PIU still refers to a PiuType MO being removed.
			thePIU_MO_HInterface.clearAllPiuTypesReferencedByPlugInUnit();

			// ----------------------------------------
			// Configures the Repertoire MO's
			// ----------------------------------------
			// Save all existing relations and delete objects
			// ----------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()", "Configures the Repertoire MO's.");
			}

			// Save information about all existing relations between SwAllocation
			// MO/s and Repertoire MO/s
			// ----------------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Saving information of current relations from SwAllocation MO's to Repertoire MO's.");
			}

			final SwAllocationMO_HandlerInterface theSwAllocationMO_HInterface = ServiceFinder
					.getSwAllocationMO_HandlerInterface();
			// SwAllocation-to-Repertoire relations, saved before they are cleared and later
			// combined with the explicit replacements to reconnect SwAllocations.
			final Hashtable theAllExistingRepertoireMosReferedToBySwAllcoations = theSwAllocationMO_HInterface
					.getAllRepertoiresReferencedBySwAllocations();

			// Save information about all existing Repertoire MO/s
			// --------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Saving information of all current existing Repertoire MO's.");
			}

			// The legacy path uses the handler overload that takes the UCF path and upgrade case
			// label; the newer path asks ServiceFinder for the handler without them.
			final RepertoireMO_HandlerInterface theRepMO_HInterface = ServiceFinder.getRepertoireMO_HandlerInterface(
					myUCF_Path, myUpgradeCaseLabel);
			// Snapshot of the current Repertoire MOs taken before deleteCurrentRepertoires; it
			// goes both to Repertoire creation and to SwAllocation reconnection.
			final Vector theCurrentRepertoireMoDatas = theRepMO_HInterface.getAllCurrentRepertoireMoDatas();

			// Collect explicit replacement information from UCF for all
			// Repertoires
			// ----------------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Collecting explicit replacement information from UCF for all Repertoires.");
			}

			// Explicit replacement entries for Repertoires are read from the UCF while the old
			// Repertoires still exist, so the reconnection step can map old Repertoires to their
			// replacements.
			final UpgradeReplacement[] theExplicitReplacementForRepertoires = theRepMO_HInterface
					.getExplicitReplacementInformationForRepertoires();

			// Setting relations for all SwAllocations to 'null' temporary
			// -------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Setting current relations from SwAllocation MO's to Repertoire MO's temporary to 'null'.");
			}

			// SwAllocation references are cleared before the Repertoires are deleted, for the same
			// reason the PIU references were cleared first.
			theSwAllocationMO_HInterface.clearAllRepertoiresReferencedBySwAllocations();

			// Deleting current Repertoire's
			// ------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()", "All existing Repertoire's are being deleted.");
			}

			// Repertoires are deleted before the PiuTypes; on this path every current Repertoire
			// goes, whether or not the UCF still lists it.
			theRepMO_HInterface.deleteCurrentRepertoires();

			// Delete all PiuType MO's except for those that not will be
			// replaced
			// -------------------------------------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Delete all existing PiuTypeMO's except for those that not will be replaced.");
			}

			// Keeps only the PiuTypes in the not-supported set. Example: PIUs refer to PiuTypes P1
			// R1 and P2 R1 and the handler reported P2 R1 as not replaced, so P2 R1 survives and
			// every other PiuType MO is deleted.
			thePTMO_HInterface.deleteAllNotMatchingPiuTypeMos(theProductNumberOfNotSupportedPiuTypes);

			// -------------------------------------
			// Create PiuTypeMO/s and RepertoireMO/s
			// -------------------------------------

			// Creating PiuTypeMO's representing all PiuType's defined in the
			// Upgrade package Control File (UCF)
			// ---------------------------------------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Creating PiuTypeMO's representing all PiuType's defined in the Upgrade package Control File (UCF).");
			}

			final PiuTypeHandler thePT_Handler = new PiuTypeHandler();
			// PiuType MOs for the UCF PiuTypes are created from the pre-deletion data; this
			// precedes the PIU restore so PIUs can be pointed at the new MOs.
			thePT_Handler.createPiuTypeMos(myUP_ProductNumber, myUP_ProductRevision, myUCF_Path,
					theCurrentPiuTypeMoDatas);

			// Set attribute 'isInstalled' in all PiuTypes that not supported by
			// UCF to 'false'
			// ------------------------------------------------------------------------------------
			thePTMO_HInterface.setIsInstalledInPiuTypes(theProductNumberOfNotSupportedPiuTypes, false);

			// Restore UP_/s
			// --------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Sets back the relation between the PIU MO's and the new PiuType MO's.");
			}

			// Restores each PIU's PiuType relation from the Vector saved before clearing, now
			// against the newly created PiuType MOs.
			thePIU_MO_HInterface.updatePIU_MOsWithNewPiuTypeMOs(theAllExistingPiuTypeMosReferedToByUPs);

			// Set attribute 'isInstalled' in all PiuType MO/s to true
			// -------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Set state 'isInstalled' in all PiuType MO's to 'true' except for those that not will be replaced.");
			}

			// Sets isInstalled true on every PiuType MO outside the not-supported set, the
			// complement of the set marked false just after creation.
			thePTMO_HInterface.setIsInstalledInAllNotMatchingPiuTypeMOs(theProductNumberOfNotSupportedPiuTypes, true);

			// Creating Repertoire's representing all Repertoire's defined in
			// the UCF
			// --------------------------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Creating Repertoire's representing all Repertoire's defined in the Upgrade package Control File (UCF).");
			}

			// Repertoires are recreated from the UCF using the snapshot taken before deletion,
			// only after the PiuTypes exist.
			theRepMO_HInterface.createRepertoireMOsAccordingToUCF(theCurrentRepertoireMoDatas);

			// Restore SwAllocation's
			// -------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Resets the relation between the SwAllocation MO's and the new Repertoire MO's.");
			}

			// Reconnects SwAllocations from three inputs: the saved relations, the explicit
			// replacements and the old Repertoire data.
			theSwAllocationMO_HInterface.connectSwAllocationMOsToRepertoireMOs(
					theAllExistingRepertoireMosReferedToBySwAllcoations, theExplicitReplacementForRepertoires,
					theCurrentRepertoireMoDatas);

			// Set attribute 'isInstalled' i all Repertoire MO/s to true
			// ---------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()", "Set state 'isInstalled' in Repertoire MO's to 'true'.");
			}
			// Marks every Repertoire MO installed, after the SwAllocations are reconnected.
			theRepMO_HInterface.setIsInstalledInAllRepertoireMOs();

			// Start listening for changes on 'isInstalled' for PiuType MO's
			// -------------------------------------------------------------------------------
			activatePiuTypeSupervision();

			// ------------------------------------------------------
			// Update 'lmFilesInstallState' on each PiuType
			// ------------------------------------------------------
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "executeOperation()",
						"Updating the attribute lmFilesInstallState in all PiuType MOs.");
			}

			// Reached after supervision is active again; updateStateInAllPiuTypes runs over all
			// PiuTypes once this path has finished changing them.
			final HW_SensitiveAdapter theHW_SensitiveAdapter = new HW_SensitiveAdapter();
			theHW_SensitiveAdapter.updateStateInAllPiuTypes();

		} catch (final MO_HandlerException t) {
			// Re-throw MO_HandlerException
			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final RepertoireMO_HandlerException t) {
			// Re-throw RepertoireMO_HandlerException
			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final SwAllocationMO_HandlerException t) {
			// Re-throw SwAllocationMO_HandlerException
			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final PiuTypeMO_HandlerException t) {
			// Re-throw PiuTypeMO_HandlerException
			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final ClearAllPiuTypesReferencedByPlugInUnitException t) {
			// Re-throw ClearAllPiuTypesReferencedByPlugInUnitException
			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final HW_SensitiveAdapterException t) {
			// Re-throw HW_SensitiveAdapterException
			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final Throwable t) {
			// Each listed handler exception is converted without tracing; any other throwable is
			// traced and converted. The converted exception keeps only the cause's toString.
			Trace.error(this.getClass(), "handleLegacySubrackProdTypeMos()", "Throwable caught", t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	/**
	 * If the support MOs SwAllocation, PiuType, Repertoire and SubrackProdType
	 * does suport version SU_2 or SU_3, this procedure is used for replacing
	 * productData MOs. handleSubrackProdTypeMos is only used for procedures
	 * involving SubrackProdType MOs.
	 * 
	 * Handling of the SubrackProdType MO's. The MO's are removed based on the
	 * forgoing information.
	 * 
	 * The relation between Subrack MO's and the SubrackProdType MO's are kept by
	 * creating new relations.
	 * 
	 * @throws ReplaceConfigSupportMOsOpException
	 */

	private void handleSubrackProdTypeMos(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
			throws ReplaceConfigSupportMOsOpException {
		// Newer SubrackProdType handling: snapshot the configured MOs, create MOs for UCF entries
		// that are missing, remove configured MOs the UCF no longer lists (relinking Subracks that
		// still use them), then activate the configured MOs that survived.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"handleSubrackProdTypeMos(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
					"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
		}

		try {
			final SubrackProdTypeMO_HandlerInterface theSPT_MO_HInterface = ServiceFinder
					.getSubrackProdTypeMO_HandlerInterface();

			// Save information about all existing SubrackProdType MO's
			// ----------------------------------------------------------------------------
			final SubrackProdTypeInformations theConfiguredSubrackProdTypeInformations = theSPT_MO_HInterface
					.getSubrackProdTypeInformations();
			// Proxy over the SubrackProdType entries parsed from the UCF; creation, removal and
			// the relinking of used MOs all read it.
			final SubrackProdTypesProxyInterface theSubrackProdTypesProxyInterface = aDocumentObjectProxyInterface
					.getSubrackProdTypesProxyInterface();

			// The inner call runs first because it is an argument, so the new MOs exist before
			// removal starts; removal needs them to relink Subracks whose old SubrackProdType MO
			// is deleted. The configured snapshot was read before creation, so created MOs are
			// neither removal candidates nor activated below.
			final Collection theDeletedSubrackProdTypeMos = removeSubrackProdTypeMosNotPresentInUCF(
					theSubrackProdTypesProxyInterface, theConfiguredSubrackProdTypeInformations,
					theSPT_MO_HInterface, createSubrackProdTypeMosAccordingToUCF(theSubrackProdTypesProxyInterface,
							theConfiguredSubrackProdTypeInformations, theSPT_MO_HInterface));

			// Only configured MOs absent from the deleted collection are activated.
			activateConfiguredSubrackProdTypeMos(theConfiguredSubrackProdTypeInformations,
					theDeletedSubrackProdTypeMos);

		} catch (final SubrackProdTypeMO_HandlerException t) {
			// Handler failures and other throwables are traced the same way and both become
			// ReplaceConfigSupportMOsOpException carrying the cause's toString.
			Trace.error(
					this.getClass(),
					"handleSubrackProdTypeMos(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
					"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface, t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		} catch (final Throwable t) {
			Trace.error(
					this.getClass(),
					"handleSubrackProdTypeMos(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
					"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface, t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	///////////////////////////////////////////

	/**
	 * 
	 * @param aConfiguredSubrackProdTypeInformations
	 * @param aDeletedSubrackProdTypeMos
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void activateConfiguredSubrackProdTypeMos(
			final SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations,
			final Collection aDeletedSubrackProdTypeMos) throws ReplaceConfigSupportMOsOpException {
		// Activates each pre-existing SubrackProdType MO that removal left in place, all inside
		// one transaction.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"activateConfiguredSubrackProdTypeMos(SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations, Collection aDeletedSubrackProdTypeMos)",
					"aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations + "\n\t"
							+ "aDeletedSubrackProdTypeMos: " + aDeletedSubrackProdTypeMos);
		}

		// Declared outside the try so the catch can roll back; if Transaction.create itself
		// throws, the rollback receives null.
		Control theControl = null;
		try {
			theControl = Transaction.create();
			// One coordinator carries every activation, so the commit applies them together and a
			// failure rolls them all back.
			final Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			final Iterator theSPT_InformationsIterator = aConfiguredSubrackProdTypeInformations
					.getSubrackProdTypeInformationsIterator();
			SubrackProdTypeInformation theSubrackProdTypeInformation = null;
			while (theSPT_InformationsIterator.hasNext()) {
				theSubrackProdTypeInformation = (SubrackProdTypeInformation) theSPT_InformationsIterator.next();

				// Membership uses the MO objects collected by removal. Example: configured S1 and
				// S2, removal deleted S2, so only S1 is activated, with its own product number and
				// revision.
				if (!aDeletedSubrackProdTypeMos.contains(theSubrackProdTypeInformation.getSPT_Mo())) {
					theSubrackProdTypeInformation.getSPT_Mo().activateSubrackrackProdTypeMo(
							theSubrackProdTypeInformation.getProductNumber(),
							theSubrackProdTypeInformation.getProductRevision(), theCoordinator);
				}
			}
			Transaction.commit(theControl);

		} catch (final Throwable t) {
			Trace.error(
					this.getClass(),
					"activateConfiguredSubrackProdTypeMos(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aDeletedSubrackProdTypeMos)",
					"aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations + "\n\t"
							+ "aDeletedSubrackProdTypeMos: " + aDeletedSubrackProdTypeMos, t);

			// Rollback undoes the activations under this coordinator only; SubrackProdType MOs
			// created or deleted earlier belong to other transactions or to none.
			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	///////////////////////////////////////////

	/**
	 * 
	 * @param aDocumentObjectProxyInterface
	 * @param aProxySelectorInterface
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void handlePiuTypeAndRepertoireMos(final DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			final ProxySelectorInterface aProxySelectorInterface) throws ReplaceConfigSupportMOsOpException {
		// Newer PiuType and Repertoire handling. With supervision off, Repertoire-held PiuType
		// references are cleared, PiuType MOs are created from the UCF and obsolete ones removed,
		// Repertoire MOs are created, explicit replacements applied, obsolete Repertoires removed
		// and the rest activated. Then the upgrade package MO goes to the proxy selector, PiuType
		// references are reserved again and supervision resumes.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"handlePiuTypeAndRepertoireMos(DocumentObjectProxyInterface aDocumentObjectProxyInterface, ProxySelectorInterface aProxySelectorInterface)",
					"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\t"
							+ "aProxySelectorInterface: " + aProxySelectorInterface);
		}

		try {

			// Stop listening for changes on 'isInstalled' for PiuType MO's
			// -------------------------------------------------------------------------------
			deactivatePiuTypeSupervision();

			// Clear the PiuType references held by the Repertoire MO's
			// -------------------------------------------
			final RepertoireMO_HandlerInterface theRepMO_HInterface = ServiceFinder
					.getRepertoireMO_HandlerInterface();
			// PiuType references held by Repertoire MOs are cleared before any PiuType is removed;
			// reserveReferencedPiuTypes sets them again near the end of this method.
			theRepMO_HInterface.clearReferencedPiuTypes();

			// Create the PiuType MO's defined in the UCF and remove those not
			// present in the UCF
			// -----------------------------------------------------------------------
			final PiuTypeMO_HandlerInterface thePT_MO_HInterface = ServiceFinder.getPiuTypeMO_HandlerInterface();

			// Snapshot taken before creation, so created MOs are never removal candidates;
			// creation and removal share it.
			final PiuTypeInformations theConfiguredPiuTypeInformations = thePT_MO_HInterface
					.getPiuTypeInformations();

			final PiuTypesProxyInterface thePiuTypesProxyInterface = aDocumentObjectProxyInterface
					.getPiuTypesProxyInterface();

			// Map from "productNumber_revision" to each newly created PiuType MO; removal uses it
			// to pick replacements for UPIUs and to set isInstalled on new MOs.
			final Map theCreatedPiuTypeMOs = createPiuTypeMosAccordingToUCF(thePiuTypesProxyInterface,
					theConfiguredPiuTypeInformations, thePT_MO_HInterface);

			// Runs after creation so UPIUs attached to a PiuType MO about to be removed can be
			// moved to a newly created one.
			removePiuTypeMosNotPresentInUCF(thePiuTypesProxyInterface, theConfiguredPiuTypeInformations,
					thePT_MO_HInterface, theCreatedPiuTypeMOs);

			// Create the Repertoire MO's defined in the UCF
			// -----------------------------------------------------------------------
			final Map theCurrentRepertoireMosInformation = theRepMO_HInterface.getAllRepertoireMosInformation();

			// The current Repertoire map read just before this maps Repertoire name to
			// RepertoireMoSU_Access and drives creation, removal and activation; nothing here adds
			// to it or removes from it.
			final RepertoiresProxyInterface theRepertoiresProxyInterface = aDocumentObjectProxyInterface
					.getRepertoiresProxyInterface();

			// Returns name-to-MO entries for Repertoires the UCF lists but the node lacks.
			final Map theCreatedRepertoireMOs = createRepertoireMosAccordingToUCF(theCurrentRepertoireMosInformation,
					theRepertoiresProxyInterface, theRepMO_HInterface);

			// Restore the relation between SwAllocation MO's and all
			// Repertoire MO's i.e. existing and new created according to
			// regular replacement and/or explicit replacements
			// -----------------------------------------------------------------------------------------------------------------------------------------------------
			final ExplicitReplacementsProxyInterface theExplicitReplacementsProxyInterface = aDocumentObjectProxyInterface
					.getExplicitReplacementsProxyInterface();

			// Repertoire-to-SwAllocation connections are captured before any Repertoire is
			// removed.
			final Map theRepertoireNameSwAllocationAllocationMoMap = theRepMO_HInterface
					.getRepertoireSwAllocationsConnections(theCurrentRepertoireMosInformation);

			// Only replacements tied to this step's upgrade case label are applied.
			final Collection theRepertoireReplacements = theExplicitReplacementsProxyInterface
					.getRepertoireReplacementsbyUpgradeCaseRef(myUpgradeCaseLabel);

			final SwAllocationMO_HandlerInterface theSwAllocationMO_HInterface = ServiceFinder
					.getSwAllocationMO_HandlerInterface();
			// Runs before the removal below, while the old Repertoire MOs still exist, and
			// receives both the current map and the map of newly created MOs.
			theSwAllocationMO_HInterface.performRepertoireReplacements(
					theRepertoireNameSwAllocationAllocationMoMap, theRepertoireReplacements,
					theCurrentRepertoireMosInformation, theCreatedRepertoireMOs);

			// Remove the Repertoire MO's not present in the UCF and activate
			// the remaining ones
			// -----------------------------------------------------------------------------------------
			final Collection theRemovedRepertoireMos = removeRepertoireMosNotPresentInUCF(
					theCurrentRepertoireMosInformation, theRepertoiresProxyInterface, theRepMO_HInterface);

			// Activates surviving configured Repertoires and sets isInstalled true on them and on
			// the newly created ones, in one transaction.
			activateConfiguredRepertoireMos(theCurrentRepertoireMosInformation, theRemovedRepertoireMos,
					theCreatedRepertoireMOs.values());

			// Hand the upgrade package MO over to the proxy selector
			// -----------------------------------------------------------------------------------------------------
			aProxySelectorInterface.setUpgradePackageMo(myUP_Mo);

			// Reserve the PiuType MO's referenced by the Repertoire MO's
			// -----------------------------------------------------------------------------------
			theRepMO_HInterface.reserveReferencedPiuTypes();

			// Supervision comes back only after PiuType isInstalled states are final for this path
			// and Repertoire references are reserved again.
			activatePiuTypeSupervision();

			final HW_SensitiveAdapter theHW_SensitiveAdapter = new HW_SensitiveAdapter();
			// lmFilesInstallState of the PiuTypes is updated last, after supervision is active
			// again.
			theHW_SensitiveAdapter.updateStateInAllPiuTypes();

		} catch (final Throwable t) {
			// Any failure is traced and wrapped; supervision stays deactivated if the failure
			// happened before it was reactivated, since nothing here restores it.
			Trace.error(
					this.getClass(),
					"handlePiuTypeAndRepertoireMos(DocumentObjectProxyInterface aDocumentObjectProxyInterface)",
					"Throwable caught", t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	///////////////////////////////////

	/**
	 * 
	 * @param aConfiguredRepertoireMosInformation
	 * @param aDeletedRepertoireMos
	 * @param aCreatedRepertoireMos
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void activateConfiguredRepertoireMos(
			final Map aConfiguredRepertoireMosInformation,
			final Collection aDeletedRepertoireMos,
			final Collection aCreatedRepertoireMos
	 ) throws ReplaceConfigSupportMOsOpException
	 {
		// Pre-existing Repertoires kept by removal are activated under their names and marked
		// installed; newly created ones are only marked installed; all under one coordinator.
		// Example: configured {A: moA, X: moX}, deleted {moX}, created {moB}: moA is activated and
		// installed, moX is skipped, moB is installed only.
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(
				this.getClass(),
				20,
				"activateConfiguredRepertoireMos(Map aCurrentConfiguredRepertoireMosInformation, Collection aDeletedRepertoireMos, Collection aCreatedRepertoireMos)",
				"aCurrentConfiguredRepertoireMosInformation: " + aConfiguredRepertoireMosInformation + "\n\t" + 
				"aDeletedRepertoireMos: " + aDeletedRepertoireMos + "\n\t" + 
				"aCreatedRepertoireMos: " + aCreatedRepertoireMos
			 );
		}

		Control theControl = null;
		try {
			theControl = Transaction.create();
			final Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			// The configured map still holds entries whose MOs were deleted, because removal does
			// not take them out of the map; the skip below relies on the deleted collection
			// instead.
			final Iterator theRepertoireNamesIterator = aConfiguredRepertoireMosInformation.keySet().iterator();
			String theRepertoireName = null;
			RepertoireMoSU_Access theRepertoireMo = null;
			while (theRepertoireNamesIterator.hasNext())
			{
				theRepertoireName = (String) theRepertoireNamesIterator.next();
				theRepertoireMo = (RepertoireMoSU_Access) aConfiguredRepertoireMosInformation.get(theRepertoireName);

				if (aDeletedRepertoireMos.contains(theRepertoireMo))
				{
					// Need to skip this configuration because it has been
					// deleted by the removeRepertoireMosNotPresentInUCF()
					// method.
					continue;
				}

				// activateRepertoireMo receives the Repertoire name, the same string that keys the
				// map.
				theRepertoireMo.activateRepertoireMo(theRepertoireName, theCoordinator);
				theRepertoireMo.setIsInstalled(true, theCoordinator);
			}
			
			// newly created repertoires only can be configured with isInstalled=true.
			Iterator theCretedRepertoirerator = aCreatedRepertoireMos.iterator();
			while(theCretedRepertoirerator.hasNext())
			{
				// Created MOs are not activated, only marked installed.
				RepertoireMoSU_Access repertoire = (RepertoireMoSU_Access) theCretedRepertoirerator.next();
				repertoire.setIsInstalled(true,theCoordinator);
			}

			Transaction.commit(theControl);

		} catch (final Throwable t) {
			Trace.error(
				this.getClass(),
				"activateConfiguredRepertoireMos(Map aCurrentConfiguredRepertoireMosInformation, Collection aDeletedRepertoireMos, Collection aCreatedRepertoireMos)",
				"aCurrentConfiguredRepertoireMosInformation: " + aConfiguredRepertoireMosInformation + "\n\t" + 
				"aDeletedRepertoireMos: " + aDeletedRepertoireMos + "\n\t" + 
				"aCreatedRepertoireMos: " + aCreatedRepertoireMos + "\n\t" + 
				"Throwable caught",
				t
			);

			// Rollback undoes the activations and isInstalled changes of this transaction only.
			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	///////////////////////////////////////////

	private void activatePiuTypeSupervision() {
		// Fetches the supervisor from the service repository on every call and activates it;
		// paired with deactivatePiuTypeSupervision around PiuType changes on both paths.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "activatePiuTypeSupervision()");
		}

		final PiuTypeInstallStateSupervisor thePiuTypeInstallStateSupervisor = (PiuTypeInstallStateSupervisor) ServiceLocatorFacade
				.getRepository().getService(PiuTypeInstallStateSupervisor.class);
		thePiuTypeInstallStateSupervisor.activate();
	}

	/**
	 * Counterpart of activatePiuTypeSupervision; both PiuType handlers call it before touching any
	 * PiuType MO.
	 */
	private void deactivatePiuTypeSupervision() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deactivatePiuTypeSupervision()");
		}

		final PiuTypeInstallStateSupervisor thePiuTypeInstallStateSupervisor = (PiuTypeInstallStateSupervisor) ServiceLocatorFacade
				.getRepository().getService(PiuTypeInstallStateSupervisor.class);
		thePiuTypeInstallStateSupervisor.deactivate();
	}

	/////////////////////////////////////////////////

	private ProductNumbersAndRevisions getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF(
			final Vector aPiuTypeMoDatas, final PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface)
			throws ReplaceConfigSupportMOsOpException {
		// Legacy helper: parses the PiuType element of the UCF and asks the PiuType handler which
		// of the PiuTypes referenced by PIUs the UCF does not replace. Every failure is traced and
		// reported as ReplaceConfigSupportMOsOpException carrying the input data and the cause's
		// text.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF (Vector aPiuTypeMoDatas)",
					"aPiuTypeMoDatas: " + aPiuTypeMoDatas);
		}

		try {
			// Parses only the "PiuType" main element, separately from the multi-element parse done
			// in executeOp.
			final PiuTypesProxyInterface thePiuTypesProxyInterface = UCF_ParserFacade.parseMainElement(
					myUP_ProductNumber, myUP_ProductRevision, myUCF_Path, "PiuType").getPiuTypesProxyInterface();

			// Inputs are the PIU-referenced PiuType data and the product numbers and revisions of
			// the UCF PiuTypes.
			final ProductNumbersAndRevisions theProductNumberOfNotSupportedPiuTypes = aPiuTypeMO_HandlerInterface
					.extractNotReplacedPiuTypes(aPiuTypeMoDatas,
							thePiuTypesProxyInterface.getProductNumberAndRevisionOfPiuTypes());

			return theProductNumberOfNotSupportedPiuTypes;

		} catch (final UpgradeControlFileParserException t) {
			// The three catches differ only in the text they record; none passes the cause on as a
			// chained exception.
			Trace.error(this.getClass(),
					"getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF (Vector aPiuTypeMoDatas)",
					"Exception UpgradeControlFileParserException caught.\n" + "\taPiuTypeMoDatas: " + aPiuTypeMoDatas
							+ "\n\tException data: " + t.toString(), t);

			throw new ReplaceConfigSupportMOsOpException(
					"getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF (Vector aPiuTypeMoDatas)\n"
							+ "\tException UpgradeControlFileParserException caught.\n" + "\taPiuTypeMoDatas: "
							+ aPiuTypeMoDatas + "\n\tException data: " + t.toString());
		} catch (final PiuTypeMO_HandlerException t) {
			Trace.error(this.getClass(),
					"getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF (Vector aPiuTypeMoDatas)",
					"Exception PiuTypeMO_HandlerException caught.\n" + "\taPiuTypeMoDatas: " + aPiuTypeMoDatas
							+ "\n\tException data: " + t.toString(), t);

			throw new ReplaceConfigSupportMOsOpException(
					"getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF (Vector aPiuTypeMoDatas)\n"
							+ "\tException PiuTypeMO_HandlerException caught.\n" + "\taPiuTypeMoDatas: "
							+ aPiuTypeMoDatas + "\n\tException data: " + t.toString());
		} catch (final Exception t) {
			Trace.error(this.getClass(),
					"getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF (Vector aPiuTypeMoDatas)",
					"Exception caught.\n" + "\taPiuTypeMoDatas: " + aPiuTypeMoDatas + "\n\tException data: "
							+ t.toString(), t);

			throw new ReplaceConfigSupportMOsOpException(
					"getCurrentPiuTypesForPIUsThatAreNotSupportedInUCF (Vector aPiuTypeMoDatas)\n"
							+ "\tException caught.\n" + "\taPiuTypeMoDatas: " + aPiuTypeMoDatas
							+ "\n\tException data: " + t.toString());
		}
	}

	/////////////////////////////////////////////

	/**
	 * Builds one configuration container per existing SubrackProdType MO,
	 * including the operational product data of the reserving Subrack MO if
	 * there is one.
	 * 
	 * @param aSubrackMoDataForAllSubrackMos
	 * @param aSubrackProdTypeMosData
	 * @return
	 */
	private Collection createSubrackProdTypeConfigurationContainers(final Collection aSubrackMoDataForAllSubrackMos,
			final Collection aSubrackProdTypeMosData) {
		// Traces at level 4 without a Trace.valid guard, unlike most methods in this class.
		Trace.debug(
				this.getClass(),
				4,
				"createSubrackProdTypeConfigurationContainers(Collection aSubrackMoDataForAllSubrackMos, Collection aSubrackProdTypeMosData)",
				"aSubrackMoDataForAllSubrackMos: " + aSubrackMoDataForAllSubrackMos + "\n\t"
						+ "aSubrackProdTypeMosData: " + aSubrackProdTypeMosData);

		final Iterator theSPT_MosDataIterator = aSubrackProdTypeMosData.iterator();
		// The Vector follows the order of the SubrackProdType data, one container per element, so
		// empty input gives an empty Vector.
		final Collection theSubrackProdTypeConfigurationContainers = new Vector();

		SubrackProdTypeData theSPT_Mo_Data = null;
		SubrackMoData theSubrackMoData = null;
		while (theSPT_MosDataIterator.hasNext()) {
			theSPT_Mo_Data = (SubrackProdTypeData) theSPT_MosDataIterator.next();
			// Each container starts with the old MO's product number, revision and
			// maxPowerDissipation.
			final SubrackProdTypeConfigurationContainer theConfigurationContainer
			= new SubrackProdTypeConfigurationContainer(
					theSPT_Mo_Data.productNumberAndRevision.productNumber,
					theSPT_Mo_Data.productNumberAndRevision.revision, theSPT_Mo_Data.maxPowerDissipation
			 );

			// Looks up the Subrack that refers to this SubrackProdType MO; null means no Subrack
			// refers to it.
			theSubrackMoData = findSubrackReserver(aSubrackMoDataForAllSubrackMos, theSPT_Mo_Data.subrackProdTypeMO);

			// OperationalProductData is only set for reserved SubrackProdType
			// MO's
			// --------------------------------------------------------------------------------
			if (theSubrackMoData != null) {
				// Example: SubrackProdType S1 is referred to by a Subrack whose operational
				// product is OP1 revision R2, so S1's container gets OP1 and R2; an unreferenced
				// S2 gets no operational data.
				theConfigurationContainer.setReferingSubrackOperationalProductInfo(
						theSubrackMoData.operationalProductNumber, theSubrackMoData.operationalProductRevision);
			}

			theSubrackProdTypeConfigurationContainers.add(theConfigurationContainer);
		}

		Trace.debug(
				this.getClass(),
				5,
				"createSubrackProdTypeConfigurationContainers(Collection aSubrackMoDataForAllSubrackMos, Collection aSubrackProdTypeMosData)",
				"Returning - theSubrackProdTypeConfigurationContainers: " + theSubrackProdTypeConfigurationContainers);

		return theSubrackProdTypeConfigurationContainers;

	}

	/////////////////////////////////////////////

	/**
	 * 
	 * @param aSubrackMoDataForAllSubrackMos
	 * @param aSubrackProdType
	 * @return
	 */
	private SubrackMoData findSubrackReserver(final Collection aSubrackMoDataForAllSubrackMos,
			final SubrackProdTypeMoSU_Access aSubrackProdType) {
		// Linear scan comparing local distinguished names; returns the first Subrack whose
		// SubrackProdType MO has the same name as the given MO, or null if none does. When several
		// Subracks refer to the same MO, only the first in iteration order counts.
		Trace.debug(
				this.getClass(),
				4,
				"findSubrackReserver(Collection aSubrackMoDataForAllSubrackMos, SubrackProdTypeMoSU_Access aSubrackProdType)",
				"aSubrackMoDataForAllSubrackMos: " + aSubrackMoDataForAllSubrackMos + "\n\t"
						+ "aSubrackProdType: " + aSubrackProdType);

		SubrackMoData theSubrackMoData = null;
		SubrackMoData theSearchedSubrackMoData = null;
		final Iterator theSubrackMoDatasIterator = aSubrackMoDataForAllSubrackMos.iterator();
		while (theSubrackMoDatasIterator.hasNext()) {
			theSubrackMoData = (SubrackMoData) theSubrackMoDatasIterator.next();
			if (theSubrackMoData.subrackProdTypeMO.getLocalDistinguishedName().equals(
					aSubrackProdType.getLocalDistinguishedName())) {
				theSearchedSubrackMoData = theSubrackMoData;
				break;
			}
		}

		return theSearchedSubrackMoData;
	}

	/**
	 * 
	 * @param anUP_ProductNumber
	 * @param anUP_ProductRevision
	 * @param anUCF_Path
	 * @return
	 * @throws UpgradeControlFileParserException
	 * @throws InvalidMainElementNameException
	 */
	private DocumentObjectProxyInterface getDocumentObjectProxyInterface(final String anUP_ProductNumber,
			final String anUP_ProductRevision, final String anUCF_Path) throws UpgradeControlFileParserException,
			InvalidMainElementNameException {
		// Parses the listed main elements from the UCF in one call; the resulting proxy feeds both
		// the SubrackProdType handling and the PiuType/Repertoire handling of the newer path.
		// Parser and element-name failures propagate to executeOp.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"etDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path)",
					"anUP_ProductNumber: " + anUP_ProductNumber + "\n\t" + "anUP_ProductRevision: "
							+ anUP_ProductRevision + "\n\t" + "anUCF_Path: " + anUCF_Path);
		}

		// The kinds read later through this proxy, PiuType, Repertoire, SubrackProdType and
		// ExplicitReplacement, are all among the requested elements.
		final String[] theMainElements = { "PiuType", "ProductData", "Repertoire", "SubrackProdType", "LoadModule",
				"ExplicitReplacement" };

		return UCF_ParserFacade.parseMainElements(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path, theMainElements);
	}

	///////////////////////////////////////////////

	/**
	 * 
	 * @param aSubrackProdTypesProxyInterface
	 * @param aConfiguredSubrackProdTypeInformations
	 * @param aSubrackProdTypeMO_HandlerInterface
	 * @return
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private Collection createSubrackProdTypeMosAccordingToUCF(
			final SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface,
			final SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations,
			final SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface)
			throws ReplaceConfigSupportMOsOpException {
		// Creates, in one transaction, a SubrackProdType MO for each UCF entry whose key is not
		// among the configured product numbers and revisions, and returns the created MOs.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createSubrackProdTypeMosAccordingToUCF(SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface)",
					"aSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\t"
							+ "aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations
							+ "\n\t" + "aSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface);
		}

		Control theControl = null;
		try {
			theControl = Transaction.create();
			final Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			// ---------------------------------------
			// Obtaining all defined SubrackProdTypes
			// ---------------------------------------
			final Iterator theSubrackProdTypeProxyInterfaceIterator = aSubrackProdTypesProxyInterface
					.getSubrackProdTypeProxyInterfaces().iterator();

			SubrackProdTypeProxyInterface theSubrackProdTypeProxyInterface = null;

			// Keys of the configured MOs; they are compared with each UCF entry's getKey, so both
			// sides must use the same key form.
			final Set theProductNumberAndRevisionAsStrings = aConfiguredSubrackProdTypeInformations
					.getProductNumbersAndRevisionsAsStrings();
			// A HashSet, so the result has no duplicates and no defined order.
			final Collection theCreatedSubrackProdTypeMos = new HashSet();

			while (theSubrackProdTypeProxyInterfaceIterator.hasNext()) {
				theSubrackProdTypeProxyInterface = (SubrackProdTypeProxyInterface) theSubrackProdTypeProxyInterfaceIterator
						.next();

				// Example: the UCF lists S1 and S2 and only S1's key is configured, so only S2 is
				// created.
				if (!theProductNumberAndRevisionAsStrings.contains(theSubrackProdTypeProxyInterface.getKey())) {
					// Each creation joins the shared coordinator and all are committed together
					// below.
					theCreatedSubrackProdTypeMos.add(aSubrackProdTypeMO_HandlerInterface.createSubrackProdTypeMo(
							theSubrackProdTypeProxyInterface, theCoordinator));
				}
			}

			// The returned elements are whatever createSubrackProdTypeMo returns;
			// removeConfiguredSubrackProdTypeMosThatAreReserved later casts them to
			// SubrackProdTypeInformation.
			Transaction.commit(theControl);

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(
						this.getClass(),
						21,
						"createSubrackProdTypeMosAccordingToUCF(SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface)",
						"RETURNS - theCreatedSubrackProdTypeInfromations: " + theCreatedSubrackProdTypeMos);
			}

			return theCreatedSubrackProdTypeMos;

		} catch (final SubrackProdTypeMO_HandlerException t) {
			// Any failure rolls back the creations of this transaction; handler exceptions are
			// wrapped without tracing, other throwables are traced first.
			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		} catch (final Throwable t) {
			Transaction.rollback(theControl);

			Trace.error(
					this.getClass(),
					"createSubrackProdTypeMosAccordingToUCF(SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface)",
					"aSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\t"
							+ "aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations
							+ "\n\t" + "aSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface, t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	////////////////////////////////////////////////

	/**
	 * 
	 * @param aCurrentConfiguredRepertoireMosInformation
	 * @param aRepertoiresProxyInterface
	 * @param aRepertoireMO_HandlerInterface
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private Map createRepertoireMosAccordingToUCF(
			final Map aCurrentConfiguredRepertoireMosInformation,
			final RepertoiresProxyInterface aRepertoiresProxyInterface,
			final RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface
	 ) throws ReplaceConfigSupportMOsOpException
	{
		// Creates, in one transaction, a Repertoire MO for each UCF Repertoire name missing from
		// the current map. Example: UCF names A, B, C and current keys A, X: B and C are created
		// and returned as {B: moB, C: moC}; X is left for removeRepertoireMosNotPresentInUCF.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
				this.getClass(),
				20,
				"createRepertoireMosAccordingToUCF(Map aCurrentConfiguredRepertoireMosInformation, RepertoiresProxyInterface aRepertoiresProxyInterface, RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface)",
				"aCurrentConfiguredRepertoireMosInformation: " + aCurrentConfiguredRepertoireMosInformation + "\n\t" + 
				"aRepertoiresProxyInterface: " + aRepertoiresProxyInterface + "\n\t" + 
				"aRepertoireMO_HandlerInterface: " + aRepertoireMO_HandlerInterface
			 );
		}

		// ----------------------------
		// Obtaining all repertoire MOs
		// ----------------------------
		Control theControl = null;
		try {
            theControl = Transaction.create();
            final Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			final Collection theRepertoireNames = aRepertoiresProxyInterface.getRepertoireNames();
			// keySet is a view of the caller's map; the map itself is not changed here.
			final Set theCurrentRepertoireMosAsString = aCurrentConfiguredRepertoireMosInformation.keySet();
			final Iterator theRepertoireNamesIterator = theRepertoireNames.iterator();
			String theRepertoireName = null;
			final Map theCreatedRepertoireNameMosMap = new HashMap();

			while (theRepertoireNamesIterator.hasNext())
			{
				theRepertoireName = (String) theRepertoireNamesIterator.next();

				if (!theCurrentRepertoireMosAsString.contains(theRepertoireName))
				{
					// The returned map is keyed by Repertoire name; handlePiuTypeAndRepertoireMos
					// passes it to performRepertoireReplacements and its values to
					// activateConfiguredRepertoireMos.
					theCreatedRepertoireNameMosMap.put(
						theRepertoireName, 
						aRepertoireMO_HandlerInterface.createRepertoire(SU_CREATED, theRepertoireName, theCoordinator)
					);
				}
			}

			Transaction.commit(theControl);

			if (Trace.valid(this.getClass(), 20))
			{
				Trace.debug(
					this.getClass(),
					20,
					"createRepertoireMosAccordingToUCF(Map aCurrentConfiguredRepertoireMosInformation, RepertoiresProxyInterface aRepertoiresProxyInterface, RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface)",
					"RETURNS - theCreatedRepertoireNameMosMap: " + theCreatedRepertoireNameMosMap
				 );
			}

			return theCreatedRepertoireNameMosMap;
		} catch (final Throwable t) {
			Trace.error(
				this.getClass(),
				"createRepertoireMosAccordingToUCF(Map aCurrentConfiguredRepertoireMosInformation, RepertoiresProxyInterface aRepertoiresProxyInterface, RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface)",
				"aCurrentConfiguredRepertoireMosInformation: " + aCurrentConfiguredRepertoireMosInformation + "\n\t" +
				"aRepertoiresProxyInterface: " + aRepertoiresProxyInterface + "\n\t" +
				"aRepertoireMO_HandlerInterface: " + aRepertoireMO_HandlerInterface,
				t
			);

			// Rollback undoes every Repertoire created under this coordinator before the exception
			// leaves.
			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	//////////////////////////////////////////////////////

	/**
	 * 
	 * @param aCurrentConfiguredRepertoireMosInformation
	 * @param aRepertoiresProxyInterface
	 * @param aRepertoireMO_HandlerInterface
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private Collection removeRepertoireMosNotPresentInUCF(
			final Map aCurrentConfiguredRepertoireMosInformation, 
			final RepertoiresProxyInterface aRepertoiresProxyInterface, 
			final RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface
	 ) throws ReplaceConfigSupportMOsOpException
	{
		// Removes, in one transaction, every current Repertoire MO whose name the UCF no longer
		// lists, first detaching its SwAllocations, and returns the removed MOs. The caller's map
		// is not changed, so deleted MOs stay in it.
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(
				this.getClass(),
				20,
				"removeRepertoireMosNotPresentInUCF(Map aCurrentConfiguredRepertoireMosInformation, RepertoiresProxyInterface aRepertoiresProxyInterface, RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface)",
				"aCurrentConfiguredRepertoireMosInformation: " + aCurrentConfiguredRepertoireMosInformation + "\n\t" + 
				"aRepertoiresProxyInterface: " + aRepertoiresProxyInterface + "\n\t" + 
				"aRepertoireMO_HandlerInterface: " + aRepertoireMO_HandlerInterface
			 );
		}

		// ----------------------------
		// Obtaining all repertoire MOs
		// ----------------------------
		Control theControl = null;
		try {
			theControl = Transaction.create();
            final Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			final Collection theRepertoireNames = aRepertoiresProxyInterface.getRepertoireNames();
			// Iterates the current names, the reverse of creation, which iterates the UCF names.
			final Iterator theRepertoireNamesIterator = aCurrentConfiguredRepertoireMosInformation.keySet().iterator();

			String theRepertoireName = null;
			RepertoireMoSU_Access theRepertoireMo = null;
			final Collection theDeletedRepertoireMos = new HashSet();

			while (theRepertoireNamesIterator.hasNext())
			{
				theRepertoireName = (String) theRepertoireNamesIterator.next();

				if (!theRepertoireNames.contains(theRepertoireName))
				{
					// SwAllocations reserving this Repertoire are detached under the same
					// coordinator before deleteRepertoire, so the detachments and the deletion
					// commit or roll back together.
					theRepertoireMo = (RepertoireMoSU_Access) aCurrentConfiguredRepertoireMosInformation.get(theRepertoireName);

					// Need to disconnect all associated SwAllocation MO's
					// (
					// set the attribute repertoire to null
					// ) before removing the repertoire MO.
					// --------------------------------------------------------------------------------------------------------
					deleteReferencedRepertoireFromSwAllocations(theRepertoireMo, theCoordinator);

					// The repertoire MO can now be removed
					// ------------------------------------
					aRepertoireMO_HandlerInterface.deleteRepertoire(theRepertoireMo, theCoordinator);

					// Example: current A and X, UCF A, B, C: only X is detached, deleted and
					// returned.
					theDeletedRepertoireMos.add(theRepertoireMo);
				}
			}

			Transaction.commit(theControl);

			if (Trace.valid(this.getClass(), 20))
			{
				Trace.debug(
					this.getClass(),
					20,
					"removeRepertoireMosNotPresentInUCF(Map aCurrentConfiguredRepertoireMosInformation, RepertoiresProxyInterface aRepertoiresProxyInterface, RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface)",
					"RETURNS - theDeletedRepertoireMos: " + theDeletedRepertoireMos
				 );
			}

			return theDeletedRepertoireMos;
		} catch (final Throwable t) {
			Trace.error(
				this.getClass(),
				"removeRepertoireMosNotPresentInUCF(Map aCurrentConfiguredRepertoireMosInformation, RepertoiresProxyInterface aRepertoiresProxyInterface, RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface)",
				"aCurrentConfiguredRepertoireMosInformation: " + aCurrentConfiguredRepertoireMosInformation + "\n\t" +
				"aRepertoiresProxyInterface: " + aRepertoiresProxyInterface + "\n\t" +
				"aRepertoireMO_HandlerInterface: " + aRepertoireMO_HandlerInterface,
				t
			);

			// Rollback undoes the detachments and deletions of this transaction.
			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	/////////////////////////////////////////////////

	/**
	 * Removes all associated SwAllocation MO's for the provided
	 * RepertoireMoSU_Access i.e. sets the attribute Repertoire to null in all
	 * SwAllocation MO's that had a reference to the provided RepertoireMO.
	 * 
	 * @param aRepertoireMo
	 * @param aCoordinator
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void deleteReferencedRepertoireFromSwAllocations(
			final RepertoireMoSU_Access aRepertoireMo, 
			final Coordinator aCoordinator
	 ) throws ReplaceConfigSupportMOsOpException 
	{
		// Detaches one Repertoire from every SwAllocation that reserves it, using the caller's
		// coordinator; it neither commits nor rolls back.
		if (Trace.valid(this.getClass(), 20)) 
		{
			Trace.debug(
				this.getClass(),
				20,
				"deleteReferencedRepertoireFromSwAllocations(RepertoireMoSU_Access aRepertoireMo, Coordinator aCoordinator)",
				"aRepertoireMo: " + aRepertoireMo + "\n\t" + 
				"aCoordinator: " + SuLib.toString(aCoordinator)
			 );
		}

		try {
			// -----------------------------------------
			// Obtain all connected SwAllocation MO's
			// -----------------------------------------
			final ManagedObject[] theSwAllocationMos = aRepertoireMo.getReservedBy(null);

			if (Trace.valid(this.getClass(), 20)) 
			{
				Trace.debug(
					this.getClass(),
					20,
					"deleteReferencedRepertoireFromSwAllocations(RepertoireMoSU_Access aRepertoireMo, Coordinator aCoordinator)",
					"theSwAllocationMos: " + SuLib.toString(theSwAllocationMos)
				 );
			}

			if (theSwAllocationMos != null) 
			{
				// Each reserver is cast to SwAllocationMoSU_Access, so a reserver of another type
				// raises ClassCastException, which the catch turns into
				// ReplaceConfigSupportMOsOpException.
				for (int i = 0; i < theSwAllocationMos.length; i++) 
				{
					((SwAllocationMoSU_Access) theSwAllocationMos[i]).actionDeleteRepertoire(aRepertoireMo, aCoordinator);
				}
			}
		} catch (final Throwable t) {
			Trace.error(
				this.getClass(),
				"deleteReferencedRepertoireFromSwAllocations(RepertoireMoSU_Access aRepertoireMo, Coordinator aCoordinator)",
				"Throwable caught",
				t
			);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	/////////////////////////////////////////////////

	/**
	 * 
	 * @param aPiuTypesProxyInterface
	 * @param aConfiguredPiuTypeInformations
	 * @param aPiuTypeMO_HandlerInterface
	 * @return
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private Map createPiuTypeMosAccordingToUCF(
			final PiuTypesProxyInterface aPiuTypesProxyInterface,
			final PiuTypeInformations aConfiguredPiuTypeInformations,
			final PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface) throws ReplaceConfigSupportMOsOpException {
		// Creates, in one transaction, a PiuType MO for each UCF PiuType whose key is not among
		// the configured keys, and returns them keyed by "productNumber_revision".
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createPiuTypeMosAccordingToUCF(PiuTypesProxyInterface aPiuTypesProxyInterface, PiuTypeInformations aConfiguredPiuTypeInformations, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface)",
					"aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t"
							+ "aConfiguredPiuTypeInformations: " + aConfiguredPiuTypeInformations + "\n\t"
							+ "aPiuTypeMO_HandlerInterface: " + aPiuTypeMO_HandlerInterface);
		}

		Control theControl = null;
		try {
			final Map theCreatedPiuTypeMos = new HashMap();

			// ---------------------------------------
			// Obtaining all defined PiuType's
			// ---------------------------------------
			final Iterator thePiuTypeProxyInterfaceIterator = aPiuTypesProxyInterface.getPiuTypeProxyInterfaces()
					.iterator();

			PiuTypeProxyInterface thePiuTypeProxyInterface = null;
			final Set theProductNumberAndRevisionAsStrings = aConfiguredPiuTypeInformations
					.getProductNumbersAndRevisionsAsStrings();

			// The transaction starts only after the proxies have been read.
			theControl = Transaction.create();
			final Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			while (thePiuTypeProxyInterfaceIterator.hasNext()) {
				thePiuTypeProxyInterface = (PiuTypeProxyInterface) thePiuTypeProxyInterfaceIterator.next();

				// Example: configured keys cover P1 R1; the UCF lists P1 R1 and P3 R2: only P3 is
				// created, stored under "P3_R2".
				if (!theProductNumberAndRevisionAsStrings.contains(thePiuTypeProxyInterface.getKey())) {
					// selectNewPiuType looks up replacements with the same "_"-joined key, so the
					// two must be built the same way.
					theCreatedPiuTypeMos.put(thePiuTypeProxyInterface.getProductNumber() + "_"
							+ thePiuTypeProxyInterface.getProductRevision(),
							aPiuTypeMO_HandlerInterface.createPiuTypeMo(thePiuTypeProxyInterface, theCoordinator));
				}
			}

			Transaction.commit(theControl);

			return theCreatedPiuTypeMos;

		} catch (final PiuTypeMO_HandlerException t) {
			// Any failure rolls back the creations; handler exceptions are wrapped without
			// tracing.
			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		} catch (final Throwable t) {
			Trace.error(
					this.getClass(),
					"createPiuTypeMosAccordingToUCF(PiuTypesProxyInterface aPiuTypesProxyInterface, PiuTypeInformations aConfiguredPiuTypeInformations, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface)",
					"aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t"
							+ "aConfiguredPiuTypeInformations: " + aConfiguredPiuTypeInformations + "\n\t"
							+ "aPiuTypeMO_HandlerInterface: " + aPiuTypeMO_HandlerInterface, t);

			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	///////////////////////////////////////////////

	/**
	 * 
	 * @param aPiuTypesProxyInterface
	 * @param aConfiguredPiuTypeInformations
	 * @param aPiuTypeMO_HandlerInterface
	 * @param aCreatedPiuTypeMOs
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void removePiuTypeMosNotPresentInUCF(final PiuTypesProxyInterface aPiuTypesProxyInterface,
			final PiuTypeInformations aConfiguredPiuTypeInformations,
			final PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, final Map aCreatedPiuTypeMOs)
			throws ReplaceConfigSupportMOsOpException {
		// Works out which configured PiuType MOs the UCF no longer lists, selects replacements for
		// the UPIUs attached to them, then deletes or keeps each one through
		// removeConfiguredPiuTypeMos.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"removePiuTypeMosNotPresentInUCF(PiuTypesProxyInterface aPiuTypesProxyInterface, PiuTypeInformations aConfiguredPiuTypeInformations, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, Map aCreatedPiuTypeMOs)",
					"aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t"
							+ "aConfiguredPiuTypeInformations: " + aConfiguredPiuTypeInformations + "\n\t"
							+ "aPiuTypeMO_HandlerInterface: " + aPiuTypeMO_HandlerInterface + "\n\t"
							+ "aCreatedPiuTypeMOs: " + aCreatedPiuTypeMOs);
		}

		try {
			// ---------------------------------------
			// Obtaining all defined PiuType's
			// ---------------------------------------
			final Set theProductNumberAndRevisionAsStrings = aPiuTypesProxyInterface
					.getProductNumberAndRevisionsAsString();

			final Iterator theConfiguredProductNumbersAndRevisionsAsStrings = aConfiguredPiuTypeInformations
					.getProductNumbersAndRevisionsAsStrings().iterator();

			String theConfProductNumbersAndRevisionsAsString = null;
			final Collection theConfPiuTypeInfroToBeDeleted = new HashSet();

			while (theConfiguredProductNumbersAndRevisionsAsStrings.hasNext()) {
				theConfProductNumbersAndRevisionsAsString = (String) theConfiguredProductNumbersAndRevisionsAsStrings
						.next();

				// Example: configured P1_R1 and P2_R1, UCF P1_R1 and P3_R1: only P2_R1's
				// information is collected for removal.
				if (!theProductNumberAndRevisionAsStrings.contains(theConfProductNumbersAndRevisionsAsString)) {
					theConfPiuTypeInfroToBeDeleted.add(aConfiguredPiuTypeInformations
							.getPiuTypeInformation(theConfProductNumbersAndRevisionsAsString));
				}
			}

			// == MO of interest staticly linked to UPIU's
			// ----------------------------------------------------------------------------------------
			final UPIU_PiuTypeInformations theUPIU_PiuTypeInformationsForNotSuportedUPIUs = selectPiuTypeForNotSupportedUPIUs(
					theConfPiuTypeInfroToBeDeleted, aPiuTypesProxyInterface, aPiuTypeMO_HandlerInterface,
					aCreatedPiuTypeMOs);

			// == Remove the PiuType MO's no longer present in the UCF
			// ----------------------------------------------------------------------------------------
			removeConfiguredPiuTypeMos(theConfPiuTypeInfroToBeDeleted, theUPIU_PiuTypeInformationsForNotSuportedUPIUs,
					aPiuTypeMO_HandlerInterface, aCreatedPiuTypeMOs, aConfiguredPiuTypeInformations);

		} catch (final ReplaceConfigSupportMOsOpException t) {
			// Re-throw ReplaceConfigSupportMOsOpException exception
			throw t;
		} catch (final Throwable t) {
			// A ReplaceConfigSupportMOsOpException from the helpers passes through unchanged; any
			// other throwable is traced and wrapped.
			Trace.error(
					this.getClass(),
					"removePiuTypeMosNotPresentInUCF(PiuTypesProxyInterface aPiuTypesProxyInterface, PiuTypeInformations aConfiguredPiuTypeInformations, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, Map aCreatedPiuTypeMOs)",
					"aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t"
							+ "aConfiguredPiuTypeInformations: " + aConfiguredPiuTypeInformations + "\n\t"
							+ "aPiuTypeMO_HandlerInterface: " + aPiuTypeMO_HandlerInterface + "\n\t"
							+ "aCreatedPiuTypeMOs: " + aCreatedPiuTypeMOs, t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	/////////////////////////////////////////////////

	/**
	 * 
	 * @param aConfiguredPiuTypeThatShouldBeRemoved
	 * @param aUPIU_PiuTypeInformationsForNotSuportedUPIUs
	 * @param aPiuTypeMO_HandlerInterface
	 * @param aCreatedPiuTypeMOs
	 * @param aConfiguredPiuTypeInformations
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void removeConfiguredPiuTypeMos(final Collection aConfiguredPiuTypeThatShouldBeRemoved,
			final UPIU_PiuTypeInformations aUPIU_PiuTypeInformationsForNotSuportedUPIUs,
			final PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, final Map aCreatedPiuTypeMOs,
			final PiuTypeInformations aConfiguredPiuTypeInformations) throws ReplaceConfigSupportMOsOpException {
		// In one transaction, relinks the UPIUs of each obsolete PiuType MO, deletes obsolete MOs
		// no UPIU still needs and sets isInstalled on the affected MOs. Example: obsolete O1 with
		// UPIUs u1 (replacement N1) and u2 (none), obsolete O2 with no UPIUs: u1 moves to N1, O1
		// is kept because u2 still uses it, and O2 is deleted.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"removeConfiguredPiuTypeMos(Collection aConfiguredPiuTypeThatShouldBeRemoved, UPIU_PiuTypeInformations aUPIU_PiuTypeInformationsForNotSuportedUPIUs, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, Map aCreatedPiuTypeMOs, PiuTypeInformations aConfiguredPiuTypeInformations)",
					"aConfiguredPiuTypeThatShouldBeRemoved: " + aConfiguredPiuTypeThatShouldBeRemoved + "\n\t"
							+ "aUPIU_PiuTypeInformationsForNotSuportedUPIUs: "
							+ aUPIU_PiuTypeInformationsForNotSuportedUPIUs + "\n\t"
							+ "aPiuTypeMO_HandlerInterface: " + aPiuTypeMO_HandlerInterface + "\n\t"
							+ "aCreatedPiuTypeMOs: " + aCreatedPiuTypeMOs + "\n\t"
							+ "aConfiguredPiuTypeInformations: " + aConfiguredPiuTypeInformations);
		}

		Iterator thePiuTypeMoIterator = null;
		UPIU_PiuTypeInformation theUPIU_PiuTypeInformation = null;
		PiuTypeInformation theCont = null;
		PiuTypeMoSU_Access theOldPiuTypeMo = null;

		Control theControl = null;
		try {
			// The keys are the obsolete MOs with at least one UPIU attached; obsolete MOs without
			// UPIUs have no entry and go straight to deletion.
			thePiuTypeMoIterator = aUPIU_PiuTypeInformationsForNotSuportedUPIUs.getOldPiuTypeMoKeys().iterator();

			theControl = Transaction.create();
			final Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			// == MO of interest staticly linked to UPIU's
			// ----------------------------------------------------------------------------------------
			final Collection theRelinkedPiuTypeMos = new HashSet();
			while (thePiuTypeMoIterator.hasNext()) {
				theOldPiuTypeMo = (PiuTypeMoSU_Access) thePiuTypeMoIterator.next();
				theUPIU_PiuTypeInformation = aUPIU_PiuTypeInformationsForNotSuportedUPIUs
						.getUPIU_PiuTypeInformation(theOldPiuTypeMo);

				// relinkUPIUs returns the old MO when some UPIU found no replacement; the union
				// built here is the set of obsolete MOs to keep.
				theRelinkedPiuTypeMos.addAll(relinkUPIUs(theUPIU_PiuTypeInformation, theOldPiuTypeMo, theCoordinator));
			}

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(
						this.getClass(),
						20,
						"removeConfiguredPiuTypeMos(Collection aConfiguredPiuTypeThatShouldBeRemoved, UPIU_PiuTypeInformations aUPIU_PiuTypeInformationsForNotSuportedUPIUs, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, Map aCreatedPiuTypeMOs, PiuTypeInformations aConfiguredPiuTypeInformations)",
						"theAllUsedOldPiuTypeMos: " + theRelinkedPiuTypeMos);
			}

			// == Delete the PiuType MO's that are no longer in use
			// ----------------------------------------------------------------------------------------
			final Iterator thePiuTypesToBeDeletedIterator = aConfiguredPiuTypeThatShouldBeRemoved.iterator();
			final Collection theDeletedPiuTypes = new HashSet();
			while (thePiuTypesToBeDeletedIterator.hasNext()) {
				theCont = (PiuTypeInformation) thePiuTypesToBeDeletedIterator.next();

				// Membership compares MO objects, so any MO in the kept set is skipped.
				if (!theRelinkedPiuTypeMos.contains(theCont.getPiuTypeMo())) {
					aPiuTypeMO_HandlerInterface.deletePiuTypeMo(theCont.getPiuTypeMo(), theCoordinator);

					theDeletedPiuTypes.add(theCont.getPiuTypeMo());
				}
			}

			// isInstalled updates use the same coordinator, so they commit with the relinks and
			// deletions.
			setIsInstalledPropertyForPiuTypeMOs(theRelinkedPiuTypeMos, aCreatedPiuTypeMOs,
					aConfiguredPiuTypeInformations, theDeletedPiuTypes, theCoordinator);

			Transaction.commit(theControl);

		} catch (final ReplaceConfigSupportMOsOpException t) {
			// Re-throw ReplaceConfigSupportMOsOpException
			Transaction.rollback(theControl);

			// Every failure path rolls back the whole transaction before leaving.
			throw t;

		} catch (final PiuTypeMO_HandlerException t) {
			// Re-throw in case of PiuTypeMO_HandlerException exception.
			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final Throwable t) {
			Trace.error(
					this.getClass(),
					"removeConfiguredPiuTypeMos(Collection aConfiguredPiuTypeThatShouldBeRemoved, UPIU_PiuTypeInformations aUPIU_PiuTypeInformationsForNotSuportedUPIUs, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, Map aCreatedPiuTypeMOs, PiuTypeInformations aConfiguredPiuTypeInformations)",
					"aConfiguredPiuTypeThatShouldBeRemoved: " + aConfiguredPiuTypeThatShouldBeRemoved + "\n\t"
							+ "aUPIU_PiuTypeInformationsForNotSuportedUPIUs: "
							+ aUPIU_PiuTypeInformationsForNotSuportedUPIUs + "\n\t"
							+ "aPiuTypeMO_HandlerInterface: " + aPiuTypeMO_HandlerInterface + "\n\t"
							+ "aCreatedPiuTypeMOs: " + aCreatedPiuTypeMOs, t);

			Transaction.rollback(theControl);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	/////////////////////////////////////////////////

	/**
	 * 
	 * @param anAllUsedOldPiuTypeMos
	 * @param aCreatedPiuTypeMOs
	 * @param aConfiguredPiuTypeInformations
	 * @param aDeletedPiuTypeMos
	 * @param aCoordinator
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void setIsInstalledPropertyForPiuTypeMOs(final Collection anAllUsedOldPiuTypeMos,
			final Map aCreatedPiuTypeMOs, final PiuTypeInformations aConfiguredPiuTypeInformations,
			final Collection aDeletedPiuTypeMos, final Coordinator aCoordinator)
			throws ReplaceConfigSupportMOsOpException {
		// Runs inside the caller's transaction and does not commit. Kept obsolete MOs get
		// isInstalled false and saveDataFromSU_DOM; created MOs get isInstalled true; every other
		// configured MO that is neither kept nor deleted gets isInstalled true and is activated
		// with its own product number and revision.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"setIsInstalledPropertyForPiuTypeMOs(Collection anAllUsedOldPiuTypeMosNotSupportedInUCF, Map aCreatedPiuTypeMOs, PiuTypeInformations aConfiguredPiuTypeInformations, Collection aDeletedPiuTypeMos, Coordinator aCoordinator)",
					"anAllUsedOldPiuTypeMos: " + anAllUsedOldPiuTypeMos + "\n\t" + "aCreatedPiuTypeMOs: "
							+ aCreatedPiuTypeMOs + "\n\t" + "aConfiguredPiuTypeInformations: "
							+ aConfiguredPiuTypeInformations + "\n\t" + "aDeletedPiuTypeMos: " + aDeletedPiuTypeMos
							+ "\n\t" + "aCoordinator: " + aCoordinator);
		}

		PiuTypeMoSU_Access theOldPiuTypeMo = null;
		PiuTypeMoSU_Access theNewPiuTypeMo = null;
		PiuTypeInformation theCont = null;

		try {
			// == Not supported PiuTypes
			// ----------------------------------------------------------------------------------------
			final Iterator theOldPiuTypeMos = anAllUsedOldPiuTypeMos.iterator();
			while (theOldPiuTypeMos.hasNext()) {
				theOldPiuTypeMo = (PiuTypeMoSU_Access) theOldPiuTypeMos.next();
				// relinkUPIUs has already set these to false; they are set again here before
				// saveDataFromSU_DOM on the same coordinator.
				theOldPiuTypeMo.setIsInstalled(false, aCoordinator);

				theOldPiuTypeMo.saveDataFromSU_DOM(aCoordinator);
			}

			// == New Supported PiuTypes i.e. state 'isInstalled'
			// ----------------------------------------------------------------------------------------
			Iterator theNewPiuTypeMosIterator = aCreatedPiuTypeMOs.values().iterator();
			// Created MOs get isInstalled true but no activatePiuTypeMo call.
			while (theNewPiuTypeMosIterator.hasNext()) {
				theNewPiuTypeMo = (PiuTypeMoSU_Access) theNewPiuTypeMosIterator.next();
				theNewPiuTypeMo.setIsInstalled(true, aCoordinator);
			}

			// == Set state 'isInstalled' for the remaining configured PiuType MO's
			// ----------------------------------------------------------------------------------------
			Iterator theSPT_InformationsIterator = aConfiguredPiuTypeInformations.getPiuTypeInformationsIterator();
			// Example: configured P1 and O1, with O1 kept and P1 neither kept nor deleted: P1 is
			// marked installed and activated, O1 keeps its false state.
			while (theSPT_InformationsIterator.hasNext()) {
				theCont = (PiuTypeInformation) theSPT_InformationsIterator.next();

				if (!anAllUsedOldPiuTypeMos.contains(theCont.getPiuTypeMo())) {
					if (!aDeletedPiuTypeMos.contains(theCont.getPiuTypeMo())) {
						theCont.getPiuTypeMo().setIsInstalled(true, aCoordinator);

						theCont.getPiuTypeMo().activatePiuTypeMo(theCont.getProductNumber(),
								theCont.getProductRevision(), aCoordinator);
					}
				}
			}

		} catch (final Throwable t) {
			Trace.error(
					this.getClass(),
					"setIsInstalledPropertyForPiuTypeMOs(Collection anAllUsedOldPiuTypeMosNotSupportedInUCF, Map aCreatedPiuTypeMOs, PiuTypeInformations aConfiguredPiuTypeInformations, Collection aDeletedPiuTypeMos, Coordinator aCoordinator)",
					"anAllUsedOldPiuTypeMos: " + anAllUsedOldPiuTypeMos + "\n\t" + "aCreatedPiuTypeMOs: "
							+ aCreatedPiuTypeMOs + "\n\t" + "aConfiguredPiuTypeInformations: "
							+ aConfiguredPiuTypeInformations + "\n\t" + "aCoordinator: " + SuLib.toString(aCoordinator),
					t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	/////////////////////////////////////////////////

	/**
	 * 
	 * @param anUPIU_PiuTypeInformation
	 * @param anOldPiuTypeMo
	 * @param aCoordinator
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private Collection relinkUPIUs(final UPIU_PiuTypeInformation anUPIU_PiuTypeInformation,
			final PiuTypeMoSU_Access anOldPiuTypeMo, final Coordinator aCoordinator)
			throws ReplaceConfigSupportMOsOpException {
		// For each UPIU of one obsolete PiuType MO, moves it to its chosen replacement or, when
		// none was chosen, marks the old MO not installed and records it. Example: u1 with N1 and
		// u2 with none return {old}; u1 with N1 alone returns an empty set, so the old MO can be
		// deleted.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"relinkUPIUs(UPIU_PiuTypeInformation anUPIU_PiuTypeInformation, PiuTypeMoSU_Access anOldPiuTypeMo, Coordinator aCoordinator)",
					"anUPIU_PiuTypeInformation: " + anUPIU_PiuTypeInformation + "\n\t" + "anOldPiuTypeMo: "
							+ anOldPiuTypeMo + "\n\t" + "aCoordinator: " + aCoordinator);
		}

		Collection theAllUsedOldPiuTypeMos = null;
		try {
			final Iterator theUPIUs = anUPIU_PiuTypeInformation.getUPIUs().iterator();
			PiuTypeMoSU_Access thePiuTypeMo = null;
			GenericUpgradeablePlugInUnit theUPIU = null;

			theAllUsedOldPiuTypeMos = new HashSet();
			while (theUPIUs.hasNext()) {
				theUPIU = (GenericUpgradeablePlugInUnit) theUPIUs.next();
				thePiuTypeMo = anUPIU_PiuTypeInformation.getPiuTypeMo(theUPIU);

				// Check if select old PiuTypeMo should be replaced
				// ------------------------------------------------
				if (thePiuTypeMo != null) {
					// setPiuTypeForSwUpgrade goes through the caller's coordinator.
					theUPIU.setPiuTypeForSwUpgrade(thePiuTypeMo, aCoordinator);
				} else {
					anOldPiuTypeMo.setIsInstalled(false, aCoordinator);
					// A HashSet, so several UPIUs without a replacement still yield the old MO
					// once.
					theAllUsedOldPiuTypeMos.add(anOldPiuTypeMo);
				}
			}

		} catch (final Throwable t) {
			Trace.error(this.getClass(), "relinkUPIUs(UPIU_PiuTypeInformation anUPIU_PiuTypeInformation, PiuTypeMoSU_Access anOldPiuTypeMo, Coordinator aCoordinator)", "anUPIU_PiuTypeInformation: " + anUPIU_PiuTypeInformation + "\n\t" + "anOldPiuTypeMo: "
					+ anOldPiuTypeMo
					+ "\n\t" + "aCoordinator: "
					+ aCoordinator, t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}

		return theAllUsedOldPiuTypeMos;
	}

	/////////////////////////////////////////////

	/**
	 * 
	 * @param aConfiguredPiuTypeThatShouldBeRemoved
	 * @param aPiuTypesProxyInterface
	 * @param aPiuTypeMO_HandlerInterface
	 * @param aCreatedPiuTypeMOs
	 * @return
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private UPIU_PiuTypeInformations selectPiuTypeForNotSupportedUPIUs(final Collection aConfiguredPiuTypeThatShouldBeRemoved,
			final PiuTypesProxyInterface aPiuTypesProxyInterface,
			final PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, final Map aCreatedPiuTypeMOs)
			throws ReplaceConfigSupportMOsOpException {
		// For each PiuType to remove, collects the UPIUs statically attached to it and their
		// chosen replacements into one UPIU_PiuTypeInformations keyed by the old MO.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"selectPiuTypeForNotSupportedUPIUs(Collection aConfiguredPiuTypeThatShouldBeRemoved, PiuTypesProxyInterface aPiuTypesProxyInterface, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, Map aCreatedPiuTypeMOs)",
					"aConfiguredPiuTypeThatShouldBeRemoved: " + aConfiguredPiuTypeThatShouldBeRemoved + "\n\t"
							+ "aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t"
							+ "aPiuTypeMO_HandlerInterface: " + aPiuTypeMO_HandlerInterface + "\n\t"
							+ "aCreatedPiuTypeMOs" + aCreatedPiuTypeMOs);
		}

		try {
			// ------------------------------------------------------
			// Get all existing configured Upgradeable PlugInUnit's
			// ------------------------------------------------------
			final Collection theAllConfiguredUPIU_s = ServiceFinder.getUpgradeablePIU_HandlerInterface()
					.getAllConfiguredUpgradeablePIUs();

			// The configured UPIUs were fetched once, just above, and are scanned again for each
			// PiuType to remove, so the work grows with both counts.
			final PIU_MO_HandlerInterface theP_MO_Handler = ServiceFinder.getPIU_MO_HandlerInterface();

			final Iterator theConfPiuTypeIterator = aConfiguredPiuTypeThatShouldBeRemoved.iterator();
			final UPIU_PiuTypeInformations theUPIU_PiuTypeInformations = new UPIU_PiuTypeInformations();
			while (theConfPiuTypeIterator.hasNext()) {
				final PiuTypeInformation theCont = (PiuTypeInformation) theConfPiuTypeIterator.next();

				// == Add PiuType to be handled
				// ------------------------------------------------------------------------------------------------
				addUPIU_PiuTypeInformation(theAllConfiguredUPIU_s, theCont, theUPIU_PiuTypeInformations,
						aPiuTypesProxyInterface, theP_MO_Handler, aCreatedPiuTypeMOs);
			}

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(
						this.getClass(),
						20,
						"selectPiuTypeForNotSupportedUPIUs(Collection aConfiguredPiuTypeThatShouldBeRemoved, PiuTypesProxyInterface aPiuTypesProxyInterface, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, Map aCreatedPiuTypeMOs)",
						"RETURNS - theUPIU_PiuTypeInformations: " + theUPIU_PiuTypeInformations);
			}

			// Holds entries only for PiuTypes with at least one attached UPIU.
			return theUPIU_PiuTypeInformations;

		} catch (final UpgradeablePIU_HandlerException t) {
			// Re-throw UpgradeablePIU_HandlerException
			throw new ReplaceConfigSupportMOsOpException(t.toString());
		} catch (final Throwable t) {
			Trace.error(
					this.getClass(),
					"selectPiuTypeForNotSupportedUPIUs(Collection aConfiguredPiuTypeThatShouldBeRemoved, PiuTypesProxyInterface aPiuTypesProxyInterface, PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, Map aCreatedPiuTypeMOs)",
					"aConfiguredPiuTypeThatShouldBeRemoved: " + aConfiguredPiuTypeThatShouldBeRemoved + "\n\t"
							+ "aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t"
							+ "aPiuTypeMO_HandlerInterface: " + aPiuTypeMO_HandlerInterface + "\n\t"
							+ "aCreatedPiuTypeMOs" + aCreatedPiuTypeMOs + "Throwable caught", t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	////////////////////////////////

	/**
	 * 
	 * @param anAllConfiguredUPIUs
	 * @param aPiuTypeInformationToBeRemoved
	 * @param anUPIU_PiuTypeInformations
	 * @param aPiuTypesProxyInterface
	 * @param aPIU_MO_HandlerInterface
	 * @param aCreatedPiuTypeMOs
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private void addUPIU_PiuTypeInformation(final Collection anAllConfiguredUPIUs,
			final PiuTypeInformation aPiuTypeInformationToBeRemoved,
			final UPIU_PiuTypeInformations anUPIU_PiuTypeInformations,
			final PiuTypesProxyInterface aPiuTypesProxyInterface, final PIU_MO_HandlerInterface aPIU_MO_HandlerInterface,
			final Map aCreatedPiuTypeMOs) throws ReplaceConfigSupportMOsOpException {
		// Scans all configured UPIUs for those whose current PiuType equals the one being removed,
		// picks a replacement for each and stores the pairs under the old MO; nothing is stored
		// when no UPIU matches.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getUPIU_PiuTypeInformation(Collection anAllConfiguredUPIUs, PiuTypeInformation aPiuTypeInformationToBeRemoved, UPIU_PiuTypeInformations anUPIU_PiuTypeInformations, PiuTypesProxyInterface aPiuTypesProxyInterface, PIU_MO_HandlerInterface aPIU_MO_HandlerInterface, Map aCreatedPiuTypeMOs)",
					"anAllConfiguredUPIUs: " + anAllConfiguredUPIUs + "\n\t"
							+ "aPiuTypeInformationToBeRemoved: " + aPiuTypeInformationToBeRemoved + "\n\t"
							+ "anUPIU_PiuTypeInformations: " + anUPIU_PiuTypeInformations + "\n\t"
							+ "aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t"
							+ "aPIU_MO_HandlerInterface: " + aPIU_MO_HandlerInterface + "\n\t"
							+ "aCreatedPiuTypeMOs: " + aCreatedPiuTypeMOs);
		}

		try {
			final Iterator theUPIUs = anAllConfiguredUPIUs.iterator();
			GenericUpgradeablePlugInUnit theUPIU = null;
			PiuTypeMoSU_Access theNewPiuType = null;
			UPIU_PiuTypeInformation theUPIU_PiuTypeInformation = null;

			while (theUPIUs.hasNext()) {
				theUPIU = (GenericUpgradeablePlugInUnit) theUPIUs.next();

				// getPiuType(null) is called twice: once to skip UPIUs without a PiuType and once
				// for the equality check.
				if (theUPIU.getPiuType(null) != null) {
					// Here are statically connected MO's selected
					// ------------------------------------------
					// Validate if the MO of interest is connected to the
					// selected UPIU
					// -------------------------------------------------------------
					if (theUPIU.getPiuType(null).equals(aPiuTypeInformationToBeRemoved.getPiuTypeMo())) {
						// == Select a replacing PiuType MO
						// ------------------------------------------------------------------------------------------------
						theNewPiuType = selectNewPiuType(theUPIU, aPiuTypeInformationToBeRemoved.getProductNumber(),
								aPiuTypesProxyInterface, aPIU_MO_HandlerInterface, aCreatedPiuTypeMOs);

						// Created lazily, so a PiuType with no matching UPIU leaves no entry in
						// the aggregate.
						if (theUPIU_PiuTypeInformation == null) {
							theUPIU_PiuTypeInformation = new UPIU_PiuTypeInformation();
						}

						// A null replacement is stored too; relinkUPIUs then keeps the old MO for
						// that UPIU.
						theUPIU_PiuTypeInformation.add(theUPIU, theNewPiuType);
					}
				}
			}

			// == Check if anything has been added to be able to save the
			// information
			// ----------------------------------------------------------------------------------------
			if (theUPIU_PiuTypeInformation != null) {
				// Keyed by the old PiuType MO, which removeConfiguredPiuTypeMos iterates through
				// getOldPiuTypeMoKeys.
				anUPIU_PiuTypeInformations.addUPIU_PiuTypeInformation(aPiuTypeInformationToBeRemoved.getPiuTypeMo(),
						theUPIU_PiuTypeInformation);
			}

		} catch (final Throwable t) {
			Trace.error(this.getClass(), "addUPIU_PiuTypeInformation(Collection anAllConfiguredUPIUs, PiuTypeInformation aPiuTypeInformationToBeRemoved, "
					+ "UPIU_PiuTypeInformations anUPIU_PiuTypeInformations, PiuTypesProxyInterface aPiuTypesProxyInterface, PIU_MO_HandlerInterface aPIU_MO_HandlerInterface, "
					+ "Map aCreatedPiuTypeMOs)", 
					"anAllConfiguredUPIUs: "
							+ anAllConfiguredUPIUs + "\n\t" + "aPiuTypeInformationToBeRemoved: "
							+ aPiuTypeInformationToBeRemoved + "\n\t" + "anUPIU_PiuTypeInformations: "
							+ anUPIU_PiuTypeInformations + "\n\t" + "aPiuTypesProxyInterface: "
							+ aPiuTypesProxyInterface + "\n\t" + "aPIU_MO_HandlerInterface: "
							+ aPIU_MO_HandlerInterface + "\n\t" + "aCreatedPiuTypeMOs: "
							+ aCreatedPiuTypeMOs, t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	//////////////////////////////////

	/**
	 * 
	 * @param anUPIU
	 * @param aProductNumberOfOldPiuType
	 * @param aPiuTypesProxyInterface
	 * @param aPIU_MO_HandlerInterface
	 * @param aCreatedPiuTypeMOs
	 * @return
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private PiuTypeMoSU_Access selectNewPiuType(final GenericUpgradeablePlugInUnit anUPIU,
			final String aProductNumberOfOldPiuType, final PiuTypesProxyInterface aPiuTypesProxyInterface,
			final PIU_MO_HandlerInterface aPIU_MO_HandlerInterface, final Map aCreatedPiuTypeMOs)
			throws ReplaceConfigSupportMOsOpException {
		// Picks a replacement PiuType MO for one UPIU from the MOs created in this step. Returns
		// null for UPIUs that are not PlugInUnitMoSU_Access, when the UCF has no matching entry,
		// or when the matching entry was not created in this step.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"selectNewPiuType(GenericUpgradeablePlugInUnit anUPIU, String aProductNumberOfOldPiuType, PiuTypesProxyInterface aPiuTypesProxyInterface, PIU_MO_HandlerInterface aPIU_MO_HandlerInterface, Map aCreatedPiuTypeMOs)",
					"anUPIU: " + anUPIU + "\n\t" + "aProductNumberOfOldPiuType: " + aProductNumberOfOldPiuType + "\n\t" 
					+ "aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t" + "aPIU_MO_HandlerInterface: " 
					+ aPIU_MO_HandlerInterface + "\n\t" + "aCreatedPiuTypeMOs: " + aCreatedPiuTypeMOs);
		}

		try {
			PiuTypeProxyInterface thePiuTypeProxyInterface = null;
			String theProductRevision = null;
			PiuTypeMoSU_Access thePiuTypeMoToBeUsed = null;

			if (anUPIU instanceof PlugInUnitMoSU_Access) {
				// Example: old product P1 and origin revision R2B: tries P1 with R2B, then P1 with
				// getShortProductRevision(R2B), then P1 with "*".
				theProductRevision = aPIU_MO_HandlerInterface.getOriginRevision((PlugInUnitMoSU_Access) anUPIU);
				thePiuTypeProxyInterface = aPiuTypesProxyInterface.getPiuTypeProxyInterface(aProductNumberOfOldPiuType,
						theProductRevision);

				// Fall back to the short revision and then to any revision
				if (thePiuTypeProxyInterface == null) {
					thePiuTypeProxyInterface = aPiuTypesProxyInterface.getPiuTypeProxyInterface(aProductNumberOfOldPiuType, 
							ProductNumberAndRevision.getShortProductRevision(theProductRevision));
					if (thePiuTypeProxyInterface == null) {
						thePiuTypeProxyInterface = aPiuTypesProxyInterface.getPiuTypeProxyInterface(aProductNumberOfOldPiuType, "*");
					}
				}

				if (thePiuTypeProxyInterface != null) {
					// Only aCreatedPiuTypeMOs is searched, so a UCF entry whose MO already existed
					// before this step yields null.
					thePiuTypeMoToBeUsed = (PiuTypeMoSU_Access) aCreatedPiuTypeMOs.get(thePiuTypeProxyInterface
							.getProductNumber()
							+ "_"
							+ thePiuTypeProxyInterface.getProductRevision());
				}
			}

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20,
						"selectNewPiuType(GenericUpgradeablePlugInUnit anUPIU, String aProductNumberOfOldPiuType, PiuTypesProxyInterface aPiuTypesProxyInterface, PIU_MO_HandlerInterface aPIU_MO_HandlerInterface, Map aCreatedPiuTypeMOs)",
						"thePiuTypeMoToBeUsed: " + thePiuTypeMoToBeUsed);
			}

			return thePiuTypeMoToBeUsed;

		} catch (final Throwable t) {
			Trace.error(this.getClass(), "selectNewPiuType(GenericUpgradeablePlugInUnit anUPIU, String aProductNumberOfOldPiuType, PiuTypesProxyInterface aPiuTypesProxyInterface, PIU_MO_HandlerInterface aPIU_MO_HandlerInterface, Map aCreatedPiuTypeMOs)",
					"anUPIU: " + anUPIU + "\n\t" + "aProductNumberOfOldPiuType: " + aProductNumberOfOldPiuType + "\n\t"
							+ "aPiuTypesProxyInterface: " + aPiuTypesProxyInterface + "\n\t"
							+ "aPIU_MO_HandlerInterface: " + aPIU_MO_HandlerInterface + "\n\t"
							+ "aCreatedPiuTypeMOs: " + aCreatedPiuTypeMOs, t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	/////////////////////////////////

	/**
	 * 
	 * @param aSubrackProdTypesProxyInterface
	 * @param aConfiguredSubrackProdTypeInformations
	 * @param aSubrackProdTypeMO_HandlerInterface
	 * @param aCreatedSubrackProdTypeInformations
	 * @return
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private Collection removeSubrackProdTypeMosNotPresentInUCF(
			final SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface,
			final SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations,
			final SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface,
			final Collection aCreatedSubrackProdTypeInformations) throws ReplaceConfigSupportMOsOpException {
		// Collects the configured SubrackProdType informations whose key the UCF no longer lists
		// and passes them, with the created MOs, to removeConfiguredSubrackProdTypeMos; returns
		// the MOs it deleted. Example: configured S1_R1 and S2_R1, UCF S1_R1 and S3_R1: only S2_R1
		// is considered.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"removeSubrackProdTypeMosNotPresentInUCF(SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, Collection aCreatedSubrackProdTypeInformations)",
					"aSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\t"
							+ "aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations
							+ "\n\t" + "aSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface
							+ "\n\t" + "aCreatedSubrackProdTypeInformations: " + aCreatedSubrackProdTypeInformations);
		}

		try {
			// ------------------------------------------------------
			// Obtaining all defined SubrackProdType's from the UCF
			// ------------------------------------------------------
			final Set theProductNumberAndRevisionAsStrings = aSubrackProdTypesProxyInterface
					.getProductNumberAndRevisionsAsString();

			final Iterator theConfiguredProductNumbersAndRevisionsAsStrings = aConfiguredSubrackProdTypeInformations
					.getProductNumbersAndRevisionsAsStrings().iterator();

			final Collection theConfSubrackProdTypeInforToBeDeleted = new HashSet();
			String theConfProductNumbersAndRevisionsAsString = null;

			while (theConfiguredProductNumbersAndRevisionsAsStrings.hasNext()) {
				theConfProductNumbersAndRevisionsAsString = (String) theConfiguredProductNumbersAndRevisionsAsStrings
						.next();

				if (!theProductNumberAndRevisionAsStrings.contains(theConfProductNumbersAndRevisionsAsString)) {
					theConfSubrackProdTypeInforToBeDeleted.add(aConfiguredSubrackProdTypeInformations
							.getSubrackProdTypeInformation(theConfProductNumbersAndRevisionsAsString));
				}

			}

			// Returns the combined deletions of both the unused and the still-used obsolete MOs.
			return removeConfiguredSubrackProdTypeMos(theConfSubrackProdTypeInforToBeDeleted,
					aSubrackProdTypesProxyInterface, aSubrackProdTypeMO_HandlerInterface,
					aCreatedSubrackProdTypeInformations, aConfiguredSubrackProdTypeInformations);

		} catch (final ReplaceConfigSupportMOsOpException t) {
			// Re-throw ReplaceConfigSupportMOsOpException
			throw t;
		} catch (final Throwable t) {
			Trace.error(
					this.getClass(),
					"removeSubrackProdTypeMosNotPresentInUCF(SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, Collection aCreatedSubrackProdTypeInformations)",
					"aSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\t"
							+ "aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations
							+ "\n\t" + "aSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface
							+ "\n\t" + "aCreatedSubrackProdTypeInformations: " + aCreatedSubrackProdTypeInformations,
					t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}

	/////////////////////////////////

	/**
	 * 
	 * @param aConfiguredSubrackProdTypeInformationsToBeRemoved
	 * @param aSubrackProdTypesProxyInterface
	 * @param aSubrackProdTypeMO_HandlerInterface
	 * @param aCreatedSubrackProdTypeMos
	 * @param aConfiguredSubrackProdTypeInformations
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private Collection removeConfiguredSubrackProdTypeMos(
			final Collection aConfiguredSubrackProdTypeInformationsToBeRemoved,
			final SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface,
			final SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface,
			final Collection aCreatedSubrackProdTypeMos,
			final SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations)
			throws ReplaceConfigSupportMOsOpException {
		// Deletes obsolete SubrackProdType MOs that no Subrack uses right away, then hands the
		// used ones to removeConfiguredSubrackProdTypeMosThatAreReserved, which relinks their
		// Subracks before deleting them. Returns every MO deleted by either route; deletions here
		// take no coordinator.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"removeConfiguredSubrackProdTypeMo(Collection aConfiguredSubrackProdTypeInformationsToBeRemoved, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, Collection aCreatedSubrackProdTypeMos, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations)",
					"aConfiguredSubrackProdTypeInformationsToBeRemoved: "
							+ aConfiguredSubrackProdTypeInformationsToBeRemoved + "\n\t"
							+ "aSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\t"
							+ "aSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface + "\n\t"
							+ "aCreatedSubrackProdTypeMos: " + aCreatedSubrackProdTypeMos + "\n\t"
							+ "aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations);
		}

		// Built from the configured informations; entries are removed as their MOs are deleted, so
		// it ends up describing the configured SubrackProdType MOs that remain, for the relinking
		// of used MOs.
		final SubrackProdTypeInformations theSPT_InformationsToCompensateInGivenSubracks = 
			new SubrackProdTypeInformations(aConfiguredSubrackProdTypeInformations);
		final Iterator theConfSubrackProdTypeInformationsToBeRemovedIterator = aConfiguredSubrackProdTypeInformationsToBeRemoved
				.iterator();
		SubrackProdTypeInformation theCont = null;
		final SubrackProdTypeInformations theSubrackProdTypeInformationsWithReservedSPT_MOs = new SubrackProdTypeInformations();
		final Collection theDeletedSubrackProdTypeMos = new HashSet();
		while (theConfSubrackProdTypeInformationsToBeRemovedIterator.hasNext()) {
			// Each element is handled in its own try, but any failure still ends the whole method,
			// and MOs deleted before it stay deleted. Example: S1 unused and S2 used: S1 is
			// deleted and its key removed from the compensation set; S2 is queued for the reserved
			// route.
			try {
				theCont = (SubrackProdTypeInformation) theConfSubrackProdTypeInformationsToBeRemovedIterator.next();

				// Check that SubrackProdType MO to be deleted is not referred
				// by any SubrackMO
				// -----------------------------------------------------------------------------------------
				if (!aSubrackProdTypeMO_HandlerInterface.isInUse(theCont.getSPT_Mo())) {
					// Delete SubrackProdType MO because it is no referred
					// -------------------------------------------------
					aSubrackProdTypeMO_HandlerInterface.deleteSubrackProdType(theCont.getSPT_Mo());

					// Remove deleted SubrackProdType MO from control structure
					// ---------------------------------------------------------------------------
					theSPT_InformationsToCompensateInGivenSubracks.remove(theCont.getProductNumber() + "_" + theCont.getProductRevision());

					theDeletedSubrackProdTypeMos.add(theCont.getSPT_Mo());
				} else {
					// SubrackProdType MO to be deleted is referred by one or
					// more SubrackMO/s
					// -------------------------------------------------------------------------------------------
					theSubrackProdTypeInformationsWithReservedSPT_MOs.put(theCont);
				}
			} catch (final SubrackProdTypeMO_HandlerException t) {
				// Wrap SubrackProdTypeMO_HandlerException
				throw new ReplaceConfigSupportMOsOpException(t.toString());
			} catch (final Throwable t) {
				Trace.error(this.getClass(), "removeConfiguredSubrackProdTypeMo(Collection aConfiguredSubrackProdTypeInformationsToBeRemoved, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, Collection aCreatedSubrackProdTypeMos, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations)",
						"aConfiguredSubrackProdTypeInformationsToBeRemoved: "
								+ aConfiguredSubrackProdTypeInformationsToBeRemoved + "\n\t"
								+ "aSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\t"
								+ "aSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface + "\n\t"
								+ "aCreatedSubrackProdTypeMos: " + aCreatedSubrackProdTypeMos + "\n\t"
								+ "aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations,
						t);

				throw new ReplaceConfigSupportMOsOpException(t.toString());
			}
		}

		// -----------------------------------------------------------------
		// Subrack/s Connected to the SubrackProdType MO are compensated.
		// -----------------------------------------------------------------
		if (!theSubrackProdTypeInformationsWithReservedSPT_MOs.isEmpty()) {
			// Called only when some obsolete MO is still in use; its deletions are merged into the
			// result.
			final Collection theDeletedSubrackprodTypeMos = removeConfiguredSubrackProdTypeMosThatAreReserved(
				theSubrackProdTypeInformationsWithReservedSPT_MOs, 
				aSubrackProdTypesProxyInterface, 
				aSubrackProdTypeMO_HandlerInterface, 
				aCreatedSubrackProdTypeMos,
				theSPT_InformationsToCompensateInGivenSubracks
			);

			theDeletedSubrackProdTypeMos.addAll(theDeletedSubrackprodTypeMos);
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"removeConfiguredSubrackProdTypeMo(Collection aConfiguredSubrackProdTypeInformationsToBeRemoved, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, Collection aCreatedSubrackProdTypeMos, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations)",
					"RETURNS - theDeletedSubrackProdTypeMos: " + theDeletedSubrackProdTypeMos);
		}

		return theDeletedSubrackProdTypeMos;
	}

	////////////////////////////////

	/**
	 * 
	 * @param aSubrackProdTypeInformationsToBeDeleted
	 * @param aSubrackProdTypesProxyInterface
	 * @param aSubrackProdTypeMO_HandlerInterface
	 * @param aCreatedSubrackProdTypeMos
	 * @param aConfiguredSubrackProdTypeInformations
	 * @throws ReplaceConfigSupportMOsOpException
	 */
	private Collection removeConfiguredSubrackProdTypeMosThatAreReserved(
		final SubrackProdTypeInformations aSubrackProdTypeInformationsToBeDeleted,
		final SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface,
		final SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface,
		final Collection aCreatedSubrackProdTypeMos,
		final SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations
	 ) throws ReplaceConfigSupportMOsOpException 
	{
		 // For obsolete SubrackProdType MOs still used by Subracks: clears those Subrack
		 // references while keeping the Subrack data, deletes the MOs, builds the informations to
		 // relink against (remaining minus deleted plus created) and sets the Subrack references
		 // back from it.
		 if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(
				this.getClass(),
				20,
				"removeConfiguredSubrackProdTypeMosThatAreReserved(SubrackProdTypeInformations aSubrackProdTypeInformationsToBeDeleted, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, Collection aCreatedSubrackProdTypeMos, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations)",
				"aSubrackProdTypeInformationsToBeDeleted: " + aSubrackProdTypeInformationsToBeDeleted + "\n\t" + 
				"aSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\t" + 
				"aSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface + "\n\t" + 
				"aCreatedSubrackProdTypeMos: " + aCreatedSubrackProdTypeMos + "\n\t" + 
				"aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations
			 );
		}

		try {
			// #############################################
			// Clear all reserved SubrackProdType reference
			// #############################################
			final SubrackMO_HandlerInterface theSubrackMO_HandlerInterface = ServiceFinder
					.getSubrackMO_HandlerInterface();

			// Returns data about the Subracks whose references were cleared; it is the input for
			// setting the relations back at the end.
			Collection theSubrackMosDatas = theSubrackMO_HandlerInterface.clearSubrackProdTypesReferencedBySubrack(aSubrackProdTypeInformationsToBeDeleted);
			final Collection theDeletedSubrackprodTypeMos = new HashSet();
			// Built from the caller's compensation set, which already lacks the unused MOs deleted
			// earlier; deletions made here are removed from it as well.
			final SubrackProdTypeInformations theSubrackProdTypeInformationToBeUsedAfterwards = new SubrackProdTypeInformations(
					aConfiguredSubrackProdTypeInformations);

			// ---------------------------------------------------------------------------------
			// Delete reserved SubrackProdType MO's and compensate in control
			// structures
			// ---------------------------------------------------------------------------------
			SubrackProdTypeInformation theConfSubrackProdTypeInformation = null;
			final Iterator theConfSubrackProdTypeInformationsToBeRemovedIterator = aSubrackProdTypeInformationsToBeDeleted
					.getSubrackProdTypeInformationsIterator();

			while (theConfSubrackProdTypeInformationsToBeRemovedIterator.hasNext()) {
				theConfSubrackProdTypeInformation = (SubrackProdTypeInformation) theConfSubrackProdTypeInformationsToBeRemovedIterator
						.next();

				aSubrackProdTypeMO_HandlerInterface.deleteSubrackProdType(theConfSubrackProdTypeInformation
						.getSPT_Mo());

				// Keys have the form productNumber_revision, e.g. "S2_R1".
				theSubrackProdTypeInformationToBeUsedAfterwards.remove(theConfSubrackProdTypeInformation
						.getProductNumber()
						+ "_" + theConfSubrackProdTypeInformation.getProductRevision());

				theDeletedSubrackprodTypeMos.add(theConfSubrackProdTypeInformation.getSPT_Mo());
			}

			// Add new created SubrackProdType MO's
			// ----------------------------------------------------------------------
			final Iterator theCreatedSPT_Mos = aCreatedSubrackProdTypeMos.iterator();
			while (theCreatedSPT_Mos.hasNext()) {
				// Each created element is cast to SubrackProdTypeInformation and added, so
				// relinking can choose among the new MOs.
				theConfSubrackProdTypeInformation = (SubrackProdTypeInformation) theCreatedSPT_Mos.next();

				// After this loop the set holds the remaining configured MOs plus the created
				// ones, and setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos gets it with
				// the saved Subrack data. Example: configured S1 and S2, S2 deleted here, S3
				// created: the set is {S1, S3}.
				theSubrackProdTypeInformationToBeUsedAfterwards.put(theConfSubrackProdTypeInformation);
			}

			// #####################################################
			// Set back reference from Subrack MO to SubrackProdType MO
			// #####################################################
			theSubrackMO_HandlerInterface.setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(theSubrackMosDatas,
					theSubrackProdTypeInformationToBeUsedAfterwards);

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(
						this.getClass(),
						20,
						"removeConfiguredSubrackProdTypeMosThatAreReserved(SubrackProdTypeInformations aSubrackProdTypeInformationsToBeDeleted, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, Collection aCreatedSubrackProdTypeMos, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations)",
						"RETURNS - theDeletedSubrackprodTypeMos: " + theDeletedSubrackprodTypeMos);
			}

			return theDeletedSubrackprodTypeMos;

		} catch (final SubrackMO_HandlerException t) {
			// Re-throw SubrackMO_HandlerException
			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final SubrackProdTypeMO_HandlerException t) {
			// Re-throw SubrackProdTypeMO_HandlerException
			throw new ReplaceConfigSupportMOsOpException(t.toString());

		} catch (final Throwable t) {
			// Handler exceptions are wrapped without tracing; any other throwable is traced with
			// all inputs and wrapped.
			Trace.error(
					this.getClass(),
					"removeConfiguredSubrackProdTypeMosThatAreReserved(SubrackProdTypeInformations aSubrackProdTypeInformationsToBeDeleted, SubrackProdTypesProxyInterface aSubrackProdTypesProxyInterface, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, Collection aCreatedSubrackProdTypeMos, SubrackProdTypeInformations aConfiguredSubrackProdTypeInformations)",
					"aSubrackProdTypeInformationsToBeDeleted: " + aSubrackProdTypeInformationsToBeDeleted + "\n\t"
							+ "aSubrackProdTypesProxyInterface: " + aSubrackProdTypesProxyInterface + "\n\t"
							+ "aSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface + "\n\t"
							+ "aCreatedSubrackProdTypeMos: " + aCreatedSubrackProdTypeMos + "\n\t"
							+ "aConfiguredSubrackProdTypeInformations: " + aConfiguredSubrackProdTypeInformations,
					t);

			throw new ReplaceConfigSupportMOsOpException(t.toString());
		}
	}
}
