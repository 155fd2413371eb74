package se.elnolia.cello.configurationversion.file.subrackinformation.create;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.base.CreateFileInformation;
import se.elnolia.cello.configurationversion.file.subrackinformation.proxy.SubrackInformationProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Creates the subrack information data for the Subracks on the node.
 */

public class SubrackInformationDataFileCreator {

	/**
	 * Default version of the subrack information attributes.
	 */
	public static final String defaultVersion = "2";

	/**
	 * SubrackInformationDataFileCreator constructor.
	 */
	public SubrackInformationDataFileCreator() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"SubrackInformationDataFileCreator( )");
		}
	}

	/**
	 * Creates the file into the directory specified.
	 * 
	 * @param aVersion
	 *            the version of the attributes for each Subrack that will be
	 *            included in the DOM.
	 * @param aDirPath
	 *            the dir path.
	 * @param anIsVersion3_Supported
	 *            true if the content is to be kept in memory instead of
	 *            being written to a file.
	 *            
	 * @return
	 *            the CreateFileInformation for the created file         
	 * 
	 * @exception ConfigurationVersionException
	 *                a ConfigurationVersionException or one of its subclasses
	 *                will be thrown if the file can not be created.
	 */
	public CreateFileInformation createFile(final String aVersion,
			final String aDirPath,
			final boolean anIsVersion3_Supported) throws ConfigurationVersionException {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"createFile(String aVersion, String aDirPath, Collection aSubrackInformationContainers, boolean anIsVersion3_Supported)",
							"aVersion: " + aVersion + "\n\taFilePath: "
									+ aDirPath
									+ "\n\tanIsVersion3_Supported: "
									+ anIsVersion3_Supported);
		}

		// Both are declared outside the try so the finally block can close the stream and the
		// method can return cfi after it; cfi is only set when one of the branches completes.
		PrintStream printStream = null;
		CreateFileInformation cfi = null;

		try {

			// Create the DOM for Subracks
			final SubrackInformationProxy dom = createDom(aVersion);
			// In the in-memory branch aDirPath is never used, and the returned
			// CreateFileInformation carries the file name plus the printed text instead of a path.
			if (anIsVersion3_Supported) {
				final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				// Convert the DOM thata is a sub-part
				// of the DOM for
				// the complete file to a ByteArrayOutputStream.
				printStream = new PrintStream(byteArrayOutputStream);
				// The print goes through a PrintStream over a ByteArrayOutputStream; toString
				// below decodes those bytes with the platform default charset.
				dom.print(printStream);

				// The name comes from BackupRestoreDataHandler's current file name, so it must be
				// set before this call or the wrong name is recorded.
				cfi = new CreateFileInformation(BackupRestoreDataHandler
						.instance().getCurrentFileName(),
						byteArrayOutputStream.toString());
			} else {
				// aDirPath is joined to the file name by plain string concatenation, so it must
				// already end with a path separator; "/d" with "f.xml" gives "/df.xml".
				final File file = new File(
						aDirPath + BackupRestoreDataHandler.instance().getCurrentFileName());

				// Convert the DOM to the file.
				printStream = new PrintStream(new FileOutputStream(file));
				dom.print(printStream);
				// Closing here flushes the file before its absolute path is reported; the second
				// close in finally is then harmless because PrintStream allows repeated close.
				printStream.close();
				if (printStream.checkError()) {
					throw new ConfigurationVersionException("Failed to write the file: "
							+ file.getAbsolutePath());
				}

				cfi = new CreateFileInformation(file.getAbsolutePath());

			}
		} catch (final Throwable aThrowable) {
			Trace
					.warning(
							getClass(),
							"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
							"aVersion: "
									+ aVersion
									+ "\n\taDirPath: "
									+ aDirPath
									+ "\n\tanIsVersion3_Supported: "
									+ anIsVersion3_Supported
									+ "\n\tThrowable caught."
									+ "\n\tFailed to create the file: "
									+ BackupRestoreDataHandler.instance().getCurrentFileName()
									+ "."
									+ "\n\tIt will not be possible to use this CV for backup/restore."
									+ "Exception info: " + aThrowable);
			throw new ConfigurationVersionException(
					"Class name: "
							+ getClass().getName()
							+ "\n\tcreateFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)"
							+ "\n\tThrowable caught." + "\n\tThrowable: "
							+ aThrowable);
		} finally {
			// PrintStream reports write failures through an internal flag rather than by throwing,
			// so a failed print does not by itself reach the catch above.
			if (printStream != null) {
				try {
					printStream.close();
				} catch (final Throwable aThrowable) {
					Trace
							.error(
									getClass(),
									"createFile(String aVersion, String aDirPath, boolean anIsVersion3_Supported)",
									"aVersion: "
											+ aVersion
											+ "\n\taDirPath: "
											+ aDirPath
											+ "\n\tanIsVersion3_Supported: "
											+ anIsVersion3_Supported
											+ "\n\tThrowable caught when trying to close the PrintStream,"
											+ "\n\tThrowable: " + aThrowable);
				}
			}
		} // finally
		
		// Only reached when no exception was thrown, so cfi is never null here.
		return( cfi );
	}

	/**
	 * Create the DOM for the list of allowed Subracks for a node.
	 *
	 * The {@link #defaultVersion} is used for the version attribute of the
	 * DOM.
	 *
	 * @return the DOM, SubrackInformationProxy, for the list of allowed
	 *         Subracks for a nod
	 *
	 * @exception ConfigurationVersionException
	 *                a SubrackInformationDataFileCreatorException will be
	 *                thrown if the DOM can not be created.
	 *
	 * @see SubrackInformationProxy
	 */
	public SubrackInformationProxy createDom() throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createDom( )");
		}

		// Uses defaultVersion "2", which createDom(String) turns into the Integer 2.
		return createDom(defaultVersion);
	}

	/**
	 * Create the DOM for the list of allowed Subracks for a node.
	 *
	 * @param aVersion
	 *            the version of the attributes that will be included in the
	 *            DOM.
	 *
	 * @return the DOM, SubrackInformationProxy, for the list of allowed
	 *         Subracks for a nod
	 *
	 * @exception ConfigurationVersionException
	 *                a SubrackInformationDataFileCreatorException will be
	 *                thrown if the DOM can not be created.
	 */
	public SubrackInformationProxy createDom(final String aVersion) throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"SubrackInformationProxy createDom(String aVersion)",
					"aVersion: " + aVersion);
		}

		try

		{
			// new Integer throws NumberFormatException for a null or non-numeric version; the
			// Throwable handler below turns that into a
			// SubrackInformationDataFileCreatorException.
			final SubrackInformationProxy ret = new SubrackInformationProxy(
					new Integer(aVersion));

			// Create the DOM structure.
			ret.createSubrackInformation(ServiceFinder
					.getSubrackMO_HandlerInterface().getAllSubrackDataContainers());

			return ret;
		} catch (final SubrackMO_HandlerException aSubrackMO_HandlerException) {
			Trace
					.warning(
							getClass(),
							"createDom(String aVersion)",
							"SubrackMO_HandlerException caught."
									+ "\n\tFailed to create the DOM structure."
									+ "SubrackMO_HandlerException info: "
									+ aSubrackMO_HandlerException.toString());

			// The SubrackMO_HandlerException is wrapped, so callers only need to handle
			// ConfigurationVersionException.
			throw new SubrackInformationDataFileCreatorException(
					"Class name: "
							+ getClass().getName()
							+ "\n\tcreateDom(String aVersion)"
							+ "\n\tFailed to create the DOM structure."
							+ "\n\tThrowable caught."
							+ "\n\tThrowable: "
							+ aSubrackMO_HandlerException
							+ "\n\tThrowable data: "
							+ aSubrackMO_HandlerException.toString());
		} catch (final Throwable aThrowable) {
			Trace
					.warning(
							getClass(),
							"createDom(String aVersion)",
							"\n\tFailed to create the DOM structure for the subracks on the node."
									+ "Throwable info: " + aThrowable);

			throw new SubrackInformationDataFileCreatorException(
					"Class name: "
							+ getClass().getName()
							+ "\n\tcreateDom(String aVersion)"
							+ "\n\tFailed to create the DOM structure."
							+ "\n\tThrowable caught."
							+ "\n\tThrowable: "
							+ aThrowable
							+ "\n\tThrowable data: "
							+ aThrowable.toString());
		}
	}
}
