package se.elnolia.cello.upgradepackage.util.constants;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;

/**
 * Constant values specific for upgrade package.
 * 
 *
 */
public interface UpgradePackageConstants extends UpgradePackageConst {
	
	/** Upgrade package upgrade action constant. */
	int UPGRADE_INITIATED = 1;
	
	/** Upgrade package upgrade action constant. */
	int UPGRADE_CONFIRMED  = 2;
	
	/** Upgrade package upgrade action constant. */
	int UPGRADE_CONTINUES_AFTER_RESTART = 3;
	
	/** Upgrade package upgrade action constant. */
	int UPGRADE_RESUME = 4;
	
	/** Constant for XP loader in current implementation. */
	String LOADER_NAME_XP_LOADER = "XPloader";
	
	/** Constant for classification type device loader. */
	int DEVICE_LOADER = 6;

	/** Parameter needed to be set in UCF for deviceLoader entry in Verify state. */ 
	String DEVICE_LOADER_NAME = "deviceLoaderName";
	
	/** Parameter needed to be set in UCF for deviceLoader entry in Verify state. */
	String DEVICE_LOADER_INFORMATION = "deviceLoaderInformation";
	
	/** Constant for classification type XP certificates and/or DP certificate revocation list file (XP). */
	int OPLC_CRL_CERT = 5;
	
	/** Constant for classification type core operating system. */
	int OPLC_CORE_OS = 10;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST0 = 40;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST1 = 41;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST2 = 42;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST3 = 43;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST4 = 44;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE = 50;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST5 = 65;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST6 = 66;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST7 = 67;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST8 = 68;
	
	/** Constant for classification type core operating device. */
	int OPLC_CORE_DEVICE_TEST9 = 69;
	
	/** Constant for classification type load list directory provider. */
	int OPLC_LOAD_LIST_PROVIDER = 100;

	/** Constant for classification type core operating boot. */
	int OPLC_CORE_BOOT = 150;
	
	/** Constant for classification type core operating early. */
	int OPLC_CORE_EARLY = 200;
    
    /** Constant for classification type NCH Hardware initializations. */
    int OPLC_NCH_HW_INIT = 240;
    
    /** Constant for classification type Application need hardware initializations. */
    int OPLC_APPLICATION_HW_INIT = 250;
    
	/** Constant for classification type upgrade early. */
    int OPLC_UPGRADE_EARLY = 260;
    
	/** Constant for classification type core operating medium. */
	int OPLC_CORE_MEDIUM = 270;
	
	/** Constant for classification type core operating late. */
	int OPLC_CORE_LATE = 300;
	
	/** Constant for classification type network congestion handler. */
	int OPLC_NCH = 400;
	
   /** Constant for classification type NCH late. */
    int OPLC_NCH_LATE = 430;

    /** Constant for classification type application. */
	int OPLC_APPLICATION = 500;

    /** Constant for classification type application late. */
	int OPLC_APPLICATION_LATE = 530; 
	
	/** Constant for classification type upgrade handler. */
	int OPLC_UPGRADE = 600;
    
	//String constants for restart types
    /** Constant for classification mp. */
	String MP = "mp";
	
    /** Constant for classification bp. */
	String BP = "bp";

    /** Constant for classification cmxb.  */
	String CMXB = "cmxb";

    /** Constant for classification others. */
	String OTHERS = "others";

    /** Constant for SU cmxb. */
	int SU_CMXB = 4;

	// default file path for UpgradeControlFile
	/** Constant for Default upgrade control file path */
	String DEFAULT_UPGRADE_CONTROL_FILE_PATH = "/c/tmp/upctrl.xml";

