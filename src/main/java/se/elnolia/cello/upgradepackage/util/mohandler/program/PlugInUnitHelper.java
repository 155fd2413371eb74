/*
 * Wraps one upgradeable plug-in unit and forwards program operations for it to the program handler
 * that ProgramHandlerFactory supplies for that unit, passing the caller's Coordinator along. Each
 * call looks the handler up again instead of caching it, and any MoAccessException raised by the
 * handler reaches the caller unchanged.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.program;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramHandlerFactory;

public class PlugInUnitHelper {
	/**
	 * Set once by the constructor and used as the lookup key for every handler request; a null
	 * here is passed to the factory without a check.
	 */
	private GenericUpgradeablePlugInUnit plugInUnit;

	public PlugInUnitHelper(GenericUpgradeablePlugInUnit aPlugInUnit) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "PlugInUnitHelper(GenericUpgradeablePlugInUnit plugInUnit)", "plugInUnit: " + aPlugInUnit);
		}
		plugInUnit = aPlugInUnit;
	}

	public void reconfigureProgramPrepare(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "reconfigureProgramPrepare(Coordinator aCoordinator)", "aCoordinator: " + aCoordinator);
		}
		ProgramHandlerFactory.getInstance().getProgramHandlerInterface(plugInUnit).reconfigurePrograms(aCoordinator);
	}

	public void removeDisabledPrograms(Coordinator aCoordinator) throws MoAccessException {
		if (Trace.valid(getClass(), 20)) {
			// Formats the coordinator through SuLib for the trace, whereas
			// reconfigureProgramPrepare concatenates it directly.
			Trace.debug(getClass(), 20, "removeDisabledPrograms(Coordinator aCoordinator)", "aCoordinator: " + SuLib.toString(aCoordinator));
		}
		ProgramHandlerFactory.getInstance().getProgramHandlerInterface(plugInUnit).removeDisabledPrograms(aCoordinator);
	}
}
