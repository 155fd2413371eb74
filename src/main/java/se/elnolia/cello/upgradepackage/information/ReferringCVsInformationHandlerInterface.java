package se.elnolia.cello.upgradepackage.information;

import java.util.Collection;

/**
 * The ReferringCVsInformationHandlerInterface defines the interface of the
 * ReferringCVsInformationHandler.
 */
public interface ReferringCVsInformationHandlerInterface {

	/**
	 * @return The Collection of ReferringConfigurationVersionInfo for the
	 *         activating UpgradePackage, never null.
	 * @throws UpgradePackageInformationException
	 */
	public Collection getReferringConfigurationVersionInfos()
			throws UpgradePackageInformationException;
}
