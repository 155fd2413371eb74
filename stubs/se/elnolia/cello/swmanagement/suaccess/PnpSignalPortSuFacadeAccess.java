// Stand-in for the software management's plug-and-play signal port lock (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for the software management's plug-and-play signal port lock of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface PnpSignalPortSuFacadeAccess {

    void lock();

    void unlock();

    boolean isLockedByThread();
}
