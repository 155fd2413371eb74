// Stand-in for se.elnolia.cello.pms.generic.PmReporterRecoveryHandler (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.PmReporterRecoveryHandler (the node's performance management service, not
 * served anywhere): told by the PM reporter to send again what it had registered.
 */
public interface PmReporterRecoveryHandler {

    void performPmrRecovery();
}
