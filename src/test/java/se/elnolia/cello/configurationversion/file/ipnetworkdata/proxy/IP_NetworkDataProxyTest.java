/*
 * Each test works in its own temporary directory. The first builds a proxy from a version number,
 * sets three addresses, prints it to ipnetworkconfig.xml, and loads it again through the
 * constructor that takes a directory path. The second puts an unknown root element in that file
 * and expects the reading constructor to throw.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * The IP network configuration file of a CV: what the writing proxy prints is read back by the
 * reading proxy, and a file of another kind is refused.
 */
class IP_NetworkDataProxyTest {

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards, so the two tests
     * never see each other's file.
     */
    @TempDir
    Path dir;

    @Test
    void writtenFileIsReadBack() throws Exception {
        IP_NetworkDataProxy written = new IP_NetworkDataProxy(Integer.valueOf(3));
        written.setIP_Address("10.1.2.3");
        written.setSubnetMask("255.255.255.0");
        written.setNextHopIP_Address("10.1.2.1");
        try (PrintStream out = new PrintStream(new FileOutputStream(new File(dir.toFile(), "ipnetworkconfig.xml")))) {
            written.print(out);
        }

        // The constructor is given the directory, not the file, and it finds ipnetworkconfig.xml
        // inside it, as the file name used above shows.
        IP_NetworkDataProxy read = new IP_NetworkDataProxy(dir.toString());

        // The Integer 3 given when writing is read back as the string "3".
        assertEquals("3", read.getVersion());
        assertEquals("10.1.2.3", read.getIP_Address());
        assertEquals("255.255.255.0", read.getSubnetMask());
        assertEquals("10.1.2.1", read.getNextHopIP_Address());
    }

    @Test
    void fileOfAnotherKindIsRefused() throws Exception {
        Files.writeString(dir.resolve("ipnetworkconfig.xml"), "<UnknownRoot/>");

        assertThrows(ConfigurationVersionException.class, () -> new IP_NetworkDataProxy(dir.toString()));
    }
}
