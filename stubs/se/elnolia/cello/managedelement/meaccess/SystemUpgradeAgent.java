// Stand-in for the managed element's view of the software management's service status (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.managedelement.meaccess;

/**
 * Stand-in for the managed element's view of the software management's service status (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface SystemUpgradeAgent {

    boolean isUpgradeExecuting();

    boolean isCvExecuting();
}
