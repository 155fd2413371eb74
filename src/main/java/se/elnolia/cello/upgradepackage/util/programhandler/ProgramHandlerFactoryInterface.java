/*
 * Adds to the factory access interface a way to get a handler typed as ProgramHandlerInterface,
 * which joins the access and external handler views.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.eqaccess.ProgramHandlerFactoryAccess;

public interface ProgramHandlerFactoryInterface extends
		ProgramHandlerFactoryAccess {

	public ProgramHandlerInterface getProgramHandlerInterface(
			GenericUpgradeablePlugInUnit aPlugInUnit);
}
