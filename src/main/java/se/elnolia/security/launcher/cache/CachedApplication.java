package se.elnolia.security.launcher.cache;

import java.util.ArrayList;

/**
 * The cached files of an application, in the order of its configuration.
 */
public class CachedApplication extends ArrayList<CachedFile> {

    /**
     * Nothing here sorts or removes duplicates; the order is the order of adds.
     */
    private static final long serialVersionUID = 1L;
}
