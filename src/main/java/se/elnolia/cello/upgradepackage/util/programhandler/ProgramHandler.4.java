package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.TagGenericProgram;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformationsContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.UnexpectedLoaderTypeValueException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class ProgramHandler implements ProgramHandlerInterface
{
	// **************************************************************
	// Public methods:
	// ---- ProgramHandlerInterface -----------------------
	/**
	 * For every LoadModuleInformationsContainer of the tag, creates new
	 * programs or enables, re-uses or disables existing programs.
	 * 
	 * @param aLoadModuleInformationsContainersTag
	 *                All containers
	 *                LoadModuleInformationsContainer for the current tag
	 * @param aTag
	 *                The tag to be handled
	 * @param anExistingPrograms
	 * @param aPiuTypeProgramConfigurationsInPiuType
	 * @param aProgramInformationForConfiguredUpgradeablePIU
	 * @param aCoordinator
	 * @return The ProgramInformationForConfiguredUpgradeablePIU with its
	 *                counters updated.
	 * @throws ReconfigureProgramsException
	 */
	public ProgramInformationForConfiguredUpgradeablePIU createOrEnableRequiredProgramsForTag(
	    Collection aLoadModuleInformationsContainersTag,
	    Integer aTag, ExistingPrograms anExistingPrograms,
	    ProgramConfigurationInformations aPiuTypeProgramConfigurationsInPiuType,
	    ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
	    Coordinator aCoordinator) throws ReconfigureProgramsException
	{
		final String outerMethodSignature =
		    "createOrEnableRequiredProgramsForTag (Collection aLoadModuleInformationsContainersTag, Integer aTag, ExistingPrograms anExistingPrograms, ProgramConfigurationInformations aPiuTypeProgramConfigurationsInPiuType, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)";

		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20, outerMethodSignature,
			    new StringBuffer()
			        .append("aLoadModuleInformationsContainersTag: ")
			        .append(aLoadModuleInformationsContainersTag)
			        .append("\n\taTag: ")
			        .append(aTag)
			        .append("\n\tanExistingPrograms: ")
			        .append(anExistingPrograms)
			        .append(
			            "\n\taPiuTypeProgramConfigurationsInPiuType: ")
			        .append(aPiuTypeProgramConfigurationsInPiuType)
			        .append(
			            "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			        .append(
			            aProgramInformationForConfiguredUpgradeablePIU)
			        .append("\n\taCoordinator: ")
			        .append(SuLib.toString(aCoordinator)).toString());
		}
		try
		{
			ProgramInformation theProgramInformation = null;
			LoadModuleMoSU_Access theLoadModuleMo = null;
			Iterator theLoadModuleInformationsIter = null;
			LoadModuleMO_HandlerInterface theLoadModuleMO_Handler =
			    ServiceFinder.getLoadModuleMO_HandlerInterface();
			LoadModuleInformationsContainer theLoadModuleInformationsContainer =
			    null;
			// With an empty collection nothing is created or changed and the counters object is
			// returned as given.
			for (Iterator theContainersIter =
			    aLoadModuleInformationsContainersTag.iterator(); theContainersIter
			    .hasNext();)
			{
				theLoadModuleInformationsContainer =
				    (LoadModuleInformationsContainer) theContainersIter
				        .next();
				LoadModuleInformation theFirstLoadModuleInformation =
				    theLoadModuleInformationsContainer
				        .getFirstLoadModuleInformation();
				theLoadModuleMo =
				    theLoadModuleMO_Handler
				        .getLoadModuleMo(theFirstLoadModuleInformation);
				// A missing LoadModule MO aborts the whole tag: it is logged and thrown, and
				// containers not yet handled in this loop are left untouched.
				if (theLoadModuleMo == null)
				{
					Trace
					    .error(
					        this.getClass(),
					        outerMethodSignature,
					        new StringBuffer()
					            .append(
					                "The LoadModule Mo for LoadModule to be program couldn't be found i.e. the upgrade is aborted\n\tThe Load module info for the program that should have been created: ")
					            .append(theFirstLoadModuleInformation)
					            .toString());
					throw new ReconfigureProgramsException(
					    new StringBuffer()
					        .append(
					            "The LoadModule Mo for LoadModule to be program couldn't be found i.e. the upgrade is aborted\n\tThe Load module info for the program that should have been created: ")
					        .append(
					            theFirstLoadModuleInformation).toString());
				}
				// The container is filtered against the found LoadModule MO before its size is
				// checked, so the single-versus-many decision below is made on the filtered
				// content; swapping these two calls changes which branch runs.
				theLoadModuleInformationsContainer
				    .filterEqualLoadModuleInformation(theLoadModuleMo);
				// A single remaining LoadModuleInformation is handled directly; otherwise every
				// remaining entry is handled in turn by the iterator overload, each with its own
				// lookup of an existing program.
				if (theLoadModuleInformationsContainer
				    .containsOnlyOneLoadModuleInformation())
				{
					int theLoaderTypeInRepertoire;
					// An empty loader type in the LoadModuleInformation means the repertoire gives
					// no value, so the loader type is read from the LoadModule MO through the
					// handler; otherwise the string is converted to an int, which may throw
					// UnexpectedLoaderTypeValueException.
					if (theFirstLoadModuleInformation.getLoaderType()
					    .length() == 0)
					{
						theLoaderTypeInRepertoire =
						    theLoadModuleMO_Handler.getLoaderType(
						        theLoadModuleMo, null);
					}
					else
					{
						theLoaderTypeInRepertoire =
						    theFirstLoadModuleInformation
						        .getLoaderTypeAsInt();
					}
					// The lookup is done per load module and tag, and by its name also takes the
					// found program out of anExistingPrograms, so a later load module in the same
					// tag cannot pick the same program again; a null result means a new program
					// has to be created.
					theProgramInformation =
					    this
					        .getAndExcludeExistingProgramForLoadModuleAndTag(
					            aTag, theLoadModuleMo, anExistingPrograms,
					            theLoaderTypeInRepertoire, aCoordinator);
					// The counters object is passed in and the returned one replaces it, so each
					// container adds to the totals of the ones before it; the same object is
					// returned at the end.
					aProgramInformationForConfiguredUpgradeablePIU =
					    this
					        .createOrEnableRequiredProgram(
					            theProgramInformation,
					            theLoadModuleMo,
					            theLoadModuleInformationsContainer
					                .getFirstLoadModuleInformation(),
					            aTag,
					            aPiuTypeProgramConfigurationsInPiuType
					                .getProgramConfigurationInformation(aTag),
					            theLoadModuleMO_Handler,
					            aProgramInformationForConfiguredUpgradeablePIU,
					            aCoordinator);
				}
				else
				{
					aProgramInformationForConfiguredUpgradeablePIU =
					    this
					        .createOrEnableRequiredProgram(
					            anExistingPrograms,
					            theLoadModuleMo,
					            theLoadModuleInformationsContainer
					                .getAllLoadModuleInformationIter(),
					            aTag,
					            aPiuTypeProgramConfigurationsInPiuType
					                .getProgramConfigurationInformation(aTag),
					            theLoadModuleMO_Handler,
					            aProgramInformationForConfiguredUpgradeablePIU,
					            aCoordinator);
				}
			}

			return aProgramInformationForConfiguredUpgradeablePIU;
		}
		catch (LoadModuleMO_HandlerException e)
		{
			// Handler failures are turned into ReconfigureProgramsException so callers see one
			// exception type for this method.
			throw new ReconfigureProgramsException(e.toString());
		}
		catch (ReconfigureProgramsException e)
		{
			// Rethrown as is so the Throwable branch below does not wrap it a second time.
			throw e;
		}
		catch (Throwable e)
		{
			// Any other failure, including the exceptions declared by
			// createOrEnableRequiredProgram, is logged with all arguments and thrown as
			// EnableExistingProgramException.
			Trace
			    .error(
			        this.getClass(),
			        outerMethodSignature,
			        new StringBuffer()
			            .append(
			                "Throwable caught.aLoadModuleInformationsContainersTag: ")
			            .append(aLoadModuleInformationsContainersTag)
			            .append("\n\taTag: ")
			            .append(aTag)
			            .append("\n\tanExistingPrograms: ")
			            .append(anExistingPrograms)
			            .append(
			                "\n\taPiuTypeProgramConfigurationsInPiuType: ")
			            .append(aPiuTypeProgramConfigurationsInPiuType)
			            .append(
			                "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			            .append(
			                aProgramInformationForConfiguredUpgradeablePIU)
			            .append("\n\taCoordinator: ")
			            .append(SuLib.toString(aCoordinator)).toString(), e);
			throw new EnableExistingProgramException(e.toString());
		}
	}/* End of createOrEnableRequiredProgramsForTag */
	/**
	 * Creates or enables the required program for every
	 * LoadModuleInformation given by the iterator.
	 * 
	 * @return The ProgramInformationForConfiguredUpgradeablePIU with its
	 *                counters updated.
	 * @throws ProgramMO_HandlerException
	 * @throws LoadModuleMO_HandlerException
	 * @throws UnexpectedLoaderTypeValueException
	 */
	public ProgramInformationForConfiguredUpgradeablePIU createOrEnableRequiredProgram(
	    ExistingPrograms anExistingPrograms,
	    LoadModuleMoSU_Access aLoadModuleMo,
	    Iterator aLoadModuleInformationsIter, Integer aTag,
	    ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
	    LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
	    ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
	    Coordinator aCoordinator) throws ProgramMO_HandlerException,
	    LoadModuleMO_HandlerException, UnexpectedLoaderTypeValueException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(this.getClass(), 20,
			    "createOrEnableRequiredProgram (ExistingPrograms anExistingPrograms, , LoadModuleMoSU_Access aLoadModuleMo, Iterator aLoadModuleInformationsIter, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
			    new StringBuffer()
			        .append("\n\tanExistingPrograms: ")
			        .append(anExistingPrograms)
			        .append("\n\taLoadModuleMo: ")
			        .append(aLoadModuleMo)
			        .append("\n\taLoadModuleInformationsIter: ")
			        .append(aLoadModuleInformationsIter)
			        .append("\n\taTag: ")
			        .append(aTag)
			        .append(
			            "\n\taProgramConfigurationInformationInPiuType: ")
			        .append(
			            aProgramConfigurationInformationInPiuType)
			        .append("\n\taLoadModuleMO_HandlerInterface: ")
			        .append(aLoadModuleMO_HandlerInterface)
			        .append(
			            "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			        .append(
			            aProgramInformationForConfiguredUpgradeablePIU)
			        .append("\n\taCoordinator: ")
			        .append(SuLib.toString(aCoordinator)).toString());
		}
		LoadModuleInformation theLoadModuleInformation = null;
		ProgramInformation theProgramInformation = null;
		int theLoaderTypeInRepertoire;
		// Each LoadModuleInformation gets its own loader type and its own existing-program lookup;
		// an empty iterator leaves the counters object unchanged.
		while (aLoadModuleInformationsIter.hasNext())
		{
			theLoadModuleInformation =
			    (LoadModuleInformation) aLoadModuleInformationsIter.next();
			// Same loader type rule as for the single-entry case: empty string means ask the
			// handler, otherwise convert the given value.
			if (theLoadModuleInformation.getLoaderType().length() == 0)
			{
				theLoaderTypeInRepertoire =
				    aLoadModuleMO_HandlerInterface.getLoaderType(
				        aLoadModuleMo, null);
			}
			else
			{
				theLoaderTypeInRepertoire =
				    theLoadModuleInformation.getLoaderTypeAsInt();
			}
			theProgramInformation =
			    this.getAndExcludeExistingProgramForLoadModuleAndTag(aTag,
			        aLoadModuleMo, anExistingPrograms,
			        theLoaderTypeInRepertoire, aCoordinator);
			aProgramInformationForConfiguredUpgradeablePIU =
			    this
			        .createOrEnableRequiredProgram(theProgramInformation,
			            aLoadModuleMo, theLoadModuleInformation,
			            aTag,
			            aProgramConfigurationInformationInPiuType,
			            aLoadModuleMO_HandlerInterface,
			            aProgramInformationForConfiguredUpgradeablePIU,
			            aCoordinator);
		}
		return aProgramInformationForConfiguredUpgradeablePIU;
	}

	/**
	 * Creates, re-enables, re-uses or replaces one program for one load module and tag, and
	 * updates the matching counter. A null theProgramInformation means no existing program was
	 * found.
	 */
	public ProgramInformationForConfiguredUpgradeablePIU createOrEnableRequiredProgram(
	    ProgramInformation theProgramInformation,
	    LoadModuleMoSU_Access aLoadModuleMo,
	    LoadModuleInformation aLoadModuleInformation, Integer aTag,
	    ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
	    LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
	    ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU,
	    Coordinator aCoordinator) throws ProgramMO_HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace
			    .debug(
			        this.getClass(),
			        20,
			        "createOrEnableRequiredProgram (ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
			        new StringBuffer().append("theProgramInformation: ")
			            .append(theProgramInformation).append(
			                "\n\taLoadModuleMo: ").append(
			                aLoadModuleMo).append(
			                "\n\taLoadModuleInformation: ").append(
			                aLoadModuleInformation).append("\n\taTag: ")
			            .append(aTag).append(
			                "\n\taProgramConfigurationInformationInPiuType: ")
			            .append(
			                aProgramConfigurationInformationInPiuType)
			            .append(
			                "\n\taLoadModuleMO_HandlerInterface: ").append(
			                aLoadModuleMO_HandlerInterface).append(
			                "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			            .append(
			                aProgramInformationForConfiguredUpgradeablePIU)
			            .append("\n\taCoordinator: ").append(
			                SuLib.toString(aCoordinator)).toString());
		}
		try
		{
			// All wanted settings are collected before the branch, because they are needed both to
			// create a new program and to compare against an existing one.
			LoadModuleHeapAndPoolSizeContainer theHeapPoolSizeForLoadModuleToBeProgram =
			    this
			        .getHeapAndPoolSizeForLoadModuleToBeProgram(
			            aLoadModuleInformation, aLoadModuleMo,
			            aLoadModuleMO_HandlerInterface, aCoordinator);
			ProgramInstances theProgramInstancesForLoadModuleToBeProgram =
			    new ProgramInstances(aLoadModuleInformation
			        .getProgramInstances());
			LoaderTypeInformation theLoaderTypeInformationForLoadModuleToBeProgram =
			    this.getLoaderTypeInformation(aLoadModuleInformation,
			        aLoadModuleMo, aLoadModuleMO_HandlerInterface,
			        aCoordinator);
			RestartCounterLimitAndRestartTimerContainer theRestartCounterLimitAndRestartTimerContainer =
			    this
			        .getRestartCounterLimitAndRestartTimerForLoadModuleToBeProgram(
			            aLoadModuleInformation, aLoadModuleMo,
			            aLoadModuleMO_HandlerInterface, aCoordinator);
			GenericProgramBase theNewProgramMo;

			// If theProgramInformation is null, a new program should be
			// created. Otherwise the existing program has to be analyzed to
			// see if it can be reused.
			if (theProgramInformation == null)
			{
				// createProgram may return null; then no counter is incremented and no start state
				// is set.
				theNewProgramMo =
				    this
				        .createProgram(aTag,
				            aLoadModuleMo,
				            aProgramConfigurationInformationInPiuType,
				            theHeapPoolSizeForLoadModuleToBeProgram,
				            theProgramInstancesForLoadModuleToBeProgram,
				            theLoaderTypeInformationForLoadModuleToBeProgram,
				            theRestartCounterLimitAndRestartTimerContainer,
				            aCoordinator);
				if (theNewProgramMo != null)
				{
					// Increase the Counter for newly created programs.
					aProgramInformationForConfiguredUpgradeablePIU
					    .incrementCreatedProgramsCounter();
					// Set the program to enabled!
					this.setStartState(theNewProgramMo, 1, aCoordinator, 2);
					if (Trace.valid(this.getClass(), 40))
					{
						Trace
						    .debug(
						        this.getClass(),
						        40,
						        "createOrEnableRequiredProgram(ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
						        new StringBuffer()
						            .append(
						                "Program Mo has been created and startstate set to ENABLED for: ")
						            .append(theNewProgramMo).append(
						                "\n\tWith data: ").append(
						                "\n\taLoadModuleMo: ").append(
						                aLoadModuleMo).append(
						                "\n\ttheHeapPoolSizeForLoadModuleToBeProgram: ")
						            .append(
						                theHeapPoolSizeForLoadModuleToBeProgram)
						            .append(
						                "\n\ttheProgramInstancesForLoadModuleToBeProgram: ")
						            .append(
						                theProgramInstancesForLoadModuleToBeProgram)
						            .append(
						                "\n\ttheLoaderTypeInformationForLoadModuleToBeProgram: ")
						            .append("\n\taTag: ").append(
						                aTag).append(
						                "\n\taProgramConfigurationInformationInPiuType: ")
						            .append(
						                aProgramConfigurationInformationInPiuType)
						            .append(
						                "\n\ttheRestartCounterLimitAndRestartTimerContainer: ")
						            .append(
						                theRestartCounterLimitAndRestartTimerContainer)
						            .toString());
					}

				}
			}
			else
			{
				// Only an existing program whose heap and pool, program instances, loader type and
				// restart settings all match is kept; any difference leads to a new program.
				if (this
				    .isExistingProgramReusable(theProgramInformation
				        .getProgram(),
				        theHeapPoolSizeForLoadModuleToBeProgram,
				        theProgramInstancesForLoadModuleToBeProgram,
				        theLoaderTypeInformationForLoadModuleToBeProgram,
				        theRestartCounterLimitAndRestartTimerContainer,
				        aCoordinator))
				{
					// A matching program not yet in state 1 is enabled and counted as re-enabled;
					// one already in state 1 is only counted as re-used, so each kept program adds
					// to exactly one of these two counters.
					if (theProgramInformation.getStartState() != 1)
					{
						this.setStartState(theProgramInformation.getProgram(),
						    1, aCoordinator, 2);

						// Increase the counter for how many disabled programs that
						// has been re-enabled.
						aProgramInformationForConfiguredUpgradeablePIU
						    .incrementSetStartStateToEnabledCounter();
						if (Trace.valid(this.getClass(), 40))
						{
							Trace
							    .debug(
							        this.getClass(),
							        40,
							        "createOrEnableRequiredProgram(ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
							        new StringBuffer()
							            .append(
							                "Existing program RE-USED and startstate has been set to ENABLED for: ")
							            .append(
							                theProgramInformation.getProgram())
							            .append(
							                "\n\tCurrent data:")
							            .append(
							                "\n\ttheHeapPoolSizeForLoadModuleToBeProgram: ")
							            .append(
							                theHeapPoolSizeForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheProgramInstancesForLoadModuleToBeProgram: ")
							            .append(
							                theProgramInstancesForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheLoaderTypeInformationForLoadModuleToBeProgram: ")
							            .append(
							                theLoaderTypeInformationForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheRestartCounterLimitAndRestartTimerContainer: ")
							            .append(
							                theRestartCounterLimitAndRestartTimerContainer)
							            .toString());
						}
					}
					else
					{
						// Increase the counter for how many enabled programs that
						// has been re-used.
						aProgramInformationForConfiguredUpgradeablePIU
						    .incrementReusedProgramsCounter();
						if (Trace.valid(this.getClass(), 40))
						{
							Trace
							    .debug(
							        this.getClass(),
							        40,
							        "createOrEnableRequiredProgram(ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
							        new StringBuffer()
							            .append(
							                "Existing program RE-USED where startstate already was set to ENABLED for: ")
							            .append(
							                theProgramInformation.getProgram())
							            .append(
							                "\n\tCurrent data:")
							            .append(
							                "\n\ttheHeapPoolSizeForLoadModuleToBeProgram: ")
							            .append(
							                theHeapPoolSizeForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheProgramInstancesForLoadModuleToBeProgram: ")
							            .append(
							                theProgramInstancesForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheLoaderTypeInformationForLoadModuleToBeProgram: ")
							            .append(
							                theLoaderTypeInformationForLoadModuleToBeProgram)
							            .append(
							                "\n\ttheRestartCounterLimitAndRestartTimerContainer: ")
							            .append(
							                theRestartCounterLimitAndRestartTimerContainer)
							            .toString());
						}
					}
					// Update of tag.
					this.updateTagInProgram(
					    theProgramInformation.getProgram(), aTag, aCoordinator);
				}
				else
				{
					// The existing program can't be re-used: a new program is
					// created.
					if (theProgramInformation.getStartState() != 0)
					{
						// The existing program is not disabled; it is
						// disabled unless it is upgrade persistent.
						if (!theProgramInformation.isUpgradePersistent())
						{
							// An already disabled program (state 0) is neither disabled again nor
							// counted; an upgrade persistent one stays enabled and is counted
							// separately.
							this.setStartState(theProgramInformation.getProgram(),
							    0, aCoordinator, 2);

							// Increase the counter for how many enabled programs that
							// has been disabled
							aProgramInformationForConfiguredUpgradeablePIU
							    .incrementSetStartStateToDisabledCounter();
						}
						else
							aProgramInformationForConfiguredUpgradeablePIU
							    .incrementUpgradePersistentCounter();
					}
					// Created with the same settings as in the no-existing-program case, so both
					// paths produce the same kind of program.
					theNewProgramMo =
					    this
					        .createProgram(
					            aTag,
					            aLoadModuleMo,
					            aProgramConfigurationInformationInPiuType,
					            theHeapPoolSizeForLoadModuleToBeProgram,
					            theProgramInstancesForLoadModuleToBeProgram,
					            theLoaderTypeInformationForLoadModuleToBeProgram,
					            theRestartCounterLimitAndRestartTimerContainer,
					            aCoordinator);
					if (theNewProgramMo != null)
					{
						// Increase the Counter for newly created programs.
						aProgramInformationForConfiguredUpgradeablePIU
						    .incrementCreatedProgramsCounter();
						// Set the program to enabled!
						this.setStartState(theNewProgramMo, 1, aCoordinator, 2);

					}
				}
			}

			return aProgramInformationForConfiguredUpgradeablePIU;
		}
		catch (ProgramMO_HandlerException e)
		{
			// Rethrown as is so it is not wrapped again by the Throwable branch.
			throw e;
		}
		catch (Throwable e)
		{
			// Every other failure, including runtime exceptions from the getters above, is logged
			// and turned into ProgramMO_HandlerException.
			Trace
			    .error(
			        this.getClass(),
			        "createOrEnableRequiredProgram (ProgramInformation theProgramInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleInformation aLoadModuleInformation, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU, Coordinator aCoordinator)",
			        new StringBuffer().append("theProgramInformation: ")
			            .append(theProgramInformation).append(
			                "\n\taLoadModuleMo: ").append(
			                aLoadModuleMo).append(
			                "\n\taLoadModuleInformation: ").append(
			                aLoadModuleInformation).append("\n\taTag: ")
			            .append(aTag).append(
			                "\n\taProgramConfigurationInformationInPiuType: ")
			            .append(
			                aProgramConfigurationInformationInPiuType)
			            .append(
			                "\n\taLoadModuleMO_HandlerInterface: ").append(
			                aLoadModuleMO_HandlerInterface).append(
			                "\n\taProgramInformationForConfiguredUpgradeablePIU: ")
			            .append(
			                aProgramInformationForConfiguredUpgradeablePIU)
			            .append("\n\taCoordinator: ").append(
			                SuLib.toString(aCoordinator)).toString(), e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}/* End of createOrEnableRequiredProgram */
	// **************************************************************
	// Private methods:
	/**
	 * Update program with the new tag number, if its tag has not been set.
	 * This only applies for programs that support the interface
	 * TagGenericProgram.
	 * 
	 * @param aProgram              The program which should get a new tag number
	 * @param aTag                  The new tag
	 * @param aCoordinator
	 * @throws ProgramMO_HandlerException
	 */
	private void updateTagInProgram(GenericProgramBase aProgram,
	    Integer aTag, Coordinator aCoordinator)
	    throws ProgramMO_HandlerException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(
			    this.getClass(),
			    20,
			    "updateTagInProgram(GenericProgramBase aProgram, Integer aTag, Coordinator aCoordinator)",
			    new StringBuffer().append("aProgram: ")
			        .append(aProgram).append("\n\taTag: ").append(
			            aTag).append("\n\taCoordinator: ").append(
			            SuLib.toString(aCoordinator)).toString());
		}
		try
		{
			// Programs that do not implement TagGenericProgram are left without a tag and no error
			// is raised.
			if (aProgram instanceof TagGenericProgram)
			{
				TagGenericProgram theTagProgram =
				    (TagGenericProgram) aProgram;
				// -1 means that the tag has not been set yet.
				if (theTagProgram.getRepertoireTag(aCoordinator) == -1)
				{
					// An already set tag is never overwritten; only the value -1 is replaced.
					theTagProgram
					    .setRepertoireTag(aTag, aCoordinator);
					if (Trace.valid(this.getClass(), 22))
					{
						Trace
						    .debug(
						        this.getClass(),
						        22,
						        "updateTagInProgram(GenericProgramBase aProgram, Integer aTag, Coordinator aCoordinator)",
						        new StringBuffer()
						            .append(
						                "Tag in TagGenericProgram MO has been set to ' ")
						            .append(aTag).append("'.").append(
						                "\n\tTagGenericProgram MO: ")
						            .append(theTagProgram).toString());
					}
				}
			}
		}
		catch (Throwable e)
		{
			// Any failure in reading or writing the tag is logged and thrown as
			// ProgramMO_HandlerException.
			Trace.error(this.getClass(),
			    "updateTagInProgram(GenericProgramBase aProgram, Integer aTag, Coordinator aCoordinator)",
			    new StringBuffer().append("aProgram: ").append(
			        aProgram).append("\n\taTag: ").append(aTag)
			        .append("\n\taCoordinator: ").append(
			            SuLib.toString(aCoordinator)).toString(), e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}/* End of updateTagInProgram */
	/**
	 * Checks whether the existing program matches the settings of the load
	 * module to be program, so that it can be re-used.
	 * 
	 * @return true if the existing program can be re-used
	 * @throws ReconfigureProgramsException
	 */
	private boolean isExistingProgramReusable(
	    GenericProgramBase anExistingProgram,
	    LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram,
	    ProgramInstances aProgramInstancesForLoadModuleToBeProgram,
	    LoaderTypeInformation aLoaderTypeInformationInRepertoire,
	    RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer,
	    Coordinator aCoordinator) throws ReconfigureProgramsException
	{
		if (Trace.valid(this.getClass(), 20))
		{
			Trace.debug(
			    this.getClass(),
			    20,
			    "isExistingProgramReusable (GenericProgramBase anExistingProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation  aLoaderTypeInformationInRepertoire, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, Coordinator aCoordinator)",
			    new StringBuffer()
			        .append("anExistingProgram: ")
			        .append(anExistingProgram)
			        .append(
			            "\n\taHeapPoolSizeForLoadModuleToBeProgram: ")
			        .append(
			            aHeapPoolSizeForLoadModuleToBeProgram)
			        .append(
			            "\n\taProgramInstancesForLoadModuleToBeProgram: ")
			        .append(
			            aProgramInstancesForLoadModuleToBeProgram)
			        .append(
			            "\n\taLoaderTypeInformationInRepertoire: ")
			        .append(
			            aLoaderTypeInformationInRepertoire)
			        .append(
			            "\n\taRestartCounterLimitAndRestartTimerContainer: ")
			        .append(
			            aRestartCounterLimitAndRestartTimerContainer)
			        .append("\n\taCoordinator: ").append(
			            SuLib.toString(aCoordinator)).toString());
		}
		try
		{
			// The checks are made in this order; the first one that fails
			// makes the program not re-usable.
			if (!this.isHeapAndOrPoolSettingsChanged(
			    anExistingProgram, aHeapPoolSizeForLoadModuleToBeProgram,
			    aCoordinator)
			    && this.isProgramInstancesMatching(anExistingProgram,
			        aProgramInstancesForLoadModuleToBeProgram)
			    && !this.isLoaderTypeChanged(anExistingProgram,
			        aLoaderTypeInformationInRepertoire)
			    && !this
			        .isRestartCounterLimitAndOrRestartTimerSettingsChanged(
			            anExistingProgram,
			            aRestartCounterLimitAndRestartTimerContainer,
			            aCoordinator))
				return true;
			else
				return false;
		}
		catch (Throwable e)
		{
			// Any failure in a comparison is logged and thrown as ReconfigureProgramsException
			// instead of being treated as not re-usable.
			Trace.error(this.getClass(),
			    "isExistingProgramReusable (GenericProgramBase anExistingProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation  aLoaderTypeInformationInRepertoire, Coordinator aCoordinator)",
			    new StringBuffer().append("anExistingProgram: ")
			        .append(anExistingProgram).append(
			            "\n\taHeapPoolSizeForLoadModuleToBeProgram: ")
			        .append(aHeapPoolSizeForLoadModuleToBeProgram)
			        .append(
			            "\n\taProgramInstancesForLoadModuleToBeProgram: ")
			        .append(
			            aProgramInstancesForLoadModuleToBeProgram)
			        .append(
			            "\n\taLoaderTypeInformationInRepertoire: ")
			        .append(aLoaderTypeInformationInRepertoire)
			        .append("\n\taCoordinator: ").append(
			            SuLib.toString(aCoordinator)).toString(), e);
			throw new ReconfigureProgramsException(e.toString());
		}
	}/* End of isExistingProgramReusable */
}
