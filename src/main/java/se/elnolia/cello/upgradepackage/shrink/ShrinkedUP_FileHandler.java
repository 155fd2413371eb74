package se.elnolia.cello.upgradepackage.shrink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.delete.UpgradePackageLoadModuleFileHolder;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
* The purpose of this class is to provide the data to the instance that will write the list of hsi shrinked files to a file.
*/
public class ShrinkedUP_FileHandler {

	private static final String FILE_NAME_NO_SUFFIX = "hsi_shrinked_up";

	private static final String XML_SUFFIX = ".xml";

	private static final String UNDERSCORE = "_";

	/**
	 * Empty, so printHeader writes a blank line here.
	 */
	private static final String myDocumentType = "";

	/**
	 * Also empty, giving a second blank line after the XML declaration.
	 */
	private static final String myDocumentTypeAsItShouldBe = "";

	/**
	* A hunk of text first displayed on the first line of the report
	*/
	private static final String myVersionEncoding = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private static final String START = "<";

	private static final String END1 = ">";

	private static final String END2 = "/>";

	private static final String END3 = "</";

	private static final String EQUALS = "=";

	/**
	 * Attribute values are wrapped in double quotes without escaping, so a value that contains a
	 * quote, '<' or '&' gives malformed XML.
	 */
	private static final String APPOSTROF = "\"";

	private static final String SPACE = " ";

	private static final String HSI_SHRINKED_UP_ELEMENT = "HSI_ShrinkedUP";

	private static final String UPGRADE_PACKAGE_ELEMENT = "UpgradePackage";

	private static final String LOAD_MODULES_ELEMENT = "LoadModules";

	private static final String LOAD_MODULE_ELEMENT = "LoadModule";

	private static final String FILE_PATH_ELEMENT = "FilePath";

	private static final String NUMBER_ATTRIBUTE = "number";

	private static final String REVISION_ATTRIBUTE = "revision";

	private static final String PATH_ATTRIBUTE = "path";

	/**
	* <code>ShrinkedUP_FileHandler</code> creates a new <code>ShrinkedUP_FileHandler<code> instance.
	*/
	public ShrinkedUP_FileHandler() {
		super();
	}

