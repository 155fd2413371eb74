package se.elnolia.security.launcher;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;

import se.elnolia.security.launcher.util.PropertyManager;

/**
 * The sign-in (security) classes an application's configuration names, prepared by the cache
 * into the security class loader before the application itself when CORBA security is on.
 */
class SecurityConfiguration implements ApplicationCacheInterface {

    private final ApplicationConfiguration applicationConfiguration;
    SecurityConfiguration(final ApplicationConfiguration applicationConfiguration, final PropertyManager pm) {
        this.applicationConfiguration = applicationConfiguration;
    }

    public URL getNEAddress() {
        return applicationConfiguration.getNEAddress();
    }

    /**
     * The sign-in jars are offered as application files, so the cache handles them as it handles
     * an application's own jars.
     */
    public Collection<ApplicationFileInterface> getApplicationFiles() {
        return applicationConfiguration.getSecurityFiles();
    }

    public Collection<ApplicationFileInterface> getCommonApplicationFiles() {
        // Always empty: the sign-in classes bring no common files.
        return Collections.emptyList();
    }
}
