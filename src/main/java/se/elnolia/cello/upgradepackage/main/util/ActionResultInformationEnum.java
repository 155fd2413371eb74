/*
 * Defines a fixed set of action-result information constants, each built with an int value and a
 * description that are handed to EnumInt. The constructor is private, so the public static fields
 * are the only instances. Constants are looked up by field, and ActionResultData exposes their
 * value through getInformationID. Values are not declared in ascending order, and some values are
 * shared by two constants, so a reported number does not always identify a single constant.
 */
package se.elnolia.cello.upgradepackage.main.util;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

/**
 * <p>
 * Class that hold general ActionResult Information enums. The constants carry a value and a description.
 * </p>
 * 
 */
public class ActionResultInformationEnum extends EnumInt {
    /**
     * Values 22 and 23 both describe SwAllocations on one UpgradeableUnit: 22 is for duplicate
     * PiuType definitions, and 23 is for sets of supported PiuTypes that differ.
     */
    public static final ActionResultInformationEnum PIUTYPE_NOT_UNIQUE    = new ActionResultInformationEnum(22,"Faulty SWA configuration i.e. The UpgradeableUnit have several SwAllocations connected which defines the same PiuTypes");
    
    public static final ActionResultInformationEnum PIUTYPE_LOADLIST_INCONSISTENT    = new ActionResultInformationEnum(23,"Faulty Repertoire configuration i.e. The UpgradeableUnit have several SwAllocations connected which do not support the same set of PiuTypes");
    
    public static final ActionResultInformationEnum LACK_OF_DISK_SPACE_ON_C_DISK    = new ActionResultInformationEnum(40,"There is not enough with disk space for the required Load Module files to be installed");
    
    public static final ActionResultInformationEnum NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND_THAT_MATCHES_USED_PIUS = new ActionResultInformationEnum(41,"  ");
    
    public static final ActionResultInformationEnum DISK_HEALTH_CHECK_ERROR_DETECTED = new ActionResultInformationEnum(42,"Disk health check error(s) detected i.e. corrupt file system, configuration version and/or upgrade package");
    
    public static final ActionResultInformationEnum MISMATCHED_LM_PATH = new ActionResultInformationEnum(43,"The LM file path in the UCF do not match the one configured in the node.");
    
    /**
     * Value 44 is also given to MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA below, so code
     * comparing only getValue() results treats the two as the same case.
     */
    public static final ActionResultInformationEnum REPERTOIRE_REPLACEMENT_ERROR_DETECTED    = new ActionResultInformationEnum(44,"Repertoire replacement  definitions in ExplicitReplacment UCF are NOT consistent i.e. depending on selected upgrade action.");
    
    public static final ActionResultInformationEnum MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA = new ActionResultInformationEnum(44, "The specified data in the UCF is not supported by the managed object resources");
    
    /**
     * This is the lowest value in the set, even though it is declared mid-list; when adding a
     * constant, compare its value against every existing field, not just the last one.
     */
    public static final ActionResultInformationEnum UNSPECIFIED = new ActionResultInformationEnum(1, "Unspecified");
    
    public static final ActionResultInformationEnum CERTIFICATE_OR_SIGNATURE_ERROR_DETECTED = new ActionResultInformationEnum(45,"Signature, Certificate and/ or CRL errors detected");
    
    public static final ActionResultInformationEnum PROGRAM_AND_LOADMODULE_INCONSISTENCY = new ActionResultInformationEnum(48,"One or more Program MOs refer to a LoadModule MO that has been removed.");
    
    public static final ActionResultInformationEnum C_AUE_REPERTOIRE_CONNECTED_TO_SLOT = new ActionResultInformationEnum(47,"Repertoire for C-AUEs are connected to a Slot via a SwAllocation Mo");
    
    /**
     * Shares value 49 with UCF_CHECKSUM_VER_FAILED, so only the description or the field reference
     * tells the two apart.
     */
    public static final ActionResultInformationEnum UCF_FOR_UP_CHECKSUM_FAILURE = new ActionResultInformationEnum(49,"Checksum for an UCF for a UP is corrupt i.e. illegal checksum");
    
    public static final ActionResultInformationEnum UCF_CHECKSUM_VER_FAILED = new ActionResultInformationEnum(49,"An UCF checksum verification has failed.");
    
    public static final ActionResultInformationEnum DB_CONNECTION_FAILED = new ActionResultInformationEnum(51,"Couldn't establish connection to the database using JDBC.");
    
    public static final ActionResultInformationEnum JVM_RESTART_FROM_STATE = new ActionResultInformationEnum(54,"JVM restart will be executed in from state");
    
    public static final ActionResultInformationEnum JAVA_HEAP_SIZE_INCONSISTENCY = new ActionResultInformationEnum(55,"The attribute javaHeapSize in the UCF has been specified in an inconsistent manner.");

    /**
     * Private, so a new case can only be added as another constant here with its own value and
     * description.
     */
    private ActionResultInformationEnum(int value, String description) {
        super(value, description);
    }
}
