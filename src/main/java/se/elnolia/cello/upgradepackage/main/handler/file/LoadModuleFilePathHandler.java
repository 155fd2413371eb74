package se.elnolia.cello.upgradepackage.main.handler.file;

import se.elnolia.cello.configurationversion.file.upgradeftpscript.create.UpgradeFTP_ScriptFileCreatorException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class provides Load module file path functionality.
 * 
 */
public class LoadModuleFilePathHandler {

	/**
	 * Resolved once when the class loads, so every path below uses the same constants; if the
	 * service locator has no registration then, every static method fails.
	 */
	private static SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface;
	static {
		mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
				.getRepository().getService(
						SystemUpgradeConstantsInterface.class);
	}

	/**
	 * Builds the destination absolute path and maps it to its replicated
	 * path, if it lies below one of the replicated install roots.
	 * 
	 * @param aDestinationPath
	 *            Path from Load-module MO "destinationPath" attribute.
	 * @param aProductNumberRaw
	 *            Load-module MO "productNumber" attribute which might have
	 *            illegal directory name characters.
	 * @param aProductRevisionRaw
	 *            Load-module MO "productRevision" attribute which might have
	 *            illegal directory name characters.
	 * @return the replicated destination path, or the destination absolute
	 *         path if it is not replicated.
	 */
	public static String getLoadModuleDestinationReplicatedPath(
			String aDestinationPath, String aProductNumberRaw,
			String aProductRevisionRaw) {
		String tmpLoadModuleDestinationPath = getLoadModuleDestinationAbsolutePath(
				aDestinationPath, aProductNumberRaw, aProductRevisionRaw);

		return getLoadModuleDestinationReplicatedPath(tmpLoadModuleDestinationPath);
	}

	/**
	 * 
	 * @see #getLoadModuleDestinationReplicatedPath(String, String, String)
	 * 
	 * @param aDefaultLM_SourcePath
	 * @param aDestinationPath
	 * @param aProductNumber
	 * @param aProductRevision
	 * @return
	 */
	public static String getLoadModuleDestinationReplicatedPath(
			String aDefaultLM_SourcePath, String aDestinationPath,
			String aProductNumber, String aProductRevision) {
		String tmpLoadModuleDestinationPath = getLoadModuleDestinationAbsolutePath(
				aDefaultLM_SourcePath, aDestinationPath, aProductNumber,
				aProductRevision);

		return getLoadModuleDestinationReplicatedPath(tmpLoadModuleDestinationPath);
	}

	/**
	 * Returns True if the destination-path shall be replicated.
	 * 
	 * @param aLoadModuleDestinationAbsolutePath
	 * @return
	 */
	public static boolean isLoadModuleDestinationPathReplicated(
			String aLoadModuleDestinationAbsolutePath) {
		// A path counts as replicated exactly when mapping it changes it, i.e. it starts with one
		// of the three install roots.
		boolean isReplicatedBool = false;
		if (!getLoadModuleDestinationReplicatedPath(
				aLoadModuleDestinationAbsolutePath).equals(
				aLoadModuleDestinationAbsolutePath)) {
			isReplicatedBool = true;
		}
		return isReplicatedBool;
	}

	public static String getLoadModuleDestinationReplicatedPath(
			String aLoadModuleDestinationAbsolutePath) {
		String tmpDestinationReplicatedPath = aLoadModuleDestinationAbsolutePath;
		// Only the first matching root applies, so the order of these checks matters when one
		// install root lies below another.
		if (aLoadModuleDestinationAbsolutePath
				.startsWith(mySystemUpgradeConstantsInterface
						.getNodeDefaultInstallLmRootPath())) {
			// The prefix is matched against the install root but cut by the length of the default
			// root. That keeps the part between the two roots, so the install subdirectory is kept
			// below the replicated root.
			tmpDestinationReplicatedPath = mySystemUpgradeConstantsInterface
					.getNodeReplicatedRootPath()
					+ aLoadModuleDestinationAbsolutePath
							.substring(mySystemUpgradeConstantsInterface
									.getNodeDefaultRootPath().length());
		} else if (aLoadModuleDestinationAbsolutePath
				.startsWith(mySystemUpgradeConstantsInterface
						.getXbInstallLmRootPath())) {
			// Here the matched root itself is removed and replaced by the replicated xb file path,
			// so only the part below the xb install root is kept.
			tmpDestinationReplicatedPath = mySystemUpgradeConstantsInterface
					.getNodeReplicatedRootPath()
					+ mySystemUpgradeConstantsInterface
							.getXbReplicatedFilePath()
					+ aLoadModuleDestinationAbsolutePath
							.substring(mySystemUpgradeConstantsInterface
									.getXbInstallLmRootPath().length());
		} else if (aLoadModuleDestinationAbsolutePath
				.startsWith(mySystemUpgradeConstantsInterface
						.getCertCrlInstallLmRootPath())) {
			// Certificates and CRLs are replicated relative to the node
			// default root path as well.
			tmpDestinationReplicatedPath = mySystemUpgradeConstantsInterface
					.getNodeReplicatedRootPath()
					+ aLoadModuleDestinationAbsolutePath
							.substring(mySystemUpgradeConstantsInterface
									.getNodeDefaultRootPath().length());
		}
		return tmpDestinationReplicatedPath;
	}

