package se.elnolia.cello.upgradepackage.util.constants;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;

/**
 * Constant values specific for upgrade package.
 * 
 *
 */
public interface UpgradePackageRemoveConst extends UpgradePackageConst {
	
	/** Constant for remove history handling */

	/** The target Tmp Dir */	
	String TARGET_TMP_DIR_REMOVE = "/c/tmp/";
	
	/** The name of the tmp REMOVE history file */	
	String TMP_HDR_FILE_NAME_REMOVE = "removehistory.xml";
	
	/** The target default install root directory */	
	String TARGET_DEFAULT_INSTALL_ROOT_PATH = "/c/up/";
	
	/** the full <Upgrade package> up path */
	String FULL_UP_PATH = TARGET_DEFAULT_INSTALL_ROOT_PATH;

	/** The name of the install root directory in replicated part */	
	String TARGET_INSTALL_REPLICATED_ROOT_PATH = "/d/";
	
	/** creating xml files */
	/** The name of the xml-file keeping last deletions before a restart occurs */
	String ITEMS_TO_BE_REMOVED = "UpgradePackageRemover.toBeDeleted";
	
	/** The name of the xml-file keeping track of how far the up remover has come in
	 * it's work with removing stuff 
	 */
	String ITEMS_REMOVED = "UpgradePackageRemover.deleted";
	
	/** XML header string containing encoding */
	String XML_HEADER="<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	
	/** tag names used in xml creations in upgrade package remover. */
	String REMOVED_UPGRADE_PACKAGE_ITEM = "RemovedUpgradePackageItems";
	
	/** tag name used in xml creations in upgrade package start. */
	String UPGRADE_PACKAGE_INFORMATION = "UpgradePackageInformation";
	
	/** tag name for the upgrade package file. */
	String UPGRADE_PACKAGE_FILE = "UpgradePackageFile";
	
	/** tag name used in xml creations in upgrade package start. */
	String CONFIGURATION_VERSION = "ConfigurationVersion";
	
	/** tag name used in xml creations in upgrade package start. */
	String UPGRADE_PACKAGE_MO = "UpgradePackageMO";
	
	/** tag name used in xml creations in upgrade package start. */
	String LOAD_MODULE_MO = "LoadModuleMO";
	
	/** attribute name used in xml creations in upgrade package remover. */
	String UPGRADE_PACKAGE_PATH_NAME = "upgradePackagePathName";

	/** attribute name used in xml creations in upgrade package remover. */
	String FILE_PATH_NAME = "filePathName";
	
	/** attribute name used in xml creations in upgrade package remover. */
	String PATH_NAME = "pathName";

	/** attribute name used in xml creations in upgrade package start. */
	String NAME = "name";

	/** attribute name used in xml creations in upgrade package start. */
	String DOCUMENT_ID = "documentId";

	/** attribute name used in xml creations in upgrade package start. */
	String LOAD_MODULES = "LoadModules";
	
	/** attribute name used in xml creations in upgrade package start. */
	String REPLICATED_LOAD_MODULES = "ReplicatedLoadModules";
	
	/** Constant for Product Number */
	String PRODUCT_NUMBER = "productNumber";
	
	/** Constant for Product Revision */
	String PRODUCT_REVISION = "productRevision";
	
	/** Constant for DistinguishedName in LoadModuleMo */
	String MO_DISTINGUISHED_NAME = "DistinguishedName";
}
