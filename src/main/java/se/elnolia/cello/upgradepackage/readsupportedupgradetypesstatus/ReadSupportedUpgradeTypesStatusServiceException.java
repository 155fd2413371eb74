/*
 * Exception for failures of the supported-upgrade-types read, built from a text reason that goes
 * to UpgradePackageException.
 */
package se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

public class ReadSupportedUpgradeTypesStatusServiceException extends
		UpgradePackageException 
{
	public ReadSupportedUpgradeTypesStatusServiceException(String reason)
	{
		super(reason);
	}
}
