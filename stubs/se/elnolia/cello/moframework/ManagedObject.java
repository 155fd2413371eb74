// Stand-in for the node's managed object interface (se.elnolia.cello.moframework.ManagedObject): an MO
// of the node's MO tree, named by its local distinguished name (e.g. "ManagedElement=1,SwManagement=1").
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public interface ManagedObject {

    String getType();

    String getLocalDistinguishedName();

    String getFullDistinguishedName();

    String getNamingAttributeValue();

    ManagedObject getParent();

    MoIterator getChildren();

    boolean isCreated();

    Object getAttribute(String name, Coordinator context) throws MoAccessException;

    Object[] getAttributes(String[] names, Coordinator context) throws MoAccessException;

    void setAttribute(String name, Object value, Coordinator context) throws MoAccessException;

    void setAttributes(String[] names, Object[] values, Coordinator context) throws MoAccessException;

    void delete(Coordinator context) throws MoAccessException;
}
