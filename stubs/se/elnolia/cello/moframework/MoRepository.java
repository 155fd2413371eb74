// Stand-in for the node's MO repository (se.elnolia.cello.moframework.MoRepository): the MO tree of the
// node, kept in memory by local distinguished name. ManagedObjectBase adds and removes its MOs here.
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoRepository {

    private static final MoRepository instance = new MoRepository();

    private final Map<String, ManagedObject> byLdn = new LinkedHashMap<String, ManagedObject>();

    public static MoRepository instance() {
        return instance;
    }

    private MoRepository() {
    }

    /** Adds the MO under its name; MoNameAlreadyTakenException if another MO has that name. */
    public synchronized void add(ManagedObject mo) throws MoNameAlreadyTakenException {
        String ldn = mo.getLocalDistinguishedName();
        ManagedObject old = byLdn.get(ldn);
        if (old != null && old != mo) {
            throw new MoNameAlreadyTakenException(ldn);
        }
        byLdn.put(ldn, mo);
    }

    public synchronized void remove(ManagedObject mo) {
        if (byLdn.get(mo.getLocalDistinguishedName()) == mo) {
            byLdn.remove(mo.getLocalDistinguishedName());
        }
    }

    /** The MO of that local distinguished name, or null. */
    public synchronized ManagedObject lookup(String ldn) {
        return ldn == null ? null : byLdn.get(ldn.trim());
    }

    /** All MOs of the type. */
    public synchronized MoIterator lookupType(String type) {
        List<ManagedObject> l = new ArrayList<ManagedObject>();
        for (ManagedObject mo : byLdn.values()) {
            if (mo.getType().equals(type)) {
                l.add(mo);
            }
        }
        return new MoIterator(l);
    }

    /** All MOs. */
    public synchronized MoIterator lookupAll() {
        return new MoIterator(byLdn.values());
    }

    /** The MOs under root, down to depth levels below it, that the filter accepts (null: all). */
    public synchronized MoIterator select(ManagedObject root, int depth, MoFilter filter) {
        List<ManagedObject> l = new ArrayList<ManagedObject>();
        collect(root, depth, filter, l);
        return new MoIterator(l);
    }

    synchronized ManagedObject[] children(ManagedObject parent) {
        List<ManagedObject> l = new ArrayList<ManagedObject>();
        String prefix = parent.getLocalDistinguishedName() + ",";
        for (Map.Entry<String, ManagedObject> e : byLdn.entrySet()) {
            String rest = e.getKey().startsWith(prefix) ? e.getKey().substring(prefix.length()) : null;
            if (rest != null && rest.indexOf(',') < 0) {
                l.add(e.getValue());
            }
        }
        return l.toArray(new ManagedObject[0]);
    }

    private void collect(ManagedObject parent, int depth, MoFilter filter, List<ManagedObject> out) {
        if (depth <= 0) {
            return;
        }
        ManagedObject[] c = children(parent);
        for (int i = 0; i < c.length; i++) {
            if (filter == null || filter.accept(c[i])) {
                out.add(c[i]);
            }
            collect(c[i], depth - 1, filter, out);
        }
    }
}
