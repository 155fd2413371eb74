// Stand-in for se.elnolia.cello.maofro.framework.FroProxy (the node's MAO-FRO proxy, not served anywhere).
package se.elnolia.cello.maofro.framework;

import java.util.Collection;
import java.util.Map;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for se.elnolia.cello.maofro.framework.FroProxy (the node's MAO-FRO proxy, not served
 * anywhere): the access of an MO's agent to the FRO process that holds the MO's attributes. The
 * MAO beans hand their proxies in; the project only calls these members.
 */
public interface FroProxy {

    /** The attributes of the names (String) in the collection, as name to Parameter. */
    Map getAttributes(Coordinator aCoordinator, int aCoordinatorId, Collection someAttributeNames)
            throws MoAccessException;

    /** Sets the parameters (Parameter) of the collection. */
    void setAttributes(Coordinator aCoordinator, int anUpdateType, Collection someParameters)
            throws MoAccessException;

    /** Creates the FRO of the MO with the parameters (Parameter) of the collection (null: none). */
    FroData create(Coordinator aCoordinator, Collection someParameters) throws MoAccessException;
}