	/**
	* <code>print</code> writes the files that have been shrinked from the UP to an xml file next to the UCF file.
	* 
	* @param aProductNumberOfUP a <code>String</code> value
	* @param aProductRevisionOfUP a <code>String</code> value
	* @param anUCF_Path a <code>String</code> value
	* @param anDeletedLoadModuleFiles a <code>HashMap</code> value
	* @return the absolute path of the written file, or <code>null</code> if it could not be written
	*/
	public String print(final java.lang.String aProductNumberOfUP, final java.lang.String aProductRevisionOfUP, final String anUCF_Path, final HashMap anDeletedLoadModuleFiles) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "print(String aProductNumberOfUP, String aProductRevisionOfUP, HashMap anDeletedLoadModuleFiles)", new StringBuffer().append(
					"aProductNumberOfUP: ").append(aProductNumberOfUP).append("\n\taProductRevisionOfUP: ").append(aProductRevisionOfUP).append("\n\tanDeletedLoadModuleFiles: ").append(
					anDeletedLoadModuleFiles).toString());
		}

		PrintStream anOutputStream = null;

		File theFilePath = null;

		try {

			// Can delete the oldest slot file as a side effect when all ten slots are in use.
			theFilePath = getAvailableFilePath(anUCF_Path);

			// Null means the directory had all ten files and the first could not be deleted, or
			// the path lookup threw an exception.
			if (theFilePath == null) {

				Trace.warning(getClass(), "print(String aProductNumberOfUP, String aProductRevisionOfUP, String anUCF_Path, HashMap anDeletedLoadModuleFiles)", new StringBuffer().append(
						"Couldn't find any available file to print the shrink result into (it exists ").append(10).append(" files and it was not possible to delete the first one)").append(
						"\n\taProductNumberOfUP: ").append(aProductNumberOfUP).append("\n\taProductRevisionOfUP: ").append(aProductRevisionOfUP).append("\n\tanDeletedLoadModuleFiles: ").append(
						anDeletedLoadModuleFiles).toString());

				return null;
			}

			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, "updateLM_FileStates(HashMap aDeletedLM_Files)", new StringBuffer().append("Deleted LM files information are written to the file '")
						.append(theFilePath.getAbsolutePath()).append("'").toString());
			}

			final String anIndent = "   ";

			// FileOutputStream truncates or creates the file; a PrintStream never throws
			// IOException, so write errors after this point reach neither the catch block nor the
			// caller.
			anOutputStream = new PrintStream(new FileOutputStream(theFilePath));

			// The call order builds the document: declaration, root start tag, package element,
			// load modules, root end tag. Reordering them breaks the nesting.
			printHeader(anOutputStream);

			printStartRootElement(anOutputStream);

			printUpgradePackageElement(anOutputStream, anIndent, aProductNumberOfUP, aProductRevisionOfUP);

			printLoadModuleElements(anOutputStream, anIndent, anDeletedLoadModuleFiles);

			printEndRootElement(anOutputStream);

			return theFilePath.getAbsolutePath();

		} catch (final Throwable ex) {

			Trace.warning(getClass(), "print(String aProductNumberOfUP, String aProductRevisionOfUP, HashMap anDeletedLoadModuleFiles)", new StringBuffer().append(
					"Failed to write the shrinked load module information to the shirnk log file").append("\n\taProductNumberOfUP: ").append(aProductNumberOfUP).append(
					"\n\taProductRevisionOfUP: ").append(aProductRevisionOfUP).append("\n\tanDeletedLoadModuleFiles: ").append(anDeletedLoadModuleFiles).append(
					"\n\tThrowable caught (ignored).").append(ex).toString());

			return null;

		} finally {

			// Null when the file path could not be found or the stream could not be opened, so
			// there is nothing to close.
			if (anOutputStream != null) {

				try {

					anOutputStream.close();

				} catch (final Throwable e) {

					Trace.error(getClass(), "print(String aProductNumberOfUP, String aProductRevisionOfUP, HashMap anDeletedLoadModuleFiles)", new StringBuffer().append(
							"aProductNumberOfUP: ").append(aProductNumberOfUP).append("\n\taProductRevisionOfUP: ").append(aProductRevisionOfUP).append("\n\tanDeletedLoadModuleFiles: ").append(
							anDeletedLoadModuleFiles).append("\n\tThrowable caught when trying to close the handle to the hsi shrink file (ignored).").append("\n\ttheFilePath: ").append(
							SuLib.toString(theFilePath)).toString(), e);
				}
			}
		}
	}

	/**
	* <code>printHeader</code> prints the xml declaration and the document type lines
	* 
	* @param anOutputStream a <code>PrintStream</code> value
	*/
	private void printHeader(final java.io.PrintStream anOutputStream) {

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20, "printHeader(PrintStream anOutputStream)", new StringBuffer().append("anOutputStream: ").append(anOutputStream).toString());

		}

		anOutputStream.println(myVersionEncoding);
		anOutputStream.println(myDocumentType);
		anOutputStream.println(myDocumentTypeAsItShouldBe);
	}

	/**
	* <code>printStartRootElement</code> prints the start tag of the root element
	* 
	* @param anOutputStream a <code>PrintStream</code> value
	*/
	private void printStartRootElement(final java.io.PrintStream anOutputStream) {

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20, "printStartRootElement(PrintStream anOutputStream)", new StringBuffer().append("anOutputStream: ").append(anOutputStream).toString());

		}

		anOutputStream.println(START + HSI_SHRINKED_UP_ELEMENT + END1);
		anOutputStream.println();
	}

	/**
	* <code>printUpgradePackageElement</code> prints the element identifying the upgrade package
	* 
	* @param anOutputStream a <code>PrintStream</code> value
	* @param anIndent a <code>String</code> value
	* @param aProductNumberOfUP a <code>String</code> value
	* @param aProductRevisionOfUP a <code>String</code> value
	*/
	private void printUpgradePackageElement(final java.io.PrintStream anOutputStream, final String anIndent, final java.lang.String aProductNumberOfUP, final java.lang.String aProductRevisionOfUP) {

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20, "printUpgradePackageElement(PrintStream anOutputStream, String anIndent, String aProductNumberOfUP, String aProductRevisionOfUP)",
					new StringBuffer().append("anOutputStream: ").append(anOutputStream).append("\n\tanIndent: ").append(anIndent).append("\n\taProductNumberOfUP: ").append(
							aProductNumberOfUP).append("\n\taProductRevisionOfUP: ").append(aProductRevisionOfUP).toString());

		}

		// Writes a space on both sides of '=', for example number= "X" revision= "Y"; XML allows
		// that.
		anOutputStream.println(anIndent + START + UPGRADE_PACKAGE_ELEMENT + SPACE + NUMBER_ATTRIBUTE + EQUALS + SPACE + APPOSTROF + aProductNumberOfUP + APPOSTROF + SPACE + REVISION_ATTRIBUTE + EQUALS +
				SPACE + APPOSTROF + aProductRevisionOfUP + APPOSTROF + SPACE + END2);

		anOutputStream.println();
	}

	/**
	* <code>printLoadModuleElements</code> prints one element per deleted load module with its file paths
	* 
	* @param anOutputStream a <code>PrintStream</code> value
	* @param anIndent a <code>String</code> value
	* @param anDeletedLoadModuleFiles a <code>HashMap</code> value
	*/
	private void printLoadModuleElements(final java.io.PrintStream anOutputStream, final String anIndent, final HashMap anDeletedLoadModuleFiles) {

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20, "printLoadModuleElements(PrintStream anOutputStream, String anIndent, HashMap aDeletedLoadModuleFiles)", new StringBuffer().append(
					"anOutputStream: ").append(anOutputStream).append("\n\tanIndent: ").append(anIndent).append("\n\taDeletedLoadModuleFiles: ").append(anDeletedLoadModuleFiles).toString());

		}

		anOutputStream.println(anIndent + START + LOAD_MODULES_ELEMENT + END1);
		anOutputStream.println();

		LoadModuleInformation aLoadModuleInfo = null;

		// HashMap order is unspecified, so load modules can appear in a different order each run.
		// Keys must be LoadModuleInformation and values UpgradePackageLoadModuleFileHolder, or the
		// casts throw.
		Iterator anIterator = anDeletedLoadModuleFiles.keySet().iterator();

		UpgradePackageLoadModuleFileHolder thePathType = null;

		while (anIterator.hasNext()) {

			aLoadModuleInfo = (LoadModuleInformation) anIterator.next();

			anOutputStream.println(anIndent + anIndent + START + LOAD_MODULE_ELEMENT + SPACE + NUMBER_ATTRIBUTE + EQUALS + SPACE + APPOSTROF + aLoadModuleInfo.getProductNumber() + APPOSTROF +
					SPACE + REVISION_ATTRIBUTE + EQUALS + SPACE + APPOSTROF + aLoadModuleInfo.getProductRevision() + APPOSTROF + SPACE + END1);

			thePathType = (UpgradePackageLoadModuleFileHolder) anDeletedLoadModuleFiles.get(aLoadModuleInfo);

			// File paths are indented one level deeper than their LoadModule element, three
			// indents in all.
			printFilePathElements(anOutputStream, anIndent + anIndent + anIndent, thePathType);

			anOutputStream.println(anIndent + anIndent + END3 + LOAD_MODULE_ELEMENT + END1);
			anOutputStream.println();

		}

		anOutputStream.println(anIndent + END3 + LOAD_MODULES_ELEMENT + END1);
		anOutputStream.println();
	}

	/**
	* <code>printFilePathElements</code> prints one element per file path of a load module
	* 
	* @param anOutputStream a <code>PrintStream</code> value
	* @param anIndent a <code>String</code> value
	* @param aFilePaths an <code>UpgradePackageLoadModuleFileHolder</code> value
	*/
	private void printFilePathElements(final java.io.PrintStream anOutputStream, final String anIndent, final UpgradePackageLoadModuleFileHolder aFilePaths) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "printFilePathElements(PrintStream anOutputStream,String anIndent, UpgradePackageLoadModuleFileHolder aFilePaths)", new StringBuffer().append(
					"anOutputStream: ").append(anOutputStream).append("\n\tanIndent: ").append(anIndent).append("\n\taFilePaths: ").append(aFilePaths).toString());

		}

		// Printouts for the master load module and SM file paths
		Iterator anIterator = aFilePaths.getMasterLoadModuleAndSM_FilePaths().iterator();

		File aFilePath = null;

		while (anIterator.hasNext()) {

			// The master list holds File objects, printed as absolute paths, and the replicated
			// list below holds Strings printed as they are; a different element type throws
			// ClassCastException.
			aFilePath = (File) anIterator.next();

			anOutputStream.println(anIndent + START + FILE_PATH_ELEMENT + SPACE + PATH_ATTRIBUTE + EQUALS + SPACE + APPOSTROF + aFilePath.getAbsolutePath() + APPOSTROF + SPACE + END2);
		}

		// Printouts for the replicated load module and SM file paths
		anIterator = aFilePaths.getReplicatedLoadModuleAndSM_FilePaths().iterator();

		String aFilePathAsString = null;

		while (anIterator.hasNext()) {

			aFilePathAsString = (String) anIterator.next();

			anOutputStream.println(anIndent + START + FILE_PATH_ELEMENT + SPACE + PATH_ATTRIBUTE + EQUALS + SPACE + APPOSTROF + aFilePathAsString + APPOSTROF + SPACE + END2);
		}
	}

	/**
	* <code>printEndRootElement</code> prints the end tag of the root element
	* 
	* @param anOutputStream a <code>PrintStream</code> value
	*/
	private void printEndRootElement(final java.io.PrintStream anOutputStream) {

		if (Trace.valid(getClass(), 20)) {

			Trace.debug(getClass(), 20, "printEndRootElement(PrintStream anOutputStream)", new StringBuffer().append("anOutputStream: ").append(anOutputStream).toString());
		}

		anOutputStream.println(END3 + HSI_SHRINKED_UP_ELEMENT + END1);
		anOutputStream.println();
	}

	/**
	* <code>getAvailableFilePath</code> returns the first free numbered shrink file in the UCF directory,
	* or the first one after deleting it when all ten are taken
	* 
	* @param anUCF_Path a <code>String</code> value
	* @return a <code>File</code> value, or <code>null</code> if no file is available
	*/
	private File getAvailableFilePath(final String anUCF_Path) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getAvailableFilePath(String anUCF_Path)", new StringBuffer().append("anUCF_Path: ").append(anUCF_Path).toString());
		}

		try {

			// Keeps everything up to and including the last '/'. A path with no '/' gives an empty
			// prefix, so the files go in the working directory; a null path throws and is caught
			// below.
			final String theCount_Dir_Path = anUCF_Path.substring(0, anUCF_Path.lastIndexOf('/') + 1);

			File thePath = null;
			boolean doesFileNotExists = false;

			// Look for the first free slot among the ten numbered files
			for (int i = 1; i < 11; i++) {

				thePath = new File(theCount_Dir_Path + FILE_NAME_NO_SUFFIX + UNDERSCORE + i + XML_SUFFIX);

				if (!thePath.exists()) { // If the file doesn't exists

					doesFileNotExists = true;

					break;
				}
			}

			// Every slot is taken, so slot 1 is deleted and reused rather than ever creating an
			// eleventh file.
			if (!doesFileNotExists) {

				thePath = new File(theCount_Dir_Path + FILE_NAME_NO_SUFFIX + UNDERSCORE + 1 + XML_SUFFIX);

				if (thePath.delete()) {

					return thePath;

				} else {

					return null;
				}
			}

			return thePath;

		} catch (final Throwable e) {

			Trace.warning(getClass(), "getAvailableFilePath(String anUCF_Path)", new StringBuffer().append("anUCF_Path: ").append(anUCF_Path).append("\n\tThrowable caught (ignored): ").append(e)
					.toString());

			return null;
		}
	}
}
