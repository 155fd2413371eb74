/*
 * Holds one resource file entry. The file name is given to the constructor and never changes. The
 * directory, product number, revision and describing file start empty and are filled in by
 * setters. toString joins all five values for logging.
 */
package se.elnolia.security.starter.investigator.resource;

/**
 * A resource file listed in emapplications.xml (a ResourceRef block): its directory on the node,
 * product number, revision and the file in it that describes it.
 */
public class ResourceInfo {

    /**
     * Final and without a setter, so it identifies the entry once the object is built.
     */
    private final String resourceFileName;
    private String directoryPath = "";
    private String productNumber = "";
    private String productRevision = "";
    private String directoryFile = "";

    public ResourceInfo(final String resourceFileName) {
        this.resourceFileName = resourceFileName;
    }

    public String getResourceFileName() {
        return resourceFileName;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(final String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(final String productNumber) {
        this.productNumber = productNumber;
    }

    public String getProductRevision() {
        return productRevision;
    }

    public void setProductRevision(final String productRevision) {
        this.productRevision = productRevision;
    }

    public String getDirectoryFile() {
        return directoryFile;
    }

    public void setDirectoryFile(final String directoryFile) {
        this.directoryFile = directoryFile;
    }

    @Override
    public String toString() {
        // Values are joined with single spaces, and empty fields still add their spaces. An entry
        // with only the name "r.jar" prints "r.jar" followed by four spaces.
        return resourceFileName + " " + directoryPath + " " + productNumber + " " + productRevision + " "
                + directoryFile;
    }
}
