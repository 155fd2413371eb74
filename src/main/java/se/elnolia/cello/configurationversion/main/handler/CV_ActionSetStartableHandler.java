/*
 * Runs the set-startable service for one configuration version. The handler marks itself busy for
 * setCV_Startable and registers as a listener. It then passes itself, the CV name and the timeout
 * choice to the CV_Controller singleton, and reports finished only after that call returns. Any
 * throwable from these steps goes to the inherited handleThrowable under the same service subtype,
 * with the arguments as context.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler of SETSTARTABLE service.
 * 
 */
public class CV_ActionSetStartableHandler extends CV_ActionHandler {

	public CV_ActionSetStartableHandler(
			CV_ActionProgressInterface aCV_ActionProgressInterface) {
		super(aCV_ActionProgressInterface);
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"CV_ActionSetStartableHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
							"aCV_ActionProgressInterface: "
									+ aCV_ActionProgressInterface);
		}
	}

	public void setStartable(String aCvName,
			boolean anIsLongSetStartableTimeoutValueToBeUsed)
			throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setStartable(String aCvName, boolean anIsLongSetStartableTimeoutValueToBeUsed)",
							"aCvName: " + aCvName + "\n\tanIsLongSetStartableTimeoutValueToBeUsed: "
									+ anIsLongSetStartableTimeoutValueToBeUsed);
		}
		// finished is reached only if busyMark, addAsListener and the controller call all return
		// normally; an exception at any step skips it and goes to handleThrowable instead.
		try {
			busyMark(ServiceSubType.setCV_Startable);
			addAsListener();
			CV_Controller.instance().setStartable(this, aCvName,
					anIsLongSetStartableTimeoutValueToBeUsed);
			finished(ServiceSubType.setCV_Startable);
		} catch (Throwable t) {
			handleThrowable(ServiceSubType.setCV_Startable, t, getClass(),
					"setStartable(String aCvName)", "aCvName: " + aCvName
							+ "\n\tanIsLongSetStartableTimeoutValueToBeUsed: "
							+ anIsLongSetStartableTimeoutValueToBeUsed);
		}
	}
}
