/*
 * Supplies the collaborators an upgrade handler needs through
 * SystemUpgradeHandlerFactoryInterface. SystemUpgradeHandlerFacade creates one instance of this
 * factory on first request and hands out the same one afterwards. The three proxy accessors and
 * the registry accessor delegate to each class's static instance() method. The constants accessor
 * constructs a new object on every call.
 */
package se.elnolia.cello.upgradepackage.util.base;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.froproxy.cv.OsaCVMgmntProxy;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.froproxy.swinstall.OsaSwInstallProxy;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.froproxy.upi.OsaUpiProxy;
import se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistryHandler;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistryHandlerInterface;
import se.elnolia.cello.upgradepackage.util.constants.SystemUpgradeConstants;

/**
 * Factory to the SystemUpgradeHandlerBase
 * 
 *
 */
public class SystemUpgradeHandlerFactory implements SystemUpgradeHandlerFactoryInterface {
	
	@Override
	public OsaUpiProxyAccess getOsaUpiProxyAccessInterface() {
		// Delegates to OsaUpiProxy.instance() instead of constructing, so what is returned depends
		// on that class's accessor.
		return OsaUpiProxy.instance();
	}

	@Override
	public OsaSwInstallProxyAccess getOsaSwInstallProxyAccessInterface() {
		return OsaSwInstallProxy.instance();
	}

	@Override
	public OsaCvMgmntProxyAccess getOsaCvMgmntProxyAccessInterface() {
		// The proxy class is spelled OsaCVMgmntProxy while the returned interface is
		// OsaCvMgmntProxyAccess, so the capitalisation differs between the two.
		return OsaCVMgmntProxy.instance();
	}
    
	@Override
	public SystemUpgradeConstantsInterface getSystemUpgradeConstantsInterface() {
		// Each call builds a fresh SystemUpgradeConstants that recomputes its paths, so two calls
		// give distinct objects that hold equal values.
		return new SystemUpgradeConstants();
	}

	@Override
	public UpgradeRegistryHandlerInterface getUpgradeRegistryHandlerInterface() {
		// Delegates to UpgradeRegistryHandler.instance() in the same way as the proxy accessors.
		return UpgradeRegistryHandler.instance();
	}

}
