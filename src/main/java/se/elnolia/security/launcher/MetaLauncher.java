/*
 * Forwards calls to a single process-wide delegate. Each method reads the delegate once through
 * the synchronized getter into a local variable, so the null check and the call use the same
 * reference even if setDelegate runs in between.
 */
package se.elnolia.security.launcher;

import java.util.Properties;

/**
 * Static access to the meta launcher of this process: the one set as delegate (the Server)
 * receives every call.
 */
public class MetaLauncher implements MetaLauncherInterface {

    private static MetaLauncherInterface delegate = null;

    public static synchronized void setDelegate(final MetaLauncherInterface metaLauncher) {
        delegate = metaLauncher;
    }

    public static synchronized MetaLauncherInterface getDelegate() {
        return delegate;
    }

    /** Tells the delegate that the launcher has no application left. */
    public static void onExitStatic(final VersionedLauncherInterface launcher) {
        // With no delegate set, onExit and setExceptionHandler do nothing and getLauncher returns
        // null.
        final MetaLauncherInterface d = getDelegate();
        if (d != null) {
            d.onExit(launcher);
        }
    }

    public void onExit(final VersionedLauncherInterface launcher) {
        onExitStatic(launcher);
    }

    public VersionedLauncherInterface getLauncher(final Launchable app) {
        final MetaLauncherInterface d = getDelegate();
        return d == null ? null : d.getLauncher(app);
    }

    public Launchable runApplication(final String nameOrPath, final String hostname, final Properties arguments,
            final Launchable parentRef) throws LauncherException {
        final MetaLauncherInterface d = getDelegate();
        // Unlike the other methods, a launch without a delegate fails instead of being ignored.
        if (d == null) {
            throw new LauncherException("No meta launcher is set");
        }
        return d.runApplication(nameOrPath, hostname, arguments, parentRef);
    }

    public void setExceptionHandler(final Launchable l, final ExceptionHandlerInterface ehi) {
        final MetaLauncherInterface d = getDelegate();
        if (d != null) {
            d.setExceptionHandler(l, ehi);
        }
    }
}
