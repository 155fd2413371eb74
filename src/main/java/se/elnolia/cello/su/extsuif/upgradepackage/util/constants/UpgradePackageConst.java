/*
 * Holds compile-time constants for the upgrade-package code: timer defaults, install path
 * fragments, progress and additional-information codes, message texts, command names, and the
 * element, attribute and value names of the upgrade control XML. Fields of an interface are
 * implicitly public static final, so each String and primitive here is a constant that the Java
 * compiler copies into every class that reads it; a changed value reaches only classes recompiled
 * against it. The timeout evaluates 3600 * 1000 in int arithmetic to 3 600 000 ms and widens it to
 * long; dividing by 1000 gives the 3600-second upgrade timer. Path fragments mostly end in '/',
 * and a few constants are concatenated from others at compile time.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.constants;

/**
 * Common Constant definitions for the Upgrade Packages package and application.
 * Includes tables of AdditionalText for AlarmInformation, XML identities and
 * MO identity string definitions.
 * 
 * 
 * 
 */
public interface UpgradePackageConst {

	/** COMMON: Can be used to indicate default timeout for ucis. */
	long OSA_UCI_DEFAULT_TIMEOUT = 3600 * 1000;

	/** Default upgrade timer value, 3600 secs = 1 hour */
	static final int UPGRADE_TR_TMO = (int) (OSA_UCI_DEFAULT_TIMEOUT / 1000);

	/** Time to sleep before node restart, [millisec] */
	static final long SLEEP_BEFORE_NODE_RESTART = 2000;

	/**
	 * Fully qualified name of a SAX driver class held as a string, so this interface has no
	 * compile-time link to that class and a wrong name would only show up at run time.
	 */
	String PARSER_CLASS = "com.microstar.xml.SAXDriver";

	String END_OF_SEQUENCE = "e_ndo_fseq_uence";

	/**
	 * 24 * 60 evaluates to 1440 as an int and is then widened to long.
	 */
	long DEFAULT_CONFIRM_TIMER = 24 * 60;

	/** UP Control File prefix, defined empty (=="") */
	String UP_CONTROL_FILE_PREFIX = "";

	/** UP control file suffix, .xml */
	String UP_CONTROL_FILE_SUFFIX = ".xml";

	/** Max length for filepath in install FRO. */
	int INSTALLFRO_MAX_PATH_LEN = 256;

	/** Default root for installed load modules, with trailing '/' */
	String TARGET_DEFAULT_INSTALL_ROOT_PATH = "/c/";

	/**
	 * Constant for Load Modules path, to use after root for upgrade load
	 * modules.
	 */
	String TARGET_DEFAULT_INSTALL_LM_PATH = "loadmodules/";

	/**
	 * Constant for Load Modules path, to use after root for load modules not
	 * involved in upgrade.
	 */
	String TARGET_NO_REPLICATION_LM_PATH = "loadmodules_norepl/";

	/**
	 * Concatenated at compile time to "/c/loadmodules/", so editing either part changes this
	 * prefix. It has a single slash between the parts because the root ends in '/' and the LM path
	 * does not start with one.
	 */
	String TARGET_REPLICATION_PREFIX = TARGET_DEFAULT_INSTALL_ROOT_PATH + TARGET_DEFAULT_INSTALL_LM_PATH;

	/** Root for installed NIAD XB load modules, with trailing '/' */
	String TARGET_XB_INSTALL_LM_PATH = "loadmodules_tftp/";

	/** NIAD XB load module replication dir, with trailing '/' */
	String XP_REPLICATED_FILE_PATH = "tftp/lm_installed/";

	/** Constant for Upgrade root, to use after root for replicated upgrade. */
	String TARGET_UP_ROOT_PATH = "up/";

	/** Constant for tmp directory for installation. */
	String TARGET_TMP_DIR = "tmp/";

	/** Constant for temporary upgrade header file name. */
	String TMP_HDR_FILE_NAME = "ftpget.xml";

