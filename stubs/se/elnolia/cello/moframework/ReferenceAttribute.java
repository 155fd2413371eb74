// Stand-in for the node's MO attribute of type ManagedObject (se.elnolia.cello.moframework.ReferenceAttribute).
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class ReferenceAttribute extends Attribute {

    public ReferenceAttribute(String name, boolean avcNotifier) {
        super(name, avcNotifier, null);
    }

    public ReferenceAttribute(String name, boolean avcNotifier, ManagedObject value) {
        super(name, avcNotifier, value);
    }

    public ManagedObject getValue(Coordinator context) {
        Object v = getValueObject();
        return (ManagedObject) v;
    }

    public void setValue(ManagedObject value, Coordinator context) {
        setValueObject(value, context);
    }

    public void setValue(ManagedObject value) {
        setValueObject(value, null);
    }

    /** The local distinguished name of the referred MO, or null. */
    public String getReferenceAsLDN() {
        ManagedObject mo = getValue(null);
        return mo == null ? null : mo.getLocalDistinguishedName();
    }
}
