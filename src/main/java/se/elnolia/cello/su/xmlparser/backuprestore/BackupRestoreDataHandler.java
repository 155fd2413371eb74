/*
 * Holds, in one shared instance, the state that backup restore XML parsing reads while it runs:
 * the version of the file being parsed, that file's name, and a flag for whether unknown elements
 * and attributes are tolerated. The per-file setters turn a version into a file name and store
 * both through setCurrentInfo. Version "1" picks the original name, and any other value picks the
 * "2" name. The comparison methods parse the stored version as an integer, so a numeric version
 * must be set before they are called. BackupRestoreXmlElement reads the flag to decide whether
 * unknown content is a warning or an error.
 */
package se.elnolia.cello.su.xmlparser.backuprestore;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class contains data that is needed for some backup restore handling,
 * such as the current backup and restore file version, the current file name
 * and whether unknown elements and attributes should be ignored.
 */
public class BackupRestoreDataHandler {

    /**
     * Version strings are used in two ways: the file name getters compare them with equals against
     * "1", while the comparison methods parse them as integers.
     */
    public final static String VERSION_1 = "1";
    public final static String VERSION_2 = "2";
    public final static String VERSION_3 = "3";

    /**
     * Each versioned file has an original name and a "2" name, and the getters below choose
     * between them by version.
     */
    public final static String IP_NETWORK_CONFIG_FILE_NAME = "ipnetworkconfig.xml";
    public final static String IP_NETWORK_CONFIG_2_FILE_NAME = "ipnetworkconfig2.xml";
    public final static String NODE_INFORMATION_FILE_NAME = "nodeinformation.xml";
    public final static String NODE_INFORMATION_2_FILE_NAME = "nodeinformation2.xml";
    public final static String UP_LIST_FILE_NAME = "uplist.xml";
    public final static String UP_LIST_2_FILE_NAME = "uplist2.xml";
    public final static String AUTO_CONFIG_FILE_NAME = "autoconfig.xml";
    public final static String IP_ADDRESS_FILE_NAME = "ipaddress.xml";
    public final static String IP_ADDRESS_2_FILE_NAME = "ipaddress2.xml";
    public final static String SUBRACK_INFORMATION_FILE_NAME = "subrackinformation.xml";

    public final static String ARMAMENT_FILE_NAME = "ARMAMENT";

    public final static String LLP_LMID_FILE_NAME = "LLP.LMID";

    public final static String SOFTWARE_INFORMATION_FILE_NAME = "softwareinformation.xml";

    public final static String RESTORE_PROP_FILE_NAME = "restore.prp";

    public final static String DEFAULT_FAN_CONFIGURATION_VALUE = "1";
    public final static String DEFAULT_INTEGRATED_HARDWARE_VALUE = "1";
    public final static int DEFAULT_NONE_INTEGRATED_HARDWARE_VALUE = 0;

    /**
     * Created on the first call to instance(); every caller then shares the same version, file
     * name and flag.
     */
    private static BackupRestoreDataHandler myOneAndOnlyInstance = null;

    /**
     * Stays null until a setter runs; the comparison methods then throw NumberFormatException,
     * because Integer.valueOf cannot parse null.
     */
    private String myCurrentVersion = null;
    private String myCurrentFileName = null;
    /**
     * Defaults to false, so unknown elements and attributes are reported as errors until the flag
     * is set.
     */
    private boolean myIgnoreTheUnknwn = false;

    private BackupRestoreDataHandler() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BackupRestoreDataHandler instance() {
        if (myOneAndOnlyInstance != null) {
            return myOneAndOnlyInstance;
        }
        myOneAndOnlyInstance = new BackupRestoreDataHandler();
        return myOneAndOnlyInstance;
    }

