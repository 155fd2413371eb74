// Stand-in for the node platform's OS signal pool figures (se.elnolia.cello.support.debug.OsePool); there
// is no signal pool here, so they are measured from this JVM's direct and mapped buffer pools.
package se.elnolia.cello.support.debug;

import java.lang.management.BufferPoolMXBean;
import java.lang.management.ManagementFactory;

public class OsePool {

    private long size;
    private long used;

    public OsePool() {
        for (BufferPoolMXBean p : ManagementFactory.getPlatformMXBeans(BufferPoolMXBean.class)) {
            size += Math.max(0, p.getTotalCapacity());
            used += Math.max(0, p.getMemoryUsed());
        }
    }

    public long getSize() {
        return size;
    }

    public long getUsed() {
        return used;
    }

    public long getMaxUsed() {
        return used;
    }
}
