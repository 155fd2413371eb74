// Stand-in for the node platform's signal port manager (se.elnolia.cello.support.sigutil.PortManager):
// the one SignalPort of this program. Its process is named PROCESS_NAME so that the peers standing in
// for the node's other processes can hunt it and send indications to it; a thread receives the
// signals of the observed types and calls their observers.
package se.elnolia.cello.support.sigutil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

public class PortManager implements SignalPort, Runnable {

    public static final String PROCESS_NAME = "CelloSignalPort";

    private static PortManager instance;

    private final OseProcess process = new OseProcess(PROCESS_NAME);
    private final Map<Class, List<SignalObserver>> observers = new LinkedHashMap<Class, List<SignalObserver>>();

    public static synchronized PortManager instance() {
        if (instance == null) {
            instance = new PortManager();
            Thread t = new Thread(instance, PROCESS_NAME);
            t.setDaemon(true);
            t.start();
        }
        return instance;
    }

    private PortManager() {
    }

    public OseProcess getOseProcess() {
        return process;
    }

    public synchronized void addSignalObserver(SignalObserver observer, Class signalType) {
        List<SignalObserver> l = observers.get(signalType);
        if (l == null) {
            l = new ArrayList<SignalObserver>();
            observers.put(signalType, l);
        }
        if (!l.contains(observer)) {
            l.add(observer);
        }
    }

    public synchronized void removeSignalObserver(SignalObserver observer, Class signalType) {
        List<SignalObserver> l = observers.get(signalType);
        if (l != null) {
            l.remove(observer);
            if (l.isEmpty()) {
                observers.remove(signalType);
            }
        }
    }

    public void run() {
        while (true) {
            Class[] types;
            synchronized (this) {
                types = observers.keySet().toArray(new Class[0]);
            }
            Signal s = process.receive(types, 200);
            if (s == null) {
                continue;
            }
            List<SignalObserver> l;
            synchronized (this) {
                List<SignalObserver> found = observers.get(s.getClass());
                l = found == null ? new ArrayList<SignalObserver>() : new ArrayList<SignalObserver>(found);
            }
            for (SignalObserver o : l) {
                try {
                    o.signalReceived((InSignal) s);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
