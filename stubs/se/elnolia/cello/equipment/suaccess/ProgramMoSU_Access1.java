// Stand-in for the node platform's access interface ProgramMoSU_Access1 (the node's Program MO).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Stand-in for the node platform's access interface ProgramMoSU_Access1 (the node's Program MO):
 * only the members the project calls.
 */
public interface ProgramMoSU_Access1 extends ProgramMoSU_Access {
}
