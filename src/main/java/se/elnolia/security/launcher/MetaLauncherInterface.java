package se.elnolia.security.launcher;

import java.util.Properties;

/**
 * Runs launchers: hands launch requests to the launcher it holds and is told when that launcher
 * has no application left.
 */
public interface MetaLauncherInterface {

    /**
     * Called when the given launcher has no application left; MetaLauncher.onExitStatic forwards
     * here.
     */
    void onExit(VersionedLauncherInterface launcher);

    VersionedLauncherInterface getLauncher(Launchable app);

    Launchable runApplication(String nameOrPath, String hostname, Properties arguments, Launchable parentRef)
            throws LauncherException;

    void setExceptionHandler(Launchable l, ExceptionHandlerInterface ehi);
}