	/** Constant for the JVM Load Modules install/ directory */
	String JVM_INSTALL_SUBDIR = "install/";

	/** Result string for a failed install sequence step */
	String INSTALL_FRO_FAIL_RESULT = "Fail";

	/** Progress representation contants */
	int AID_NEW_STEP_LABEL = 999;
	/**
	 * Progress codes count down from 999 and the detailed-text codes below count down from 899,
	 * keeping the two groups in separate hundreds. Every value in both groups is distinct.
	 */
	int AID_SET_TOTAL_PROGRESS_COUNTER = 998;
	int AID_INCR_PROGRESS_COUNTER = 997;
	int AID_AWAITING_CONFIRM = 996;
	int AID_UPGRADE_RESTART_WARNING = 995;
	int AID_EXCEPTION = 993;
	int AID_INSTALL_FINISHED = 992;
	int AID_CONFIRM_TIMER_SET = 991;
	int AID_UPGRADE_FINISHED = 990;
	/* Additional Information Detailed texts */
	int AID_INIT_JVM = 899;
	int AID_UP_FILE_ERROR = 898;
	int AID_GET_FILE_ERROR = 897;
	int AID_FTP_SERVER_ERROR = 896;
	int AID_IP_ADDRESS_ERROR = 895;
	int AID_AUE_RETURNED_FAILURE = 894;
	int AID_UPDATE_PROGRESS_HEADER = 893;
	int AID_INSUFFICIENT_DISKSPACE = 892;
	int AID_STORE_JVM_PIU = 891;

	/** Progress strings for simplified progress representation */
	String PROGRESS_INSTALLING = "Software Install";
	/**
	 * Literal display texts rather than keys into another table, so editing one changes the string
	 * itself for every reader.
	 */
	String PROGRESS_PREPARING_UPGRADE = "Preparing Upgrade";
	String PROGRESS_RECONFIGURING = "Reconfiguring System";
	String PROGRESS_PRELOADING = "Preloading to device boards";
	String PROGRESS_EXECUTING_UPGRADE = "Executing Upgrade";
	String PROGRESS_CLEANING_UP = "Upgrade Cleanup";

	/** Upgrade Progress numbers */
	int PROGRESS_INFO_IDLE = 0;
	/**
	 * Values run from 0 to 12 with no gaps or repeats.
	 */
	int PROGRESS_INFO_DOWNLOADING_FILES = 1;
	int PROGRESS_INFO_SAVING_CONFIGURATION_VERSION = 2;
	int PROGRESS_INFO_RECONFIGURING_M_OS = 3;
	int PROGRESS_INFO_INITIATING_LOADER_INFORMATION = 4;
	int PROGRESS_INFO_PRELOADING = 5;
	int PROGRESS_INFO_CONVERSION_OF_PERSISTENT_DATA = 6;
	int PROGRESS_INFO_APPLICATION_SPECIFIC_ACTION = 7;
	int PROGRESS_INFO_SHUT_DOWN_WAIT = 8;
	int PROGRESS_INFO_TAKING_NEW_SOFTWARE_INTO_SERVICE = 9;
	int PROGRESS_INFO_FINISH_AND_CLEANING_UP = 10;
	int PROGRESS_INFO_RESTORING_SYSTEM_STATE = 11;
	int PROGRESS_INFO_INSTALL_FAILED = 12;

	String BACKUP_CV_NAME_PREFIX = "";
	String BACKUP_CV_NAME_SUFFIX = "";
	String TEMPORARY_CV_NAME = "Temporary_Upgrade";
	String DEFAULT_OPERATOR_NAME = "-*-*-*-";
	String AUTOCREATED = "Automatically created";

	/* --- Parse --- */
	String ERR_MO_ITER = "Mo Iteration, wrong number of MOs";

	/**
	 * Message texts are separate constants from the XML names further down, so rewording them
	 * leaves those names untouched.
	 */
	String ERR_ACTION_NOT_ALLOWED_WRONG_STATE = "Action not accepted, Wrong state";

