// Stand-in for the node's MO sequence attribute (se.elnolia.cello.moframework.SequenceAttribute): an array
// value (String[], int[], ManagedObject[], Struct[] ...).
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class SequenceAttribute extends Attribute {

    public SequenceAttribute(String name, boolean readOnly) {
        super(name, readOnly, null);
    }

    public SequenceAttribute(String name, boolean readOnly, Object value) {
        super(name, readOnly, value);
    }

    public Object getValue(Coordinator context) {
        return getValueObject();
    }

    public void setValue(Object value, Coordinator context) {
        setValueObject(value, context);
    }
}
