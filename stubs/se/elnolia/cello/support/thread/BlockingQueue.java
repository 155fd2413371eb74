// Stand-in for the node platform's blocking queue (se.elnolia.cello.support.thread.BlockingQueue): a
// FIFO, bounded when made with a size; dequeue waits for an element.
package se.elnolia.cello.support.thread;

import java.util.LinkedList;

public class BlockingQueue {

    private final LinkedList<Object> items = new LinkedList<Object>();
    private final int capacity;
    private int waiting;

    public BlockingQueue() {
        this(Integer.MAX_VALUE);
    }

    public BlockingQueue(int capacity) {
        this.capacity = capacity;
    }

    /** Adds the element; false (and nothing added) when the queue is full. */
    public synchronized boolean enqueue(Object o) {
        if (items.size() >= capacity) {
            return false;
        }
        items.addLast(o);
        notifyAll();
        return true;
    }

    public synchronized Object dequeue() throws InterruptedException {
        waiting++;
        try {
            while (items.isEmpty()) {
                wait();
            }
        } finally {
            waiting--;
        }
        return items.removeFirst();
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized int getNoOfWaitingThreads() {
        return waiting;
    }
}
