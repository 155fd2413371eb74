package se.elnolia.security.launcher.testmode;

import java.io.File;

import se.elnolia.security.launcher.util.PropertyConstants;

/**
 * Default values of the test mode properties, in the development tree (PropertyConstants.
 * PROPERTY_ROOT).
 */
public class TmPropertyDefaults {

    /** The directory the stubbed web server serves. */
    public static final String DEFAULT_HTTP_ROOT = PropertyConstants.PROPERTY_ROOT + File.separator + "http_root";

    /** The MIB file of the stubbed node. */
    public static final String DEFAULT_MIB_FILE = PropertyConstants.PROPERTY_ROOT + File.separator + "mib"
            + File.separator + "mib.xml";

    /** The MOM file of the stubbed node. */
    public static final String DEFAULT_MOM_FILE = PropertyConstants.PROPERTY_ROOT + File.separator + "mom"
            + File.separator + "mom.xml";
}
