// Stand-in for the node platform's factories of its MOs that have one instance (ManagedElement, Equipment, SwManagement, Jvm ...; not served anywhere).
package se.elnolia.cello.managedelement.nodemo;

import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * Stand-in for the node platform's factories of its MOs that have one instance (ManagedElement,
 * Equipment, SwManagement, Jvm ...; not served anywhere): the factory of the type that also gives
 * its one MO (getMo), as the software management looks it up through MoFactoryMgr.
 */
public class SingletonNodeMoFactory extends NodeMoFactory implements SingletonMoFactory {

    private final ManagedObject myMo;

    public SingletonNodeMoFactory(ManagedObject aMo, Class aMoClass) {
        super(aMo.getType(), aMoClass);
        myMo = aMo;
    }

    public ManagedObject getMo() {
        return myMo;
    }
}
