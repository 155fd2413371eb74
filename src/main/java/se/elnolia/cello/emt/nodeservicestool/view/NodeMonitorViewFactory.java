/*
 * Hands out one shared NodeMonitorView held in a static field; a stub set beforehand is returned
 * instead of the Swing singleton.
 */
package se.elnolia.cello.emt.nodeservicestool.view;

public class NodeMonitorViewFactory {
    private static NodeMonitorView myView = null;


    public static void setStubbedNodeMonitorView(NodeMonitorView stubbedView) {
        myView = stubbedView;
    }

    public static NodeMonitorView createView(String viewId) {
        // The id is matched ignoring case, so "gui" works; any other id with nothing cached
        // returns null.
        if (myView == null && viewId.equalsIgnoreCase("Gui")) {
            myView = NodeMonitorGui.getNodeMonitorGui();
        }

        return myView;

    }

}
