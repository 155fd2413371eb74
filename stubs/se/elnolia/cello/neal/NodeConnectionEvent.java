/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It keeps the node's MOs in memory.
 */
package se.elnolia.cello.neal;

import java.util.EventObject;

/**
 * Tells that the connection to a node was lost or restored; the source is the node.
 */
public class NodeConnectionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public NodeConnectionEvent(final Node node) {
        super(node);
    }
}
