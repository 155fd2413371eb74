/*
 * Works out which LoadModules must be installed when a given UCF file is executed, and keeps the
 * LoadModule installed state of PiuType MOs in step with the LoadModules on the node.
 * getRequiredLoadModules parses the UCF into a document object proxy and then takes one of two
 * paths. When node type specific PiuType lists exist, the proxy goes to NSI_Adapter. Otherwise the
 * from state is resolved and LoadModules are gathered from the PIUs on the node, mandatory and
 * common PiuTypes, the JVM, Webserver and Other loaders, run and remove programs, and the Java LMs
 * named in the sequences. The updateStateInAllPiuTypes and updateStateInPiuType entry points
 * compare each PiuType's referenced LoadModules with their installed state and write a new state
 * in a transaction when it differs. The class keeps no instance state; all data comes from
 * ServiceFinder handlers and the parsed proxy, and public methods report failures as
 * HW_SensitiveAdapterException.
 */
package se.elnolia.cello.upgradepackage.util.hwsensitive;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.UpgradeablePlugInUnit3;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidUpgradeCasesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.commonpiutypelist.CommonPiuTypeListInterface;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequenceProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelper;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelperException;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleInstalledState;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleState;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModulesStates;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.PiuTypeInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.PiuTypeNotReferencedException;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.nsi.NSI_Adapter;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Adapter used for HW sensitive upgrade packages.
 * <p>
 * <h3>Responsibilities</h3>
 * <ul>
 * <li>collect all loadModules that shall be installed when executing a specific
 * UCF.</li>
 * <li>Update the LoadModule installed state in all PIU types after
 * installation of LoadModules.</li>
 * </ul>
 */
public class HW_SensitiveAdapter {

