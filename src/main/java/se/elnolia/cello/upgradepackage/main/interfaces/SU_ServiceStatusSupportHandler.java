package se.elnolia.cello.upgradepackage.main.interfaces;

import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.service.ServiceController;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceStatusInformationEvent;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class implements concrete implementation for the service status support
 * 
 * 
 */
public class SU_ServiceStatusSupportHandler implements SU_ServiceStatusSupport, PropertyChangeListener {

	/**
	 * Observers to be notified when service state of the Services changes
	 */
	HashSet myListeners = new HashSet();

	/**
	 * Constructor
	 */
	public SU_ServiceStatusSupportHandler() {
		super();

		// Trace guard avoids building the message when level 20 is off.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "ServiceStatusSupportHandler()");
		}

		// Add to the list of PropertyChangeListeners to
		// recieve the information via PropertyChangeEvents
		ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ServiceStatus, this);
	}// end ServiceStatusSupportHandler

	/**
	 * This method should find out whether services are running or idle.
	 * 
	 * @param none.
	 * @return boolean result true if service executing else false.
	 */
	public boolean isServiceInExecution() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "isServiceInExecution()");
		}

		// Service codes 0 and 1 are the only valid ones; either executing makes the whole answer
		// true.
		if (isServiceExecuting(0)) {
			return true;
		}
		if (isServiceExecuting(1)) {
			return true;
		}

		return false;
	}// end isServiceInExecution

	/**
	 * This method shall housekeep the registed listeners.
	 * 
	 * @param ServiceStatusListener
	 *            aServiceStatusListener.
	 * @return void.
	 */
	public synchronized void addAsListener(SU_ServiceStatusListener aServiceStatusListener) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "addAsListener(ServiceStatusListener aServiceStatusListener)", "aServiceStatusListener: " + aServiceStatusListener + "\n\tmyListeners: "
					+ myListeners, false);
		}

		// A HashSet, so adding the same listener twice keeps one entry and it is notified once.
		myListeners.add(aServiceStatusListener);

	}// end addAsListener

	/**
	 * This method shall return the status whether service is running or not.
	 * 
	 * @param int aServiceName An Integer value to specify service name which
	 *        shall be:
	 *        <ul>
	 *        <li>
	 *        0 -- for UpgradePackage service
	 *        <li>
	 *        1 -- for ConfigurationVersion service
	 *        </ul>
	 * @return boolean result true if service executing else false.
	 * @throws IllegalArgumentException
	 *             if value specified for aServiceName is not matching to the
	 *             defined integer values.
	 */
	public synchronized boolean isServiceExecuting(int aServiceName) throws IllegalArgumentException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "isServiceExecuting(int aServiceName)", "aServiceName: " + aServiceName + "\n\tmyListeners: " + myListeners, false);
		}

		boolean theExecutingStatus = false;

		ServiceType theInputServiceType = null;

		// Maps the int code onto ServiceType; any value other than 0 or 1 throws before the
		// controller is asked.
		if (aServiceName == 0) {
			theInputServiceType = ServiceType.SystemUpgrade;
		} else if (aServiceName == 1) {
			theInputServiceType = ServiceType.ConfigurationVersion;
		} else {
			throw new IllegalArgumentException("Illegal argument value " + aServiceName + " received. Valid values are: 0 and 1.");
		}

		// Only one service type is reported as executing at a time, so at most one of codes 0 and
		// 1 is true.
		ServiceType theOngoingServiceType = ServiceController.instance().getExecutingServiceType();

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "isServiceExecuting(int aServiceName)", "theInputServiceType: " + theInputServiceType + "\n\ttheOngoingServiceType: " + theOngoingServiceType,
					false);
		}

		// Called on the input type, which is never null here, so a null ongoing type just gives
		// false.
		if (theInputServiceType.equals(theOngoingServiceType)) { // tell status
																	// of same
																	// service
			theExecutingStatus = true;
		}

		return theExecutingStatus;
	}// end isServiceExecuting

	/**
	 * This method should manage the observer model.
	 * 
	 * @param ServiceStatusListener
	 *            aServiceStatusListener.
	 * @return void.
	 */
	public synchronized void removeAsListener(SU_ServiceStatusListener aServiceStatusListener) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "addAsListener(ServiceStatusListener aServiceStatusListener)", "aServiceStatusListener: " + aServiceStatusListener + "\n\tmyListeners: "
					+ myListeners, false);
		}

		// Removing a listener that was never added does nothing.
		myListeners.remove(aServiceStatusListener);

	}// end removeAsListener

	/**
	 * This method shall be implemented to receive notification about change in
	 * Service Status Information (e.g. any Service has changed its execution state).
	 * Implementation of this method should call method {@link #invokeHandlePropertyChange
	 * invokeHandlePropertyChange} 
	 * 
	 * @param PropertyChangeEvent aPropertyChangeEvent
	 *            Object which shall contain PropertyChangeEvent to be received.
	 */
	public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", false);
		}

		Throwable theCaughtThrowable = null;
		// Every Throwable is caught and logged so a failing event or listener does not stop
		// further progress notifications.
		try // capturing checked and unchecked exceptions to avoid disabling
			// progress notifications.
		{
			// Values of any other type are only logged.
			if (aPropertyChangeEvent.getNewValue() instanceof ServiceStatusInformationEvent) {

				// get the ServiceType event received
				ServiceStatusInformationEvent theServiceStatusInformationEvent = (ServiceStatusInformationEvent) aPropertyChangeEvent.getNewValue();

				invokeHandlePropertyChange(theServiceStatusInformationEvent);

			} else {
				Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Unknown type of property change value received (ignored)."
						+ "aPropertyChangeEvent: " + aPropertyChangeEvent, false);
			}
		} catch (Throwable theThrowable) // Everything will be caught, checked
											// and unchecked.
		{
			theCaughtThrowable = theThrowable;
			Trace.error(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Throwable caught, " + "message: " + theCaughtThrowable.toString(), theCaughtThrowable);
		}

	}// end propertyChange

	/**
	 * This method recieves a ServiceStatusInformationEvent containing the
	 * information about a service and its execution status. This method shall
	 * notify all registered listeners about the service status changes.
	 * 
	 * @param ServiceStatusInformationEvent
	 *            aServiceStatusInformationEvent which contains information
	 *            about service status (such as what type of service is being
	 *            notified about and its execution status, 'true' if executing
	 *            or 'false' if not executing)
	 * 
	 */

	private void invokeHandlePropertyChange(ServiceStatusInformationEvent aServiceStatusInformationEvent) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "invokeHandlePropertyChange ( ServiceStatusInformationEvent aServiceStatusInformationEvent )", "aServiceStatusInformationEvent: "
					+ aServiceStatusInformationEvent + "\n\tmyListeners: " + myListeners, false);
		}

		// Translates the event's ServiceType back to the 0 and 1 codes; unknown types notify no
		// one.
		int theServiceName = -1;

		if (aServiceStatusInformationEvent.serviceType.equals(ServiceType.SystemUpgrade)) {
			theServiceName = 0;
		} else if (aServiceStatusInformationEvent.serviceType.equals(ServiceType.ConfigurationVersion)) {
			theServiceName = 1;
		} else {
			Trace.info(this.getClass(), "invokeHandlePropertyChange ( ServiceStatusInformationEvent aServiceStatusInformationEvent )",
					"Unknown type of service received (ignored)." + "aServiceStatusInformationEvent: " + aServiceStatusInformationEvent, false);
			return;
		}

		// Example: an executing ConfigurationVersion event gives name 1, status 1.
		int theServiceStatus = 0;

		if (aServiceStatusInformationEvent.isExecuting) {
			theServiceStatus = 1;
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "invokeHandlePropertyChange ( ServiceStatusInformationEvent aServiceStatusInformationEvent )", "Service status information changed:"
					+ "\n\ttheServiceName: " + theServiceName + "\n\ttheServiceStatus: " + theServiceStatus);
		}

		SU_ServiceStatusListener theListener = null;

		for (Iterator theListenerIter = myListeners.iterator(); theListenerIter.hasNext();) {
			theListener = (SU_ServiceStatusListener) theListenerIter.next();

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "invokeHandlePropertyChange ( ServiceStatusInformationEvent aServiceStatusInformationEvent )",
						"Service status information changed (inokes a ServiceStatusListener interface):" + "\n\ttheServiceName: " + theServiceName + "\n\ttheServiceStatus: " + theServiceStatus, false);
			}

			// One listener throwing aborts the loop, so later listeners miss this event.
			theListener.serviceStatusChanged(theServiceName, theServiceStatus);

		}// end method for each registed listener

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "invokeHandlePropertyChange ( ServiceStatusInformationEvent aServiceStatusInformationEvent )",
					"No more notifications will be sent  to any listeners.", false);
		}
	}// end invokeHandlePropertyChange

}
