package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.control.CV_ControllerClientInterface;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.DetailedActivityEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainActivityEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.FunctionBusyException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandlerException;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Handler class for managing 'configuration version service' action.<br>
 * 
 * This class has the mechanisms for:<br>
 * <ul>
 * <li>Begin transaction</li>
 * <li>End (commit) transaction</li>
 * <li>Logging</li>
 * <li>Manage 'configuration version logic completion notification'</li>
 * <li>Validate (and set) 'busy flag' so no other parallel actions can be
 * executed</li>
 * </ul>
 * 
 * 
 */
public class CV_ActionHandler implements PropertyChangeListener,
		CV_ControllerClientInterface {

	/**
	 * Receives the current main and detailed activity values; it must not be null once events
	 * arrive, or each update is only logged and rolled back.
	 */
	protected CV_ActionProgressInterface myCV_ActionProgressInterface = null;
	/**
	 * Timeout handed to Transaction.create for every activity update made by this handler.
	 */
	protected int myTransactionTimeoutValue = 180;
	/**
	 * Set once an IdleEvent arrives and never reset, so a handler instance is meant for one action
	 * run.
	 */
	private boolean myDetailedActivityIdleReceived = false;
	/**
	 * True only between a successful busy mark and the matching free mark; it keeps
	 * freeMarkIfNeeded from freeing a mark this action never took, and from freeing twice.
	 */
	private boolean myIsFunctionBusyMarkedByThisAction = false;
	private boolean myMainActivityIdleReceived = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		return "" + "\n\t" + "TransactionTimeoutValue: "
				+ this.myTransactionTimeoutValue + "\n\t"
				+ "DetailedActivityIdleReceived: "
				+ this.myDetailedActivityIdleReceived + "\n\t"
				+ "IsFunctionBusyMarkedByThisAction: "
				+ this.myIsFunctionBusyMarkedByThisAction + "\n\t"
				+ "MainActivityIdleReceived: "
				+ this.myMainActivityIdleReceived;
	}

	/**
	 * Constructor (should not be instantiated directly)
	 * 
	 * @param aCV_ActionProgressInterface used to manage action status
	 */
	protected CV_ActionHandler(
			CV_ActionProgressInterface aCV_ActionProgressInterface) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"CV_ActionHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
					"aCV_ActionProgressInterface: "
							+ aCV_ActionProgressInterface);
		}

		this.myCV_ActionProgressInterface = aCV_ActionProgressInterface;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see se.elnolia.cello.property.PropertyChangeListener#propertyChange(se.elnolia.cello.property.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"propertyChange(PropertyChangeEvent evt)", "evt: " + evt);
		}

		// Events that are neither detailed nor main activity events are only logged; no flag or
		// attribute changes for them.
		if (evt.getNewValue() instanceof DetailedActivityEvent) {
			// The idle flag is recorded before the value is written, so it stays set even if the
			// transactional update below fails.
			if (evt.getNewValue() instanceof IdleEvent) {
				this.myDetailedActivityIdleReceived = true;
			}
			setCurrentDetailedActivity((DetailedActivityEvent) evt.getNewValue());
		} else if (evt.getNewValue() instanceof MainActivityEvent) {
			if (evt.getNewValue() instanceof MainIdleEvent) {
				this.myMainActivityIdleReceived = true;
			}
			setCurrentMainActivity((MainActivityEvent) evt.getNewValue());
		} else {
			Trace.info(this.getClass(),
					"propertyChange(PropertyChangeEvent evt)",
					"Unknown type of property change value received (ignored)."
							+ "evt: " + evt);
		}
	}

	/**
	 * Adds the action as a listener of property change of *Activities Events.
	 * ( to {@link #propertyChange(PropertyChangeEvent)})
	 * 
	 * @throws CV_ProgressInformationHandlerException
	 * 				it is up to the client of this method to handle 
	 * 				thrown CV_ProgressInformationHandlerException
	 * 				
	 */
	protected void addAsListener()
			throws CV_ProgressInformationHandlerException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "addAsListener( )");
		}

		// This handler is registered under both property names; removeAsListener must undo both
		// registrations or the handler keeps receiving events after it finishes.
		CV_ProgressInformationHandler
				.instance()
				.addPropertyChangeListener(
						NotifyingConfigurationVersionPropertyName.DetailedActivity,
						this);
		CV_ProgressInformationHandler.instance().addPropertyChangeListener(
				NotifyingConfigurationVersionPropertyName.MainActivity, this);
	}

	/**
	 * Marks that a function has started execution
	 * 
	 * @param aServiceSubType
	 * @throws FunctionBusyException
	 * 				thrown if any error occured
	 */
	// Do not mark this method as throwing Throwable since it is up to the
	// client of this method to handle thrown exceptions.
	protected void busyMark(ServiceSubType aServiceSubType)
			throws FunctionBusyException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"busyMark(ServiceSubType aServiceSubType)",
					"aServiceSubType: " + aServiceSubType);
		}

		// If the controller refuses the mark it throws here and the flag below stays false, so a
		// later free mark does nothing.
		CV_Controller.instance().busyMark(this, aServiceSubType);

		this.myIsFunctionBusyMarkedByThisAction = true;
	}

	/**
	 * Marks a client that it has start execution of some functionality
	 * 
	 * @throws FunctionBusyException
	 * 				thrown if any error occured
	 */
	protected void busyMarkClientOnly() throws FunctionBusyException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "busyMarkClientOnly( )");
		}

		CV_Controller.instance().busyMarkClientOnly(this);

		// The same flag as busyMark is used, so freeMarkIfNeeded must be told through
		// anIsOnlyClientToBeFreemarked which kind of mark to release.
		this.myIsFunctionBusyMarkedByThisAction = true;
	}

	/**
	 * Cleans up after an action has been finished.
	 * 
	 * This method should always be the last executed method of the client.
	 * 
	 * @param aServiceSubType ServiceSubType
	 */
	protected void finished(ServiceSubType aServiceSubType) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"finished(ServiceSubType aServiceSubType))",
					"aServiceSubType: " + aServiceSubType);
		}

		finished(aServiceSubType, false);
	}

	/**
	 * Cleans up after an action has been finished.
	 * 
	 * This method should always be the last executed method of the client.
	 * 
	 * @param aServiceSubType ServiceSubType
	 * @param anIsOnlyClientToBeFreemarked boolean flag indicating whether only client should be freemarked
	 */
	protected void finished(ServiceSubType aServiceSubType, boolean anIsOnlyClientToBeFreemarked) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"finished(ServiceSubType aServiceSubType, boolean anIsOnlyClientToBeFreemarked))",
					"aServiceSubType: " + aServiceSubType 
					+ "\n\t" + "anIsOnlyClientToBeFreemarked: "
					+ anIsOnlyClientToBeFreemarked);
		}

		// Listening stops before the busy mark is freed, so no activity update from this action is
		// written once another action may start.
		removeAsListener();

		// NOTE: This logic does not verify that the last main activity or the
		// last detailed activity is "idle".
		if (!this.myDetailedActivityIdleReceived
				&& Trace.valid(this.getClass(), 22)) {

			// No property change with value "IDLE" of the detailed activity has
			// been received.
			Trace
					.debug(this.getClass(),
							22,
							"finished( )",
							"Attribute 'currentDetailedActivity' has not been set to 'IDLE' due to no property change received with this value.");
		}

		// NOTE: This logic does not verify that the last main activity or the
		// last detailed activity is "idle".
		if (!this.myMainActivityIdleReceived
				&& Trace.valid(this.getClass(), 22)) {

			// No property change with value "IDLE" of the main activity has
			// been received.
			Trace
					.debug(this.getClass(),
							22,
							"finished( )",
							"Attribute 'currentMainActivity' has not been set to 'IDLE' due to no property change received with this value.");
		}

		// The free mark follows the idle checks, which only log and never block or delay
		// finishing.
		freeMarkIfNeeded(aServiceSubType,
				anIsOnlyClientToBeFreemarked);
	}

	/**
	 * Handles exceptions thrown by composing methods.
	 * <ul>
	 * <li>removes listening for notification of action completion </li>
	 * <li>frees marks on busy-flag</li>
	 * <li>throws thrown exception</li>
	 * </ul>
	 * 
	 * @param aServiceSubType ServiceSubType
	 * @param aThrowable Throwable
	 * @param aClass the class in which the Throwble was thrown
	 * @param aMethod the method in which the Throwable was thrown
	 * @param anAdditionalInfo optional information
	 * @throws ConfigurationVersionException 
	 */
	protected void handleThrowable(ServiceSubType aServiceSubType,
			Throwable aThrowable, @SuppressWarnings("unchecked") Class aClass, String aMethod,
			String anAdditionalInfo) throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"handleThrowable(ServiceSubType aServiceSubType, Throwable aThrowable, "
					+ "Class aClass, String aMethod, String anAdditionalInfo)",
					"aServiceSubType: " + aServiceSubType 
					+ "\n\t" + "aThrowable: " + aThrowable
					+ "\n\t" + "aClass: " + aClass 
					+ "\n\t" + "aMethod: " + aMethod
					+ "\n\t" + "anAdditionalInfo: "	+ anAdditionalInfo);
		}

		handleThrowable(aServiceSubType, aThrowable, aClass, aMethod, anAdditionalInfo, false);
	}

	/**
	 * Handles exceptions thrown by composing methods.
	 * <ul>
	 * <li>removes listening for notification of action completion </li>
	 * <li>frees marks on busy-flag</li>
	 * <li>throws thrown exception</li>
	 * </ul>
	 * 
	 * @param aServiceSubType ServiceSubType
	 * @param aThrowable Throwable
	 * @param aClass the class in which the Throwble was thrown
	 * @param aMethod the method in which the Throwable was thrown
	 * @param anAdditionalInfo optional information
	 * @param anIsOnlyClientToBeFreemarked boolean flag indicating whether only client should be freemarked
	 * @throws ConfigurationVersionException 
	 */
	protected void handleThrowable(ServiceSubType aServiceSubType,
			Throwable aThrowable, @SuppressWarnings("unchecked") Class aClass, String aMethod,
			String anAdditionalInfo,
			boolean anIsOnlyClientToBeFreemarked) throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"handleThrowable(ServiceSubType aServiceSubType, Throwable aThrowable, "
					+ "Class aClass, String aMethod, String anAdditionalInfo, "
					+ "boolean anIsOnlyClientToBeFreemarked)",
					"aServiceSubType: " + aServiceSubType 
					+ "\n\t" + "aThrowable: " + aThrowable
					+ "\n\t" + "aClass: " + aClass 
					+ "\n\t" + "aMethod: " + aMethod
					+ "\n\t" + "anAdditionalInfo: "	+ anAdditionalInfo
					+ "\n\t" + "anIsOnlyClientToBeFreemarked: " 
					+ anIsOnlyClientToBeFreemarked);
		}
		
		// A busy exception means this action never took the mark, so it is rethrown before the
		// listener is removed and before any mark is freed.
		if (aThrowable instanceof FunctionBusyException) {

			throw (FunctionBusyException) aThrowable;
		}

		// Cleanup runs for every other failure, even one thrown before addAsListener or busyMark
		// ran; freeMarkIfNeeded then does nothing because the flag is still false.
		removeAsListener();
		freeMarkIfNeeded(aServiceSubType,
				anIsOnlyClientToBeFreemarked);

		// Rethrow the exception
		if (aThrowable instanceof ConfigurationVersionException) {
			// ConfigurationVersionException is passed on unchanged without logging; all other
			// throwables, runtime errors included, are logged and wrapped below.
			throw (ConfigurationVersionException) aThrowable;
		} else {
			Trace.error(
					aClass,
					aMethod,
					anAdditionalInfo,
					aThrowable);

			// Only the throwable's text goes into the new exception, not the throwable itself, so
			// its stack trace is left only in the error log above.
			throw new ConfigurationVersionException(
					"Excecution of an action failed,\n\tMethod: " + aMethod
							+ "\n\t" + "Reason: " + aThrowable.toString());
		}
	}

	/**
	 * Frees busy mark if such mark has been put by this action.
	 * 
	 * @param aServiceSubType ServiceSubType
	 * @param anIsOnlyClientToBeFreemarked boolean flag indicating whether only client should be freemarked
	 */
	protected void freeMarkIfNeeded(ServiceSubType aServiceSubType,
			boolean anIsOnlyClientToBeFreemarked) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"freeMarkIfNeeded(ServiceSubType aServiceSubType, boolean anIsOnlyClientToBeFreemarked)",
					"aServiceSubType: " + aServiceSubType
							+ "\n\t" + "anIsOnlyClientToBeFreemarked: "
							+ anIsOnlyClientToBeFreemarked);
		}

		if (this.myIsFunctionBusyMarkedByThisAction == true) {

			// The release must match the kind of mark taken: busyMarkClientOnly pairs with true,
			// busyMark with false.
			if (anIsOnlyClientToBeFreemarked) {
				CV_Controller.instance().freeMarkClientOnly(this);
			} else {
				CV_Controller.instance().freeMark(this, aServiceSubType);
			}

			// Cleared after releasing, so a second call from finished or handleThrowable does
			// nothing.
			this.myIsFunctionBusyMarkedByThisAction = false;
		}
	}

	/**
	 * Removes this object as a listener for PropertyChange Events
	 */
	private void removeAsListener() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "removeAsListener( )");
		}

		CV_ProgressInformationHandler
				.instance()
				.removePropertyChangeListener(
						NotifyingConfigurationVersionPropertyName.DetailedActivity,
						this);
		CV_ProgressInformationHandler.instance().removePropertyChangeListener(
				NotifyingConfigurationVersionPropertyName.MainActivity, this);
	}

	/**
	 * Updates attribute 'currentDetailedActivity' of concrete action class
	 * 
	 * @param aDetailedActivityEvent
	 */
	protected void setCurrentDetailedActivity(
			DetailedActivityEvent aDetailedActivityEvent) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setCurrentDetailedActivity(DetailedActivityEvent aDetailedActivityEvent)",
					"aDetailedActivityEvent: " + aDetailedActivityEvent);
		}

		// Starts as null so rollback in the catch block is reached even when Transaction.create
		// itself throws.
		Control aTransactionControl = null;

		try {
			aTransactionControl = Transaction
					.create(this.myTransactionTimeoutValue);

			// Each event is written and committed in its own transaction.
			this.myCV_ActionProgressInterface.setCurrentDetailedActivityValue(
					aDetailedActivityEvent, Transaction
							.getCoordinator(aTransactionControl));

			Transaction.commit(aTransactionControl);
		} catch (Throwable t) {
			// This operation should not throw an exception back to the caller.
			Trace
					.error(
							this.getClass(),
							"setCurrentDetailedActivity(DetailedActivityEvent aDetailedActivityEvent)",
							"Throwable caught when trying to set attribute 'currentDetailedActivity',"
									+ "\n\t"
									+ "aDetailedActivityEvent: "
									+ aDetailedActivityEvent, t);

			// Failures are swallowed so one failed attribute update does not break event delivery
			// or the running action.
			Transaction.rollback(aTransactionControl);
		}
	}

	/**
	 * Updates attribute 'currentMainActivity' of concrete action class
	 * 
	 * @param aMainActivityEvent
	 */
	protected void setCurrentMainActivity(MainActivityEvent aMainActivityEvent) {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setCurrentMainActivity(MainActivityEvent aMainActivityEvent)",
					"aMainActivityEvent: " + aMainActivityEvent);
		}

		// Starts as null so rollback in the catch block is reached even when Transaction.create
		// itself throws.
		Control aTransactionControl = null;

		try {
			aTransactionControl = Transaction
					.create(this.myTransactionTimeoutValue);

			this.myCV_ActionProgressInterface.setCurrentMainActivityValue(
					aMainActivityEvent, Transaction
							.getCoordinator(aTransactionControl));

			Transaction.commit(aTransactionControl);
		} catch (Throwable t) {
			// This operation should not throw an exception back to the caller.
			Trace
					.error(
							this.getClass(),
							"setCurrentMainActivity(MainActivityEvent aMainActivityEvent)",
							"Throwable caught when trying to set attribute 'currentMainActivity',"
									+ "\n\t"
									+ "aMainActivityEvent: "
									+ aMainActivityEvent, t);

			// Failures are swallowed so one failed attribute update does not break event delivery
			// or the running action.
			Transaction.rollback(aTransactionControl);
		}
	}
}