	/* --- Exceptions --- */
	String S = " "; // Space
	/**
	 * Joined around a number, as in LINE_NO_START_DELIMIT + 42 + LINE_NO_END_DELIMIT, these give
	 * "[Line:42]". Neither adds a space, so any separator must come from S or be added separately.
	 */
	String LINE_NO_START_DELIMIT = "[Line:";
	String LINE_NO_END_DELIMIT = "]";

	/* Parse Errors */
	String WARNING_SAX_PARSE = "Sax Parse Warning";
	/**
	 * SAX reports problems at three levels, warning, recoverable error and fatal error, and there
	 * is one text for each, plus a general fatal parse text.
	 */
	String ERR_RECOVERABLE_SAX_PARSE = "Sax Parse Recoverable Error";
	String ERR_FATAL_SAX_PARSE = "Sax Parse Fatal Error";
	String ERR_FATAL_PARSE = "Parse Fatal Error";
	String IO_EXCEPTION_FILE_WRITE = "IO exception at file write";
	String ERR_EOF_IN_WRONG_STATE = "End of File in Wrong State";
	String ERR_INSTALL_DOWNLOAD_FAIL = "Installation download failed";
	String ERR_LOADLIST_ERROR = "LoadList Error";
	String ERR_FTP_CONNECT_ERROR = "Ftp Connect Error";
	String ERR_GET_FILE_ERROR = "Get File Error";
	String ERR_IP_ADDRESS_ERROR = "IP address Error";
	String ERR_MULTIPLE_DIRS = "Multiple directories defined for LoadModule, Not Allowed";
	String ERR_NUMBER_FORMAT = "Number Format";
	String ERR_NULL_SEQUENCE = "Null Sequence";
	String ERR_NOT_UNIQUE_LABEL = "Label is not unique";

	/* Parse command and sequence errors */
	String ERR_UNRECOGNIZED_PARSE_CMD = "Unreconized parse command";
	String ERR_NO_SEQUENCE_FOUND = "No Valid Upgrade Sequence In Upgrade Package Control File";
	String ERR_NOT_INITIALIZED = "not initialized";

	/* Missing Elements and Attributes */
	String ERR_ATTR_MISSING_STEP_LABEL = "Step Label not present";
	String ERR_ELEM_MISSING_UP_PRODUCT_DATA = "UP Product Data Element Missing";
	String ERR_ELEM_MISSING_LM_PRODUCT_DATA = "LM Product Data Element Missing";
	String ERR_ELEM_MISSING_LM_MO_DATA = "LM MO Data Element Missing";
	String ERR_ELEM_MISSING_UP_INSTALL = "Install UP Element Missing";

	/* Invalid Elements and Attributes */
	String ERR_ATTR_INVALID_PRODUCTID = "Invalid Product Identity";
	/**
	 * Where an attribute can be both missing and invalid it has a separate text for each case, and
	 * several invalid texts state in the message itself that the path must be relative.
	 */
	String ERR_ATTR_MISSING_SRC_ROOT_PATH = "Source Root Path Mandatory attribute missing";
	String ERR_ATTR_INVALID_SRC_ROOT_PATH = "Source Root Path Invalid";
	String ERR_ATTR_MISSING_SRC_DEFAULT_LM_PATH = "Source Default LM Path Mandatory Attribute Missing";
	String ERR_ATTR_INVALID_SRC_DEFAULT_LM_PATH = "Source Default LM Path Invalid, must be relative";
	String ERR_ATTR_INVALID_DEST_UP_PATH = "UP Path Invalid, must be relative";
	String ERR_ATTR_INVALID_DEST_ROOT_PATH = "Destination Root Path Invalid";
	String ERR_ATTR_INVALID_DEST_DEFAULT_LM_PATH = "Destination Default LM Path Invalid, must be relative";
	String ERR_ATTR_INVALID_LM_PATH = "LM Path Invalid, must be relative";
	String ERR_ATTR_INCONSISTENT_LM_PATH = "LM Paths Inconsistent";
	String ERR_FILE_PATH_TOO_LONG = "Install FilePath too long";
	String ERR_ELEM_INCONSISTENT_LM = "Load Module Specification Inconsistent with existing MO";
	String ERR_ELEM_UNRECOGNIZED_OP = "Unreconized Operation Element";
	String ERR_PROG_UP_FILE_PATH = "Error, passed up file path erroneous";
	String ERR_AUE_RETURNED_FAILURE = "Error, AUE returned failure";
	String ERR_INSUFFICIENT_DISKSPACE = "Error, Insufficient Diskspace";

