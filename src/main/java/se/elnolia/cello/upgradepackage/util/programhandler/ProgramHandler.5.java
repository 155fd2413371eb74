package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.ProgramMoFactorySU_Access;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstanceException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.TagGenericMoFactory;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;

/**
 * Builds program MOs for load modules during an upgrade. It chooses how to create each one from
 * the program MO type configured in the PIU type for the load module's tag.
 */
public class ProgramHandler implements ProgramHandlerInterface {
	/**
	 * Passed unchanged to both the parent MO lookup and the RDN lookup. It is null until something
	 * assigns it.
	 */
	private GenericUpgradeablePlugInUnit myUpgradeablePlugInUnit = null;

	/**
	 *
	 * This method creates a program for a given load module. The heap and pool size, the program instances, the loader type information and the
	 * restart counter limit and restart timer are first looked up for the load module and the program is then created with them.
	 *
	 * @param aTag
	 *            - the tag which identifies the repertoire
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramConfigurationInformationInPiuType
	 *            - the program configuration information found in the PIU type that pertains to the given tag and load module
	 * @param aLoadModuleInformationForLoadModuleToBeProgram
	 *            - the load repertoires and load modules information that pertains to the given tag and load module
	 * @param aLoadModuleMO_HandlerInterface
	 *            - the load module MO handler interface of this type of load modules
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */
	public GenericProgramBase createProgram(
			final Integer aTag,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
			final LoadModuleInformation aLoadModuleInformationForLoadModuleToBeProgram,
			final LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {
		// The guard avoids building the long trace string when level 20 is off. The same pattern
		// is repeated in every method.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleInformation aLoadModuleInformationForLoadModuleToBeProgram, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramConfigurationInformationInPiuType: "
							+ aProgramConfigurationInformationInPiuType
							+ "\n\taLoadModuleInformationForLoadModuleToBeProgram: "
							+ aLoadModuleInformationForLoadModuleToBeProgram
							+ "\n\taLoadModuleMO_HandlerInterface: "
							+ aLoadModuleMO_HandlerInterface + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		try {
			// The four lookups run before anything is created, so a failure in any of them means
			// no program MO is created.
			LoadModuleHeapAndPoolSizeContainer
			heapPoolSizeForLoadModuleToBeProgram = getHeapAndPoolSizeForLoadModuleToBeProgram(
					aLoadModuleInformationForLoadModuleToBeProgram,
					aLoadModuleMo,
					aLoadModuleMO_HandlerInterface,
					aCoordinator);
			// Instances come straight from the repertoire information. If that information holds
			// no instances, the set is empty and no instance attribute is set later.
			ProgramInstances programInstancesForLoadModuleToBeProgram =
					new ProgramInstances(
							aLoadModuleInformationForLoadModuleToBeProgram.getProgramInstances());
			LoaderTypeInformation
			loaderTypeInformationForLoadModuleToBeProgram = getLoaderTypeInformation(
					aLoadModuleInformationForLoadModuleToBeProgram,
					aLoadModuleMo,
					aLoadModuleMO_HandlerInterface,
					aCoordinator);
			// The restart limit and timer are always fetched, but they are used only when the
			// Program factory supports SU_3.
			RestartCounterLimitAndRestartTimerContainer restartCounterLimitAndRestartTimerContainer =
				getRestartCounterLimitAndRestartTimerForLoadModuleToBeProgram(
															aLoadModuleInformationForLoadModuleToBeProgram,
															aLoadModuleMo,
															aLoadModuleMO_HandlerInterface,
															aCoordinator);
			// Each value is computed here, then passed to the overload that takes already computed
			// values.
			return createProgram(aTag,
					aLoadModuleMo,
					aProgramConfigurationInformationInPiuType,
					heapPoolSizeForLoadModuleToBeProgram,
					programInstancesForLoadModuleToBeProgram,
					loaderTypeInformationForLoadModuleToBeProgram,
					restartCounterLimitAndRestartTimerContainer,
					aCoordinator);
		} catch (final ReconfigureProgramsException e) {
			// Checked lookup failures become ProgramMO_HandlerException carrying only the text of
			// the original, so the original stack trace is lost here.
			throw new ProgramMO_HandlerException(e.toString());
		} catch (final ProgramInstanceException e) {
			// Raised by the ProgramInstances constructor when the repertoire's instance data
			// cannot be converted.
			throw new ProgramMO_HandlerException(e.toString());
		} catch (final ProgramMO_HandlerException e) {
			// Rethrown unchanged so it is not caught by the Throwable clause below and wrapped a
			// second time.
			throw e;
		} catch (final Throwable e) {
			// Anything else, including runtime errors from the lookups, is logged with every
			// argument and then wrapped. Callers therefore see only ProgramMO_HandlerException.
			Trace.error(
					this.getClass(),
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleInformation aLoadModuleInformationForLoadModuleToBeProgram, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramConfigurationInformationInPiuType: "
							+ aProgramConfigurationInformationInPiuType
							+ "\n\taLoadModuleInformationForLoadModuleToBeProgram: "
							+ aLoadModuleInformationForLoadModuleToBeProgram
							+ "\n\taLoadModuleMO_HandlerInterface: "
							+ aLoadModuleMO_HandlerInterface + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator) + " Throwable caught when creating program.", e);
			throw new ProgramMO_HandlerException(e.toString());
		}
	}

