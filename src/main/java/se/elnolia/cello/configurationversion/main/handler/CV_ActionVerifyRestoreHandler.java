/*
 * Starts the verify-restore service for one configuration version and returns an action id to the
 * caller. The handler marks itself busy, creates the id, registers as a listener and hands itself
 * with the CV name to the CV_Controller singleton. Unlike set-startable, this method makes no
 * finished call after the controller returns.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler of VERIFYRESTORE service.
 *
 */
public class CV_ActionVerifyRestoreHandler extends CV_ResultActionHandler {

	public CV_ActionVerifyRestoreHandler(
			CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {
		super(aCV_ActionProgressAndResultInterface);
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"CV_ActionVerifyRestoreHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
							"aCV_ActionProgressAndResultInterface: "
									+ aCV_ActionProgressAndResultInterface);
		}
	}

	public int verifyRestore(String aCV_Name) throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"verifyRestore(String aCV_Name)", "aCV_Name: "
							+ aCV_Name);
		}
		try {
			busyMark(ServiceSubType.verifyRestore);
			// The id is created before the controller call and read at the end, so the value
			// returned is the one made here.
			createActionId();
			addAsListener();
			CV_Controller.instance().verifyRestore(this, aCV_Name);
		} catch (Throwable t) {
			handleThrowable(ServiceSubType.verifyRestore, t,
					getClass(), "verifyRestore(String aCV_Name)", "aCV_Name: "
							+ aCV_Name);
		}
		return myActionId;
	}
}
