/*
 * Holds one load module's product number, revision, load class, loader data and file paths. It
 * exposes them through its own getters and through the load-module program interface, several of
 * whose methods return the same fields under other names.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;

/**
 * A simple data container for program information connected to file paths.
 */
public class SSW_LoadModuleDataContainer implements LoadModuleProgramInterface {

    private String myNumber = null;
    private String myRevision = null;
    private String myLoadClass = null;
    private String myLoaderType = null;
    private String myDeviceLoaderName = null;
    private String myDeviceLoaderInformation = null;
    /**
     * Starts empty with capacity 1 and grows through addLmFilePath. Duplicate paths are kept.
     */
    private Collection myLmFilePaths = new Vector(1);

    public SSW_LoadModuleDataContainer(String aNumber, String aRevision, String aLoadClass, String aLoaderType,
            String aDeviceLoaderName, String aDeviceLoaderInformation) {
        myNumber = aNumber;
        myRevision = aRevision;
        myLoadClass = aLoadClass;
        myLoaderType = aLoaderType;
        myDeviceLoaderName = aDeviceLoaderName;
        myDeviceLoaderInformation = aDeviceLoaderInformation;
    }

    /**
     * Adding a path also changes what getLmFilePath and getDestinationFilePaths return, because
     * both return this same collection.
     */
    public void addLmFilePath(String anLmFilePath) {
        myLmFilePaths.add(anLmFilePath);
    }

    public String getNumber() {
        return myNumber;
    }

    @Override
    public String getRevision() {
        return myRevision;
    }

    @Override
    public String getLoadClass() {
        return myLoadClass;
    }

    public String getLoaderType() {
        return myLoaderType;
    }

    public String getDeviceLoaderName() {
        return myDeviceLoaderName;
    }

    /**
     * Returns the live collection, not a copy.
     */
    public Collection getLmFilePath() {
        return myLmFilePaths;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\tmyNumber: ").append(myNumber);
        stringBuffer.append("\n\tmyRevision: ").append(myRevision);
        stringBuffer.append("\n\tmyLoadClass: ").append(myLoadClass);
        stringBuffer.append("\n\tmyLoaderType: ").append(myLoaderType);
        stringBuffer.append("\n\tmyDeviceLoaderName: ").append(myDeviceLoaderName);
        stringBuffer.append("\n\tmyDeviceLoaderInformation: ").append(myDeviceLoaderInformation);
        stringBuffer.append("\n\tmyLmFilePaths: ").append(myLmFilePaths);
        return stringBuffer.toString();
    }

    @Override
    public String getDeviceLoaderInformationSum() {
        return myDeviceLoaderInformation;
    }

    @Override
    public String getDeviceLoaderNameSum() {
        return myDeviceLoaderName;
    }

    /**
     * The interface's loader name is served from the loader type field.
     */
    @Override
    public String getLoaderNameSum() {
        return myLoaderType;
    }


    @Override
    public String getProductNumber() {
        return myNumber;
    }

    @Override
    public Integer getTag() {
        // The tag is 0 for every instance, whatever was passed to the constructor.
        return new Integer(0);
    }

    @Override
    public Collection getDestinationFilePaths() {
        // The same object as getLmFilePath returns.
        return myLmFilePaths;
    }

}
