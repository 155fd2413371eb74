/*
 * Contract for gathering upgrade package files for a CV backup into a container, given a
 * destination and a UP identifier; a malformed identifier is signalled with its own exception.
 */
package se.elnolia.cello.configurationversion.export.upgrade;

import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageID_IllegalFormatException;

public interface UpgradePackageBackupDataInterface
{
   public UpgradeBackupDataContainer createUpgradePackageBackupData(String anURL,
                                                                    String anUpgradePackageId)    
      throws UpgradeBackupDataException, UpgradePackageID_IllegalFormatException;
}
