package se.elnolia.security.launcher;

/**
 * A file of an application: its name, its directory on the node, its product number and
 * revision.
 */
public interface ApplicationFileInterface {

    String getName();

    /**
     * Holds the directory only; the file name comes from getName.
     */
    String getFilePath();

    String getProductNumber();

    String getRevision();
}
