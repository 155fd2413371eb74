package se.elnolia.cello.upgradepackage.information;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.file.dependency.proxy.UP_ListProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.file.CV_FileHandler;
import se.elnolia.cello.configurationversion.util.file.CV_FileHandlerProperties;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageRelatedCVsDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * The purpose of the ReferringCVsInformationHandler class is to retrieve
 * information about the ConfigurationVersions referring to the executing
 * UpgradePackage.
 */
public class ReferringCVsInformationHandler implements
		ReferringCVsInformationHandlerInterface {

	/**
	 * Contains the FilePath.
	 */
	private FilePath myFilePath = new FilePath();

	/**
	 * Contains the UP_DocumentID of the executing UpgradePackage.
	 */
	private String myUP_DocumentID = "";

	/**
	 * Contains the path to the directory used to temporarily store CV files
	 * when they are processed.
	 */
	private String myPathToTempCV_Dir = "";

	/**
	 * @param anUpgradePackageProductNumber
	 * @param anUpgradePackageProductRevision
	 */
	public ReferringCVsInformationHandler(
			String anUpgradePackageProductNumber,
			String anUpgradePackageProductRevision) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"ReferringCVsInformationHandler(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision)",
							new StringBuffer()
									.append(
											"anUpgradePackageProductNumber: ")
									.append(anUpgradePackageProductNumber)
									.append(
											"\n\tanUpgradePackageProductRevision: ")
									.append(
											anUpgradePackageProductRevision)
									.toString());
		}
		// The document ID is derived once here and used as the key for the MO lookup in
		// getReferringConfigurationVersionInfos.
		myUP_DocumentID = SuLib.createUpgradePackageDocumentId(
				anUpgradePackageProductNumber,
				anUpgradePackageProductRevision);

		CV_FileHandlerProperties theCV_FileHandlerProperties = new CV_FileHandlerProperties();
		// The temp path is the create-file disk with the handler's temp path appended directly, so
		// the second part must supply any separator.
		myPathToTempCV_Dir = theCV_FileHandlerProperties.getCV_CreateFileDisk()
				+ theCV_FileHandlerProperties.getCV_FileHandlerTmpPath();
	}

	// --- From ReferringCVsInformationHandlerInterface ---

	/*
	 * (non-Javadoc)
	 * 
	 * @see se.elnolia.cello.upgradepackage.information.
	 * ReferringCVsInformationHandlerInterface#getReferringConfigurationVersionInfos()
	 */
	public Collection getReferringConfigurationVersionInfos()
			throws UpgradePackageInformationException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"getReferringConfigurationVersionInfos()");
		}
		ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
				.getConfigurationVersionMO_HandlerInterface();

		// Stays null only when the lookup throws, and in that case the method throws before it is
		// used.
		Collection theRelatedCVs = null;
		try {
			UpgradePackageRelatedCVsDataContainer theUpgradePackageRelatedCVsData = configurationVersionMO_HandlerInterface
					.getUpgradePackageRelatedCVsData(myUP_DocumentID);

			// Not-deletable CVs come first and deletable ones are appended after them, so the
			// result keeps that order and makes no attempt to remove duplicates.
			theRelatedCVs = SuLib
					.translateToVector(theUpgradePackageRelatedCVsData
							.getNotDeleteableCVs());
			theRelatedCVs.addAll(SuLib
					.translateToVector(theUpgradePackageRelatedCVsData
							.getDeleteableCVs()));
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20,
						"actionReadUP_TypeInCVs(Coordinator context)",
						new StringBuffer().append("theRelatedCVs: ").append(
								theRelatedCVs.toString()).toString());
			}

		} catch (MO_HandlerException e) {
			Trace
					.error(
							getClass(),
							"getReferringConfigurationVersionInfos()",
							new StringBuffer()
									.append(
											"Exception caught when trying to get UpgradePackage related data for CV.\n\tUP_DocumentID: ")
									.append(myUP_DocumentID).toString(), e);
			// The MO_HandlerException is turned into its text only, so callers see an
			// UpgradePackageInformationException without the original cause attached.
			throw new UpgradePackageInformationException(new StringBuffer()
					.append("Class name: ").append(getClass().getName()).append(
							"\n\tMethod: ").append(
							"getReferringConfigurationVersionInfos()").append(
							"\n\tException caught when trying to get ").append(
							"UpgradePackage related data for CV.").append(
							"\n\tUP_DocumentID: ").append(myUP_DocumentID)
					.append("\n\tException: ").append(e).toString());
		}

		// An empty CV list still creates and clears the temp directory, then returns an empty
		// Collection.
		return createReferringConfigurationVersionInfos(theRelatedCVs);
	}

	// =========================================================================
	// Private operations.
	// =========================================================================

	// ------------------------------------
	// Create referring CV information
	// ------------------------------------

	/**
	 * Responsible for creating the referring CV information. For Each
	 * identified CV the following shall be done. 1a. Copy the CV to a
	 * temporary directory. 1b. Read the UP_ListData to find out the execution
	 * mode of the UpgradePackage. 1c. Create a ReferringConfigurationVersionInfo
	 * object. 1d. Clean up.
	 *
	 * @param aCV_Names
	 *            A Collection of CV names.
	 * @return A Collection of ReferringConfigurationVersionInfo objects, never
	 *         null.
	 * @throws UpgradePackageInformationException
	 */
	private Collection createReferringConfigurationVersionInfos(
			Collection aCV_Names) throws UpgradePackageInformationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"createReferringConfigurationVersionInfos(Collection aCV_Names)",
					new StringBuffer().append("aCV_Names: ").append(aCV_Names)
							.toString());
		}

		// Creates and empties the shared temp directory before the first copy, so no files left
		// from an earlier run affect the first CV.
		createTempCV_Dir();

		// A single Vector collects results in the same order as aCV_Names.
		Collection theReferringConfigurationVersionInfos = new Vector(1);
		ReferringConfigurationVersionInfo theReferringConfigurationVersionInfo = null;
		ActivatedTypeOfUP theActivatedTypeOfUP = null;
		String theCV_Name = null;
		for (Iterator anIterator = aCV_Names.iterator(); anIterator.hasNext();) {
			// 1. For each CV.
			theCV_Name = (String) anIterator.next();

			// 1a.
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20,
						"createReferringConfigurationVersionInfos(Collection aCV_Names)",
						new StringBuffer().append(
								"Copying CV files from d to c, theCV_Name: ")
								.append(theCV_Name).toString());
			}

			// A copy failure throws at once, so no list is returned and the files of the failing
			// CV stay in the temp directory.
			copyCVFilesToTmpDir(theCV_Name);

			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20,
						"createReferringConfigurationVersionInfos(Collection aCV_Names)",
						"Files copied.");
			}

			// 1b:
			theActivatedTypeOfUP = getActivatedTypeOfUP();

			// 1c.
			theReferringConfigurationVersionInfo = new ReferringConfigurationVersionInfo(
					theCV_Name, theActivatedTypeOfUP);
			// Added even when the activated type is Undefined, so each CV name gives exactly one
			// entry.
			theReferringConfigurationVersionInfos
					.add(theReferringConfigurationVersionInfo);

			// 1d
			clearTempCV_Dir();
		}

		if (Trace.valid(getClass(), 21)) {
			Trace
					.debug(
							getClass(),
							21,
							"createReferringConfigurationVersionInfos(Collection aCV_Names)",
							new StringBuffer()
									.append(
											"RETURNING - theReferringConfigurationVersionInfos: ")
									.append(
											theReferringConfigurationVersionInfos)
									.toString());
		}

		// Never null; it is empty when aCV_Names is empty.
		return theReferringConfigurationVersionInfos;
	}

	// =========================================================================
	// Operations.
	// =========================================================================

	// ------------------------------------
	// Work with temporary CV directory
	// ------------------------------------

	/**
	 * Responsible for creating the temporary directory used to store CV files.
	 * Clears the temporary CV directory after it has been created.
	 *
	 * @throws UpgradePackageInformationException
	 */
	private void createTempCV_Dir() throws UpgradePackageInformationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createTempCV_Dir()");
		}

		// Create new directory.
		try {
			// Any Throwable from creating the directory, Errors included, is reported as an
			// UpgradePackageInformationException.
			myFilePath.createDirPath(myPathToTempCV_Dir);

		} catch (Throwable e) {
			Trace
					.error(
							getClass(),
							"createTempCV_Dir()",
							"Exception caught when trying to get UpgradePackage related data for CV.",
							e);
			throw new UpgradePackageInformationException(new StringBuffer()
					.append("Class name: ").append(getClass().getName()).append(
							"\n\tMethod: ").append("createTempCV_Dir()")
					.append("\n\tException caught when trying to create ")
					.append("tmp directory for CV information.").append(
							"\n\tThrowable: ").append(e).toString());
		}

		// Make sure it is clear.
		clearTempCV_Dir();
	}

	/**
	 * Responsible for copying the needed files of a CV from directory d to
	 * the temporary directory.
	 *
	 * @param aCV_Name
	 *            The name of the CV to copy.
	 * @throws UpgradePackageInformationException
	 */
	private void copyCVFilesToTmpDir(String aCV_Name)
			throws UpgradePackageInformationException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(getClass(), 20,
							"copyCVFilesToTmpDir(String aCV_Name)",
							new StringBuffer().append("aCV_Name: ").append(
									aCV_Name).toString());
		}

		try {
			// Files go into the one shared temp directory, so the loop must clear it between CVs
			// or a later CV could be read with files from an earlier one.
			CV_FileHandler.copyNeededCV_FilesToC(aCV_Name, myPathToTempCV_Dir);

		} catch (ConfigurationVersionException e) {
			Trace
					.error(
							getClass(),
							"copyCVFilesToTmpDir(String aCV_Name)",
							new StringBuffer()
									.append(
											"ConfigurationVersionException caught when trying to ")
									.append(
											"copy CV information from into tmp directory.")
									.append(e).toString());

			throw new UpgradePackageInformationException(new StringBuffer()
					.append("Class name: ").append(getClass().getName()).append(
							"\n\tMethod: ").append(
							"copyCVFilesToTmpDir(String aCV_Name)").append(
							"\n\tConfigurationVersionException caught when ")
					.append("trying to copy CV information from ").append(
							"into tmp directory.").append("\n\tException: ")
					.append(e).toString());

		}

	}

	/**
	 * Responsible for getting the ActivatedTypeOfUP that is stored in the
	 * uplist2 or uplist file. In case the ActivatedTypeOfUP could not be found
	 * Undefined is returned.
	 *
	 * @return The ActivatedTypeOfUP, either Undefined or one of the valid values.
	 * @throws UpgradePackageInformationException
	 */
	private ActivatedTypeOfUP getActivatedTypeOfUP()
			throws UpgradePackageInformationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getActivatedTypeOfUP()");
		}

		// The default is kept when the proxy throws, so a missing or unreadable up-list gives
		// Undefined instead of an error.
		ActivatedTypeOfUP theActivatedTypeOfUP = ActivatedTypeOfUP.Undefined;
		try {
			// Reads whatever up-list file is in the temp directory, so this step depends on
			// copyCVFilesToTmpDir having run first for the current CV.
			theActivatedTypeOfUP = new UP_ListProxy(myPathToTempCV_Dir)
					.getExecutingUP().getActivatedTypeOfUP();

		} catch (ConfigurationVersionException e) {
			if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(
								getClass(),
								20,
								"getActivatedTypeOfUP()",
								new StringBuffer()
										.append(
												"ConfigurationVersionException caught when trying to create UP_ListProxy.")
										.append(
												"\n\tProbably due to that uplist2.xml or uplist.xml was not found in directory.")
										.append("\n\tmyPathToTempCV_Dir")
										.append(myPathToTempCV_Dir).toString());
			}
		}

		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21,
					"getActivatedTypeOfUP()", new StringBuffer().append(
							"RETURNING - theActivatedTypeOfUP: ").append(
							theActivatedTypeOfUP).toString());
		}
		return theActivatedTypeOfUP;
	}

	/**
	 * Responsible for clearing the temporary CV directory.
	 */
	private void clearTempCV_Dir() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "clearTempCV_Dir()");
		}

		// Only files inside the directory are removed; the directory itself stays for the next CV.
		myFilePath.removeFilesInDirectory(myPathToTempCV_Dir);
	}
}
