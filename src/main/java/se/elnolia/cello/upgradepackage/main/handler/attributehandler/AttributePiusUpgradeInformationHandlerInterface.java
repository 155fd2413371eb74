/*
 * Lets callers look up the stored upgrade information for one upgradeable plug-in unit by its
 * reference.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;

public interface AttributePiusUpgradeInformationHandlerInterface
{

  public abstract PiuUpgradeInformation getPiuUpgradeInformation(
      GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit);

}
