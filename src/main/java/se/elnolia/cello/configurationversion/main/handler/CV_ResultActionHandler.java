/*
 * Action handler that, while an action runs, listens to the progress information handler for
 * ActionResult property changes. It writes the result into the MO attributes 'actionResult' and
 * 'additionalActionResultData' through the progress-and-result interface. addAsListener registers
 * for ActionResult before the base class registers its own listeners. finished and handleThrowable
 * remove that registration, although handleThrowable skips it for a FunctionBusyException. An
 * event whose new value is a CV_ActionResultDataContainerEvent is handled here, and every other
 * event goes to the base class. Each of the two attributes is written in its own transaction,
 * stamped with the id from createActionId. A flag records whether any result arrived, and this is
 * reported when the action finishes.
 */
package se.elnolia.cello.configurationversion.main.handler;

import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.control.CV_ControllerNonBlockingClientInterface;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionAdditionalResultData;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_ActionResultDataContainerEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.FunctionBusyException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressAndResultInterface;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandlerException;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/** CV_ResultActionHandler is the base class for action handlers
    which set the MO attributes 'actionResult' and
    'additionalActionResultData' when the action result
    is received.
*/
public class CV_ResultActionHandler extends CV_ActionHandler implements CV_ControllerNonBlockingClientInterface {
    
    /** Identifier of the current action, used when setting
	attribute 'actionResult'. It is 0 until an action id
	has been created.
    */
    protected int myActionId = 0;
    
    /** Is set to true when an event of type CV_ActionResultDataContainerEvent is
	received which in turn is when the attributes 'actionResult' and 'additionalActionResultData' 
	are set in the MO.
    */
    private boolean myActionResultDataReceived = false;
    
