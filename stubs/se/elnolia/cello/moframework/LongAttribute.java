// Stand-in for the node's MO attribute of type long (se.elnolia.cello.moframework.LongAttribute).
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class LongAttribute extends Attribute {

    public LongAttribute(String name, boolean avcNotifier) {
        super(name, avcNotifier, Long.valueOf(0));
    }

    public LongAttribute(String name, boolean avcNotifier, long value) {
        super(name, avcNotifier, Long.valueOf(value));
    }

    public long getValue(Coordinator context) {
        Object v = getValueObject();
        return v == null ? 0 : ((Long) v).longValue();
    }

    public void setValue(long value) {
        setValueObject(Long.valueOf(value), null);
    }
}
