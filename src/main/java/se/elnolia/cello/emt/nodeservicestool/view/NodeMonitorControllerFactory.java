package se.elnolia.cello.emt.nodeservicestool.view;

import se.elnolia.cello.emt.nodeservicestool.NodeServicesTool;
import se.elnolia.security.utils.EmLogger;

/**
 * A NodeMonitorControllerFactory instantiates a NodeMonitorControllerImpl, unless a stubbed
 * NodeMonitorController has been set.
 *
 *
 */
public class NodeMonitorControllerFactory {

    private static final EmLogger LOG = EmLogger.NODE_SERVICE;
    /**
     * Holds either a stub set by setStubbedNodeMonitorController or the first controller created;
     * once set, createController returns it and ignores its argument.
     */
    private static NodeMonitorController myController = null;


    public static void setStubbedNodeMonitorController(NodeMonitorController stubbedController) {
        myController = stubbedController;
    }

    /**
     *
     * Method creating the NodeMonitorController for the node monitor
     *
     * @param nodeServicesTool
     *            a NodeServicesTool instance
     * @return a nodeMonitorController object
     */
    public static NodeMonitorController createController(NodeServicesTool nodeServicesTool) {

        // Only the first call builds a controller, so a later call with a different
        // NodeServicesTool still gets the controller bound to the first one.
        if (myController == null) {
            LOG.fine(NodeMonitorControllerFactory.class + " creates a NodeMonitorControllerImpl", new Object[0]);
            myController = new NodeMonitorControllerImpl(nodeServicesTool);
        }
        return myController;
    }

}
