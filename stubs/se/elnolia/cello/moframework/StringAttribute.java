// Stand-in for the node's MO attribute of type String (se.elnolia.cello.moframework.StringAttribute).
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class StringAttribute extends Attribute {

    public StringAttribute(String name, boolean avcNotifier) {
        super(name, avcNotifier, null);
    }

    public StringAttribute(String name, boolean avcNotifier, String value) {
        super(name, avcNotifier, value);
    }

    public String getValue(Coordinator context) {
        return (String) getValueObject();
    }

    public void setValue(String value) {
        setValueObject(value, null);
    }
}
