/*
 * Holds the integer ids of the upgrade package events and of three alarms, and registers each id
 * with descriptive text in an AlarmManager.DefinitionRepository. init hands every constant to the
 * repository passed in: each EVENT_ id goes through registerEventDef with its text, then the three
 * ALARM_ ids go through registerAlarmDef with a name and three further string values. Each
 * constant's name ends in its own value. ALARM_CONFIGURATION_VERSION_CORRUPT_196 is also read by
 * FroAlarmMappings.
 */
package se.elnolia.cello.su;

import se.elnolia.cello.faultmanagement.AlarmManager;

public class GeneratedAlarmDefinitions {
	/**
	 * Alarm ids; these three are the only constants init passes to registerAlarmDef rather than
	 * registerEventDef. Because they are static final int constants with literal values, they are
	 * copied into the classes that use them when those classes compile, so changing a value means
	 * rebuilding those users as well.
	 */
	public static final int ALARM_CONFIGURATION_VERSION_CORRUPT_196 = 196;
	public static final int ALARM_UPGRADE_PACKAGE_CORRUPT_197 = 197;
	/**
	 * Unlike 196 and 197, this alarm is given a different second and third extra value in init.
	 */
	public static final int ALARM_AUTOMATIC_CV_CREATION_FAILED_225 = 225;
	/**
	 * Event ids from here down run from 47 to 73 without a gap, then 85, 101 to 111, 113 to 117
	 * and 123; no two constants in the class share a value, alarms included.
	 */
	public static final int EVENT_UPGRADEPACKAGE_AUE_CONFIRMED_WITH_WARNING_47 = 47;
	public static final int EVENT_UPGRADEPACKAGE_AUE_FAILURE_48 = 48;
	public static final int EVENT_UPGRADEPACKAGE_AUE_PROGRESS_49 = 49;
	public static final int EVENT_UPGRADEPACKAGE_CREATING_A_CONFIGURATION_VERSION_50 = 50;
	public static final int EVENT_UPGRADEPACKAGE_ENTERING_NORMAL_MODE_51 = 51;
	public static final int EVENT_UPGRADEPACKAGE_ENTERING_UPGRADE_MODE_52 = 52;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_AN_APPLICATION_UNIQUE_TRIGGER_53 = 53;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_CONFIRMED_54 = 54;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_CONVERT_55 = 55;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_EXECUTE_56 = 56;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_FINISH_57 = 57;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_INITIATE_58 = 58;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_PRELOAD_59 = 59;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTION_OF_UPGRADE_FAILED_60 = 60;
	public static final int EVENT_UPGRADEPACKAGE_JAVA_VIRTUAL_MACHINE_JVM_RESTART_REQUESTED_61 = 61;
	public static final int EVENT_UPGRADEPACKAGE_NODE_RESTART_REQUESTED_62 = 62;
	public static final int EVENT_UPGRADEPACKAGE_NODE_UPGRADE_REQUESTED_63 = 63;
	public static final int EVENT_UPGRADEPACKAGE_REBOOT_PIU_UPGRADE_REQUESTED_64 = 64;
	public static final int EVENT_UPGRADEPACKAGE_RECONFIGURING_MOS_65 = 65;
	public static final int EVENT_UPGRADEPACKAGE_SOFT_PIU_UPGRADE_REQUESTED_66 = 66;
	public static final int EVENT_UPGRADEPACKAGE_START_OR_STOP_OF_PROGRAM_S_REQUESTED_67 = 67;
	public static final int EVENT_UPGRADEPACKAGE_UPGRADE_EXECUTED_68 = 68;
	public static final int EVENT_UPGRADEPACKAGE_UPGRADE_REQUESTED_69 = 69;
	public static final int EVENT_UPGRADEPACKAGE_WAITING_FOR_CONFIRM_UPGRADE_70 = 70;
	public static final int EVENT_UPGRADEPACKAGE_WARNING_HANDLING_OF_THE_FINAL_CONFIGURATION_VERSION_FAILED_71 = 71;
	public static final int EVENT_UPGRADEPACKAGE_WARNING_UNEXPECTED_CONDITION_DETECTED_72 = 72;
	public static final int EVENT_UPGRADEPACKAGE_VERIFICATION_BEFORE_EXECUTION_OF_UPGRADE_73 = 73;
	/**
	 * The only event id whose name lacks the UPGRADEPACKAGE part, and in init the only one whose
	 * description does not begin with "UpgradePackage".
	 */
	public static final int EVENT_NODE_RESTARTS_SOON_CONFIRM_CHANGE_85 = 85;
	/**
	 * The run from 101 to 111 is registered in init in the same order it is declared here.
	 */
	public static final int EVENT_UPGRADEPACKAGE_INSTALLATION_REQUESTED_101 = 101;
	public static final int EVENT_UPGRADEPACKAGE_CHECKING_IF_PRE_UPGRADE_IS_REQUIRED_102 = 102;
	public static final int EVENT_UPGRADEPACKAGE_DOWNLOADING_LOAD_MODULES_103 = 103;
	public static final int EVENT_UPGRADEPACKAGE_INSTALLATION_EXECUTED_104 = 104;
	public static final int EVENT_UPGRADEPACKAGE_SU_DOWNGRADE_REQUESTED_105 = 105;
	public static final int EVENT_UPGRADEPACKAGE_INSTALLATION_FAILED_106 = 106;
	public static final int EVENT_UPGRADEPACKAGE_SU_DOWNGRADE_EXECUTED_107 = 107;
	public static final int EVENT_UPGRADEPACKAGE_VERIFICATION_OF_UPGRADE_REQUESTED_108 = 108;
	public static final int EVENT_UPGRADEPACKAGE_VERIFICATION_OF_UPGRADE_PACKAGE_109 = 109;
	public static final int EVENT_UPGRADEPACKAGE_VERIFICATION_UPGRADE_EXECUTED_110 = 110;
	public static final int EVENT_UPGRADEPACKAGE_LOAD_OR_UNLOAD_OF_JAVA_AUE_S_111 = 111;
	/**
	 * The five ids from 113 to 117 are registered one after another in init, in declared order.
	 */
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_UPGRADE_113 = 113;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_HARD_UPGRADE_114 = 114;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_SOFT_UPGRADE_115 = 115;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_UPDATE_116 = 116;
	public static final int EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_INSTALL_117 = 117;
	/**
	 * The highest event id, and the last event that init registers.
	 */
	public static final int EVENT_UPGRADEPACKAGE_WAITING_FOR_RESUME_UPGRADE_123 = 123;

