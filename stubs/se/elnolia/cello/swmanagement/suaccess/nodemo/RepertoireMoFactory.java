// Stand-in for the node platform's Repertoire MO factory (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.managedelement.nodemo.NodeMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoFactorySU_Access;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Repertoire MO factory (not served anywhere): makes RepertoireMo
 * MOs, also at an upgrade from the information text, name and id.
 */
public class RepertoireMoFactory extends NodeMoFactory implements RepertoireMoFactorySU_Access {

    public RepertoireMoFactory() {
        super("Repertoire", RepertoireMo.class);
    }

    public ManagedObject createMoAtUpgrade(ManagedObject aParent, String anInfo, String aName, String anId,
            Coordinator aCoordinator) throws MoAccessException {
        NodeMo theMo = create(aParent, anId, null, aCoordinator);
        theMo.setAttribute("info", anInfo, aCoordinator);
        theMo.setAttribute("name", aName, aCoordinator);
        theMo.setAttribute("isInstalled", Boolean.FALSE, aCoordinator);
        // its load lists are those of the repertoire of its name in the SU DOM
        theMo.setAttribute("sU_DOM_Required", Boolean.TRUE, aCoordinator);
        return theMo;
    }
}
