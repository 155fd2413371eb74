// Stand-in for se.elnolia.cello.equipment.suaccess.ProgramMoFactorySU_Access (node platform service, not served anywhere).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.moframework.MoFactory;

/**
 * Stand-in for se.elnolia.cello.equipment.suaccess.ProgramMoFactorySU_Access (node platform service, not served anywhere):
 * the Program MO factory's access, which gives the factory that really makes the programs under an
 * MO of the given parent MO type.
 */
public interface ProgramMoFactorySU_Access {

    MoFactory getTrueMoFactoryForProgram(String aParentMoType);
}
