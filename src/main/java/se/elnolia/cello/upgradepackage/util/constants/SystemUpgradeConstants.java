/*
 * Holds the node file-system paths, timer values and supported upgrade versions that upgrade
 * handling reads through SystemUpgradeConstantsInterface. Every path is concatenated at field
 * initialisation from one of two roots, "/c/" and "/d/". Java runs instance initialisers in
 * textual order, so a derived field must stay below every field it reads. All getters are plain
 * returns, except the millisecond timer, which multiplies. The collections and the static
 * SUPPORTED_VERSIONS array are handed out as the stored objects themselves.
 */
package se.elnolia.cello.upgradepackage.util.constants;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;

/**
 * Constant values in the Base specifically for the SystemUpgrade base
 * 
 *
 */
public class SystemUpgradeConstants implements SystemUpgradeConstantsInterface {
	// Node root folder paths 
	private String NODE_DEFAULT_ROOT_PATH = "/c/";
	/**
	 * This root feeds the replicated paths. For example, the next line yields "/d/loadmodules/".
	 */
	private String NODE_REPLICATED_ROOT_PATH ="/d/";
	// Replicated load module path  
	private String NODE_DEFAULT_REPLICATED_PATH = new StringBuffer().append(NODE_REPLICATED_ROOT_PATH).append("loadmodules/").toString();
	// Other node paths built from root dir paths 
	private String NODE_UP_ROOT_PATH = new StringBuffer().append(NODE_DEFAULT_ROOT_PATH).append("up/").toString();
	/**
	 * This gives "/c/tmp/", which the UCF path below extends to "/c/tmp/upctrl.xml".
	 */
	private String NODE_TMP_ROOT_PATH = new StringBuffer().append(NODE_DEFAULT_ROOT_PATH).append("tmp/").toString();
	private String NODE_JAVA_ROOT_PATH = new StringBuffer().append(NODE_DEFAULT_ROOT_PATH).append("java/").toString();
	/**
	 * This reads NODE_JAVA_ROOT_PATH, so it must stay after that field and yields
	 * "/c/java/install/".
	 */
	private String NODE_JAVA_INSTALL_ROOT_PATH = new StringBuffer().append(NODE_JAVA_ROOT_PATH).append("install/").toString();		
	private String NODE_DEFAULT_INSTALL_LM_ROOT_PATH = new StringBuffer().append(NODE_DEFAULT_ROOT_PATH).append("loadmodules/").toString();
	private String NODE_NOT_REPLICATED_PATH = new StringBuffer().append(NODE_DEFAULT_ROOT_PATH).append("loadmodules_norepl/").toString();
	private String NODE_XB_INSTALL_LM_ROOT_PATH = new StringBuffer().append(NODE_DEFAULT_ROOT_PATH).append("loadmodules_tftp/").toString();

	/**
	 * Unlike the other paths, this one has no root prefix and no leading slash, so it is relative.
	 */
	private String XP_REPLICATED_FILE_PATH = "tftp/lm_installed/";
	// Upgrade control file and CERT/CRL paths
	private String NODE_DEFAULT_UCF_PATH = new StringBuffer().append(NODE_TMP_ROOT_PATH).append("upctrl").append(".xml").toString();
	/**
	 * Together with the next line, this puts the same "systemfiles/ssw_trustedcerts/" suffix under
	 * both roots.
	 */
	private String NODE_CRL_CERT_INSTALL_LM_ROOT_PATH = new StringBuffer().append(NODE_DEFAULT_ROOT_PATH).append("systemfiles/ssw_trustedcerts/").toString();
	private String NODE_CRL_CERT_REPLICATED_LM_ROOT_PATH = new StringBuffer().append(NODE_REPLICATED_ROOT_PATH).append("systemfiles/ssw_trustedcerts/").toString();
	private String NODE_SYSTEM_FILES_ROOT_PATH = new StringBuffer().append(NODE_DEFAULT_ROOT_PATH).append("systemfiles/").toString();
	
	/**
	 * Stored in seconds; getWaitForInstallOfLoadModulesFinishedTimerValue converts it to
	 * milliseconds.
	 */
	private int NODE_WAIT_FOR_INSTALL_OF_LOAD_MODULES_FINISHED = 10; //seconds
	/**
	 * The value is 120 * 1000 = 120000.
	 */
	private int NODE_OBSOLETE_LM_UP_START_UP_TIME = 120 * 1000; //msecs
	private int NODE_OBSOLETE_LM_UP_WAIT_TIME = 10 * 1000; //msecs
	
	// Base directories used to check for obsolete files during initial installation
	private String BASE_DIR_TO_CHECK_FOR_ABSOLETE_FILES_ARRAY[] = {
			NODE_DEFAULT_INSTALL_LM_ROOT_PATH, 
			NODE_NOT_REPLICATED_PATH, 
			NODE_XB_INSTALL_LM_ROOT_PATH,
			NODE_JAVA_ROOT_PATH};
		
	/**
	 * The HashSet drops any duplicate entries and does not keep the array's order. Each of the
	 * four entries ends with "/".
	 */
	private Collection BASE_DIR_TO_CHECK_FOR_ABSOLETE_FILES = new HashSet(Arrays.asList(BASE_DIR_TO_CHECK_FOR_ABSOLETE_FILES_ARRAY));
		
