/*
 * Shared factory that builds a new ProgramHandler for the given plug-in unit on every call,
 * whether the caller asks for the access view or the combined interface view. Nothing is cached
 * per unit.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.eqaccess.ProgramHandlerAccess;

public class ProgramHandlerFactory implements ProgramHandlerFactoryInterface {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static ProgramHandlerFactoryInterface myInstance = new ProgramHandlerFactory();

	public static synchronized ProgramHandlerFactoryInterface getInstance() {
		return myInstance;
	}

	public ProgramHandlerAccess getProgramHandlerAccess(
			GenericUpgradeablePlugInUnit aPlugInUnit) {
		return new ProgramHandler(aPlugInUnit);
	}

	public ProgramHandlerInterface getProgramHandlerInterface(
			GenericUpgradeablePlugInUnit aPlugInUnit) {
		return new ProgramHandler(aPlugInUnit);
	}
}
