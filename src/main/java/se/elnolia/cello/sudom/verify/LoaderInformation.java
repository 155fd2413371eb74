/*
 * Holds three strings that describe a loader and prints them as indented lines. Only the
 * constructor turns null into empty text. The setters store exactly what they are given.
 */
package se.elnolia.cello.sudom.verify;

/**
 * Contains information of a loader.
 */
public class LoaderInformation {

    private String myLoaderName = null;

    private String myDeviceLoaderName = null;

    private String myDeviceLoaderInformation = null;

    /**
     * Each null argument is stored as the empty string, so the getters return non-null values
     * until a setter changes them.
     */
    public LoaderInformation(final String loaderName, final String deviceLoaderName, final String deviceLoaderInformation) {

        if (loaderName == null) {
            this.myLoaderName = "";
        } else {
            this.myLoaderName = loaderName;
        }

        if (deviceLoaderName == null) {
            this.myDeviceLoaderName = "";
        } else {
            this.myDeviceLoaderName = deviceLoaderName;
        }

        if (deviceLoaderInformation == null) {
            this.myDeviceLoaderInformation = "";
        } else {
            this.myDeviceLoaderInformation = deviceLoaderInformation;
        }
    }

    public String getLoaderName() {
        return myLoaderName;
    }

    /**
     * Stores the value as given, with no null-to-empty replacement, so a null passed here reads
     * back as null and toString prints "null".
     */
    public void setLoaderName(final String loaderName) {
        this.myLoaderName = loaderName;
    }

    public String getDeviceLoaderName() {
        return myDeviceLoaderName;
    }

    public void setDeviceLoaderName(final String deviceLoaderName) {
        this.myDeviceLoaderName = deviceLoaderName;
    }

    public String getDeviceLoaderInformation() {
        return myDeviceLoaderInformation;
    }

    public void setDeviceLoaderInformation(final String deviceLoaderInformation) {
        this.myDeviceLoaderInformation = deviceLoaderInformation;
    }

    /**
     * Each field goes on its own line after a newline and a tab, so the text can be appended
     * inside an indented report.
     */
    public String toString() {

        return "\n\tloaderName: " + myLoaderName + "\n\tdeviceLoaderName: " + myDeviceLoaderName + "\n\tdeviceLoaderInformation: "
                + myDeviceLoaderInformation;
    }

}
