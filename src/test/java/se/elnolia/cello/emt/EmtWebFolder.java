package se.elnolia.cello.emt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import se.elnolia.cello.emt.example.ServicesExample;
import se.elnolia.cello.emt.helpservice.HelpService;

/**
 * Adds the element-manager tools to the node web folder the node web server stand-in serves: a
 * configuration file per tool under em/emt, their jar em/emt/emt.jar (the compiled tool
 * classes, with the product number and revision the configuration files name), the example caller
 * of the service tools in em/emt/example.jar, the node's MOM under cello/oe/xml and the node's MO
 * attribute values in cello/cm/attributes.txt.
 *
 *   java -cp target/test-classes:target/classes se.elnolia.cello.emt.EmtWebFolder DIR
 */
public class EmtWebFolder {

    /**
     * Each name is both the resource path under nodeweb/ beside this class and the path written
     * under DIR, so every entry must exist as a resource.
     */
    static final String[] FILES = { "em/emt/nodeservices.xml", "em/emt/logservices.xml", "em/emt/helpservice.xml",
        "em/emt/userpreferences.xml", "em/emt/sshsftp.xml", "em/emt/example.xml", "cello/oe/xml/mom.xml",
        "cello/oe/xml/mom.dtd", "cello/cm/attributes.txt" };
    static final String JAR = "em/emt/emt.jar";
    static final String EXAMPLE_JAR = "em/emt/example.jar";

    public static File write(File dir) throws IOException {
        for (String name : FILES) {
            File target = new File(dir, name);
            target.getParentFile().mkdirs();
            try (InputStream in = EmtWebFolder.class.getResourceAsStream("nodeweb/" + name)) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // One jar holds both package trees; the product number goes into the manifest, where the
        // configuration files expect it.
        writeJar(new File(dir, JAR), "CXC1200100", HelpService.class, "se/elnolia/cello/emt", "se/elnolia/emt");
        writeJar(new File(dir, EXAMPLE_JAR), "CXC1200106", ServicesExample.class, "se/elnolia/cello/emt/example");
        return dir;
    }

    /** Writes the classes of the packages, from the classes directory of the class, into the jar. */
    static void writeJar(File jar, String productNumber, Class<?> aClass, String... packages) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The product number is the Specification-Version and the revision R1A the
        // Implementation-Version.
        manifest.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, productNumber);
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "R1A");
        // The classes directory: one level above the class's package per package name part.
        Path classes = new File(aClass.getResource(aClass.getSimpleName() + ".class").getPath()).toPath().getParent();
        // For se.elnolia.cello.emt.helpservice.HelpService the name has 6 parts, so the loop
        // climbs 5 times from .../se/elnolia/cello/emt/helpservice to the classes directory.
        for (int i = aClass.getName().split("\\.").length - 1; i > 0; i--) {
            classes = classes.getParent();
        }
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            for (String pkg : packages) {
                try (Stream<Path> files = Files.walk(classes.resolve(pkg))) {
                    // Sorted, so the entry order is the same on every run.
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                        // Jar entry names always use '/', whatever the platform's separator.
                        out.putNextEntry(new JarEntry(classes.relativize(f).toString().replace(File.separatorChar, '/')));
                        Files.copy(f, out);
                        out.closeEntry();
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        // With no argument the folder is target/nodeweb.
        System.out.println("Element-manager tools written to " + write(new File(args.length > 0 ? args[0] : "target/nodeweb")));
    }
}
