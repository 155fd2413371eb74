/*
 * Checks that a help request becomes a search URL built from the node's configured document server
 * and user-defined library, and that the URL reaches an external browser program. The node's
 * attributes are served through a NodeWebServer, a Node is pointed at that server, and the browser
 * is a shell script that records its argument; the test waits for the script's output file and
 * then compares it.
 */
package se.elnolia.cello.emt.helpservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.cello.emt.nodeservices.NodeServicesFactory;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.NodeAccess;
import se.elnolia.cello.neal.NodeConfig;
import se.elnolia.security.nodeweb.NodeWebServer;

/**
 * A help page is found from the document server and library the node's ManagedElementData MO
 * names and shown in the browser.
 */
class AlexBrowserTest {

    @TempDir
    Path dir;

    @Test
    void showsTheChapterOfTheDocumentInTheNodesLibrary() throws Exception {
        // The node's MO attribute values are served as a text file under web/cello/cm, one line
        // per attribute: the MO's name, the attribute and its value. docLibSystemDefined has no
        // value, and the library expected in the URL is the user-defined one.
        Path values = Files.createDirectories(dir.resolve("web/cello/cm")).resolve("attributes.txt");
        Files.write(values, ("ManagedElement=1,ManagedElementData=1 documentServerAddress http://localhost:8081/alexserv\n"
            + "ManagedElement=1,ManagedElementData=1 docLibUserDefined EN/LZN7720009R2K\n"
            + "ManagedElement=1,ManagedElementData=1 docLibSystemDefined\n").getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed, and the port actually used is read back with getPort to build the
        // node's address.
        NodeWebServer web = new NodeWebServer(dir.resolve("web").toFile(), 0);
        Node node = NodeAccess.getNode(new NodeConfig("localhost:" + web.getPort()));

        // The "browser" writes the page it is asked to show to a file.
        Path shown = dir.resolve("shown.txt");
        // The script writes to a .tmp file and then renames it, so the polling loop below never
        // reads a half-written file.
        Path browser = Files.write(dir.resolve("browser.sh"),
            ("#!/bin/sh\nprintf %s \"$1\" > " + shown + ".tmp && mv " + shown + ".tmp " + shown + "\n")
                .getBytes(StandardCharsets.UTF_8));
        browser.toFile().setExecutable(true);
        HtmlBrowser htmlBrowser = new HtmlBrowser();
        htmlBrowser.setPreferredBrowser(browser.toString());

        // The server is stopped in finally, so a failing call does not leave it running; the
        // script runs as its own process, so its output is awaited afterwards.
        try {
            new AlexBrowser(NodeServicesFactory.createNodeServices(node, null), "", htmlBrowser, null)
                .showALEXdoc("Node Guide", "ch2");
        } finally {
            web.stop();
        }

        // Waits at most 100 rounds of 100 ms, about ten seconds, for the script's file to appear.
        for (int i = 0; i < 100 && !Files.exists(shown); i++) {
            Thread.sleep(100);
        }
        // The library goes in LI, the quoted title URL-encoded as %22Node+Guide%22 in PA, and the
        // chapter in CH.
        assertEquals("http://localhost:8081/alexserv?LI=EN/LZN7720009R2K&AC=SEARCHEXT&ST=TITLE&PA=%22Node+Guide%22&CH=ch2",
            new String(Files.readAllBytes(shown), StandardCharsets.UTF_8));
    }
}
