/*
 * Hands out NodeServices through two synchronized creators. Until a stub is set, each call builds
 * a fresh NodeServicesImpl, either from a config and MOM path or from a ready node and MIM model;
 * once a stub is set, both return it.
 */
package se.elnolia.cello.emt.nodeservices;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.NodeConfig;
import se.elnolia.security.utils.EmLogger;

public class NodeServicesFactory {
    private static final EmLogger LOGGER = EmLogger.NODE_SERVICE;

    /**
     * Written only by setStubNodeServices; the creators never store what they build, so this stays
     * null unless a stub is injected.
     */
    private static NodeServices myNodeServices = null;

    public static synchronized NodeServices createNodeServices(NodeConfig nodeConfig, String momUrl) {
        if (myNodeServices == null) {
            LOGGER.fine(NodeServicesFactory.class + " creates a NodeServicesImpl");
            return new NodeServicesImpl(nodeConfig, momUrl);
        } else {
            return myNodeServices;
        }
    }

    public static synchronized NodeServices createNodeServices(Node aNode, MimModel aMimModel) {
        if (myNodeServices == null) {
            LOGGER.fine(NodeServicesFactory.class + " creates a NodeServicesImpl");
            return new NodeServicesImpl(aNode, aMimModel);
        } else {
            return myNodeServices;
        }
    }

    static synchronized void setStubNodeServices(NodeServices nodeServices) {
        myNodeServices = nodeServices;
    }
}
