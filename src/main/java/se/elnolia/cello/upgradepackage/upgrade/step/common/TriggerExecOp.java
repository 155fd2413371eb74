/*
 * Runs one trigger step of an upgrade. execute() first publishes a progress-information object
 * picked by the trigger's sub-specification, then gets the trigger central handler from the
 * service locator and issues the trigger with a supervision time and the upgrade package's
 * previous state. A false result from the handler raises AueReportedFailureException, and any
 * other throwable is logged and wrapped in ExecuteableOperationException. Both constructor
 * arguments are read by execute(), so they must be set before it runs.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.common;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.proxy.installsequence.TriggerInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.AueReportedFailureException;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerCentralHandlerInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerApplicationUniqueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerVerifyHardUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerVerifyInstallInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerVerifySoftUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerVerifyUpdateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerVerifyUpgradeInformation;

/*
 * 
 * This class represents the TriggerExecOp Executeable operation.
 * 
 */
public class TriggerExecOp implements ExecuteableOperationInterface {

	/**
	 * Source of the sub-specification that selects the progress type and names the trigger, and of
	 * the optional supervision time.
	 */
	private TriggerInterface myTriggerExecOpInterface = null;

	/**
	 * Used only to supply the previous state passed along with the issued trigger.
	 */
	private UpgradePackageMoExtended myUP_Mo = null;

	/**
	 * 
	 * Constructor with attributes
	 * 
	 * @param aTriggerInterface
	 * @param anUP_Mo
	 * 
	 */
	public TriggerExecOp(TriggerInterface aTriggerInterface, UpgradePackageMoExtended anUP_Mo) {
		myTriggerExecOpInterface = aTriggerInterface;
		myUP_Mo = anUP_Mo;
	}

	/**
	 * Execution of the trigger
	 * 
	 * @throws ExecuteableOperationException
	 *             , containing non-technical error information
	 */
	public void execute() throws ExecuteableOperationException {
		// The level check skips building the debug message when tracing at level 20 is off.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "execute()");
		}
		Trace.log1(getClass(), "execute()", "Execution of operation Trigger - " + myTriggerExecOpInterface.getSubSpec());
		try {
			//Log different TriggerInformation Class according to its purpose, verify, trigger, etc.
			if (myTriggerExecOpInterface.getSubSpec().equalsIgnoreCase("VERIFY_INSTALL")) {
				// Sub-spec names are matched ignoring case, so "verify_install" also takes this
				// branch; progress is published before the trigger is issued, so listeners see it
				// even when issuing later fails.
				ProgressInformationHandler.instance().firePropertyChange(
				        NotifyingSystemUpgradePropertyName.ProgressInformation, new TriggerVerifyInstallInformation(this));
			} else if (myTriggerExecOpInterface.getSubSpec().equalsIgnoreCase("VERIFY_UPGRADE")) {
				ProgressInformationHandler.instance().firePropertyChange(
				        NotifyingSystemUpgradePropertyName.ProgressInformation, new TriggerVerifyUpgradeInformation(this));
			} else if (myTriggerExecOpInterface.getSubSpec().equalsIgnoreCase("VERIFY_HARD_UPGRADE")) {
				ProgressInformationHandler.instance().firePropertyChange(
				        NotifyingSystemUpgradePropertyName.ProgressInformation, new TriggerVerifyHardUpgradeInformation(this));
			} else if (myTriggerExecOpInterface.getSubSpec().equalsIgnoreCase("VERIFY_SOFT_UPGRADE")) {
				ProgressInformationHandler.instance().firePropertyChange(
				        NotifyingSystemUpgradePropertyName.ProgressInformation, new TriggerVerifySoftUpgradeInformation(this));
			} else if (myTriggerExecOpInterface.getSubSpec().equalsIgnoreCase("VERIFY_UPDATE")) {
				ProgressInformationHandler.instance().firePropertyChange(
				        NotifyingSystemUpgradePropertyName.ProgressInformation, new TriggerVerifyUpdateInformation(this));
			} else {
				// Any sub-spec that matches none of the five verify names is reported as
				// application-unique, with the sub-spec text carried in the information object.
				ProgressInformationHandler.instance().firePropertyChange(
				        NotifyingSystemUpgradePropertyName.ProgressInformation,
				        new TriggerApplicationUniqueInformation(this, myTriggerExecOpInterface.getSubSpec()));
			}
			// The handler is looked up again on every execute() call and cast to its interface.
			TriggerCentralHandlerInterface triggerCentralHandler = (TriggerCentralHandlerInterface) ServiceLocatorFacade
			        .getRepository().getService(TriggerCentralHandlerInterface.class);
			// Default used when the trigger gives no supervision time.
			int supervisionTime = 3600;
			if (myTriggerExecOpInterface.getSupervisionTime() != null) {
				// The trigger's own value replaces the default, e.g. 600 is passed instead of
				// 3600.
				supervisionTime = myTriggerExecOpInterface.getSupervisionTime();

			}
			// The handler's boolean result is the only success signal checked here; false means
			// the step failed.
			if (!triggerCentralHandler.issueTrigger(myTriggerExecOpInterface.getSubSpec(), supervisionTime, myUP_Mo
			        .getPreviousState(null))) {
				Trace.info(getClass(), "TriggerExecOp(TriggerInterface aTrigger, UP_InstallRequestEvent anUP_InstallRequestEvent)",
				        "Operation 'issueTrigger(subSpec)' in class TriggerCentral returned a failure result (i.e. 'false'), Trigger name: "
				                + myTriggerExecOpInterface.getSubSpec());
				throw new AueReportedFailureException("Failure reported at execution of trigger "
				        + myTriggerExecOpInterface.getSubSpec());
			}
		} catch (ExecuteableOperationException eoe) {
			// Operation exceptions are rethrown unchanged so their message is not wrapped a second
			// time.
			throw eoe;
		} catch (Throwable t) {
			// Any other throwable, including runtime errors from the lookup or the handler, is
			// logged with its stack and converted so callers only deal with
			// ExecuteableOperationException, whose message is the throwable's toString().
			Trace.error(this.getClass(), "execute()", "Throwable caught, this: " + this, t);
			throw new ExecuteableOperationException(t.toString());
		}
	}

}