	/** Command names. */
	String CREATE_PIU_TYPES_CMD = "CreatePiuTypeMos";
	/**
	 * Command values do not follow the constant names: CREATE_PIU_TYPES_CMD has no "Cmd" suffix
	 * and CREATE_REPLACEMENT_LIST_CMD is abbreviated to "Replacem". Copy values exactly rather
	 * than deriving them from names.
	 */
	String CREATE_REPERTOIRES_CMD = "CreateRepertoiresCmd";
	String CREATE_REPLACEMENT_LIST_CMD = "CreateReplacemListCmd";
	String ADD_JAVA_LM_LIST_CMD = "AddJavaLmListCmd";

	/*
	 * The following text identifies the XML tags and attributes.
	 */
	String UPGRADE_PACKAGE = "UpgradePackage";

	/**
	 * XML names are case-sensitive, so each value must match the control file exactly. Element
	 * names here start with an upper-case letter, and attribute names mostly start with a
	 * lower-case one.
	 */
	String PRODUCT_DATA = "ProductData";

	/**
	 * The literal "name" is also held by MOPPLET_NAME, REPERTOIRE_NAME, OLD_REP_NAME and
	 * NEW_REP_NAME. The values are equal, but changing one constant leaves the others as they are.
	 */
	String PD_NAME = "name";

	String PD_NUMBER = "number";

	/**
	 * "revision" is also the value of PIU_TYPE_REF_PD_REVISION and LM_REF_PD_REVISION.
	 */
	String PD_REVISION = "revision";

	/**
	 * The literal "type" is shared with OP_TYPE, UC_TYPE and REBOOT_PIU_TYPE.
	 */
	String PD_TYPE = "type";

	String PD_TYPE_SW = "sw";

	String PD_TYPE_HW = "hw";

	String PD_TYPE_FW = "fw";

	String PD_TYPE_NODE = "node";

	String PD_TYPE_CPI = "cpi";

	String PD_TYPE_UP = "up";

	String PD_DATE = "date";

	/**
	 * "information" is also the value of REPERTOIRE_INFO and SEQ_INFO.
	 */
	String PD_INFORMATION = "information";

	String INSTALL_UP = "InstallUP";

	String SRC_ROOT_PATH = "srcRootPath";

	String SRC_DEFAULT_LM_PATH = "srcDefaultLmPath";

	String DEST_ROOT_PATH = "destRootPath";

	String DEST_UP_PATH = "destUpPath";

	String DEST_DEFAULT_LM_PATH = "destDefaultLmPath";

	String BASED_ON = "BasedOn";

	/**
	 * Spelled "Modata" with a lower-case d, as is MO_DATA_LOAD_MODULE; the constant names do not
	 * show this.
	 */
	String MO_DATA_UPGRADE_PACKAGE = "ModataUP";

	String WEB_SERVER_ROOT_PATH = "webServerRootPath";

	String UPGRADE_WINDOW = "UpgradeWindow";

	String OLD_UPGRADE_PACKAGE = "OldUpgradePackage";

	String UPGRADE_CASE = "UpgradeCase";

	String UC_CASE = "case";

	String LOAD_MODULE = "LoadModule";

	String INSTALL_LM = "InstallLM";

	String INSTALL_SM = "InstallSM";

	String SRC_FILE_NAME = "srcFileName";

	String DEST_FILE_NAME = "destFileName";

	String SRC_FILE_PATH_NAME = "srcFilePathName";

