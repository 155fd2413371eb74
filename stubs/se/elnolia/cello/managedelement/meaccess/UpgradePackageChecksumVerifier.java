// Stand-in for the managed element's disk health check access to the load module checksum verifier (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.managedelement.meaccess;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Stand-in for the managed element's disk health check access to the load module checksum verifier (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface UpgradePackageChecksumVerifier {

    boolean isHealthCheckOngoing();

    void setHealthCheckStatus(boolean aStatus);

    boolean isUpgradeOngoing(String aServiceSubType) throws MoAccessException;

    boolean verifyAllLoadModuleChecksums(String aServiceSubType) throws UpgradeOngoingException, MoAccessException;
}
