// Stand-in for the node's MO attribute of type ManagedObject (se.elnolia.cello.moframework.ReferenceAttribute).
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class ReferenceAttribute extends Attribute {

    public ReferenceAttribute(String name, boolean readOnly) {
        super(name, readOnly, null);
    }

    public ReferenceAttribute(String name, boolean readOnly, ManagedObject value) {
        super(name, readOnly, value);
    }

    public ManagedObject getValue(Coordinator context) {
        Object v = getValueObject();
        return (ManagedObject) v;
    }

    public void setValue(ManagedObject value, Coordinator context) {
        setValueObject(value, context);
    }
}
