// Stand-in for the node's MO factory registry (se.elnolia.cello.moframework.MoFactoryMgr): factories by
// MO type name.
package se.elnolia.cello.moframework;

import java.util.LinkedHashMap;
import java.util.Map;

public class MoFactoryMgr {

    private static final MoFactoryMgr instance = new MoFactoryMgr();

    private final Map<String, MoFactory> factories = new LinkedHashMap<String, MoFactory>();

    public static MoFactoryMgr instance() {
        return instance;
    }

    private MoFactoryMgr() {
    }

    public synchronized void register(MoFactory factory, String moTypeName) {
        factories.put(moTypeName, factory);
    }

    /** The factory of that MO type, or null. */
    public synchronized MoFactory lookup(String moTypeName) {
        return factories.get(moTypeName);
    }
}
