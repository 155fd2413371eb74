/*
 * Carries one life-cycle change as a transaction resource. Each constructor registers the event
 * with the given Coordinator, and commit later hands the listener an ActionEvent whose source is
 * the object and whose id encodes the change. rollback notifies the listener only for scanner
 * creation (101 becomes 102) and scanner activation (104 becomes 105); other ids are just traced.
 * These ids are the ones CelloScannerFactory.actionPerformed dispatches on.
 */
package se.elnolia.cello.pmapp;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.pmapp.fropxy.PmEvent;
import se.elnolia.cello.pms.generic.PerformanceMonitoringState;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

public class ObjectLifeCycleEvent implements Resource, PmEvent {
    private ActionListener objLifeCycleListener;
	private Object theObject;
	private int messageId;
	
    private static int TRACE_GROUP = 5;

    /**
     * All public constructors go through this one. Registration happens here, before the caller
     * sets messageId, which is read only at commit or rollback time. If the transaction is no
     * longer active, the exception is ignored and the event stays unregistered.
     */
    private ObjectLifeCycleEvent(ActionListener listener, Object object, Coordinator tc) {
    	 objLifeCycleListener = listener;
    	 theObject = object;
        MessageLog.trace(TRACE_GROUP, this.getClass(),"constructor() object=" + theObject);
    	 try {
            tc.registerResource(this); 
    	    } catch (InactiveTransactionException ite) {
    	 }
    }
    
    /**
     * Example: moEventIdentifier 1 with activate false gives id 112. Any identifier other than 0,
     * 1 or 2 leaves messageId at its default 0, which CelloScannerFactory logs as unknown.
     */
    public ObjectLifeCycleEvent(ActionListener listener, ManagedObject object,
        boolean activate,
        int moEventIdentifier,
        Coordinator tc) {
        this(listener, object,
            tc);
        // the identifier selects the pair of event ids, activate picks one of the pair
        if (moEventIdentifier == 0) {
            if (activate)
                messageId = 107;
            else
                messageId = 108;
        } else  if (moEventIdentifier == 1) {
            if (activate)
                messageId = 111;
            else
                messageId = 112;
        } else  if (moEventIdentifier == 2) {
            if (activate)
                messageId = 113;
            else
                messageId = 114;
        }
    }

    ObjectLifeCycleEvent(ActionListener listener, CelloScanner object,
                         boolean created, Coordinator tc) {
        this(listener, (Object) object, tc);
        if (created) {
            messageId = 101;
        } else {
            messageId = 103;
        }
    }

    ObjectLifeCycleEvent(ActionListener listener,
        PerformanceMonitoringState object,
        Coordinator tc) {
        this(listener, (Object)object, tc);
        // value() 0 maps to 104, the only state id that rollback turns into a rollback event
        // (105); every other value gives 106.
        if (object.value() == 0) {
            messageId = 104;
        } else {
            messageId = 106;
        }
    }

    /**
     * Overwrites messageId with the rollback id before building the event, so toString and any
     * later getActionEvent report the rollback id.
     */
    public void rollback(){
        // scanner created
        if (messageId == 101) {
            messageId = 102;
            MessageLog.trace(TRACE_GROUP, this.getClass(),
                "rollback(): SCANNER_CREATED_ROLLBACK_EVENT_ID " + this);
            objLifeCycleListener.actionPerformed(getActionEvent());
        // scanner activated
        } else if (messageId == 104) {
            messageId = 105;
            MessageLog.trace(TRACE_GROUP, this.getClass(),
                "rollback(): SCANNER_ACTIVATED_ROLLBACK_EVENT_ID " + this);
            objLifeCycleListener.actionPerformed(getActionEvent());
        } else {
            MessageLog.trace(TRACE_GROUP, this.getClass(),
                "rollback(: )no action " + this);
        }
    }

    /**
     * Always votes to commit; the event has no condition to check.
     */
    public boolean prepare(){
        return true;
    }

    public void commit(){
        MessageLog.trace(TRACE_GROUP, this.getClass(), "commit(): " + this);
        objLifeCycleListener.actionPerformed(getActionEvent());
    }

	  /**
	   * Builds a new ActionEvent on every call, with a null third argument.
	   */
	  public ActionEvent getActionEvent() {
        return new ActionEvent(getTheObject(), getMessageId(), null);
	  }
	
    private Object getTheObject() {
        return theObject;
    }

	  private int getMessageId() {
	  	 return messageId;
	  }

    public String toString(){
        return getClass().getName() + ": theObject=" + theObject + ", messageId=" + messageId;
    }
}
