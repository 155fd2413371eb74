package se.elnolia.security.launcher;

import java.util.Properties;

/**
 * A launchable of which one running instance per node serves every later launch of the same
 * configuration: the launcher calls reuse instead of starting a new one.
 */
public interface ReusableLaunchable extends Launchable {

    /**
     * Called in place of run for a later launch, with the arguments run would get.
     */
    void reuse(String hostName, Properties parameters, LauncherInterface launcher, Launchable parent);
}
