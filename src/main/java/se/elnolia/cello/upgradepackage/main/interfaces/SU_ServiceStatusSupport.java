package se.elnolia.cello.upgradepackage.main.interfaces;

/**
 * This interface handles the service status in the SU, i.e. what service is
 * currently running,is there any service running and handing the service status
 * notifications to a class interested in the information.
 * 
 * 
 */
public interface SU_ServiceStatusSupport extends SU_ServiceName {

	/**
	 * Provides information whether any service is in execution in the SU or
	 * not.
	 * 
	 * @return Returns true if any service is in execution, otherwise returns
	 *         false.
	 */
	boolean isServiceInExecution();

	/**
	 * Adds the input {@link aServiceStatusListener} parameter's object to the
	 * {@typedef
	 * java.util.set listeners} list if not added before.
	 * 
	 * @param aServiceStatusListener
	 *            service status listener object to be added to the
	 *            {@typedef java.util.set listeners} list.
	 */
	void addAsListener(SU_ServiceStatusListener aServiceStatusListener);

	/**
	 * Provides information whether the service according to the input
	 * {@link aServiceName} parameter's value is in execution or not. If
	 * service name is not as specified then
	 * {@link IllegalArgumentException IllegalArgumentException} is thrown.
	 * 
	 * @param aServiceName
	 *            name according to the value shall be
	 *            <code>0</code> for representing a service SU in execution
	 *            during UpgradePackage Id and <code>1</code> for representing a
	 *            service SU in execution during ConfigurationVersion Id.
	 * @return Returns boolean <code>true</code> if the service is in execution.
	 * @throws IllegalArgumentException
	 *             if the input {@link aServiceName} parameter's value is
	 *             invalid, i.e. not <code>0</code> or <code>1</code>.
	 */
	boolean isServiceExecuting(int aServiceName) throws IllegalArgumentException;

	/**
	 * Removes the input {@link aServiceStatusListener} parameter's object from
	 * the {@typedef java.util.set listeners} list.
	 * 
	 * @param aServiceStatusListener
	 *            service status listener object to be removed from the
	 *            {@typedef java.util.set listeners} list.
	 */
	void removeAsListener(SU_ServiceStatusListener aServiceStatusListener);
}
