/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It reaches the node over HTTP at its
 * host (the node web server stand-in) and reads the node's MO attribute values from the file
 * cello/cm/attributes.txt there.
 */
package se.elnolia.cello.neal;

/**
 * How to reach a node: its host name or address.
 */
public class NodeConfig {

    private final String host;

    public NodeConfig(final String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public String getConnectionInfo() {
        return "host=" + host;
    }

    @Override
    public String toString() {
        return getConnectionInfo();
    }
}
