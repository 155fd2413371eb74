package se.elnolia.cello.upgradepackage.upgrade.step;

import se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos.ReplaceConfigSupportMOsOpException;

/**
   This is the base interface for all operations that can be executed
   in a UpgradePackageNode upgrade.
 */
public interface
ExecutableOperation
{
  // -------------------------------------------------------------------
  /**
     Operation to be executed, as a part of a UpgradePackageNode upgrade.
   */
  public void
  executeOp ()
  throws ReplaceConfigSupportMOsOpException;
  // -------------------------------------------------------------------
}
