// Stand-in for a Repertoire MO's load module reference with its program data and restart limits (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for a Repertoire MO's load module reference with its program data and restart limits of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class ExtendedLoadModuleRefInfo2 extends ExtendedLoadModuleRefInfo {

    private final String myRestartCounterLimit;

    private final String myRestartTimer;

    public ExtendedLoadModuleRefInfo2(String anLdn, String aTag, String aHeapSize, String aPoolSize,
            String aProgramInstances, String aLoaderType, String aDeviceLoaderName, String aDeviceLoaderInformation,
            String aRestartCounterLimit, String aRestartTimer) {
        super(anLdn, aTag, aHeapSize, aPoolSize, aProgramInstances, aLoaderType, aDeviceLoaderName,
                aDeviceLoaderInformation);
        myRestartCounterLimit = aRestartCounterLimit;
        myRestartTimer = aRestartTimer;
    }

    public String getRestartCounterLimit() {
        return myRestartCounterLimit;
    }

    public String getRestartTimer() {
        return myRestartTimer;
    }
}
