package se.elnolia.security.launcher;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Properties;

import se.elnolia.security.launcher.download.DownloadListener;

/**
 * What a launchable may ask of the launcher that started it. Later revisions of the launcher add
 * members in the nested interfaces RevB, RevC ...; a launchable checks with instanceof which
 * revision it has got. RevLATEST is the newest.
 */
public interface LauncherInterface {

    /**
     * Launches the application whose configuration file is at path on the host.
     *
     * @return the running application
     */
    Launchable runApplication(String path, String hostname, Properties arguments, Launchable parentRef)
            throws LauncherException;

    /**
     * Launches a resource (a helper launchable) while at least one application runs.
     */
    Launchable runResource(String path, String hostname, Properties arguments, Launchable parentRef)
            throws LauncherException;

    /** To be called by a launchable when it exits. */
    void onExit(Launchable applicationReference);

    /**
     * Lists applications only; RevB.getRunningResources lists the resources.
     */
    Collection<Launchable> getRunningApplications();

    /** The configuration files of a running launchable, or null for an unknown one. */
    Collection<ApplicationFileInterface> getConfigurationFiles(Launchable app);

    /** The node address the launchable was started against, or null for an unknown one. */
    URL getNEAddress(Launchable app);

    /** Points the launchable's configuration at another node. */
    void NESwitch(String NEAddress, Launchable callerApplication) throws LauncherException;

    /** Product number and revision of the launchable's configuration. */
    Properties getApplVersion(Launchable callerApplication);

    /** True if the node has the same configuration files as those running. */
    boolean hasNESameVersion(String neAddress, Launchable callerApplication);

    /** True if the node has the same security state as the one the launchable runs with. */
    boolean hasNESameSecurityState(String neAddress, Launchable callerApplication);

    /** True if the launchable is an application started by this launcher. */
    boolean runsApp(Launchable app);

    void setExceptionHandler(Launchable l, ExceptionHandlerInterface eh);

    ProgressListenerInterface getProgressListener();

    ProgressListenerInterface openSplash();

    /**
     * Downloads a jar file into the cache, naming it by the product number and revision of its
     * manifest.
     *
     * @return the path of the file in the cache
     */
    String getFile(URL fileName, DownloadListener downloadListener) throws LauncherException;

    /** Revision B: jar files and the launcher's product number. */
    interface RevB extends LauncherInterface {

        Collection<ApplicationFileInterface> getUsedJars(ApplicationFileInterface appFileI);

        String getProductNumber();

        Collection<Launchable> getRunningResources();
    }

    /** Revision C: files downloaded to a directory of the caller's. */
    interface RevC extends RevB {

        /**
         * Declared to throw any Exception, so callers must catch Exception.
         */
        File getAndChmodFile(File cacheDirectory, URL wantedFile) throws Exception;

        /**
         * Takes the product name, number and revision from the caller.
         */
        String getFile(URL fileName, String productName, String productNumber, String productRevision,
                DownloadListener downloadListener) throws LauncherException;
    }

    /** Revision D: file permissions. */
    interface RevD extends RevC {

        /**
         * Reports failure by its return value instead of throwing.
         */
        boolean chmodFile(File targetFileOrDir);
    }

    /** The newest revision. */
    interface RevLATEST extends RevD {
    }
}
