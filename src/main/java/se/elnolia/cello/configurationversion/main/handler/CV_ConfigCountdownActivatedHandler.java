/*
 * Sets and reads the configCountdownActivated attribute. The read is delegated to
 * ConfigurationVersionMoExtension. A set that changes the value busy-marks, registers as a
 * listener, asks CV_Controller to activate or deactivate, and then reports finished for
 * robustReconfiguration. If that sequence throws ConfigurationVersionException, the countdown is
 * reset and finished is reported before the exception is rethrown. An AVC for the attribute is
 * pushed after every set that does not throw.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.configcountdown.ConfigCountdownActivatedController;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Handler for attribute configCountdownActivated
 *
 * See attribute configCountdownActivated in class <code>ConfigurationVersionMo</code>.
 */

public class CV_ConfigCountdownActivatedHandler extends CV_ActionHandler {

    /**
	 * Constructor. 
	 * 
	 * @param aCvaPI Interface to AVC, reports progress, status and result to AVC.
	 */
	public CV_ConfigCountdownActivatedHandler(final CV_ActionProgressInterface aCvaPI) {
		super(aCvaPI);
	}
	
    /**
     * Set attribute value.
     *
     * Activates or deactivates config countdown if the value differs from the current one.
     *
     * @param value the value, enable or disable CV config countdown functionality.
     * @param c The current Coordinator, if transaction is active at moment.
     */
    public void setConfigCountdownActivated(final boolean value, final Coordinator c) throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "setConfigCountdownActivated(boolean value, Coordinator c)", "value: " + value + "\n\tc: " + SuLib.toString(c));
        }
	// When the value equals the current one, no controller call is made. For example, setting true
	// while already true goes straight to the AVC.
	if (getConfigCountdownActivated() != value) {
		if(value){
			activateConfigCountdown();
		} else {
			deactivateConfigCountdown();
		}
	}
	// This is skipped when activation or deactivation throws, because the exception leaves the
	// method first.
	sendAVC("configCountdownActivated", new java.lang.Boolean(value)); // Will be sent even if no change.
    }

    /**
     * Get attribute value.
     *
     * @return Value of the queried attribute, enable or disable CV config countdown functionality.
     */
    public boolean getConfigCountdownActivated() throws MoAccessException {
	if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getConfigCountdownActivated()");
        }
    	// null is passed as the coordinator argument.
    	return ConfigurationVersionMoExtension.instance().getConfigCountdownActivated(null);
    }
	
	private void deactivateConfigCountdown() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "deactivateConfigCountdown()");
        }
		try {
			// Deactivation busy-marks only the client, with argument true. Activation instead
			// busy-marks the robustReconfiguration subtype.
			markAsBusy(true);
			
			CV_Controller.instance().deactivateConfigCountdown(this);
			
			super.finished(ServiceSubType.robustReconfiguration);
		} catch (ConfigurationVersionException ex) {
			// Only ConfigurationVersionException triggers the reset. The reset also reports
			// finished, so the failed action is closed before the rethrow.
			resetConfigCountdown();
			throw ex;
		}
	}
	
	private void activateConfigCountdown() throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "activateConfigCountdown()");
        }
		try {
			// Activation busy-marks the robustReconfiguration subtype rather than the client only.
			markAsBusy(false);
			
			CV_Controller.instance().activateConfigCountdown(this);
			
			// Unlike the deactivation and reset paths, which use the one-argument form, this uses
			// the two-argument finished with true.
			super.finished(ServiceSubType.robustReconfiguration, true);
		} catch (ConfigurationVersionException ex) {
			resetConfigCountdown();
			throw ex;
		}
	}

	private void resetConfigCountdown() {
		if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "resetConfigCountdown()");
        }
		try {
			// Failures here are only logged, so the caller still rethrows the original controller
			// exception.
			ConfigCountdownActivatedController.instance().resetConfigCountdown();
			super.finished(ServiceSubType.robustReconfiguration);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "resetConfigCountdown()", "failed to reset configCountdown configuration", t);
		}
	} 
	
	private void markAsBusy(final boolean anIsOnlyClientToBeBusymarked) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "markAsBusy(boolean anIsOnlyClientToBeBusymarked)", "anIsOnlyClientToBeBusymarked: " + anIsOnlyClientToBeBusymarked);
        }
		if (anIsOnlyClientToBeBusymarked) {
			super.busyMarkClientOnly();
		} else {
			super.busyMark(ServiceSubType.robustReconfiguration);
		}
		// The listener is added only after busy-marking succeeds. If busy-marking throws, the
		// caller's catch performs the reset.
		super.addAsListener();
	}


	private void sendAVC(final String attrName, final Object value) {
		if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "sendAVC(String attrName, Object value)", "attrName: " + attrName + "\n\tvalue: " + value);
        }
		// The source is the ConfigurationVersionMoExtension instance, and the one-element name and
		// value arrays are index-aligned.
		NotificationSender.instance().pushAVC(
			ConfigurationVersionMoExtension.instance(),
			new String[]{attrName},
			new Object[]{value});
	}
}
