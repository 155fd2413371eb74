// Stand-in for a SwAllocation MO's connection state and repertoires (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.swmaccess;

import java.util.Collection;

/**
 * Stand-in for a SwAllocation MO's connection state and repertoires of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface SwAllocationProperties {

    boolean isConnected();

    Collection getRepertoires();
}
