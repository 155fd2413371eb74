/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It reaches the node over HTTP at its
 * host (the node web server stand-in) and reads the node's MO attribute values from the file
 * cello/cm/attributes.txt there.
 */
package se.elnolia.cello.neal;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.neal.pi.PiService;
import se.elnolia.cello.neal.pm.PmService;

/**
 * Gives the node of a configuration. One node object per host is kept for the process; it
 * watches the node and tells its connection listeners when the node stops answering and when it
 * answers again.
 */
public final class NodeAccess {

    /** How often a node is asked whether it answers. */
    private static final int POLL_MILLIS = 2000;

    private static final Map<String, HttpNode> NODES = new HashMap<String, HttpNode>();
    private static NealLogger logger = null;

    private NodeAccess() {
    }

    public static synchronized void setLogger(final NealLogger nealLogger) {
        logger = nealLogger;
    }

    /**
     * @throws IllegalStateException when the node at the configuration's host does not answer
     */
    public static synchronized Node getNode(final NodeConfig config) {
        if (config == null || config.getHost() == null) {
            throw new IllegalArgumentException("No node host given");
        }
        HttpNode node = NODES.get(config.getHost());
        if (node == null) {
            node = new HttpNode(config.getHost());
        }
        if (!node.answers()) {
            throw new IllegalStateException("The node does not answer: " + config.getConnectionInfo());
        }
        if (!NODES.containsKey(config.getHost())) {
            node.init();
            NODES.put(config.getHost(), node);
            if (logger != null) {
                logger.info("Connected to node " + config.getConnectionInfo());
            }
        }
        return node;
    }

    /** A node reached over HTTP at its host. */
    private static final class HttpNode implements Node, Runnable {
        private final String host;
        private final CmService cmService;
        private final List<NodeConnectionListener> listeners = new ArrayList<NodeConnectionListener>();
        private boolean answering = true;

        HttpNode(final String host) {
            this.host = host;
            this.cmService = new CmService("http://" + host + "/cello/cm/attributes.txt");
        }

        /** Starts watching the node. */
        public void init() {
            final Thread monitor = new Thread(this, "NodeMonitor " + host);
            monitor.setDaemon(true);
            monitor.start();
        }

        public void run() {
            while (true) {
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                final boolean answers = answers();
                if (answers != answering) {
                    answering = answers;
                    if (logger != null) {
                        logger.info((answers ? "Connection restored to " : "Connection lost to ") + this);
                    }
                    final NodeConnectionEvent event = new NodeConnectionEvent(this);
                    final List<NodeConnectionListener> toTell;
                    synchronized (this) {
                        toTell = new ArrayList<NodeConnectionListener>(listeners);
                    }
                    for (NodeConnectionListener listener : toTell) {
                        if (answers) {
                            listener.connectionRestored(event);
                        } else {
                            listener.connectionLost(event);
                        }
                    }
                }
            }
        }

        /** True when the node's web server gives any answer. */
        boolean answers() {
            try {
                final HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/").openConnection();
                connection.setConnectTimeout(POLL_MILLIS);
                connection.setReadTimeout(POLL_MILLIS);
                connection.setRequestMethod("HEAD");
                connection.getResponseCode();
                connection.disconnect();
                return true;
            } catch (IOException e) {
                return false;
            }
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