	/**
	 * 
	 * @param aDestinationPath
	 *            Path from Load-module MO "destinationPath" attribute.
	 * @param aProductNumberRaw
	 *            Load-module MO "productNumber" attribute which might have
	 *            illegal directory name characters.
	 * @param aProductRevisionRaw
	 *            Load-module MO "productRevision" attribute which might have
	 *            illegal directory name characters.
	 * @return a destination path/where the source file can be copied locally in
	 *         the node.
	 *
	 *         <p>
	 *         If provided aDestinationPath is null or empty, then the received
	 *         aProductNumber and aProductRevision params are used for creating
	 *         destination path, where the LM source file will be copied locally
	 *         in the node.
	 */
	public static String getLoadModuleDestinationAbsolutePath(
			String aDestinationPath, String aProductNumberRaw,
			String aProductRevisionRaw) {
		if (Trace.valid(LoadModuleFilePathHandler.class, 20)) {
			Trace.debug(LoadModuleFilePathHandler.class, 20,
					"getLoadModuleDestinationAbsolutePath(String aDestinationPath, String aProductNumberRaw, String aProductRevisionRaw)",
					"aDestinationPath: " + aDestinationPath
							+ "\n\taProductNumberRaw: " + aProductNumberRaw
							+ "\n\taProductRevisionRaw: "
							+ aProductRevisionRaw);
		}

		String tmpDestinationPath = null;
		String tmpLoadModuleFileName;
		// A non-empty destination path is used as given, appended straight onto the node default
		// root; a null or empty one falls back to a name built from product number and revision.
		if ((aDestinationPath != null) && (!aDestinationPath.equals(""))) {
			tmpDestinationPath = mySystemUpgradeConstantsInterface
					.getNodeDefaultRootPath()
					+ aDestinationPath;
		} else {
			// A null number or revision becomes the text "null" here. Slashes and backslashes
			// become '%' so the name stays a single path element, e.g. "ABC 1/2" with revision
			// "R1" gives "ABC1%2_R1" once whitespace is removed.
			tmpLoadModuleFileName = aProductNumberRaw + "_"
					+ aProductRevisionRaw;
			tmpLoadModuleFileName = tmpLoadModuleFileName.replace('/', '%');
			tmpLoadModuleFileName = tmpLoadModuleFileName.replace('\\', '%');
			tmpLoadModuleFileName = StringHandler
					.removeWhiteSpaces(tmpLoadModuleFileName);

			tmpDestinationPath = mySystemUpgradeConstantsInterface
					.getNodeDefaultRootPath() + "loadmodules/"
					+ tmpLoadModuleFileName;
		}
		// Dot segments are resolved last so that neither a destination path nor a product field
		// can climb out of the root with "..".
		return StringHandler
				.removeSingleDotsAndDoubleDots(tmpDestinationPath);
	}

