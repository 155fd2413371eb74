/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It keeps the node's MOs in memory.
 */
package se.elnolia.cello.neal;

/**
 * Listens to the state of the connection to a node.
 */
public interface NodeConnectionListener {

    void connectionLost(NodeConnectionEvent event);

    void connectionRestored(NodeConnectionEvent event);
}
