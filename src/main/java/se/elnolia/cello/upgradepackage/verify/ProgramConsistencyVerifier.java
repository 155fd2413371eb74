/*
 * Checks that the program configuration in an upgrade package's control file agrees across all
 * load modules connected to the same PIU type, for each upgradeable plug-in unit and each empty
 * slot. The two sequence-information overloads pick one case string and hand it to the case
 * overload. The case overload parses the control file once, walks PIUs and then empty slots,
 * gathers repertoire names from their SwAllocation MOs, and checks every PIU type those
 * repertoires reference. One collection of SwAllocation roles is shared across that walk, so a
 * SwAllocation already reached by an earlier PIU or slot adds no repertoires later. Per-type
 * results are merged into one ProgramInconsistencyInformations.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.UpgradeablePlugInUnit3;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisionsOpt;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.ProgramInstanceValidateException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.verify.TagAndLoadModuleRefInformation;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelper;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * Declares no fields, so every call builds its own role set, parsed document proxy and result
 * objects, and nothing carries over from one verification to the next.
 */
public class ProgramConsistencyVerifier {

	public ProgramConsistencyVerifier() {

	}

	/**
	 * To verify that the configuration data (program instances and LoaderData) defined in a Upgrade Package performing an
	 * Upgrade is in harmony with the configuration data present in the system after the upgrade procedure.
	 */
	public ProgramInconsistencyInformations verifyProgramConsistency(
			VerifyRequestEvent aVerifyRequestEvent,
			ValidSequencesInformation aValidSequencesInformation)
			throws VerifyRequestException {
		// Trace text is built only when its level is enabled. This class uses level 20 on method
		// entry, 21 for returned values and 22 for per-item detail, so tracing costs little when
		// those levels are off.
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"verifyProgramInstanceConsistency(VerifyRequestEvent aVerifyRequestEvent, ValidSequencesInformation aValidSequencesInformation)",
							new StringBuffer()
									.append("aVerifyRequestEvent: ").append(
											aVerifyRequestEvent).append(
											"\n\taValidSequencesInformation: ")
									.append(aValidSequencesInformation)
									.toString());
		}

		// Any Throwable below is logged and turned into an empty result, including a
		// VerifyRequestException from the case overload such as a control file parse failure. A
		// caller of this overload therefore gets a result object back instead of an exception,
		// whatever goes wrong inside the check.
		try {
			// The upgrade kinds are tried in a fixed order: RebootNodeUpgrade, then Upgrade, then
			// Update. The first supported kind decides the case, and only the current case of its
			// first sequence is verified. For example, if Upgrade and Update are both supported,
			// only Upgrade's case is checked and Update is never looked at.
			if (aValidSequencesInformation
					.isSupported(TypeOfUpgrade.RebootNodeUpgrade)) {
				return verifyProgramConsistency(
								aVerifyRequestEvent,
								aValidSequencesInformation
										.getSupportedSequenceInformation(
												TypeOfUpgrade.RebootNodeUpgrade)
										.getFirstSequenceInformation().currentCase);
			} else if (aValidSequencesInformation
					.isSupported(TypeOfUpgrade.Upgrade)) {
				return verifyProgramConsistency(
								aVerifyRequestEvent,
								aValidSequencesInformation
										.getSupportedSequenceInformation(
												TypeOfUpgrade.Upgrade)
										.getFirstSequenceInformation().currentCase);
			} else if (aValidSequencesInformation
					.isSupported(TypeOfUpgrade.Update)) {
				return verifyProgramConsistency(
								aVerifyRequestEvent,
								aValidSequencesInformation
										.getSupportedSequenceInformation(
												TypeOfUpgrade.Update)
										.getFirstSequenceInformation().currentCase);
			} else { // no case
				// When no kind is supported, nothing is parsed or checked and a freshly built
				// result is returned.
				Trace
						.info(
								getClass(),
								"verifyLM_TypesInSWA_Connections(VerifyRequestEvent aVerifyRequestEvent, ValidSequencesInformation aValidSequencesInformation)",
								new StringBuffer()
										.append(
												"No variant of upgrade is supported and therefor no check is done to verify that the SWA connections are allowed at the execution of an upgrade.\n\taVerifyRequestEvent: ")
										.append(aVerifyRequestEvent).append(
												"\n\taValidSequencesInformation: ").append(
												aValidSequencesInformation)
										.toString());
				return new ProgramInconsistencyInformations();
			}

		} catch (Throwable theThrowable) {
			Trace
					.error(
							getClass(),
							"verifyProgramInstanceConsistency(VerifyRequestEvent aVerifyRequestEvent, ValidSequencesInformation aValidSequencesInformation)",
							new StringBuffer()
									.append("Throwable caught (the program consistency check could not be performed (ignored)).")
									.append("aVerifyRequestEvent: ").append(
											aVerifyRequestEvent).toString(),
							theThrowable);

			// A failed check returns the same freshly built result as the unsupported case, so the
			// two can only be told apart from the error trace.
			return new ProgramInconsistencyInformations();
		}
	}

	/**
	 * To verify that the configuration data (program instances and LoaderData) defined in a Upgrade Package performing an
	 * Upgrade is in harmony with the configuration data present in the system after the upgrade procedure.
	 */
	public ProgramInconsistencyInformations verifyProgramConsistency(
			VerifyRequestEvent aVerifyRequestEvent,
			SupportedSequenceInformation aSupportedSequenceInformation)
			throws VerifyRequestException {
		// Works like the overload above, but the caller has already chosen one upgrade kind, and
		// its sequence information is checked directly.
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, SupportedSequenceInformation aValidSequencesInformation)",
							new StringBuffer()
									.append("aVerifyRequestEvent: ").append(
											aVerifyRequestEvent).append(
											"\n\taValidSequencesInformation: ")
									.append(aSupportedSequenceInformation)
									.toString());
		}

		// As in the overload above, every Throwable, including a VerifyRequestException from the
		// case overload, is logged and replaced by an empty result.
		try {
			// Only the current case of the first sequence is verified. Later sequences of the same
			// kind are not looked at.
			if (aSupportedSequenceInformation.isSupported()) {
				return verifyProgramConsistency(
								aVerifyRequestEvent,
								aSupportedSequenceInformation
										.getFirstSequenceInformation().currentCase);
			} else { // no case
				Trace
						.info(
								getClass(),
								"verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, SupportedSequenceInformation aValidSequencesInformation)",
								new StringBuffer()
										.append(
												"No variant of upgrade is supported and therefor no check is done to verify that the SWA connections are allowed at the execution of an upgrade.\n\taVerifyRequestEvent: ")
										.append(aVerifyRequestEvent).append(
												"\n\taValidSequencesInformation: ").append(
												aSupportedSequenceInformation)
										.toString());
				return new ProgramInconsistencyInformations();
			}
		} catch (Throwable theThrowable) {
			Trace
					.error(
							getClass(),
							"verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, SupportedSequenceInformation aValidSequencesInformation)",
							new StringBuffer()
									.append("Throwable caught (the program consistency check could not be performed (ignored)).")
									.append("\n\taVerifyRequestEvent: ").append(
											aVerifyRequestEvent).append(
											"\n\taValidSequencesInformation: ")
									.append(aSupportedSequenceInformation)
									.toString(), theThrowable);

			// Returning an empty result lets the caller go on with its verification even though
			// this check could not run.
			return new ProgramInconsistencyInformations();
		}
	}

	/**
	 * To verify that the configuration data (program instances, heap memory requirement, unspecified heap memory consumption,
	 * restart counter limit, restart timer) defined in a Upgrade Package performing an Upgrade is in harmony with the
	 * configuration data present in the system after the upgrade procedure.
	 */
	public ProgramInconsistencyInformations verifyProgramConsistency(
			VerifyRequestEvent aVerifyRequestEvent, String aCase)
			throws VerifyRequestException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, String aCase)",
							new StringBuffer()
									.append("aVerifyRequestEvent: ").append(
											aVerifyRequestEvent).append(
											"\n\taCase: ").append(aCase)
									.toString());
		}

		// A parser exception that reaches this method is rethrown as VerifyRequestException. Every
		// other failure is logged and gives an empty result, and that includes the
		// VerifyRequestException that the helper methods below throw.
		try {

			OptimizedDocumentObjectProxyInterface theOptimizedDocumentObjectProxyInterface = null;

			// These four main element names go to the parser together with a false flag. The
			// control file is parsed once here, and the resulting proxy is shared by every PIU,
			// slot and PIU type checked below.
			String[] theMainElementsToDoNotParse = new String[] {
					"Repertoire", "ExplicitReplacement",
					"LoadModule", "PiuType" };

			// The document number, revision and control file path all come from the request event.
			theOptimizedDocumentObjectProxyInterface = UCF_ParserFacade
					.parseMainElementsOptimizedInterface(
							aVerifyRequestEvent.upgradePackageDocumentNumber,
							aVerifyRequestEvent.upgradePackageDocumentRevision,
							aVerifyRequestEvent.upgradePackageUCF_Path,
							theMainElementsToDoNotParse, false);

			ProgramConsistencyInformation theProgramConsistencyInformation = null;

			// Each element of the upgradeable PIU handler's collection is cast to PiuTypeMoData.
			// An element of another type would raise a ClassCastException, which the Throwable
			// branch turns into an empty result for the whole verification.
			Iterator theIterator = ServiceFinder
					.getUpgradeablePIU_HandlerInterface()
					.getUpgradeablePlugInUnits().iterator();
			GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnit = null;
			Collection theConnectedRepertoireNamesToBeUsed = null;

			// Shared by both loops. The collect methods add the role of each SwAllocation MO they
			// handle to this set, and every later PIU or slot skips any SwAllocation whose role is
			// already in it. Because PIUs are walked first, a SwAllocation reachable from both a
			// PIU and an empty slot contributes its repertoires only to the PIU's check.
			Collection theAllUsedSwAllocationMos = new HashSet();
			ProgramInconsistencyInformations theProgramConsistencyInformationsTotal = new ProgramInconsistencyInformations();
			// This is replaced by each PIU's or slot's own result. The instance built here is only
			// a starting value.
			ProgramInconsistencyInformations theProgramConsistencyInformationsPiu = new ProgramInconsistencyInformations();

			while (theIterator.hasNext()) {
				PiuTypeMoData thePiuTypeMoData = (PiuTypeMoData) theIterator
						.next();

				/*
				 * If it is not a PIU...
				 */
				if (Trace.valid(getClass(), 20)) {
					Trace
							.debug(
									getClass(),
									20,
									"verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, String aCase)",
									new StringBuffer()
											.append(
													"Verification of program instances for U-PIU: ")
											.append(
													thePiuTypeMoData.plugInUnit)
											.toString());
				}

				// Entries with no plug-in unit are skipped before any SwAllocation is read, so
				// they add no roles to the shared set.
				if (thePiuTypeMoData.plugInUnit == null) {
					continue;
				}

				theGenericUpgradeablePlugInUnit = thePiuTypeMoData.plugInUnit;

				// Besides returning the repertoire names, this call adds the roles of the
				// SwAllocations it handled to theAllUsedSwAllocationMos in place. That is how the
				// next PIU or slot learns they are taken.
				UPIUsConnectionInformation theUPIUsConnectionInformation = collectConnectedRepertoireNames(
						theGenericUpgradeablePlugInUnit, aVerifyRequestEvent,
						aCase, theOptimizedDocumentObjectProxyInterface,
						theAllUsedSwAllocationMos);

				// Only the repertoire names are read here. The used-role collection passed into
				// the result is the shared set itself.
				theConnectedRepertoireNamesToBeUsed = theUPIUsConnectionInformation
						.getConnectedRepertoireNamesTobeUsed();

				// The slot argument is null, which marks this as a PIU check. The PIU is attached
				// to every per-type check so reports can name it.
				theProgramConsistencyInformationsPiu = verifyProgramConsistencyForAllPiuTypes(
						theGenericUpgradeablePlugInUnit, null,
						theConnectedRepertoireNamesToBeUsed,
						theOptimizedDocumentObjectProxyInterface);

				// Each of the eight categories is merged into the total only when this PIU's
				// result reports it inconsistent. A PIU whose categories are all consistent adds
				// nothing.
				if (!theProgramConsistencyInformationsPiu
						.isProgramInstancesConsistent()) {
					theProgramConsistencyInformationsTotal
							.addProgramInstancesInconsistencyInformation(theProgramConsistencyInformationsPiu
									.getProgramInstancesInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isHeapSizeConsistent()) {
					theProgramConsistencyInformationsTotal
							.addHeapSizeInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getHeapSizeInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isPoolSizeConsistent()) {
					theProgramConsistencyInformationsTotal
							.addPoolSizeInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getPoolSizeInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isMandatoryLoaderDataConsistent()) {
					theProgramConsistencyInformationsTotal
							.addMandatoryLoaderDataInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getMandatoryLoaderDataInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isDeviceLoaderInformationDataConsistent()) {
					theProgramConsistencyInformationsTotal
							.addDeviceLoaderInformationDataInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getDeviceLoaderInformationDataInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isLoaderNamesAllowedForProgramParents()) {
					theProgramConsistencyInformationsTotal
							.addLoaderNameNotAllowedForProgramParentInformations(theProgramConsistencyInformationsPiu
									.getLoaderNameNotAllowedForProgramParentInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isRestartCounterLimitConsistent()) {
					theProgramConsistencyInformationsTotal
							.addRestartCounterLimitInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getRestartCounterLimitInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isRestartTimerConsistent()) {
					theProgramConsistencyInformationsTotal
							.addRestartTimerInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getRestartTimerInconsistencyInformations());
				}
			}

			SlotMoSU_Access theSlotMoSystemUpgradeAccess = null;
			// Empty slots are walked only after all PIUs, so they pick up only SwAllocations that
			// no PIU has already claimed in the shared set.
			Collection theEmptySlots = ServiceFinder
					.getSlotMO_HandlerInterface().getAllEmptySlots();

			Iterator theEmptySlotsIterator = theEmptySlots.iterator();

			while (theEmptySlotsIterator.hasNext()) {
				theSlotMoSystemUpgradeAccess = (SlotMoSU_Access) theEmptySlotsIterator
						.next();

				if (Trace.valid(getClass(), 20)) {
					Trace
							.debug(
									getClass(),
									20,
									"verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, String aCase)",
									new StringBuffer()
											.append(
													"Verification of program instances for empty (free) slot: ")
											.append(
													theSlotMoSystemUpgradeAccess)
											.toString());
				}

				// Overload resolution picks the private slot variant, which always reads the
				// slot's list of SwAllocations. It also records their roles in the same shared
				// set.
				UPIUsConnectionInformation theUPIUsConnectionInformation = collectConnectedRepertoireNames(
						theSlotMoSystemUpgradeAccess, aVerifyRequestEvent,
						aCase, theOptimizedDocumentObjectProxyInterface,
						theAllUsedSwAllocationMos);

				theConnectedRepertoireNamesToBeUsed = theUPIUsConnectionInformation
						.getConnectedRepertoireNamesTobeUsed();

				// The PIU argument is null, which marks a slot check. The merging that follows is
				// the same as in the PIU loop.
				theProgramConsistencyInformationsPiu = verifyProgramConsistencyForAllPiuTypes(
						null, theSlotMoSystemUpgradeAccess,
						theConnectedRepertoireNamesToBeUsed,
						theOptimizedDocumentObjectProxyInterface);

				if (!theProgramConsistencyInformationsPiu
						.isProgramInstancesConsistent()) {
					theProgramConsistencyInformationsTotal
							.addProgramInstancesInconsistencyInformation(theProgramConsistencyInformationsPiu
									.getProgramInstancesInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isHeapSizeConsistent()) {
					theProgramConsistencyInformationsTotal
							.addHeapSizeInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getHeapSizeInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isPoolSizeConsistent()) {
					theProgramConsistencyInformationsTotal
							.addPoolSizeInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getPoolSizeInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isMandatoryLoaderDataConsistent()) {
					theProgramConsistencyInformationsTotal
							.addMandatoryLoaderDataInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getMandatoryLoaderDataInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isDeviceLoaderInformationDataConsistent()) {
					theProgramConsistencyInformationsTotal
							.addDeviceLoaderInformationDataInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getDeviceLoaderInformationDataInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isLoaderNamesAllowedForProgramParents()) {
					theProgramConsistencyInformationsTotal
							.addLoaderNameNotAllowedForProgramParentInformations(theProgramConsistencyInformationsPiu
									.getLoaderNameNotAllowedForProgramParentInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isRestartCounterLimitConsistent()) {
					theProgramConsistencyInformationsTotal
							.addRestartCounterLimitInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getRestartCounterLimitInconsistencyInformations());
				}

				if (!theProgramConsistencyInformationsPiu
						.isRestartTimerConsistent()) {
					theProgramConsistencyInformationsTotal
							.addRestartTimerInconsistencyInformations(theProgramConsistencyInformationsPiu
									.getRestartTimerInconsistencyInformations());
				}
			}

			if (Trace.valid(getClass(), 21)) {
				Trace
						.debug(
								getClass(),
								21,
								"verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, String aCase)",
								new StringBuffer()
										.append("RETURNS - theProgramConsistencyInformationsTotal: ")
										.append(
												theProgramConsistencyInformationsTotal)
										.toString());
			}

			// Holds the merged inconsistencies of every PIU and empty slot. Nothing was added to
			// it if every check came back consistent or there was nothing to walk.
			return theProgramConsistencyInformationsTotal;

		} catch (UpgradeControlFileParserException theException) {

			// The parser exception's toString text becomes the message of the new exception.
			throw new VerifyRequestException(theException.toString());
		} catch (Throwable theThrowable) {
			Trace
					.error(
							getClass(),
							"verifyProgramConsistency(VerifyRequestEvent aVerifyRequestEvent, String aCase)",
							new StringBuffer()
									.append("Throwable caught (the program consistency check could not be performed (ignored)).")
									.append("aCase: ").append(aCase).toString(),
							theThrowable);

			// A failure in a helper stops the whole walk. Inconsistencies already merged for
			// earlier PIUs are dropped, and an empty result is returned.
			return new ProgramInconsistencyInformations();
		}
	}

	/**
	 * Check program instances, heap memory requirement, unspecified heap memory consumption, restart counter limit and restart
	 * timer consistency for all load modules connected to all PIU types that is/may be rightly connected to a PIU/EMPTY SLOT
	 * 
	 * @param theGenericUpgradeablePlugInUnitData
	 *            the PIU or null for empty (free) SLOT.
	 * @param aSlotMoSystemUpgradeAccess
	 *            the SLOT or null for PIU.
	 * @param aConnectedRepertoireNames
	 *            all connected repertoires.
	 * @param anOptimizedDocumentObjectProxyInterface
	 *            the parsed upgrade control file.
	 */

	public ProgramInconsistencyInformations verifyProgramConsistencyForAllPiuTypes(
			GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnitData,
			SlotMoSU_Access aSlotMoSystemUpgradeAccess,
			Collection aConnectedRepertoireNames,
			OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)
			throws VerifyRequestException {
		// Exactly one of the PIU and the slot is expected to be set, and the callers in this class
		// pass the other as null. The repertoire names decide which PIU types and load modules are
		// looked at.
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"verifyProgramConsistencyForAllPiuTypes(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, SlotMoSU_Access aSlotMo, Collection aConnectedRepertoireNames, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
							new StringBuffer()
									.append("aGenericUpgradeablePlugInUnit: ")
									.append(theGenericUpgradeablePlugInUnitData)
									.append("\n\taSlotMo: ").append(
											aSlotMoSystemUpgradeAccess).append(
											"aConnectedRepertoireNames: ")
									.append(aConnectedRepertoireNames).append(
											"\n\tanOptimizedDocumentObjectProxyInterface: ")
									.append(
											anOptimizedDocumentObjectProxyInterface)
									.toString());
		}

		try {
			// Every lookup below is limited to the repertoires named in aConnectedRepertoireNames.
			// A PIU type referenced only from other repertoires is not checked for this PIU or
			// slot.
			RepertoiresProxyInterface theRepertoiresProxyInterface = anOptimizedDocumentObjectProxyInterface.getRepertoiresProxyInterface();

			// Lists the product number and revision of each PIU type referenced from the connected
			// repertoires. Each of them is checked on its own below.
			ProductNumbersAndRevisionsOpt theProductNumbersAndRevisionsOpt = theRepertoiresProxyInterface.getProductNumbersAndRevisionsOfPiuTypeRefsOpt(aConnectedRepertoireNames);

			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								"verifyProgramConsistencyForAllPiuTypes(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, SlotMoSU_Access aSlotMo, Collection aConnectedRepertoireNames, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
								new StringBuffer()
										.append(
												"The PiuType refs in connected repertoires: ")
										.append(
												theProductNumbersAndRevisionsOpt)
										.toString());
			}

			Iterator thePiuTypeProductNumber_and_Revision_sIterator = theProductNumbersAndRevisionsOpt
					.getProductNumberAndRevisionsIterator();

			ProductNumberAndRevision thePiuTypeProductNumberAndRevision = null;

			// The instance created here is replaced by the lookup result on each pass through the
			// loop.
			TagAndLoadModuleRefInformation theTagAndLoadModuleRefInformationForConnectedRepertoires = new TagAndLoadModuleRefInformation();
			Collection theConnectedLM_Refs = null;

			ProgramInconsistencyInformations theProgramConsistencyInformations = new ProgramInconsistencyInformations();
			ProgramConsistencyInformation theProgramConsistencyInformation = null;

			while (thePiuTypeProductNumber_and_Revision_sIterator.hasNext()) {
				thePiuTypeProductNumberAndRevision = (ProductNumberAndRevision) thePiuTypeProductNumber_and_Revision_sIterator
						.next();

				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									"verifyProgramConsistencyForAllPiuTypes(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, SlotMoSU_Access aSlotMo, Collection aConnectedRepertoireNames, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
									new StringBuffer()
											.append(
													"thePiuTypeProductNumberAndRevision: ")
											.append(
													thePiuTypeProductNumberAndRevision)
											.toString());
				}

				// Collects the load module refs tied to this PIU type within the connected
				// repertoires only. The consistency rules compare these refs with one another.
				theTagAndLoadModuleRefInformationForConnectedRepertoires = theRepertoiresProxyInterface
						.getLoadModuleRefsConnectedToPiuTypeOpt(
								thePiuTypeProductNumberAndRevision.productNumber,
								thePiuTypeProductNumberAndRevision.revision,
								aConnectedRepertoireNames);

				// Runs before the checks so they work on its outcome. It is given the parsed
				// document so it can deal with load module refs that carry no loader name.
				theTagAndLoadModuleRefInformationForConnectedRepertoires
						.handleLoadModuleRefInfosWithoutLoaderName(anOptimizedDocumentObjectProxyInterface);

				// Both the PIU and the slot are stored, one of them null, before the checks run on
				// this object.
				theTagAndLoadModuleRefInformationForConnectedRepertoires
						.setGenericUpgradeablePlugInUnit(theGenericUpgradeablePlugInUnitData);

				theTagAndLoadModuleRefInformationForConnectedRepertoires
						.setSlotMo(aSlotMoSystemUpgradeAccess);

				// Runs every check for this one PIU type and returns one
				// ProgramConsistencyInformation. That result is merged category by category into
				// the list for this PIU or slot.
				theProgramConsistencyInformation = checkConsistencyForLMsThatMayBeUsedInFuture(
						theTagAndLoadModuleRefInformationForConnectedRepertoires,
						anOptimizedDocumentObjectProxyInterface);

				// The single program instances entry for this PIU type is added to the plural
				// collection, so each PIU type adds at most one such entry.
				if (!theProgramConsistencyInformation
						.isProgramInstancesConsistent()) {
					theProgramConsistencyInformations
							.addProgramInstancesInconsistencyInformation(theProgramConsistencyInformation
									.getProgramInstancesInconsistencyInformation());
				}

				if (!theProgramConsistencyInformation.isHeapSizeConsistent()) {
					theProgramConsistencyInformations
							.addHeapSizeInconsistencyInformations(theProgramConsistencyInformation
									.getHeapSizeInconsistencyInformations());
				}

				if (!theProgramConsistencyInformation.isPoolSizeConsistent()) {
					theProgramConsistencyInformations
							.addPoolSizeInconsistencyInformations(theProgramConsistencyInformation
									.getPoolSizeInconsistencyInformations());
				}

				if (!theProgramConsistencyInformation
						.isMandatoryLoaderDataConsistent()) {
					theProgramConsistencyInformations
							.addMandatoryLoaderDataInconsistencyInformations(theProgramConsistencyInformation
									.getMandatoryLoaderDataInconsistencyInformations());
				}

				if (!theProgramConsistencyInformation
						.isDeviceLoaderInformationDataConsistent()) {
					theProgramConsistencyInformations
							.addDeviceLoaderInformationDataInconsistencyInformations(theProgramConsistencyInformation
									.getDeviceLoaderInformationInconsistencyInformations());
				}

				if (!theProgramConsistencyInformation
						.isLoaderNamesAllowedForProgramParents()) {
					theProgramConsistencyInformations
							.addLoaderNameNotAllowedForProgramParentInformations(theProgramConsistencyInformation
									.getLoaderNameNotAllowedForProgramParentInformations());
				}

				if (!theProgramConsistencyInformation
						.isRestartCounterLimitConsistent()) {
					theProgramConsistencyInformations
							.addRestartCounterLimitInconsistencyInformations(theProgramConsistencyInformation
									.getRestartCounterLimitInconsistencyInformations());
				}
				if (!theProgramConsistencyInformation
						.isRestartTimerConsistent()) {
					theProgramConsistencyInformations
							.addRestartTimerInconsistencyInformations(theProgramConsistencyInformation
									.getRestartTimerInconsistencyInformations());
				}

			}

			if (Trace.valid(getClass(), 21)) {
				Trace
						.debug(
								getClass(),
								21,
								"verifyProgramConsistencyForAllPiuTypes(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, SlotMoSU_Access aSlotMo, Collection aConnectedRepertoireNames, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
								new StringBuffer()
										.append(
												"RETURNS - theProgramConsistencyInformations: ")
										.append(
												theProgramConsistencyInformations)
										.toString());
			}

			// Holds the merged inconsistencies for every PIU type referenced by the connected
			// repertoires. Nothing was added if no PIU type was referenced.
			return theProgramConsistencyInformations;

		} catch (Throwable theThrowable) {
			Trace
					.error(
							getClass(),
							"verifyProgramConsistencyForAllPiuTypes(GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnitData, SlotMoSU_Access aSlotMo, Collection aConnectedRepertoireNames, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
							new StringBuffer()
									.append(
											"Throwable caught.\n\ttheGenericUpgradeablePlugInUnitData: ")
									.append(
											theGenericUpgradeablePlugInUnitData)
									.append("\n\taSlotMo: ").append(
											aSlotMoSystemUpgradeAccess).append(
											"\n\taConnectedRepertoireNames: ")
									.append(aConnectedRepertoireNames).append(
											"\n\tanOptimizedDocumentObjectProxyInterface: ")
									.append(
											anOptimizedDocumentObjectProxyInterface)
									.toString(), theThrowable);

			// Any failure, including a VerifyRequestException from the per-type check, is logged
			// together with the inputs and rethrown as a new VerifyRequestException carrying only
			// the toString text. Inside this class the case overload then turns it into an empty
			// result.
			throw new VerifyRequestException(theThrowable.toString());
		}
	}

	/**
	 * Check program instances, heap memory requirement, unspecified heap memory consumption, restart counter limit and restart
	 * timer consistency for all load modules connected to a PIU
	 */
	private ProgramConsistencyInformation checkConsistencyForLMsThatMayBeUsedInFuture(
			TagAndLoadModuleRefInformation theTagAndLoadModuleRefInformationForConnectedRepertoires,
			OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)
			throws VerifyRequestException {
		// All load module refs arrive already filtered to one PIU type and to the connected
		// repertoires, so every comparison stays within that group.
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"checkConsistencyForLMsThatMayBeUsedInFuture (TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
							new StringBuffer()
									.append(
											"aTagAndLoadModuleRefInformationForConnectedRepertoires: ")
									.append(
											theTagAndLoadModuleRefInformationForConnectedRepertoires)
									.append("\n\taDocumentObjectProxyInterface: ")
									.append(anOptimizedDocumentObjectProxyInterface)
									.toString());
		}

		try {

			// Program instances are checked first through exception-driven validation. The other
			// six checks each return a collection of inconsistency entries worked out against the
			// parsed document.
			ProgramInstancesInconsistencyInformation theProgramInstancesConsistencyInformation = validateProgramInstances(theTagAndLoadModuleRefInformationForConnectedRepertoires);
			Collection theHeapSizeInconsistencyInformations = theTagAndLoadModuleRefInformationForConnectedRepertoires
					.checkHeapSize(anOptimizedDocumentObjectProxyInterface);
			Collection thePoolSizeInconsistencyInformations = theTagAndLoadModuleRefInformationForConnectedRepertoires
					.checkPoolSize(anOptimizedDocumentObjectProxyInterface);
			Collection theMandatoryLoaderDataConsistencyInformations = theTagAndLoadModuleRefInformationForConnectedRepertoires
					.checkLoaderDataInformation(anOptimizedDocumentObjectProxyInterface);
			Collection theLoaderNamesAllowedForProgramParentsInformation = theTagAndLoadModuleRefInformationForConnectedRepertoires
					.checkLoaderNameAllowedForProgramParent(anOptimizedDocumentObjectProxyInterface);
			Collection theRestartCounterLimitInconsistencyInformations = theTagAndLoadModuleRefInformationForConnectedRepertoires
					.checkRestartCounterLimit(anOptimizedDocumentObjectProxyInterface);
			Collection theRestartTimerInconsistencyInformations = theTagAndLoadModuleRefInformationForConnectedRepertoires
					.checkRestartTimer(anOptimizedDocumentObjectProxyInterface);

			// The constructor takes seven values in this exact order: program instances, heap
			// size, pool size, mandatory loader data, loader names, restart counter limit and
			// restart timer. Swapping two collections would file entries under the wrong category.
			return new ProgramConsistencyInformation(
					theProgramInstancesConsistencyInformation,
					theHeapSizeInconsistencyInformations,
					thePoolSizeInconsistencyInformations,
					theMandatoryLoaderDataConsistencyInformations,
					theLoaderNamesAllowedForProgramParentsInformation,
					theRestartCounterLimitInconsistencyInformations,
					theRestartTimerInconsistencyInformations);

		} catch (Throwable theThrowable) {
			Trace
					.error(
							getClass(),
							"checkConsistencyForLMsThatMayBeUsedInFuture (TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
							new StringBuffer()
									.append(
											"Throwable caught.aTagAndLoadModuleRefInformationForConnectedRepertoires: ")
									.append(
											theTagAndLoadModuleRefInformationForConnectedRepertoires)
									.append(
											"\n\taConnectedRepertoireNames: ")
									.append(
											theTagAndLoadModuleRefInformationForConnectedRepertoires
													.getConnectedRepertoires())
									.toString(), theThrowable);

			// A failure in any single check discards the results of the others for this PIU type
			// and is rethrown as VerifyRequestException.
			throw new VerifyRequestException(theThrowable.toString());
		}
	}

	/**
	 * Check program instances for consistency. This means that alla load modules MUST connect to the same piu type MUST have
	 * the same number of program tags. Program tags MUST be placed in the same order and the value attributes must be equal.
	 */
	private ProgramInstancesInconsistencyInformation validateProgramInstances(
			TagAndLoadModuleRefInformation theTagAndLoadModuleRefInformationForConnectedRepertoires)
			throws VerifyRequestException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"validateProgramInstances (TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires)",
							new StringBuffer()
									.append(
											"aTagAndLoadModuleRefInformationForConnectedRepertoires: ")
									.append(
											theTagAndLoadModuleRefInformationForConnectedRepertoires)
									.toString());
		}

		try {
			// This reports an inconsistency only by throwing. A normal return means the instances
			// agree, and an info object built with no arguments is returned for the consistent
			// case.
			theTagAndLoadModuleRefInformationForConnectedRepertoires
					.validateProgramInstances();

			return new ProgramInstancesInconsistencyInformation();

		} catch (ProgramInstanceValidateException theException) {
			// Every field is copied from the exception: the PIU or slot, the repertoires, the PIU
			// type, the load module refs, the element, attribute and value involved, and the
			// failure message. A throw ends validation, so at most one program instance
			// inconsistency is reported per PIU type.
			ProgramInstancesInconsistencyInformation theProgramInstancesConsistencyInformation = new ProgramInstancesInconsistencyInformation(
					theException.getUpgradeablePlugInUnit(), theException
							.getSlotMo(), theException.getRepertoireNames(),
					theException.getPiuTypeProductNumber(), theException
							.getPiuTypeProductRevision(), theException
							.getConnectedLM_Refs(), theException
							.getElementName(), theException.getAttributeName(),
					theException.getAttributeValue(), theException
							.getValidationFailureMessage(), theException
							.getLoadModuleRefInformation());

			if (Trace.valid(getClass(), 21)) {
				Trace
						.debug(
								getClass(),
								21,
								"validateProgramInstances (TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires)",
								new StringBuffer()
										.append(
												"RETURNS - theProgramInstancesConsistencyInformation: ")
										.append(
												theProgramInstancesConsistencyInformation)
										.toString());
			}

			return theProgramInstancesConsistencyInformation;

		} catch (Throwable theThrowable) {
			Trace
					.error(
							getClass(),
							"checkConsistencyForLMsThatMayBeUsedInFuture (Collection aConnectedLoadModuleRefInformations, Collection aPiuTypeProgramConfigurationTags))",
							new StringBuffer()
									.append(
											"Throwable caught.aTagAndLoadModuleRefInformationForConnectedRepertoires: ")
									.append(
											theTagAndLoadModuleRefInformationForConnectedRepertoires)
									.append(
											"\n\taConnectedRepertoireNames: ")
									.append(
											theTagAndLoadModuleRefInformationForConnectedRepertoires
													.getConnectedRepertoires())
									.toString(), theThrowable);

			// Any failure other than a validation exception is logged and rethrown as
			// VerifyRequestException carrying only its toString text.
			throw new VerifyRequestException(theThrowable.toString());
		}
	}

	/**
	 * Collect connected repertoires names.
	 * 
	 * @throws VerifyRequestException
	 */
	public UPIUsConnectionInformation collectConnectedRepertoireNames(
			GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit,
			VerifyRequestEvent aVerifyRequestEvent, String aCase,
			OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface,
			Collection anUsedSwAllocationMos) throws VerifyRequestException {
		// This PIU variant chooses between the multiple-SwA and single-SwA paths. Either way, it
		// records the roles of the SwAllocations it handles in anUsedSwAllocationMos before
		// returning.
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"collectConnectedRepertoireNames(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnitData, VerifyRequestEvent aVerifyRequestEvent, String aCase, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anUsedSwAllocationMos)",
							new StringBuffer()
									.append("aGenericUpgradeablePlugInUnit: ")
									.append(aGenericUpgradeablePlugInUnit)
									.append("\n\taVerifyRequestEvent: ").append(
											aVerifyRequestEvent).append(
											"\n\taCase: ").append(aCase).append(
											"\n\tanOptimizedDocumentObjectProxyInterface: ")
									.append(aDocumentObjectProxyInterface)
									.append("\n\tanUsedSwAllocationMos: ")
									.append(anUsedSwAllocationMos).toString());
		}

		try {
			SwAllocationHelper theSwAllocationHelper = new SwAllocationHelper();

			// Connected Repertoires Names for PIU/SLOT...
			Collection theConnectedRepertoireNames = null;

			Collection theConnectedRepertoireNamesForPiu = null;
			SwAllocationMoSU_Access theSwAllocationMoSU_Access = null;
			// Starts as an empty set, so a PIU with no SwAllocation still passes an empty name
			// collection to the document lookup below.
			theConnectedRepertoireNamesForPiu = new HashSet();

			ManagedObject[] theSwAs = null;
			ManagedObject[] theNotHandledSwAllocationMos = null;

			/*
			 * Check if multiple SwAllocations are supported. if so -> get swAllocationMO from SwA. else -> get swAllocationMO from
			 * PIU
			 */
			if (isMultipleSwA_Supported(aGenericUpgradeablePlugInUnit)) {

				// The cast is covered by the instanceof test in isMultipleSwA_Supported. Every
				// SwAllocation of the PIU is read.
				theSwAs = ((UpgradeablePlugInUnit3) aGenericUpgradeablePlugInUnit)
						.getSwAllocations(null);

				// Drops SwAllocations whose role an earlier PIU or slot has already recorded. For
				// example, roles A, B and C with B already used leave only the MOs for A and C.
				theNotHandledSwAllocationMos = filterUsedSwAllocationMos(
						theSwAs, anUsedSwAllocationMos);

				// Records the roles of the remaining SwAllocations in the shared collection in
				// place, before their repertoires are read. The returned collection is the same
				// object that was passed in.
				anUsedSwAllocationMos = addSwAllocationMos(
						theNotHandledSwAllocationMos, anUsedSwAllocationMos);

				if (Trace.valid(getClass(), 20)) {
					Trace
							.debug(
									getClass(),
									20,
									"collectConnectedRepertoireNames(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnitData, VerifyRequestEvent aVerifyRequestEvent, String aCase, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anUsedSwAllocationMos)",
									new StringBuffer().append("theSwAs: ")
											.append(SuLib.toString(theNotHandledSwAllocationMos))
											.toString());
				}

				SwAllocationMoSU_Access aSwAMo = null;
				// The repertoire names of all remaining SwAllocations are gathered in one HashSet,
				// so a name shared by two SwAllocations appears only once.
				for (int i = 0; i < theNotHandledSwAllocationMos.length; i++) {
					aSwAMo = (SwAllocationMoSU_Access) theNotHandledSwAllocationMos[i];

					theConnectedRepertoireNamesForPiu.addAll(theSwAllocationHelper.getConnectedRepertoirNames(aSwAMo));
				}

			} else { // default: One SwA

				// Single-SwA path: this is the PIU's only SwAllocation, or null when it has none.
				theSwAllocationMoSU_Access = (SwAllocationMoSU_Access) aGenericUpgradeablePlugInUnit.getSwAllocation(null);

				/**
				 * If we have a swA
				 */
				if (theSwAllocationMoSU_Access != null) {

					// Becomes null when the role is already in the shared collection.
					// addSwAllocationMo then leaves the collection unchanged.
					theSwAllocationMoSU_Access = filterUsedSwAllocationMo(
							theSwAllocationMoSU_Access, anUsedSwAllocationMos);

					anUsedSwAllocationMos = addSwAllocationMo(
							theSwAllocationMoSU_Access,
							anUsedSwAllocationMos);

					// Here the helper's collection replaces the empty HashSet instead of being
					// added to it.
					theConnectedRepertoireNamesForPiu = theSwAllocationHelper
							.getConnectedRepertoirNames(theSwAllocationMoSU_Access);
				}
			}

			// The parsed document turns the collected names and the case into the repertoire names
			// to use. That result, not the raw SwAllocation names, drives the per-type checks.
			theConnectedRepertoireNames = aDocumentObjectProxyInterface.getRepertoireNamesToBeUsed(
							theConnectedRepertoireNamesForPiu, aCase);

			// Bundles the shared used-role collection with the names. In this class the caller
			// reads only the names.
			UPIUsConnectionInformation theUPIUsConnectionInformation = new UPIUsConnectionInformation(
					anUsedSwAllocationMos, theConnectedRepertoireNames);

			if (Trace.valid(getClass(), 21)) {
				Trace
						.debug(
								getClass(),
								21,
								"collectConnectedRepertoireNames(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnitData, VerifyRequestEvent aVerifyRequestEvent, String aCase, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anUsedSwAllocationMos)",
								new StringBuffer()
										.append(
												"RETURNS - theUPIUsConnectionInformation: ")
										.append(
												theUPIUsConnectionInformation)
										.toString());
			}

			return theUPIUsConnectionInformation;
		} catch (Throwable theThrowable) {
			Trace
					.error(
							getClass(),
							"collectConnectedRepertoireNames(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, VerifyRequestEvent aVerifyRequestEvent, String aCase, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anUsedSwAllocationMos)",
							new StringBuffer()
									.append(
											"Throwable caught.\n\taGenericUpgradeablePlugInUnit: ")
									.append(
											aGenericUpgradeablePlugInUnit)
									.append("\n\taVerifyRequestEvent: ")
									.append(aVerifyRequestEvent).append(
											"\n\taCase: ").append(aCase)
									.append(
											"\n\tanOptimizedDocumentObjectProxyInterface: ")
									.append(
											aDocumentObjectProxyInterface)
									.toString(), theThrowable);

			// The trace lists the PIU, event, case and document. The caught Throwable is kept only
			// as toString text in the new exception.
			throw new VerifyRequestException(theThrowable.toString());
		}
	}

	/**
	 * Filter SwAMo if it's not used.
	 * @throws MoAccessException 
	 */
	private SwAllocationMoSU_Access filterUsedSwAllocationMo(
			SwAllocationMoSU_Access aSwAllocationMo,
			Collection anUsedSwAllocationMos) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"filterUsedSwAllocationMo(SwAllocationMoSU_Access aSwAllocationMo, Collection anUsedSwAllocationMos)",
							new StringBuffer().append("aSwAllocationMo: ")
									.append(aSwAllocationMo).append(
											"\n\tanUsedSwAllocationMos: ")
									.append(anUsedSwAllocationMos).toString());
		}

		// The collection holds roles, not MOs, so membership is tested with the MO's role. A match
		// returns null, meaning the SwAllocation has already been handled.
		if (anUsedSwAllocationMos.contains(aSwAllocationMo.getRole(null))) {

			aSwAllocationMo = null;
		}

		if (Trace.valid(getClass(), 21)) {
			Trace
					.debug(
							getClass(),
							21,
							"filterUsedSwAllocationMo(SwAllocationMoSU_Access aSwAllocationMo, Collection anUsedSwAllocationMos)",
							new StringBuffer().append("RETURNS - aSwAllocationMo: ")
									.append(aSwAllocationMo).toString());
		}

		return aSwAllocationMo;
	}

	/**
	 * Filter SwAMos that is not used.
	 * @throws MoAccessException 
	 */
	private ManagedObject[] filterUsedSwAllocationMos(
			ManagedObject[] aSwAllocationMos, Collection anUsedSwAllocationMos) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "filterUsedSwAllocationMos(ManagedObject[] aSwAllocationMos, Collection anUsedSwAllocationMos)", new StringBuffer().append("aSwAllocationMos: ").append(SuLib.toString(aSwAllocationMos)).append("\n\tanUsedSwAllocationMos: ").append(anUsedSwAllocationMos).toString());
		}

		SwAllocationMoSU_Access aSwAllocationMo = null;

		// A HashSet removes duplicate MOs and does not keep input order, so the returned array may
		// be ordered differently from what getSwAllocations returned.
		HashSet theNotHandledSwAllocationMosAsHashSet = new HashSet();

		for (int i = 0; i < aSwAllocationMos.length; i++) {
			aSwAllocationMo = (SwAllocationMoSU_Access) aSwAllocationMos[i];

			if (!anUsedSwAllocationMos
					.contains(aSwAllocationMo.getRole(null))) {

				theNotHandledSwAllocationMosAsHashSet.add(aSwAllocationMo);
			}
		}

		// An empty array results when every SwAllocation is already used. The callers' loops then
		// add no repertoire names.
		ManagedObject[] theNotHandledSwAllocationMos = (ManagedObject[]) theNotHandledSwAllocationMosAsHashSet
				.toArray(new ManagedObject[theNotHandledSwAllocationMosAsHashSet
						.size()]);

		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "filterUsedSwAllocationMos(ManagedObject[] aSwAllocationMos, Collection anUsedSwAllocationMos)", new StringBuffer().append("RETURNS - theNotHandledSwAllocationMos: ").append(SuLib.toString(theNotHandledSwAllocationMos)).toString());
		}

		return theNotHandledSwAllocationMos;
	}

	/**
	 * Add SwAMo to used collection.
	 * @throws MoAccessException 
	 */
	private Collection addSwAllocationMo(
			SwAllocationMoSU_Access aSwAllocationMo,
			Collection anUsedSwAllocationMos) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"addSwAllocationMo(SwAllocationMoSU_Access aSwAllocationMo, Collection anUsedSwAllocationMos)",
							new StringBuffer().append("aSwAllocationMos: ")
									.append(aSwAllocationMo).append(
											"\n\tanUsedSwAllocationMos: ")
									.append(anUsedSwAllocationMos).toString());
		}

		// A null MO, such as one already filtered out as used, leaves the collection unchanged.
		if (aSwAllocationMo != null) {
			anUsedSwAllocationMos.add(aSwAllocationMo.getRole(null));
		}

		if (Trace.valid(getClass(), 21)) {
			Trace
					.debug(
							getClass(),
							21,
							"addSwAllocationMo(SwAllocationMoSU_Access aSwAllocationMos, Collection anUsedSwAllocationMos)",
							new StringBuffer().append("RETURNS - anUsedSwAllocationMos: ").append(
									anUsedSwAllocationMos).toString());
		}

		// Returns the collection it was given, so callers that assign the result keep pointing at
		// the shared set.
		return anUsedSwAllocationMos;
	}

	/**
	 * Add SwAMos to used collection.
	 * @throws MoAccessException 
	 */
	private Collection addSwAllocationMos(
			ManagedObject[] aSwAllocationMos, Collection anUsedSwAllocationMos) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addSwAllocationMos(ManagedObject[] aSwAllocationMos, Collection anUsedSwAllocationMos)", new StringBuffer().append("aSwAllocationMos: ").append(SuLib.toString(aSwAllocationMos)).append("\n\tanUsedSwAllocationMos: ").append(anUsedSwAllocationMos).toString());
		}

		// Adds the role of each MO. Callers pass only MOs already filtered against the same
		// collection, so no role is added twice.
		for (int i = 0; i < aSwAllocationMos.length; i++) {
			anUsedSwAllocationMos
					.add(((SwAllocationMoSU_Access) aSwAllocationMos[i]).getRole(null));
		}

		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "addSwAllocationMos(ManagedObject[] aSwAllocationMos, Collection anUsedSwAllocationMos)", new StringBuffer().append("RETURNS - anUsedSwAllocationMos: ").append(anUsedSwAllocationMos).toString());
		}

		return anUsedSwAllocationMos;
	}

	/**
	 * Collect connected repertoires names.
	 * 
	 * @throws VerifyRequestException
	 */
	private UPIUsConnectionInformation collectConnectedRepertoireNames(
			SlotMoSU_Access aSlotMoSystemUpgradeAccess,
			VerifyRequestEvent aVerifyRequestEvent, String aCase,
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			Collection anUsedSwAllocationMos) throws VerifyRequestException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"collectConnectedRepertoireNames(SlotMoSU_Access aSlotMoSystemUpgradeAccess, VerifyRequestEvent aVerifyRequestEvent, String aCase, DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anUsedSwAllocationMos)",
							new StringBuffer()
									.append("aSlotMoSystemUpgradeAccess: ")
									.append(aSlotMoSystemUpgradeAccess)
									.append("\n\taVerifyRequestEvent: ").append(
											aVerifyRequestEvent).append(
											"\n\taCase: ").append(aCase).append(
											"\n\taDocumentObjectProxyInterface: ")
									.append(aDocumentObjectProxyInterface)
									.append("\n\tanUsedSwAllocationMos: ").append(
											anUsedSwAllocationMos).toString());
		}

		try {
			SwAllocationHelper theSwAllocationHelper = new SwAllocationHelper();

			ManagedObject[] theSwAs = null;
			ManagedObject[] theNotHandledSwAllocationMos = null;
			// Connected Repertoires Names for PIU/SLOT...
			Collection theConnectedRepertoireNames = null;

			Collection theConnectedRepertoireNamesForSlot = null;
			SwAllocationMoSU_Access theSwAllocationMoSU_Access = null;
			theConnectedRepertoireNamesForSlot = new HashSet();

			// Unlike a PIU, a slot always goes through the list of SwAllocations, filtered against
			// the same shared role set.
			theSwAs = aSlotMoSystemUpgradeAccess.getSwAllocations(null);
			theNotHandledSwAllocationMos = filterUsedSwAllocationMos(theSwAs,
					anUsedSwAllocationMos);

			// Roles are recorded before the repertoire names are read. Within this slot's own
			// list, duplicates were already removed by the HashSet in the filter.
			anUsedSwAllocationMos = addSwAllocationMos(theNotHandledSwAllocationMos, anUsedSwAllocationMos);
			if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(
								getClass(),
								20,
								"collectConnectedRepertoireNames(SlotMoSU_Access aSlotMoSystemUpgradeAccess, VerifyRequestEvent aVerifyRequestEvent, String aCase, DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anUsedSwAllocationMos)",
								new StringBuffer().append("theSwAs: ")
										.append(SuLib.toString(theNotHandledSwAllocationMos)).toString());
			}

			SwAllocationMoSU_Access aSwAMo = null;
			for (int i = 0; i < theNotHandledSwAllocationMos.length; i++) {
				aSwAMo = (SwAllocationMoSU_Access) theNotHandledSwAllocationMos[i];
				// Names shared by several SwAllocations of the slot end up once in this HashSet.
				theConnectedRepertoireNamesForSlot.addAll(theSwAllocationHelper.getConnectedRepertoirNames(aSwAMo));
			}

			// The slot's names are turned into names to use in the same way as for a PIU, so slots
			// and PIUs are checked by the same per-type logic.
			theConnectedRepertoireNames = aDocumentObjectProxyInterface.getRepertoireNamesToBeUsed(theConnectedRepertoireNamesForSlot, aCase);

			UPIUsConnectionInformation theUPIUsConnectionInformation = new UPIUsConnectionInformation(anUsedSwAllocationMos, theConnectedRepertoireNames);

			if (Trace.valid(getClass(), 21)) {
				Trace
						.debug(
								getClass(),
								21,
								"collectConnectedRepertoireNames(SlotMoSU_Access aSlotMoSystemUpgradeAccess, VerifyRequestEvent aVerifyRequestEvent, String aCase, DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anUsedSwAllocationMos)",
								new StringBuffer()
										.append(
												"RETURNS - theUPIUsConnectionInformation: ")
										.append(
												theUPIUsConnectionInformation)
										.toString());
			}

			return theUPIUsConnectionInformation;
		} catch (Throwable theThrowable) {
			Trace
					.error(
							getClass(),
							"collectConnectedRepertoireNames(SlotMoSU_Access aSlotMoSystemUpgradeAccess, VerifyRequestEvent aVerifyRequestEvent, String aCase, DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anUsedSwAllocationMos)",
							new StringBuffer()
									.append(
											"Throwable caught.\n\taSlotMoSystemUpgradeAccess: ")
									.append(aSlotMoSystemUpgradeAccess)
									.append("\n\taVerifyRequestEvent: ").append(
											aVerifyRequestEvent).append(
											"\n\taCase: ").append(aCase).append(
											"\n\taDocumentObjectProxyInterface: ")
									.append(aDocumentObjectProxyInterface)
									.toString(), theThrowable);

			throw new VerifyRequestException(theThrowable.toString());
		}
	}

	/**
	 * 
	 * @param anUpgradeablePIU
	 * @return true if multiple SwA are supported, false otherwise
	 */
	private boolean isMultipleSwA_Supported(
			GenericUpgradeablePlugInUnit anUpgradeablePIU) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "isMultipleSwA_Supported(GenericUpgradeablePlugInUnit anUpgradeablePIU)", new StringBuffer().append("anUpgradeablePIU: ").append(anUpgradeablePIU).toString());
		}

		boolean theIsSupported = false;

		try {
			// The instanceof test needs UpgradeablePlugInUnit3 to be loadable. If it cannot be
			// found, the NoClassDefFoundError is caught, the flag stays false and the PIU is
			// handled on the single-SwA path.
			if (anUpgradeablePIU instanceof UpgradeablePlugInUnit3) {
				theIsSupported = true;
			}
		} catch (NoClassDefFoundError theNoClassDefFoundError) {
			Trace.error(getClass(), "isMultipleSwA_Supported(GenericUpgradeablePlugInUnit anUpgradeablePIU)", new StringBuffer().append("anUpgradeablePIU: ").append(anUpgradeablePIU).append("\n\tNoClassDefFoundError caught.").append("\n\tAssuming the upgradeablePlugInUnit only support one SwAllocation.").toString(), theNoClassDefFoundError);
		}

		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "isMultipleSwA_Supported(GenericUpgradeablePlugInUnit anUpgradeablePIU)", new StringBuffer().append("RETURNS - theIsSupported: ").append(theIsSupported).toString());
		}

		return theIsSupported;
	}
}
