/*
 * Declares the managed-object contract for upgrade tracing, joining ManagedObject with the
 * UpgradeTrace model type. It adds three attribute-name keys, a transactional action that clears
 * SU trace levels, and a reload of trace properties that takes no Coordinator.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.mom.UpgradeTrace;
import se.elnolia.cello.transaction.Coordinator;

public interface UpgradeTraceMo
    extends ManagedObject, UpgradeTrace {
    
    public static final String SEND_LOGS_AS_NOTIFICATION="sendLogsAsNotifications";
    public static final String BUFFER_SIZE = "bufferSize";
    public static final String INACTIVITY_TIMEOUT = "inactivityTimeout";

    /**
     * Clears the levels set for SU traces.
     */
    public void actionClearTraceLevelSU(Coordinator coordinator) throws MoAccessException;

    /**
     * Reloads the trace properties outside any transaction.
     */
    public void reloadTraceProperties();

}
