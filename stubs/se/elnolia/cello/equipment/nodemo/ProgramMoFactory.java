// Stand-in for the node platform's Program MO factory (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.equipment.suaccess.ProgramMoFactorySU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMoFactory;
import se.elnolia.cello.moframework.MoFactory;

/**
 * Stand-in for the node platform's Program MO factory (not served anywhere): makes ProgramMo MOs;
 * programs under MOs of every parent type are made by it.
 */
public class ProgramMoFactory extends NodeMoFactory implements ProgramMoFactorySU_Access {

    public ProgramMoFactory() {
        super("Program", ProgramMo.class);
    }

    public MoFactory getTrueMoFactoryForProgram(String aParentMoType) {
        return this;
    }
}
