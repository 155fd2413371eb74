package se.elnolia.cello.upgradepackage.util.base;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistryHandlerInterface;

/**
 * Interface to SystemUpgradeHandlerFactory
 * 
 *
 */
public interface SystemUpgradeHandlerFactoryInterface {
	
	/**
	 * Interface to returns the OsaUpiProxyAccess instance
	 * @return the OsaUpiProxyAccess instance
	 */
	OsaUpiProxyAccess getOsaUpiProxyAccessInterface();

	/**
	 * Interface to returns the OsaSwInstallProxyAccess instance
	 * @return the OsaSwInstallProxyAccess instance
	 */
	OsaSwInstallProxyAccess getOsaSwInstallProxyAccessInterface();

	/**
	 * Interface to returns the OsaCvMgmntProxyAccess instance
	 * @return the OsaCvMgmntProxyAccess instance
	 */
	OsaCvMgmntProxyAccess getOsaCvMgmntProxyAccessInterface();

	/**
	 * Interface to return the SystemUpgradeConstantsInterface
	 * @return the SystemUpgradeConstantsInterface
	 */
	SystemUpgradeConstantsInterface getSystemUpgradeConstantsInterface();

	/**
	 * Interface to return the UpgradeRegistryHandlerInterface
	 * @return the UpgradeRegistryHandlerInterface
	 */
	UpgradeRegistryHandlerInterface getUpgradeRegistryHandlerInterface();

}
