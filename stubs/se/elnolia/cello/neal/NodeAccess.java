/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It keeps the node's MOs in memory.
 */
package se.elnolia.cello.neal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.neal.pi.PiService;
import se.elnolia.cello.neal.pm.PmService;

/**
 * Gives the node of a configuration. One node object per host is kept for the process, so all
 * callers see the same MOs.
 */
public final class NodeAccess {

    private static final Map<String, Node> NODES = new HashMap<String, Node>();
    private static NealLogger logger = null;

    private NodeAccess() {
    }

    public static synchronized void setLogger(final NealLogger nealLogger) {
        logger = nealLogger;
    }

    public static synchronized Node getNode(final NodeConfig config) {
        if (config == null || config.getHost() == null) {
            throw new IllegalArgumentException("No node host given");
        }
        Node node = NODES.get(config.getHost());
        if (node == null) {
            node = new MemoryNode(config.getHost());
            node.init();
            NODES.put(config.getHost(), node);
            if (logger != null) {
                logger.info("Connected to node " + config.getConnectionInfo());
            }
        }
        return node;
    }

    /** A node whose MOs are held in memory. */
    private static final class MemoryNode implements Node {
        private final String host;
        private final CmService cmService = new CmService();
        private final List<NodeConnectionListener> listeners = new ArrayList<NodeConnectionListener>();

        MemoryNode(final String host) {
            this.host = host;
        }

        public void init() {
            cmService.getMo("ManagedElement=1");
        }

        public void free() {
        }

        public boolean isSecure() {
            return "ON".equals(System.getProperty("CelloSecurityState"));
        }

        public synchronized void addConnectionListener(final NodeConnectionListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public synchronized void removeConnectionListener(final NodeConnectionListener listener) {
            listeners.remove(listener);
        }

        public CmService getCmService() {
            return cmService;
        }

        public FmService getFmService() {
            return new FmService();
        }

        public PiService getPiService() {
            return new PiService();
        }

        public PmService getPmService() {
            return new PmService();
        }

        public int compareTo(final Object other) {
            return toString().compareTo(String.valueOf(other));
        }

        @Override
        public String toString() {
            return "Node " + host;
        }
    }
}