    /**
     * Protected, so only subclasses create it. The casts in setActionResult and
     * setAdditionalActionResultData expect the inherited progress interface to be the
     * progress-and-result type required here.
     */
    protected CV_ResultActionHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface) {
	super(aCV_ActionProgressAndResultInterface);
	
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"CV_ResultActionHandler(CV_ActionProgressAndResultInterface aCV_ActionProgressAndResultInterface)",
			"aCV_ActionProgressAndResultInterface: " + aCV_ActionProgressAndResultInterface);
	}
    }
    
    /**
     * The single-argument form passes false for anIsOnlyClientToBeFreeMarked.
     */
    public void finished(ServiceSubType aServiceSubType) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"finished(ServiceSubType aServiceSubType)",
			"aServiceSubType: " + aServiceSubType);
	}
	
	finished(aServiceSubType,false);
    }
    
    /**
     * The listener is removed first, so an ActionResult event arriving after this point is no
     * longer handled by this handler. A missing result only gets a level-22 trace; the attributes
     * are left as they were, and the base class still finishes normally.
     */
    public void finished(ServiceSubType aServiceSubType,
			 boolean anIsOnlyClientToBeFreeMarked) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"finished(ServiceSubType aServiceSubType, boolean anIsOnlyClientToBeFreeMarked)",
			"aServiceSubType: " + aServiceSubType +
			"\n\tanIsOnlyClientToBeFreeMarked: " + anIsOnlyClientToBeFreeMarked);
	}
	
	/** Remove as listener for 'action result'. */
	removeAsListener();
	
	/** If Action Handler still has not got notifications about any property
	    change event then the MO attribute 'actionResult' has not been set. */
	if (!myActionResultDataReceived) {
	    if (Trace.valid(this.getClass(), 22)) {
		Trace.debug(this.getClass(), 22,
			    "finished(ServiceSubType aServiceSubType, boolean anIsOnlyClientToBeFreeMarked)",
			    "Attributes 'actionResult' and 'additionalActionResultData' has not been set due to no property change event received," +
			    "\n\tmyActionId: " + myActionId + 
			    "\n\taServiceSubType: " + aServiceSubType +
			    "\n\tanIsOnlyClientToBeFreeMarked: " + anIsOnlyClientToBeFreeMarked);
	    }
	}
	
	// Called in every case, whether or not a result was received, with the sub type and flag
	// unchanged.
	super.finished(aServiceSubType,
		       anIsOnlyClientToBeFreeMarked);
    }
    
    
    /**
     * A result event is consumed here and never passed on to super.propertyChange. The flag is set
     * before the writes start, so a write that fails still counts as received when finished runs.
     */
    public void propertyChange(PropertyChangeEvent evt) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"propertyChange(PropertyChangeEvent evt)",
			"evt: " + evt);
	}
	
	/** Check the class for received event.
	    If property change event contains a
	    CV_ActionResultDataContainerEvent
	    then call methods for setting attributes
	    'actionResult' and 'additionalActionResultData'. */
	if (evt.getNewValue() instanceof CV_ActionResultDataContainerEvent) {
	    /** Set the boolean to true when the attributes 'actionResult' and 'additionalActionResultData' can be set. */
	    myActionResultDataReceived = true;
	    
	    // This call does not throw: setActionResultDataAttributes catches every Throwable and
	    // rolls back. So a failed write does not escape from the listener callback.
	    setActionResultDataAttributes((CV_ActionResultDataContainerEvent)evt.getNewValue());
	} else {
	    super.propertyChange(evt); 
	}
    }
    
    /**
     * If registering for ActionResult throws CV_ProgressInformationHandlerException, the base
     * class's listeners are never added. That is because super.addAsListener comes after it.
     */
    protected void addAsListener() throws CV_ProgressInformationHandlerException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"addAsListener( )");
	}
	
	/** Add as a property change listener for action result. */
	CV_ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingConfigurationVersionPropertyName.ActionResult,this);
	super.addAsListener();
    }
    
    /**
     * Until this runs, myActionId stays 0, and 0 is what setActionResult would pass as the action
     * id.
     */
    protected void createActionId() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"createActionId( )");
	}
	
	// Overwrites any earlier id, so an id belongs only to the latest action started by this
	// handler.
	myActionId = TimeHandler.createActionId();
    }
    
    /**
     * The five-argument form passes false for anIsOnlyClientToBeFreemarked.
     */
    protected void handleThrowable(ServiceSubType aServiceSubType,
				   Throwable aThrowable,
				   Class aClass,
				   String aMethod,
				   String anAdditionalInfo) 
	throws ConfigurationVersionException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"handleThrowable(ServiceSubType aServiceSubType, Throwable aThrowable, Class aClass, String aMethod, String anAdditionalInfo)",
			"aServiceSubType: " + aServiceSubType +
			"\n\taThrowable: " + aThrowable +
			"\n\taClass: " + aClass +
			"\n\taMethod: " + aMethod +
			"\n\tanAdditionalInfo: " + anAdditionalInfo);
	}
	
	handleThrowable(aServiceSubType,
			aThrowable,
			aClass,
			aMethod,
			anAdditionalInfo,
			false);
    }
    
    protected void handleThrowable(ServiceSubType aServiceSubType,
				   Throwable aThrowable,
				   Class aClass,
				   String aMethod,
				   String anAdditionalInfo,
				   boolean anIsOnlyClientToBeFreemarked) 
	throws ConfigurationVersionException {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"handleThrowable(ServiceSubType aServiceSubType, Throwable aThrowable, Class aClass, String aMethod, String anAdditionalInfo, boolean anIsOnlyClientToBeFreemarked)",
			"aServiceSubType: " + aServiceSubType +
			"\n\taThrowable: " + aThrowable +
			"\n\taClass: " + aClass +
			"\n\taMethod: " + aMethod +
			"\n\tanAdditionalInfo: " + anAdditionalInfo +
			"\n\tanIsOnlyClientToBeFreemarked: " + anIsOnlyClientToBeFreemarked);
	}
	
	/** If a FunctionBusyException is caught then we are not
	    listening. */
	if (! (aThrowable instanceof FunctionBusyException)) {
	    // For every other throwable, the ActionResult listener is removed before the base class
	    // deals with the failure. After that, no result event for this action is handled here.
	    removeAsListener();
	}
	
	// The base class receives exactly the same arguments, including the free-mark flag.
	super.handleThrowable(aServiceSubType,
			      aThrowable,
			      aClass,
			      aMethod,
			      anAdditionalInfo,
			      anIsOnlyClientToBeFreemarked);
    }
    
    /** Creates an attribute of type record for
	CV_ActionAdditionalResultData.
    */
    private StructAttribute createCV_AdditionalActionResultDataStruct(ActionAdditionalResultData anActionAdditionalResultData) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"createCV_AdditionalActionResultDataStruct(ActionAdditionalResultData anActionAdditionalResultData)",
			"anActionAdditionalResultData: " + anActionAdditionalResultData);
	}
	
	
	StructAttribute myResultStructAttribute;
	
	// One such struct is built per ActionAdditionalResultData. It holds an integer 'information'
	// set to the information's identifier and a string 'additionalInformation'.
	myResultStructAttribute = new StructAttribute("CV_ActionAdditionalResultData",false);
	
	/** Set the values which are always set. */
	myResultStructAttribute.addElement(new IntegerAttribute("information",
								false,
								anActionAdditionalResultData.getInformation().getIdentifier()));
	
	StringAttribute myAdditionalInformation = null ;
	
	// When the entry prevents forcedRestore, a fixed line is appended to the text. For example,
	// "X" becomes "X" followed by a newline, a tab and "Prevents action forcedRestore to be
	// executed."; otherwise the text is used as is.
	if (anActionAdditionalResultData.isPreventingForcedRestore()) {
	    myAdditionalInformation = new StringAttribute("additionalInformation",
							  false,
							  anActionAdditionalResultData.getAdditionalInformation() +
							  "\n\tPrevents action forcedRestore to be executed.");
	} else {
	    myAdditionalInformation = new StringAttribute("additionalInformation",
							  false,
							  anActionAdditionalResultData.getAdditionalInformation());
	}
	
	myResultStructAttribute.addElement(myAdditionalInformation);
	
	return myResultStructAttribute;
    }
    
    /** Remove as listener for action result. */
    private void removeAsListener() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"removeAsListener( )");
	}
	
	// Removes only the ActionResult registration added in addAsListener. Any listeners the base
	// class added are not touched here.
	CV_ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingConfigurationVersionPropertyName.ActionResult,this);
    }
    
    private void setActionResult(CV_ActionResultDataContainerEvent aCV_ActionResultDataContainerEvent,
				 Coordinator aCoordinator) throws Throwable {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"setActionResult(CV_ActionResultDataContainerEvent aCV_ActionResultDataContainerEvent, Coordinator aCoordinator)",
			"aCV_ActionResultDataContainerEvent: " + aCV_ActionResultDataContainerEvent +
			"\n\taCoordinator: " + SuLib.toString(aCoordinator));
	}
	
	// Sends myActionId, a fresh timestamp, the identifiers of the invoked action type and of the
	// main result, the CV name and the detailed-information path. All of these are written within
	// the given coordinator's transaction.
	try {
	    ((CV_ActionProgressAndResultInterface)myCV_ActionProgressInterface).setActionResultValue(myActionId,
												      TimeHandler.createActionResultDataTimeStamp(),
												      aCV_ActionResultDataContainerEvent.getTypeOfInvokedAction().getIdentifier(),
												      aCV_ActionResultDataContainerEvent.getMainResultInformation().getIdentifier(),
												      aCV_ActionResultDataContainerEvent.getCV_Name(),
												      aCV_ActionResultDataContainerEvent.getPathToDetailedInformation(),
												      aCoordinator);
	} catch (Throwable aThrowable) {
	    Trace.error(this.getClass(),
			"setActionResult(CV_ActionResultDataContainerEvent aCV_ActionResultDataContainerEvent, Coordinator aCoordinator)",
			"Throwable caught when trying to set attribute 'actionResult'," +
			"\n\taCV_ActionResultDataContainerEvent: " + aCV_ActionResultDataContainerEvent +
			"\n\taCoordinator: " + SuLib.toString(aCoordinator),
			aThrowable);
	    
	    // Rethrows the same Throwable after tracing, so setActionResultDataAttributes can roll
	    // back the open transaction.
	    throw aThrowable;
	}
    }
    
     
    /** Sets the Attributes
	'actionResult' and
	'additionalActionResultData'.
    */
    private void setActionResultDataAttributes(CV_ActionResultDataContainerEvent aCV_ActionResultDataContainerEvent) {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"setActionResultDataAttributes(CV_ActionResultDataContainerEvent aCV_ActionResultDataContainerEvent)",
			"aCV_ActionResultDataContainerEvent: " + aCV_ActionResultDataContainerEvent);
	}
	
	Control myControl = null;
	
	// Two separate transactions run in order, and 'actionResult' is committed before
	// 'additionalActionResultData' is attempted. A failure in the second step therefore leaves the
	// first one committed.
	try {
	    /** Create a control and set attribute 'actionResult' */
	    myControl = Transaction.create(myTransactionTimeoutValue);
	    setActionResult(aCV_ActionResultDataContainerEvent,
			    Transaction.getCoordinator(myControl));     
	    Transaction.commit(myControl);
	    
	    /** Create a control and set attribute 'additionalActionResultData' */
	    myControl = Transaction.create(myTransactionTimeoutValue);
	    setAdditionalActionResultData(aCV_ActionResultDataContainerEvent,
					  Transaction.getCoordinator(myControl));     
	    Transaction.commit(myControl);
	    
 	} catch (Throwable aThrowable) {
 	    // Rolls back whichever control was assigned last. That is the second transaction if the
 	    // first one already committed. The Throwable is not rethrown or traced here; the setters
 	    // trace their own failures before rethrowing.
 	    Transaction.rollback(myControl);
 	}
    }
    
    private void setAdditionalActionResultData(CV_ActionResultDataContainerEvent aCV_ActionResultDataContainerEvent,
					       Coordinator aCoordinator) throws Throwable {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"setAdditionalActionResultData(CV_ActionResultDataContainerEvent aCV_ActionResultDataContainerEvent, Coordinator aCoordinator)",
			"aCV_ActionResultDataContainerEvent: " + aCV_ActionResultDataContainerEvent +
			"\n\taCoordinator: " + SuLib.toString(aCoordinator));
	}
	
	try {
	    /** Create an iterator for the collection of all ActionAdditionalResultData objects */
	    Iterator myActionAdditionalResultDataIterator = aCV_ActionResultDataContainerEvent.getActionAdditionalResultDatas().getAll().iterator();
	    
	    StructAttribute myCV_ActionResultDataStruct = null;
	    
	    /** Create a vector for all attributes to be managed with the corresponding data */
	    Vector myCV_ActionResultDataStructVector = new Vector(0);
	    
	    /** Create a StructAttribute for each entry and add it to the vector */
	    while(myActionAdditionalResultDataIterator.hasNext())
		{
		    myCV_ActionResultDataStructVector.addElement(createCV_AdditionalActionResultDataStruct((ActionAdditionalResultData)myActionAdditionalResultDataIterator.next()));
		}
	    
	    /** Create the corresponding array and copy all elements of the vector */
	    StructAttribute[] myCV_ActionResultDataStructArray;
	    
	    myCV_ActionResultDataStructArray = new StructAttribute[myCV_ActionResultDataStructVector.size()];
	    // The array keeps the collection's iteration order, and an empty collection still sets the
	    // attribute to a zero-length array.
	    myCV_ActionResultDataStructVector.copyInto(myCV_ActionResultDataStructArray);
	    
	    /** Set attribute 'additionalActionResultData' */
	    ((CV_ActionProgressAndResultInterface)myCV_ActionProgressInterface).setAdditionalActionResultDataValue(myCV_ActionResultDataStructArray,aCoordinator);
	    
	} catch (Throwable aThrowable) {
	    Trace.error(this.getClass(),
			"setAdditionalActionResultData(CV_ActionResultDataContainerEvent aCV_ActionResultDataContainerEvent, Coordinator aCoordinator)",
			"Throwable caught when trying to set attribute 'additionalActionResultData'," +
			"\n\taCV_ActionResultDataContainerEvent: " + aCV_ActionResultDataContainerEvent +
			"\n\taCoordinator: " + SuLib.toString(aCoordinator),
			aThrowable);
	    
	    // Rethrown after tracing, so the caller's transaction for this attribute is rolled back.
	    throw aThrowable;
	}
    }
}
