// Stand-in for the node's MO iterator (se.elnolia.cello.moframework.MoIterator): the MOs that a
// MoRepository lookup or select found.
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MoIterator implements Iterator {

    private final List<ManagedObject> mos;
    private int pos;

    public MoIterator(Collection<? extends ManagedObject> mos) {
        this.mos = new ArrayList<ManagedObject>(mos);
    }

    public boolean hasNext() {
        return pos < mos.size();
    }

    public Object next() {
        return nextMo();
    }

    public ManagedObject nextMo() {
        if (pos >= mos.size()) {
            throw new java.util.NoSuchElementException();
        }
        return mos.get(pos++);
    }

    public boolean hasMoreElements() {
        return hasNext();
    }

    public Object nextElement() {
        return nextMo();
    }

    public int size() {
        return mos.size();
    }

    public void reset() {
        pos = 0;
    }
}
