package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler class for managing 'configuration version service' action 'import'.
 * 
 * 
 */
public class CV_ActionImportHandler extends CV_ResultActionHandler {

	/**
	 * Constructor.
	 * 
	 * @param aCV_ActionProgressAndResultInterface
	 * 				Object used to manage action status
	 */
	public CV_ActionImportHandler(
			CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {

		super(aCV_ActionProgressAndResultInterface);

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"CV_ActionImportHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
					"aCV_ActionProgressAndResultInterface: "
							+ aCV_ActionProgressAndResultInterface);
		}
	}

	/**
	 * Import a CV with backup data from a selected zip-file.
	 * 
	 * @param aFilePathAndCvBackupZipName
	 *            full path and file name (.zip) to the backup data
	 * @param anFtpServerIpAddress
	 *            the IP address to the FTP server
	 * @param anFtpServerUserId
	 *            the user ID credential used to get access to the FTP server
	 * @param anFtpServerPassword
	 *            the user password credential used to get access to the FTP
	 *            server
	 * @return a number to be used to check the outcome of the action 
	 * 				(the ID of the action)
	 * @throws ConfigurationVersionException
	 * 				thrown if any error occured
	 */
	public int importCV(String aFilePathAndCvBackupZipName,
			String anFtpServerIpAddress, String anFtpServerUserId,
			String anFtpServerPassword) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"importCV(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword)",
							"aFilePathAndCvBackupZipName: "
									+ aFilePathAndCvBackupZipName
									+ "\n\t"
									+ "anFtpServerIpAddress: "
									+ anFtpServerIpAddress
									+ "\n\t"
									+ "anFtpServerUserId: "
									+ anFtpServerUserId
									+ "\n\t"
									+ "anFtpServerPassword: *****"); // Attribute
			// value
			// not
			// logged
			// for
			// security
			// reasons.
		}

		try {
			// Marking first means that a busy service fails here before an ID is created or a
			// listener added.
			busyMark(ServiceSubType.importCV);
			// The ID is created before the import begins so the returned value matches the
			// progress of this run.
			createActionId();
			// Registered before the controller call so activity changes raised while the import
			// starts are not lost.
			addAsListener();
			// The import goes on after this returns; finished is not called here, so the mark and
			// listener stay in place past this method.
			CV_Controller.instance().importCV(this,
					aFilePathAndCvBackupZipName, anFtpServerIpAddress,
					anFtpServerUserId, anFtpServerPassword);
		} catch (Throwable t) {
			// The password is masked in this message as well, because handleThrowable writes it to
			// the error log for any exception other than ConfigurationVersionException.
			handleThrowable(
					ServiceSubType.importCV,
					t,
					getClass(),
					"importCV(String aFilePathAndCvBackupZipName, String anFtpServerIpAddress, String anFtpServerUserId, String anFtpServerPassword)",
					"aFilePathAndCvBackupZipName: "
							+ aFilePathAndCvBackupZipName + "\n\t"
							+ "anFtpServerIpAddress: " + anFtpServerIpAddress
							+ "\n\t" + "anFtpServerUserId: "
							+ anFtpServerUserId
							+ "\n\t"
							+ "anFtpServerPassword: *****"); // Attribute
			// value
			// not
			// logged
			// for
			// security
			// reasons.
		}
		// Only reached when the import started; every failure path throws from handleThrowable.
		return myActionId;
	}
}
