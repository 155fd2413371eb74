// Stand-in for the node's MIB manager (se.elnolia.cello.moframework.MibMgr).
package se.elnolia.cello.moframework;

public class MibMgr {

    private static final MibMgr instance = new MibMgr();

    private final Mib mib = new Mib();

    public static MibMgr instance() {
        return instance;
    }

    private MibMgr() {
    }

    public Mib getMib() {
        return mib;
    }
}
