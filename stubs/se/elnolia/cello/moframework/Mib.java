// Stand-in for the node's MIB (the type that se.elnolia.cello.moframework.MibMgr.getMib() gives): the
// MO tree, whose root is the MO without parent (ManagedElement).
package se.elnolia.cello.moframework;

public class Mib {

    Mib() {
    }

    /** The first MO without parent in the MO repository, or null. */
    public ManagedObject getRootMo() {
        MoIterator it = MoRepository.instance().lookupAll();
        while (it.hasNext()) {
            ManagedObject mo = it.nextMo();
            if (mo.getParent() == null) {
                return mo;
            }
        }
        return null;
    }
}
