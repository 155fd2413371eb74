/*
 * Builds the software-information XML tree from live system data and writes it out, either as text
 * kept in memory or as a file on disk. createDom turns the version string into an Integer, creates
 * the proxy and fills it with four collections read from a new SoftwareInformationHandler.
 * createFile calls createDom and then chooses the output from the flag. Both outputs are named by
 * BackupRestoreDataHandler's current file name. Any Throwable is logged as a warning and rethrown
 * as ConfigurationVersionException, and the stream is closed in the finally block on every path.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.create;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.base.CreateFileInformation;
import se.elnolia.cello.configurationversion.file.softwareinformation.proxy.SoftwareInformationProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.SoftwareInformationHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SoftwareInformationDataFileCreator {
	/**
	 * Version string in the form createDom expects; it must parse as a decimal integer.
	 */
	public static final String defaultVersion = "2";

	public SoftwareInformationDataFileCreator() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "SoftwareInformationDataFileCreator( )");
		}
	}

	public CreateFileInformation createFile(String aVersion, String aFilePath, boolean anIsVersion3_Supported)
			throws ConfigurationVersionException {
		// Declared outside the try so the finally block can close whichever stream was opened; it
		// stays null if createDom fails before any stream exists.
		PrintStream thePrintStream = null;

		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(this.getClass(), 20, "createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)", "aVersion: "
							+ aVersion + "\n\taFilePath: " + aFilePath + "\n\tanIsVersion3_Supported: "
							+ anIsVersion3_Supported);
		}

		try {
			// A version such as "abc" or null makes the Integer constructor in createDom throw
			// NumberFormatException, which ends up in the catch below.
			SoftwareInformationProxy theSoftwareInformationProxy = createDom(aVersion);

			if (Trace.valid(this.getClass(), 20)) {
				Trace
						.debug(this.getClass(), 20, "createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
								"theSoftwareInformationProxy: " + theSoftwareInformationProxy);
			}

			CreateFileInformation theCreateFileInformation = null;

			if (anIsVersion3_Supported) {
				// Keep the content in memory instead of writing a file.
				ByteArrayOutputStream theByteArrayOutputStream = new ByteArrayOutputStream();
				// PrintStream encodes with the platform default charset, and
				// ByteArrayOutputStream.toString() decodes with the same default, so the text
				// round-trips.
				thePrintStream = new PrintStream(theByteArrayOutputStream);
				theSoftwareInformationProxy.print(thePrintStream);

				// Create the CreateFileInformation instance.
				theCreateFileInformation = new CreateFileInformation(BackupRestoreDataHandler.instance()
						.getCurrentFileName(), theByteArrayOutputStream.toString());
			} else {
				// The directory and file name are joined by plain concatenation with no separator
				// added, so aFilePath must end with one, e.g. "/cv/" plus the name gives
				// "/cv/<name>".
				File file = new File(aFilePath + BackupRestoreDataHandler.instance().getCurrentFileName());
				thePrintStream = new PrintStream(new FileOutputStream(file));
				theSoftwareInformationProxy.print(thePrintStream);
				// Closing flushes the buffered output first; PrintStream hides IOExceptions, so
				// checkError on the next line is the only place a failed write or close shows up.
				thePrintStream.close();
				if (thePrintStream.checkError()) {
					// Thrown inside the try, so the catch below logs it and wraps it again; the
					// final message then nests this one.
					throw new ConfigurationVersionException("Failed to write the file: " + file.getAbsolutePath());
				}
				// Create the CreateFileInformation instance.
				theCreateFileInformation = new CreateFileInformation(file.getAbsolutePath());

			}

			if (Trace.valid(this.getClass(), 20)) {
				Trace
						.debug(this.getClass(), 20, "createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
								"theCreateFileInformation: " + theCreateFileInformation);
			}

			return theCreateFileInformation;

		} catch (Throwable theThrowable) {
			Trace
					.warning(
							this.getClass(),
							"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
							"aVersion: "
									+ aVersion
									+ "\n\taDirPath: "
									+ aFilePath
									+ "\n\tanIsVersion3_Supported: "
									+ anIsVersion3_Supported
									+ "\n\tThrowable caught."
									+ "\n\tFailed to create the file: "
									+ BackupRestoreDataHandler.instance().getCurrentFileName()
									+ "."
									+ "\n\tIt will not be possible to use this CV for backup/restore."
									+ "Throwable info: " + theThrowable);

			throw new ConfigurationVersionException("Class name: " + getClass().getName()
					+ "\n\tcreateFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)"
					+ "\n\tThrowable caught." + "\n\tThrowable: " + theThrowable);

		} finally {
			// In the file branch the stream is already closed; closing a closed PrintStream again
			// does nothing, so this matters mainly for the in-memory branch and for failures part
			// way through.
			try {
				if (thePrintStream != null) {
					thePrintStream.close();
				}
			} catch (Throwable theThrowable) {
				Trace.error(this.getClass(), "createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)", "aVersion: "
						+ aVersion + "\n\taDirPath: " + aFilePath
						+ "\n\tThrowable caught when trying to close the PrintStream," + "\n\tThrowable: " + theThrowable);
			}
		}
	}

	public SoftwareInformationProxy createDom(String aVersion) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "createDom(String aVersion)", "aVersion: "
					+ aVersion);
		}

		// new Integer(String) throws NumberFormatException for null or non-numeric text, which the
		// caller createFile wraps.
		SoftwareInformationProxy theSoftwareInformationProxy = new SoftwareInformationProxy(new Integer(aVersion));

		// A new handler is made on each call, so every DOM reflects the data at the moment it is
		// built; its four getters supply the slot collections in the order
		// createSoftwareInformation takes them.
		SoftwareInformationHandler theSoftwareInformationHandler = new SoftwareInformationHandler();
		theSoftwareInformationProxy.createSoftwareInformation(theSoftwareInformationHandler
				.getSwAllocationDataContainers(), theSoftwareInformationHandler.getJvmSlotDataContainers(),
				theSoftwareInformationHandler.getWebServerSlotDataContainers(),
				theSoftwareInformationHandler.getActiveOtherLMsSlotDataContainers());

		return theSoftwareInformationProxy;
	}
}
