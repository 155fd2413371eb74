package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftRpuDataHelper;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Classifies the programs of a soft PIU upgrade and records, through the SoftIteratListHandler,
 * which of them need a start, a stop or a switch over. Nothing is acted on here; every decision
 * only lands in one of the handler's lists.
 */
public class UpgradeCreateRealOperationSoft {

	/** Start state of a MO DISABLED. */
	private static final int CELLO_START_STATE_DISABLED = 0;

	/** Start state of a MO ENABLED. */
	private static final int CELLO_START_STATE_ENABLED = 1;
	/** RPU operational mode AS_CONFIGURED */
	private static final int CELLO_RPU_OPERATIONAL_MODE_AS_CONFIGURED = 1;
	/** RPU operational mode SWITCHED_OVER */
	private static final int CELLO_RPU_OPERATIONAL_MODE_SWITCHED_OVER = 2;

	/**
	 * The RP label list that are recognised by the upgradeland and belong to
	 * the current upgrade case.
	 */
	private Vector reliableProgramLabelList = new Vector();

	/**
	 * String cast from UnreliableProgramSel , if UnreliableProgramSel is turned
	 * off, "" will be saved.
	 */
	private String unreliableProgramSelect;

	/**
	 * Holds a reference to the upgrades SoftIteratListHandler.
	 * 
	 */
	private SoftIteratListHandler softIteratListHandler = null;

