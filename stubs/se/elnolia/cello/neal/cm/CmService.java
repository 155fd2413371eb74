/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It reaches the node over HTTP at its
 * host (the node web server stand-in) and reads the node's MO attribute values from the file
 * cello/cm/attributes.txt there.
 */
package se.elnolia.cello.neal.cm;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The node's configuration management service: its MOs by LDN. The node keeps its attribute
 * values in a file of lines "LDN attribute value"; other lines, such as comments, are skipped.
 */
public class CmService {

    private final String attributesUrl;

    public CmService(final String attributesUrl) {
        this.attributesUrl = attributesUrl;
    }

    /** The MO of the LDN; its values are read from the node when they are asked for. */
    public Mo getMo(final String ldn) {
        return new Mo(this, ldn);
    }

    /**
     * @return the attribute values the node holds for the MO; none when the node holds no file
     * @throws UncheckedIOException when the node does not answer
     */
    Map<String, String> readAttributes(final String ldn) {
        final Map<String, String> values = new HashMap<String, String>();
        try {
            final URLConnection connection = new URL(attributesUrl).openConnection();
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    final String[] parts = line.trim().split("\\s+", 3);
                    if (parts.length >= 2 && parts[0].equals(ldn)) {
                        values.put(parts[1], parts.length > 2 ? parts[2] : "");
                    }
                }
            }
        } catch (FileNotFoundException e) {
            return values;
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the MO " + ldn + " from the node: " + e, e);
        }
        return values;
    }
}