	String DEST_FILE_PATH_NAME = "destFilePathName";

	String DEST_FILE_PATH_NAME_REF = "destFilePathNameRef";

	String EXTENSION = "extension";

	String DIRECTORY = "directory";

	/**
	 * "yes" is also held by REVERSE_YES and ONE_INSTANCE_YES, and DIR_NO's "no" is also held by
	 * PRELOAD_NO.
	 */
	String DIR_YES = "yes";

	String DIR_NO = "no";

	String FTP_TRANSFER_MODE = "ftpTransferMode";

	String FTP_TRANSFER_MODE_BIN = "bin";

	String FTP_TRANSFER_MODE_ASCII = "ascii";

	String MO_DATA_LOAD_MODULE = "ModataLM";

	String LOADER_NAME = "loaderName";

	String LOADER_NAME_OSE_LOADER = "OSEloader";

	String LOADER_NAME_SPM_LOADER = "SPMloader";

	String LOADER_NAME_SPM_FPGA_LOADER = "SPMfpgaloader";

	String LOADER_NAME_JVM = "JVM";

	String LOADER_NAME_WEB_SERV = "WebServer";

	String LOADER_NAME_OTHER = "Other";

	/**
	 * LOADER_NAME_OTHER and FILE_FORMAT_OTHER hold the value "Other", while OTHER_LOADER_NAME and
	 * OTHER_FILE_FORMAT hold attribute names. The pairs differ only in the word order of their
	 * constant names.
	 */
	String OTHER_LOADER_NAME = "otherLoaderName";

	String FILE_FORMAT = "fileFormat";

	String FILE_FORMAT_RPDOUT = "rpdout";

	String FILE_FORMAT_SP_ELF = "spElf";

	String FILE_FORMAT_SP_FPGA = "spFpga";

	String FILE_FORMAT_JAR = "jar";

	String FILE_FORMAT_HTML = "html";

	String FILE_FORMAT_OTHER = "Other";

	String OTHER_FILE_FORMAT = "otherFileFormat";

	String TARGET_PROCESSOR = "targetProcessor";

	String PRELOAD = "preload";

	String PRELOAD_NO = "no";

	String PRELOAD_MUST = "must";

	String PRELOAD_WISH = "wish";

	String FILE_SIZE = "filesize";

	String OSE_PROGRAM_LOAD_CLASS = "oseProgramLoadClass";

	/**
	 * LC_TEXT and LC_NUM are int codes 0 and 1, unlike the string constants around them.
	 */
	int LC_TEXT = 0;

	int LC_NUM = 1;

	String PROGRAM_SIZE = "programCodeSize";

	String DATA_SIZE = "programDataSize";

	String MEMORY_POOL_SIZE = "programMemoryPoolSize";

	String MEMORY_HEAP_SIZE = "programMemoryHeapSize";

	String LOAD_MODULE_CHECKSUM = "checksum";

	String REL_PROGRAM_LABEL = "reliableProgramLabel";

	String RELIABLE_PGM_LABEL = "reliableProgramLabel";

	String MAX_EXEC_INST_NODE = "maxExecInstancesNode";

	String MAX_EXEC_INST_ONE = "one";

	String MAX_EXEC_INST_UNLIMITED = "unlimited";

	String MOPPLET = "Mopplet";

	String MOPPLET_NAME = "name";

	String PIU_TYPE = "PIUtype";

	String PIU_TYPE_HW_DATA = "PIUtypeData";

	String BOARD_WIDTH = "boardWidth";

	String PIU_TYPE_PROGRAM_CONFIG = "ProgramConfiguration";

	/**
	 * "tag" is also the value of LOAD_MODULE_REF_TAG.
	 */
	String PROGRAM_CONFIG_TAG = "tag";

	String EXEC_UNIT_NAME_INFO = "execUnitNameInfo";

	String PROGRAM_PARENT = "subParentLdn";

	String MO_TYPE_NAME = "moTypeName";

	String REPERTOIRE = "Repertoire";

