/*
 * Loads a class of fixed name through the class loader it is given, creates it with its
 * no-argument constructor and keeps it as the one delegate for every call. Methods of
 * VersionedLauncherInterface go straight to the delegate. The methods that only
 * LauncherInterface.RevLATEST declares go through latest(), so a delegate of an older revision
 * still loads and runs, and fails only when such a method is called. The delegate must implement
 * this loader's own VersionedLauncherInterface, or the constructor refuses it.
 */
package se.elnolia.security.launcher;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Collection;
import java.util.Properties;

import se.elnolia.security.launcher.download.DownloadListener;

/**
 * Holds the launcher that an application's configuration asks for, loaded through its own class
 * loader from the launcher jar, and hands every call on to it.
 */
public class VersionedLauncherAdapter implements VersionedLauncherInterface, LauncherInterface.RevLATEST {

    /**
     * Looked up in the given class loader, not in this class's own loader, so the launcher jar
     * decides which implementation runs.
     */
    private static final String LAUNCHER_CLASS = "se.elnolia.security.launcher.Launcher";

    /**
     * Set once by the constructor and never null afterwards, since every failing path there
     * throws.
     */
    private final VersionedLauncherInterface launcher;

    /**
     * Creates the launcher of the class loader.
     *
     * @throws LauncherException if the launcher class cannot be loaded or created, or is not a
     *             VersionedLauncherInterface of this launcher's
     */
    public VersionedLauncherAdapter(final ClassLoader launcherClassLoader) throws LauncherException {
        final Object instance;
        try {
            // A missing class throws ClassNotFoundException, which the catch of Exception turns
            // into a LauncherException.
            final Class<?> c = launcherClassLoader.loadClass(LAUNCHER_CLASS);
            final Constructor<?> constructor = c.getDeclaredConstructor();
            // Lets a constructor that is not public be used as well.
            constructor.setAccessible(true);
            // An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException and is caught below like the others.
            instance = constructor.newInstance();
        } catch (Exception e) {
            throw new LauncherException("Could not create the launcher of " + launcherClassLoader, e);
        } catch (LinkageError e) {
            throw new LauncherException("Could not load the launcher of " + launcherClassLoader, e);
        }
        // Types are compared by class loader as well as by name, so an interface of the same name
        // that the launcher jar defines itself does not pass this check.
        if (!(instance instanceof VersionedLauncherInterface)) {
            throw new LauncherException("The launcher of " + launcherClassLoader
                    + " does not implement this launcher's VersionedLauncherInterface");
        }
        launcher = (VersionedLauncherInterface) instance;
    }

    /**
     * Gives the delegate as RevLATEST, or throws the unchecked UnsupportedOperationException (not
     * a LauncherException) when it is of an older revision.
     */
    private LauncherInterface.RevLATEST latest() {
        if (launcher instanceof LauncherInterface.RevLATEST) {
            return (LauncherInterface.RevLATEST) launcher;
        }
        throw new UnsupportedOperationException("The launcher " + launcher.getVersion()
                + " is of an older revision");
    }

    public String getVersion() {
        return launcher.getVersion();
    }

    public void setMetaLauncher(final MetaLauncherInterface metaLauncher) {
        launcher.setMetaLauncher(metaLauncher);
    }

    public Launchable runApplication(final String path, final String hostname, final Properties arguments,
            final Launchable parentRef) throws LauncherException {
        return launcher.runApplication(path, hostname, arguments, parentRef);
    }

    public Launchable runResource(final String path, final String hostname, final Properties arguments,
            final Launchable parentRef) throws LauncherException {
        return launcher.runResource(path, hostname, arguments, parentRef);
    }

    public void onExit(final Launchable applicationReference) {
        launcher.onExit(applicationReference);
    }

    public Collection<Launchable> getRunningApplications() {
        return launcher.getRunningApplications();
    }

    public Collection<ApplicationFileInterface> getConfigurationFiles(final Launchable app) {
        return launcher.getConfigurationFiles(app);
    }

    public URL getNEAddress(final Launchable app) {
        return launcher.getNEAddress(app);
    }

    public void NESwitch(final String NEAddress, final Launchable callerApplication) throws LauncherException {
        launcher.NESwitch(NEAddress, callerApplication);
    }

    public Properties getApplVersion(final Launchable callerApplication) {
        return launcher.getApplVersion(callerApplication);
    }

    public boolean hasNESameVersion(final String neAddress, final Launchable callerApplication) {
        return launcher.hasNESameVersion(neAddress, callerApplication);
    }

    public boolean hasNESameSecurityState(final String neAddress, final Launchable callerApplication) {
        return launcher.hasNESameSecurityState(neAddress, callerApplication);
    }

    public boolean runsApp(final Launchable app) {
        return launcher.runsApp(app);
    }

    public void setExceptionHandler(final Launchable l, final ExceptionHandlerInterface eh) {
        launcher.setExceptionHandler(l, eh);
    }

    public ProgressListenerInterface getProgressListener() {
        return launcher.getProgressListener();
    }

    public ProgressListenerInterface openSplash() {
        return launcher.openSplash();
    }

    /**
     * Unlike the five-argument getFile below, this one works with a delegate of any revision.
     */
    public String getFile(final URL fileName, final DownloadListener downloadListener) throws LauncherException {
        return launcher.getFile(fileName, downloadListener);
    }

    /**
     * This method and those below it need a RevLATEST delegate and throw
     * UnsupportedOperationException from latest() otherwise.
     */
    public Collection<ApplicationFileInterface> getUsedJars(final ApplicationFileInterface appFileI) {
        return latest().getUsedJars(appFileI);
    }

    public String getProductNumber() {
        return latest().getProductNumber();
    }

    public Collection<Launchable> getRunningResources() {
        return latest().getRunningResources();
    }

    public File getAndChmodFile(final File cacheDirectory, final URL wantedFile) throws Exception {
        return latest().getAndChmodFile(cacheDirectory, wantedFile);
    }

    public String getFile(final URL fileName, final String productName, final String productNumber,
            final String productRevision, final DownloadListener downloadListener) throws LauncherException {
        return latest().getFile(fileName, productName, productNumber, productRevision, downloadListener);
    }

    public boolean chmodFile(final File targetFileOrDir) {
        return latest().chmodFile(targetFileOrDir);
    }

    @Override
    public String toString() {
        // Shows the delegate's own toString, which tells which launcher was loaded.
        return "VersionedLauncherAdapter[" + launcher + "]";
    }
}
