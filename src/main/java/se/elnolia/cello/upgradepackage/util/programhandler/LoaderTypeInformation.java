/*
 * Holds a loader type, with an optional device loader name and device loader information, as
 * public mutable fields. The one-argument constructor leaves both strings at NOT_DEFINED_STRING.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

public class LoaderTypeInformation {

    /**
     * Marker values for "not defined", also used by LoadModuleRefInformation as its initial loader
     * field values.
     */
    public static final int NOT_DEFINED_INT = -1;
    public static final String NOT_DEFINED_STRING = "";

    public int loaderType = NOT_DEFINED_INT;
    public String deviceLoaderName = NOT_DEFINED_STRING;
    public String deviceLoaderInformation = NOT_DEFINED_STRING;

    public LoaderTypeInformation(int aLoaderType) {

	loaderType = aLoaderType;
    }

    public LoaderTypeInformation(int aLoaderType, String aDeviceLoaderName, String aDeviceLoaderInformation) {

	loaderType = aLoaderType;
	deviceLoaderName = aDeviceLoaderName;
	deviceLoaderInformation = aDeviceLoaderInformation;
    }

    public String toString() {
	String theLineBreak = "\n\t";
	return "" + theLineBreak + "loaderType: " + loaderType + theLineBreak + "deviceLoaderName: " + deviceLoaderName
		+ theLineBreak + "deviceLoaderInformation: " + deviceLoaderInformation;
    }
}