	String REPERTOIRE_NAME = "name";

	String REPERTOIRE_INFO = "information";

	String PIU_TYPE_LOADLIST = "PiuTypeLoadList";

	String PIU_TYPE_REF = "PiuTypeRef";

	/**
	 * "productNumber" is shared with LM_REF_PD_NUMBER and differs from PD_NUMBER, which is
	 * "number".
	 */
	String PIU_TYPE_REF_PD_NUMBER = "productNumber";

	String PIU_TYPE_REF_PD_REVISION = "revision";

	String LOAD_MODULE_REF = "LoadModuleRef";

	String LOAD_MODULE_REF_TAG = "tag";

	String LM_REF_PD_NUMBER = "productNumber";

	String LM_REF_PD_REVISION = "revision";

	String EXPLICIT_REPLACEMENT = "ExplicitReplacement";

	String UPGRADE_CASE_REF = "UpgradeCaseRef";

	/**
	 * "case" is also the value of UC_CASE.
	 */
	String UPGRADE_CASE_REF_CASE = "case";

	String REPERTOIRE_REPLACEMENT = "RepertoireReplacement";

	String OLD_REP = "OldRep";

	String OLD_REP_NAME = "name";

	String NEW_REP = "NewRep";

	String NEW_REP_NAME = "name";

	String UPGRADE_SEQ = "UpgradeSequence";

	String SEQ_LABEL = "label";

	String SEQ_INFO = "information";

	String SEQ_CONFIRM_WATCHDOG_TMO = "confirmWatchdogTimeOut";

	String SEQ_ERROR_ESCALATION = "errorEscalation";

	String SEQ_ERROR_ESCALATION_TOLERATE_ERRORS = "tolerateErrors";

	String SEQ_ERROR_ESCALATION_INSTANT_ROLLBACK = "instantRollback";

	String STEP = "Step";

	String STEP_LABEL = "label";

	String STEP_SLOGAN = "slogan";

	String OPERATION = "Operation";

	String OP_TYPE = "type";

	/**
	 * Operation type values are camel case starting with an upper-case letter, whereas the trigger
	 * and wait values below are all upper case.
	 */
	String OP_TYPE_WAIT_FOR_ACTION = "WaitForAction";

	String OP_TYPE_TRIGGER = "Trigger";

	String OP_TYPE_REBOOT_NODE_UPGRADE = "RebootNodeUpgrade";

	String OP_TYPE_REPLACE_CONFIG_SUPPORT_MOS = "ReplaceConfigSupportMOs";

	String SUB_SPEC = "subSpec";

	String TRIGGER_INITIATE = "INITIATE";

	String TRIGGER_PRELOAD = "PRELOAD";

	String TRIGGER_CONVERTDATA = "CONVERT";

	String TRIGGER_EXECUTE = "EXECUTE";

	String TRIGGER_FINISH = "FINISH";

	/**
	 * TRIGGER_CONFIRM is "CONFIRMED", while WAIT_FOR_ACTION_CONFIRM is "CONFIRM", so the two
	 * values are not interchangeable.
	 */
	String TRIGGER_CONFIRM = "CONFIRMED";

	String WAIT_FOR_ACTION_CONFIRM = "CONFIRM";

	/**
	 * Concatenated at compile time to "/c/up/", so it changes with
	 * TARGET_DEFAULT_INSTALL_ROOT_PATH or TARGET_UP_ROOT_PATH.
	 */
	String DEFAULT_WEB_PATH_START = TARGET_DEFAULT_INSTALL_ROOT_PATH
			+ TARGET_UP_ROOT_PATH;

	/**
	 * Begins and ends with '/'. Placed directly after DEFAULT_WEB_PATH_START, which ends with '/',
	 * it would give "//".
	 */
	String DEFAULT_WEB_PATH_END = "/public_html/";

	String UC_TYPE = "type";

	/**
	 * "soft" is also the value of REBOOT_PIU_SOFT.
	 */
	String SOFT_UPGRADE_CASE = "soft";

