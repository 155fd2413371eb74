package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler class for managing 'configuration version service' action 'forcedRestore'.
 * 
 */
public class CV_ActionForcedRestoreHandler extends CV_ResultActionHandler {

	/**
	 * Constructor.
	 * 
	 * @param aCV_ActionProgressAndResultInterface
	 * 
	 */
	public CV_ActionForcedRestoreHandler(
			CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {

		super(aCV_ActionProgressAndResultInterface);

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"CV_ActionForcedRestoreHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
					"aCV_ActionProgressAndResultInterface: "
							+ aCV_ActionProgressAndResultInterface);
		}
	}

	/**
	 * Executes the forced restore action of a designated configutaion version.
	 * 
	 * @param aCvName
	 *            the name of the CV to restore
	 * @param anAutoConfigurationInformation
	 *            the auto configuration information, passed on to the
	 *            controller
	 * @param aCurrentUpgradePackage
	 *            the upgrade package that is currently used.
	 * 
	 * @return a number to be used to check the outcome of the action (the ID of the action)
	 *
	 */
	public int forcedRestore(String aCvName,
			int anAutoConfigurationInformation,
			UpgradePackageMo aCurrentUpgradePackage)
			throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"forcedRestore(String aCvName, int anAutoConfigurationInformation, UpgradePackageMo aCurrentUpgradePackage)",
					"aCvName: " + aCvName + "\n\t"
							+ "anAutoConfigurationInformation: "
							+ anAutoConfigurationInformation + "\n\t"
							+ "aCurrentUpgradePackage: "
							+ aCurrentUpgradePackage);
		}

		try {
			// The busy mark comes first; if it throws FunctionBusyException, handleThrowable
			// rethrows it without freeing anything, so a mark held by another action is left
			// alone.
			busyMark(ServiceSubType.restore);
			// The action ID is created before the controller is called so that the ID returned
			// below already identifies this run when progress starts arriving.
			createActionId();

			// Listening starts before the controller call so no activity change sent during the
			// restore is missed.
			addAsListener();

			// The true flag is the only difference from CV_ActionRestoreHandler.restore, which
			// passes false; the restore runs on after this method returns.
			CV_Controller.instance().restore(this, aCvName,
					anAutoConfigurationInformation, true,
					aCurrentUpgradePackage);
		} catch (Throwable t) {
			handleThrowable(
					ServiceSubType.restore,
					t,
					getClass(),
					"forcedRestore(String aCvName, int anAutoConfigurationInformation, UpgradePackageMo aCurrentUpgradePackage)",
					"aCvName: " + aCvName + "\n\t"
							+ "anAutoConfigurationInformation: "
							+ anAutoConfigurationInformation + "\n\t"
							+ "aCurrentUpgradePackage: "
							+ aCurrentUpgradePackage);
		}
		// Returned after a successful start only; on failure handleThrowable always throws, so
		// this line is not reached.
		return myActionId;
	}
}