	/**
	 * Compared with the slot revision so that an empty revision is handled like a missing one when
	 * a wildcard PiuType revision has to be resolved through the slot.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * Default constructor.
	 */
	public HW_SensitiveAdapter() {
		// The constructor only traces the call; no fields are set up, so every method works purely
		// on its arguments and on what ServiceFinder hands back.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"HW_SensitiveAdapter()");
		}
	}

	/**
	 * Method getRequiredLoadModules...
	 * <p>
	 * The method shall return a collection of
	 * <code>ProductNumberAndRevision</code> objects.
	 * 
	 * @param aUCF_Path
	 * @param anUP_ProductNumber
	 * @param anUP_ProductRevision
	 * @param anIsDelta
	 * @return Collection
	 * @throws HW_SensitiveAdapterException
	 */
	public Collection /*ProductNumberAndRevision*/
			getRequiredLoadModules(File aUCF_Path, String anUP_ProductNumber,
					String anUP_ProductRevision, boolean anIsDelta)
					throws HW_SensitiveAdapterException {

		// The same signature text is used in every trace and in the wrapped exception message, so
		// a failure report can be matched to this entry point.
		final String methodSignature = "getRequiredLoadModules(File anUCF_Path, " //
				+ "String anUP_ProductNumber, " //
				+ "String anUP_ProductRevision, " //
				+ "boolean anIsDelta)";
		// The StringBuffer is only built inside the Trace.valid guard, so the argument text costs
		// nothing when tracing is off for this class at that level.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					methodSignature,
					new StringBuffer().append("anUCF_Path: ") //
							.append(SuLib.toString(aUCF_Path)) //
							.append("\n\tanUP_ProductNumber: ")//
							.append(anUP_ProductNumber) //
							.append("\n\tanUP_ProductRevision: ")//
							.append(anUP_ProductRevision) //
							.append("\n\tanIsDelta: ") //
							.append(anIsDelta) //
							.toString());
		}
		try {
			// Assigned by exactly one of the three branches below before the return; it never
			// reaches the return still null unless a branch method itself returns null.
			Collection /*ProductNumberAndRevision*/theRequiredLoadModules = null;

			// Main element names handed to UCF_ParserFacade.parseMainElements; the PiuType lists,
			// repertoires, sequences and LoadModules read from the proxy later in this class all
			// correspond to names in this list.
			String[] theMainElementNames = new String[]{ //
			"UpCompatibilityIndex", //
					"UpgradeWindow", //
					"MandatoryPiuTypeList", //
					"CommonPiuTypeList", //
					"NodeTypeSpecificPiuTypeList", //
					"Repertoire", //
					"PiuType", //
					"ExplicitReplacement", //
					"InstallSequence", //
					"VerifySequence", //
					"VerifyUpgradeSequence", //
					"VerifyUpdateSequence", //
					"UpgradeSequence", //
					"LoadModule" //
			};
			//
			// Create a document object proxy and parse the main elements in the
			// UCF file.
			//
			DocumentObjectProxyInterface theDocumentObjectProxy = UCF_ParserFacade.parseMainElements(anUP_ProductNumber, //
					anUP_ProductRevision, //
					aUCF_Path.getAbsolutePath(), //
					theMainElementNames);
			//
			// Verify if the UP (UCF) is of type NSI or not
			//
			if (isUP_OfTypeNSI(theDocumentObjectProxy)) {
				// An NSI UCF skips the from-state logic entirely; NSI_Adapter decides the
				// LoadModules from the same parsed proxy, and anIsDelta plays no part on this
				// path.
				theRequiredLoadModules = getRequiredLoadModulesForNSI(theDocumentObjectProxy);
			} else {
				// For other UCFs the from state is resolved first; anIsDelta only decides whether
				// the active UP itself or its base UP is taken as the identity the UCF is matched
				// against.
				FromStateSupportInformation theFromSate = getFromStateSupportInformation(
						anIsDelta, theDocumentObjectProxy);
				// When the UCF supports the from state, the narrower collection is used, limited
				// to the first valid upgrade case and the valid upgrade sequences; otherwise the
				// default collection searches every repertoire for each PIU.
				if (theFromSate.isFromStateSupported()) {
					theRequiredLoadModules = getRequiredLoadModulesWhenFromStateIsSupported(
							theDocumentObjectProxy,
							theFromSate.getFirstValidUpgradeCase(),
							theFromSate.getValidUpgradeSequences(),
							theFromSate.getInstallSequenceProxyInterface(),
							theFromSate.getVerifySequenceProxyInterface(),
							theFromSate.getVerifyUpgradeSequenceProxyInterfaces(),
							theFromSate.getVerifyUpdateSequenceProxyInterface());
				} else {
					if (Trace.valid(getClass(), 22)) {
						Trace
								.debug(
										getClass(),
										22,
										methodSignature,
										"Active UP is not supported as from version.\n\tDefault method for HW Sensitive UPs is used when collecting required loadmodules.");
					}
					// The sequence proxies resolved for the from state are still passed on; the
					// default collection falls back to UCF-wide sequence data for each one that is
					// null or, for verify upgrade sequences, empty.
					theRequiredLoadModules = getRequiredLoadModulesWhenFromStateNotIsSupported(
							theDocumentObjectProxy,
							theFromSate.getInstallSequenceProxyInterface(),
							theFromSate.getVerifySequenceProxyInterface(),
							theFromSate.getVerifyUpgradeSequenceProxyInterfaces(),
							theFromSate.getVerifyUpdateSequenceProxyInterface());
				}
			}
			if (Trace.valid(getClass(), 21)) {
				Trace.debug(
						getClass(),
						21,
						methodSignature,
						new StringBuffer().append("RETURNS - theRequiredLoadModules: ") //
								.append(theRequiredLoadModules) //
								.toString());
			}
			return theRequiredLoadModules;
		} catch (HW_SensitiveAdapterException e) {
			// Already raised with context by a lower method, so it is passed on unchanged instead
			// of being wrapped a second time.
			throw e;
		} catch (Throwable e) {
			// Any other Throwable, including runtime errors from the parser or a ServiceFinder
			// handler, is logged with the call arguments and turned into
			// HW_SensitiveAdapterException whose message carries the original Throwable's text.
			Trace.error(
					getClass(),
					methodSignature,
					new StringBuffer().append("Throwable caught.") //
							.append("\n\tanUCF_Path: ") //
							.append(SuLib.toString(aUCF_Path)) //
							.append("\n\tanUP_ProductNumber: ") //
							.append(anUP_ProductNumber) //
							.append("\n\tanUP_ProductRevision: ") //
							.append(anUP_ProductRevision).toString(), //
					e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\t") //
					.append(methodSignature) //
					.append("\n\tThrowable caught.") //
					.append("\n\tanUCF_Path: ") //
					.append(SuLib.toString(aUCF_Path)) //
					.append("\n\tanUP_ProductNumber: ") //
					.append(anUP_ProductNumber) //
					.append("\n\tanUP_ProductRevision: ") //
					.append(anUP_ProductRevision) //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}

	/**
	 * Method updateStateInAllPiuTypes.
	 * 
	 * @throws HW_SensitiveAdapterException
	 */
	public void updateStateInAllPiuTypes()
			throws HW_SensitiveAdapterException {
		// Not at OaM start up, so isUpdateOfPiuTypeStatesRequired answers true and every PiuType
		// MO is re-evaluated, with PiuType state notifications enabled.
		updateStateInAllPiuTypes(false);
	}

	/**
	 * Collects all LoadModules referenced by the configured PiuTypes and
	 * verifies if all LoadModules referred to by a PiuType have been
	 * installed.<br>
	 * The LoadModule installed state of all PiuType MOs will be updated.
	 * 
	 * @param anIsAtStartUpOfOaM
	 *            is used to avoid updating the state in all PiuType's in case
	 *            the activated UP is not HW sensitive and all its LoadModules
	 *            are installed.
	 * @throws HW_SensitiveAdapterException
	 */
	public void updateStateInAllPiuTypes(boolean anIsAtStartUpOfOaM)
			throws HW_SensitiveAdapterException {
		final String methodSignature = "updateStateInAllPiuTypes()";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, methodSignature);
		}
		try {
			// The same handler is used for the start-up check and for fetching the PiuType MOs to
			// evaluate.
			PiuTypeMO_HandlerInterface thePiuTypeMO_HandlerInterface = ServiceFinder
					.getPiuTypeMO_HandlerInterface();
			// The check can itself write Installed into the PiuType MOs during start up; when it
			// does, it answers false and the per-PiuType evaluation is skipped.
			if (isUpdateOfPiuTypeStatesRequired(
					thePiuTypeMO_HandlerInterface, anIsAtStartUpOfOaM)) {
				// anIsAtStartUpOfOaM is passed on as the restart flag, so during OaM start up the
				// per-PiuType evaluation fires no PiuType state notifications.
				updateStateInAllPiuTypes(thePiuTypeMO_HandlerInterface
						.getAllPiuTypeMOs(), anIsAtStartUpOfOaM);
			} else if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(
								getClass(),
								20,
								methodSignature,
								"The update of all PiuType States i sNOT required due to anAdapted UP");
			}

		} catch (Throwable e) {
			// Every failure, including one already raised as HW_SensitiveAdapterException by the
			// helpers, is logged and wrapped again with this method's signature.
			Trace.error(getClass(), methodSignature, "Throwable caught.", //
					e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\t") //
					.append(methodSignature) //
					.append("\n\tThrowable caught.") //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}

	/**
	 * At start up of AoM, if the active UP is not HW Sensitive and all its
	 * LoadModules are installed, all PiuTypes are set to installed and no
	 * further update of the PiuType states is required. In all other cases
	 * the update is required.
	 * 
	 * @param aPiuTypeMO_HandlerInterface
	 * @param anIsStartupOfAoM_InProgress
	 * @return <b>TRUE</b> if PiuType states should be updated else
	 *         <b>FALSE</b>.
	 * @throws HW_SensitiveAdapterException
	 */
	private boolean isUpdateOfPiuTypeStatesRequired(
			PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface,
			boolean anIsStartupOfAoM_InProgress)
			throws HW_SensitiveAdapterException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"isUpdateOfPiuTypeStatesRequired(PiuTypeMO_HandlerInterface aPiuTypeMO_HandlerInterface, " //
							+ "boolean anIsStartupOfAoM_InProgress)", //
					new StringBuffer().append("aPiuTypeMO_HandlerInterface: ") //
							.append(aPiuTypeMO_HandlerInterface) //
							.append("\n\tanIsStartupOfAoM_InProgress: ") //
							.append(anIsStartupOfAoM_InProgress) //
							.toString());
		}
		// Declared outside the try so the catch block can reach a transaction opened further down;
		// it is still null when the failure happens before Transaction.create.
		Control theControl = null;
		try {
			// The answer defaults to true; only the start-up path with an active, non HW sensitive
			// UP whose LoadModules all pass the file state check turns it false.
			boolean theIsUpdateOfPiuTypeStatesRequired = true;
			if (anIsStartupOfAoM_InProgress) {
				// The active UP comes from the ConfigurationVersion handler; with no active UP the
				// answer stays true and nothing is written.
				UpgradePackageMoExtended theActiveUpgradePackageMO = ServiceFinder
						.getConfigurationVersionMO_HandlerInterface()
						.getCurrentUpgradePackage(null);
				theIsUpdateOfPiuTypeStatesRequired = true;
				if (theActiveUpgradePackageMO != null) {
					int theUpgradePackageType = theActiveUpgradePackageMO
							.getActualTypeOfUP(null);
					// The int type of the active UP is mapped to ActualTypeOfUP so isHW_Sensitive
					// can be asked; an HW sensitive active UP keeps the answer true.
					ActualTypeOfUP theActualTypeOfUP = ActualTypeOfUP
							.getInstance(theUpgradePackageType);
					if (!theActualTypeOfUP.isHW_Sensitive()) {
						// Set false provisionally; the loop below flips it back to true as soon as
						// one LoadModule of the active UP fails the file state check.
						theIsUpdateOfPiuTypeStatesRequired = false;

						// Each element of the active UP's LoadModule list is cast to
						// LoadModuleMoSU_Access; an element of another type would raise
						// ClassCastException and end in the wrapped exception below.
						ManagedObject[] theLoadModulesOfActivatedUP = theActiveUpgradePackageMO
								.getLoadModuleList(null);
						for (int i = 0; i < theLoadModulesOfActivatedUP.length; i++) {
							LoadModuleMoSU_Access theLM_Mo = (LoadModuleMoSU_Access) theLoadModulesOfActivatedUP[i];
							// File state 1 is INSTALLED
							if (theLM_Mo.getFileState(null) != 1) {
								// One LoadModule that is not in the expected file state is enough
								// to require the full per-PiuType update, so the loop stops at the
								// first one.
								theIsUpdateOfPiuTypeStatesRequired = true;
								if (Trace
										.valid(getClass(), 20)) {
									Trace
											.debug(
													getClass(),
													20,
													"isUpdateOfPiuTypeStatesRequired(boolean anIsStartupOfAoM_InProgress)",
													new StringBuffer()
															.append("theLM_Mo file state is not INSTALLED ") //
															.append(
																	theLoadModulesOfActivatedUP[i]) //
															.toString());
								}
								break;
							}
						}
						// All LoadModules of a non HW sensitive active UP are installed, so
						// instead of evaluating PiuTypes one by one, every PiuType MO gathered
						// from all repertoire MOs is marked Installed at once.
						if (!theIsUpdateOfPiuTypeStatesRequired) {

							RepertoireMO_HandlerInterface theRepertoireMO_HandlerInterface = ServiceFinder
									.getRepertoireMO_HandlerInterface();

				  			Collection /* RepertoireMoSU_Access */theRepertoireMos = theRepertoireMO_HandlerInterface
					                    .getRepertoireMOs();
					        Collection /* PiuTypeMoSU_Access */thePiuTypeMos = theRepertoireMO_HandlerInterface
					                    .getPiuTypeMos(theRepertoireMos);

							//
							// Set all PiuTypes to installed
							//
  					        theControl = Transaction.create();
  					        // One coordinator covers the whole PiuType collection, so the state
  					        // write for all of them is committed by the single Transaction.commit
  					        // that follows.
  					        Coordinator theCoordinator = Transaction.getCoordinator(theControl);
					        aPiuTypeMO_HandlerInterface.setLoadModuleInstalledState(thePiuTypeMos, //
																					LoadModuleInstalledState.Installed, //
																					theCoordinator);
							Transaction.commit(theControl);
						}
					}
				}
			} else {
				theIsUpdateOfPiuTypeStatesRequired = true;
			}
			// A false answer tells the caller that the states were just written here and the
			// per-PiuType update must not run.
			return theIsUpdateOfPiuTypeStatesRequired;
		} catch (Throwable e) {
			Trace.error(getClass(),
					"isUpdateOfPiuTypeStatesRequired(boolean anIsStartupOfAoM_InProgress)",
					new StringBuffer().append("anIsStartupOfAoM_InProgress: ") //
							.append(anIsStartupOfAoM_InProgress) //
							.append("\n\tThrowable caught.") //
							.toString(), //
					e);
			// Undoes the PiuType state write when the failure came after Transaction.create; for
			// earlier failures theControl is still null.
			Transaction.rollback(theControl);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\tisUpdateOfPiuTypeStatesRequired(boolean anIsStartupOfAoM_InProgress)") //
					.append("\n\tanIsStartupOfAoM_InProgress: ") //
					.append(anIsStartupOfAoM_InProgress) //
					.append("\n\tThrowable caught.") //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}

	/**
	 * Verify for a list of PiuTypes if all LMs for the piu type has been
	 * installed and update the LoadModule installed state of each PiuType
	 * accordingly.
	 * 
	 * @param aPiuTypeMos
	 * @param anIsRestartOfOaM_InProgress
	 *            when true no PiuType state notifications are fired
	 * @throws HW_SensitiveAdapterException
	 */
	public void updateStateInAllPiuTypes(Collection aPiuTypeMos,
			boolean anIsRestartOfOaM_InProgress)
			throws HW_SensitiveAdapterException {

		final String methodSignature = "updateStateInAllPiuTypes(Collection aPiuTypeMos, boolean anIsAtStartUpOfOaM)";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					methodSignature, new StringBuffer().append("aPiuTypeMos: ") //
							.append(aPiuTypeMos) //
							.append("\n\tanIsAtStartUpOfOaM: ") //
							.append(anIsRestartOfOaM_InProgress) //
							.toString());
		}
		try {
			// An empty collection does nothing, not even the repertoire lookup; a null collection
			// fails here and leaves as the wrapped exception.
			if (!aPiuTypeMos.isEmpty()) {

				// Repertoires are resolved once for the whole batch: the connected repertoires
				// when the executing or active UP is HW sensitive, otherwise every repertoire MO.
				Collection /* RepertoireMoSU_Access */theRepertoires = getRepertoireMos();

				LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder
						.getLoadModuleMO_HandlerInterface();
				// One LoadModulesStates object is fetched and passed to every PiuType, so the
				// per-PiuType code looks states up in it instead of asking each LoadModule MO.
				LoadModulesStates theLoadModulesStates = theLoadModuleMO_HandlerInterface
						.getLoadModulesStates();
				Iterator /* PiuTypeMoSU_Access */theIterator = aPiuTypeMos
						.iterator();
				PiuTypeMoSU_Access thePiuTypeMoSU_Access = null;
				while (theIterator.hasNext()) {

					thePiuTypeMoSU_Access = (PiuTypeMoSU_Access) theIterator
							.next();

					// Each PiuType gets its own transaction when its state changes, so a failure
					// on one PiuType stops the loop while earlier PiuTypes keep their committed
					// state; a PiuType that is not referenced is absorbed inside and the loop goes
					// on.
					updateStateInPiuType(theRepertoires, //
							thePiuTypeMoSU_Access, //
							theLoadModulesStates, //
							anIsRestartOfOaM_InProgress);
				}
			}
		} catch (Throwable e) {
			Trace.error(getClass(), methodSignature, new StringBuffer() //
					.append("aPiuTypeMos: ")//
					.append(aPiuTypeMos)//
					.append("\n\tThrowable caught.")//
					.toString(),//
					e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ")//
					.append(getClass().getName()) //
					.append("\n\t")//
					.append(methodSignature) //
					.append("\n\taPiuTypeMos: ")//
					.append(aPiuTypeMos) //
					.append("\n\tThrowable caught.")//
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}

	/**
	 * Verify for a specific PiuType if all LMs for the piu type has been
	 * installed and update the LoadModule installed state of the PiuType
	 * accordingly.
	 * 
	 * @param aPiuTypeMoSU_Access
	 * @throws HW_SensitiveAdapterException
	 */
	public void updateStateInPiuType(PiuTypeMoSU_Access aPiuTypeMoSU_Access)
			throws HW_SensitiveAdapterException {

		final String methodSignature = "updateStateInPiuType(PiuTypeMoSU_Access aPiuTypeMoSU_Access)";
		if (Trace.valid(getClass(), 23)) {
			Trace.debug(getClass(), 23,
					methodSignature, new StringBuffer().append(
							"aPiuTypeMoSU_Access: ") //
							.append(aPiuTypeMoSU_Access) //
							.toString());
		}
		try {

			// Repertoires are chosen by the type of the executing or active UP, exactly as in the
			// batch update.
			Collection /* RepertoireMoSU_Access */theRepertoires = getRepertoireMos();

			// A null LoadModulesStates makes the private method ask each LoadModule MO for its
			// state, and false lets a PiuType state notification fire.
			updateStateInPiuType(theRepertoires, aPiuTypeMoSU_Access, null,
					false);
		} catch (Throwable e) {
			Trace.error(getClass(), methodSignature, "Throwable caught.", e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\t") //
					.append(methodSignature) //
					.append("\n\tThrowable caught.") //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}

	/**
	 * Method verifies if all the LMs for a PiuType has been installed i.e.
	 * updates the LoadModule installed state in the PiuType MO.
	 * <p>
	 * 
	 * @param aRepertoires
	 * @param aPiuTypeMoSU_Access
	 * @param aLoadModulesStates
	 *            if null the LoadModule states are read from the LoadModule
	 *            MOs
	 * @param anIsRestartOfOaM_InProgress
	 *            when true no PiuType state notification is fired
	 * @throws HW_SensitiveAdapterException
	 */
	private void updateStateInPiuType(Collection /* RepertoireMoSU_Access */aRepertoires, //
			PiuTypeMoSU_Access aPiuTypeMoSU_Access, //
			LoadModulesStates aLoadModulesStates,
			boolean anIsRestartOfOaM_InProgress)
			throws HW_SensitiveAdapterException {

		final String methodSignature = "updateStateInPiuType(Collection aRepertoireMos, "
				+ "PiuTypeMoSU_Access aPiuTypeMoSU_Access, "
				+ "LoadModulesStates aLoadModulesStates, "
				+ "boolean anIsRestartOfOaM_InProgress)";
		if (Trace.valid(getClass(), 23)) {
			Trace
					.debug(
							getClass(),
							23,
							methodSignature,
							new StringBuffer()
									.append("aPiuTypeMoSU_Access: ") //
									.append(aPiuTypeMoSU_Access) //
									.append("\n\taLoadModulesStates: ") //
									.append(aLoadModulesStates) //
									.append("\n\tanIsRestartOfOaM_InProgress: ") //
									.append(anIsRestartOfOaM_InProgress) //
									.toString());
		}
		// Only set when the PiuType state actually changes; otherwise no transaction is opened and
		// the rollback in the catch block gets null.
		Control theControl = null;
		try {
			RepertoireMO_HandlerInterface theRepertoireMO_HandlerInterface = ServiceFinder
					.getRepertoireMO_HandlerInterface();

			// Returns the LoadModule MOs the PiuType references within the given repertoires and
			// whether the PiuType is referenced there at all; a PiuTypeNotReferencedException from
			// the try ends the method in the dedicated catch below.
			PiuTypeInformation thePiuTypeInformation = theRepertoireMO_HandlerInterface
					.getPiuTypeInformation(aRepertoires, //
							aPiuTypeMoSU_Access);
			// Nothing found in the given repertoires, so the remaining repertoires get a second
			// search. Example: connected {R1} out of all {R1, R2, R3} leads to a lookup in {R2,
			// R3}; when the given set is as large as all repertoires, no second search is made.
			if (thePiuTypeInformation.getReferencedLoadModuleMOs().isEmpty() // 
					&& !thePiuTypeInformation.getIsPiuTypeReferencedInRepertoire()) {

				Collection /*RepertoireMoSU_Access*/theAllRepertoires = theRepertoireMO_HandlerInterface
						.getRepertoireMOs();
				if (aRepertoires.size() != theAllRepertoires.size()) {

					// removeAll works on the collection returned by getRepertoireMOs, so
					// aRepertoires itself is left unchanged.
					theAllRepertoires.removeAll(aRepertoires);
					thePiuTypeInformation = theRepertoireMO_HandlerInterface
							.getPiuTypeInformation(theAllRepertoires, //
									aPiuTypeMoSU_Access);
				}
			}
			if (Trace.valid(getClass(), 23)) {
				Trace
						.debug(
								getClass(),
								23,
								methodSignature,
								new StringBuffer()
										.append("\n\ttheReferencedLoadModules: ") //
										.append(
												thePiuTypeInformation
														.getReferencedLoadModuleMOs()) //
										.toString());
			}
			Iterator theReferencedLoadModulesIterator = thePiuTypeInformation
					.getReferencedLoadModuleMOs().iterator();
			LoadModuleMoSU_Access theReferencedLoadModule = null;
			// These starting values count an empty reference list as all installed and none
			// installed; the state choice below treats that case separately, so the flags only
			// matter when at least one LoadModule is referenced.
			boolean theAllLoadModulesInstalled = true;
			boolean theSomeLoadModuleInstalled = false;
			// With a LoadModulesStates object the state is looked up by the LoadModule's local
			// distinguished name; without one, each LoadModule MO is asked through the LoadModule
			// handler. Both paths compare state values by getValue against
			// LoadModuleState.Installed.
			if (aLoadModulesStates != null) {
				while (theReferencedLoadModulesIterator.hasNext()) {
					theReferencedLoadModule = (LoadModuleMoSU_Access) theReferencedLoadModulesIterator
							.next();
					if (aLoadModulesStates.getLoadModuleFileState(
							theReferencedLoadModule
									.getLocalDistinguishedName()).getValue() == LoadModuleState.Installed //
							.getValue()) {

						theSomeLoadModuleInstalled = true;
					} else {
						theAllLoadModulesInstalled = false;
					}
				}
			} else {
				LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder
						.getLoadModuleMO_HandlerInterface();
				while (theReferencedLoadModulesIterator.hasNext()) {
					theReferencedLoadModule = (LoadModuleMoSU_Access) theReferencedLoadModulesIterator
							.next();
					if (theLoadModuleMO_HandlerInterface.getLoadModuleState(
							theReferencedLoadModule, null)
							.getValue() == LoadModuleState.Installed //
							.getValue()) {

						theSomeLoadModuleInstalled = true;
					} else {
						theAllLoadModulesInstalled = false;
					}
				}
			}

			PiuTypeMO_HandlerInterface thePiuTypeMO_HandlerInterface = ServiceFinder
					.getPiuTypeMO_HandlerInterface();
			// The current PiuType state is read first so the MO is only written, and a
			// notification only considered, when the new state differs from it.
			LoadModuleInstalledState theActualState = thePiuTypeMO_HandlerInterface
					.getLoadModuleInstalledState(aPiuTypeMoSU_Access,
							null);
			LoadModuleInstalledState theState = null;
			// Example: three referenced LoadModules with two installed give PartlyInstalled, all
			// three give Installed, none give NotInstalled. With no referenced LoadModules, a
			// PiuType still referenced in a repertoire counts as Installed, otherwise
			// NotInstalled.
			if (thePiuTypeInformation.getReferencedLoadModuleMOs().size() > 0) {
				if (theAllLoadModulesInstalled) {
					theState = LoadModuleInstalledState.Installed;
				} else if (theSomeLoadModuleInstalled) {
					theState = LoadModuleInstalledState.PartlyInstalled;
				} else {
					theState = LoadModuleInstalledState.NotInstalled;
				}
			} else if (thePiuTypeInformation.getIsPiuTypeReferencedInRepertoire()) {
				theState = LoadModuleInstalledState.Installed;
			} else {
				theState = LoadModuleInstalledState.NotInstalled;
			}

			// States are compared by value; when they match, no transaction is opened and the MO
			// is not touched.
			if (theActualState.getValue() != theState.getValue()) {
				theControl = Transaction.create();
				thePiuTypeMO_HandlerInterface.setLoadModuleInstalledState(aPiuTypeMoSU_Access, //
						theState, //
						Transaction.getCoordinator(theControl));
				Transaction.commit(theControl);
			}
			// The notification depends only on whether isInstalled changes between the old and new
			// state, so a change between two states with the same isInstalled answer writes the MO
			// but fires nothing; during an OaM restart nothing is fired even when it changes.
			if (!anIsRestartOfOaM_InProgress
					&& theActualState.isInstalled() != theState.isInstalled()) {
				// The event carries this adapter as source, the PiuType MO and the new isInstalled
				// flag.
				ProgressInformationHandler.instance().firePropertyChange(
						NotifyingSystemUpgradePropertyName.PiuTypeState,
						new PiuTypeStateInformationEvent(this,
								aPiuTypeMoSU_Access, theState.isInstalled()));
			}
		} catch (PiuTypeNotReferencedException e) {
			//
			// The PiuType is not referenced, nothing to update.
			//
			if (Trace.valid(getClass(), 22)) {
				// Caught ahead of the Throwable handler, so this case neither rolls back nor
				// reaches the caller; in the batch update the next PiuType is still processed.
				Trace.debug(getClass(), 22, methodSignature, //
						new StringBuffer() //
								.append("PiuTypeNotReferencedException: ")
								.append(e).toString());
			}
		} catch (Throwable e) {
			Trace.error(getClass(), methodSignature, "Throwable caught.", e);
			// Undoes the PiuType state write when the failure came after Transaction.create;
			// before that theControl is still null.
			Transaction.rollback(theControl);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\t") //
					.append(methodSignature) //
					.append("\n\tThrowable caught.") //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}

	/**
	 * Method isUP_OfTypeNSI ...
	 * 
	 * @param aDocumentObjectProxy
	 * @return true if the UCF has node type specific PiuType lists
	 */
	private boolean isUP_OfTypeNSI(DocumentObjectProxyInterface aDocumentObjectProxy) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"isUP_OfTypeNSI(DocumentObjectProxyInterface aDocumentObjectProxy)",
							new StringBuffer().append("aDocumentObjectProxy: ") //
									.append(aDocumentObjectProxy) //
									.toString());
		}
		// Any non-empty collection of node type specific PiuType lists marks the UCF as NSI; the
		// content of the lists is not inspected here.
		Collection theNodeTypeSpecificPiuTypeLists = aDocumentObjectProxy
				.getNodeTypeSpecificPiuTypeListsProxyInterface()
				.getNodeTypeSpecificPiuTypeLists();

		if (theNodeTypeSpecificPiuTypeLists.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Method getRequiredLoadModulesForNSI ...
	 * 
	 * @param aDocumentObjectProxy
	 * @return Collection
	 * @throws HW_SensitiveAdapterException
	 */
	private Collection /* ProductNumberAndRevision */getRequiredLoadModulesForNSI(
			DocumentObjectProxyInterface aDocumentObjectProxy)
			throws HW_SensitiveAdapterException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"getRequiredLoadModulesForNSI(DocumentObjectProxyInterface aDocumentObjectProxy)",
							new StringBuffer().append("aDocumentObjectProxy: ") //
									.append(aDocumentObjectProxy) //
									.toString());
		}
		// A new NSI_Adapter is made for each call and given the parsed proxy; its result is
		// returned as is, with no from-state or sequence filtering added here.
		NSI_Adapter theRequiredLoadModulesForNSI = new NSI_Adapter();

		Collection /* ProductNumberAndRevision */theRequiredLoadModules = theRequiredLoadModulesForNSI
				.getRequiredLoadModules(aDocumentObjectProxy);

		if (Trace.valid(getClass(), 22)) {
			Trace
					.debug(
							getClass(),
							22,
							"getRequiredLoadModulesForNSI(DocumentObjectProxyInterface aDocumentObjectProxy)",
							new StringBuffer() //
									.append("RETURNS - theRequiredLoadModules: ") //
									.append(theRequiredLoadModules) //
									.toString());
		}
		return theRequiredLoadModules;
	}

	/**
	 * Collects the from state (product data and UP compatibility index of the
	 * active UP, or of the UCF itself if no active UP exists) and the
	 * sequences of the UCF that are valid for that from state.
	 * 
	 * @param anIsDelta
	 *            if true the active UP itself is used as from state, otherwise
	 *            its base UP.
	 * @param aDocumentObjectProxy
	 * @return
	 * @throws HW_SensitiveAdapterException
	 */
	public FromStateSupportInformation getFromStateSupportInformation(
			boolean anIsDelta,
			DocumentObjectProxyInterface aDocumentObjectProxy)
			throws HW_SensitiveAdapterException {

		final String methodSignature = "getFromStateSupportInformation(boolean anIsDelta, DocumentObjectProxyInterface aDocumentObjectProxy)";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					methodSignature, new StringBuffer().append("anIsDelta: ") //
							.append(anIsDelta) //
							.append("\n\taDocumentObjectProxy: ") //
							.append(aDocumentObjectProxy) //
							.toString());
		}
		try {
			// All three stay null until set below; when the base UP can't be found, the null
			// compatibility index is passed on to every proxy query.
			String theUpgradePackageProductNumber = null;
			String theUpgradePackageProductRevision = null;
			String theUpgradePackageCompatibilityIndex = null;
			UpgradePackageMoExtended theUpgradePackageMO;
			// The active UP decides the from state; the UCF's own data is used only when no active
			// UP exists.
			theUpgradePackageMO = ServiceFinder
					.getConfigurationVersionMO_HandlerInterface()
					.getCurrentUpgradePackage(null);
			if (theUpgradePackageMO != null) {
				// A delta uses the active UP's own document number, document revision and
				// compatibility index as from state.
				if (anIsDelta) {
					//
					// The active UP is used as from state
					//
					theUpgradePackageProductNumber = theUpgradePackageMO
							.getDocumentNumber(null);
					theUpgradePackageProductRevision = theUpgradePackageMO
							.getDocumentRevision(null);
					theUpgradePackageCompatibilityIndex = theUpgradePackageMO
							.getUP_CompatibilityIndex(null);
				} else {
					// Otherwise the base UP's product number and revision are read from the active
					// UP, and the compatibility index has to come from the base UP's own MO.
					theUpgradePackageProductNumber = theUpgradePackageMO
							.getBaseUP_ProductNumber(null);
					theUpgradePackageProductRevision = theUpgradePackageMO
							.getBaseUP_ProductRevision(null);
					//
					// Lookup the base UP to get its compatibility index
					//
					UpgradePackageMoExtended theBaseUpgradePackageMO = ServiceFinder
							.getUpgradePackageMO_HandlerInterface()
							.getUpgradePackageMo(
									theUpgradePackageProductNumber,
									theUpgradePackageProductRevision);
					// With no MO for the base UP, the index stays null and only a warning is
					// logged; the method still goes on with number and revision alone.
					if (theBaseUpgradePackageMO != null) {
						theUpgradePackageCompatibilityIndex = theBaseUpgradePackageMO
								.getUP_CompatibilityIndex(null);
					} else {
						Trace
								.warning(
										getClass(),
										methodSignature,
										new StringBuffer()
												.append("Couldn't look up the master (root) UP for the current active delta UP i.e. no Up Compatbility index can be used.") //
												.append("\n\tanIsDelta: ") //
												.append(anIsDelta) //
												.append("\n\ttheUpgradePackageProductNumber: ") //
												.append(
														theUpgradePackageProductNumber) //
												.append(
														"\n\ttheUpgradePackageProductRevision: ") //
												.append(
														theUpgradePackageProductRevision) //
												.toString());
					}
				}
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, methodSignature,
							new StringBuffer()
									.append("Active UP exist on the node. From state information:") //
									.append(
											"\n\ttheUpgradePackageProductNumber: ") //
									.append(
											theUpgradePackageProductNumber) //
									.append(
											"\n\ttheUpgradePackageProductRevision: ") //
									.append(
											theUpgradePackageProductRevision) //
									.append(
											"\n\ttheUP_CompatibilityIndex: ") //
									.append(
											theUpgradePackageCompatibilityIndex)
									.toString());
				}
			} else {
				// No active UP: the raw product number, raw revision and compatibility index
				// declared in the UCF itself act as from state.
				theUpgradePackageProductNumber = aDocumentObjectProxy
						.getProductDataProxyInterface().getNumberRaw();
				theUpgradePackageProductRevision = aDocumentObjectProxy
						.getProductDataProxyInterface().getRevisionRaw();
				theUpgradePackageCompatibilityIndex = aDocumentObjectProxy
						.getUP_CompatibilityIndexProxyInterface().getIndex();
					Trace
							.log1(
									getClass(), //
									methodSignature,
									new StringBuffer()
											.append("Active UP does not exist on the node. Assuming that this installed UP will be used at upgrade.") //
											.append(
													" From state information:") //
											.append(
													"\n\ttheUpgradePackageProductNumber: ") //
											.append(
													theUpgradePackageProductNumber) //
											.append(
													"\n\ttheUpgradePackageProductRevision: ") //
											.append(
													theUpgradePackageProductRevision) //
											.append(
													"\n\ttheUP_CompatibilityIndex: ") //
											.append(
													theUpgradePackageCompatibilityIndex) //
											.toString());
			}
			// All six queries use the same number, revision and index, so the upgrade cases, valid
			// sequences and the install, verify, verify upgrade and verify update sequence proxies
			// all match one from state. Callers check the single proxies for null and the verify
			// upgrade collection for emptiness.
			ValidUpgradeCasesInformation theValidUpgradeCases = aDocumentObjectProxy
					.getValidUpgradeCases(theUpgradePackageProductNumber, //
							theUpgradePackageProductRevision, //
							theUpgradePackageCompatibilityIndex);
			ValidSequencesInformation theValidDocumentObjects = aDocumentObjectProxy
					.getValidSequences(theUpgradePackageProductNumber, //
							theUpgradePackageProductRevision, //
							theUpgradePackageCompatibilityIndex);
			InstallSequenceProxyInterface theInstallSequenceProxyInterface = //
			aDocumentObjectProxy.getInstallSequenceProxyInterface(theUpgradePackageProductNumber, //
					theUpgradePackageProductRevision, //
					theUpgradePackageCompatibilityIndex);
			VerifySequenceProxyInterface theVerifySequenceProxyInterface = //
			aDocumentObjectProxy.getVerifySequenceProxyInterface(theUpgradePackageProductNumber, //
					theUpgradePackageProductRevision, //
					theUpgradePackageCompatibilityIndex);
			Collection /*VerifyUpgradeSequenceProxyInterface*/theVerifyUpgradeSequenceProxyInterfaceList = //
			aDocumentObjectProxy.getVerifyUpgradeSequenceProxyInterface(theUpgradePackageProductNumber, //
					theUpgradePackageProductRevision, //
					theUpgradePackageCompatibilityIndex);
			VerifyUpdateSequenceProxyInterface theVerifyUpdateSequenceProxyInterface = //
			aDocumentObjectProxy.getVerifyUpdateSequenceProxyInterface(theUpgradePackageProductNumber, //
					theUpgradePackageProductRevision, //
					theUpgradePackageCompatibilityIndex);

			// The bundle keeps the six results together; the first valid upgrade case, the valid
			// upgrade sequences and the isFromStateSupported answer used by getRequiredLoadModules
			// are read from it.
			return new FromStateSupportInformation(theValidUpgradeCases, //
					theValidDocumentObjects, //
					theInstallSequenceProxyInterface, //
					theVerifySequenceProxyInterface, //
					theVerifyUpgradeSequenceProxyInterfaceList, //
					theVerifyUpdateSequenceProxyInterface);
		} catch (Throwable e) {
			// Every failure, including a null proxy, is logged with anIsDelta and the proxy and
			// wrapped in HW_SensitiveAdapterException.
			Trace.error(getClass(), methodSignature, new StringBuffer()
					.append("Throwable caught,") //
					.append("\n\tanIsDelta: ") //
					.append(anIsDelta) //
					.append("\n\taDocumentObjectProxy: ") //
					.append(aDocumentObjectProxy) //
					.toString(), //
					e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\t") //
					.append(methodSignature) //
					.append("\n\tThrowable caught,") //
					.append("\n\tanIsDelta: ") //
					.append(anIsDelta) //
					.append("\n\taDocumentObjectProxy: ") //
					.append(aDocumentObjectProxy) //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}

	/**
	 * Collects the loadModules required when the from state is supported by
	 * the UCF.
	 * 
	 * @param aDocumentObjectProxy
	 * @param aFirstValidUpgradeCase
	 * @param aValidUpgradeSequences
	 * @param anInstallSequenceProxyInterface
	 * @param anVerifySequenceProxyInterface
	 * @param anVerifyUpgradeSequenceProxyInterfaces
	 * @param anVerifyUpdateSequenceProxyInterface
	 * @return
	 * @throws HW_SensitiveAdapterException
	 */
	private Collection /*ProductNumberAndRevision*/getRequiredLoadModulesWhenFromStateIsSupported(
			DocumentObjectProxyInterface aDocumentObjectProxy, //
			String aFirstValidUpgradeCase, //
			Collection aValidUpgradeSequences, //
			InstallSequenceProxyInterface anInstallSequenceProxyInterface, //
			VerifySequenceProxyInterface anVerifySequenceProxyInterface, //
			Collection anVerifyUpgradeSequenceProxyInterfaces, //
			VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface)
			throws HW_SensitiveAdapterException {

		final String methodSignature = "getRequiredLoadModulesWhenFromStateIsSupported(DocumentObjectProxyInterface aDocumentObjectProxy, "
				+ "String aFirstValidUpgradeCase, "
				+ "Collection aValidUpgradeSequences, "
				+ "InstallSequenceProxyInterface anInstallSequenceProxyInterface, "
				+ "VerifySequenceProxyInterface anVerifySequenceProxyInterface, "
				+ "Collection anVerifyUpgradeSequenceProxyInterfaces, "
				+ "VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface)";
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							methodSignature,
							new StringBuffer()
									.append("aDocumentObjectProxy: ") //
									.append(aDocumentObjectProxy) //
									.append("\n\taFirstValidUpgradeCase: ") //
									.append(aFirstValidUpgradeCase) //
									.append("\n\taValidUpgradeSequences: ") //
									.append(aValidUpgradeSequences) //
									.append(
											"\n\tanInstallSequenceProxyInterface: ") //
									.append(
											anInstallSequenceProxyInterface) //
									.append(
											"\n\tanVerifySequenceProxyInterface: ") //
									.append(
											anVerifySequenceProxyInterface) //
									.append(
											"\n\tanVerifyUpgradeSequenceProxyInterfaces: ") //
									.append(
											anVerifyUpgradeSequenceProxyInterfaces) //
									.append(
											"\n\tanVerifyUpdateSequenceProxyInterface: ") //
									.append(
											anVerifyUpdateSequenceProxyInterface) //
									.toString());
		}
		try {
			// The same repertoires proxy serves the PIU, mandatory, common and run/remove program
			// lookups below.
			RepertoiresProxyInterface theRepertoirsProxyInterface = aDocumentObjectProxy
					.getRepertoiresProxyInterface();
			// Accumulator for every LoadModule; each source is copied into a Vector, wrapped in
			// ProductNumbersAndRevisions and appended with addElements in a fixed order: PIUs,
			// mandatory, common, JVM, Webserver, Other, run/remove programs, upgrade sequences,
			// install, verify, verify upgrade and verify update sequences.
			ProductNumbersAndRevisions theLoadModules = new ProductNumbersAndRevisions();
			Collection /*String*/theConnectedRepertoireNames;
			Collection theRequiredRepertoireNames;

			// Reads the repertoire names connected to an SwAllocation MO; one instance serves
			// every PIU in the loop.
			SwAllocationHelper theSwAllocationUserData = new SwAllocationHelper();
			//
			// Add loadModules connected to the upgradeable PiuTypes that will be
			// found on the node.
			//
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting loadModules used by upgradeable PIUs on node.");
			}

			UpgradeablePIU_HandlerInterface theUpgradeablePIU_HandlerInterface = ServiceFinder
					.getUpgradeablePIU_HandlerInterface();
			String theLDN_OfA_Piu;
			String theUpgradeablePiuTypeProductNumber;
			PiuTypeMoData aPiuTypeMoData;
			GenericUpgradeablePlugInUnit theUpgradeablePlugInUnit;
			boolean theIsAllRepertoiresToBeUsed;
			// Maps a repertoire name to the set of PIU LDNs already searched in it; shared across
			// all PIUs of this call so addPiuTypeAndRepertoiresToBeChecked can drop repeated
			// searches.
			HashMap /*<String,HashSet<String>*/theCheckedPiuTypesInRepertoires = new HashMap();
			// Reused across loop turns and only assigned for PIUs that can have several
			// SwAllocations.
			ManagedObject[] theUsedSwAllocations = null;
			for (Iterator iter = theUpgradeablePIU_HandlerInterface
					.getUpgradeablePlugInUnits().iterator(); iter.hasNext();) {

				// Each element of getUpgradeablePlugInUnits is cast to PiuTypeMoData; an entry
				// without a product number contributes nothing.
				aPiuTypeMoData = (PiuTypeMoData) iter.next();
				theLDN_OfA_Piu = aPiuTypeMoData.ldnValue;
				theUpgradeablePiuTypeProductNumber = aPiuTypeMoData.productNumber;
				if (theUpgradeablePiuTypeProductNumber != null) {
					theUpgradeablePlugInUnit = aPiuTypeMoData.plugInUnit;

					// Collect the connected repertoires of all SwAllocations
					// of the PIU
					Collection /* String */theConnectedReps = new LinkedList();
					// An UpgradeablePlugInUnit3 can have several SwAllocations, and the connected
					// repertoire names of all of them are joined in a LinkedList, duplicates kept;
					// any other PIU uses its single SwAllocation.
					if (doPiuSupportMultipleSwa(theUpgradeablePlugInUnit)) {
						theUsedSwAllocations = ((UpgradeablePlugInUnit3)theUpgradeablePlugInUnit).getSwAllocations(null);
						for (int i = 0; i < theUsedSwAllocations.length; i++) {
							theConnectedReps.addAll(theSwAllocationUserData.getConnectedRepertoirNames((SwAllocationMoSU_Access)theUsedSwAllocations[i]));
						}
						theConnectedRepertoireNames = theConnectedReps;
					}else{
					  	 theConnectedRepertoireNames =  theSwAllocationUserData
		                            .getConnectedRepertoirNames((SwAllocationMoSU_Access)//
		                            		theUpgradeablePlugInUnit.getSwAllocation(null));
					}
					if (Trace.valid(getClass(), 22)) {
						Trace
								.debug(
										getClass(),
										22,
										methodSignature,
										(new StringBuffer())
												.append(
														"Connected Repertoires: ")
												.append(
														theConnectedRepertoireNames)
												.toString());
					}

					// A PIU whose SwAllocations connect no repertoire contributes no LoadModules.
					if (!theConnectedRepertoireNames.isEmpty()) {

						// Narrows the connected repertoires to those the UCF uses for the first
						// valid upgrade case.
						theRequiredRepertoireNames = aDocumentObjectProxy
								.getRepertoireNamesToBeUsed(
										theConnectedRepertoireNames, //
										aFirstValidUpgradeCase);
						// Always false in this method, so each PIU lookup is limited to the named
						// repertoires instead of every repertoire in the UCF.
						theIsAllRepertoiresToBeUsed = false;

						// Keeps only the repertoires not yet searched for this PIU's LDN and
						// records them as searched in the shared map.
						theRequiredRepertoireNames = addPiuTypeAndRepertoiresToBeChecked(
								theLDN_OfA_Piu, //
								theRequiredRepertoireNames, //
								theCheckedPiuTypesInRepertoires);
						// Empty when every remaining repertoire was already searched for the same
						// LDN, so the identical lookup is not repeated.
						if (!theRequiredRepertoireNames.isEmpty()) {
							//
							// Don't search through all repertoires in UCF if
							// all has been checked before
							//
							Collection /*ProductNumberAndRevisionInterface*/theLoadModulesUsedByPiuType = //
							getLoadModulesConnectedToPiuTypeUsingAnyTypeOfRevision(theRepertoirsProxyInterface, //
									aPiuTypeMoData, //
									theIsAllRepertoiresToBeUsed, //
									theRequiredRepertoireNames);
							// The PIU's LoadModules, found with the configured revision or a
							// fallback revision form, are appended to the accumulator.
							theLoadModules
									.addElements(new ProductNumbersAndRevisions(
											new Vector(
													theLoadModulesUsedByPiuType)));
						}
					}
				}
			}
			//
			// Add loadModules connected to all the mandatoryPiuTypes, even if
			// the PiuTypes are not found on the node
			//
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting loadModules for PiuType's that is tagged as mandatory in the UCF.");
			}

			// Mandatory PiuTypes add their LoadModules whether or not a matching PIU is on the
			// node; no repertoire names are passed to this lookup.
			Collection theMandatoryPiuTypes = theRepertoirsProxyInterface
					.getLoadModulesConnectedToPiuTypes(aDocumentObjectProxy
							.getMandatoryPiuTypeListProxyInterface()
							.getProductNumberAndRevisionsForPiuTypes());

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						new StringBuffer()
								.append(
										"LoadModules connected to mandatory PiuTypes: ") //
								.append(theMandatoryPiuTypes) //
								.toString());
			}
			theLoadModules.addElements(new ProductNumbersAndRevisions(
					new Vector(theMandatoryPiuTypes)));
			//
			// Add loadModules connected to all the commonPiuTypes, even if the
			// PiuTypes are not found on the node
			//
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting loadModules for PiuType's that is tagged as common in the UCF.");
			}

			CommonPiuTypeListInterface theCommonPiuTypeListInterface = aDocumentObjectProxy
					.getCommonPiuTypeListProxyInterface()
					.getCommonPiuTypeList();

			// Starts as an empty set so a UCF without a common PiuType list adds nothing instead
			// of failing on null.
			Collection /*ProductNumberAndRevisionInterface*/theCommonPiuTypes = new HashSet();
			if (theCommonPiuTypeListInterface != null) {
				theCommonPiuTypes = theRepertoirsProxyInterface
						.getLoadModulesConnectedToPiuTypes(theCommonPiuTypeListInterface
								.getProductNumberAndRevisionInterfacesForPiuTypes());
			}

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						new StringBuffer()
								.append("LoadModules connected to common PiuTypes: ") //
								.append(theCommonPiuTypes) //
								.toString());
			}
			theLoadModules.addElements(new ProductNumbersAndRevisions(
					new Vector(theCommonPiuTypes)));
			//
			// Add JVM, Webserver and Other loadModules
			//
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting JVM loadModules.");
			}

  			// The reserved SwAllocation of the JVM MO decides which repertoires count as connected
  			// for the JVM loader; Webserver and Other follow the same pattern with their own MOs.
  			SwAllocationMoSU_Access theJvmMoSwAllocation = //
                (SwAllocationMoSU_Access) ServiceFinder.getJvmMO_HandlerInterface().getJvmMO().getReservedSwAllocationMo(null);
  			
			// Either the LoadModules of the repertoires used for the upgrade case or, when the JVM
			// will not be connected in the to state, every JVM LoadModule in the UCF.
			Collection theJvmLms = selectLoadModulesToBeInstalled(
					aDocumentObjectProxy, //
					LoaderName.JVM, //
					theJvmMoSwAllocation, //
					aFirstValidUpgradeCase);
			theLoadModules.addElements(new ProductNumbersAndRevisions(
					new Vector(theJvmLms)));

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						"Collecting WebServer loadModules.");
			}			
			SwAllocationMoSU_Access theWebserverSwAllocation = //
				(SwAllocationMoSU_Access)ServiceFinder.getWebServerMO_HandlerInterface().getWebserverMO().getReservedSwAllocationMo(null);	
			Collection theWebserverLms = selectLoadModulesToBeInstalled(
					aDocumentObjectProxy, //
					LoaderName.Webserver,
					theWebserverSwAllocation, //
					aFirstValidUpgradeCase);
			theLoadModules
					.addElements(new ProductNumbersAndRevisions(new Vector(
							theWebserverLms)));
			
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						"Collecting Other loadModules.");
			}								
			SwAllocationMoSU_Access theOtherLmsSwAllocation = //
					(SwAllocationMoSU_Access)ServiceFinder.getActiveOtherLMsMO_HandlerInterface().getActiveOtherLMsMO().getReservedSwAllocationMo(null);	
			Collection theOtherLms = selectLoadModulesToBeInstalled(
							aDocumentObjectProxy, //
							LoaderName.Other,
							theOtherLmsSwAllocation, //
							aFirstValidUpgradeCase);
			theLoadModules.addElements(new ProductNumbersAndRevisions(new Vector(theOtherLms)));
			
			//
			// Add loadModules for run- and remove- programs loadModules
			//
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting loadModules for run- and remove- programs loadModules.");
			}
			// Run and remove program repertoires are taken only from the valid upgrade sequences,
			// and every LoadModule connected to those repertoires is added.
			Collection theRunRemoveProgramsRepertoires = //
			aDocumentObjectProxy
					.getRunRemoveProgramRepertoirNames(aValidUpgradeSequences);

			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								new StringBuffer()
										.append("theRunRemoveProgramsRepertoires: ") //
										.append(
												theRunRemoveProgramsRepertoires) //
										.toString());
			}
			Collection /*ProductNumberAndRevisionInterface*/theRunRemoveProgramLoadModules = //
			theRepertoirsProxyInterface
					.getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(theRunRemoveProgramsRepertoires);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						new StringBuffer()
								.append("LoadModules for run remove programs: ") //
								.append(theRunRemoveProgramLoadModules) //
								.toString());
			}
			theLoadModules.addElements(new ProductNumbersAndRevisions(
					new Vector(theRunRemoveProgramLoadModules)));
			//
			// Add Java LMs defined in the valid upgrade sequences
			//
			UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface = //
			aDocumentObjectProxy.getUpgradeSequencesProxyInterface();

			// AddJavaLM and LoadJavaLM entries of the valid upgrade sequences are read and
			// appended as two separate sets.
			Vector theUpgradeSequenceAddJavaLMs = theUpgradeSequencesProxyInterface
					.getAddJavaLMsProductNumberAndRevision(aValidUpgradeSequences)
					.getElements();
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								new StringBuffer()
										.append("LoadModules for AddJavaLM (in UpgradeSequence): ") //
										.append(theUpgradeSequenceAddJavaLMs) //
										.toString());
			}
			theLoadModules.addElements(new ProductNumbersAndRevisions(
					new Vector(theUpgradeSequenceAddJavaLMs)));

			Vector theUpgradeSequenceLoadJavaLMs = theUpgradeSequencesProxyInterface
					.getLoadJavaLMsProductNumberAndRevision(aValidUpgradeSequences)
					.getElements();
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								new StringBuffer()
										.append("LoadModules for LoadJavaLM (in UpgradeSequence): ") //
										.append(theUpgradeSequenceLoadJavaLMs) //
										.toString());
			}
			theLoadModules.addElements(new ProductNumbersAndRevisions(
					new Vector(theUpgradeSequenceLoadJavaLMs)));

			// The install and verify sequence proxies are optional here; when one is null it adds
			// nothing, whereas the default collection falls back to UCF-wide sequence data in that
			// case.
			if (anInstallSequenceProxyInterface != null) {
				Vector theAddJavaLMsProductNumbersAndRevisions = anInstallSequenceProxyInterface
						.getAddJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for AddJavaLM (in InstallSequence): ") //
											.append(
													theAddJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theLoadModules
						.addElements(new ProductNumbersAndRevisions(
								new Vector(theAddJavaLMsProductNumbersAndRevisions)));

				Vector theLoadJavaLMsProductNumbersAndRevisions = anInstallSequenceProxyInterface
						.getLoadJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for LoadJavaLM (in InstallSequence): ") //
											.append(
													theLoadJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theLoadModules
						.addElements(new ProductNumbersAndRevisions(
								new Vector(theLoadJavaLMsProductNumbersAndRevisions)));
			}
			//
			// Add DocumentObjects to be installed that might be used in verify
			// sequence
			//
			if (anVerifySequenceProxyInterface != null) {

				// For the chosen verify sequence, AddJavaLM entries are appended first, then
				// LoadJavaLM entries.
				Vector theAddJavaLMsProductNumbersAndRevisions = anVerifySequenceProxyInterface
						.getAddJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for AddJavaLM (in VerifySequence): ") //
											.append(
													theAddJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theLoadModules
						.addElements(new ProductNumbersAndRevisions(
								new Vector(theAddJavaLMsProductNumbersAndRevisions)));

				Vector theLoadJavaLMsProductNumbersAndRevisions = anVerifySequenceProxyInterface
						.getLoadJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for LoadJavaLM (in VerifySequence): ") //
											.append(
													theLoadJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theLoadModules
						.addElements(new ProductNumbersAndRevisions(
								new Vector(theLoadJavaLMsProductNumbersAndRevisions)));
			}
			//
			// Add DocumentObjects to be installed that might be used in verify
			// upgrade sequence
			//
			for (Iterator iter = anVerifyUpgradeSequenceProxyInterfaces
					.iterator(); iter.hasNext();) {
				// The verify upgrade sequences are walked twice, first for AddJavaLM and then for
				// LoadJavaLM entries; an empty collection adds nothing and a null one fails into
				// the wrapped exception.
				Vector theAddJavaLMsProductNumbersAndRevisions = ((VerifyUpgradeSequenceProxyInterface) iter.next()).getAddJavaLMsProductNumbersAndRevisions().getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, methodSignature,
									new StringBuffer() //
													.append("LoadModules for AddJavaLM (in VerifyUpgradeSequence): ") //
													.append(theAddJavaLMsProductNumbersAndRevisions) //
													.toString());
				}
				theLoadModules.addElements(new ProductNumbersAndRevisions(
									new Vector(theAddJavaLMsProductNumbersAndRevisions)));
			}				
			for (Iterator iter = anVerifyUpgradeSequenceProxyInterfaces
					.iterator(); iter.hasNext();) {					
				Vector theLoadJavaLMsProductNumbersAndRevisions = ((VerifyUpgradeSequenceProxyInterface) iter.next()).getLoadJavaLMsProductNumbersAndRevisions().getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, methodSignature,
									new StringBuffer() //
													.append("LoadModules for LoadJavaLM (in VerifyUpgradeSequence): ") //
													.append(theLoadJavaLMsProductNumbersAndRevisions) //
													.toString());
				}
				theLoadModules.addElements(new ProductNumbersAndRevisions(
									new Vector(theLoadJavaLMsProductNumbersAndRevisions)));
			}
			//
			// Add DocumentObjects to be installed that might be used in verify
			// update sequence
			//
			if (anVerifyUpdateSequenceProxyInterface != null) {
				// Verify update sequences contribute only LoadJavaLM entries.
				Vector theLoadJavaLMsProductNumbersAndRevisions = anVerifyUpdateSequenceProxyInterface
						.getLoadJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for LoadJavaLM (in VerifyUpdateSequence): ") //
											.append(
													theLoadJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theLoadModules
						.addElements(new ProductNumbersAndRevisions(
								new Vector(theLoadJavaLMsProductNumbersAndRevisions)));
			}

			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								new StringBuffer() //
										.append(
												"RETURNS - theRequiredLoadModules: ") //
										.append(theLoadModules.getElements()) //
										.toString());
			}
			// The collected elements of the accumulator are returned as the result.
			return theLoadModules.getElements();
		} catch (HW_SensitiveAdapterException e) {
			// Raised with context by a lower step, so it is passed on unchanged.
			throw e;
		} catch (Throwable e) {
			// Any other Throwable is logged with the proxy, the upgrade case and the valid
			// sequences, then wrapped with its text.
			Trace.error(getClass(), methodSignature, new StringBuffer() //
					.append("Throwable caught.") //
					.append("\n\taDocumentObjectProxy: ") //
					.append(aDocumentObjectProxy) //
					.append("\n\taFirstValidUpgradeCase: ") //
					.append(aFirstValidUpgradeCase)//
					.append("\n\taValidUpgradeSequences: ") //
					.append(aValidUpgradeSequences) //
					.toString(),//
					e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\t") //
					.append(methodSignature) //
					.append("\n\tThrowable caught.") //
					.append("\n\taDocumentObjectProxy: ") //
					.append(aDocumentObjectProxy) //
					.append("\n\taFirstValidUpgradeCase: ") //
					.append(aFirstValidUpgradeCase) //
					.append("\n\taValidUpgradeSequences: ") //
					.append(aValidUpgradeSequences) //
					.append("\n\tOriginal Throwable: ") // 
					.append(e) //
					.toString());
		}
	}

	/**
	 * The same piutype mos might be referenced by repertoires that are not used
	 * for execution after selecting proper revision. To avoid searching the
	 * same repertoire twice for a piu type, only the repertoires in which the
	 * piu type has not been checked before are returned. If all of them have
	 * already been checked, an empty collection is returned.
	 * 
	 * @param anLDN_OfA_PiuTypeMO
	 * @param aRepertoireNames
	 * @param aCheckedPiuTypesInRepertoires
	 * @return
	 */
	private Collection addPiuTypeAndRepertoiresToBeChecked(
			String anLDN_OfA_PiuTypeMO, //
			Collection aRepertoireNames, //
			HashMap aCheckedPiuTypesInRepertoires) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"addPiuTypeAndRepertoiresToBeChecked(String anLDN_OfA_PiuTypeMO, Collection aRepertoireNames, HashMap aCheckedPiuTypesInRepertoires)",
							new StringBuffer()
									.append("anLDN_OfA_PiuTypeMO: ") //
									.append(anLDN_OfA_PiuTypeMO) //
									.append("\n\taRepertoireNames: ") //
									.append(aRepertoireNames) //
									.append(
											"\n\taCheckedPiuTypesInRepertoires: ") //
									.append(aCheckedPiuTypesInRepertoires) //
									.toString());
		}
		// Example: LDN A with {R1, R2} returns {R1, R2} and records A in both; a later PIU with
		// the same LDN A and {R2, R3} returns only {R3}, and a third with {R1, R3} returns an
		// empty set.
		Iterator theReps = aRepertoireNames.iterator();
		HashSet /* piuType names */theCheckedPiutypesInRepertoire = null;
		String theRun = null;

		// Returned as a HashSet, so a repertoire name given twice appears once and the input order
		// is not kept.
		HashSet theFinalReps = new HashSet();
		while (theReps.hasNext()) {
			theRun = (String) theReps.next();

			// A repertoire with no entry yet gets a new set, which only goes into the map when the
			// LDN is added to it.
			theCheckedPiutypesInRepertoire = (HashSet) aCheckedPiuTypesInRepertoires
					.get(theRun);

			if (theCheckedPiutypesInRepertoire == null) {
				theCheckedPiutypesInRepertoire = new HashSet();
			}
			// HashSet.add answers false when the LDN is already recorded for this repertoire, and
			// only then is the repertoire left out.
			if (theCheckedPiutypesInRepertoire.add(anLDN_OfA_PiuTypeMO)) {
				// Needed for a newly created set; for a set already in the map this stores the
				// same object again.
				aCheckedPiuTypesInRepertoires.put(theRun,
						theCheckedPiutypesInRepertoire);
				theFinalReps.add(theRun);
			}
		}
		return theFinalReps;
	}

	/**
	 * Collects the loadModules required when the from state is not supported
	 * by the UCF.
	 * 
	 * @param aDocumentObjectProxy
	 * @param anInstallSequenceProxyInterface
	 * @param anVerifySequenceProxyInterface
	 * @param anVerifyUpgradeSequenceProxyInterfaces
	 * @param anVerifyUpdateSequenceProxyInterface
	 * @return
	 * @throws HW_SensitiveAdapterException
	 */
	private Collection /*ProductNumberAndRevision*/getRequiredLoadModulesWhenFromStateNotIsSupported(
			DocumentObjectProxyInterface aDocumentObjectProxy, //
			InstallSequenceProxyInterface anInstallSequenceProxyInterface, //
			VerifySequenceProxyInterface anVerifySequenceProxyInterface, //
			Collection anVerifyUpgradeSequenceProxyInterfaces, //
			VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface)
			throws HW_SensitiveAdapterException {

		final String methodSignature = "getRequiredLoadModulesWhenFromStateNotIsSupported(DocumentObjectProxyInterface aDocumentObjectProxy, "
				+ "InstallSequenceProxyInterface anInstallSequenceProxyInterface, "
				+ "VerifySequenceProxyInterface anVerifySequenceProxyInterface, "
				+ "Collection anVerifyUpgradeSequenceProxyInterfaces, "
				+ "VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface)";
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							methodSignature,
							new StringBuffer()
									.append("aDocumentObjectProxy: ") //
									.append(aDocumentObjectProxy) //
									.append(
											"\n\tanInstallSequenceProxyInterface: ") //
									.append(
											anInstallSequenceProxyInterface) //
									.append(
											"\n\tanVerifySequenceProxyInterface: ") //
									.append(
											anVerifySequenceProxyInterface) //
									.append(
											"\n\tanVerifyUpgradeSequenceProxyInterfaces: ") //
									.append(
											anVerifyUpgradeSequenceProxyInterfaces) //
									.append(
											"\n\tanVerifyUpdateSequenceProxyInterface: ") //
									.append(
											anVerifyUpdateSequenceProxyInterface) //
									.toString());
		}
		try {
			//
			// Add loadmodules connected to PlugInUnits that might be used at
			// upgrade.
			//
			String theLDN_OfA_PiuTypeMO;
			String theProductNumber;

			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting LoadModules that might be used by upgradeable PIUs on node.");
			}

			UpgradeablePIU_HandlerInterface theUpgradeablePIU_HandlerInterface = ServiceFinder
					.getUpgradeablePIU_HandlerInterface();

			PiuTypeMoData aPiuTypeMoData;
			// Tracks PIU LDNs already handled, so several PIUs sharing one LDN lead to one lookup.
			HashSet theAlreadyProcessedPiuTypeLdns = new HashSet();
			RepertoiresProxyInterface theRepertoiresProxyInterface = aDocumentObjectProxy
					.getRepertoiresProxyInterface();
			ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
			for (Iterator iter = theUpgradeablePIU_HandlerInterface
					.getUpgradeablePlugInUnits().iterator(); iter.hasNext();) {

				aPiuTypeMoData = (PiuTypeMoData) iter.next();
				theProductNumber = aPiuTypeMoData.productNumber;
				if (theProductNumber != null) {

					theLDN_OfA_PiuTypeMO = aPiuTypeMoData.ldnValue;
					// The first PIU with a given LDN triggers the lookup across every repertoire
					// in the UCF, so no repertoire names are needed; later PIUs with that LDN are
					// skipped.
					if (theAlreadyProcessedPiuTypeLdns.add(theLDN_OfA_PiuTypeMO)) {
						//
						// Add all the loadModules connected to this upgradeable
						// piuType
						//
						Collection /*ProductNumberAndRevisionInterface*/theLoadModules = getLoadModulesConnectedToPiuTypeUsingAnyTypeOfRevision(theRepertoiresProxyInterface, //
								aPiuTypeMoData, //
								true, // Use all Repertoires when looking for connected lms 
								null);
						theProductNumbersAndRevisions
								.addElements(new ProductNumbersAndRevisions(new Vector(theLoadModules)));
					}
				}
			}

			//
			// Add loadModules connected to all the mandatoryPiuTypes, even if
			// the PiuTypes are not found on the node
			//

			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting LoadModules for PiuType's that are specified as mandatory in the UCF.");
			}

			// Mandatory PiuTypes add their LoadModules even when no matching PIU is on the node.
			Collection theMandatoryPiuTypes = theRepertoiresProxyInterface
					.getLoadModulesConnectedToPiuTypes(aDocumentObjectProxy
							.getMandatoryPiuTypeListProxyInterface()
							.getProductNumberAndRevisionsForPiuTypes());
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						new StringBuffer()
								.append("LoadModules referenced by mandatory PiuTypes: ") //
								.append(theMandatoryPiuTypes) //
								.toString());
			}
			theProductNumbersAndRevisions
					.addElements(new ProductNumbersAndRevisions(new Vector(
							theMandatoryPiuTypes)));
			//
			// Add loadModules connected to all the commonPiuTypes, even if the
			// PiuTypes are not found on the node
			//

			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting loadModules for PiuType's that are specified as common in the UCF.");
			}

			CommonPiuTypeListInterface theCommonPiuTypeListInterface = aDocumentObjectProxy
					.getCommonPiuTypeListProxyInterface()
					.getCommonPiuTypeList();

			// Starts as an empty set so a UCF without a common PiuType list adds nothing instead
			// of failing on null.
			Collection /*ProductNumberAndRevisionInterface*/theCommonPiuTypes = new HashSet();
			if (theCommonPiuTypeListInterface != null) {
				theCommonPiuTypes = theRepertoiresProxyInterface
						.getLoadModulesConnectedToPiuTypes(theCommonPiuTypeListInterface
								.getProductNumberAndRevisionInterfacesForPiuTypes());
			}

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						new StringBuffer()
								.append("LoadModules referenced by common PiuTypes: ") //
								.append(theCommonPiuTypes) //
								.toString());
			}
			theProductNumbersAndRevisions
					.addElements(new ProductNumbersAndRevisions(new Vector(
							theCommonPiuTypes)));
			//
			// Add JVM, Webserver and Other loadModules
			//
  			if (Trace.valid(getClass(), 22)) {
	            Trace.debug(getClass(), 22, methodSignature, "Collecting JVM, Webserver and Other LoadModules.");
  			}
			LoadModulesProxyInterface theLoadModulesProxyInterface = aDocumentObjectProxy
					.getLoadModulesProxyInterface();

			// All three loader names go into one query, so every LoadModule with a JVM, Webserver
			// or Other loader is added no matter which repertoires those MOs are connected to.
			Collection theLoaderNames = new LinkedList();
			theLoaderNames.add(LoaderName.JVM);
			theLoaderNames.add(LoaderName.Webserver);
			theLoaderNames.add(LoaderName.Other);

			Collection /*ProductNumberAndRevisionInterface*/theJvmLoadModules = theLoadModulesProxyInterface
					.getLoadModulesWithLoaderNames(theLoaderNames);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						new StringBuffer()
								.append("JVM, Webserver and Other LoadModules: ") //
								.append(theJvmLoadModules) //
								.toString());
			}
			theProductNumbersAndRevisions
					.addElements(new ProductNumbersAndRevisions(new Vector(
							theJvmLoadModules)));
			//
			// Add loadModules for run- and remove- programs
			//

			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								"Collecting LoadModules for run- and remove- programs.");
			}
			// With no valid upgrade sequences to filter by, the no-argument call takes run and
			// remove program repertoires from the whole UCF.
			Collection theRunRemoveProgramsRepertoires = aDocumentObjectProxy
					.getRunRemoveProgramRepertoirNames();

			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								new StringBuffer()
										.append("theRunRemoveProgramsRepertoires: ") //
										.append(
												theRunRemoveProgramsRepertoires) //
										.toString());
			}
			Collection /*ProductNumberAndRevisionInterface*/theRunRemoveProgramLoadModules = theRepertoiresProxyInterface
					.getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(theRunRemoveProgramsRepertoires);

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						new StringBuffer()
								.append("LoadModules for run remove programs: ") //
								.append(theRunRemoveProgramLoadModules) //
								.toString());
			}
			// From here on theProductNumbersAndRevisions is no longer read; the result is whatever
			// the chain of getNotIncludedElements and addElements calls builds, starting with the
			// run/remove program LoadModules compared against everything gathered so far.
			ProductNumbersAndRevisions theRequiredLoadModules = new ProductNumbersAndRevisions(
					new Vector(theRunRemoveProgramLoadModules))
					.getNotIncludedElements(theProductNumbersAndRevisions);
			//
			// Add Java LMs defined in the upgrade sequences
			//
			UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface = //
			aDocumentObjectProxy.getUpgradeSequencesProxyInterface();
			// UCF-wide upgrade sequence data is used, as no valid upgrade sequences exist for this
			// path.
			ProductNumbersAndRevisions theAddJavaLMProductNumbersAndRevisions = //
			theUpgradeSequencesProxyInterface.getAddJavaLMsProductNumbersAndRevisions();

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
						new StringBuffer()
								.append("LoadModules for run AddJavaLM: ") //
								.append(
										theAddJavaLMProductNumbersAndRevisions
												.getElements()) //
								.toString());
			}
			// Each getNotIncludedElements call is made on the new set with the accumulator as
			// argument, and its result replaces the accumulator.
			theRequiredLoadModules = theAddJavaLMProductNumbersAndRevisions //
					.getNotIncludedElements(theRequiredLoadModules);
			ProductNumbersAndRevisions theLoadJavaLMProductNumbersAndRevisions = //
			theUpgradeSequencesProxyInterface.getLoadJavaLMsProductNumbersAndRevisions();
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								new StringBuffer()
										.append("LoadModules for run LoadJavaLM: ") //
										.append(
												theLoadJavaLMProductNumbersAndRevisions
														.getElements()) //
										.toString());
			}
			theRequiredLoadModules = theLoadJavaLMProductNumbersAndRevisions //
					.getNotIncludedElements(theRequiredLoadModules);
			// Without an install sequence for the from state, the UCF-wide install sequences are
			// used and only their AddJavaLM entries are taken; with one, both its AddJavaLM and
			// LoadJavaLM entries are appended with addElements.
			if (anInstallSequenceProxyInterface == null) {
				theAddJavaLMProductNumbersAndRevisions = //
				aDocumentObjectProxy.getInstallSequencesProxyInterface()
						.getAddJavaLMsProductNumbersAndRevisions();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for AddJavaLM (in InstallSequence): ") //
											.append(
													theAddJavaLMProductNumbersAndRevisions
															.getElements()) //
											.toString());
				}
				theRequiredLoadModules = theAddJavaLMProductNumbersAndRevisions //
						.getNotIncludedElements(theRequiredLoadModules);
			} else {

				Vector theAddJavaLMsProductNumbersAndRevisions = anInstallSequenceProxyInterface
						.getAddJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for AddJavaLM (in InstallSequence): ") //
											.append(
													theAddJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theRequiredLoadModules.addElements(new ProductNumbersAndRevisions(
						new Vector(theAddJavaLMsProductNumbersAndRevisions)));

				Vector theLoadJavaLMsProductNumbersAndRevisions = anInstallSequenceProxyInterface
						.getLoadJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for LoadJavaLM (in InstallSequence): ") //
											.append(
													theLoadJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theRequiredLoadModules.addElements(new ProductNumbersAndRevisions(
						new Vector(theLoadJavaLMsProductNumbersAndRevisions)));
			}
			//
			// Add DocumentObjects to be installed that might be used in verify
			// sequence
			//
			if (anVerifySequenceProxyInterface == null) {
				// Same pattern for the verify sequence: UCF-wide AddJavaLM entries when none was
				// chosen, otherwise both entry kinds of the chosen sequence.
				theAddJavaLMProductNumbersAndRevisions = //
				aDocumentObjectProxy.getVerifySequencesProxyInterface()
						.getAddJavaLMsProductNumbersAndRevisions();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for AddJavaLM (in VerifySequence): ") //
											.append(
													theAddJavaLMProductNumbersAndRevisions
															.getElements()) //
											.toString());
				}
				theRequiredLoadModules = theAddJavaLMProductNumbersAndRevisions //
						.getNotIncludedElements(theRequiredLoadModules);

			} else {

				Vector theAddJavaLMsProductNumbersAndRevisions = anVerifySequenceProxyInterface
						.getAddJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for AddJavaLM (in VerifySequence): ") //
											.append(
													theAddJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theRequiredLoadModules.addElements(new ProductNumbersAndRevisions(
						new Vector(theAddJavaLMsProductNumbersAndRevisions)));

				Vector theLoadJavaLMsProductNumbersAndRevisions = anVerifySequenceProxyInterface
						.getLoadJavaLMsProductNumbersAndRevisions()
						.getElements();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for LoadJavaLM (in VerifySequence): ") //
											.append(
													theLoadJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theRequiredLoadModules.addElements(new ProductNumbersAndRevisions(
						new Vector(theLoadJavaLMsProductNumbersAndRevisions)));
			}
			//
			// Add DocumentObjects to be installed that might be used in verify
			// upgrade sequence
			//
			if (anVerifyUpgradeSequenceProxyInterfaces.isEmpty()) {
				// An empty collection of verify upgrade sequences switches to the UCF-wide
				// AddJavaLM entries; otherwise each chosen sequence appends both AddJavaLM and
				// LoadJavaLM entries.
				theAddJavaLMProductNumbersAndRevisions = //
				aDocumentObjectProxy.getVerifyUpgradeSequencesProxyInterface()
						.getAddJavaLMsProductNumbersAndRevisions();
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for AddJavaLM (in VerifyUpgradeSequence): ") //
											.append(
													theAddJavaLMProductNumbersAndRevisions
															.getElements()) //
											.toString());
				}
				theRequiredLoadModules = theAddJavaLMProductNumbersAndRevisions //
						.getNotIncludedElements(theRequiredLoadModules);
			} else {
				for (Iterator iter = anVerifyUpgradeSequenceProxyInterfaces
						.iterator(); iter.hasNext();) {
					VerifyUpgradeSequenceProxyInterface theVerifyUpgradeSequence = (VerifyUpgradeSequenceProxyInterface) iter.next();
					theRequiredLoadModules.addElements(new ProductNumbersAndRevisions(
							new Vector(theVerifyUpgradeSequence.getAddJavaLMsProductNumbersAndRevisions().getElements())));
					theRequiredLoadModules.addElements(new ProductNumbersAndRevisions(
							new Vector(theVerifyUpgradeSequence.getLoadJavaLMsProductNumbersAndRevisions().getElements())));
				}
			}
			//
			// Add DocumentObjects to be installed that might be used in verify
			// update sequence
			//

			if (anVerifyUpdateSequenceProxyInterface == null) {

				// Without a chosen verify update sequence, the LoadJavaLM entries of all UCF
				// verify update sequences are used.
				theLoadJavaLMProductNumbersAndRevisions = //
				aDocumentObjectProxy.getVerifyUpdateSequencesProxyInterface()
						.getLoadJavaLMsProductNumbersAndRevisions();

				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(getClass(), 22,
									methodSignature,
									new StringBuffer()
											.append("LoadModules for LoadJavaLM (in all VerifyUpdateSequence): ") //
											.append(
													theLoadJavaLMProductNumbersAndRevisions
															.getElements()) //
											.toString());
				}

				theRequiredLoadModules = theLoadJavaLMProductNumbersAndRevisions //
						.getNotIncludedElements(theRequiredLoadModules);
			} else {

				Vector theLoadJavaLMsProductNumbersAndRevisions = anVerifyUpdateSequenceProxyInterface
						.getLoadJavaLMsProductNumbersAndRevisions()
						.getElements();

				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(getClass(), 22, methodSignature,
									new StringBuffer()
											.append("LoadModules for LoadJavaLM (in single VerifyUpdateSequence): ") //
											.append(
													theLoadJavaLMsProductNumbersAndRevisions) //
											.toString());
				}
				theRequiredLoadModules.addElements(new ProductNumbersAndRevisions(
						new Vector(theLoadJavaLMsProductNumbersAndRevisions)));
			}

			// The elements of the final accumulator are returned.
			return theRequiredLoadModules.getElements();
		} catch (HW_SensitiveAdapterException e) {
			throw e;
		} catch (Throwable e) {
			// Any other Throwable is logged with the proxy and wrapped with its text in
			// HW_SensitiveAdapterException.
			Trace.error(getClass(), methodSignature, new StringBuffer() //
					.append("Throwable caught.") //
					.append("\n\taDocumentObjectProxy: ") //
					.append(aDocumentObjectProxy) //
					.toString(), //
					e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\t") //
					.append(methodSignature) //
					.append("\n\tThrowable caught.") //
					.append("\n\taDocumentObjectProxy: ") //
					.append(aDocumentObjectProxy) //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}

	}

	/**
	 * 
	 * @param theRepertoirsProxyInterface
	 * @param aProductNumber
	 * @param aProductRevision
	 * @param anIsAllRepertoiresToBeUsed
	 * @param aRepertoirNames
	 * @return
	 */
	private Collection /* ProductNumberAndRevisionInterface */getLoadModulesConnectedToPiuType(
			RepertoiresProxyInterface theRepertoirsProxyInterface, //
			String aProductNumber, //
			String aProductRevision, //
			boolean anIsAllRepertoiresToBeUsed, //
			Collection aRepertoirNames) {

		String methodSignature = "getLoadModulesConnectedToPiuType("
				+ "RepertoiresProxyInterface aRepertoiresProxy, "
				+ "String aProductNumber, " + "String aProductRevision, "
				+ "boolean anIsAllRepertoiresToBeUsed, "
				+ "Collection aRepertoirNames)";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					methodSignature,
					new StringBuffer()
							.append("aRepertoiresProxy: ") //
							.append(theRepertoirsProxyInterface) //
							.append("\n\taProductNumber: ") //
							.append(aProductNumber) //
							.append("\n\taProductRevision: ") //
							.append(aProductRevision) //
							.append("\n\tanIsAllRepertoiresToBeUsed: ") //
							.append(anIsAllRepertoiresToBeUsed) //
							.append("\n\taRepertoirNames: ") //
							.append(aRepertoirNames) //
							.toString());
		}
		// True searches every repertoire in the UCF and ignores aRepertoirNames, which may then be
		// null; false limits the search to the named repertoires.
		if (anIsAllRepertoiresToBeUsed) {
			return theRepertoirsProxyInterface.getLoadModulesConnectedToPiuType(
					aProductNumber, aProductRevision);
		}
		return theRepertoirsProxyInterface.getLoadModulesConnectedToPiuType(
				aProductNumber, aProductRevision, aRepertoirNames);
	}

	/**
	 * Method getLoadModulesConnectedToPiuTypeUsingAnyTypeOfRevision ...
	 * 
	 * @param aRepertoiresProxyInterface
	 * @param aPiuTypeMoData
	 * @param anIsAllRepertoiresToBeUsed
	 * @param aRepertoirNames
	 * @return
	 * @throws MoAccessException
	 * @throws InvalidProductRevisionFormatException
	 */
	private Collection /*ProductNumberAndRevisionInterface*/ getLoadModulesConnectedToPiuTypeUsingAnyTypeOfRevision(
			RepertoiresProxyInterface aRepertoiresProxyInterface, //
			PiuTypeMoData aPiuTypeMoData, //
			boolean anIsAllRepertoiresToBeUsed, //
			Collection aRepertoirNames) throws MoAccessException, InvalidProductRevisionFormatException {

		final String methodSignature = "getLoadModulesConnectedToPiuTypeUsingAnyTypeOfRevision("
				+ "RepertoiresProxyInterface aRepertoiresProxyInterface, "
				+ "String aProductNumber, " //
				+ "String aProductRevision, " //
				+ "Collection aRepertoirNames)";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					methodSignature,
					new StringBuffer()
							.append("aRepertoiresProxy: ") //
							.append(aRepertoiresProxyInterface) //
							.append("\n\taPiuTypeMoData: ") //
							.append(aPiuTypeMoData) //
							.append("\n\tanIsAllRepertoiresToBeUsed: ") //
							.append(anIsAllRepertoiresToBeUsed) //
							.append("\n\taRepertoirNames: ") //
							.append(aRepertoirNames) //
							.toString());
		}
		// The configured PiuType revision is tried as is; the fallbacks below only run when this
		// finds nothing.
		Collection /*ProductNumberAndRevisionInterface*/theLoadModules = getLoadModulesConnectedToPiuType(
				aRepertoiresProxyInterface, //
				aPiuTypeMoData.productNumber, //
				aPiuTypeMoData.productRevision, //
				anIsAllRepertoiresToBeUsed, //
				aRepertoirNames);

		if (theLoadModules.isEmpty()) {
			// A wildcard revision is resolved through the slot that holds the PIU; the slot
			// revision is then tried as a specific revision, its short form and finally the
			// wildcard.
			if (aPiuTypeMoData.productRevision.equals("*")) {
				//
				// If the PiuType has the wildcard revision, the correct
				// revision needs to be looked up in the slot
				//
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, methodSignature,
									"Wildcard revision found in piuType. Using the product revision of the slot to find load modules to install.");
				}
				GenericUpgradeablePlugInUnit theUpgradablePlugInUnit = aPiuTypeMoData.plugInUnit;
				// Only a PlugInUnitMoSU_Access has a parent slot to read; any other PIU keeps the
				// empty result and is only traced.
				if (theUpgradablePlugInUnit instanceof PlugInUnitMoSU_Access) {

					// The parent of the plug-in unit is cast to SlotMoSU_Access to read its
					// revision and product number.
					SlotMoSU_Access theSlotMoSU_Access = (SlotMoSU_Access) theUpgradablePlugInUnit
							.getParent();
					SlotMO_HandlerInterface theSlotMO_HandlerInterface = ServiceFinder
							.getSlotMO_HandlerInterface();
					String theSlotRevision = theSlotMO_HandlerInterface //
							.getSlotRState(theSlotMoSU_Access);
					if (Trace.valid(getClass(), 22)) {
						Trace.debug(getClass(), 22,
										methodSignature,
										new StringBuffer()
														.append("Product revision of the slot that holds the PlugInUnit: ")
														.append("\n\ttheSlotRevision: ") //
														.append(theSlotRevision) //
														.toString());
					}
					// A null or empty slot revision gives nothing to search with, so the empty
					// result is kept.
					if (theSlotRevision != null && !theSlotRevision.equals(EMPTY_STRING)) {
						// The slot revision is only used when the slot's product number equals the
						// PiuType's; when they differ the empty result is kept.
						if (theSlotMO_HandlerInterface.getSlotProductNumber(theSlotMoSU_Access)
									.equals(aPiuTypeMoData.productNumber)) {
							if (Trace.valid(getClass(),	22)) {
								Trace.debug(getClass(), 22,
												methodSignature,
												new StringBuffer()
																.append("The product number registered in slot matches the configured PiuType.")
																.append("\n\ttheSlotRevision: ") //
																.append(theSlotRevision) //
																.toString());
							}
							theLoadModules = getLoadModulesConnectedToPiuTypeUsingSpecificRevision(
											aRepertoiresProxyInterface, //
											aPiuTypeMoData.productNumber, //
											theSlotRevision, //
											anIsAllRepertoiresToBeUsed, //
											aRepertoirNames);
						} else {
							if (Trace.valid(getClass(), 22)) {
								Trace
										.debug(
												getClass(),
												22,
												methodSignature,
												new StringBuffer()
														.append("The slot product number holding the piu is not the same as configured piu type product number. The configured not supported wildcard revision can't be looked up to a specific or short revision in UCF.") //
														.append(
																"\n\taPiuTypeMoData: ") //
														.append(
																aPiuTypeMoData) //
														.append(
																"\n\ttheSlotRevision: ") //
														.append(
																theSlotRevision) //
														.toString());
							}
						}
					} else {
						if (Trace.valid(getClass(), 22)) {
							Trace
									.debug(
											getClass(),
											22,
											methodSignature,
											new StringBuffer()
													.append("The slot revision is null or an empty string. The configured not supported wildcard revision can't be looked up to a specific or short revision in UCF.") //
													.append(
															"\n\taPiuTypeMoData: ") //
													.append(
															aPiuTypeMoData) //
													.append(
															"\n\ttheSlotRevision: ") //
													.append(
															theSlotRevision) //
													.toString());
						}
					}
				} else {
					if (Trace.valid(getClass(), 22)) {
						Trace
								.debug(
										getClass(),
										22,
										methodSignature,
										new StringBuffer()
												.append("PlugInUnit refering to PiuType with wildcard revision is not instance of UpgradablePlugInUnit.") //
												.append(
														"\n\tNot able to collect loadmodules for this PlugInUnit.") //
												.append(
														"\n\tThe PlugInUnit: ") //
												.append(
														theUpgradablePlugInUnit) //
												.append(
														"\n\tThe PiuType productNumber: ") //
												.append(
														aPiuTypeMoData.productNumber) //
												.toString());
					}
				}
			} else if (aPiuTypeMoData.productRevision.equals(ProductNumberAndRevision
					.getShortProductRevision(aPiuTypeMoData.productRevision))) {
				// aProductRevision is already a short revision. Try with
				// wildcard revision
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									"No loadModules found, revision format in piuType is short. Trying to find loadModules using wildcard.");
				}
				// A revision that already equals its short form skips the short lookup and goes
				// straight to the wildcard.
				theLoadModules = getLoadModulesConnectedToPiuTypeUsingWildCardRevision(
						aRepertoiresProxyInterface, //
						aPiuTypeMoData.productNumber, //
						anIsAllRepertoiresToBeUsed, //
						aRepertoirNames);
			} else {
				//
				// Try with short revision
				//
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									methodSignature,
									"No loadModules found, revision format in piuType is specific. Trying to find loadModules using short revision.");
				}
				// Any other revision tries its short form and then the wildcard; the first
				// non-empty result wins, and an empty collection comes back if all three lookups
				// fail.
				theLoadModules = getLoadModulesConnectedToPiuTypeUsingShortRevision(
						aRepertoiresProxyInterface, //
						aPiuTypeMoData.productNumber, //
						aPiuTypeMoData.productRevision, //
						anIsAllRepertoiresToBeUsed, //
						aRepertoirNames);
			}
		}
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22, methodSignature,
							new StringBuffer()
											.append("Returning - theLoadModules: ") //
											.append(theLoadModules) //
											.toString());
		}
		return theLoadModules;
	}

	/**
	 * Method getLoadModulesConnectedToPiuTypeUsingSpecificRevision ...
	 * 
	 * @param aRepertoiresProxyInterface
	 * @param anProductNumber
	 * @param anProductRevision
	 * @param anIsAllRepertoiresToBeUsed
	 * @param aRepertoirNames
	 * @return
	 * @throws InvalidProductRevisionFormatException
	 */
	private Collection /* ProductNumberAndRevisionInterface */getLoadModulesConnectedToPiuTypeUsingSpecificRevision(
			RepertoiresProxyInterface aRepertoiresProxyInterface, //
			String anProductNumber, //
			String anProductRevision, //
			boolean anIsAllRepertoiresToBeUsed, //
			Collection aRepertoirNames) throws InvalidProductRevisionFormatException {

		String methodSignature = "getLoadModulesConnectedToPiuTypeUsingSpecificRevision("
				+ "RepertoiresProxyInterface aRepertoiresProxy, "
				+ "String aProductNumber, "
				+ "String aProductRevision, "
				+ "boolean anIsAllRepertoiresToBeUsed, "
				+ "Collection aRepertoirNames)";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					methodSignature,
					new StringBuffer()
							.append("aRepertoiresProxy: ") //
							.append(aRepertoiresProxyInterface) //
							.append("\n\taProductNumber: ") //
							.append(anProductNumber) //
							.append("\n\taProductNumber: ") //
							.append(anProductRevision) //
							.append("\n\tanIsAllRepertoiresToBeUsed: ") //
							.append(anIsAllRepertoiresToBeUsed) //
							.append("\n\taRepertoirNames: ") //
							.append(aRepertoirNames) //
							.toString());
		}
		// The exact revision is tried first; if empty, the chain continues with the short revision
		// and then the wildcard.
		Collection /*ProductNumberAndRevisionInterface*/theLoadModules = //
		getLoadModulesConnectedToPiuType(aRepertoiresProxyInterface, //
				anProductNumber, //
				anProductRevision, //
				anIsAllRepertoiresToBeUsed, //
				aRepertoirNames);
		if (theLoadModules.isEmpty()) {
			//
			// There is no loadmodules that is product number and revision
			// searched.. trying with short revision format
			//
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								new StringBuffer()
										.append("No loadModules found with specific revision format. Trying to find loadModules using short revision.") //
										.append(
												"\n\taProductNumber: ") //
										.append(
												anProductNumber) //
										.append(
												"\n\taProductRevision: ") //
										.append(
												anProductRevision) //
										.toString());
			}
			theLoadModules = getLoadModulesConnectedToPiuTypeUsingShortRevision(
					aRepertoiresProxyInterface, //
					anProductNumber, //
					anProductRevision, //
					anIsAllRepertoiresToBeUsed, //
					aRepertoirNames);
		}
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22, methodSignature,
							new StringBuffer()
											.append("Returning - theLoadModules: ") //
											.append(theLoadModules) //
											.toString());
		}
		return theLoadModules;
	}

	/**
	 * Method getLoadModulesConnectedToPiuTypeUsingWildCardRevision ...
	 * 
	 * @param anRepertoiresProxyInterface
	 * @param anProductNumber
	 * @param anIsAllRepertoiresToBeUsed
	 * @param aRepertoirNamesToBeUsed
	 * @return
	 */
	private Collection /*ProductNumberAndRevisionInterface*/ getLoadModulesConnectedToPiuTypeUsingWildCardRevision(
			RepertoiresProxyInterface anRepertoiresProxyInterface, //
			String anProductNumber, //
			boolean anIsAllRepertoiresToBeUsed, //
			Collection aRepertoirNamesToBeUsed) {

		final String methodSignature = "getLoadModulesConnectedToPiuTypeUsingWildCardRevision("
				+ "RepertoiresProxyInterface aRepertoiresProxy, "
				+ "String aProductNumber, "
				+ "boolean anIsAllRepertoiresToBeUsed, "
				+ "Collection aRepertoirNames)";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					methodSignature,
					new StringBuffer()
							.append("aRepertoiresProxy: ") //
							.append(anRepertoiresProxyInterface) //
							.append("\n\taProductNumber: ") //
							.append(anProductNumber) //
							.append("\n\tanIsAllRepertoiresToBeUsed: ") //
							.append(anIsAllRepertoiresToBeUsed) //
							.append("\n\taRepertoirNamesToBeUsed: ") //
							.append(aRepertoirNamesToBeUsed) //
							.toString());
		}
		//
		// Assume product revision wild card
		//
		Collection /*ProductNumberAndRevisionInterface*/theProductNumberAndRevisions = //
		getLoadModulesConnectedToPiuType(anRepertoiresProxyInterface, //
				anProductNumber, //
				"*", //
				anIsAllRepertoiresToBeUsed, //
				aRepertoirNamesToBeUsed);
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22, methodSignature,
					new StringBuffer()
							.append("Returning - theLoadModules: ") //
							.append(theProductNumberAndRevisions) //
							.toString());
		}
		// The wildcard lookup ends every fallback chain, so an empty result here is returned as
		// is.
		return theProductNumberAndRevisions;
	}

	/**
	 * Method getLoadModulesConnectedToPiuTypeUsingShortRevision ...
	 * 
	 * @param anRepertoiresProxyInterface
	 * @param anProductNumber
	 * @param anProductRevision
	 * @param anIsAllRepertoiresToBeUsed
	 * @param aRepertoirNamesToBeUsed
	 * @return
	 * @throws InvalidProductRevisionFormatException
	 */
	private Collection /*ProductNumberAndRevisionInterface*/getLoadModulesConnectedToPiuTypeUsingShortRevision(
			RepertoiresProxyInterface anRepertoiresProxyInterface, //
			String anProductNumber, //
			String anProductRevision, //
			boolean anIsAllRepertoiresToBeUsed, //
			Collection aRepertoirNamesToBeUsed) throws InvalidProductRevisionFormatException {

		String methodSignature = "getLoadModulesConnectedToPiuTypeUsingShortRevision("
				+ "RepertoiresProxyInterface aRepertoiresProxy, "
				+ "String aProductNumber, "
				+ "String aProductRevision, "
				+ "boolean anIsAllRepertoiresToBeUsed, "
				+ "Collection aRepertoirNames)";

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20,
					methodSignature,
					new StringBuffer()
							.append("aRepertoiresProxy: ") //
							.append(anRepertoiresProxyInterface) //
							.append("\n\taProductNumber: ") //
							.append(anProductNumber) //
							.append("\n\taProductNumber: ") //
							.append(anProductRevision) //
							.append("\n\tanIsAllRepertoiresToBeUsed: ") //
							.append(anIsAllRepertoiresToBeUsed) //
							.append("\n\taRepertoirNamesToBeUsed: ") //
							.append(aRepertoirNamesToBeUsed) //
							.toString());
		}
		// The declared InvalidProductRevisionFormatException can only come from
		// getShortProductRevision, since neither lookup helper declares a checked exception; the
		// from-state collections wrap it in HW_SensitiveAdapterException.
		Collection /*ProductNumberAndRevisionInterface*/theProductNumberAndRevisions = //
		getLoadModulesConnectedToPiuType(anRepertoiresProxyInterface, anProductNumber, //
										ProductNumberAndRevision.getShortProductRevision(anProductRevision), //
										anIsAllRepertoiresToBeUsed, //
										aRepertoirNamesToBeUsed);
		// No LoadModules for the short revision, so the wildcard revision is tried as the last
		// step.
		if (theProductNumberAndRevisions.isEmpty()) {
			//
			// There is no loadmodules with the short revision,
			// trying with wildcard revision
			//
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								methodSignature,
								new StringBuffer()
										.append("No loadModules found with short revision format. Trying to find loadModules using wildcard revision.") //
										.append(
												"\n\taProductNumber: ") //
										.append(
												anProductNumber) //
										.append(
												"\n\taProductRevision: ") //
										.append(
												anProductRevision) //
										.toString());
			}
			theProductNumberAndRevisions = getLoadModulesConnectedToPiuTypeUsingWildCardRevision(
																			anRepertoiresProxyInterface, //
																			anProductNumber, //
																			anIsAllRepertoiresToBeUsed, //
																			aRepertoirNamesToBeUsed);

		}
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22, methodSignature,
							new StringBuffer()
											.append("Returning - theLoadModules: ") //
											.append(theProductNumberAndRevisions) //
											.toString());
		}
		return theProductNumberAndRevisions;
	}

	/**
	 * Selects the loadModules to be installed for a loader name, depending on
	 * whether the MO will be connected to repertoires in the to state.
	 * 
	 * @param aDocumentObjectProxyInterface
	 * @param aLoaderName
	 * @param anSwAllocationMoSU_Access
	 * @param anUpgradeCase
	 * @return
	 * @throws DocumentObjectProxyException
	 * @throws SwAllocationHelperException
	 */
	private Collection /*ProductNumberAndRevision*/selectLoadModulesToBeInstalled(
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			LoaderName aLoaderName, SwAllocationMoSU_Access anSwAllocationMoSU_Access, 
			String anUpgradeCase) throws DocumentObjectProxyException, SwAllocationHelperException {

		final String methodSignature = "selectLoadModulesToBeInstalled("
				+
				"DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
				+ "LoaderName aLoaderName, "
				+ "SwAllocationMoSU_Access anSwAllocationMoSU_Access, "
				+ "String anUpgradeCase)";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					methodSignature,
					new StringBuffer()
							.append("aDocumentObjectProxyInterface: ") //
							.append(aDocumentObjectProxyInterface) //
							.append("\n\taLoaderName: ") //
							.append(aLoaderName) //
							.append("\n\tanSwAllocationMoSU_Access: ") //
							.append(anSwAllocationMoSU_Access) //
							.append("\n\tanUpgradeCase: ") //
							.append(anUpgradeCase) //
							.toString());
		}

		// A fresh helper reads the repertoire names connected to the given SwAllocation.
		SwAllocationHelper theSwAllocationUserData = new SwAllocationHelper();

		Collection theConnectedRepertoireNames = theSwAllocationUserData
				.getConnectedRepertoirNames(anSwAllocationMoSU_Access);
		// Narrows the connected repertoires to those the UCF uses for the given upgrade case.
		Collection theRepertoirNamesToBeUsed = aDocumentObjectProxyInterface
				.getRepertoireNamesToBeUsed(theConnectedRepertoireNames, //
						anUpgradeCase);
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22, methodSignature,
					new StringBuffer()
							.append("theConnectedRepertoireNames: ") //
							.append(theConnectedRepertoireNames) //
							.append("\n\ttheRepertoirNamesToBeUsed: ") //
							.append(theRepertoirNamesToBeUsed) //
							.toString());
		}
		Collection /*ProductNumberAndRevision*/theProductNumberAndRevisions = null;
		// The check uses the currently connected names, not the narrowed list: when true, every
		// LoadModule of the repertoires to be used is taken; when false, the MO counts as
		// disconnected and every LoadModule in the UCF with this loader name is taken.
		if (aDocumentObjectProxyInterface
				.isRepertoiresInToState(theConnectedRepertoireNames)) {
			
			theProductNumberAndRevisions = aDocumentObjectProxyInterface
					.getRepertoiresProxyInterface()
					.getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(
							theRepertoirNamesToBeUsed);
			
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
								new StringBuffer()
												.append(aLoaderName
																.getValue())
												.append(
																" MO will be connected. LoadModules to be installed: ") //
												.append(
																theProductNumberAndRevisions) //
												.toString());
			}
		} else {
			//
			// The MO will be disconnected from the repertoires
			//
			LoadModulesProxyInterface theLoadModulesProxyInterface = aDocumentObjectProxyInterface
					.getLoadModulesProxyInterface();

			// A one-element list, because getLoadModulesWithLoaderNames takes a collection of
			// loader names.
			Collection theLoaderNames = new LinkedList();
			theLoaderNames.add(aLoaderName);

			theProductNumberAndRevisions = theLoadModulesProxyInterface
					.getLoadModulesWithLoaderNames(theLoaderNames);
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, methodSignature,
								new StringBuffer()
												.append(aLoaderName
																.getValue())
												.append(
																" MO will NOT be connected. LoadModules to be installed: ") //
												.append(
																theProductNumberAndRevisions) //
												.toString());
			}
		}
		return theProductNumberAndRevisions;
	}

	/**
	 * Returns the type of the executing UP, or of the active UP if no UP is
	 * executing.
	 * 
	 * @return
	 * @throws HW_SensitiveAdapterException
	 */
	private ActualTypeOfUP getUpgradePackageType()
			throws HW_SensitiveAdapterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"getUpgradePackageType()");
		}
		try {

			ActualTypeOfUP theActualTypeOfUP;
			// The int value of ActivatedTypeOfUP.Adapted is the fallback when neither an executing
			// UP nor a current UP exists.
			int theActualTypeOfUP_Int = ActivatedTypeOfUP.Adapted.getValue();
			UpgradePackageMoExtended theExecutingUpgradePackageMO = //
			ServiceFinder.getUpgradePackageMO_HandlerInterface()
					.getExecutingUpgradePackageMO();
			// An executing UP takes priority and its installed type is used; otherwise the current
			// UP's actual type is read.
			if (theExecutingUpgradePackageMO != null) {
				theActualTypeOfUP_Int = theExecutingUpgradePackageMO
						.getInstalledTypeOfUP(null).getValue();
			} else {
				//
				// Read the activated UP type of mode from the
				// ConfigurationVersionMO
				// 
				UpgradePackageMoExtended theCurrentUpgradePackageMO = //
				ServiceFinder.getConfigurationVersionMO_HandlerInterface()
						.getCurrentUpgradePackage(null);
				if (theCurrentUpgradePackageMO != null) {
					theActualTypeOfUP_Int = theCurrentUpgradePackageMO
							.getActualTypeOfUP(null);
				}
			}
			// The chosen int is mapped to ActualTypeOfUP so callers can ask isHW_Sensitive.
			theActualTypeOfUP = ActualTypeOfUP
					.getInstance(theActualTypeOfUP_Int);
			if (Trace.valid(getClass(), 21)) {
				Trace
						.debug(
								getClass(),
								21,
								"getUpgradePackageType()",
								new StringBuffer().append("RETURNS - ").append(
										theActualTypeOfUP).toString());
			}
			return theActualTypeOfUP;
		} catch (Throwable e) {
			Trace.error(getClass(), "getUpgradePackageType()",
					"Throwable caught.", //
					e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\tgetUpgradePackageType()") //
					.append("\n\tThrowable caught.") //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}

	/**
	 * Returns the connected repertoires if the UP is HW sensitive, otherwise
	 * all repertoires.
	 * 
	 * @return
	 * @throws HW_SensitiveAdapterException
	 */
	private Collection /* RepertoireMoSU_Access */getRepertoireMos()
			throws HW_SensitiveAdapterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"getRepertoireMos()");
		}
		try {
			// An HW sensitive UP limits PiuType evaluation to the repertoires connected through
			// SwAllocations; otherwise states are computed against every repertoire MO.
			ActualTypeOfUP theInstalledTypeOfUP = getUpgradePackageType();
			Collection /* RepertoireMoSU_Access */theRepertoires = null;
			if (theInstalledTypeOfUP.isHW_Sensitive()) {
				theRepertoires = ServiceFinder.getSwAllocationMO_HandlerInterface()
	                    .getConnectedRepertoires(null);
			} else {
				RepertoireMO_HandlerInterface theRepertoireMO_HandlerInterface = ServiceFinder
						.getRepertoireMO_HandlerInterface();

				theRepertoires = theRepertoireMO_HandlerInterface
						.getRepertoireMOs();
			}
			return theRepertoires;
		} catch (Throwable e) {
			Trace.error(getClass(), "getRepertoireMos()", "Throwable caught.", //
					e);
			throw new HW_SensitiveAdapterException(new StringBuffer() //
					.append("Class name: ") //
					.append(getClass().getName()) //
					.append("\n\tgetRepertoireMos()") //
					.append("\n\tThrowable caught.") //
					.append("\n\tOriginal Throwable: ") //
					.append(e) //
					.toString());
		}
	}
	
	 /**
     * The piu might support multiple SwAllocations.
     * 
     * @param thePiu
     * @return
     */
    private boolean doPiuSupportMultipleSwa( GenericUpgradeablePlugInUnit thePiu ){
        
        try{
  		
        	// Only UpgradeablePlugInUnit3 instances take the multiple-SwAllocation path in the
        	// from-state collection; every other PIU uses its single getSwAllocation.
        	if(!(thePiu instanceof UpgradeablePlugInUnit3)){
        		return false;
        	}
        	return true;
        
        }catch(NoClassDefFoundError e){
            //
            // UpgradeablePlugInUnit3 might not be available at runtime.
            // 
            Trace.warning(getClass(), "doPiuSupportMultipleSwa(GenericUpgradeablePlugInUnit thePiu)", 
                        new StringBuffer()
                            .append("Throwable caught.")
                            .append("\n\tAssuming the upgradeablePlugInUnit only support one SwAllocation.")
                        .append("\n\tThrowable data: ")
                        .append(e)
                        .toString());
            // False sends the caller to the single getSwAllocation path, the same as for a PIU
            // that is not an UpgradeablePlugInUnit3.
            return false;
        }
    }

}
