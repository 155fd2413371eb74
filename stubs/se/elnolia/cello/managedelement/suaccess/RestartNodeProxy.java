// Stand-in for se.elnolia.cello.managedelement.suaccess.RestartNodeProxy (the node's restart service, not served anywhere).
package se.elnolia.cello.managedelement.suaccess;

import se.elnolia.cello.nodehost.NodeHost;

/**
 * Stand-in for se.elnolia.cello.managedelement.suaccess.RestartNodeProxy (the node's restart
 * service, not served anywhere): asks for a node restart when a recovered value is missing (corrupt
 * database). The request is written on standard error, and the node host restarts the node.
 */
public final class RestartNodeProxy {

    private static String theLastReason;

    private RestartNodeProxy() {
    }

    /** The reason of the last restart asked for, or null. */
    public static synchronized String getLastReason() {
        return theLastReason;
    }

    /** Asks for a node restart, for the reason, if the value is null. */
    public static void restartIfNull(Object aValue, String aReason) {
        if (aValue == null) {
            restart(aReason);
        }
    }

    public static void restart(String aReason) {
        synchronized (RestartNodeProxy.class) {
            theLastReason = aReason;
        }
        System.err.println("[node restart requested] " + aReason);
        NodeHost.restart(aReason);
    }
}