	/**
	 * Registers every constant declared above exactly once: all 45 event ids first, in declared
	 * order, then the three alarms. Nothing is checked or returned, so the repository passed in
	 * decides what a repeated call does.
	 */
	public static void init(AlarmManager.DefinitionRepository am) {
		// Each call pairs an id constant with a literal description; editing a description changes
		// only the text registered for that id, not the id that callers raise.
		am.registerEventDef(EVENT_UPGRADEPACKAGE_AUE_CONFIRMED_WITH_WARNING_47, "UpgradePackage AUE confirmed with warning");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_AUE_FAILURE_48, "UpgradePackage AUE failure");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_AUE_PROGRESS_49, "UpgradePackage AUE progress");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_CREATING_A_CONFIGURATION_VERSION_50, "UpgradePackage Creating a Configuration Version");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_ENTERING_NORMAL_MODE_51, "UpgradePackage Entering normal mode");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_ENTERING_UPGRADE_MODE_52, "UpgradePackage Entering upgrade mode");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_AN_APPLICATION_UNIQUE_TRIGGER_53, "UpgradePackage Executing an application unique trigger");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_CONFIRMED_54, "UpgradePackage Executing trigger Confirmed");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_CONVERT_55, "UpgradePackage Executing trigger Convert");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_EXECUTE_56, "UpgradePackage Executing trigger Execute");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_FINISH_57, "UpgradePackage Executing trigger Finish");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_INITIATE_58, "UpgradePackage Executing trigger Initiate");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_PRELOAD_59, "UpgradePackage Executing trigger Preload");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTION_OF_UPGRADE_FAILED_60, "UpgradePackage Execution of upgrade failed");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_JAVA_VIRTUAL_MACHINE_JVM_RESTART_REQUESTED_61, "UpgradePackage Java Virtual Machine (JVM) restart requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_NODE_RESTART_REQUESTED_62, "UpgradePackage Node restart requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_NODE_UPGRADE_REQUESTED_63, "UpgradePackage Node upgrade requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_REBOOT_PIU_UPGRADE_REQUESTED_64, "UpgradePackage Reboot PIU upgrade requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_RECONFIGURING_MOS_65, "UpgradePackage Reconfiguring MOs");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_SOFT_PIU_UPGRADE_REQUESTED_66, "UpgradePackage Soft PIU upgrade requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_START_OR_STOP_OF_PROGRAM_S_REQUESTED_67, "UpgradePackage Start or stop of program(s) requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_UPGRADE_EXECUTED_68, "UpgradePackage Upgrade executed");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_UPGRADE_REQUESTED_69, "UpgradePackage Upgrade requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_WAITING_FOR_CONFIRM_UPGRADE_70, "UpgradePackage Waiting for confirm upgrade");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_WARNING_HANDLING_OF_THE_FINAL_CONFIGURATION_VERSION_FAILED_71, "UpgradePackage Warning: Handling of the final Configuration Version failed");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_WARNING_UNEXPECTED_CONDITION_DETECTED_72, "UpgradePackage Warning: Unexpected condition detected");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_VERIFICATION_BEFORE_EXECUTION_OF_UPGRADE_73, "UpgradePackage Verification before execution of upgrade");
		// Note the text here does not carry the "UpgradePackage" prefix that every other event
		// description in this method has.
		am.registerEventDef(EVENT_NODE_RESTARTS_SOON_CONFIRM_CHANGE_85, "Node restarts soon. Confirm change");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_INSTALLATION_REQUESTED_101, "UpgradePackage Installation requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_CHECKING_IF_PRE_UPGRADE_IS_REQUIRED_102, "UpgradePackage Checking if pre-upgrade is required");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_DOWNLOADING_LOAD_MODULES_103, "UpgradePackage Downloading load modules");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_INSTALLATION_EXECUTED_104, "UpgradePackage Installation executed");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_SU_DOWNGRADE_REQUESTED_105, "UpgradePackage SU downgrade requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_INSTALLATION_FAILED_106, "UpgradePackage Installation failed");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_SU_DOWNGRADE_EXECUTED_107, "UpgradePackage SU Downgrade executed");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_VERIFICATION_OF_UPGRADE_REQUESTED_108, "UpgradePackage Verification of upgrade requested");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_VERIFICATION_OF_UPGRADE_PACKAGE_109, "UpgradePackage Verification of Upgrade Package ");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_VERIFICATION_UPGRADE_EXECUTED_110, "UpgradePackage Verification Upgrade executed");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_LOAD_OR_UNLOAD_OF_JAVA_AUE_S_111, "UpgradePackage Load or unload of Java AUE(s)");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_UPGRADE_113, "UpgradePackage  Executing trigger Verify Upgrade");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_HARD_UPGRADE_114, "UpgradePackage  Executing trigger Verify Hard Upgrade");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_SOFT_UPGRADE_115, "UpgradePackage Executing trigger Verify Soft Upgrade");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_UPDATE_116, "UpgradePackage Executing trigger Verify Update");
		am.registerEventDef(EVENT_UPGRADEPACKAGE_EXECUTING_TRIGGER_VERIFY_INSTALL_117, "UpgradePackage Executing trigger Verify Install");
		// Last event registration; the alarm registrations follow and use a different method with
		// more arguments.
		am.registerEventDef(EVENT_UPGRADEPACKAGE_WAITING_FOR_RESUME_UPGRADE_123, "UpgradePackage Waiting for resume upgrade");
		// Besides the name, each alarm takes three more strings that are passed on unchanged; the
		// two corrupt alarms use the same three values.
		am.registerAlarmDef(ALARM_CONFIGURATION_VERSION_CORRUPT_196, "Configuration Version Corrupt", "x5", "317", "3");
		am.registerAlarmDef(ALARM_UPGRADE_PACKAGE_CORRUPT_197, "Upgrade Package Corrupt", "x5", "317", "3");
		// Shares the first extra value with the two alarms above but has its own second and third
		// values.
		am.registerAlarmDef(ALARM_AUTOMATIC_CV_CREATION_FAILED_225, "Automatic CV Creation Failed", "x5", "14", "5");
	}
}
