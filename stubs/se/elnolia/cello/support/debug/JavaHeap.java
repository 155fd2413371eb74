// Stand-in for the node platform's Java heap figures (se.elnolia.cello.support.debug.JavaHeap), measured
// from this JVM's heap.
package se.elnolia.cello.support.debug;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;

/**
 * Reports this JVM's heap figures; size and use are read once, when the object is made.
 */
public class JavaHeap {

    private final MemoryUsage usage = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();

    public long getSize() {
        return usage.getMax() > 0 ? usage.getMax() : usage.getCommitted();
    }

    public long getUsed() {
        return usage.getUsed();
    }

    public long getMaxUsed() {
        return peak(MemoryType.HEAP);
    }

    static long peak(MemoryType type) {
        long sum = 0;
        for (MemoryPoolMXBean p : ManagementFactory.getMemoryPoolMXBeans()) {
            if (p.getType() == type && p.getPeakUsage() != null) {
                sum += p.getPeakUsage().getUsed();
            }
        }
        return sum;
    }
}
