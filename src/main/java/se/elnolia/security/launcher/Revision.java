package se.elnolia.security.launcher;

/**
 * A product number or revision as written in configuration files and jar manifests. The
 * revision string has no white space and is upper case, so "r1a " and "R1A" are the same.
 */
public class Revision {

    private final String revisionString;

    public Revision(final String revision) {
        // null becomes "". Example: " r1 a" becomes "R1A".
        revisionString = (revision == null) ? "" : revision.replaceAll("\\s", "").toUpperCase();
    }

    public String getRevisionString() {
        return revisionString;
    }

    /**
     * The preferred form of a name as a path part (cache directory or software server): white
     * space removed and "/" turned into "_".
     */
    public static String rewritePreferred(final String name) {
        if (name == null) {
            return "";
        }
        // Example: "CXC 123/4" gives "CXC123_4".
        return name.replaceAll("\\s", "").replace('/', '_');
    }

    /**
     * The alternative form of a name as a path part: white space and "/" turned into "_".
     */
    public static String rewriteAlternative(final String name) {
        if (name == null) {
            return "";
        }
        // Example: " CXC 123/4 " gives "CXC_123_4". trim runs first, so outer white space is
        // dropped rather than turned into "_".
        return name.trim().replaceAll("[\\s/]", "_");
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares the normalized strings, so it agrees with hashCode.
        return (obj instanceof Revision) && ((Revision) obj).revisionString.equals(revisionString);
    }

    @Override
    public int hashCode() {
        return revisionString.hashCode();
    }

    @Override
    public String toString() {
        return revisionString;
    }
}
