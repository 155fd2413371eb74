package se.elnolia.security.launcher.cache;

import java.io.File;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import se.elnolia.security.launcher.ApplicationFile;

/**
 * A jar file in the cache. Its product number and revision are the Specification-Version and
 * Implementation-Version of its manifest.
 */
public class CachedJarFile extends CachedFile {

    /**
     * @param readAttributes if true the manifest is read at once, so a file that is no readable
     *            jar with a manifest is refused here
     * @throws CacheException if the attributes are to be read and cannot be
     */
    public CachedJarFile(final String fileName, final boolean readAttributes) throws CacheException {
        super(fileName);
        // Reading now means a file that is not a jar with a manifest is refused at construction
        // rather than on first use.
        if (readAttributes) {
            setAttributes(readAttributes());
        }
    }

    /**
     * @throws CacheException if the file is no jar, has no manifest, or the manifest has no
     *             product number or revision
     */
    @Override
    public ApplicationFile getAttributes() throws CacheException {
        ApplicationFile attributes = super.getAttributes();
        // The first successful read is kept; a failed read stores nothing, so the next call tries
        // again.
        if (attributes == null) {
            attributes = readAttributes();
            setAttributes(attributes);
        }
        return attributes;
    }

    private ApplicationFile readAttributes() throws CacheException {
        final File file = new File(getFileName());
        JarFile jar = null;
        try {
            // False skips signature checks, since only the manifest is read here.
            jar = new JarFile(file, false);
            final Manifest manifest = jar.getManifest();
            if (manifest == null) {
                throw new CacheException("The jar file " + file + " has no manifest");
            }
            final Attributes main = manifest.getMainAttributes();
            // Specification-Version holds the product number and Implementation-Version the
            // revision. Both must be present.
            final String productNumber = main.getValue(Attributes.Name.SPECIFICATION_VERSION);
            final String revision = main.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
            if (productNumber == null || revision == null) {
                throw new CacheException("The manifest of " + file
                        + " has no product number (Specification-Version) or revision (Implementation-Version)");
            }
            // Name and parent directory are split from the path; a bare file name gives a null
            // parent.
            return new ApplicationFile(file.getName(), file.getParent(), productNumber, revision);
        } catch (IOException e) {
            throw new CacheException("Could not read the jar file " + file, e);
        } finally {
            // A failed close is ignored, since the attributes are already read or the error is
            // already thrown.
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