	/**
	 * Constructor of UpgradeCreateRealOperationSoft. For upgrade a Soft PIU.
	 * The upgrade concerns the RPs defined by the vector
	 * reliableProgramLabelList.
	 * 
	 * 
	 * @param aReliableProgramLabels
	 *            The label list that holds the RP labels that belong to the
	 *            current upgrade case.
	 * @param anUnreliableProgSel
	 *            The value of the UnreliableProgramSel ,"" if value is turned
	 *            off.
	 * @param aSoftIteratListHandler -
	 *            For keeping the iterat lists
	 */
	public UpgradeCreateRealOperationSoft(Vector aReliableProgramLabels,
			String anUnreliableProgSel,
			SoftIteratListHandler aSoftIteratListHandler) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"UpgradeCreateRealOperationSoft(Vector aReliableProgramLabels, String anUnreliableProgSel, SoftIteratListHandler aSoftIteratListHandler)",
							new StringBuffer().append("aReliableProgramLabels: ")
									.append(aReliableProgramLabels).append(
											"\n\tanUnreliableProgSel: ").append(
											anUnreliableProgSel).append(
											"\n\taSoftIteratListHandler: ")
									.append(aSoftIteratListHandler).toString());
		}

		// The vector is kept by reference, so any later change to it by the caller changes which
		// labels count as reliable.
		reliableProgramLabelList = aReliableProgramLabels;
		// An empty string here means UnreliableProgramSel is turned off. The value is only traced
		// within this class.
		unreliableProgramSelect = anUnreliableProgSel;
		softIteratListHandler = aSoftIteratListHandler;

	}

	/**
	 * Method for checking the status of the program.
	 * 
	 * @param programMo
	 *            , ProgramMo to be investigated.
	 * @throws MoAccessException
	 */
	public void checkProgramStatus(ProgramMoSU_Access programMo)
			throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"checkProgramStatus(ProgramMoSU_Access programMo)",
					new StringBuffer().append("programMo: ")
							.append(programMo).toString());
		}

		if (Trace.valid(this.getClass(), 22)) {

			Trace
					.debug(
							this.getClass(),
							22,
							"checkProgramStatus(ProgramMoSU_Access programMo)",
							new StringBuffer()
									.append("\n\tThe programs OperationalState: ")
									.append(programMo.getOperationalState(null))
									.append("\n\tThe programs StartState: ")
									.append(programMo.getStartState(null))
									.append("\n\tProgram FRO ID: ").append(
											programMo.getProgramFroId(null))
									.append(
											"\n\tThe programs LoadModule MO: ")
									.append(programMo.getLoadModule(null))
									.toString());
		}

		// The load module data is built only for the trace below. getLoadModuleData catches any
		// Throwable, so a failing load module MO cannot stop the check here.
		String programLoadModuleData = getLoadModuleData((LoadModuleMoSU_Access) programMo
				.getLoadModule(null));

		if (Trace.valid(this.getClass(), 22)) {
			Trace
					.debug(
							this.getClass(),
							22,
							"checkProgramStatus(ProgramMoSU_Access programMo)",
							new StringBuffer()
									.append("reliableProgramLabelList: ")
									.append(reliableProgramLabelList)
									.append("\n\tunreliableProgramSelect: ")
									.append(unreliableProgramSelect)
									.append(
											"\n\tPrograms LM MO data: ")
									.append(programLoadModuleData).toString());
		}

		// No sensible default value can be assumed. The value is
		// initialized in the sequence below.
		boolean foundlabel = false;
		// In this class "noSoftMatch" true means the start state equals the operational state
		// (both ENABLED or both DISABLED), so the program is in its normal state. A program is
		// acted on only when this is false.
		boolean noSoftMatch = false;
		SoftRpuDataHelper aSoftRpuDataHelper = null;

		/*
		 * Check if the RP label of the current program exists among the RP
		 * labels that belongs to the current upgrade w foundlabel is true if
		 * that is the case.
		 */
		foundlabel = checkForRelablie(((LoadModuleMoSU_Access) programMo.getLoadModule(null))
				.getReliableProgramLabel(null));

		/*
		 * Check if the operational state and the start state match w noSoftMatch
		 * is set to true if that is the case.
		 */
		if ((programMo.getStartState(null) == CELLO_START_STATE_ENABLED && programMo
				.getOperationalState(null) == CELLO_START_STATE_ENABLED)
				|| (programMo.getStartState(null) == CELLO_START_STATE_DISABLED && programMo
						.getOperationalState(null) == CELLO_START_STATE_DISABLED)) {
			noSoftMatch = true;
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
					"checkProgramStatus(ProgramMoSU_Access programMo)",
					new StringBuffer().append("foundlabel: ").append(foundlabel)
							.append("\n\tnoSoftMatch: ").append(noSoftMatch)
							.toString());
		}

		/*
		 * Is the program a program that belongs to the current upgrade and is
		 * it so that the RBS is running a SW load where the program is not OK.
		 */
		if (foundlabel && !noSoftMatch) {

			/*
			 * Get the RPU data of the program from the RPU MO handler.
			 */
			aSoftRpuDataHelper = ServiceFinder.getRPU_MO_HandlerInterface()
					.checkNewAdmActiveAndPassive(reliableProgramLabelList,
							programMo, null);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"checkProgramStatus(ProgramMoSU_Access programMo)",
								new StringBuffer().append(
										"aSoftRpuDataHelper: ").append(
										aSoftRpuDataHelper).toString());
			}

			// The first branch runs only when neither id is positive and at least one of them is
			// exactly 0. For example, active -1 with passive 0 goes here, while active -1 with
			// passive -1 falls through to the later branches.
			if ((aSoftRpuDataHelper.newAdmActiveInsId <= 0 && aSoftRpuDataHelper.newAdmPassiveInsId <= 0)
					&& (aSoftRpuDataHelper.newAdmActiveInsId == 0 || aSoftRpuDataHelper.newAdmPassiveInsId == 0)) {
				/*
				 * Neither a new adm active nor a new adm passive slot exists,
				 * and at least one of them is missing.
				 */
				checkReliableProgramUpgradeNotConfigurate(programMo);
			}

			else if (aSoftRpuDataHelper.newAdmActiveInsId > 0
					|| aSoftRpuDataHelper.newAdmPassiveInsId > 0) {
				/*
				 * The new adm active or the new adm passive slot exists.
				 * Check the RPU administration MO and switch over
				 * information.
				 */
				checkReliableProgramUpgradeConfigurate(programMo,
						aSoftRpuDataHelper.getRPU(), aSoftRpuDataHelper.pgmFroId);
			}
			else if(aSoftRpuDataHelper.oldAdmNewactPass){
				// nothing to be done
			}
			
			

		}	

	}

	/**
	 * Method for finding out if a program belongs to a RP label list.
	 * <p>
	 * 
	 * @param aProgramRP_Label
	 *            RP label defined for the Load Module MO.
	 * @return True or false indicates if the RP label exist in the vector. If
	 *         vector is empty false is returned.
	 */
	private boolean checkForRelablie(String aProgramRP_Label) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"checkForRelablie(String aProgramRP_Label)",
					new StringBuffer().append("aProgramRP_Label: ").append(
							aProgramRP_Label).toString());
		}

		/* The boolean to return */
		boolean exist = false;

		/* Look for the String object. */
		if (reliableProgramLabelList.size() > 0) {

			for (int i = 0; i < reliableProgramLabelList.size(); i++) {

				/* Compare the RP label with the list entry. */
				String aRPLabelObj = (String) reliableProgramLabelList
						.elementAt(i);

				// The label from the load module is the receiver of equals, so a null program
				// label throws NullPointerException instead of returning false. List entries must
				// be Strings, because each one is cast.
				if (aProgramRP_Label.equals(aRPLabelObj)) {

					if (Trace.valid(this.getClass(), 20)) {
						Trace.debug(this.getClass(), 20,
								"checkForRelablie(String aProgramRP_Label)",
								"The programs RP label exist in RP label list.");
					}

					exist = true;

					break;
				}
			}
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"checkForRelablie(String aProgramRP_Label)",
					new StringBuffer().append("Returns: ").append(exist)
							.toString());
		}

		return exist;
	}

	/**
	 * Private method for checking if the operational state and the start state
	 * match. If so, no deviation from the TRS can be assumed, the state of
	 * the program is normal.
	 * <p>
	 * 
	 * @param aProgramMo
	 *            ReliableProgram to be investigated
	 * 
	 * @return true if no deviation from the TRS can be assumed. false if
	 *         deviation we can assume deviation from the TRS.
	 * 
	 * 
	 * @throws MoAccessException
	 */
	private boolean checkStatusOfProgramMoForNoSoftNoMatch(
			ProgramMoSU_Access aProgramMo) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"checkStatusOfProgramMoForNoSoftNoMatch(ProgramMoSU_Access programMo)",
					new StringBuffer().append("programMo: ")
							.append(aProgramMo).toString());
		}

		if (Trace.valid(this.getClass(), 22)) {

			Trace
					.debug(
							this.getClass(),
							22,
							"checkStatusOfProgramMoForNoSoftNoMatch(ProgramMoSU_Access programMo)",
							new StringBuffer()
									.append("\n\tThe programs OperationalState: ")
									.append(aProgramMo.getOperationalState(null))
									.append("\n\tThe programs StartState: ")
									.append(aProgramMo.getStartState(null))
									.append("\n\tProgram FRO ID: ").append(
											aProgramMo.getProgramFroId(null))
									.append(
											"\n\tThe programs LoadModule MO: ")
									.append(aProgramMo.getLoadModule(null))
									.toString());
		}

		/*
		 * Check if the operational state and the start state match and set
		 * boolean noSoftMatch to true if that is the case.
		 */
		boolean noSoftMatch = false;

		// The same state-match rule as in checkProgramStatus: true means both states are ENABLED
		// or both are DISABLED.
		if ((aProgramMo.getStartState(null) == CELLO_START_STATE_ENABLED && aProgramMo
				.getOperationalState(null) == CELLO_START_STATE_ENABLED)
				|| (aProgramMo.getStartState(null) == CELLO_START_STATE_DISABLED && aProgramMo
						.getOperationalState(null) == CELLO_START_STATE_DISABLED)) {
			noSoftMatch = true;
		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"checkStatusOfProgramMoForNoSoftNoMatch(ProgramMoSU_Access programMo)",
					new StringBuffer().append("Returns: ").append(noSoftMatch)
							.toString());
		}

		return noSoftMatch;

	}

	/**
	 * This method is called when an unreliable program is to be removed from it
	 * current slot. If the program is not a reliable program, its states do
	 * not match and the RPU attributes check fails, the program is checked
	 * for a stop.
	 * <p>
	 * 
	 * @param aProgramMo
	 *            , ProgramMo of the program to be moved.
	 * @throws MoAccessException
	 */
	public void checkProgramStatusUnReliableRemove(ProgramMoSU_Access aProgramMo)
			throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"checkProgramStatusUnReliableRemove(ProgramMoSU_Access programMo)",
							new StringBuffer().append("programMo: ").append(
									aProgramMo).toString());
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace
					.debug(
							this.getClass(),
							22,
							"checkProgramStatusUnReliableRemove(ProgramMoSU_Access programMo)",
							new StringBuffer()
									.append("\n\tThe programs OperationalState: ")
									.append(aProgramMo.getOperationalState(null))
									.append("\n\tThe programs StartState: ")
									.append(aProgramMo.getStartState(null))
									.append("\n\tProgram FRO ID: ").append(
											aProgramMo.getProgramFroId(null))
									.append(
											"\n\tThe programs LoadModule MO: ")
									.append(
											aProgramMo.getLoadModule(null))
									.toString());
		}

		/* No sensible default value can be assumed */
		boolean reliableStatus = false;

		/*
		 * Continue only if the current program is not a reliable program and
		 * the operational state and the start state do not match.
		 */
		if (!checkForRelablie(((LoadModuleMoSU_Access) aProgramMo
				.getLoadModule(null)).getReliableProgramLabel(null))
				&& !checkStatusOfProgramMoForNoSoftNoMatch(aProgramMo)) {

			/*
			 * Check the RPU attributes of the Cello Program MO with the
			 * static method
			 * ServiceFinder.getRPU_MO_HandlerInterface().checkStatusOfRpuAttributes.
			 */
			reliableStatus = ServiceFinder.getRPU_MO_HandlerInterface()
					.checkStatusOfRpuAttributes(aProgramMo);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"checkProgramStatusUnReliableRemove(ProgramMoSU_Access programMo)",
								new StringBuffer().append(
										"\n\treliableStatus: ").append(
										reliableStatus).toString());
			}

			// Only a failed RPU attribute check leads on. checkUnReliableProgramUpgradeRemove then
			// queues a stop only for a program that is start-disabled but operational.
			if (!reliableStatus) {
				checkUnReliableProgramUpgradeRemove(aProgramMo);
			}
		}

	}

	/**
	 * This method is called when an unreliable program is to be started. If
	 * the program is not a reliable program, its states do not match and the
	 * RPU attributes check fails, the program is checked for a start.
	 * <p>
	 * 
	 * @param aProgramMo
	 *            , ProgramMo of the program to be started.
	 * @throws MoAccessException
	 */
	public void checkProgramStatusUnReliableStart(ProgramMoSU_Access aProgramMo)
			throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"checkProgramStatusUnReliableStart(ProgramMoSU_Access programMo)",
							new StringBuffer().append("programMo: ").append(
									aProgramMo).toString());
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace
					.debug(
							this.getClass(),
							22,
							"checkProgramStatusUnReliableStart(ProgramMoSU_Access programMo)",
							new StringBuffer()
									.append("\n\tThe programs OperationalState: ")
									.append(aProgramMo.getOperationalState(null))
									.append("\n\tThe programs StartState: ")
									.append(aProgramMo.getStartState(null))
									.append("\n\tProgram FRO ID: ").append(
											aProgramMo.getProgramFroId(null))
									.append(
											"\n\tThe programs LoadModule MO: ")
									.append(
											aProgramMo.getLoadModule(null))
									.toString());
		}

		/* No sensible default value can be assumed */
		boolean reliableStatus = false;
		/*
		 * Start with the assumption that the states do not match
		 */
		boolean noSoftMatch = false;
		/*
		 * Check if the RP label of the current program exists among the RP
		 * labels that belongs to the current upgrade w foundlabel is true if
		 * that is the case.
		 */
		boolean foundlabel = checkForRelablie(((LoadModuleMoSU_Access) aProgramMo
				.getLoadModule(null)).getReliableProgramLabel(null));

		/*
		 * Check if the operational state and the start state match w noSoftMatch
		 * is set to true if that is the case.
		 */
		if ((aProgramMo.getStartState(null) == CELLO_START_STATE_ENABLED && aProgramMo
				.getOperationalState(null) == CELLO_START_STATE_ENABLED)
				|| (aProgramMo.getStartState(null) == CELLO_START_STATE_DISABLED && aProgramMo
						.getOperationalState(null) == CELLO_START_STATE_DISABLED)) {
			noSoftMatch = true;
		}

		/*
		 * The check is performed if the current program is not a reliable
		 * program and the start state and operational state does not match.
		 */
		if (!foundlabel && !noSoftMatch) {

			reliableStatus = ServiceFinder.getRPU_MO_HandlerInterface()
					.checkStatusOfRpuAttributes(aProgramMo);

			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"checkProgramStatusUnReliableStart(ProgramMoSU_Access programMo)",
								new StringBuffer().append(
										"\n\treliableStatus: ").append(
										reliableStatus).toString());
			}

			if (!reliableStatus) {
				checkUnReliableProgramUpgradeStart(aProgramMo);
			}

		}

	}

	/**
	 * Help method called from checkProgramStatusUnReliableRemove method checks
	 * what will happen
	 * 
	 * @param aProgramMo -
	 *            the program mo
	 * 
	 * @throws MoAccessException
	 */
	private void checkUnReliableProgramUpgradeRemove(
			ProgramMoSU_Access aProgramMo) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"checkUnReliableProgramUpgradeRemove(ProgramMoSU_Access programMo)",
							new StringBuffer().append("programMo: ").append(
									aProgramMo).toString());
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace
					.debug(
							this.getClass(),
							22,
							"checkUnReliableProgramUpgradeRemove(ProgramMoSU_Access programMo)",
							new StringBuffer()
									.append("\n\tThe programs OperationalState: ")
									.append(aProgramMo.getOperationalState(null))
									.append("\n\tThe programs StartState: ")
									.append(aProgramMo.getStartState(null))
									.append("\n\tProgram FRO ID: ").append(
											aProgramMo.getProgramFroId(null))
									.append(
											"\n\tThe programs LoadModule MO: ")
									.append(
											aProgramMo.getLoadModule(null))
									.toString());
		}

		/*
		 * program is disabled to start but operational
		 */
		if (aProgramMo.getStartState(null) == CELLO_START_STATE_DISABLED
				&& aProgramMo.getOperationalState(null) == CELLO_START_STATE_ENABLED) {

			softIteratListHandler.setStopUnrelImmediateList(aProgramMo);

			if (Trace.valid(this.getClass(), 22)) {

				Trace.debug(this.getClass(), 22,
								"checkUnReliableProgramUpgradeRemove(ProgramMoSU_Access programMo)",
								new StringBuffer()
						.append("SoftProgramUpgrade Unreliable, StopImmediate should be send ")
						.append(aProgramMo.getProgramFroId(null)).toString());

			}
		}

	}

	/**
	 * Help method called from checkProgramStatusUnReliableStart method checks
	 * what will happen.
	 * 
	 * @param aProgramMo -
	 *            the program mo
	 * 
	 * @throws MoAccessException
	 */
	private void checkUnReliableProgramUpgradeStart(
			ProgramMoSU_Access aProgramMo) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"checkUnReliableProgramUpgradeStart(ProgramMoSU_Access programMo)",
							new StringBuffer().append("programMo: ").append(
									aProgramMo).toString());
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace
					.debug(
							this.getClass(),
							22,
							"checkUnReliableProgramUpgradeStart(ProgramMoSU_Access programMo)",
							new StringBuffer()
									.append("\n\tThe programs OperationalState: ")
									.append(aProgramMo.getOperationalState(null))
									.append("\n\tThe programs StartState: ")
									.append(aProgramMo.getStartState(null))
									.append("\n\tProgram FRO ID: ").append(
											aProgramMo.getProgramFroId(null))
									.append(
											"\n\tThe programs LoadModule MO: ")
									.append(
											aProgramMo.getLoadModule(null))
									.toString());
		}

		/*
		 * program is enabled to start but not operational
		 */
		if (aProgramMo.getStartState(null) == CELLO_START_STATE_ENABLED
				&& aProgramMo.getOperationalState(null) == CELLO_START_STATE_DISABLED) {

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
								"checkUnReliableProgramUpgradeStart(ProgramMoSU_Access programMo)",
								new StringBuffer()
						.append("SoftProgramUpgrade Unreliable, send later StartImmediate ")
						.append(aProgramMo.getProgramFroId(null)).toString());
			}

			
			// The program is added to the soft program list before the unreliable start list. Both
			// lists receive the same MO.
			softIteratListHandler.setSoftprogramList(aProgramMo);

			softIteratListHandler.setStartUnrelImmediateList(aProgramMo);

		}

	}

	/**
	 * Help method only for Reliable Program check what will happen
	 * 
	 * @param aProgramMo -
	 *            The program Mo
	 * @param anRpu -
	 *            The rpu Mo
	 * @param aFroId -
	 *            the old Mo froId
	 * 
	 * @throws MoAccessException
	 */
	private void checkReliableProgramUpgradeConfigurate(
			ProgramMoSU_Access aProgramMo, ReliableProgramUniterMoSU_Access anRpu,
			long aFroId) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"checkReliableProgramUpgradeConfigurate(ProgramMoSU_Access programMo, ReliableProgramUniterMoSU_Access rpu,long froId)",
							new StringBuffer().append("programMo: ").append(
									aProgramMo).append("\trpu: ").append(
									anRpu).append("\tOld programs froId: ")
									.append(aFroId).toString());
		}

		if (Trace.valid(this.getClass(), 22)) {

			Trace
					.debug(
							this.getClass(),
							22,
							"checkReliableProgramUpgradeConfigurate(ProgramMoSU_Access programMo, ReliableProgramUniterMoSU_Access rpu,long froId)",
							new StringBuffer()
									.append("\n\tThe programs OperationalState: ")
									.append(aProgramMo.getOperationalState(null))
									.append("\n\tThe programs StartState: ")
									.append(aProgramMo.getStartState(null))
									.append("\n\tProgram FRO ID: ").append(
											aProgramMo.getProgramFroId(null))
									.append(
											"\n\tThe programs LoadModule MO: ")
									.append(
											aProgramMo.getLoadModule(null))
									.toString());
		}

		String programLoadModuleData = getLoadModuleData((LoadModuleMoSU_Access) aProgramMo
				.getLoadModule(null));

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
							"checkReliableProgramUpgradeConfigurate(ProgramMoSU_Access programMo, ReliableProgramUniterMoSU_Access rpu,long froId)",
							new StringBuffer()
							.append("\n\tThe programs LoadModule data: ")
							.append(programLoadModuleData).toString());
		}

		String rpuData = rpuDataToString(anRpu);

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
							"checkReliableProgramUpgradeConfigurate(ProgramMoSU_Access programMo, ReliableProgramUniterMoSU_Access rpu,long froId)",
							new StringBuffer().append("\n\tRPU Data: ")
							.append(rpuData).toString());
		}

		/*
		 * program is enabled to start but not operational
		 */
		if (aProgramMo.getStartState(null) == CELLO_START_STATE_ENABLED
				&& aProgramMo.getOperationalState(null) == CELLO_START_STATE_DISABLED) {

			softIteratListHandler.setSoftprogramList(aProgramMo);

			// With no RPU MO the program stays only in the soft program list and no switch list is
			// touched.
			if (anRpu != null) {

				/*
				 * If the AdmPassiveSlot attribute of the rpuMo does not exists,
				 * the switchover capacity of the program will still not exist
				 */
				if (anRpu.getAdmPassiveSlot(null) == null) {

					softIteratListHandler
							.setUnSwitchList(new SoftRpuProgramForSwitchOverHelper(
									aProgramMo, anRpu, aFroId, false));

				}

				/*
				 * If the AdmPassiveSlot attribute of the rpuMo exists, the
				 * following reasoning is also made
				 */
				else {

					/*
					 * Check whether we should set SetActionSwitchOverList and
					 * SetSoftAsConfiuredList
					 */
					if (anRpu.getOperationalMode(null) == CELLO_RPU_OPERATIONAL_MODE_SWITCHED_OVER) {

						// The cast requires the RPU's passive slot attribute to be a
						// SlotMoSU_Access. The admActiveSlot is not null-checked in the
						// AS_CONFIGURED branch below.
						SlotMoSU_Access passiveSlot = (SlotMoSU_Access) anRpu
								.getAdmPassiveSlot(null);

						SlotMoSU_Access programSlot = getProgramSlot(aProgramMo);

						// The slots are matched by slot number, not by MO identity. A program
						// whose slot is the one now carrying the service gets a switch action, and
						// any other slot goes to the unswitch list.
						if (passiveSlot.getSlotNumber(null) == programSlot
								.getSlotNumber(null)) {

							softIteratListHandler
									.setActionSwitchList(anRpu);
							softIteratListHandler
									.setSoftRpuListSwitchOver(new SoftRpuProgramForSwitchOverHelper(
											aProgramMo, anRpu, aFroId, false));
						}

						else {

							softIteratListHandler
									.setUnSwitchList(new SoftRpuProgramForSwitchOverHelper(
											aProgramMo, anRpu, aFroId, false));

						}

					}

					else if (anRpu.getOperationalMode(null) == CELLO_RPU_OPERATIONAL_MODE_AS_CONFIGURED) {
						SlotMoSU_Access activeSlot = (SlotMoSU_Access) anRpu
								.getAdmActiveSlot(null);

						SlotMoSU_Access programSlot = getProgramSlot(aProgramMo);

						if (activeSlot.getSlotNumber(null) == programSlot
								.getSlotNumber(null)) {

							// Only here is the RPU also put on the as-configured list, and the
							// helper is built with true. The SWITCHED_OVER branch passes false.
							softIteratListHandler
									.setActionSwitchList(anRpu);
							softIteratListHandler
									.setSoftAsConfiuredList(anRpu);
							softIteratListHandler
									.setSoftRpuListSwitchOver(new SoftRpuProgramForSwitchOverHelper(
											aProgramMo, anRpu, aFroId, true));

						}

						else {
							softIteratListHandler
									.setUnSwitchList(new SoftRpuProgramForSwitchOverHelper(
											aProgramMo, anRpu, aFroId, false));

						}
					}

				}
			}

			/* If the anRpu is null, nothing is to be done */
		}

		/*
		 * program is disabled to start but operational, nothing is to be done
		 */
		else if (aProgramMo.getStartState(null) == CELLO_START_STATE_DISABLED
				&& aProgramMo.getOperationalState(null) == CELLO_START_STATE_ENABLED) {
		}
	}

	/**
	 * Help method When we want to get the programs slot MO for an RPU MO
	 * 
	 * @param aProgramMo -
	 *            The program mo
	 * 
	 * @throws MoAccessException
	 */
	private SlotMoSU_Access getProgramSlot(ProgramMoSU_Access aProgramMo)
			throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"getProgramSlot(ProgramMoSU_Access programMo)",
							new StringBuffer().append("programMo: ").append(
									aProgramMo).toString());
		}

		// This relies on the MO tree shape Slot > PlugInUnit > Program. A different parent type
		// makes the casts throw ClassCastException.
		PlugInUnitMoSU_Access plugInUnitMo = ((PlugInUnitMoSU_Access) aProgramMo
				.getParent());

		Object slot = plugInUnitMo.getParent();

		return (SlotMoSU_Access) slot;
	}

	/**
	 * Help method only for Reliable Program check what will happen
	 * 
	 * @param aProgramMo -
	 *            The program Mo
	 * 
	 * @throws MoAccessException
	 */
	private void checkReliableProgramUpgradeNotConfigurate(
			ProgramMoSU_Access aProgramMo) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"checkReliableProgramUpgradeNotConfigurate(ProgramMoSU_Access programMo)",
							new StringBuffer().append("programMo: ").append(
									aProgramMo).toString());
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace
					.debug(
							this.getClass(),
							22,
							"checkReliableProgramUpgradeNotConfigurate(ProgramMoSU_Access programMo)",
							new StringBuffer()
									.append("\n\tThe programs OperationalState: ")
									.append(aProgramMo.getOperationalState(null))
									.append("\n\tThe programs StartState: ")
									.append(aProgramMo.getStartState(null))
									.append("\n\tProgram FRO ID: ").append(
											aProgramMo.getProgramFroId(null))
									.append(
											"\n\tThe programs LoadModule MO: ")
									.append(
											aProgramMo.getLoadModule(null))
									.toString());
		}

		/*
		 * Here we have a reliable program
		 */
		if (aProgramMo.getStartState(null) == CELLO_START_STATE_ENABLED
				&& aProgramMo.getOperationalState(null) == CELLO_START_STATE_DISABLED) {

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						"checkReliableProgramUpgradeNotConfigurate(ProgramMoSU_Access programMo)",
								new StringBuffer()
						.append("SoftProgramUpgrade, send later StartImmediate.")
						.append(aProgramMo.getProgramFroId(null)).toString());
			}

			// The program is added to the soft program list before the start list, the same order
			// as on the unreliable start path.
			softIteratListHandler.setSoftprogramList(aProgramMo);

			softIteratListHandler.setStartImmediateList(aProgramMo);

		} else if (aProgramMo.getStartState(null) == CELLO_START_STATE_DISABLED
				&& aProgramMo.getOperationalState(null) == CELLO_START_STATE_ENABLED) {

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
								"checkReliableProgramUpgradeNotConfigurate(ProgramMoSU_Access programMo)",
								"SoftProgramUpgrade, send later StopImmediate.");
			}
			
			softIteratListHandler.setStopImmediateList(aProgramMo);

		}

	}

	/**
	 * Used for retrieving data from a loadModuleMo. 
	 * 
	 * 
	 * @param aLoadModuleMo
	 * @return String
	 */
	private String getLoadModuleData(LoadModuleMoSU_Access aLoadModuleMo) {

		String data = "";

		try {

			data = data + "\n\tLoadModule MO: " + aLoadModuleMo;

			data = data + "\n\tProduct no: "
					+ aLoadModuleMo.getProductNumber(null);

			// The label reads "\n\ttProduct rev", with a stray 't', and it appears as such in the
			// trace output.
			data = data + "\n\ttProduct rev: "
					+ aLoadModuleMo.getProductRevision(null);

			data = data + "\n\tRPU Label: "
					+ aLoadModuleMo.getReliableProgramLabel(null);

		} catch (Throwable t) {

			return new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append(
					"\n\tgetLoadModuleData ( LoadModuleMoSU_Access aLoadModuleMo )")
					.append("\n\tThrowable data: ").append(t.toString())
					.append("\n\taLoadModuleMo: ").append(aLoadModuleMo)
					.toString();

		}

		return data;

	}

	/**
	 * This method creates a string representation of the given
	 * ReliableProgramUniterMo.
	 * 
	 * @param anReliableProgramUniterMo
	 *            The ReliableProgramUniterMo to be printed.
	 * @return the data string, or null if no MO is given
	 */
	private String rpuDataToString(ReliableProgramUniterMoSU_Access anReliableProgramUniterMo) {

		// Returns null for a null MO. Any Throwable raised while reading attributes gives a
		// diagnostic string instead.
		if (anReliableProgramUniterMo != null)
			try {
				{
					// The String to print the content of.
					String dataString;

					dataString = "\n\tNamingAttributeValue: "
							+ anReliableProgramUniterMo.getReliableProgramUniterId(null);

					dataString += "\n\trpuID: "
							+ anReliableProgramUniterMo.getRpuId(null);

					dataString += "\n\trpLabel: "
							+ anReliableProgramUniterMo.getReliableProgramLabel(null);

					dataString += "\n\tAdmActiveSlot: "
							+ anReliableProgramUniterMo.getAdmActiveSlot(null);

					dataString += "\n\tAdmPassiveSlot: "
							+ anReliableProgramUniterMo.getAdmPassiveSlot(null);

					dataString += "\n\tNormalisation: "
							+ anReliableProgramUniterMo.getNormalisation(null);

					dataString += "\n\tReplication: "
							+ anReliableProgramUniterMo.getReplication(null);

					dataString += "\n\tSwitchOver: "
							+ anReliableProgramUniterMo.getSwitchOver(null);

					dataString += "\n\tOperationalMode: "
							+ anReliableProgramUniterMo.getOperationalMode(null);

					return dataString;
				}

			} catch (Throwable t) {

				return new StringBuffer().append("Class name: ").append(
						this.getClass().getName()).append(
						"\n\trpuDataToString(ReliableProgramUniterMoSU_Access anReliableProgramUniterMo)")
						.append("\n\tThrowable data: ").append(t.toString()).append(
								"\n\tanReliableProgramUniterMo: ").append(anReliableProgramUniterMo).toString();
			}

		return null;

	}

}
