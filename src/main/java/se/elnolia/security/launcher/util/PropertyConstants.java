package se.elnolia.security.launcher.util;

/*
 * This class contains property parameter keys used in this application.
 */
public class PropertyConstants {
	
	/** tools attributes key */
	public static final String PROPERTY_PROTOCOL =  "protocol";

	/** tools attributes key */
	public static final String PROPERTY_ADDRESS =  "address";

	/** tools attributes key */
	public static final String PROPERTY_PORT =  "httpPort";

	/** tools attributes key */
	public static final String PROPERTY_HOST_NAME =  "hostname";

	/** tools attributes key */
	public static final String PROPERTY_APPLPATH =  "applPath";

	/** tools attributes key */
	public static final String PROPERTY_ICON_PATH =  "TOOL_ICON";

    /** tools attributes key */
    public static final String PROPERTY_START_TIME =  "StartTime";

	/** tools attributes key. If its value is true, all em apps shall be displayed. */
	public static final String PROPERTY_DISPLAY_ALL_EM_APPS =  "displayAllEmApps";

	/** EMAS configuration */
	public static final String PROPERTY_APP_TO_START = "applicationToStart";	

	/** Em application name */
	public static final String PROPERTY_APP_EM = "em";

    /** Path of the emapplications.xml file */
    public static final String PROPERTY_EMAPPLICATIONS_PATH = "/em/emapplications.xml";

    /** Property CONFIGOAM_CLIENT_GIT_TOP or a default value /vobs */
    public static final String PROPERTY_ROOT = getRootDir();

    /**
     * Runs once during class initialization. PROPERTY_ROOT keeps that value for the life of the
     * JVM.
     */
    private static String getRootDir() {
        String root = System.getenv("CONFIGOAM_CLIENT_GIT_TOP");
        // An empty variable counts as unset, so both fall back to "/vobs".
        if ((root == null) || (root.equals(""))) {
            root = "/vobs";
        }
        return root;
    }
}