	/**
	 * 
	 * @see #getLoadModuleDestinationAbsolutePath(String, String, String)
	 * 
	 * @param aDefaultLM_SourcePath
	 * @param aDestinationPath
	 * @param aProductNumber
	 * @param aProductRevision
	 * @return
	 */
	public static String getLoadModuleDestinationAbsolutePath(
			String aDefaultLM_SourcePath, String aDestinationPath,
			String aProductNumber, String aProductRevision) {
		if (Trace.valid(LoadModuleFilePathHandler.class, 20)) {
			Trace.debug(
					LoadModuleFilePathHandler.class,
					20,
					"getLoadModuleDestinationAbsolutePath(tring aDefaultLM_SourcePath, String aDestinationPath, String aProductNumber, String aProductRevision)",
					"aDefaultLM_SourcePath: " + aDefaultLM_SourcePath
							+ "\n\taDestinationPath: " + aDestinationPath
							+ "\n\taProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision);
		}

		String tmpDestinationPath = null;
		String tmpLoadModuleFileName;
		if ((aDestinationPath != null) && (!aDestinationPath.equals(""))) {
			tmpDestinationPath = mySystemUpgradeConstantsInterface
					.getNodeDefaultRootPath()
					+ aDestinationPath;
		} else {
			tmpLoadModuleFileName = aProductNumber + "_" + aProductRevision;
			tmpLoadModuleFileName = tmpLoadModuleFileName.replace('/', '%');
			tmpLoadModuleFileName = tmpLoadModuleFileName.replace('\\', '%');
			tmpLoadModuleFileName = StringHandler
					.removeWhiteSpaces(tmpLoadModuleFileName);

			// Unlike the three-argument variant, the fallback goes below the given default source
			// path, not the node root's loadmodules directory, so that path must end with a
			// separator.
			tmpDestinationPath = aDefaultLM_SourcePath + tmpLoadModuleFileName;
		}
		return StringHandler
				.removeSingleDotsAndDoubleDots(tmpDestinationPath);
	}

	/**
	 * 
	 * @param aLM_SourcePath
	 *            path to LoadModule
	 * @param aDefaultLM_SourcePath
	 *            path to default LoadModule
	 * @param aProductNumberAndRevision
	 *            the product number and product revision
	 * @return the full path to the LoadModule, with "\" as path delimiter.
	 */
	public static String getLoadModuleSourceAbsolutePath(
			String aLM_SourcePath, String aDefaultLM_SourcePath,
			ProductNumberAndRevision aProductNumberAndRevision)
			throws UpgradeFTP_ScriptFileCreatorException {

		if (Trace.valid(LoadModuleFilePathHandler.class, 20)) {
			Trace.debug(LoadModuleFilePathHandler.class, 20,
					"getLoadModuleSourceAbsolutePath(String aLM_SourcePath, String aDefaultLM_SourcePath, ProductNumberAndRevision aProductNumberAndRevision)",
					"aLM_SourcePath: " + aLM_SourcePath
							+ "\n\taDefaultLM_SourcePath: "
							+ aDefaultLM_SourcePath
							+ "\n\taProductNumberAndRevision: "
							+ aProductNumberAndRevision);
		}

		// Use the given source path if any, otherwise derive it from the
		// product number and revision.
		String tmpSourcePath = "";
		if ((aLM_SourcePath != null) && (!aLM_SourcePath.equals(""))) {
			tmpSourcePath = aLM_SourcePath;
		} else {
			// Reached only when no source path is given; a null product number and revision holder
			// then throws a NullPointerException.
			String tmpTempStr = aProductNumberAndRevision.productNumber + "_"
					+ aProductNumberAndRevision.revision;

			tmpTempStr = tmpTempStr.replace('/', '%');
			tmpTempStr = tmpTempStr.replace('\\', '%');
			tmpTempStr = StringHandler.removeWhiteSpaces(tmpTempStr);

			tmpSourcePath = aDefaultLM_SourcePath + tmpTempStr;
		}
		// remove "/./" and "/../"
		tmpSourcePath = StringHandler
				.removeSingleDotsAndDoubleDots(tmpSourcePath);

		// All separators are turned into backslashes only after dot removal, which works on the
		// '/' form.
		return tmpSourcePath.replace('/', '\\');
	}

	/**
	 * Returns the input path relative to the node default root path.
	 * <p>
	 * 
	 * @param aLoadModuleDestinationAbsolutePath
	 * 
	 * @return the path without the node default root path prefix, or the
	 *         input path if it does not start with it.
	 */
	public static String getLoadModuleRelativeAbsolutePath(
			String aLoadModuleDestinationAbsolutePath) {
		// The path must be non-null. Only the exact default-root prefix is cut off, so a path
		// under any other root comes back unchanged.
		String tmpDestinationRelativePath = aLoadModuleDestinationAbsolutePath;
		mySystemUpgradeConstantsInterface.getNodeDefaultRootPath();
		if (aLoadModuleDestinationAbsolutePath
				.startsWith(mySystemUpgradeConstantsInterface
						.getNodeDefaultRootPath())) {
			tmpDestinationRelativePath = aLoadModuleDestinationAbsolutePath
					.substring(mySystemUpgradeConstantsInterface
							.getNodeDefaultRootPath().length());
		}
		return tmpDestinationRelativePath;
	}
}
