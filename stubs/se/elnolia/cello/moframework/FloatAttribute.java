// Stand-in for the node's MO attribute of type float (se.elnolia.cello.moframework.FloatAttribute).
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class FloatAttribute extends Attribute {

    public FloatAttribute(String name, boolean avcNotifier, float value) {
        super(name, avcNotifier, Float.valueOf(value));
    }

    public float getValue(Coordinator context) {
        Object v = getValueObject();
        return v == null ? 0 : ((Float) v).floatValue();
    }
}
