/*
 * Reads the configuration file of an application or resource through the cache and keeps what it
 * names. The private constructor fetches the content as a string and rejects a null or empty
 * result. It then hands the content to a ConfigurationAccess parser and lets read fill every
 * field. Fetch, parse and security-state failures all come out as ConfigurationException. After
 * construction, changeNE can replace the node address, and the file lists are exposed only as
 * read-only views.
 */
package se.elnolia.security.launcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import se.elnolia.security.launcher.cache.Cache;
import se.elnolia.security.launcher.cache.CacheException;
import se.elnolia.security.launcher.parser.ConfigurationAccess;
import se.elnolia.security.launcher.parser.ConfigurationAccessFactory;
import se.elnolia.security.launcher.parser.ParserException;
import se.elnolia.security.utils.EmLogger;

/**
 * The configuration of an application or resource, read from its configuration file on the node
 * (see ConfigurationAccess for the format): the class to start, its parameters, the jar files,
 * the launcher it needs and the node's security state.
 */
public class ApplicationConfiguration implements ApplicationCacheInterface {

    private static final EmLogger LOG = EmLogger.LAUNCHER;

    /**
     * Element names looked up in the parsed content; name, class, path, productNumber, revision
     * and value are the attributes read from them.
     */
    private static final String CONFIGURATION = "Configuration";
    private static final String LAUNCHER = "Launcher";
    private static final String APPLICATION = "Application";
    private static final String APPLICATION_FILE = "ApplicationFile";
    private static final String COMMON_FILE = "CommonFile";
    private static final String SECURITY_FILE = "SecurityFile";
    private static final String PARAMETER = "Parameter";

    private URL neAddress;
    private final String displayName;
    private String applicationName;
    private String applicationClass;
    private final Properties applicationParameters = new Properties();
    /**
     * These three lists are built by read and are never null once construction succeeds.
     */
    private List<ApplicationFileInterface> applicationFiles;
    private List<ApplicationFileInterface> commonApplicationFiles;
    private List<ApplicationFileInterface> securityFiles;
    /**
     * When the file has no Launcher element, this becomes launcher.jar with an empty path, product
     * number and revision.
     */
    private ApplicationFileInterface launcherFile;
    private ApplicationFile configurationFile;
    private SecurityState securityState;

    /**
     * Reads the configuration file at the URL.
     *
     * @param tryResourceFile if true, a configuration file that cannot be downloaded is looked for
     *            in the node's resource jar files
     */
    public ApplicationConfiguration(final URL url, final Cache cache, final boolean tryResourceFile)
            throws ConfigurationException {
        // The display name is empty for this form.
        this(url, cache, tryResourceFile, "");
    }

    /**
     * Reads the configuration file at the URL for an application shown under the display name.
     */
    public ApplicationConfiguration(final URL url, final Cache cache, final String displayName)
            throws ConfigurationException {
        // This form always lets the cache fall back to the node's resource jar files.
        this(url, cache, true, displayName);
    }

    private ApplicationConfiguration(final URL url, final Cache cache, final boolean tryResourceFile,
            final String displayName) throws ConfigurationException {
        this.neAddress = url;
        this.displayName = displayName;
        final String content;
        try {
            // VersionException and CacheException are wrapped with the same message, and the
            // original is kept as the cause.
            content = cache.getConfigurationFileAsString(url, tryResourceFile, true);
        } catch (VersionException e) {
            throw new ConfigurationException("Could not get the configuration file " + url, e);
        } catch (CacheException e) {
            throw new ConfigurationException("Could not get the configuration file " + url, e);
        }
        // An empty result is treated like a missing one, so the parser never sees empty content.
        if (content == null || content.length() == 0) {
            throw new ConfigurationException("The configuration file " + url + " is empty or missing");
        }
        final ConfigurationAccess ca = ConfigurationAccessFactory.getConfigurationAccess();
        ca.setFileContent(content);
        try {
            // SecurityState throws the unchecked SecurityException when it cannot parse the
            // Security element; it is caught below so callers only have to handle
            // ConfigurationException.
            read(ca, url, content);
        } catch (ParserException e) {
            throw new ConfigurationException("Could not parse the configuration file " + url + ": "
                    + e.getMessage(), e);
        } catch (SecurityException e) {
            throw new ConfigurationException("Could not read the security state in " + url, e);
        }
        // This is logged after read so that toString shows the filled fields.
        LOG.fine("Read configuration " + this);
    }