    /**
     * Stores the version together with the up list file name for it; for example, "1" gives
     * uplist.xml, while "2" or "3" gives uplist2.xml. A null version fails in getUpListFileName
     * before anything is stored.
     */
    public void setCurrentUpListInfo(String aVersion) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentUpListInfo( String aVersion )",
                    "aVersion: " + aVersion);
        }
        this.setCurrentInfo(aVersion, getUpListFileName(aVersion));
    }

    /**
     * Subrack information has a single file name, so the version changes only the stored version,
     * not the file name.
     */
    public void setCurrentSubrackInformationInfo(String aVersion) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentSubrackInformationInfo( String aVersion )",
                    "aVersion: " + aVersion);
        }
        this.setCurrentInfo(aVersion, SUBRACK_INFORMATION_FILE_NAME);
    }

    /**
     * Like the subrack case, the file name is fixed and only the version varies.
     */
    public void setCurrentSoftwareInformationInfo(String aVersion) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentSoftwareInformationInfo( String aVersion )",
                    "aVersion: " + aVersion);
        }
        this.setCurrentInfo(aVersion, SOFTWARE_INFORMATION_FILE_NAME);
    }

    /**
     * "1" selects ipnetworkconfig.xml; any other version selects ipnetworkconfig2.xml.
     */
    public void setCurrentIpNetworkConfigInfo(String aVersion) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentIpNetworkConfigInfo( String aVersion )",
                    "aVersion: " + aVersion);
        }
        this.setCurrentInfo(aVersion, getIpNetworkConfigFileName(aVersion));
    }

    public void setCurrentNodeInformationInfo(String aVersion) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentNodeInformationInfo( String aVersion )",
                    "aVersion: " + aVersion);
        }
        this.setCurrentInfo(aVersion, getNodeInformationFileName(aVersion));
    }

    /**
     * Auto config has a single fixed file name whatever the version.
     */
    public void setCurrentAutoConfigInfo(String aVersion) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentAutoConfigInfo( String aVersion )",
                    "aVersion: " + aVersion);
        }
        this.setCurrentInfo(aVersion, AUTO_CONFIG_FILE_NAME);
    }

    /**
     * "1" selects ipaddress.xml; any other version selects ipaddress2.xml.
     */
    public void setCurrentIpAddressInfo(String aVersion) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentIpAddressInfo( String aVersion )",
                    "aVersion: " + aVersion);
        }
        this.setCurrentInfo(aVersion, getIP_AddressFileName(aVersion));
    }

    /**
     * Sets the version first and then the file name; neither step touches the ignore flag, which
     * keeps its earlier value.
     */
    private void setCurrentInfo(String aVersion, String aFileName) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentInfo( String aVersion )", "aVersion: "
                    + aVersion + "\n\taFileName: " + aFileName);
        }
        this.setCurrentVersion(aVersion);
        this.setCurrentFileName(aFileName);
    }

    /**
     * Sets the ignore flag together with the version; the current file name stays as it was.
     */
    public void setCurrentVersion(String aVersion, boolean anIgnoreTheUnknown) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentVersion(String aVersion, boolean anIgnoreTheUnknown)",
                    "aVersion: " + aVersion + "\n\tanIgnoreTheUnknown: "
                    + anIgnoreTheUnknown);
        }

        this.myIgnoreTheUnknwn = anIgnoreTheUnknown;
        this.setCurrentVersion(aVersion);
    }

    /**
     * Stores the string as given, without checking that it is numeric; a bad value only fails
     * later, when a comparison parses it.
     */
    public void setCurrentVersion(String aVersion) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentVersion(int aVersion)", "aVersion: " + aVersion);
        }

        this.myCurrentVersion = aVersion;
    }

    public String getCurrentVersion() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getCurrentVersion()", "myCurrentVersion: " + myCurrentVersion);
        }
        return this.myCurrentVersion;
    }

    /**
     * Compares the two values as integers, so "02" equals "2"; a non-numeric value on either side
     * throws NumberFormatException.
     */
    public boolean currentVersionEqualTo(String aVersion) {
        if (Integer.valueOf(this.myCurrentVersion).intValue() == Integer.valueOf(aVersion).intValue()) {
            return true;
        }
        return false;
    }

    /**
     * True only when the stored version is strictly greater; for example, stored "3" against "2"
     * gives true, and "3" against "3" gives false.
     */
    public boolean currentVersionGreaterThan(String aVersion) {
        if (Trace.valid(BackupRestoreDataHandler.class,
                20)) {
            Trace.debug(BackupRestoreDataHandler.class, 20,
                    "greaterThanVersion(String aReferenceVersion, String aVersion)",
                    "aVersion: " + aVersion);
        }

        if (Integer.valueOf(this.myCurrentVersion) > Integer.valueOf(aVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Static and independent of the stored state; note the argument order: it returns whether
     * aVersion exceeds aReferenceVersion, so ("1", "2") gives true.
     */
    public static boolean greaterThanVersion(String aReferenceVersion,
            String aVersion) {
        if (Trace.valid(BackupRestoreDataHandler.class,
                20)) {
            Trace.debug(BackupRestoreDataHandler.class, 20,
                    "greaterThanVersion(String aReferenceVersion, String aVersion)",
                    "aReferenceVersion: " + aReferenceVersion
                    + "\n\taVersion: " + aVersion);
        }

        if (Integer.valueOf(aVersion) > Integer.valueOf(aReferenceVersion)) {
            return true;
        }
        return false;
    }

    public void setCurrentFileName(String aFileName) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setCurrentFileName(String aFileName)", "aFileName: "
                    + aFileName);
        }
        this.myCurrentFileName = aFileName;
    }

    public String getCurrentFileName() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getCurrentFileName()", "myCurrentFileName: "
                    + myCurrentFileName);
        }

        return this.myCurrentFileName;
    }

    /**
     * Only the exact string "1" selects the original name, so "01" selects the "2" file, even
     * though the numeric comparisons treat "01" as equal to "1".
     */
    public static String getIpNetworkConfigFileName(
            String aCorrespondingVersion) {
        if (aCorrespondingVersion.equals(VERSION_1)) {
            return IP_NETWORK_CONFIG_FILE_NAME;
        }

        return IP_NETWORK_CONFIG_2_FILE_NAME;
    }

    public static String getUpListFileName(String aCorrespondingVersion) {
        if (aCorrespondingVersion.equals(VERSION_1)) {
            return UP_LIST_FILE_NAME;
        }

        return UP_LIST_2_FILE_NAME;
    }

    public static String getNodeInformationFileName(String aCorrespondingVersion) {
        if (aCorrespondingVersion.equals(VERSION_1)) {
            return NODE_INFORMATION_FILE_NAME;
        }

        return NODE_INFORMATION_2_FILE_NAME;
    }

    public static String getIP_AddressFileName(String aCorrespondingVersion) {
        if (aCorrespondingVersion.equals(VERSION_1)) {
            return IP_ADDRESS_FILE_NAME;
        }

        return IP_ADDRESS_2_FILE_NAME;
    }

    public boolean getIgnoreTheUnknown() {
        return myIgnoreTheUnknwn;
    }

    /**
     * Changes only the flag; it takes effect for every later unknown-content report made through
     * BackupRestoreXmlElement.
     */
    public void setIgnoreTheUnknown(boolean anIgnoreTheUnknown) {
        if (Trace.valid(BackupRestoreDataHandler.class,
                20)) {
            Trace.debug(BackupRestoreDataHandler.class, 20,
                    "setIgnoreTheUnknown(boolean anIgnoreTheUnknown)",
                    "anIgnoreTheUnknown: " + anIgnoreTheUnknown);
        }

        this.myIgnoreTheUnknwn = anIgnoreTheUnknown;
    }
}
