/*
 * Each constant holds the label that EProps prints before its value. Because EProps keeps its
 * values in an EnumMap, its toString walks them in the order declared here, so moving a constant
 * changes the printed order of every error text, and a key that holds no value is not printed at
 * all.
 */
package se.elnolia.security.launcher.eprops;

/**
 * Keys of the error and revision properties (EProps), in the order they are printed.
 */
public enum EKEY {
    PROBLEM_USER_LEVEL("Problem"),
    PROBLEM_DESIGNER_LEVEL("Problem details"),
    ACTION("Action"),
    APPLICATION("Application"),
    HOSTNAME("Host name"),
    INPUT_FILE("Input file"),
    MOM_URL("MOM URL"),
    MOM_VER("MOM version"),
    MOM_PATH("MOM path"),
    DTD_URL("DTD URL"),
    DTD_PATH("DTD path"),
    JAVA_METHOD("Java method"),
    JAVA_PARAMS("Java parameters"),
    JAVA_INFO("Java info"),
    REV_OS_VERSION("OS version"),
    REV_JAVA_VERSION("Java version"),
    ENV_USER("User"),
    ENV_COMMAND_LINE("Command line"),
    ENV_LOCAL_HOST("Local host"),
    ENV_LOCAL_DISPLAY("Local display"),
    ENV_CASHE_DIR("Cache directory"),
    ENV_INSTALL_DIR("Install directory"),
    ENV_CLASSPATH("Class path"),
    ENV_EXT_DIRS("Extension directories"),
    ENV_TESTMODE_CFG_FILES("Test mode files"),
    ENV_TESTMODE_CFG("Test mode configuration"),
    ENV_OTHER_ENV("Other environment");

    /**
     * Printed as the label, followed by ": " and the value.
     */
    private final String label;

    private EKEY(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
