/*
 * Returns the ProgramMO_HandlerExternalInterface to use for a given GenericUpgradeablePlugInUnit.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;

public interface ProgramMO_HandlerExternalFactory {
	public ProgramMO_HandlerExternalInterface getProgramMO_Handler(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit);
}
