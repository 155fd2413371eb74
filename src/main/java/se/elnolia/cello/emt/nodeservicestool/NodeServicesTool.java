/*
 * Declares the tool as something the launcher can start again, that offers node services and hears
 * node connection events, and adds calls for monitor views, running applications, configuration
 * and the launcher.
 */
package se.elnolia.cello.emt.nodeservicestool;

import java.util.List;

import se.elnolia.cello.emt.nodeservices.NodeServices;
import se.elnolia.cello.emt.nodeservicestool.view.NodeMonitorView;
import se.elnolia.cello.neal.NodeConnectionListener;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ReusableLaunchable;

public interface NodeServicesTool extends ReusableLaunchable, NodeServices, NodeConnectionListener {

    void addNodeMonitorView(NodeMonitorView nodeMonitorView);

    String[] getRunningApplications(List<String> appNameList, boolean withNa);

    void closeRunningApplications(List<String> applicationsToClose, boolean includeNa);

    Configuration getApplicationConfiguration();

    /**
     * Returns a flag whose meaning is set by the implementing class.
     */
    boolean isSameVersion();

    LauncherInterface getLauncher();

}