	//upi action identifier error codes
	/** Constant for load list error */
	int AID_LOAD_LIST_ERROR = 890;
	/** Constant for cancel installation of software probably completed */
	int AID_CANCEL_OF_INSTALLATION_SUCCEEDED =887;
	/** Constant for inability to cancel installation of software as its already running */
	int AID_CANCEL_OF_INSTALLATION_IS_EXECUTING = 888;
	/** Constant for failure to cancel software installation */
	int AID_CANCEL_INSTALL_REQUEST_FAILURE= 889;
	/** Constant for software installation not allowed in the current state */
	int AID_ACTION_NOT_ALLOWED = 876;
	/** Constant for creation of configuration version has failed */
	int AID_CREATION_OF_CV_FAILED = 874;
	/** Constant unspecified fault has occurred */
	int AID_UNSPECIFIED= 875;
	//start of verifying
	/** Constant for install verify rejected */
	int AID_INSTALL_VERIFY_REJECT = 872;
	/** Constant for LMFs not able to be installed. */
	int AID_INSTALL_NO_PIU_TYPE_REFERENCED = 866;
	/** Constant for Faulty task configuration. */
	int AID_VERIFYING_FTC = 867;
	/** Constant for JVM PIUs restart needed. */
	int AID_VERIFYING_JVM_PIUS = 868;
	/** Constant for Init conf and version counters. */
	int AID_VERIFYING_INIT_CONF_PIUS = 869;
	/** Constant for Load modules files. */
	int AID_VERIFYING_LM_FILES = 870;
	//when install is completed from the LMFM point of view
	/** Constant for LMFs # PIU type. */
	int AID_INSTALL_FINISHED_FOR_PIU_TYPE = 871;
	/** Constant for install finished but merge failed. */
	int AID_INSTALL_FINISHED_BUT_MERGE_FAILED = 873;
	/** Constant for saving configuration version. */
	int AID_SAVING_CONFIGURATION_VERSION = 877;
	/** Constant for verification of software has finished. */
	int AID_VERIFYING_FINISHED = 878;
	/** Constant for verifying faulty piu. */
	int AID_VERIFYING_FAULTY_PIUS = 879;
	/** Constant for verifying the check sum values. */
	int AID_VERIFYING_CHECKSUM = 880;
	/** Constant for verifying non supported HW found. */
	int AID_VERIFYING_NON_SUPPORTED_HW = 881;
	/** Constant for verifying of the creation cvs. */
	int AID_VERIFYING_CREATION_OF_CVS = 882;
	/** Constant for verifying upgrade window of software. */
	int AID_VERIFYING_UPGRADE_WINDOW = 883;
	/** Constant for verifying of software initiated. */
	int AID_VERIFYING_INITIATED = 884;
	/** Constant for verifying node restart warning. */
	int AID_NODE_RESTART_WARNING = 885;
	/** Constant for verifying finishing and cleaning up. */
	int AID_FINISH_AND_CLEANING_UP = 886;
	/** Constant for no node type specific PIU type list found during install. */
	int AID_INSTALL_NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND = 853;
	/** Constant for checksum problem during install. */
	int AID_INSTALL_CHECKSUM_PROBLEM = 852;
	/** Constant for supervision time expired.*/
	int AID_INSTALL_PIU_TYPE_SUPERVISION_TIMEOUT = 851;
	//end of verifying
	/** Constant for verifying LMTs # SWA connections. */
	int AID_VERIFYING_LM_TYPES_IN_SWA_CONNECTIONS = 863;
	/** Constant for verifying slot of PIUs connected to SWA. */
	int AID_VERIFYING_SLOTS_OF_PIUS_CONNECTED_TO_SWA = 864;
	/** Constant for verifying subRacks supported. */
	int AID_VERIFYING_SUBRACKS_SUPPORTED = 865;
	/** Constant for verifying software installation */
	int AID_VERIFYING_INSTALL = 862;
	/** Constant for calculating the load modules to be installed */
	int AID_CALCULATING_LMS_TO_BE_INSTALLED = 861;
	/** Constant for upgrade control file validation failed */
	int AID_UCF_VALIDATION_FAILED = 860;
	/** Constant for initialization of upgrade package failed */
	int AID_INITIALIZATION_OF_UP_FAILED = 859;

