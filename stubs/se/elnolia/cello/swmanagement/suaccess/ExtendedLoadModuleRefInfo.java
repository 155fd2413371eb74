// Stand-in for a Repertoire MO's load module reference with its program data (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for a Repertoire MO's load module reference with its program data of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class ExtendedLoadModuleRefInfo extends LoadModuleRefInfo {

    private final String myHeapSize;

    private final String myPoolSize;

    private final String myProgramInstances;

    private final String myLoaderType;

    private final String myDeviceLoaderName;

    private final String myDeviceLoaderInformation;

    public ExtendedLoadModuleRefInfo(String anLdn, String aTag, String aHeapSize, String aPoolSize,
            String aProgramInstances, String aLoaderType, String aDeviceLoaderName, String aDeviceLoaderInformation) {
        super(anLdn, aTag);
        myHeapSize = aHeapSize;
        myPoolSize = aPoolSize;
        myProgramInstances = aProgramInstances;
        myLoaderType = aLoaderType;
        myDeviceLoaderName = aDeviceLoaderName;
        myDeviceLoaderInformation = aDeviceLoaderInformation;
    }

    public String getHeapSize() {
        return myHeapSize;
    }

    public String getPoolSize() {
        return myPoolSize;
    }

    public String getProgramInstances() {
        return myProgramInstances;
    }

    public String getLoaderType() {
        return myLoaderType;
    }

    public String getDeviceLoaderName() {
        return myDeviceLoaderName;
    }

    public String getDeviceLoaderInformation() {
        return myDeviceLoaderInformation;
    }
}
