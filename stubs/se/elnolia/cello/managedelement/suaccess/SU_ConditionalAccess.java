// Stand-in for the versioned software-upgrade access whose versions depend on the current state (node platform, not served anywhere).
package se.elnolia.cello.managedelement.suaccess;

/**
 * Stand-in for the versioned software-upgrade access whose versions depend on the current state of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface SU_ConditionalAccess {

    /** The SU access versions supported now. */
    String[] getCurrentlySupportedVersions() throws SU_ConditionalException;
}