	/** Header for progress information */
	/** Constant for progress header: downloading files. */
	int AID_PROGRESS_HEADER_DOWNLOADING_FILES = 858;
	/** Constant for progress header: install of load module files finished. */
	int AID_INSTALL_OF_LM_FILES_FINISHED = 857;
	/** Constant for progress header: install of load module files finished but merge failed. */
	int AID_INSTALL_OF_LM_FILES_FINISHED_BUT_MERGE_FAILED = 856;
	/** Constant for progress header: NR of requested cvs exceed max no of cvs. */
	int AID_NOT_POSSIBLE_TO_CREATE_REQUIRED_NO_OF_CVS_MAX_CVS_EXCEEDED = 855;
	/** Constant for progress header: not possible to create requested no of cvs. */
	int AID_NOT_ENOUGH_WITH_DISK_SPACE_TO_BE_ABLE_TO_CREATE_REQUIRED_NO_OF_CVS = 854;


	/** Domain model restart values */
	/** Constant for domain model restart value: as configured. */
	int AS_CONFIGURED = 1;
	/** Constant for domain model restart value switched over. */
	int SWITCHED_OVER = 2;
	/** Constant for domain model restart value unavailable. */
	int UNAVAILABLE = 3;

	/** Domain model Action Login values */
	/** Constant for domain model Action mode Login Manual. */
	int MANUAL = 1;
	/** Constant for domain model Action mode Login Automatic. */
	int AUTOMATIC = 2;


	/** External progress information id. */
	/** Constant for cancel of installation has failed. */
	int PROGRESS_INFO_CANCEL_OF_INSTALLATION_FAILED = 14;
	/** Constant for cancel of installation is already executing. */
	int PROGRESS_INFO_CANCEL_OF_INSTALLATION_IS_EXECUTING = 13;
	/** Constant for cancel of installation has initiated verification of software. */
	int PROGRESS_INFO_VERIFYING_INITIATED = 15;
	/** Constant for cancel of installation for verifying upgrade window. */
	int PROGRESS_INFO_VERIFYING_UPGRADE_WINDOW = 16;
	/** Constant for cancel of installation for verifying creation of cv. */
	int PROGRESS_INFO_VERIFYING_CREATION_OF_CVS = 17;
	/** Constant for cancel of installation for verifying non supported hardware. */
	int PROGRESS_INFO_VERIFYING_NON_SUPPORTED_HW = 18;
	/** Constant for cancel of installation for verifying check sum. */
	int PROGRESS_INFO_VERIFYING_CHECKSUM = 19;
	/** Constant for cancel of installation for verifying faulty piu. */
	int PROGRESS_INFO_VERIFYING_FAULTY_PIUS = 20;
	/** Constant for cancel of installation for finishing verifying software. */
	int PROGRESS_INFO_VERIFYING_FINISHED = 21;
	/** Constant for cancel of installation for verifying software failed. */
	int PROGRESS_INFO_VERIFYING_FAILED = 22;
	/** Constant for cancel of installation for JVM restart required. */
	int PROGRESS_INFO_JVM_RESTART_REQ = 23;
	/** Constant for cancel of installation for entering upgrade mode. */
	int PROGRESS_INFO_ENTERING_UPGRADE_MODE = 24;
	/** Constant for cancel of installation for PIU upgrade required. */
	int PROGRESS_INFO_PIU_UPGRADE_REQ = 25;
	/** Constant for cancel of installation for soft PIU upgrade required. */
	int PROGRESS_INFO_SOFT_PIU_UPGRADE_REQ = 26;
	/** Constant for cancel of installation for program addition and removal. */
	int PROGRESS_INFO_PROGRAM_ADDITION_REMOVAL = 27;
	/** Constant for cancel of installation for node upgrade required. */
	int PROGRESS_INFO_NODE_UPGRADE_REQ = 28;
	/** Constant for cancel of installation for verifying faulty task configuration. */
	int PROGRESS_INFO_VERIFYING_FTC = 40;
	/** Constant for cancel of installation for jvm pius. */
	int PROGRESS_INFO_VERIFYING_JVM_PIUS = 39;
	/** Constant for cancel of installation for ini conf counter piu. */
	int PROGRESS_INFO_VERIFYING_INIT_CONF_PIUS = 38;
	/** Constant for cancel of installation for load module files. */
	int PROGRESS_INFO_VERIFYING_LM_FILES = 41;
	/** Constant for cancel of installation for numbers of LMTs # SWA connections. */
	int PROGRESS_INFO_VERIFYING_LM_TYPES_IN_SWA_CONNECTIONS = 45;
	/** Constant for cancel of installation for verifying slot of PIUs connected to SWA */
	int PROGRESS_INFO_VERIFYING_SLOTS_OF_PIUS_CONNECTED_TO_SWA = 44;
	/** Constant for cancel of installation for verifying subRacks supported. */
	int PROGRESS_INFO_VERIFYING_SUBRACKS_SUPPORTED = 42;
	/** Constant for cancel of installation for verifying piu type unique. */
	int PROGRESS_INFO_VERIFYING_PIUTYPE_UNIQUE = 43;
	/** Constant for cancel of installation for verifying piu type loadlist. */
	int PROGRESS_INFO_VERIFYING_PIUTYPE_LOADLIST = 46;
	/** Constant for cancel of installation for verifying program consistencies. */
	int PROGRESS_INFO_VERIFYING_PROGRAM_CONSISTENCIES = 47;
	/** Constant for cancel of installation for verifying LMFs to be installed. */
	int PROGRESS_INFO_CALCULATING_LMS_TO_BE_INSTALLED = 55;

