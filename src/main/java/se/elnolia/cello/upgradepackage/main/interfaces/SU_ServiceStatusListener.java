package se.elnolia.cello.upgradepackage.main.interfaces;

/**
 * The IDLE and EXECUTING values here match the 0 and 1 status ints the handler passes.
 */
public interface SU_ServiceStatusListener extends SU_ServiceName {

	/**
	 * Shall be used as {@link #serviceStatusChanged aNewExecutingStatus}
	 * method's parameter value when the service is idle.
	 */
	int IDLE = 0;

	/**
	 * Shall be used as {@link #serviceStatusChanged aNewExecutingStatus}
	 * method's parameter value when the service is executing (running).
	 */
	int EXECUTING = 1;

	/**
	 * This method is called by the <code>ServiceStatusSupport</code> interface
	 * implementation whenever the status of the service is changed.
	 * 
	 * @param aServiceName
	 *            Name of the service.
	 * @param aNewExecutingStatus
	 *            Shall be either {@link #IDLE IDLE} or {@link #EXECUTING
	 *            EXECUTING} depending if the service is idle or
	 *            executing/running.
	 */
	void serviceStatusChanged(int aServiceName, int aNewExecutingStatus);
}
