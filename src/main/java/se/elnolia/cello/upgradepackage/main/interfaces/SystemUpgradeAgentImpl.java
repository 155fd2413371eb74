package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.managedelement.meaccess.SystemUpgradeAgent;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

/**
 * This class requests notification of SW Management state changes (i.e. state of ConfigurationVersion and SystemUpgrade Actions) and if state
 * of either operation changes it makes this information available.
 * 
 * 
 */
public class SystemUpgradeAgentImpl implements SU_ServiceStatusListener, SystemUpgradeAgent {

	/**
	 * Plain fields written from notifications and read by getters without synchronization.
	 */
	private boolean upgradeExecutingStatus = false;
	private boolean cvExecutingStatus = false;
	static Class suServiceStatusSupportClass;

	/**
	 * recieves notifications on change of status
	 */
	public void serviceStatusChanged(int aServiceName, int aNewExecutingStatus) {
		// Any status other than IDLE counts as executing; unknown service codes are ignored.
		if (aServiceName == SU_ServiceName.SW_UPGRADE) {
			if (aNewExecutingStatus == SU_ServiceStatusListener.IDLE) {
				upgradeExecutingStatus = false;
			} else {
				upgradeExecutingStatus = true;
			}
		} else if (aServiceName == SU_ServiceName.CONFIGURATION_VERSION) {
			if (aNewExecutingStatus == SU_ServiceStatusListener.IDLE) {
				cvExecutingStatus = false;
			} else {
				cvExecutingStatus = true;
			}
		}
	}

	/**
	 * registers for status notifications and reads the current status of both services.
	 */
	private void setup() {
		SU_ServiceStatusSupport theInterface;
		theInterface = (SU_ServiceStatusSupport) ServiceLocatorFacade.getRepository().getService(
				suServiceStatusSupportClass == null ? (suServiceStatusSupportClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.SU_ServiceStatusSupport")) : suServiceStatusSupportClass);
		// If the service is missing both flags stay false and no notifications arrive.
		if (theInterface != null) {
			theInterface.addAsListener(this);
			upgradeExecutingStatus = theInterface.isServiceExecuting(SU_ServiceName.SW_UPGRADE); // case
																								// where
																								// an
																								// action
																								// had
																								// never
																								// been
																								// started
			cvExecutingStatus = theInterface.isServiceExecuting(SU_ServiceName.CONFIGURATION_VERSION);
		} else {
			MessageLog.traceError(this.getClass(), "Failed to locate SU_ServiceStatusSupport in ServiceRepository.");
		}
	}

	/**
	 * provides the upgrade action status.
	 * 
	 * @return true if Upgrade action is running.
	 */
	public boolean isUpgradeExecuting() {
		return upgradeExecutingStatus;
	}

	/**
	 * provides the Configuration Version action status.
	 * 
	 * @return true if Configuration Version action is running.
	 */
	public boolean isCvExecuting() {
		return cvExecutingStatus;
	}

	/**
	 * Constructor.
	 */
	public SystemUpgradeAgentImpl() {
		// Setup in the constructor registers this object as a listener as soon as it is created.
		setup();
	}
	
	static Class loadClass(String s) {
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}

}
