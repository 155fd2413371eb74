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

    /** A reference kept by the referred MO's local distinguished name (as read back from stored data). */
    public ReferenceAttribute(String name, String ldn, boolean avcNotifier) {
        super(name, avcNotifier, null);
        this.ldn = ldn;
    }

    private String ldn;

    /** The referenced MO; MoRemovedException if it has been taken out of the MO tree since. */
    public ManagedObject getValue(Coordinator context) throws MoRemovedException {
        ManagedObject v = (ManagedObject) getValueObject();
        if (v == null && ldn != null) {
            v = MoRepository.instance().lookup(ldn);
            if (v == null) {
                throw new MoRemovedException(ldn, "ManagedObject");
            }
        }
        if (v != null && MoRepository.instance().lookup(v.getLocalDistinguishedName()) != v) {
            throw new MoRemovedException(v.getLocalDistinguishedName(), v.getType());
        }
        return v;
    }

    public void setValue(ManagedObject value) {
        ldn = null;
        setValueObject(value, null);
    }

    /** Kept on disk by the referred MO's local distinguished name. */
    private Object writeReplace() {
        return new ReferenceAttribute(getName(), getReferenceAsLDN(), isAVCNotifier());
    }

    /** The local distinguished name of the referred MO, or null. */
    public String getReferenceAsLDN() {
        ManagedObject mo = (ManagedObject) getValueObject();
        return mo == null ? ldn : mo.getLocalDistinguishedName();
    }
}
