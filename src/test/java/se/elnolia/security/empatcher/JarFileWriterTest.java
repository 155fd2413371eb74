/*
 * Checks that JarFileWriter copies the very jar it was loaded from. The test packs the compiled
 * empatcher classes into launcher.jar and loads JarFileWriter again through a class loader that
 * finds it in that jar. writeLaunchers is then called on two directories, one of them nested and
 * not yet existing. An empty problems string and byte-identical copies named launcher.jar mean
 * success.
 */
package se.elnolia.security.empatcher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarFileWriterTest {

    @Test
    void copiesTheLauncherJarItRunsFromIntoEachDirectory(@TempDir final Path tmp) throws Exception {
        // The em patcher copies the jar it is loaded from, so load it from a launcher jar.
        final File launcherJar = tmp.resolve("launcher.jar").toFile();
        // The directory the compiled test-run classes come from; its empatcher files are copied
        // flat into the jar under the same package path.
        final File classes = new File(JarFileWriter.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(launcherJar))) {
            for (File f : new File(classes, "se/elnolia/security/empatcher").listFiles()) {
                out.putNextEntry(new JarEntry("se/elnolia/security/empatcher/" + f.getName()));
                Files.copy(f.toPath(), out);
                out.closeEntry();
            }
        }
        // The launcher jar comes first and the parent is the platform loader, so JarFileWriter is
        // defined from the jar and not from the application class path. The classes directory
        // supplies whatever the jar lacks.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { launcherJar.toURI().toURL(), classes.toURI().toURL() },
                ClassLoader.getPlatformClassLoader())) {
            final Class<?> writerClass = loader.loadClass(JarFileWriter.class.getName());
            final Object writer = writerClass.getConstructor().newInstance();
            final TreeSet<String> dirs = new TreeSet<String>();
            dirs.add(tmp.resolve("cache1").toString());
            dirs.add(tmp.resolve("cache2/sub").toString());

            // Reflection is needed because this class comes from another loader, and a cast to the
            // test's own JarFileWriter would fail.
            final String problems = (String) writerClass.getMethod("writeLaunchers", java.util.SortedSet.class)
                    .invoke(writer, dirs);

            assertEquals("", problems);
            for (String dir : dirs) {
                // Each directory must receive an exact byte copy of the jar, under its file name.
                assertArrayEquals(Files.readAllBytes(launcherJar.toPath()),
                        Files.readAllBytes(new File(dir, "launcher.jar").toPath()));
            }
        }
    }
}
