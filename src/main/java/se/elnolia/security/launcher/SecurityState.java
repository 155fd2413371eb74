package se.elnolia.security.launcher;

import java.net.URL;

import se.elnolia.security.launcher.download.DownloadManager;
import se.elnolia.security.launcher.download.StubbedDownloadListener;
import se.elnolia.security.launcher.parser.ConfigurationAccess;
import se.elnolia.security.launcher.parser.ConfigurationAccessFactory;
import se.elnolia.security.launcher.parser.ParserException;

/**
 * The CORBA security state of a node as its application configuration gives it (the
 * corbaSecurity attribute of the Security element, ON or OFF), with the single logon servers.
 */
public class SecurityState {

    static final String SECURITY_ELEMENT = "Security";
    static final String CORBA_SECURITY = "corbaSecurity";
    static final String SLS_URLS = "slsUrls";

    private final boolean securityEnabled;
    private final String slsUrls;

    /**
     * Reads the state from the configuration file at the given URL.
     *
     * @throws SecurityException if the file cannot be downloaded or read
     */
    public SecurityState(final URL configurationUrl) {
        final ConfigurationAccess ca = ConfigurationAccessFactory.getConfigurationAccess();
        try {
            // Downloads the file itself; the other constructor uses a file already read.
            ca.setFileContent(new DownloadManager().downloadToString(configurationUrl,
                    new StubbedDownloadListener()));
        } catch (Exception e) {
            final SecurityException se = new SecurityException("Could not read the security state from "
                    + configurationUrl);
            se.initCause(e);
            throw se;
        }
        securityEnabled = readEnabled(ca);
        slsUrls = readSlsUrls(ca);
    }

    /**
     * The state given by a configuration file already read.
     */
    SecurityState(final ConfigurationAccess ca) {
        securityEnabled = readEnabled(ca);
        slsUrls = readSlsUrls(ca);
    }

    private static boolean readEnabled(final ConfigurationAccess ca) {
        try {
            // Only ON, in any case, turns security on; a missing attribute or any other value
            // means off. The constant is on the left, so a null attribute does not throw.
            return "ON".equalsIgnoreCase(ca.getAttribute(SECURITY_ELEMENT, CORBA_SECURITY));
        } catch (ParserException e) {
            final SecurityException se = new SecurityException("Could not parse the security state");
            se.initCause(e);
            throw se;
        }
    }

    private static String readSlsUrls(final ConfigurationAccess ca) {
        try {
            final String urls = ca.getAttribute(SECURITY_ELEMENT, SLS_URLS);
            // A missing attribute gives "", and white space around the value is dropped.
            return (urls == null) ? "" : urls.trim();
        } catch (ParserException e) {
            final SecurityException se = new SecurityException("Could not parse the single logon servers");
            se.initCause(e);
            throw se;
        }
    }

    public boolean isSecurityEnabled() {
        return securityEnabled;
    }

    public String getSLSUrls() {
        return slsUrls;
    }

    @Override
    public boolean equals(final Object obj) {
        // Only the enabled flag counts, so states with different single logon servers are equal.
        return (obj instanceof SecurityState) && ((SecurityState) obj).securityEnabled == securityEnabled;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: 1 for ON, 0 for OFF.
        return securityEnabled ? 1 : 0;
    }

    @Override
    public String toString() {
        // The single logon servers are left out.
        return "CorbaSecurity=" + (securityEnabled ? "ON" : "OFF");
    }
}
