/*
 * View contract driven by the controller; the controller must be set first, because the connection
 * events read the tool through it.
 */
package se.elnolia.cello.emt.nodeservicestool.view;

public interface NodeMonitorView {

    public void setNodeMonitorController(NodeMonitorController controller);

    public void connectionLost();

    public void connectionRestored(boolean isSameSwVersion, boolean isSameSecurity);

    public void show();

    public void closeDownGUI();

    public void initView();
}
