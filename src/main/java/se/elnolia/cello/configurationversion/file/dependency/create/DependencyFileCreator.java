/*
 * Builds the backup/restore UP list from a dependency chain container, then either keeps its
 * printed text in memory or writes it to a file. Both createFile overloads end in the
 * five-argument one. That method fills a UP_ListProxy, prints it through a PrintStream and wraps
 * the outcome in a CreateFileInformation. The result holds the file name and the text when version
 * 3 is supported and no file is requested, and otherwise the absolute path of the written file.
 * Any failure after the null check is logged and rethrown as ConfigurationVersionException, and
 * the stream is closed in finally on every path.
 */
package se.elnolia.cello.configurationversion.file.dependency.create;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.base.CreateFileInformation;
import se.elnolia.cello.configurationversion.file.dependency.proxy.UP_ListProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.DependencyChainContainer;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class DependencyFileCreator {

    public DependencyFileCreator() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20, "DependencyFileCreator( )");
	}
    }

    /**
     * Creating the backup restore UP list. Method parameters:
     * aVersion - is the version of the CV. aDirPath - is the path to the package.
     * aDependencyChainContainer - The data.
     * anIsVersion3_Supported - a boolean stating if version 3 is supported.
     */
    public CreateFileInformation createFile(String aVersion, String aDirPath, DependencyChainContainer aDependencyChainContainer,
	    boolean anIsVersion3_Supported) throws DependencyFileCreatorException, ConfigurationVersionException {
	// Delegates with anIsFileToBeCreated set to false, so a caller that supports version 3 gets
	// the list in memory rather than on disk.
	return createFile(aVersion, aDirPath, aDependencyChainContainer, anIsVersion3_Supported, false);
    }

    /**
     * Creating the backup restore UP list. Method parameters:
     * aVersion - is the version of the CV. aDirPath - is the path to the
     * package. aDependencyChainContainer - the UPs. anIsVersion3_Supported - a
     * boolean stating if version 3 is supported. anIsFileToBeCreated - a
     * boolean stating if the UP_List shall be created as a file.
     */
    public CreateFileInformation createFile(String aVersion, String aDirPath, DependencyChainContainer aDependencyChainContainer,
	    boolean anIsVersion3_Supported, boolean anIsFileToBeCreated) throws DependencyFileCreatorException, ConfigurationVersionException {

	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(
		    this.getClass(),
		    20,
		    "createFile(String aVersion, String aDirPath, DependencyChainContainer aDependencyChainContainer, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)",
		    "aVersion: " + aVersion + "\n\t" + "aDirPath: " + aDirPath + "\n\t" + "aDependencyChainContainer: "
			    + aDependencyChainContainer + "\n\t" + "anIsVersion3_Supported: " + anIsVersion3_Supported + "\n\t"
			    + "anIsFileToBeCreated: " + anIsFileToBeCreated);
	}

	// The null container is rejected before the try block, so it surfaces as
	// DependencyFileCreatorException rather than being wrapped by the catch below.
	if (aDependencyChainContainer == null) {
	    throw new DependencyFileCreatorException(
		    "Class name: " + this.getClass().getName()
			    + "\n\tcreateFile(String aVersion, String aDirPath, DependencyChainContainer aDependencyChainContainer, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)"
			    + "\n\tCould not create " + BackupRestoreDataHandler.getUpListFileName(aVersion)
			    + "\n\tThe reason for this is probably that no active UP is connected to the CV."
			    + "\n\taVersion: " + aVersion + "\n\taDirPath: " + aDirPath
			    + "\n\taDependencyChainContainer: " + aDependencyChainContainer
			    + "\n\tanIsVersion3_Supported: " + anIsVersion3_Supported
			    + "\n\tanIsFileToBeCreated: " + anIsFileToBeCreated);
	}

	PrintStream theOut = null;
	try {
	    // aVersion must parse as an integer; a non-numeric or null version makes new Integer throw
	    // NumberFormatException, which the catch turns into ConfigurationVersionException.
	    final UP_ListProxy theUP_ListProxy = new UP_ListProxy(new Integer(aVersion));
	    theUP_ListProxy.createUP_List(aDependencyChainContainer);

	    CreateFileInformation theCreateFileInformation = null;
	    // Only this pair keeps the text in memory: (true, false) stays in memory, while (true,
	    // true), (false, false) and (false, true) all write a file.
	    if (anIsVersion3_Supported && !anIsFileToBeCreated) {
		// Keep the content in memory
		final ByteArrayOutputStream theOutputData = new ByteArrayOutputStream();
		// Assigned to theOut so that finally closes it; the text is taken with toString before
		// that happens.
		theOut = new PrintStream(theOutputData);
		theUP_ListProxy.print(theOut);
		// The file name is the UP list file name for aVersion.
		theCreateFileInformation = new CreateFileInformation(BackupRestoreDataHandler.getUpListFileName(aVersion), theOutputData
			.toString());
	    } else {
		// Write the content to a file in aDirPath
		final File theDestFile = new File(aDirPath + BackupRestoreDataHandler.getUpListFileName(aVersion));
		// aDirPath is joined to the file name without a separator, so it must end with one:
		// "/pkg/" gives "/pkg/<name>" but "/pkg" gives "/pkg<name>". An existing file is
		// overwritten.
		theOut = new PrintStream(new FileOutputStream(theDestFile));
		theUP_ListProxy.print(theOut);
		// Closing flushes the data before checkError is read; PrintStream swallows IOExceptions,
		// so this check is the only sign that the write failed. The later close in finally then
		// does nothing more.
		theOut.close();
		if (theOut.checkError()) {
		    // This exception is caught by the catch below and replaced by a new
		    // ConfigurationVersionException that carries its text.
		    throw new ConfigurationVersionException("Failed to write the file: " + theDestFile.getAbsolutePath());
		}
		theCreateFileInformation = new CreateFileInformation(theDestFile.getAbsolutePath());
	    }
	    
	    return theCreateFileInformation;

	} catch (final Throwable aThrowable) {
	    // Every Throwable from building, printing or writing is logged as a warning and rethrown
	    // as a ConfigurationVersionException. That includes errors and the write-failure exception
	    // above, and the new exception is built from the Throwable's text only.
	    Trace.warning(
		    this.getClass(),
		    "createFile(String aVersion, String aDirPath, DependencyChainContainer aDependencyChainContainer, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)",
		    "aVersion: " + aVersion + "\n\t" + "aDirPath: " + aDirPath + "\n\t" + "anIsVersion3_Supported: " + anIsVersion3_Supported
			    + "\n\t" + "Throwable caught." + "\n\t" + "Failed to create the file: "
			    + BackupRestoreDataHandler.instance().getCurrentFileName() + "." + "\n\t"
			    + "It will not be possible to use this CV for backup/restore." + "\n\t" + "Exception info: " + aThrowable);
	    throw new ConfigurationVersionException(
		    "Class name: " + this.getClass().getName()
			    + "\n\tcreateFile(String aVersion, String aDirPath, DependencyChainContainer aDependencyChainContainer, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)"
			    + "\n\tThrowable caught." + "\n\tThrowable: " + aThrowable);
	} finally {
	    // theOut is still null when the failure came before any stream was opened, for example
	    // while parsing aVersion or filling the proxy.
	    if (theOut != null) {
		try {
		    // A failure while closing is only logged as an error, so it never hides the result or
		    // the exception already on its way out.
		    theOut.close();
		} catch (final Throwable aThr) {
		    Trace.error(
			    this.getClass(),
			    "createFile(String aVersion, String aDirPath, DependencyChainContainer aDependencyChainContainer, boolean anIsVersion3_Supported, boolean anIsFileToBeCreated)",
			    "aVersion: " + aVersion + "\n\t" + "aDirPath: " + aDirPath + "\n\t"
				    + "Throwable caught when trying to close the PrintStream," + "\n\t" + "Throwable: " + aThr);
		}
	    }
	}
    }
}
