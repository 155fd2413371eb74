/*
 * Defines the integer event ids 100 to 114 and the one method an event uses to wrap itself as an
 * ActionEvent. PVSessionEvent, for example, passes 109 or 110 as the ActionEvent id, depending on
 * whether a session was created or removed.
 */
package se.elnolia.cello.pmapp.fropxy;

import se.elnolia.cello.support.thread.ActionEvent;

public interface PmEvent {
    //events
    public static final int PM_INDICATION_EVENT_ID = 100;
    public static final int SCANNER_CREATED_COMMIT_EVENT_ID = 101;
    public static final int SCANNER_CREATED_ROLLBACK_EVENT_ID = 102;
    public static final int SCANNER_DELETED_EVENT_ID = 103;
    public static final int SCANNER_ACTIVATED_COMMIT_EVENT_ID = 104;
    public static final int SCANNER_ACTIVATED_ROLLBACK_EVENT_ID = 105;
    public static final int SCANNER_SUSPENDED_EVENT_ID = 106;
    public static final int MO_CREATED_EVENT_ID = 107;
    public static final int MO_DELETED_EVENT_ID = 108;
    public static final int PV_SESSION_CREATED_EVENT_ID = 109;
    public static final int PV_SESSION_REMOVED_EVENT_ID = 110;
    public static final int COUNTER_ACTIVATED_EVENT_ID = 111;
    public static final int COUNTER_INACTIVATED_EVENT_ID = 112;
    public static final int PDF_ACTIVATED_EVENT_ID = 113;
    public static final int PDF_INACTIVATED_EVENT_ID = 114;
    

    /**
     * Implementations build an ActionEvent whose source is the event itself and whose id is one of
     * the constants above.
     */
    public ActionEvent getActionEvent();

}
