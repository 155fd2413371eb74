package se.elnolia.cello.pmapp.fropxy;

import se.elnolia.cello.support.thread.ActionEvent;

/**
 * <code>PVSessionEvent</code> class.
 * This class is used to Create and Delete PV Sessions
 * 
 */
public class PVSessionEvent implements PmEvent {

	/** The session info */
    private int PVSessionInfo;
    
    /** The pm fro proxy */
    private GenericPmFroProxy pmFroProxy;

    PVSessionEvent(GenericPmFroProxy pmFroProxy, boolean created) {
        this.pmFroProxy = pmFroProxy;
        // The boolean selects between the two PV session event ids from PmEvent.
        if (created) {
            this.PVSessionInfo = PV_SESSION_CREATED_EVENT_ID;
        }else {
            this.PVSessionInfo = PV_SESSION_REMOVED_EVENT_ID;
        }
    }

    public ActionEvent getActionEvent() {
        // The event id passed here is PV_SESSION_CREATED_EVENT_ID or PV_SESSION_REMOVED_EVENT_ID.
        return new ActionEvent(this, PVSessionInfo , null);
    }
}