    private void read(final ConfigurationAccess ca, final URL url, final String content)
            throws ParserException, ConfigurationException {
        applicationName = ca.getAttribute(CONFIGURATION, "name");
        applicationClass = ca.getAttribute(APPLICATION, "class");
        // The class is checked first because the default name is derived from it.
        if (applicationClass == null || applicationClass.length() == 0) {
            throw new ConfigurationException("No application class in the configuration file " + url);
        }
        if (applicationName == null) {
            // For example, "com.x.Main" gives "Main"; a class with no dot gives lastIndexOf -1 + 1
            // = 0, so the whole name is used.
            applicationName = applicationClass.substring(applicationClass.lastIndexOf('.') + 1);
        }

        final String path = url.getPath();
        final int slash = path.lastIndexOf('/');
        // For example, the path "/em/apps/tool.xml" gives slash 8, the name "tool.xml" and the
        // directory "/em/apps". An empty path gives slash -1, so Math.max keeps the directory at
        // "".
        configurationFile = new ApplicationFile(path.substring(slash + 1), path.substring(0, Math.max(slash, 0)),
                valueOf(ca.getAttribute(CONFIGURATION, "productNumber")),
                valueOf(ca.getAttribute(CONFIGURATION, "revision")));
        // The same checksum as Launcher.hasNESameVersion computes for the node's copy.
        configurationFile.setCheckSum(content.replaceAll("\\W", "").hashCode());

        final List<ApplicationFileInterface> launchers = readFiles(ca, LAUNCHER);
        // Only the first Launcher entry is used; any later ones are ignored.
        launcherFile = launchers.isEmpty() ? new ApplicationFile("launcher.jar", "", "", "") : launchers.get(0);
        applicationFiles = readFiles(ca, APPLICATION_FILE);
        commonApplicationFiles = readFiles(ca, COMMON_FILE);
        securityFiles = readFiles(ca, SECURITY_FILE);

        // Entries without a name are skipped, and a missing value is stored as "". A repeated name
        // overwrites the earlier value.
        for (Map<String, String> parameter : ca.getElements(PARAMETER)) {
            if (parameter.get("name") != null) {
                applicationParameters.setProperty(parameter.get("name"), valueOf(parameter.get("value")));
            }
        }
        // This is built last, from the same parsed content, so its failure leaves no other step
        // pending.
        securityState = new SecurityState(ca);
    }

    /**
     * Each element becomes an ApplicationFile, in the order getElements returns them; if there are
     * no such elements, the list is empty.
     */
    private static List<ApplicationFileInterface> readFiles(final ConfigurationAccess ca, final String element)
            throws ParserException {
        final List<ApplicationFileInterface> files = new ArrayList<ApplicationFileInterface>();
        for (Map<String, String> file : ca.getElements(element)) {
            files.add(new ApplicationFile(valueOf(file.get("name")), valueOf(file.get("path")),
                    valueOf(file.get("productNumber")), valueOf(file.get("revision"))));
        }
        return files;
    }

    /**
     * Keeps null attributes out of ApplicationFile and out of the Properties, which rejects null
     * values.
     */
    private static String valueOf(final String value) {
        return (value == null) ? "" : value;
    }

    /** The URL of the configuration file on the node. */
    public URL getNEAddress() {
        return neAddress;
    }

    /**
     * Points the configuration at another node, keeping protocol and path. The address is a host
     * with an optional ":port".
     */
    public void changeNE(final String neAddressString) throws ConfigurationException {
        try {
            final URL hostUrl = new URL(neAddress.getProtocol() + "://" + neAddressString);
            // Without ":port", getPort returns -1, so the new URL uses the protocol's default
            // port.
            neAddress = new URL(neAddress.getProtocol(), hostUrl.getHost(), hostUrl.getPort(), neAddress.getPath());
        } catch (MalformedURLException e) {
            throw new ConfigurationException("Invalid NE address " + neAddressString, e);
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationClass() {
        return applicationClass;
    }

    /**
     * Returns the same Properties object, not a copy.
     */
    public Properties getApplicationParameters() {
        return applicationParameters;
    }

    /**
     * The read-only views are backed by the lists that read built.
     */
    public Collection<ApplicationFileInterface> getApplicationFiles() {
        return Collections.unmodifiableList(applicationFiles);
    }

    public Collection<ApplicationFileInterface> getCommonApplicationFiles() {
        return Collections.unmodifiableList(commonApplicationFiles);
    }

    /** The jar files of the sign-in (security) classes. */
    public Collection<ApplicationFileInterface> getSecurityFiles() {
        return Collections.unmodifiableList(securityFiles);
    }

    public ApplicationFileInterface getLauncherFile() {
        return launcherFile;
    }

    public ApplicationFileInterface getConfigurationFile() {
        return configurationFile;
    }

    /**
     * The list holds exactly one element, the file this configuration was read from.
     */
    public Collection<ApplicationFileInterface> getConfigurationFiles() {
        return Collections.<ApplicationFileInterface> singletonList(configurationFile);
    }

    public SecurityState getSecuritystate() {
        return securityState;
    }

    public String getSLSUrls() {
        // Never null: the value is trimmed, and "" is returned when the Security element has no
        // slsUrls.
        return securityState.getSLSUrls();
    }

    @Override
    public String toString() {
        return applicationName + " (" + applicationClass + ") from " + neAddress + ", files " + applicationFiles
                + ", common " + commonApplicationFiles + ", launcher " + launcherFile + ", " + securityState;
    }
}
