/*
 * Collects the attribute names under which upgrade package values are read from stored MoData, as
 * plain string constants with no behavior. The literal strings, not the constant names, are the
 * keys. Their casing varies, so each must be used exactly as written.
 */
package se.elnolia.cello.upgradepackage.main;

public class UpgradePackageMoDB_AttributeNames
{
	public static final String SU_LOGIC_COMPATIBILITY_INDEX = "suCompatibilityIndex"; //$NON-NLS-1$
	
	public static final String TOTAL_NUMBER_OF_STEPS_IN_SEQUENCE = "TotalNumberOfStepsInSequence"; //$NON-NLS-1$
	
	public static final String CURRENT_STEP_NUMBER_IN_SEQUENCE = "CurrentStepNumberInSequence"; //$NON-NLS-1$
	
	public static final String SU_LMS = "SU_LMs"; //$NON-NLS-1$
	
	public static final String SU_LMS_PRODUCT_DATAS = "SU_LMsProductDatas"; //$NON-NLS-1$
	
	public static final String SU_LOGIC_NAME = "SU_LogicName"; //$NON-NLS-1$
	
	public static final String ONGOING_ACTION_ID = "OngoingActionID"; //$NON-NLS-1$
	
	public static final String IS_FORCED_INSTALL = "IsForcedInstall"; //$NON-NLS-1$
	
	public static final String PREVIOUS_STATE = "PreviousState"; //$NON-NLS-1$
	
	public static final String TOTAL_SUM_OF_INSTALLED_LMS = "TotalSumOfInstalledLMs"; //$NON-NLS-1$
	
	public static final String IS_MERGE_OF_UCF_SUCCESSFULL = "IsMergeOfUCF_Successfull"; //$NON-NLS-1$
	
	public static final String PRE_UPGRADE_STATE = "preUpgradeState"; //$NON-NLS-1$
	
	public static final String PREVIOUS_JAVA_HEAP_SIZE = "previousJavaHeapSize"; //$NON-NLS-1$
	
	public static final String REMOVED_JAVA_LMS_AT_PREUPGRADE = "removedJavaLMsAtPreUpgrade"; //$NON-NLS-1$
	
	public static final String IS_DELETE_UP_IN_PROGRESS = "isDeleteUP_InProgress"; //$NON-NLS-1$
	
	public static final String PRE_UPGRADE_EXECUTED_IN_PHASE = "PreUpgradeExecutedInPhase"; //$NON-NLS-1$
	
	public static final String DYN_CLASS_PATH = "DynamicClassPath"; //$NON-NLS-1$
	
	public static final String DYN_CLASS_PATH_DIR_FILE_PATH_ = "DynamicClassPathDirFilePath"; //$NON-NLS-1$
	
	public static final String UPGRADE_ACTION_EXECUTING = "upgradeActionExecuting"; //$NON-NLS-1$
	
	public static final String TMP_ACTION_RESULT_DATAS = "tmpActionResultDatas"; //$NON-NLS-1$
	
	public static final String LMS_INSTALLED_IN_VERIFY_STEP = "lmsInstalledInVerifyStep"; //$NON-NLS-1$
	
	/**
	 * Read by the factory during recovery as a StringAttribute; an empty value there means no
	 * checksum was recorded, and the activated type of the package decides instead.
	 */
	public static final String ORIGINAL_UCF_CHECKSUM = "origUcfChecksum"; //$NON-NLS-1$
	
	/**
	 * Compared by the factory with the original checksum; equal values mean the control file and
	 * its Original copy are expected to match, so a missing one may be restored from the other.
	 */
	public static final String UCF_CHECKSUM = "ucfChecksum"; //$NON-NLS-1$
	
	public static final String NSI_ELEMENTPRESENT = "NSI_ElementPresent"; //$NON-NLS-1$
	
}