	String REBOOT_NODE_UPGRADE_CASE = "rebootNode";

	String DEFAULT_PIU_ROLE = "defaultPiuRole";

	String NORMAL_LOW_TEMP = "normalLowTempAirFlow";

	String NORMAL_HIGH_TEMP = "normalHighTempAirFlow";

	String NOICE_LOW_TEMP = "noiseReducedLowTempAirFlow";

	String NOICE_HIGH_TEMP = "noiseReducedHighTempAirFlow";

	String PIU_TYPE_MO_CONFIG = "MoConfiguration";

	String MO_IDENTITY = "identity";

	String RPU_ADDITION = "RpuAddition";

	String OLD_RPU_NAME = "OldRpu";

	String NEW_RPU_NAME = "NewRpu";

	String RP_LABEL = "rpLabel";

	String REVERSE_RELATIONS = "reverseRelations";

	String REVERSE_YES = "yes";

	/**
	 * This element name is separate from OP_TYPE_WAIT_FOR_ACTION ("WaitForAction") and
	 * WAIT_FOR_ACTION_CONFIRM ("CONFIRM").
	 */
	String WAIT_FOR_CONFIRM = "WaitForConfirm";

	String REBOOT_PIU_UPGRADE = "RebootPiuUpgrade";

	String REBOOT_JVM_UPGRADE = "RebootJvmUpgrade";

	String SOFT_JVM_UPGRADE = "SoftJvmUpgrade";

	String REBOOT_PROGRAM_UPGRADE = "RebootProgramUpgrade";

	String SOFT_PIU_UPGRADE = "SoftPiuUpgrade";

	String SUPERVISION_TIME = "supervisionTime";

	String ADD_JAVA_LM = "AddJavaLM";

	String REMOVE_JAVA_LM = "RemoveJavaLM";

	String BASE_CLASS_PATH = "baseClassPath";

	/**
	 * Both class path values start with an upper-case letter: "New" and "Old".
	 */
	String CLASS_PATH_NEW = "New";

	String CLASS_PATH_OLD = "Old";

	String LOAD_JAVA_LM = "LoadJavaLM";

	String UNLOAD_JAVA_LM = "UnloadJavaLM";

	String FIND_PIU = "FindPiu";

	String MATCH_REPERTOIRE_NAME = "matchRepertoireName";

	String UPGRADE_GROUP_TYPE_NAME = "upgradeGroupTypeName";

	String RUN_PROGRAMS = "RunPrograms";

	String REMOVE_PROGRAMS = "RemovePrograms";

	String SEQ_REPERTOIRE_NAME = "repertoireName";

	String ONE_INSTANCE = "oneInstance";

	String ONE_INSTANCE_YES = "yes";

	String PIU_STARTUP_DELAY = "piuStartupDelay";

	String SOFT_STARTUP_DELAY = "softStartupDelay";

	String SOFT_UNRELIABLE_PROGRAM_SELECT = "unreliableProgramSelect";

	String OPTIONAL = "optional";

	/**
	 * The value is "Sequence", not "UpgradeSequence", which belongs to UPGRADE_SEQ. The soft
	 * variant is "SoftSequence".
	 */
	String PIU_SEQUENCE = "Sequence";

	String SOFT_PIU_SEQUENCE = "SoftSequence";

	String REBOOT_PIU_TYPE = "type";

	String REBOOT_PIU_ITERATION = "iterations";

	String REBOOT_PIU_SHUTDOWN = "shutdown";

	String NO_RP_MOVE = "noRpMove";

	String REBOOT_PIU_GROUP = "group";

	String REBOOT_PIU_SOFT = "soft";

	String RELIABLE_PROGRAM_SELECT = "ReliableProgramSelect";

	/**
	 * This is the third constant holding "reliableProgramLabel", after REL_PROGRAM_LABEL and
	 * RELIABLE_PGM_LABEL.
	 */
	String RELIABLE_PROGRAM_LABEL = "reliableProgramLabel";

}
