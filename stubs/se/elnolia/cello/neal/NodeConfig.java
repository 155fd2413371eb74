/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It keeps the node's MOs in memory.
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
