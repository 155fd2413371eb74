// Stand-in for the node platform's OS heap figures (se.elnolia.cello.support.debug.OseHeap); there is no OS
// heap here, so they are measured from this JVM's memory outside the Java heap.
package se.elnolia.cello.support.debug;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;

public class OseHeap {

    private final MemoryUsage usage = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();

    public long getSize() {
        return usage.getMax() > 0 ? usage.getMax() : usage.getCommitted();
    }

    public long getUsed() {
        return usage.getUsed();
    }

    public long getMaxUsed() {
        return JavaHeap.peak(MemoryType.NON_HEAP);
    }
}
