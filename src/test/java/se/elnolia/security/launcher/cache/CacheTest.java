/*
 * Exercises Cache against a node web folder served over HTTP, with stubbed download and verify
 * listeners. setUp writes a fresh web folder for each test and points the cache directory property
 * at a temporary folder, and newCache builds a Cache that reads it. The tests cover a download
 * being kept under product/revision/name and served again once the server has stopped, and UTF-8
 * text split across read buffers. They also cover rejection of a jar from another revision and of
 * a jar whose manifest names a missing entry, where nothing is left in the cache.
 */
package se.elnolia.security.launcher.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarFile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.security.launcher.ApplicationFile;
import se.elnolia.security.launcher.download.StubbedDownloadListener;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.nodeweb.NodeWebFolder;
import se.elnolia.security.nodeweb.NodeWebServer;

class CacheTest {

    @TempDir
    Path tmp;
    private File web;
    private File cacheDir;

    @BeforeEach
    void setUp() throws Exception {
        // A new copy for each test, so the jar that refusesATamperedJar overwrites does not affect
        // the other tests.
        web = NodeWebFolder.write(tmp.resolve("web").toFile());
        cacheDir = tmp.resolve("cache").toFile();
        System.setProperty("se.elnolia.security.launcher.cachedirname", cacheDir.getPath());
    }

    private Cache newCache() {
        return new Cache(new StubbedDownloadListener(), new StubbedVerifyListener(),
                PropertyManager.getInstance(getClass().getClassLoader()));
    }

    @Test
    void downloadsAFileOnceAndThenServesItFromTheCache() throws Exception {
        // demoapp.jar in /em/demo, product CXC1234567, revision R1A; the cache files it as
        // CXC1234567/R1A/demoapp.jar.
        final ApplicationFile af = new ApplicationFile("demoapp.jar", "/em/demo", "CXC1234567", "R1A");
        final NodeWebServer server = new NodeWebServer(web, 0);
        final URL config = new URL("http://localhost:" + server.getPort() + "/em/demo/demoapp.xml");
        final CachedFile downloaded;
        try {
            downloaded = newCache().getFile(af, config, false);
        } finally {
            server.stop();
        }
        final File cached = new File(cacheDir, "CXC1234567/R1A/demoapp.jar");
        assertEquals(cached.getPath(), downloaded.getFileName());
        // Equal sizes show that the whole jar was stored, not just part of it.
        assertEquals(Files.size(new File(web, "em/demo/demoapp.jar").toPath()), Files.size(cached.toPath()));

        // The node is gone: the second request is answered by the cache.
        assertEquals(cached.getPath(), newCache().getFile(af, config, false).getFileName());
    }

    @Test
    void readsAConfigurationWithCharactersAcrossTheReadBuffer() throws Exception {
        // A configuration of many 4096-byte reads, each ending inside a three-byte character.
        final StringBuilder text = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- ");
        // Each euro sign is three bytes in UTF-8. After the 44-byte header, a first 4096-byte
        // buffer stops two bytes into the 1351st one (44 + 1350 × 3 = 4094).
        for (int i = 0; i < 5000; i++) {
            text.append('\u20ac');
        }
        text.append(" -->\n<EmConfiguration/>\n");
        Files.writeString(new File(web, "em/demo/wide.xml").toPath(), text.toString());
        final NodeWebServer server = new NodeWebServer(web, 0);
        try {
            final URL config = new URL("http://localhost:" + server.getPort() + "/em/demo/wide.xml");
            // The text must come back unchanged; a character decoded in two halves would show up
            // as replacement characters.
            assertEquals(text.toString(), newCache().getConfigurationFileAsString(config));
        } finally {
            server.stop();
        }
    }

    @Test
    void refusesAJarOfAnotherRevision() throws Exception {
        final ApplicationFile af = new ApplicationFile("demoapp.jar", "/em/demo", "CXC1234567", "R2A");
        final NodeWebServer server = new NodeWebServer(web, 0);
        try {
            final URL config = new URL("http://localhost:" + server.getPort() + "/em/demo/demoapp.xml");
            // R2A is refused for this jar with CacheException, and the assertion below checks that
            // no file was left under R2A.
            assertThrows(CacheException.class, () -> newCache().getFile(af, config, false));
        } finally {
            server.stop();
        }
        assertFalse(new File(cacheDir, "CXC1234567/R2A/demoapp.jar").exists());
    }

    @Test
    void refusesATamperedJar() throws Exception {
        // A jar whose manifest names an entry that has been taken out of it.
        final File jar = new File(web, "em/demo/demoapp.jar");
        final File tampered = tmp.resolve("tampered.jar").toFile();
        try (JarFile in = new JarFile(jar);
                java.util.jar.JarOutputStream out = new java.util.jar.JarOutputStream(
                        new java.io.FileOutputStream(tampered), withEntry(in.getManifest(), "Removed.class"))) {
            out.putNextEntry(new java.util.jar.JarEntry("Kept.txt"));
            out.write("kept".getBytes());
            out.closeEntry();
        }
        // Overwrites the served jar in this test's web folder only.
        Files.copy(tampered.toPath(), jar.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        final ApplicationFile af = new ApplicationFile("demoapp.jar", "/em/demo", "CXC1234567", "R1A");
        final NodeWebServer server = new NodeWebServer(web, 0);
        try {
            final URL config = new URL("http://localhost:" + server.getPort() + "/em/demo/demoapp.xml");
            // Verification fails with VerifyException, and the jar is not kept in the cache.
            assertThrows(VerifyException.class, () -> newCache().getFile(af, config, false));
        } finally {
            server.stop();
        }
        assertFalse(new File(cacheDir, "CXC1234567/R1A/demoapp.jar").exists());
    }

    /**
     * Adds a per-entry section with a SHA-256 digest for the named entry to the manifest passed
     * in, and returns the same object.
     */
    private static java.util.jar.Manifest withEntry(final java.util.jar.Manifest manifest, final String entry) {
        final java.util.jar.Attributes attributes = new java.util.jar.Attributes();
        attributes.putValue("SHA-256-Digest", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");
        manifest.getEntries().put(entry, attributes);
        return manifest;
    }
}
