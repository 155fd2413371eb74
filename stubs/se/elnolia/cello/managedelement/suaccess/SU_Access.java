// Stand-in for the versioned software-upgrade access an MO or service gives (node platform, not served anywhere).
package se.elnolia.cello.managedelement.suaccess;

/**
 * Stand-in for the versioned software-upgrade access an MO or service gives of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface SU_Access {

    /** The SU access versions ("SU_1", "SU_2" ...) this object supports. */
    String[] getSupportedVersions();
}
