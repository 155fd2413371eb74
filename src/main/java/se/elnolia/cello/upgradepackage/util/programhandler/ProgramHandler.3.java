package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access1;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.MoTypeFilter;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.TagGenericProgram;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.TagAndLoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class is responsible for handling the contents of a
 * PiuTypeProgramConfigurations, related to existing and required programs.
 * 
 */

public class ProgramHandler implements ProgramHandlerInterface {

	/**
	 * Method responsible for getting and checking Existing Program MOs under
	 * theProgramParentMO.
	 * 
	 * This method iterates the children of theProgramParentMO of the given MO
	 * type and reads the start state of each program. <br>
	 * <br>
	 * If the start state is 1:<br>
	 * - a program MO directly under a PlugInUnit is kept with its start state,
	 * <br>
	 * - any other program is disabled (unless upgrade persistent) and kept with
	 * start state 0.<br>
	 * Otherwise the program is deleted; if it can not be deleted it is kept with
	 * its start state.<br>
	 * 
	 * @param theProgramParentMO
	 *          - the ProgramParent ManagedObjectMO
	 * @param theExistingProgramMoTypeName
	 *          - the name of the Existing Program ManagedObject
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return ExistingProgramsInformation - the Existing Programs that were kept.
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	private ExistingProgramsInformation getExistingPrograms(ManagedObject theProgramParentMO,
			String theExistingProgramMoTypeName,
			ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
			Coordinator aCoordinator) throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"getExistingPrograms (ManagedObject theProgramParentMO, String aProgramMoTypeName, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
					"theProgramParentMO: " + theProgramParentMO + "\n\ttheProgramParentMO: "
							+ theProgramParentMO + "\n\taProgramInformationForConfiguredUpgradeablePIU: "
							+ aProgramInformationForConfiguredUpgradeablePIU + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		try {
			// The depth is 1, so only direct children of theProgramParentMO with the given MO type
			// are visited, not deeper descendants.
			MoIterator theProgramsIter = MoRepository.instance().select(theProgramParentMO,
					1, new MoTypeFilter(theExistingProgramMoTypeName));
			Collection theProgramsForBoard = new LinkedList();
			GenericProgramBase theExistingProgram = null;

			// These values are overwritten for each program before they are used. The initial
			// values never reach a ProgramInformation.
			int theStartStateAsInt = -1;
			boolean theIsUpgradePersistent = false;

			// A null iterator is handled like one with no programs, and an
			// ExistingProgramsInformation with an empty collection is returned.
			if (theProgramsIter != null) {

				while (theProgramsIter.hasMoreElements()) {
					theExistingProgram = (GenericProgramBase) theProgramsIter.nextMo();

					theStartStateAsInt = getStartState(theExistingProgram, aCoordinator,
							2, false);

					if (theStartStateAsInt == 1) {
						// A ProgramMoSU_Access whose parent is a PlugInUnitMoSU_Access keeps start
						// state 1 and is not disabled. Every other started program goes through
						// disableProgram.
						if (!((theExistingProgram instanceof ProgramMoSU_Access)
								&& (((ProgramMoSU_Access) theExistingProgram).getParent() instanceof PlugInUnitMoSU_Access))) {
							theIsUpgradePersistent = getIsUpgradePersistent(theExistingProgram,
									aCoordinator, 2);

							disableProgram(theExistingProgram,
									aProgramInformationForConfiguredUpgradeablePIU, theIsUpgradePersistent,
									aCoordinator);

							// The program is recorded with start state 0 even when it is upgrade
							// persistent. In that case disableProgram leaves its start state
							// unchanged and only counts it.
							theProgramsForBoard.add(new ProgramInformation(theExistingProgram,
									theIsUpgradePersistent, 0));

							if (Trace.valid(this.getClass(), 40)) {
								Trace
										.debug(
												this.getClass(),
												40,
												"getExistingPrograms (ManagedObject theProgramParentMO, String aProgramMoTypeName, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
												"Startstate has been set to DISABLED for existing program: "
														+ theExistingProgram);
							}
						} else {
							theProgramsForBoard.add(new ProgramInformation(theExistingProgram,
									getIsUpgradePersistent(theExistingProgram, aCoordinator, 2),
									theStartStateAsInt));
						}
					} else {

						// A program whose start state is not 1 is deleted. If deleteProgram
						// returns false, the program stays in the result with its read start
						// state, so a failed delete is not treated as an error.
						if (!deleteProgram(theExistingProgram, aCoordinator)) {
							theProgramsForBoard.add(new ProgramInformation(theExistingProgram,
									getIsUpgradePersistent(theExistingProgram, aCoordinator, 2),
									theStartStateAsInt));
						} else {
							// The deleted counter grows only when deleteProgram reports success.
							aProgramInformationForConfiguredUpgradeablePIU
									.incrementDeletedProgramsCounter();
						}
					}
				}
			}
			return new ExistingProgramsInformation(theProgramsForBoard,
					aProgramInformationForConfiguredUpgradeablePIU);
		} catch (Throwable t) {
			Trace.error(this.getClass(),
					"getExistingPrograms (ManagedObject theProgramParentMO, Coordinator aCoordinator)",
					"Throwable caught.\n\ttheProgramParentMO: " + theProgramParentMO
							+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
			// Only the text of t is kept in the new exception. The stack trace is available only
			// in the error trace written above.
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * This method is responsible for disabling (if required) the given existing
	 * program, with the parameters specified.
	 * 
	 * @param anExistingProgram
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 * @param anIsUpgradePersistent
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	private void disableProgram(GenericProgramBase anExistingProgram,
			ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
			boolean anIsUpgradePersistent, Coordinator aCoordinator)
			throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"disableProgram(GenericProgramBase anExistingProgram, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, boolean anIsUpgradePersistent, Coordinator aCoordinator)",
							"anExistingProgram: " + anExistingProgram
									+ "\n\taProgramInformationForConfiguredUpgradeablePIU: "
									+ aProgramInformationForConfiguredUpgradeablePIU
									+ "\n\tanIsUpgradePersistent: " + anIsUpgradePersistent + "\n\taCoordinator: "
									+ SuLib.toString(aCoordinator));
		}

		try {
			// Only programs that are not upgrade persistent get start state 0. Upgrade persistent
			// programs are counted instead, and exactly one of the two counters grows per call.
			if (!anIsUpgradePersistent) {
				setStartState(anExistingProgram, 0, aCoordinator,
						2);

				aProgramInformationForConfiguredUpgradeablePIU.incrementSetStartStateToDisabledCounter();
			} else {
				aProgramInformationForConfiguredUpgradeablePIU.incrementUpgradePersistentCounter();
			}
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"disableRemainingPrograms(ExistingPrograms anExistingPrograms, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
							"anExistingPrograms: " + anExistingProgram + "\n\tThrowable caught",
							t);
			// As in the other methods, the Throwable is logged and rethrown with its text only.
			// Callers see a ReconfigureProgramsException whatever the original type was.
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Call util handler to get all program information provided by the required
	 * programs (program types).
	 * 
	 * @param aRepertoireMOs
	 * @param aPiuTypeMo
	 * @param thePiuTypeProgramConfigurations
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return TagAndLoadModuleInformation - the information regarding LoadModules
	 *         and Tags.
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	public TagAndLoadModuleInformation getLoadModulesDefinedInRepertoires(
			Collection aRepertoireMOs, PiuTypeMoSU_Access aPiuTypeMo,
			ProgramConfigurationInformations thePiuTypeProgramConfigurations, Coordinator aCoordinator)
			throws ReconfigureProgramsException {
		String theMethodSignature = "getLoadModulesDefinedInRepertoires(Collection aRepertoireMOs, PiuTypeMoSU_Access aPiuTypeMo, Collection thePiuTypeProgramConfigurations, Coordinator aCoordinator)";

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, theMethodSignature, "aRepertoireMOs: "
					+ aRepertoireMOs + "\n\taPiuTypeMo: " + aPiuTypeMo
					+ "\n\taPiuTypeProgramConfigurations: " + thePiuTypeProgramConfigurations
					+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {

			// The required tags are passed as strings taken from the PIU type program
			// configurations. Only the load modules of aRepertoireMOs that this handler returns
			// for those tags are considered.
			TagAndLoadModuleInformation theTagAndLoadModuleInformation = ServiceFinder
					.getRepertoireMO_HandlerInterface().getLoadModuleInformations(aRepertoireMOs,
							aPiuTypeMo, thePiuTypeProgramConfigurations.getTagsAsStrings());

			if (Trace.valid(this.getClass(), 21)) {
				Trace
						.debug(this.getClass(), 21, theMethodSignature,
								"RETURNS - theTagAndLoadModuleInformation: "
										+ theTagAndLoadModuleInformation);
			}

			return theTagAndLoadModuleInformation;
		} catch (Throwable t) {
			Trace.error(this.getClass(), theMethodSignature,
					"Throwable caught.\n\taRepertoireMOs: " + aRepertoireMOs + "\n\taPiuTypeMo: "
							+ aPiuTypeMo + "\n\taPiuTypeProgramConfigurations: "
							+ thePiuTypeProgramConfigurations + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator) + "\n\tOrigin Exception:" + t, t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Method responsible for matching a given tag and LoadModuleMO to a Existing
	 * Program.
	 * 
	 * @param aTag
	 * @param theLoadModuleMo
	 * @param anExistingPrograms
	 * @param aLoaderTypeAsInt
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return GenericProgramBase - the matching existing program
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	public GenericProgramBase getExistingProgramForLoadModuleAndTag(Integer aTag,
			LoadModuleMoSU_Access theLoadModuleMo, ExistingPrograms anExistingPrograms,
			int aLoaderTypeAsInt, Coordinator aCoordinator) throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getExistingProgramForLoadModuleAndTag (Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ExistingPrograms anExistingPrograms, int aLoaderTypeAsInt, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\ttheLoadModuleMo: " + theLoadModuleMo
							+ "\n\tanExistingPrograms: " + anExistingPrograms + "\n\taLoaderTypeAsInt,: "
							+ aLoaderTypeAsInt + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {
			LinkedList programMatchingTagAndLoadModule = new LinkedList();
			// Unboxing aTag throws a NullPointerException when aTag is null. The catch below turns
			// it into a ReconfigureProgramsException.
			int theTag = aTag;

			boolean foundBestTagMatch = false;

			Iterator expIter = anExistingPrograms.getExistingProgramInformations(theTag)
					.iterator();
			ProgramInformation theProgramInformation = null;

			while (expIter.hasNext()) {
				theProgramInformation = (ProgramInformation) expIter.next();
				// A program is a candidate only when its load module equals theLoadModuleMo and
				// its tag passes isExistingProgramEqualToTagsInResourceLayer. If getLoadModule
				// returns null, the equals call throws, and the catch wraps it.
				if (theProgramInformation.getProgram().getLoadModule(aCoordinator).equals(
						theLoadModuleMo)) {
					if (isExistingProgramEqualToTagsInResourceLayer(theProgramInformation
							.getProgram(), theTag, aCoordinator)) {
						programMatchingTagAndLoadModule.add(theProgramInformation);
					}
				}
			}

			// No candidate gives null, and exactly one candidate is returned without checking its
			// loader type.
			if (programMatchingTagAndLoadModule.isEmpty()) {
				// No match
				return null;
			} else if (programMatchingTagAndLoadModule.size() == 1) {
				// Single match return program
				return ((ProgramInformation) programMatchingTagAndLoadModule.getFirst()).getProgram();
			} else {
				// Match found, searching for specific LoaderType
				ProgramMoSU_Access1 theExistingProgram;
				GenericProgramBase theFinalExistingProgram = null;

				for (ProgramInformation pi : (LinkedList<ProgramInformation>) programMatchingTagAndLoadModule) {
					// A program that is not a ProgramMoSU_Access1 has no loader type
					// and is taken directly
					if (!(pi.getProgram() instanceof ProgramMoSU_Access1)) {
						theFinalExistingProgram = pi.getProgram();
						foundBestTagMatch = true;
						break;
					}

					theExistingProgram = (ProgramMoSU_Access1) pi.getProgram();

					// Among several matches, the first program in list order whose loader type
					// equals aLoaderTypeAsInt wins. A program that is not a ProgramMoSU_Access1
					// ends the search too, so list order decides between the two kinds.
					if (theExistingProgram.getLoaderType(aCoordinator) == aLoaderTypeAsInt) {
						theFinalExistingProgram = pi.getProgram();
						foundBestTagMatch = true;
						break;
					}
				}
				// The flag stays false only when no candidate was taken in the loop. The first
				// candidate, in the order getExistingProgramInformations returned it, is then
				// used, so with two or more matches this method never returns null.
				if (!foundBestTagMatch) {
					// Without a LoaderType match the first matching program is used
					theFinalExistingProgram = ((ProgramInformation) programMatchingTagAndLoadModule
							.getFirst()).getProgram();
				}

				return theFinalExistingProgram;
			}
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"getExistingProgramForLoadModuleAndTag (Integer aTag, LoadModuleMoSU_Access theLoadModuleMo, ExistingPrograms anExistingPrograms, Coordinator aCoordinator)",
							"Throwable caught.\n\taTag: " + aTag + "\n\taLoadModuleMo: "
									+ theLoadModuleMo + "\n\tanExistingPrograms: " + anExistingPrograms
									+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Method responsible for matching a given tag and LoadModuleMO to a Existing
	 * Program. The method also removes the existing program from the collection
	 * in anExistingPrograms.
	 * 
	 * @param aTag
	 * @param theLoadModuleMo
	 * @param anExistingPrograms
	 * @param aLoaderTypeAsInt
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return ProgramInformation - the matching existing program information
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	public ProgramInformation getAndExcludeExistingProgramForLoadModuleAndTag(Integer aTag,
			LoadModuleMoSU_Access theLoadModuleMo, ExistingPrograms anExistingPrograms,
			int aLoaderTypeAsInt, Coordinator aCoordinator) throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getAndExcludeExistingProgramForLoadModuleAndTag (Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ExistingPrograms anExistingPrograms, int aLoaderTypeAsInt, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\ttheLoadModuleMo: " + theLoadModuleMo
							+ "\n\tanExistingPrograms: " + anExistingPrograms + "\n\taLoaderTypeAsInt,: "
							+ aLoaderTypeAsInt + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		ProgramInformation theProgramInformation = null;

		try {
			LinkedList programMatchingTagAndLoadModule = new LinkedList();
			// Unboxing aTag throws a NullPointerException when aTag is null. The catch below wraps
			// it as a ReconfigureProgramsException.
			int theTag = aTag;

			Collection theExistingProgramInformations = anExistingPrograms
					.getExistingProgramInformations(theTag);

			for (ProgramInformation pi : (Collection<ProgramInformation>) theExistingProgramInformations) {
				if (pi.getProgram().getLoadModule(aCoordinator).equals(theLoadModuleMo)) {
					if (isExistingProgramEqualToTagsInResourceLayer(pi.getProgram(), theTag,
							aCoordinator)) {
						programMatchingTagAndLoadModule.add(pi);
					}
				}
			}

			// Nothing is removed when no program matches the load module and tag.
			if (programMatchingTagAndLoadModule.isEmpty()) {
				return null;
			} else if (programMatchingTagAndLoadModule.size() == 1) {
				ProgramInformation finallyFoundProgramInformation = (ProgramInformation) programMatchingTagAndLoadModule
						.getFirst();

				// With a single match the loader type is not checked at all, so a program with a
				// different loader type is still returned and removed.
				theExistingProgramInformations.remove(finallyFoundProgramInformation);

				return finallyFoundProgramInformation;
			} else { // Match found, searching for specific LoaderType
				for (ProgramInformation programInformation : (LinkedList<ProgramInformation>) programMatchingTagAndLoadModule) {
					if (!(programInformation.getProgram() instanceof ProgramMoSU_Access1)) {
						theProgramInformation = programInformation;

						// The collection being removed from is not the one being iterated, so
						// removing before the break cannot disturb the loop. Only the chosen
						// ProgramInformation is removed; the other candidates stay in the
						// collection.
						theExistingProgramInformations.remove(theProgramInformation);

						break;
					}

					// This is the same rule as in getExistingProgramForLoadModuleAndTag: a program
					// that is not a ProgramMoSU_Access1 wins at once, otherwise the loader type
					// must equal aLoaderTypeAsInt. The two methods must keep the same selection
					// rule, or the lookup and the exclude step would pick different programs.
					if (((ProgramMoSU_Access1) programInformation.getProgram())
							.getLoaderType(aCoordinator) == aLoaderTypeAsInt) {
						theProgramInformation = programInformation;

						theExistingProgramInformations.remove(theProgramInformation);

						break;
					}
				}

				// theProgramInformation is still null only when neither rule matched. The first
				// candidate is then taken and removed, so every call with two or more matches
				// removes exactly one entry.
				if (theProgramInformation == null) {

					theProgramInformation = ((ProgramInformation) programMatchingTagAndLoadModule
							.getFirst());

					theExistingProgramInformations.remove(theProgramInformation);
				}

				return theProgramInformation;
			}
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"getAndExcludeExistingProgramForLoadModuleAndTag(Integer aTag, LoadModuleMoSU_Access theLoadModuleMo, ExistingPrograms anExistingPrograms, Coordinator aCoordinator)",
							"Throwable caught.\n\taTag: " + aTag + "\n\taLoadModuleMo: "
									+ theLoadModuleMo + "\n\tanExistingPrograms: " + anExistingPrograms
									+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * Operation responsible of verifying if the tag of an existing program
	 * equals a required tag.
	 * 
	 * @param anExistingProgram
	 * @param aTag
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return boolean - true if tags are equal otherwise false
	 * @throws ReconfigureProgramsException
	 *           - if a Throwable occurs
	 */
	private boolean isExistingProgramEqualToTagsInResourceLayer(
			GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)
			throws ReconfigureProgramsException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
							"anExistingProgram: " + anExistingProgram + "\n\taTag: " + aTag
									+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}

		try {
			// A program that carries no repertoire tag is treated as matching every required tag.
			if (!(anExistingProgram instanceof TagGenericProgram)) {
				// Programs without a repertoire tag always match
				return true;
			}

			int theProgramsTag = ((TagGenericProgram) anExistingProgram)
					.getRepertoireTag(aCoordinator);

			// A tag of -1 matches any required tag
			if (theProgramsTag == -1) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace
							.debug(
									this.getClass(),
									20,
									"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
									"theProgramsTag (== -1): " + theProgramsTag + "\n\tRETURNS - true");
				}
				return true;
			}

			// Any tag other than -1 must equal the required tag exactly.
			if (theProgramsTag == aTag) {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20,
							"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
							"theProgramsTag (== aTag): " + theProgramsTag + "\n\tRETURNS - true");
				}

				return true;
			} else {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20,
							"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
							"theProgramsTag (!= aTag): " + theProgramsTag + "\n\tRETURNS - false");
				}

				return false;
			}
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							"isExistingProgramEqualToTagsInResourceLayer (GenericProgramBase anExistingProgram, int aTag, Coordinator aCoordinator)",
							"Throwable caught.anExistingProgram: " + anExistingProgram
									+ "\n\taTag: " + aTag + "\n\taCoordinator: " + SuLib.toString(aCoordinator),
							t);
			throw new ReconfigureProgramsException(t.toString());
		}
	}

	/**
	 * The method createOrEnableRequiredPrograms iterates through all tags of the
	 * given load module information and creates or enables the required
	 * programs for the LoadModuleInformationContainers of each tag.
	 * 
	 * @param aTagAndLoadModuleInformationsForAllRepertoires
	 * @param aPiuTypeProgramConfigurationsInPiuType
	 *          - all the program information from the PIUType
	 * @param anExistingPrograms
	 *          - all the existing programs collection.
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 * @param aCoordinator
	 *          - the transaction coordinator.
	 * @return ProgramInformationForConfiguredUpgradeablePIU - object with all the
	 *         statistical information from the Tags and LoadModules iteration.
	 * @throws ReconfigureProgramsException
	 *           - if thrown while handling a tag.
	 * @throws EnableExistingProgramException
	 *           - if any other Throwable occurs.
	 */
	public ProgramInformationForConfiguredUpgradeablePIU createOrEnableRequiredPrograms(
			TagAndLoadModuleInformation aTagAndLoadModuleInformationsForAllRepertoires,
			ProgramConfigurationInformations aPiuTypeProgramConfigurationsInPiuType,
			ExistingPrograms anExistingPrograms,
			ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
			Coordinator aCoordinator) throws ReconfigureProgramsException {
		String amethodSignature = "createOrEnableRequiredPrograms (TagAndLoadModuleInformation aTagAndLoadModuleInformationsForAllRepertoires, ProgramConfigurationInformations aPiuTypeProgramConfigurationsInPiuType, ExistingPrograms anExistingPrograms, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)";

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, amethodSignature,
					"aTagAndLoadModuleInformationsForAllRepertoires: "
							+ aTagAndLoadModuleInformationsForAllRepertoires.toNiceString()
							+ "\n\taPiuTypeProgramConfigurationsInPiuType: "
							+ aPiuTypeProgramConfigurationsInPiuType + "\n\tanExistingPrograms: "
							+ anExistingPrograms
							+ "\n\taProgramInformationForConfiguredUpgradeablePIU: "
							+ aProgramInformationForConfiguredUpgradeablePIU + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		try {
			Iterator tagsIterator = aTagAndLoadModuleInformationsForAllRepertoires.getTags();

			Integer tag = null;

			Collection loadModulesWithTag = null;

			// Tags are handled one after another in the order of the iterator. An exception from
			// one tag stops the remaining tags, while changes already made for earlier tags
			// through aCoordinator stay with that coordinator.
			while (tagsIterator.hasNext()) {
				tag = (Integer) tagsIterator.next();

				loadModulesWithTag = aTagAndLoadModuleInformationsForAllRepertoires
						.getLoadModuleInformationData(tag).getLoadModuleInformationsContainers();

				// The statistics object returned for one tag is passed into the next tag, so the
				// counters add up over all tags.
				aProgramInformationForConfiguredUpgradeablePIU = createOrEnableRequiredProgramsForTag(
						loadModulesWithTag, tag, anExistingPrograms,
						aPiuTypeProgramConfigurationsInPiuType,
						aProgramInformationForConfiguredUpgradeablePIU, aCoordinator);
			}
			return aProgramInformationForConfiguredUpgradeablePIU;
		} catch (ReconfigureProgramsException rpe) {
			throw rpe;
		} catch (Throwable t) {
			Trace
					.error(
							this.getClass(),
							amethodSignature,
							"Throwable caught.aTagAndLoadModuleInformationsForAllRepertoires: "
									+ aTagAndLoadModuleInformationsForAllRepertoires
									+ "\n\taPiuTypeProgramConfigurationsInPiuType: "
									+ aPiuTypeProgramConfigurationsInPiuType + "\n\tanExistingPrograms: "
									+ anExistingPrograms
									+ "\n\taProgramInformationForConfiguredUpgradeablePIU: "
									+ aProgramInformationForConfiguredUpgradeablePIU + "\n\taCoordinator: "
									+ SuLib.toString(aCoordinator), t);
			throw new EnableExistingProgramException(t.toString());
		}
	}

}
