package se.elnolia.security.launcher;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of an application, or of a launcher, from its cached jar files. The
 * launcher's interfaces and exceptions (the types launchables and launchers share) always come
 * from the interface class loader, the loader of LauncherInterface, so that launchables and
 * launchers of different loaders understand each other. Other classes are looked for first in
 * the parent, then in the jar files, and last in the interface class loader.
 */
public class ApplicationClassLoader extends URLClassLoader {

    /**
     * The trailing dot makes the prefix match this package and its subpackages, not a package
     * whose name only starts with the same letters.
     */
    private static final String SHARED_PACKAGE = "se.elnolia.security.launcher.";

    private final String name;
    private final ClassLoader interfaceClassLoader;

    public ApplicationClassLoader(final String name, final URL[] urls, final ClassLoader parent,
            final ClassLoader interfaceClassLoader) {
        super(urls, parent);
        this.name = name;
        this.interfaceClassLoader = interfaceClassLoader;
    }

    @Override
    protected Class<?> loadClass(final String className, final boolean resolve) throws ClassNotFoundException {
        // Shared types skip parent-first delegation, so every loader gets the interface loader's
        // copy and casts between loaders work.
        final Class<?> shared = findSharedType(className);
        return (shared != null) ? shared : super.loadClass(className, resolve);
    }

    private Class<?> findSharedType(final String className) {
        // Without an interface loader, every class takes the normal path.
        if (interfaceClassLoader == null || !className.startsWith(SHARED_PACKAGE)) {
            return null;
        }
        try {
            final Class<?> c = interfaceClassLoader.loadClass(className);
            // Only interfaces and Throwables are shared. Any other class of these packages is
            // loaded the normal way, even when the interface loader has it.
            return (c.isInterface() || Throwable.class.isAssignableFrom(c)) ? c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    protected Class<?> findClass(final String className) throws ClassNotFoundException {
        try {
            return super.findClass(className);
        } catch (ClassNotFoundException e) {
            // Skipped when the interface loader is the parent, because super.loadClass has already
            // asked it.
            if (interfaceClassLoader != null && interfaceClassLoader != getParent()) {
                return interfaceClassLoader.loadClass(className);
            }
            throw e;
        }
    }

    /**
     * Made public; URLClassLoader's addURL is protected.
     */
    @Override
    public void addURL(final URL url) {
        super.addURL(url);
    }

    /** Adds each URL not already searched by this loader. */
    public void addURLs(final URL[] urls) {
        if (urls == null) {
            return;
        }
        for (URL url : urls) {
            boolean known = false;
            // getURLs is read again for each URL, so a URL repeated within the given array is
            // added only once. URLs are compared by external form, not by URL.equals.
            for (URL old : getURLs()) {
                if (old.toExternalForm().equals(url.toExternalForm())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                super.addURL(url);
            }
        }
    }

    public String getLoaderName() {
        return name;
    }

    @Override
    public String toString() {
        return "ApplicationClassLoader[" + name + "]";
    }
}
