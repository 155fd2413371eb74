// Stand-in for the node's MO notification sender (se.elnolia.cello.moframework.NotificationSender): no
// management system listens on the node host, so attribute value change (AVC) notifications go to the trace
// log (MessageLog, level 1); one pushed within a transaction goes when the transaction commits (and is
// dropped if it rolls back).
package se.elnolia.cello.moframework;

import java.util.Arrays;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

public class NotificationSender {

    private static final NotificationSender instance = new NotificationSender();

    public static NotificationSender instance() {
        return instance;
    }

    private NotificationSender() {
    }

    public void pushAVC(ManagedObject mo, String[] attrNames, Object[] values) {
        MessageLog.trace(1, NotificationSender.class, "AVC " + mo + " " + Arrays.asList(attrNames) + " = "
                + Arrays.deepToString(values));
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
