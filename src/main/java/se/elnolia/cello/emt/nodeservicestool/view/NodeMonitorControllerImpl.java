package se.elnolia.cello.emt.nodeservicestool.view;

import se.elnolia.cello.emt.nodeservicestool.NodeServicesTool;
import se.elnolia.security.utils.EmLogger;

/**
 * The NodeMonitorcontrollerImpl communicates between the view and the model and handles the NodeMonitor view.
 *
 */

public class NodeMonitorControllerImpl implements NodeMonitorController {
    private static final EmLogger LOG = EmLogger.NODE_SERVICE;
    NodeMonitorView myView = null;
    NodeServicesTool myNodeServicesTool = null;


    /**
     * NodeMonitorControllerImpl constructor
     * @param nodeServicesTool
     *            the interface used to close applications connected to the node in the NodeMonitorGui class
     */
    public NodeMonitorControllerImpl(NodeServicesTool nodeServicesTool) {
        myNodeServicesTool = nodeServicesTool;
        // The view must exist before it can be given this controller and registered with the tool;
        // reordering these calls would dereference a null view.
        createView();
        myView.setNodeMonitorController(this);
        myNodeServicesTool.addNodeMonitorView(myView);
    }

    /**
     * Creates a NodeMonitorView from the NodeMonitorViewFactory
     */
    public void createView() {
        LOG.fine(NodeMonitorControllerImpl.class + " creates a NodeMonitor view", new Object[0]);
        // The view factory may return a shared instance or a stub, and it returns null for ids
        // other than "gui" while no stub is set.
        myView = NodeMonitorViewFactory.createView("gui");

    }

    /**
     *
     * @return the NodeServicesTool used to communicate with the model
     */
    public NodeServicesTool getNodeServicesTool() {
        return myNodeServicesTool;
    }

    /**
     * Invokes the show method in the NodeMonitorView
     */
    public void showView() {
        myView.show();
    }

}