	/**
	 *
	 * This method creates a program for a given load module. Same functionality as ProgramHandler.createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo,
	 * ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleInformation aLoadModuleInformationForLoadModuleToBeProgram,
	 * LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator) but the information needed to create the program is passed in
	 * already computed. A program attribute list holding the load module is built here.
	 *
	 * @param aTag
	 *            - the tag which identifies the repertoire
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramConfigurationInformationInPiuType
	 *            - the program configuration information found in the PIU type that pertains to the given tag and load module
	 * @param aHeapPoolSizeForLoadModuleToBeProgram
	 *            - the heap and pool size to be configured in the program that will execute the load module
	 * @param aProgramInstancesForLoadModuleToBeProgram
	 *            - the instances of the program that will execute the load module
	 * @param aLoaderTypeInformationForLoadModuleToBeProgram
	 *            - the loader type, device loader name and device loader information of the program
	 * @param aRestartCounterLimitAndRestartTimerContainer
	 *            - restart counter limit and restart timer for the program (SU_3 support)
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */

	public GenericProgramBase createProgram(
			final Integer aTag,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
			final LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram,
			final ProgramInstances aProgramInstancesForLoadModuleToBeProgram,
			final LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram,
			final RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {

		// Traces the precomputed values before the attribute list is built. The list itself does
		// not exist yet at this point.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramConfigurationInformationInPiuType: "
							+ aProgramConfigurationInformationInPiuType
							+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
							+ aHeapPoolSizeForLoadModuleToBeProgram
							+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
							+ aProgramInstancesForLoadModuleToBeProgram
							+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
							+ aLoaderTypeInformationForLoadModuleToBeProgram
							+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
							+ aRestartCounterLimitAndRestartTimerContainer
							+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		// The list starts with only the load module reference. Every creation path below adds to
		// this same list.
		final AttrListImpl programAttributeList = new AttrListImpl(1);
		programAttributeList.addElement("loadModule", aLoadModuleMo);
		// The attribute list built here is passed to the private overload, which decides from the
		// program type which further attributes to add.
		return createProgram(
				aTag,
				aLoadModuleMo,
				aProgramConfigurationInformationInPiuType,
				aHeapPoolSizeForLoadModuleToBeProgram,
				aProgramInstancesForLoadModuleToBeProgram,
				aLoaderTypeInformationForLoadModuleToBeProgram,
				aRestartCounterLimitAndRestartTimerContainer,
				programAttributeList,
				aCoordinator);
	}

	/**
	 *
	 * This method creates a program for a given load module using the given program attribute list. No program is created (null is returned) if there is
	 * no program configuration information, no parent MO or no MO factory for the program type. Program MOs, tag generic program MOs and other program MOs
	 * are handled.
	 *
	 * @param aTag
	 *            - the tag which identifies the repertoire
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramConfigurationInformationInPiuType
	 *            - the program configuration information found in the PIU type that pertains to the given tag and load module
	 * @param aHeapPoolSizeForLoadModuleToBeProgram
	 *            - the heap and pool size to be configured in the program that will execute the load module
	 * @param aProgramInstancesForLoadModuleToBeProgram
	 *            - the instances of the program that will execute the load module
	 * @param aLoaderTypeInformationForLoadModuleToBeProgram
	 *            - the loader type, device loader name and device loader information of the program
	 * @param aRestartCounterLimitAndRestartTimerContainer
	 *            - restart counter limit and restart timer for the program (SU_3 support)
	 * @param aProgramAttributeList
	 *            - the program attribute list, to which further program attributes are added
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */
	private GenericProgramBase createProgram(
			final Integer aTag,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final ProgramConfigurationInformation aProgramConfigurationInformationInPiuType,
			final LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram,
			final ProgramInstances aProgramInstancesForLoadModuleToBeProgram,
			final LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram,
			final RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer,
			final AttrListImpl aProgramAttributeList,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {

		// This trace includes the attribute list, so it shows what the caller added before any
		// branch-specific attributes.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
					"aTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramConfigurationInformationInPiuType: "
							+ aProgramConfigurationInformationInPiuType
							+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
							+ aHeapPoolSizeForLoadModuleToBeProgram
							+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
							+ aProgramInstancesForLoadModuleToBeProgram
							+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
							+ aLoaderTypeInformationForLoadModuleToBeProgram
							+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
							+ aRestartCounterLimitAndRestartTimerContainer
							+ "\n\taProgramAttributeList" + aProgramAttributeList
							+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		// Without a program configuration for the tag, the load module is skipped quietly. The
		// method returns null instead of throwing, so callers must allow a null program.
		if (aProgramConfigurationInformationInPiuType == null) {
			// The tag has no program configuration in the PIU type, so no program is created for this load module
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(),
						22,
						"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
						"The tag specified in the repertoire doesn't exist in the PiuType (ignored i.e. no program will be created)"
								+ "\n\taTag: " + aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
								+ "\n\taProgramConfigurationInformationInPiuType: "
								+ aProgramConfigurationInformationInPiuType
								+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
								+ aHeapPoolSizeForLoadModuleToBeProgram
								+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
								+ aProgramInstancesForLoadModuleToBeProgram
								+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
								+ aLoaderTypeInformationForLoadModuleToBeProgram
								+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
								+ aRestartCounterLimitAndRestartTimerContainer
								+ "\n\taProgramAttributeList" + aProgramAttributeList
								+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
			}
			// No parent lookup, factory lookup or RDN reservation happens on this path.
			return null;
		}
		// Declared before the try so they hold their latest values while the creation steps run.
		MoFactory programMoFactory = null;
		String programRDN_Value = null;
		ManagedObject programParentMO = null;
		String programTypeName = null;
		try {
			final String subParentLDN = aProgramConfigurationInformationInPiuType.getSubparentLDN();
			programParentMO = getProgramParentMO(subParentLDN,
					myUpgradeablePlugInUnit, "a program needs to be created.");
			// A missing parent MO is only a warning. It returns null like the case above, and no
			// RDN is reserved.
			if (programParentMO == null) {
				Trace.warning(this.getClass(),
						"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
						"No parent MO found for the program to be created. The program type is '"
								+ aProgramConfigurationInformationInPiuType
								.getProgramMoTypeName() + "'. No program will be created (ignored)."
								+ "\n\taTag: " + aTag + "\n\taLoadModuleMo: "
								+ aLoadModuleMo
								+ "\n\taProgramConfigurationInformationInPiuType: "
								+ aProgramConfigurationInformationInPiuType
								+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
								+ aHeapPoolSizeForLoadModuleToBeProgram
								+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
								+ aProgramInstancesForLoadModuleToBeProgram
								+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
								+ aLoaderTypeInformationForLoadModuleToBeProgram
								+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
								+ aRestartCounterLimitAndRestartTimerContainer
								+ "\n\taProgramAttributeList" + aProgramAttributeList
								+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
				// Returns before the factory lookup, so the type name is read only for the warning
				// text.
				return null;
			}

			// The type name comes from the PIU type configuration, not from the load module. That
			// name alone decides which factory, and so which branch, is used.
			programTypeName = aProgramConfigurationInformationInPiuType.getProgramMoTypeName();
			programMoFactory = MoFactoryMgr.instance().lookup(programTypeName);
			// An unknown program MO type name also yields null rather than an exception. The
			// lookup of the "Program" factory below is reached only when this one succeeded.
			if (programMoFactory == null) {
				Trace.warning(this.getClass(),
						"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
						"No program MO factory found for program MO of type '"
								+ programTypeName + "'." + "\n\taTag: " + aTag
								+ "\n\taLoadModuleMo: " + aLoadModuleMo
								+ "\n\taProgramConfigurationInformationInPiuType: "
								+ aProgramConfigurationInformationInPiuType
								+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
								+ aHeapPoolSizeForLoadModuleToBeProgram
								+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
								+ aProgramInstancesForLoadModuleToBeProgram
								+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
								+ aLoaderTypeInformationForLoadModuleToBeProgram
								+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
								+ aRestartCounterLimitAndRestartTimerContainer
								+ "\n\taProgramAttributeList" + aProgramAttributeList
								+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
				// The parent MO found above is left untouched. Nothing has been created yet.
				return null;
			}

			// The "Program" factory is compared with the configured factory using equals, not by
			// type name.
			final MoFactory aProgramTypeMoFactory = MoFactoryMgr.instance().lookup(
					"Program");
			// The RDN value is reserved once, before the branch, and all three creation paths use
			// it. It is looked up under the same subparent LDN and plug-in unit used to find the
			// parent MO, so both refer to the same place in the tree.
			programRDN_Value = getAvailableRDN_ValueForProgram(subParentLDN,
					myUpgradeablePlugInUnit, aLoadModuleMo, programTypeName, aCoordinator);
			// Only a factory equal to the one registered under "Program" gets heap, pool,
			// instances, loader and restart attributes. A tag generic factory gets only
			// "repertoireTag" added. Any other factory gets nothing beyond what the caller put in
			// the list, so the extra containers are ignored on those two paths.
			if (programMoFactory.equals(aProgramTypeMoFactory)) {
				return createProgramMo(aProgramTypeMoFactory,
						programParentMO,
						aLoadModuleMo,
						aProgramAttributeList,
						programRDN_Value,
						aHeapPoolSizeForLoadModuleToBeProgram,
						aProgramInstancesForLoadModuleToBeProgram,
						aLoaderTypeInformationForLoadModuleToBeProgram,
						aRestartCounterLimitAndRestartTimerContainer,
						aCoordinator);
			} else if (programMoFactory instanceof TagGenericMoFactory) {
				// The tag generic branch ignores heap, pool, instances, loader and restart values.
				// Only the tag, the load module and the RDN reach the MO.
				return createTagGenericProgram(programMoFactory,
						programParentMO,
						aTag,
						aLoadModuleMo,
						aProgramAttributeList,
						programRDN_Value,
						aCoordinator);
			} else { // a non tag generic program MO
                // A program type that is neither Program nor tag generic is created with only the
                // attributes already in the list.
                return createProgram(
                		programMoFactory,
                		programParentMO,
                		aProgramAttributeList,
                		programRDN_Value,
                		null,
                		aLoadModuleMo,
                		aCoordinator,
                		2);
			}
		} catch (final Throwable e) {
			// Any failure after the configuration check, including one from the creation paths
			// below, is logged with all arguments and rethrown as ProgramMO_HandlerException.
			Trace.error(this.getClass(),
					"createProgram(Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, ProgramConfigurationInformation aProgramConfigurationInformationInPiuType, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, AttrListImpl aProgramAttributeList, Coordinator aCoordinator)",
					"\n\taTag: " + aTag + "\n\taLoadModuleMo: "
					+ aLoadModuleMo
					+ "\n\taProgramConfigurationInformationInPiuType: "
					+ aProgramConfigurationInformationInPiuType
					+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
					+ aHeapPoolSizeForLoadModuleToBeProgram
					+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
					+ aProgramInstancesForLoadModuleToBeProgram
					+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
					+ aLoaderTypeInformationForLoadModuleToBeProgram
					+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
					+ aRestartCounterLimitAndRestartTimerContainer
					+ "\n\taProgramAttributeList" + aProgramAttributeList
					+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), e);
			// The original exception is attached to the trace. The thrown exception carries only
			// its string form.
			throw new ProgramMO_HandlerException(e.toString());
		}
	}

	/**
	 * This method creates a Program MO.
	 *
	 * @param aProgramMoFactory
	 *            - the MO factory for Program MO objects
	 * @param aProgramParentMO
	 *            - the parent managed object of the Program managed object that will be created
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramAttributeList
	 *            - the program attribute list
	 * @param aRDN_ValueForTheLoadModuleToBeProgram
	 *            - the Program RDN
	 * @param aHeapPoolSizeForLoadModuleToBeProgram
	 *            - the heap and pool size to be configured in the program that will execute the load module
	 * @param aProgramInstancesForLoadModuleToBeProgram
	 *            - the instances of the program that will execute the load module
	 * @param aLoaderTypeInformationForLoadModuleToBeProgram
	 *            - the loader type, device loader name and device loader information of the program
	 * @param aRestartCounterLimitAndRestartTimerContainer
	 *            - restart counter limit and restart timer of the program
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */
	private GenericProgramBase createProgramMo(
			final MoFactory aProgramMoFactory,
			final ManagedObject aProgramParentMO,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final AttrListImpl aProgramAttributeList,
			final String aRDN_ValueForTheLoadModuleToBeProgram,
			final LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram,
			final ProgramInstances aProgramInstancesForLoadModuleToBeProgram,
			final LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram,
			final RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createProgramMo(MoFactory aProgramMoFactory, ManagedObject aProgramParentMO, LoadModuleMoSU_Access aLoadModuleMo, "
							+
							" AttrListImpl aProgramAttributeList, String aRDN_ValueForTheLoadModuleToBeProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation aLoaderTypeInformationForLoadModuleToBeProgram, RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, Coordinator aCoordinator)",
					"aProgramMoFactory: " + aProgramMoFactory
							+ "\n\taProgramParentMO: " + aProgramParentMO
							+ "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramAttributeList: "
							+ SuLib.toString(aProgramAttributeList)
							+ "\n\taRDN_ValueForTheLoadModuleToBeProgram: "
							+ aRDN_ValueForTheLoadModuleToBeProgram
							+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
							+ aHeapPoolSizeForLoadModuleToBeProgram
							+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
							+ aProgramInstancesForLoadModuleToBeProgram
							+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
							+ aLoaderTypeInformationForLoadModuleToBeProgram
							+ "\n\taRestartCounterLimitAndRestartTimerContainer: "
							+ aRestartCounterLimitAndRestartTimerContainer
							+ "\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		// Stays null until creation succeeds. Any exception skips the return and is wrapped below.
		GenericProgramBase returnValue = null;
		try {
			// These calls add to the caller's attribute list in place. After this method returns,
			// that list also holds heapSize, poolSize and any version-dependent attributes. A list
			// reused across calls would carry them over.
			aProgramAttributeList.addElement("heapSize",
					aHeapPoolSizeForLoadModuleToBeProgram.heapSize);
			aProgramAttributeList.addElement("poolSize",
					aHeapPoolSizeForLoadModuleToBeProgram.poolSize);
			// An empty instance set adds no "programInstances" attribute at all, rather than an
			// empty struct array.
			if (aProgramInstancesForLoadModuleToBeProgram.size() > 0) {
				aProgramAttributeList
				.addElement(
						"programInstances",
						aProgramInstancesForLoadModuleToBeProgram
						.getProgramInstancesAsStructArray());
			}
			// The supported versions are checked against the true MO factory for the parent MO's type
			MoFactory trueMoFactory = ((ProgramMoFactorySU_Access)aProgramMoFactory).getTrueMoFactoryForProgram(aProgramParentMO.getType());
			// Attributes are added only for the SU_ levels the true factory supports, so a factory
			// that lacks SU_1 or SU_3 never receives attribute names it does not know. The SU_1
			// and SU_3 checks are independent, so either set can be present without the other.
			if (SU_AccessVersionHandler.getInstance().isSupported(
					"SU_1",
					trueMoFactory)) {
				// The loader type is boxed explicitly because the attribute list takes objects.
				aProgramAttributeList.addElement("loaderType",
						new Integer(aLoaderTypeInformationForLoadModuleToBeProgram.loaderType));
				aProgramAttributeList.addElement("deviceLoaderName",
						aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderName);
				aProgramAttributeList
				.addElement(
						"deviceLoaderInformation",
						aLoaderTypeInformationForLoadModuleToBeProgram.deviceLoaderInformation);
			}
			if (SU_AccessVersionHandler.getInstance().isSupported(
					"SU_3",
					trueMoFactory)) {
				// The restart limit and timer are set only when SU_3 is supported by the true
				// factory for the parent's type.
				aProgramAttributeList.addElement("restartCounterLimit",
						aRestartCounterLimitAndRestartTimerContainer.restartCounterLimit);
				aProgramAttributeList.addElement("restartTimer",
						aRestartCounterLimitAndRestartTimerContainer.restartTimer);
			}
			// Creation is shared with the other two branches. They differ only in the attributes
			// placed in the list beforehand.
			returnValue = createProgram(aProgramMoFactory,
					aProgramParentMO,
					aProgramAttributeList,
					aRDN_ValueForTheLoadModuleToBeProgram,
					null,
					aLoadModuleMo,
					aCoordinator,
					2);


			return returnValue;
		} catch (final Throwable e) {
			// The restart container is not part of this log text, though it is a parameter.
			Trace.error(this.getClass(),
					"createProgramMo (MoFactory aProgramMoFactory, ManagedObject aProgramParentMO, LoadModuleMoSU_Access aLoadModuleMo, AttrListImpl aProgramAttributeList, String aRDN_ValueForTheLoadModuleToBeProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, ProgramInstances aProgramInstancesForLoadModuleToBeProgram, LoaderTypeInformation  aLoaderTypeInformationForLoadModuleToBeProgram, Coordinator aCoordinator)",
					"aProgramMoFactory: " + aProgramMoFactory
					+ "\n\taProgramParentMO: " + aProgramParentMO
					+ "\n\taLoadModuleMo: " + aLoadModuleMo
					+ "\n\taProgramAttributeList: "
					+ SuLib.toString(aProgramAttributeList)
					+ "\n\taRDN_ValueForTheLoadModuleToBeProgram: "
					+ aRDN_ValueForTheLoadModuleToBeProgram
					+ "\n\taHeapPoolSizeForLoadModuleToBeProgram: "
					+ aHeapPoolSizeForLoadModuleToBeProgram
					+ "\n\taProgramInstancesForLoadModuleToBeProgram: "
					+ aProgramInstancesForLoadModuleToBeProgram
					+ "\n\taLoaderTypeInformationForLoadModuleToBeProgram: "
					+ aLoaderTypeInformationForLoadModuleToBeProgram
					+ "\n\taCoordinator: " + SuLib.toString(aCoordinator), e);
			// Wrapping here means the outer createProgram catches a ProgramMO_HandlerException and
			// wraps it once more, so its message holds this exception's text.
			throw new ProgramMO_HandlerException(e.toString());
		}
	}

	/**
	 * This method creates a tag generic Program MO.
	 *
	 * @param aTagGenericProgramMoFactory
	 *            - the MO factory for the tag generic Program MO objects
	 * @param aProgramParentMO
	 *            - the parent managed object of the Program managed object that will be created
	 * @param aTag
	 *            - the value of the repertoireTag attribute of the tag generic program
	 * @param aLoadModuleMo
	 *            - the Load Module managed object for which the program needs to be created
	 * @param aProgramAttributeList
	 *            - the program attribute list
	 * @param aRDN_ValueForTheLoadModuleToBeProgram
	 *            - the Program RDN
	 * @param aCoordinator
	 *            - the upgrade coordinator
	 */
	private GenericProgramBase createTagGenericProgram(
			final MoFactory aTagGenericProgramMoFactory,
			final ManagedObject aProgramParentMO,
			final Integer aTag,
			final LoadModuleMoSU_Access aLoadModuleMo,
			final AttrListImpl aProgramAttributeList,
			final String aRDN_ValueForTheLoadModuleToBeProgram,
			final Coordinator aCoordinator) throws ProgramMO_HandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"createTagGenericProgram (MoFactory aTagGenericProgramMoFactory, ManagedObject aProgramParentMO, Integer aTag, LoadModuleMoSU_Access aLoadModuleMo, AttrListImpl aProgramAttributeList, String aRDN_ValueForTheLoadModuleToBeProgram, Coordinator aCoordinator)",
					"aTagGenericProgramMoFactory: " + aTagGenericProgramMoFactory
							+ "\n\taProgramParentMO: " + aProgramParentMO + "\n\taTag: "
							+ aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramAttributeList: "
							+ SuLib.toString(aProgramAttributeList)
							+ "\n\taRDN_ValueForTheLoadModuleToBeProgram: "
							+ aRDN_ValueForTheLoadModuleToBeProgram + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		// Same pattern as createProgramMo: the single creation call inside the try decides between
		// the result and a wrapped exception.
		GenericProgramBase returnValue = null;
		try {
			// The tag is added to the list passed in, alongside "loadModule", so the created MO
			// records which repertoire tag it serves.
			aProgramAttributeList.addElement("repertoireTag", aTag);
			returnValue = createProgram(aTagGenericProgramMoFactory,
					aProgramParentMO,
					aProgramAttributeList,
					aRDN_ValueForTheLoadModuleToBeProgram,
					null,
					aLoadModuleMo,
					aCoordinator,
					2);
			return returnValue;
		} catch (final Throwable e) {
			// The trace text names the load module parameter type differently from the signature,
			// so it is wise to search logs by method name only.
			Trace.error(
					this.getClass(),
					"createTagGenericProgram (MoFactory aTagGenericProgramMoFactory, ManagedObject aProgramParentMO, Integer aTag, LoadModuleMoSystemUpgradeAccess aLoadModuleMo, AttrListImpl aProgramAttributeList, String aRDN_ValueForTheLoadModuleToBeProgram, Coordinator aCoordinator)",
					"aTagGenericProgramMoFactory: " + aTagGenericProgramMoFactory
							+ "\n\taProgramParentMO: " + aProgramParentMO + "\n\taTag: "
							+ aTag + "\n\taLoadModuleMo: " + aLoadModuleMo
							+ "\n\taProgramAttributeList: "
							+ SuLib.toString(aProgramAttributeList)
							+ "\n\taRDN_ValueForTheLoadModuleToBeProgram: "
							+ aRDN_ValueForTheLoadModuleToBeProgram + "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator), e);
			// Rethrown as ProgramMO_HandlerException so the private createProgram caller's
			// Throwable handler logs it and wraps it again.
			throw new ProgramMO_HandlerException(e.toString());
		}
	}
}
