// Stand-in for the node's MO attribute of type boolean (se.elnolia.cello.moframework.BooleanAttribute).
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class BooleanAttribute extends Attribute {

    public BooleanAttribute(String name, boolean avcNotifier, boolean value) {
        super(name, avcNotifier, Boolean.valueOf(value));
    }

    public boolean getValue(Coordinator context) {
        Object v = getValueObject();
        return v != null && ((Boolean) v).booleanValue();
    }

    public void setValue(boolean value) {
        setValueObject(Boolean.valueOf(value), null);
    }
}
