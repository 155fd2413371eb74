package se.elnolia.security.launcher.testmode;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;

import se.elnolia.security.utils.EmLogger;

/**
 * Helpers of the launcher's test mode.
 */
public class TmUtilities {

    private static final EmLogger LOG = EmLogger.STARTER;
    private static final String LOG_PREFIX = "[TESTMODE] ";

    private static TmStarterInterface stubStarter = null;

    /** Marks a log message as one of the test mode. */
    public static String getLogMessage(final String text) {
        return LOG_PREFIX + text;
    }

    /** True when the launcher classes are loaded from a directory, not from a jar. */
    public static boolean runningFromEclipse() {
        final CodeSource cs = TmUtilities.class.getProtectionDomain().getCodeSource();
        if (cs == null || cs.getLocation() == null) {
            return false;
        }
        // A class directory, as in an IDE build, gives a location not ending in .jar; a missing
        // code source or location counts as a jar run.
        return !cs.getLocation().getPath().endsWith(".jar");
    }

    /** True when any test mode property is set. */
    public static boolean isTmPropertiesLoaded() {
        return TmProperty.isAnyPropSet();
    }

    /** True when the SEMLA stub jar is in use. */
    public static boolean isSemlaActive() {
        // Both are needed: the property alone does not mean a stub starter was found and set.
        return TmProperty.SEMLA.isSet() && stubStarter != null;
    }

    public static synchronized TmStarterInterface getStubStarter() {
        return stubStarter;
    }

    public static synchronized void setStubStarter(final TmStarterInterface starter) {
        stubStarter = starter;
    }

    /**
     * @return the URL of the SEMLA jar, or null when SEMLA is not set or not a usable path
     */
    public static URL getSafeSemlaUrl() {
        if (!TmProperty.SEMLA.isSet()) {
            return null;
        }
        try {
            // A relative path resolves against the working directory, and an existing directory
            // gets a trailing slash in the URL.
            return new File(TmProperty.SEMLA.getValue()).toURI().toURL();
        } catch (MalformedURLException e) {
            LOG.warning(getLogMessage("SEMLA is no usable path: " + TmProperty.SEMLA.getValue()), e);
            return null;
        }
    }
}
