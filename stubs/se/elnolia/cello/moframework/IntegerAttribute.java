// Stand-in for the node's MO attribute of type int (se.elnolia.cello.moframework.IntegerAttribute).
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class IntegerAttribute extends Attribute {

    public IntegerAttribute(String name, boolean avcNotifier) {
        super(name, avcNotifier, Integer.valueOf(0));
    }

    public IntegerAttribute(String name, boolean avcNotifier, int value) {
        super(name, avcNotifier, Integer.valueOf(value));
    }

    public int getValue(Coordinator context) {
        Object v = getValueObject();
        return v == null ? 0 : ((Integer) v).intValue();
    }

    public void setValue(int value) {
        setValueObject(Integer.valueOf(value), null);
    }
}