	// Base directories to be excluded for obsolete files checking during initial installation
	private String NODE_JAVA_BIN_ROOT_PATH = new StringBuffer().append(NODE_JAVA_ROOT_PATH).append("bin").toString();
	/**
	 * Built without a trailing slash, this gives "/c/java/lib", and the line above gives
	 * "/c/java/bin".
	 */
	private String NODE_JAVA_LIB_ROOT_PATH = new StringBuffer().append(NODE_JAVA_ROOT_PATH).append("lib").toString();
	
	private String BASE_DIRS_TO_EXCLUDE_FROM_CHECK_FOR_OBSOLETE_FILES_ARRAY[] = {
			NODE_JAVA_BIN_ROOT_PATH, 
			NODE_JAVA_LIB_ROOT_PATH
	};
	
	/**
	 * This is a raw-typed set of the two exclusion paths, built the same way as the check set.
	 */
	private Collection BASE_DIRS_TO_EXCLUDE_FROM_CHECK_FOR_OBSOLETE_FILES = new HashSet(Arrays.asList(BASE_DIRS_TO_EXCLUDE_FROM_CHECK_FOR_OBSOLETE_FILES_ARRAY));
	 
	// Different supported versions of system upgrade which are used to know which handler to use.
	protected static final String [] SUPPORTED_VERSIONS = { "SU_1", "SU_2" };

	/**
	 * Constructor
	 */
	public SystemUpgradeConstants() {

	}
	
	@Override
	public String getXbReplicatedFilePath() {
		return XP_REPLICATED_FILE_PATH;
	}
	
	@Override
	public String getXbInstallLmRootPath() {
		return NODE_XB_INSTALL_LM_ROOT_PATH;
	}
	
	@Override
	public String getCertCrlInstallLmRootPath() {
		return NODE_CRL_CERT_INSTALL_LM_ROOT_PATH;
	}
	
	@Override
	public String getCertCrlReplicatedLmRootPath() {
		return NODE_CRL_CERT_REPLICATED_LM_ROOT_PATH;
	}
	
	@Override
	public String getNodeDefaultRootPath() {
		return NODE_DEFAULT_ROOT_PATH;
	}
	
	@Override
	public String getNodeDefaultInstallLmRootPath() {
		return NODE_DEFAULT_INSTALL_LM_ROOT_PATH;
	}

	@Override
	public String getNodeNotReplicatedPath() {
		return NODE_NOT_REPLICATED_PATH;
	}
	
	@Override
	public String getNodeDefaultUCF_Path() {
		// This is computed separately from
		// UpgradePackageConstants.DEFAULT_UPGRADE_CONTROL_FILE_PATH, which has the same text
		// "/c/tmp/upctrl.xml", so editing one does not change the other.
		return NODE_DEFAULT_UCF_PATH;
	}

	@Override
	public String getNodeJavaRootPath() {
		return NODE_JAVA_ROOT_PATH;
	}

	@Override
	public String getNodeJavaInstallRootPath() {
		return NODE_JAVA_INSTALL_ROOT_PATH;
	}

	@Override
	public String getNodeReplicatedRootPath() {
		return NODE_REPLICATED_ROOT_PATH;
	}
		
	@Override
	public String getNodeDefaultReplicatedPath() {
		return NODE_DEFAULT_REPLICATED_PATH;
	}
	
	@Override
	public String getNodeTmpRootPath() {
		return NODE_TMP_ROOT_PATH;
	}
	
	@Override
	public String getNodeUpRootPath() {
		return NODE_UP_ROOT_PATH;
	}

	@Override
	public int getWaitForInstallOfLoadModulesFinishedTimerValue(){
		// This multiplies the seconds value by 1000 in int arithmetic: 10 * 1000 = 10000 ms.
		return NODE_WAIT_FOR_INSTALL_OF_LOAD_MODULES_FINISHED*1000;
	}

	@Override
	public int getWaitForInstallOfLoadModulesFinishedTimerValueInSeconds(){
		return NODE_WAIT_FOR_INSTALL_OF_LOAD_MODULES_FINISHED;
	}

	@Override
	public String getNodeSystemFilesRootPath() {
		return NODE_SYSTEM_FILES_ROOT_PATH;
	}

	@Override
	public String[] getSupportedVersions() {
		// Returns the static array itself, shared by every instance. Changing an element changes
		// what all callers see.
		return SUPPORTED_VERSIONS;
	}

	@Override
	public int getObsoleteLmUpStartUpTime() {
		return NODE_OBSOLETE_LM_UP_START_UP_TIME;
	}

	@Override
	public int getObsoleteLmUpWaitTime() {
		return NODE_OBSOLETE_LM_UP_WAIT_TIME;
	}

	@Override
	public Collection getBaseDirsToCheckForObsoleteFiles() {
		// Returns the field itself rather than a copy, so a caller that adds or removes entries
		// alters later results on this instance.
		return BASE_DIR_TO_CHECK_FOR_ABSOLETE_FILES;
	}

	@Override
	public Collection getBaseDirsToExcludeFromCheckForObsoleteFiles() {
		// Like the check set, the exclusion set is returned as the stored object.
		return BASE_DIRS_TO_EXCLUDE_FROM_CHECK_FOR_OBSOLETE_FILES;
	}
}
