// Stand-in for the node platform's access interface PiuTypeMoSU_Access1 (the node's PiuType MO).
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.transaction.Coordinator;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Stand-in for the node platform's access interface PiuTypeMoSU_Access1 (the node's PiuType MO):
 * only the members the project calls.
 */
public interface PiuTypeMoSU_Access1 extends PiuTypeMoSU_Access {

    void setLmFilesInstallState(int aInt0, Coordinator aCoordinator) throws MoAccessException;
}
