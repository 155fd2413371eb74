package se.elnolia.cello.emt.nodeservicestool;

import java.util.Properties;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * A factory to create different configurations depend on how they are used
 */
public abstract class ConfigurationFactory {

    /**
     * When this is set, createConfiguration ignores all its arguments and returns this instance.
     */
    private static Configuration myStubbedConfiguration = null;

    /**
     * @param host
     *            host name of the node
     * @param props
     *            properties of the node
     * @param launcher
     *            LauncherInterface
     * @param launchable
     *            Launchable
     * @return a new Configuration
     */
    public static Configuration createConfiguration(String host, Properties props, LauncherInterface launcher,
            Launchable launchable) {
        if (myStubbedConfiguration == null) {
            return new ConfigurationImpl(host, props, launcher, launchable);
        } else {
            return myStubbedConfiguration;
        }
    }

    /**
     * Inject any configuration
     * 
     * @param aStubbedConfiguration
     */
    public static void setStubbedConfiguration(Configuration aStubbedConfiguration) {
        myStubbedConfiguration = aStubbedConfiguration;
    }
}
