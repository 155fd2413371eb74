// Stand-in for the node platform's service repository (the type that
// se.elnolia.cello.support.servloc.ServiceLocatorFacade.getRepository() gives): services registered by
// the interface they offer. A change made with a transaction is undone if that transaction rolls back.
package se.elnolia.cello.support.servloc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

public class ServiceRepository {

    private final Map<Class, List<Object>> services = new LinkedHashMap<Class, List<Object>>();

    public void addService(final Object service, final Class iface, Coordinator coordinator) {
        add(service, iface);
        if (coordinator != null) {
            join(coordinator, new Runnable() {
                public void run() {
                    remove(service, iface);
                }
            });
        }
    }

    public void removeService(final Object service, final Class iface, Coordinator coordinator) {
        if (remove(service, iface) && coordinator != null) {
            join(coordinator, new Runnable() {
                public void run() {
                    add(service, iface);
                }
            });
        }
    }

    /** The service last added for the interface, or null. */
    public synchronized Object getService(Class iface) {
        List<Object> l = services.get(iface);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** All services added for the interface, or null if there is none. */
    public synchronized Iterator getServices(Class iface) {
        List<Object> l = services.get(iface);
        return l == null || l.isEmpty() ? null : new ArrayList<Object>(l).iterator();
    }

    private synchronized void add(Object service, Class iface) {
        List<Object> l = services.get(iface);
        if (l == null) {
            l = new ArrayList<Object>();
            services.put(iface, l);
        }
        l.remove(service);
        l.add(service);
    }

    private synchronized boolean remove(Object service, Class iface) {
        List<Object> l = services.get(iface);
        return l != null && l.remove(service);
    }

    private static void join(Coordinator coordinator, final Runnable undo) {
        try {
            coordinator.registerResource(new Resource() {
                public boolean prepare() {
                    return true;
                }

                public void commit() {
                }

                public void rollback() {
                    undo.run();
                }
            });
        } catch (InactiveTransactionException e) {
            undo.run();
        }
    }
}
