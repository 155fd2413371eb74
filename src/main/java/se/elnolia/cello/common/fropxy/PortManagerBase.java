package se.elnolia.cello.common.fropxy;

import enea.ose.system.InSignal;

import java.util.Enumeration;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.support.sigutil.SignalObserver;
import se.elnolia.cello.support.sigutil.SignalPort;
import se.elnolia.cello.support.thread.BlockingQueue;

/**
 * The class is baseclass of singel threaded PortManager classes.
 * It contains a thread and iplements the signal handling from the SignalPort.
 * The concrete signalport is an member that can nbe class specific.
 */
public abstract class PortManagerBase implements CmaSignalPort, SignalObserver, Runnable {

    /**
     * Filled by setup(); every other method assumes setup() has run, so a subclass that skips it
     * fails on the first use of the queue or observer list.
     */
    private BlockingQueue myQueue;
    private ObserverList ol;
    private Thread myThread;
    /**
     * Each instance registers itself, not the caller's observer, with the shared port, so all
     * matching signals pass through this object's queue and thread.
     */
    private SignalPort signalPort = PortManager.instance();

    /**
     * Adds a signal receiver for a signal type.
     * @param observer The observer. Normally the class using the handler.
     * @param signalType Ta signal class to listen to.
     */
    public void addSignalObserver(SignalObserver observer, Class signalType) {
        MessageLog.trace(5, this.getClass(), "addSignalObserver() " + ", " + "adding observer: " + observer + " on signal: " + signalType);
        // The caller's observer goes into the local list, while the port learns only that this
        // manager wants the signal type; delivery to the observer happens later on this object's
        // thread.
        ol.add(observer, signalType);
        signalPort.addSignalObserver(this, signalType);
    }

    /**
     * Removes a signal receiver for a signal type.
     * @param observer
     * @param signalType
     */
    public void removeSignalObserver(SignalObserver observer, Class signalType) {
        // The port registration for this manager is dropped only when no local observers still
        // listen to the same signal type.
        ol.remove(observer, signalType);
        Enumeration e = ol.getEnumeratedObservers(signalType);
        if (e == null || !e.hasMoreElements()) {
            signalPort.removeSignalObserver(this, signalType);
        }
    }

    /**
     * Callback inteface for SignalPort components.
     */
    public void signalReceived(InSignal signal) {
        // Runs on the port's thread; it only queues the signal so observers are called on this
        // object's own thread.
        MessageLog.trace(5, this.getClass(),
                "signalReceived(), " + "received signal: " + signal + " from sender PID " + Integer.toHexString(signal.getSender().getPID()));
        // On overflow the new signal is lost and every queued signal is discarded too, so after an
        // overflow the queue starts empty.
        if (!myQueue.enqueue(signal)) {
            MessageLog.traceError(this.getClass(), "To many incomming signals!. The queue is full and signals are dropped.");
            myQueue.clear();
        }
    }

    /**
     * Thread loop
     */
    public void run() {
        // Single consumer loop that never ends; observers are called one at a time, in queue
        // order.
        InSignal signal = null;

        while (true) {
            try {
                // Blocks until a signal is available.
                signal = (InSignal) myQueue.dequeue();

                // Lookup in the observerlist and deliver signal
                Enumeration e = ol.getEnumeratedObservers(signal.getClass());

                // A signal type with no registered observers is dropped here without a trace.
                if (e != null) {
                    while (e.hasMoreElements()) {
                        ((SignalObserver) e.nextElement()).signalReceived(signal);
                    }
                }

            } catch (Throwable err) {
                // Any failure, including one thrown by an observer, is logged and the loop goes
                // on, so one bad signal never stops delivery; the remaining observers for that
                // signal are skipped.
                MessageLog.traceError(this.getClass(), "run: ", err);
            }
        }
    }

    /**
     * This methos sets up owser list, the queue and the thread.
     * houls beinit during the objects constructor call.
     * @param msgQueueSize The number of messages the queue can contain.
     * @param threadName Name of the thread.
     */
    protected void setup(int msgQueueSize, String threadName) {
        // Order matters: the list and queue must exist before the thread starts, because run()
        // reads both right away.
        ol = new ObserverList();
        myQueue = new BlockingQueue(msgQueueSize);
        myThread = new Thread(this, threadName);
        myThread.start();
    }

}
