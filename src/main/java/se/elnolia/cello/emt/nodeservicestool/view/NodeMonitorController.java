/*
 * Controller contract: builds its view, hands the view the NodeServicesTool it calls, and shows
 * it.
 */
package se.elnolia.cello.emt.nodeservicestool.view;

import se.elnolia.cello.emt.nodeservicestool.NodeServicesTool;

public interface NodeMonitorController {

    public void createView();

    public NodeServicesTool getNodeServicesTool();

    public void showView();

}
