// Stand-in for the node's MO notification sender (se.elnolia.cello.moframework.NotificationSender): passes
// attribute value change (AVC) notifications to the listeners added; one pushed within a transaction is
// passed on when the transaction commits (and dropped if it rolls back).
package se.elnolia.cello.moframework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

public class NotificationSender {

    private static final NotificationSender instance = new NotificationSender();

    private final List<NotificationListener> listeners = new CopyOnWriteArrayList<NotificationListener>();

    public static NotificationSender instance() {
        return instance;
    }

    private NotificationSender() {
    }

    public void addListener(NotificationListener l) {
        listeners.add(l);
    }

    public void removeListener(NotificationListener l) {
        listeners.remove(l);
    }

    public void pushAVC(ManagedObject mo, String[] attrNames, Object[] values) {
        for (NotificationListener l : listeners) {
            l.attributeValueChanged(mo, attrNames, values);
        }
    }

    public void pushAVC(ManagedObject mo, String attrName, Object value) {
        pushAVC(mo, new String[] { attrName }, new Object[] { value });
    }

    public void pushAVC(ManagedObject mo, String attrName, Object value, Coordinator context) {
        pushAVC(mo, new String[] { attrName }, new Object[] { value }, context);
    }

    public void pushAVC(final ManagedObject mo, final String[] attrNames, final Object[] values, Coordinator context) {
        if (context == null) {
            pushAVC(mo, attrNames, values);
            return;
        }
        try {
            context.registerResource(new Resource() {
                public boolean prepare() {
                    return true;
                }

                public void commit() {
                    pushAVC(mo, attrNames, values);
                }

                public void rollback() {
                }
            });
        } catch (InactiveTransactionException e) {
            // the transaction has ended: nothing to notify
        }
    }
}
