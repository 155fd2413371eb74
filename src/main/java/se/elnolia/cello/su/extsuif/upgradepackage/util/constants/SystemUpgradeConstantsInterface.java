package se.elnolia.cello.su.extsuif.upgradepackage.util.constants;

import java.util.Collection;

import se.elnolia.cello.managedelement.suaccess.SU_Access;

/**
 * Interface contains all constants for the safe system upgrade.
 * 
 * 
 */
public interface SystemUpgradeConstantsInterface extends SU_Access {
	/** Default Node root path url, e.g. disk c:/	 */
	public String getNodeDefaultRootPath();

	/** Default initial install directory under root path c: for load modules */
	public String getNodeDefaultInstallLmRootPath();

	/**
	 * Default initial install directory under root path, for load modules not
	 * involved in replication
	 */
	public String getNodeNotReplicatedPath();

	/**
	 * NIAD Default initial unpack directory XB for load modules involved in
	 * system upgrade
	 */
	public String getXbInstallLmRootPath();

	/** NIAD XB replicated file path prefix */
	public String getXbReplicatedFilePath();

	/** Default UCF path, including root folder */
	public String getNodeDefaultUCF_Path();

	/** Default root path, for java load modules */
	public String getNodeJavaRootPath();

	/** Default root path, for installed java load modules */
	public String getNodeJavaInstallRootPath();

	/** Default root path, for replicated load modules */
	public String getNodeReplicatedRootPath();

	/** Default root path, for replicated load modules and cv:s */
	public String getNodeDefaultReplicatedPath();

	/** Default root path, for tmp diectory */
	public String getNodeTmpRootPath();

	/** Default root path for upgrade package header files, */
	public String getNodeUpRootPath();

	/** Value (timeout) for timer to check if install of UP has finished. */
	public int getWaitForInstallOfLoadModulesFinishedTimerValue();

	/** Value (timeout) in seconds for timer to check if install of UP has finished. */
	public int getWaitForInstallOfLoadModulesFinishedTimerValueInSeconds();

	/** Default initial install directory under root path c:/ for cert crl */
	public String getCertCrlInstallLmRootPath();

	/** Default replicated root path for cert crl */
	public String getCertCrlReplicatedLmRootPath();

	/** Default nodes system file root path */
	public String getNodeSystemFilesRootPath();

	/**
	 * Get the amount of time, ms, for which a file must have been NOT accessed
	 * during upgrade before considering it obsolete
	 */
	public int getObsoleteLmUpStartUpTime();

	/**
	 * Get the amount of time, ms, for which the upgrade procedure must wait
	 * between check for unused files
	 */
	public int getObsoleteLmUpWaitTime();

	/**
	 * Get the locations that should run dobsAudit before installing a new
	 * loadModule
	 */
	public Collection getBaseDirsToCheckForObsoleteFiles();

	/**
	 * Get the locations that shall be excluded from the dobsAudit before
	 * installing a new loadModule
	 */
	public Collection getBaseDirsToExcludeFromCheckForObsoleteFiles();
}