	/** Constant for Checksum file name */
	String CHECKSUM_FILE_NAME = "checksum.xml";

	/** Constant for defaulr target UP name  */
	String TARGET_UP_INITUP_NAME = "InitialUP";

	/** Constant for Obsolete LM UP name */
	String OBSOLETE_LM_UP_NAME = "ObsoleteLmUP";	

	/** default target UP initUP */
	String TARGET_UP_INITUP_DIR_NAME = "initUP";

	/** Constant for Internal state in the proxy */

	/** Constant for no executing action in the proxy */
	int NO_UPGRADE_ACTION_EXECUTING = 0;

	/** Constant for upgrade action executing */
	int UPGRADE_ACTION_EXECUTING = 1;

	/** Constant for reboot node upgrade */
	int REBOOTNODEUPGRADE_ACTION_EXECUTING = 2;

	/** Different file names for the initUP dir. */
	/** Constant for init UP file name */
	String TARGET_UP_INITUP_FILE_NAME = "initUP.xml";

	/** Time to sleep before issueing a reboot command */
	int SLEEP_BEFORE_RESTART = 5000;

	/** Time to sleep before issueing a reboot command during upgrade */
	int SLEEP_BEFORE_UPGRADE_RESTART = 500;

	/** Obsolete LM UP product number */
	String OBSOLETE_LM_UP_PROD_NO = "OBSOLETE_LM_UP";

	/** Obsolete LM UP product revision */
	String OBSOLETE_LM_UP_PROD_REV_START = "A";

	/** Constants used in the process of extracting XP_Replicated file. */
	String SYSTEM_FILES_PATH = "systemfiles/";

	/** Constant for Replicated file path for CRL CERT files */
	String CRL_CERT_REPLICATED_FILE_PATH = "systemfiles/ssw_trustedcerts/";

	/**
	 * The Name of file that is created for checking of disk space 
	 */
	String TMP_DISK_CHECK_FILE_NAME = "simftpget.xml";

	/**
	 * Constant for supervision time.
	 */
	String SUPERVISION_TIME = "supervisionTime";

	/**
	 * Contstant for useRepertoiresValue in systemConfs
	 * 
	 */
	String USE_REPERTOIRES_VALUE = "useRepertoiresValue";
	/**
	 * Compared against the value of USE_REPERTOIRES_VALUE read from systemConfs.
	 */
	String USE_REPERTOIRES_VALUE_YES = "yes";
}
