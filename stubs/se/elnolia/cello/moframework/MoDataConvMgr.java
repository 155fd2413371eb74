// Stand-in for the node's MO data converter registry (se.elnolia.cello.moframework.MoDataConvMgr).
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.List;

public class MoDataConvMgr {

    private static final MoDataConvMgr instance = new MoDataConvMgr();

    private final List<MoDataConverter> converters = new ArrayList<MoDataConverter>();

    public static MoDataConvMgr instance() {
        return instance;
    }

    private MoDataConvMgr() {
    }

    public synchronized void register(MoDataConverter converter) {
        if (!converters.contains(converter)) {
            converters.add(converter);
        }
    }
}
