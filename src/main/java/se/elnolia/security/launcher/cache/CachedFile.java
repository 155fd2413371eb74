package se.elnolia.security.launcher.cache;

import se.elnolia.security.launcher.ApplicationFile;

/**
 * A file in the cache, with the name, product number and revision it holds.
 */
public class CachedFile {

    private final String fileName;
    private ApplicationFile attributes;

    /**
     * Attributes start as null until set or read.
     */
    public CachedFile(final String fileName) {
        this.fileName = fileName;
    }

    /** The path of the file in the cache. */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return the name, product number and revision of the file, or null if not known
     * @throws CacheException if they cannot be read from the file
     */
    public ApplicationFile getAttributes() throws CacheException {
        // Here only the stored value is returned, null if never set; CachedJarFile reads the
        // manifest when it is null.
        return attributes;
    }

    public void setAttributes(final ApplicationFile attributes) {
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return fileName;
    }
}
