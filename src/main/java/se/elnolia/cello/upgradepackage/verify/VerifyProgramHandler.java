/*
 * Collects the Program MOs configured on every PIU that ServiceFinder returns, and sorts the ones
 * to report into a ProgramsContainer, each under a label string. The public getReportingPgms
 * fetches the PIUs and hands them to its private overload, which turns the requested type codes
 * into flags. For each PIU, getExistingConfiguredPgms reads the PiuType's program configuration,
 * resolves each entry's parent MO through getProgramParentMO and gathers that parent's programs of
 * the configured MO type. Each program's start state is then read, and either its value or the
 * exception it throws decides the label. The class keeps no fields, so calls share no state.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.MoTypeFilter;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class VerifyProgramHandler {

	public VerifyProgramHandler() {

	}

	/**
	 * Any Throwable, including a failure to obtain the PIU list, becomes a VerifyRequestException
	 * whose message is t.toString(). The Throwable itself reaches only Trace.error.
	 */
	public ProgramsContainer getReportingPgms(int[] UPProgramMaintenance)
			throws VerifyRequestException {

		String methodName = "getReportingPgms(int[] types)";

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, methodName,
					"types" + SuLib.toString(UPProgramMaintenance));

		try {

			return (getReportingPgms(UPProgramMaintenance,
					ServiceFinder.getUpgradeablePIU_HandlerInterface()
							.getAllConfiguredCelloPius()));

		} catch (Throwable t) {
			Trace.error(this.getClass(),
					"getReportingPgms(int[] types)",
					"Throwable caught", t);
			throw new VerifyRequestException(t.toString());
		}
	}

	/**
	 * Each code in the array sets one flag: 0 sets all, 1 sets disabled, 2 sets non-existing and 3
	 * sets exception. Other values are ignored. With an empty array no flag is set, so every PIU
	 * is still scanned but nothing is added and the container comes back empty.
	 */
	private ProgramsContainer getReportingPgms(int[] theUPProgramMaintenance,
			GenericUpgradeablePlugInUnit[] piuList)
			throws VerifyRequestException {
		String methodName = "getReportingPgms(int[] types, GenericUpgradeablePlugInUnit[] piulist)";

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, methodName,
					"types: " + SuLib.toString(theUPProgramMaintenance)
							+ "\n\tpiulist: " + piusToString(piuList));

		boolean reportAllPgms, reportDisabledPgms, reportNonExistingPgms, reportExceptionPgms;
		int index;
		reportAllPgms = false;
		reportDisabledPgms = false;
		reportNonExistingPgms = false;
		reportExceptionPgms = false;
		// Example: types {1, 3} sets reportDisabledPgms and reportExceptionPgms. Disabled programs
		// and programs whose start state read throws are then reported, while a removed program is
		// reported under its exception class name.
		for (index = 0; index < theUPProgramMaintenance.length; ++index) {
			if (theUPProgramMaintenance[index] == 0)
				reportAllPgms = true;
			else if (theUPProgramMaintenance[index] == 1)
				reportDisabledPgms = true;
			else if (theUPProgramMaintenance[index] == 2)
				reportNonExistingPgms = true;
			else if (theUPProgramMaintenance[index] == 3)
				reportExceptionPgms = true;
		}

		// Add for each Program that shall be reported to the
		// programContainer.
		ProgramsContainer programsContainer = new ProgramsContainer();
		Iterator theProgramsOrNothing = null;
		Object nextProgram;
		for (index = 0; index < piuList.length; ++index) {
			// A null iterator means reading this PIU's configuration failed and was logged. The
			// PIU is skipped and the loop continues with the next one.
			theProgramsOrNothing = getExistingConfiguredPgms(piuList[index]);

			if (theProgramsOrNothing != null) {
				while (theProgramsOrNothing.hasNext()) {
					// Configured Programs of wrong MoType / Instance
					// are not processed
					nextProgram = theProgramsOrNothing.next();

					if (nextProgram instanceof GenericProgramBase) {
						try {

							// getStartState is called with a null argument. Only a start state of
							// 0 is reported, under the label "disabled". Any other start state
							// leaves the program out.
							if ((((GenericProgramBase) nextProgram)
									.getStartState(null) == 0)
									&& (reportDisabledPgms || reportAllPgms)) {
								programsContainer.addProgram(
										"disabled",
										(GenericProgramBase) nextProgram);
							}
						} catch (MoRemovedException e) {
							// The program was removed between retrieving
							// it and reading its attributes.
							if (reportNonExistingPgms || reportAllPgms) {
								// A removed program is labelled "MoRemovedException" when code 2
								// or 0 was requested. If only code 3 was requested, it is labelled
								// with the exception's class name instead.
								programsContainer
										.addProgram(
												"MoRemovedException",
												(GenericProgramBase) nextProgram);
							} else if (reportExceptionPgms) {
								programsContainer.addProgram(e.getClass()
										.getName(),
										(GenericProgramBase) nextProgram);
							}
						} catch (Exception e) {
							// Execution exception for
							// getStartState(String anSwVersionName)

							if (reportExceptionPgms || reportAllPgms) {
								// For any other exception from reading the start state, the label
								// is the exception's class name, used only when code 3 or 0 was
								// requested.
								programsContainer.addProgram(e.getClass()
										.getName(),
										(GenericProgramBase) nextProgram);
							}
						}
					}
				}
			} // end if (theProgramsOrNothing != null)
		} // end for (index=0; index < piuList.length; index++)

		return programsContainer;
	}

	/**
	 * Returns an iterator over a HashSet, so a program reached through two configuration entries
	 * appears once and the order is undefined. When the PIU has no PiuType or no program
	 * configuration, the iterator is empty. Any Throwable makes the method return null instead.
	 */
	private Iterator getExistingConfiguredPgms(
			GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)
			throws VerifyRequestException {

		String methodName = "getExistingConfiguredPrograms(ManagedObject anUpgradeablePlugInUnit)";

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, methodName,
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit);
		try {

			PiuTypeMoSU_Access thePiuTypeMoSU_Access;
			Struct[] aProgramConfigurationArray = null;

			final String aTagFromAttributeName = "tag";
			String aProgramMoTypeName;
			String aProgramMoTypeNameFromAttributeName = "programMoTypeName";
			final String aProgramParentSubLDNFromAttributeName = "subParentLDN";
			ManagedObject theProgramParentMO = null;
			MoIterator programs = null;

			HashSet programSet = new HashSet();
			ManagedObject theProgramOrNothing;

			// This exception is caught by the method's own catch below, so a null PIU is logged
			// and yields null rather than propagating.
			if (anUpgradeablePlugInUnit == null)
				throw new ProgramMO_HandlerException("Method "
						+ methodName
						+ " expects that parameter anUpgradeablePlugInUnit contains an instance of "
						+ "GenericUpgradeablePlugInUnit but the parameter is null");

			// The PiuType of a PIU may be undefined
			thePiuTypeMoSU_Access = (PiuTypeMoSU_Access) anUpgradeablePlugInUnit
					.getPiuType(null);
			// An undefined PiuType is traced only and produces an empty iterator.
			if (thePiuTypeMoSU_Access == null) {
				if (Trace.valid(this.getClass(), 22))
					Trace.debug(this.getClass(), 22,
							methodName, "No PiuType for piu "
									+ anUpgradeablePlugInUnit);
			} else {
				if (Trace.valid(this.getClass(), 22))
					Trace.debug(this.getClass(), 22,
							methodName, "The PIU's Piutype: "
									+ thePiuTypeMoSU_Access.toString());

				aProgramConfigurationArray = thePiuTypeMoSU_Access
						.getProgramConfiguration(null);

				// A missing configuration is logged as an error but still produces an empty
				// iterator, not null.
				if (aProgramConfigurationArray == null) {
					Trace.error(this.getClass(), methodName,
							"For PlugInUnit: "
									+ anUpgradeablePlugInUnit
									+ ", No Program Configuration for piuType: "
									+ thePiuTypeMoSU_Access + ".");
				} else {
					// Each configuration Struct supplies three String attributes read by name: the
					// tag (used only in tracing), the program MO type name and the parent's
					// sub-LDN relative to the PIU.
					for (int programPosition = 0; programPosition < aProgramConfigurationArray.length; ++programPosition) {
						String aTag = (String) aProgramConfigurationArray[programPosition]
								.getValue(aTagFromAttributeName);
						aProgramMoTypeName = (String) aProgramConfigurationArray[programPosition]
								.getValue(aProgramMoTypeNameFromAttributeName);
						String theProgramParentSubLDN = (String) aProgramConfigurationArray[programPosition]
								.getValue(aProgramParentSubLDNFromAttributeName);
						theProgramParentMO = getProgramParentMO(
								theProgramParentSubLDN,
								anUpgradeablePlugInUnit,
								new String(
										"existing programs are collected (verification)."));

						// When an entry's parent MO cannot be found, only that entry is skipped.
						// The entries after it are still processed.
						if (theProgramParentMO == null) {
							if (Trace.valid(this.getClass(), 22))
								Trace.debug(
										this.getClass(),
										22,
										methodName,
										new String(
												"theProgramParentMO == null  subParentLDN:"
														+ theProgramParentSubLDN
														+ " thePlugInUnit:"
														+ anUpgradeablePlugInUnit));
							continue;
						}
						if (Trace.valid(this.getClass(), 22))
							Trace.debug(this.getClass(), 22,
									methodName,
									"Removing Disabled Programs, Tag " + aTag
											+ " Parent "
											+ theProgramParentMO.toString()
											+ " mo Type" + aProgramMoTypeName);

						// Selects MOs under the resolved parent, filtered by the configured
						// program MO type name.
						programs = MoRepository.instance().select(theProgramParentMO,
								1,
								new MoTypeFilter(aProgramMoTypeName));

						theProgramOrNothing = null;
						if (programs != null) {
							// Every element is cast to GenericProgramBase. A ClassCastException
							// lands in the outer catch, which discards everything collected for
							// this PIU and returns null.
							while (programs.hasMoreElements()) {
								// Nothing right now will prevent elements of wrong
								// type etc from being added to the list
								programSet
										.add((GenericProgramBase) programs.nextMo());
							}
						}
					}// end for
				}
			}
			return programSet.iterator();
		} catch (Throwable e) {
			Trace.error(this.getClass(), methodName,
					"Error when trying to get existing Programs in configuration (ignored)",
					e);
			return null;
		}
	}

	/**
	 * Builds the absolute LDN from the PIU's LDN. For example, a PIU with LDN "X=1" and sub-LDN
	 * "Y=2" gives "X=1,Y=2", while an empty sub-LDN gives "X=1". A null sub-LDN is not treated as
	 * empty and is appended as the text "null".
	 */
	private ManagedObject getProgramParentMO(String aProgramParentSubLDN,
			GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
			String anFunctionalTaskDescription) {

		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"getProgramParentMO(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, String anFunctionalTaskDescription)",
							"aProgramParentSubLDN: " + aProgramParentSubLDN
									+ "\n\tanUpgradeablePlugInUnit: "
									+ anUpgradeablePlugInUnit
									+ "\n\tanFunctionalTaskDescription: "
									+ anFunctionalTaskDescription);

		// Get all absolute LDN for the Program, from PIU
		ManagedObject theMO = null;
		String theProgramParentAbsoluteLDN;

		if ("".equalsIgnoreCase(aProgramParentSubLDN)) {
			theProgramParentAbsoluteLDN = anUpgradeablePlugInUnit
					.getLocalDistinguishedName();
		} else {
			theProgramParentAbsoluteLDN = new String(anUpgradeablePlugInUnit
					.getLocalDistinguishedName()
					+ ","
					+ aProgramParentSubLDN);

		}
		// A lookup miss is logged as a warning with the task description and returns null.
		// getExistingConfiguredPgms then skips the entry.
		theMO = MoRepository.instance().lookup(theProgramParentAbsoluteLDN);

		if (theMO == null) {
			Trace
					.warning(
							this.getClass(),
							"getProgramParentMO(String aProgramParentSubLDN, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, String anFunctionalTaskDescription)",
							new String(
									"Program Parent defined in PiuType MO not found under PIU, theProgramParentAbsoluteLDN: "
											+ theProgramParentAbsoluteLDN
											+ "\n\tDetected when "
											+ anFunctionalTaskDescription
											+ "\n\taProgramParentSubLDN: "
											+ aProgramParentSubLDN
											+ "\n\ttheProgramParentAbsoluteLDN: "
											+ theProgramParentAbsoluteLDN
											+ "\n\tanUpgradeablePlugInUnit: "
											+ anUpgradeablePlugInUnit));
		}
		return theMO;
	}

	/**
	 * Used only for trace output. A null array gives "null", an empty one "[ ]", and two PIUs give
	 * "[ A, B ]" from their LDNs.
	 */
	private String piusToString(GenericUpgradeablePlugInUnit[] piulist) {
		String piulistString = "[ ";
		try {
			if (piulist == null) {
				return "null";
			} else {
				for (int i = 0; i < piulist.length; i++) {
					if (i < piulist.length - 1) {
						piulistString += piulist[i].getLocalDistinguishedName()
								+ ", ";
					} else {
						piulistString += piulist[i].getLocalDistinguishedName()
								+ " ]";
					}
				}
				if (piulist.length == 0) {
					piulistString += "]";
				}
			}
		} catch (Exception exc) {
			// On an exception or error while reading an LDN, the failure is logged and the partial
			// string built so far is returned.
			Trace
					.error(
							this.getClass(),
							"piusToString(GenericUpgradeablePlugInUnit[] piulist)",
							new String(
									"Exception caught when trying to translate the array of GenericUpgradeablePlugInUnits to a string.\n\tpiulistString: "
											+ piulistString
											+ "\n\tException data: "
											+ exc.toString()), exc);
		} catch (Error err) {
			Trace
					.error(
							this.getClass(),
							"piusToString(GenericUpgradeablePlugInUnit[] piulist)",
							new String(
									"Error caught when trying to translate the array of"
											+ "GenericUpgradeablePlugInUnits to a string.\n\tpiulistString: "
											+ piulistString
											+ "\n\tError data: "
											+ err.toString()), err);
		}

		return piulistString;
	}
} // end class VerifyProgramHandler
