package se.elnolia.security.nodeweb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import se.elnolia.security.nodeweb.demo.DemoApplication;

/**
 * Writes the node web folder the node web server stand-in serves: emapplications.xml, the demo
 * application's configuration and its jar, built from the compiled DemoApplication with the
 * product number and revision the configuration names.
 *
 *   java -cp target/test-classes:target/classes se.elnolia.security.nodeweb.NodeWebFolder DIR
 */
public class NodeWebFolder {

    /**
     * Resources relative to this class's package, e.g.
     * se/elnolia/security/nodeweb/em/demo/demoapp.xml on the class path.
     */
    static final String[] FILES = { "em/emapplications.xml", "em/clitool_config.xml", "em/demo/demoapp.xml" };
    static final String JAR = "em/demo/demoapp.jar";

    public static File write(final File dir) throws IOException {
        for (String name : FILES) {
            final File target = new File(dir, name);
            target.getParentFile().mkdirs();
            // A missing resource gives a null stream, and Files.copy then throws
            // NullPointerException.
            try (InputStream in = NodeWebFolder.class.getResourceAsStream(name)) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The product number and revision the configuration names and the cache checks a jar
        // against.
        writeJar(new File(dir, JAR), "CXC1234567", "R1A", DemoApplication.class);
        return dir;
    }

    /** Writes a jar of the classes with the product number and revision in its manifest. */
    static void writeJar(final File jar, final String productNumber, final String revision, final Class<?>... classes)
            throws IOException {
        final Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Product number in Specification-Version, revision in Implementation-Version; a jar with
        // another revision is refused by the cache.
        manifest.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, productNumber);
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, revision);
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            for (Class<?> c : classes) {
                // The class and its nested and anonymous classes, from the class's directory.
                final String path = c.getName().replace('.', '/');
                // The class must come from a directory on disk, as under test-classes; its
                // neighbours there are the files listed.
                final File classDir = new File(c.getResource(c.getSimpleName() + ".class").getPath()).getParentFile();
                for (File f : classDir.listFiles()) {
                    // Takes DemoApplication.class, DemoApplication$1.class and
                    // DemoApplication$Inner.class, but not DemoApplicationX.class.
                    if (f.getName().equals(c.getSimpleName() + ".class")
                            || f.getName().startsWith(c.getSimpleName() + "$")) {
                        // The package path plus the file name, e.g.
                        // se/elnolia/security/nodeweb/demo/DemoApplication$1.class.
                        out.putNextEntry(new JarEntry(path.substring(0, path.lastIndexOf('/') + 1) + f.getName()));
                        Files.copy(f.toPath(), out);
                        out.closeEntry();
                    }
                }
            }
        }
    }

    public static void main(final String[] args) throws IOException {
        // Writes to target/nodeweb when no directory is given.
        System.out.println("Node web folder written to " + write(new File(args.length > 0 ? args[0] : "target/nodeweb")));
    }
}
