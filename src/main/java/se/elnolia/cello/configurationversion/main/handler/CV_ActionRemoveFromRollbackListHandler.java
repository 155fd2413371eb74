package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler class for managing 'configuration version service' action 'removeFromRollbackList'.
 * 
 */
public class CV_ActionRemoveFromRollbackListHandler extends CV_ActionHandler {

	/**
	 * Constructor.
	 * 
	 * @param aCV_ActionProgressInterface for managing status of 'removeFromRollbackList' action.
	 * 
	 */
	public CV_ActionRemoveFromRollbackListHandler(
			CV_ActionProgressInterface aCV_ActionProgressInterface) {

		super(aCV_ActionProgressInterface);

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"CV_ActionRemoveFromRollbackListHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
					"aCV_ActionProgressInterface: "
							+ aCV_ActionProgressInterface);
		}
	}

	/**
	 * Removes a designated configutaion version from the Roll back list.
	 * 
	 * @param aCvName the name of the CV to remove from the Roll back list.
	 * 
	 * @throws ConfigurationVersionException if any error occured.
	 */
	public void removeFromRollbackList(String aCvName) throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"removeFromRollbackList(String aCvName)", "aCvName: "
							+ aCvName);
		}

		try {
			// This action is synchronous: no action ID is created and the method returns nothing.
			busyMark(ServiceSubType.removeCV_FromRollbackList);

			// The listener catches activity events raised during the controller call; finished
			// removes it again.
			addAsListener();

			CV_Controller.instance().removeFromRollbackList(this, aCvName);
			// finished is called only on success; on failure handleThrowable does the same
			// listener and mark cleanup instead.
			finished(ServiceSubType.removeCV_FromRollbackList);
		} catch (Throwable t) {
			// Any exception, including one thrown from finished, ends here; a busy exception is
			// rethrown without freeing the mark.
			handleThrowable(ServiceSubType.removeCV_FromRollbackList, t,
					getClass(), "removeFromRollbackList(String aCvName)",
					"aCvName: " + aCvName);
		}
	}
}
