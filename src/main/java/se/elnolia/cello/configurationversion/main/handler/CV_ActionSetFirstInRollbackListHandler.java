package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler class for managing 'configuration version service' action
 * 'setFirstInRollbackList'.
 * 
 */
public class CV_ActionSetFirstInRollbackListHandler extends CV_ActionHandler {

	/**
	 * Constructor.
	 * 
	 * @param aCV_ActionProgressInterface
	 *            for managing status of 'setFirstInRollbackList' action.
	 * 
	 */
	public CV_ActionSetFirstInRollbackListHandler(
			CV_ActionProgressInterface aCV_ActionProgressInterface) {

		super(aCV_ActionProgressInterface);

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"CV_ActionSetFirstInRollbackListHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
					"aCV_ActionProgressInterface: "
							+ aCV_ActionProgressInterface);
		}
	}

	/**
	 * Marks a CV as the first in roll back list.
	 * 
	 * @param aCvName
	 *            the name of the CV to mark as first in roll back list.
	 * 
	 * @throws ConfigurationVersionException
	 *             if any error occured.
	 */
	public void setFirstInRollbackList(String aCvName)
			throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"setFirstInRollbackList(String aCvName)", "aCvName: "
							+ aCvName);
		}

		try {
			// This action is synchronous: no action ID is made and the method returns nothing.
			busyMark(ServiceSubType.setCV_FirstInRollbackList);
			// Added before the controller call so activity events raised during it update the
			// progress attributes.
			addAsListener();
			CV_Controller.instance().setFirstInRollbackList(this, aCvName);
			// Cleanup on success; on failure handleThrowable removes the listener and frees the
			// mark instead.
			finished(ServiceSubType.setCV_FirstInRollbackList);
		} catch (Throwable t) {
			// A busy exception is rethrown without cleanup; other throwables are wrapped unless
			// they are already ConfigurationVersionException.
			handleThrowable(ServiceSubType.setCV_FirstInRollbackList, t,
					getClass(), "setFirstInRollbackList(String aCvName)",
					"aCvName: " + aCvName);
		}
	}
}
