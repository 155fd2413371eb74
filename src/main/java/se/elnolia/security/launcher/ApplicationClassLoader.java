package se.elnolia.security.launcher;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of an application from its cached jar files. Classes are looked for first
 * in the parent, then in the jar files, and last in the interface class loader, the loader of
 * the launcher's interfaces, so that an application whose parent is another application's loader
 * still sees the launcher's types.
 */
public class ApplicationClassLoader extends URLClassLoader {

    private final String name;
    private final ClassLoader interfaceClassLoader;

    public ApplicationClassLoader(final String name, final URL[] urls, final ClassLoader parent,
            final ClassLoader interfaceClassLoader) {
        super(urls, parent);
        this.name = name;
        this.interfaceClassLoader = interfaceClassLoader;
    }

    @Override
    protected Class<?> findClass(final String className) throws ClassNotFoundException {
        try {
            return super.findClass(className);
        } catch (ClassNotFoundException e) {
            if (interfaceClassLoader != null && interfaceClassLoader != getParent()) {
                return interfaceClassLoader.loadClass(className);
            }
            throw e;
        }
    }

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
