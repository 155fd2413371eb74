package se.elnolia.security.launcher.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.elnolia.security.utils.EmLogger;

/**
 * The launcher's settings: the defaults below, overridden by a resource
 * "se/elnolia/security/launcher/launcher.properties" of the class loader when it has one.
 * A "${name}" in a value is replaced by the system property, or else the environment variable,
 * of that name.
 */
public class PropertyManager {

    private static final EmLogger LOG = EmLogger.LAUNCHER;
    private static final String RESOURCE = "se/elnolia/security/launcher/launcher.properties";
    /**
     * Matches ${name}; a name cannot contain '}', and an unclosed "${" stays as plain text.
     */
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");
    private static final Map<ClassLoader, PropertyManager> INSTANCES = new HashMap<ClassLoader, PropertyManager>();

    private final Properties properties = new Properties();

    /** A manager with the defaults and the settings resource of the system class loader. */
    public PropertyManager() {
        // Not cached: each call builds a new manager, unlike getInstance.
        this(ClassLoader.getSystemClassLoader());
    }

    private PropertyManager(final ClassLoader loader) {
        // Defaults go in first, so the resource replaces them key by key and keeps the rest.
        properties.setProperty("se.elnolia.security.launcher.launcherdir", "${user.home}/.emas");
        properties.setProperty("se.elnolia.security.launcher.cachedirname", "${user.home}/.emas/cache");
        properties.setProperty("se.elnolia.security.launcher.visiteddb", "${user.home}/.emas/visited_nodes");
        properties.setProperty("se.elnolia.security.launcher.visitedfdb", "${user.home}/.emas/favorite_nodes");
        properties.setProperty("se.elnolia.security.launcher.node_credential_trust_anchor",
                "${user.home}/.emas/trusted_certificates");
        properties.setProperty("se.elnolia.security.launcher.swserver_address_url", "/cello/emas/swserver_address.cfg");
        properties.setProperty("ssu.propertyname.enabled", "se.elnolia.security.ssu.authenticationenabled");
        properties.setProperty("ssu.propertyname.slsurls", "se.elnolia.security.ssu.slsurls");
        // A null loader gets only the defaults.
        final InputStream is = (loader == null) ? null : loader.getResourceAsStream(RESOURCE);
        if (is != null) {
            try {
                // Properties.load reads ISO 8859-1 text with backslash escapes.
                properties.load(is);
            } catch (IOException e) {
                LOG.warning("Could not read " + RESOURCE, e);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /** The manager of the class loader, made once. */
    public static synchronized PropertyManager getInstance(final ClassLoader loader) {
        // A null loader is a valid key here and gets its own manager.
        PropertyManager pm = INSTANCES.get(loader);
        if (pm == null) {
            pm = new PropertyManager(loader);
            INSTANCES.put(loader, pm);
        }
        return pm;
    }

    /**
     * @param systemOverrides if true a system property of the same name wins over the setting
     * @return the value with its variables replaced, or null if there is none
     */
    public String getString(final String key, final boolean systemOverrides) {
        String value = null;
        if (systemOverrides) {
            // A system property wins even when empty, and it is expanded like a setting.
            value = System.getProperty(key);
        }
        if (value == null) {
            value = properties.getProperty(key);
        }
        return (value == null) ? null : expand(value);
    }

    /**
     * @return the value as an int, or the default when there is none or it is no number
     */
    public int getInt(final String key, final boolean systemOverrides, final int defaultValue) {
        final String value = getString(key, systemOverrides);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Trimmed, so " 42 " gives 42, while "4.2" gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            LOG.warning("The setting " + key + "=" + value + " is no number, using " + defaultValue);
            return defaultValue;
        }
    }

    private static String expand(final String value) {
        final Matcher m = VARIABLE.matcher(value);
        // StringBuffer because appendReplacement and appendTail take one.
        final StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // A system property wins over an environment variable of the same name; an unknown
            // name becomes empty, so "${nope}/x" gives "/x".
            String replacement = System.getProperty(m.group(1));
            if (replacement == null) {
                replacement = System.getenv(m.group(1));
            }
            // quoteReplacement keeps '$' and '\' in values such as Windows paths literal; replaced
            // text is not expanded again.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement == null ? "" : replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
