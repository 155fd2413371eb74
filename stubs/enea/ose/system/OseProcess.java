// Stand-in for the OSE Java process handle (enea.ose.system.OseProcess) of the node's OS.
// In this JVM a process is a named mailbox: the project's threads each get one (current()), and
// the peers that stand in for the node's other processes make theirs by name and are found by
// hunt(name). Sending packs the signal to bytes; receiving unpacks them into a new instance of the
// class the receiver asks for, matched by signal number.
package enea.ose.system;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OseProcess {

    private static final Map<String, OseProcess> byName = new HashMap<String, OseProcess>();
    private static final Map<Class<?>, Integer> numbers = new HashMap<Class<?>, Integer>();
    private static int nextPid = 0x10000;
    private static final ThreadLocal<OseProcess> current = new ThreadLocal<OseProcess>();

    private final String name;
    private final int pid;
    private final LinkedList<Message> mailbox = new LinkedList<Message>();
    private final List<OseProcess> attached = new ArrayList<OseProcess>();
    private boolean alive = true;

    private static final class Message {
        final int signalNumber;
        final byte[] data;
        final OseProcess sender;

        Message(int signalNumber, byte[] data, OseProcess sender) {
            this.signalNumber = signalNumber;
            this.data = data;
            this.sender = sender;
        }
    }

    /** Makes a process; a named one is found by hunt(name). */
    public OseProcess(String name) {
        synchronized (OseProcess.class) {
            this.pid = nextPid++;
            this.name = name != null ? name : "proc_" + Integer.toHexString(pid);
            if (name != null) {
                byName.put(name, this);
            }
        }
    }

    /** The named process, or null if there is none. */
    public static synchronized OseProcess hunt(String name) {
        OseProcess p = byName.get(name);
        return p != null && p.isAlive() ? p : null;
    }

    /** The process of the calling thread. */
    public static OseProcess current() {
        OseProcess p = current.get();
        if (p == null) {
            p = new OseProcess(null);
            current.set(p);
        }
        return p;
    }

    public int getPID() {
        return pid;
    }

    public synchronized boolean isAlive() {
        return alive;
    }

    /** Ends the process; each process attached to it gets an AttachSignal. */
    public void kill() {
        List<OseProcess> watchers;
        synchronized (this) {
            alive = false;
            watchers = new ArrayList<OseProcess>(attached);
            attached.clear();
        }
        synchronized (OseProcess.class) {
            if (byName.get(name) == this) {
                byName.remove(name);
            }
        }
        for (OseProcess w : watchers) {
            w.deliver(AttachSignal.SIGNO, new byte[0], this);
        }
    }

    /** The watcher gets an AttachSignal from this process when it ends (at once if it has ended). */
    public void attach(OseProcess watcher) {
        synchronized (this) {
            if (alive) {
                attached.add(watcher);
                return;
            }
        }
        watcher.deliver(AttachSignal.SIGNO, new byte[0], this);
    }

    public synchronized void detach(OseProcess watcher) {
        attached.remove(watcher);
    }

    /** Sends the signal to this process from the given one. */
    public void send(Signal signal, OseProcess from) {
        byte[] data = signal.pack();
        signal.setSender(from);
        deliver(signal.getSignalNumber(), data, from);
    }

    private synchronized void deliver(int signalNumber, byte[] data, OseProcess sender) {
        if (!alive) {
            return;
        }
        mailbox.add(new Message(signalNumber, data, sender));
        notifyAll();
    }

    /**
     * Takes the first signal in the mailbox whose number is that of one of the classes (an
     * AttachSignal only if AttachSignal is among them) and returns it as an instance of that class.
     * Waits at most timeoutMs milliseconds (for ever if timeoutMs is below 0); null on timeout.
     */
    public Signal receive(Class<?>[] types, long timeoutMs) {
        Map<Integer, Class<?>> wanted = new HashMap<Integer, Class<?>>();
        for (int i = 0; i < types.length; i++) {
            if (types[i] != null) {
                wanted.put(Integer.valueOf(signalNumberOf(types[i])), types[i]);
            }
        }
        Message m = take(wanted, timeoutMs);
        if (m == null) {
            return null;
        }
        Signal s = newInstance(wanted.get(Integer.valueOf(m.signalNumber)));
        s.setSender(m.sender);
        s.unpack(m.data);
        return s;
    }

    private synchronized Message take(Map<Integer, Class<?>> wanted, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (Iterator<Message> it = mailbox.iterator(); it.hasNext();) {
                Message m = it.next();
                if (wanted.containsKey(Integer.valueOf(m.signalNumber))) {
                    it.remove();
                    return m;
                }
            }
            long left = end - System.currentTimeMillis();
            if (timeoutMs >= 0 && left <= 0) {
                return null;
            }
            try {
                wait(timeoutMs < 0 ? 0 : left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** Drops the AttachSignals from the given process that are still in the mailbox. */
    public synchronized void clearAttachSignals(OseProcess from) {
        for (Iterator<Message> it = mailbox.iterator(); it.hasNext();) {
            Message m = it.next();
            if (m.signalNumber == AttachSignal.SIGNO && m.sender == from) {
                it.remove();
            }
        }
    }

    /** The signal number of a signal class (from an instance made by its no-argument constructor). */
    public static int signalNumberOf(Class<?> type) {
        synchronized (numbers) {
            Integer n = numbers.get(type);
            if (n == null) {
                n = Integer.valueOf(newInstance(type).getSignalNumber());
                numbers.put(type, n);
            }
            return n.intValue();
        }
    }

    private static Signal newInstance(Class<?> type) {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return (Signal) c.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make signal " + type.getName() + ": " + e, e);
        }
    }

    public String toString() {
        return "OseProcess(" + name + ", pid 0x" + Integer.toHexString(pid) + ")";
    }
}
