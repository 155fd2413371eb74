package se.elnolia.security.launcher;

import java.util.Properties;

/**
 * An application or resource that the launcher starts. The launcher creates it with its no
 * argument constructor and calls run on a thread of its own.
 */
public interface Launchable {

    /**
     * Starts the launchable.
     *
     * @param hostName the node the launchable works against
     * @param parameters the configuration parameters and launch arguments
     * @param launcher the launcher that started it; onExit is to be called on it at exit
     * @param parent the launchable that asked for this one, or null
     */
    void run(String hostName, Properties parameters, LauncherInterface launcher, Launchable parent);

    /** Asks the launchable to close down. */
    void exit();

    /**
     * Asks the launchable to go on against the given node. With null parameters it is a query.
     *
     * @return true if the launchable can be reconnected (reused)
     */
    boolean reconnect(String hostName, Properties parameters);
}
