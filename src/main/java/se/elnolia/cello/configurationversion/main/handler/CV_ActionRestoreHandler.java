package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler class for managing 'configuration version service' action 'restore'.
 * 
 */
public class CV_ActionRestoreHandler extends CV_ResultActionHandler {

	/**
	 * Constructor.
	 * 
	 * @param aCV_ActionProgressAndResultInterface
	 * 				Object used to manage action status
	 */
	public CV_ActionRestoreHandler(
			CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {

		super(aCV_ActionProgressAndResultInterface);

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"CV_ActionRestoreHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
					"aCV_ActionProgressAndResultInterface: "
							+ aCV_ActionProgressAndResultInterface);
		}
	}

	/**
	 * Executes the restore action of a designated configutaion version
	 * 
	 * @param aCvName
	 *            the name of the CV to restore
	 * @param anAutoConfigurationInformation
	 *            the auto configuration information, passed on to the
	 *            controller
	 * @param aCurrentUpgradePackage
	 *            the upgrade package that is currently used.
	 * @return a number to be used to check the outcome of the action (the ID of the action)
	 * @throws ConfigurationVersionException
	 * 				thrown if any error occured
	 */
	public int restore(String aCvName, int anAutoConfigurationInformation,
			UpgradePackageMo aCurrentUpgradePackage)
			throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"restore(String aCvName, int anAutoConfigurationInformation, UpgradePackageMo aCurrentUpgradePackage)",
					"aCvName: " + aCvName + "\n\t"
							+ "anAutoConfigurationInformation: "
							+ anAutoConfigurationInformation + "\n\t"
							+ "aCurrentUpgradePackage: "
							+ aCurrentUpgradePackage);
		}
		try {
			// A busy exception from here is rethrown as is, leaving the mark held by the other
			// action alone.
			busyMark(ServiceSubType.restore);
			// The ID must exist before the controller starts the restore so the value returned
			// identifies this run.
			createActionId();

			// Listening starts before the controller call so early activity changes are recorded.
			addAsListener();

			// false marks a normal restore; CV_ActionForcedRestoreHandler passes true. finished is
			// not called here, so the mark and listener stay after this returns.
			CV_Controller.instance().restore(this, aCvName,
					anAutoConfigurationInformation, false,
					aCurrentUpgradePackage);
		} catch (Throwable t) {
			handleThrowable(
					ServiceSubType.restore,
					t,
					getClass(),
					"restore(String aCvName, int anAutoConfigurationInformation, UpgradePackageMo aCurrentUpgradePackage)",
					"aCvName: " + aCvName + "\n\t"
							+ "anAutoConfigurationInformation: "
							+ anAutoConfigurationInformation + "\n\t"
							+ "aCurrentUpgradePackage: "
							+ aCurrentUpgradePackage);
		}
		// Reached only when the restore started; all failures throw from handleThrowable.
		return myActionId;
	}
}
