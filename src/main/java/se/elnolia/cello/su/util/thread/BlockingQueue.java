package se.elnolia.cello.su.util.thread;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>
 * A simple FIFO queue with an optional maximum size, where taking an object
 * blocks until one is available.
 */
public class BlockingQueue
{
    private Vector queue = new Vector();

    private int size;

    /**
     * <p>
     * Constructor for BlockingQueue without size. Default for size is then
     * {@link java.lang.Integer#MAX_VALUE}.
     */
    public BlockingQueue()
    {
        this( Integer.MAX_VALUE );
    }

    /**
     * <p>
     * Constructor for BlockingQueue with a size.
     * @param aSize Specifies the size of the queue.
     */
    public BlockingQueue( final int aSize )
    {
        size = aSize;
    }

    /**
     * <p>
     * This method places an object at the end of the queue. If the queue is
     * full this method returns <code>FALSE</code> and the object is ignored.
     * @param anObject Object to place in queue.
     * @return <code>TRUE</code> if the object was added, <code>FALSE</code> if
     *         the queue is full.
     */
    public final synchronized boolean enqueue( final Object anObject )
    {
        // A full queue rejects the object at once and never blocks, so callers must handle a false
        // result. With the no-argument constructor the limit is Integer.MAX_VALUE, so the queue is
        // never full in practice.
        if( isFull() )
        {
            return false;
        }
        queue.addElement( anObject );
        // A single notify is enough because each enqueue adds one element, which can satisfy at
        // most one waiting dequeue.
        notify();
        return true;
    }

    /**
     * <p>
     * This methods removes and returns an object from the top of the queue. If
     * the queue is empty the method blocks until an object is added.
     * @return The oldest object in the queue.
     * @throws InterruptedException if interrupted while waiting
     */
    public synchronized Object dequeue() throws InterruptedException
    {
        if( isEmpty() )
        {
            // The size is rechecked in a loop because wait() can return without a notify.
            while( queue.size() <= 0 )
                wait();
        }
        Object first = queue.firstElement();
        // The element is removed by index instead of by value, so that an equal element elsewhere
        // in the queue cannot be removed by mistake. indexOf finds the first match, which is
        // position zero.
        queue.removeElementAt( queue.indexOf( first ) );
        return first;
    }

    /**
     * <p>
     * This method is used to empty the queue. I.e removes all objects in the
     * queue.
     */
    public final synchronized void clear()
    {
        queue.clear();
    }

    /**
     * <p>
     * @return Returns <code>TRUE</code> if the queue is empty, otherwise
     *         <code>FALSE</code>.
     */
    public final boolean isEmpty()
    {
        // This is not synchronized, so a result read from outside a lock may already be out of
        // date.
        return queue.size() <= 0;
    }

    /**
     * <p>
     * Returns <code>TRUE</code> if the queue is full, otherwise <code>FALSE</code>.
     */
    public final boolean isFull()
    {
        return queue.size() >= size;
    }

    /**
     * <p>
     * @return Returns the numbers of Objects in the queue.
     */
    public synchronized int getSize()
    {
        return queue.size();
    }

    /**
     * <p>
     * This method iterates the queue and compares with the given Parameter.
     * @param anObject Object which is compare with Objects saved in the queue.
     * @return Returns <code>TRUE</code> if an Object of the same type is
     *         already in the queue, otherwise <code>FALSE</code>.
     */
    public synchronized boolean contains( Object anObject )
    {
        boolean result = false;
        Object myObject = null;
        for( Enumeration e = queue.elements(); e.hasMoreElements(); )
        {
            myObject = e.nextElement();
            // Objects are matched by class name only, not by equals. Any queued object of the same
            // class counts as a match. A null anObject, or a null element in the queue, causes a
            // NullPointerException.
            if( myObject.getClass().getName().equals( anObject.getClass().getName() ) )
            {
                result = true;
                break;
            }
        }
        return result;
    }
}
