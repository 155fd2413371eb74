package se.elnolia.cello.equipment.suaccess;

/**
 * Stand-in for se.elnolia.cello.equipment.suaccess.ProgramMoFactorySU_Access (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface ProgramMoFactorySU_Access {

    String getTrueMoFactoryForProgram(String aString0);
}
