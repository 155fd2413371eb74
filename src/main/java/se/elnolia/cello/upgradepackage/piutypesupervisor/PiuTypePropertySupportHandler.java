package se.elnolia.cello.upgradepackage.piutypesupervisor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertyListener;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportAdaptor;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportHandling;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.hwsensitive.PiuTypeStateInformationEvent;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class maintains registered upgrade state listeners by storing them in a HashSet called part1 and a HashMap called part2.
 * By registering as a listener a client can receives messages when specified PiuType changes it's upgrade state. Listeners will only receive one message per upgrade state change and registered listeners.
 * 
 * part1
 * Listeners placed in this set this will receive all PiuTypes state transitions.
 * 
 * part2
 * Listeners placed in this HashMap this will receive PiuTypes state transitions if the state transitions is related to a specific PiuType that will be valued by the <I>privat myListenersOnSpecificPiuTypes Key</I>
 */
public class PiuTypePropertySupportHandler implements PiuTypePropertySupportHandling, PropertyChangeListener {

    //######################
    //# Private attributes #
    //######################

    /**
     * Indicate if the <I>PiuTypePropertySupportHandler</I> is registered as listener at the <I>ProgressInformationHandler</I> to be able to received PiuTypes upgrade state changes.
     */
    private boolean myIsListening = false;

    /**
     * It is a HashSet of listeners that will receive allPiuType state transitions
     */
    private HashSet myListenersOnAllPiuTypes = new HashSet();

    /**
     * It is a HashMap from a PiuType key to the HashSet of listeners that is registered for that PiuType.
     * The key of the HashMap is the ProductNumberAndRevision of the PiuType.
     */
    private HashMap myListenersOnSpecificPiuTypes = new HashMap();


    //########################################
    //# PiuTypePropertySupportHandler methods #
    //########################################

    /**
     * <p>Method to construct a <I>PiuTypePropertySupportHandler</I> object</p>
     * <dl><dt><strong>Concurrency:</strong></dt><dd>
     * Not applicable.
     * </dd></dl>
     */
    public PiuTypePropertySupportHandler() {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "PiuTypePropertySupportHandler( )");
	}
    }

    /**
     * Register a aPiuTypePropertyListener to listen for transitions (State Change) of all existing PiuTypes.
     * This <I>Listener</I> will only be called when a PiuType object goes into a new state Not when the object state property value is updated.
     * <dl><dt><strong>Concurrency:</strong></dt><dd>
     * Not applicable.
     * </dd></dl>
     * 
     * @param aPiuTypePropertyListener             - The aPiuTypePropertyListener where a callback will be done (one notification)
     *                               when the upgrade property state has been updated
     */
    public void addAsListener(PiuTypePropertyListener aPiuTypePropertyListener) {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "addAsListener(PiuTypePropertyListener aPiuTypePropertyListener)", "aPiuTypePropertyListener: " + aPiuTypePropertyListener);
	}
	// A listener already in the set is not added twice, so it gets one callback per state change
	// from this set no matter how often it registers.
	myListenersOnAllPiuTypes.add(aPiuTypePropertyListener);
	// Only the first registration subscribes this handler to the ProgressInformationHandler; the
	// flag keeps later registrations from subscribing it a second time.
	if (!myIsListening) {
	    //Add this handler as PiuType State listener to ProgressInformationHandler.instance()
	    ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PiuTypeState, this);
	    myIsListening = true;
	}
    }

    /**
     * Register a aPiuTypePropertyListener to listen for transitions (State Change) of the given PiuTypes.
     * This Listener will only be called when a PiuType object goes into a new state Not when the object state property value is updated.
     * <dl><dt><strong>Concurrency:</strong></dt><dd>
     * Not applicable.
     * </dd></dl>
     * 
     * @param aPiuTypePropertyListener          - The aPiuTypePropertyListener where a callback will be done (one notification)
     *                            when the upgrade property state has been updated
     * @param aPiuTypeMOs        - The PiuTypeMOs for which aPiuTypePropertyListener should be notified for.
     */
    public void addAsListener(PiuTypePropertyListener aPiuTypePropertyListener, ManagedObject[] aPiuTypeMOs) {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "addAsListener(PiuTypePropertyListener aPiuTypePropertyListener, ManagedObject[] aPiuTypeMOs)",
		"aPiuTypePropertyListener: " + aPiuTypePropertyListener + "\n\taPiuTypeMOs: " + SuLib.toString(aPiuTypeMOs)
	    );
	}

	PiuTypeMoSU_Access thePiuTypeMoSU_Access = null;
	HashSet thePiuTypePropertyListenerSet = null;
	ProductNumberAndRevision theProductNumberAndRevision = null;

	// A failure on one MO stops the loop: MOs earlier in the array stay registered, later ones are
	// not, and the error is only traced, never rethrown to the caller.
	try {
	    // A null array throws here and is caught and traced below; an empty array adds nothing but
	    // still subscribes this handler.
	    for (int i = 0; i < aPiuTypeMOs.length; i++) {
		//Convert the MO to a Cello PiuTypeMoSU_Access
		thePiuTypeMoSU_Access = (PiuTypeMoSU_Access)aPiuTypeMOs[i];

		//Look for key
		theProductNumberAndRevision = getKeyForListenersOnSpecificPiuType(thePiuTypeMoSU_Access);

		// A null key means no listener set exists yet for this product number and revision, so a
		// new set is started and stored below.
		if (theProductNumberAndRevision == null) {
		    //Key not created yet!
		    //Create a new HashSet
		    theProductNumberAndRevision = createKeyForListenersOnSpecificPiuType(thePiuTypeMoSU_Access);
		    thePiuTypePropertyListenerSet = new HashSet();
		} else {
		    //A registration for this product number and revision has been done earlier.
		    //The new listener should be stored together with earlier registered listeners
		    thePiuTypePropertyListenerSet = (HashSet)myListenersOnSpecificPiuTypes.get(theProductNumberAndRevision);
		}

		//Add aPiuTypepropertyListener to the HashSet of listener.
		thePiuTypePropertyListenerSet.add(aPiuTypePropertyListener);

		//Store the HashSet of listener with this product number and revision key
		myListenersOnSpecificPiuTypes.put(theProductNumberAndRevision, thePiuTypePropertyListenerSet);
	    } // for (all MOs)

	    // Subscription happens only after the loop finishes, so an exception part way through
	    // leaves the MOs already added registered while this handler may still not be subscribed.
	    if (!myIsListening) {
		//Add this handler as PiuType State listener to ProgressInformationHandler.instance()
		ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PiuTypeState, this);
		myIsListening = true;
	    }
	} catch (Throwable theThrowable) {
	    Trace.error(getClass(), "addAsListener(PiuTypePropertyListener aPiuTypePropertyListener, ManagedObject[] aPiuTypeMOs)",
		"Throwable caught when a client is trying add it self as listener,\n\taPiuTypePropertyListener: " + aPiuTypePropertyListener + "\n\taPiuTypeMOs: " + SuLib.toString(aPiuTypeMOs) + "\n\tThrowable info: " + theThrowable
	    );
	}
    } // addAsListener(PiuTypePropertyListener aPiuTypePropertyListener, ManagedObject[] aPiuTypeMOs)

    /**
     * This is a call-back method which is called when a PiuType State value has been changed.
     * By registering (addAsListener) a client can receive messages when a PiuType Mo has changed or gained an upgrade state. 
     * A PiuTypePropertySupportAdaptor listener will only receive the new upgrade state if the listener has register it self for receiving updates. For all PiuTypes or only the specific PiuType.
     * Listeners placed in HashSet part1 will receive all PiuType state transitions.
     * Listeners placed in HashMap part2, will receive PiuTypes state transitions if the state transition is related to a specific PiuType that will be identified with the private myListenersOnSpecificPiuTypes Key.
     * <I>NOTE:</I> See also explanation in header where <I>PiuTypeStateInformationEvent</I> is defined
     *
     * <dl><dt><strong>Concurrency:</strong></dt><dd>
     * Not applicable.
     * </dd></dl>
     * 
     * @param aPropertyChangeEvent <p>When this call-back is done aPropertyChangeEvent.getNewValue() is expected to return a PiuTypeStateInformationEvent.
     *         A PiuTypeStateInformationEvent contains the following information:<UL>
     *         <LI><I>piuTypeMoSU_Access</I> - (PiuTypeMoSU_Access) object that represents the PiuType that has changed it upgrade state.
     *         <LI><I>isAllLM_FilesInstalled</I> - (boolean) whether all load module files are installed.
     *         </UL></p>
     */
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "propertyChange(PropertyChangeEvent evt)", "evt: " + aPropertyChangeEvent);
	}
	// Every Throwable is caught so that one failing listener or MO read does not propagate back
	// into the ProgressInformationHandler; listeners not yet reached for this event are skipped.
	try {
	    PiuTypeStateInformationEvent thePiuTypeStateInformationEvent = null;
	    PiuTypeMoSU_Access thePiuTypeMoSU_Access = null;
	    boolean isLoadModuleFilesInstalled = false;

	    //Check if it is the correct type of object.
	    if (aPropertyChangeEvent.getNewValue() instanceof PiuTypeStateInformationEvent) {
		thePiuTypeStateInformationEvent = (PiuTypeStateInformationEvent)aPropertyChangeEvent.getNewValue();

		thePiuTypeMoSU_Access = thePiuTypeStateInformationEvent.piuTypeMoSU_Access;
		isLoadModuleFilesInstalled = thePiuTypeStateInformationEvent.isAllLM_FilesInstalled;

		//***+++***+++***+++***+++***+++***+++***+++***+++***+++***+++***
		//Go through the HashSet part1 with with the listeners
		sendNewStateToListenersOnAllPiuTypes(thePiuTypeMoSU_Access, isLoadModuleFilesInstalled);
		//***+++***+++***+++***+++***+++***+++***+++***+++***+++***+++***

		//***+++***+++***+++***+++***+++***+++***+++***+++***+++***+++***
		//Go through specific listener lists (HashMap part2)
		sendNewStateToListenersOnSpecificPiuTypes(thePiuTypeMoSU_Access, isLoadModuleFilesInstalled);
		//***+++***+++***+++***+++***+++***+++***+++***+++***+++***+++***
	    } else {
		Trace.info(getClass(), "propertyChange(PropertyChangeEvent evt)",
		    "Unknown type of object received in a PropertyChangeEvent (ignored)," +
		    "\n\tExpected object: PiuTypeStateInformationEvent " +
		    ",\n\tReceived object: " + aPropertyChangeEvent.getNewValue()
		);
	    }
	} catch (Throwable theThrowable) {
	    Trace.error(getClass(), "propertyChange(PropertyChangeEvent evt)",
		"Throwable caught when handling PiuType state change," +
		"\n\tevt: " + aPropertyChangeEvent +
		"\n\tThrowable info: " + theThrowable
	    );
	}
    } // propertyChange

    /**
     * Unregister a aPiuTypePropertyListener.
     * By unregister (removeAsListener) a client will not receive any message when a PiuType state change.
     * <dl><dt><strong>Concurrency:</strong></dt><dd>
     * Not applicable.
     * </dd></dl>
     * 
     * @param aPiuTypepropertyListener           - The aPiuTypepropertyListener that has been used 
     *                            when <I>addAsListener</I> has been called.
     */
    public void removeAsListener(PiuTypePropertyListener aPiuTypepropertyListener) {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "removeAsListener(PiuTypePropertyListener aPiuTypepropertyListener)", "aPiuTypepropertyListener: " + aPiuTypepropertyListener);
	}
	//Remove aPiuTypepropertyListener from the set part1
	myListenersOnAllPiuTypes.remove(aPiuTypepropertyListener);

	//part1 and part2 are empty
	if (myListenersOnAllPiuTypes.isEmpty() && myListenersOnSpecificPiuTypes.isEmpty()) {
	    //No more listeners registered
	    //Remove myself as listener from ProgressInformationHandler.instance()
	    ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PiuTypeState, this);
	    myIsListening = false;
	}
    } // removeAsListener(PiuTypePropertyListener aPiuTypepropertyListener) 

    /**
     * Unregister a aPiuTypePropertyListener for the given PiuTypes.
     * By unregister (removeAsListener) a client will not receive any message when one of these PiuTypes changes state.
     * <dl><dt><strong>Concurrency:</strong></dt><dd>
     * Not applicable.
     * </dd></dl>
     * 
     * @param aPiuTypePropertyListener          - The aPiuTypePropertyListener that has been used 
     *                            when <I>addAsListener</I> has been called.
     * @param aPiuTypeMOs        - The PiuTypeMOs that the aPiuTypePropertyListener should be unregister for.
     */
    public void removeAsListener(PiuTypePropertyListener aPiuTypePropertyListener, ManagedObject[] aPiuTypeMOs) {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "removeAsListener(PiuTypePropertyListener aPiuTypePropertyListener, ManagedObject[] aPiuTypeMOs)", 
		"aPiuTypePropertyListener: " + aPiuTypePropertyListener + "\n\taPiuTypeMOs: " + SuLib.toString(aPiuTypeMOs)
	    );
	}
	PiuTypeMoSU_Access thePiuTypeMoSU_Access = null;
	ProductNumberAndRevision theKey = null;
	HashSet thePiuTypePropertyListenerSet = null;

	try {
	    // As in addAsListener, a null array, a non-PiuType MO or an attribute read failure ends
	    // the loop, is only traced, and leaves the earlier removals done.
	    for (int i = 0; i < aPiuTypeMOs.length; i++) {
		//Convert the MO to a Cello PiuTypeMoSU_Access
		thePiuTypeMoSU_Access = (PiuTypeMoSU_Access)aPiuTypeMOs[i];

		//Look for key
		theKey = getKeyForListenersOnSpecificPiuType(thePiuTypeMoSU_Access);

		// A PiuType that never had listeners is skipped, so removing an unregistered pair does
		// nothing.
		if (theKey != null) {
		    thePiuTypePropertyListenerSet = (HashSet)myListenersOnSpecificPiuTypes.get(theKey);
		    thePiuTypePropertyListenerSet.remove(aPiuTypePropertyListener);
		    // An empty set is removed from the map so that the emptiness check below can see that
		    // no specific registrations remain.
		    if (thePiuTypePropertyListenerSet.isEmpty()) {
			myListenersOnSpecificPiuTypes.remove(theKey);
		    }
		}
	    }

	    //part1 and part2 are empty
	    if (myListenersOnAllPiuTypes.isEmpty() && myListenersOnSpecificPiuTypes.isEmpty()) {
		//No more listeners registered
		//Remove myself as listener from ProgressInformationHandler.instance()
		ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PiuTypeState, this);
		myIsListening = false;
	    }
	} catch (Throwable theThrowable) {
	    Trace.error(getClass(), "removeAsListener(PiuTypePropertyListener aPiuTypePropertyListener, ManagedObject[] aPiuTypeMOs)",
		"Throwable caught when a client is trying remove it self as listener," +
		"\n\taPiuTypePropertyListener: " + aPiuTypePropertyListener + "\n\taPiuTypeMOs: " + SuLib.toString(aPiuTypeMOs) +
		"\n\tThrowable info: " + theThrowable
	    );
	}
    } // removeAsListener(PiuTypePropertyListener aPiuTypePropertyListener, ManagedObject[] aPiuTypeMOs)

    //#####################
    //# Private methods	#
    //#####################

    /**
     * Create a key for registered listeners related to a specific PiuType defined in the Mo PiuType
     * Create a key name that is used for storing the listeners related to this specific PiuType
     *
     * @param aPiuTypeMO - The ManagedObject that represents the PiuType that the listeners are related to.
     *
     * @return ProductNumberAndRevision (theProductNumberAndRevision) The return value is a structure consisting of a PiuTypeMoSU_Access product number  and revision.
     *
     * @exception MoAccessException - is thrown when the MO attributes cannot be read
     */
    private ProductNumberAndRevision createKeyForListenersOnSpecificPiuType(PiuTypeMoSU_Access aPiuTypeMO) throws MoAccessException {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "createKeyForListenersOnSpecificPiuTypes(PiuTypeMoSU_Access aPiuTypeMO)", "aPiuTypeMO: " + aPiuTypeMO);
	}
	ProductNumberAndRevision theProductNumberAndRevision = null;

	//Check if SU_3 is supported
	if (ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported("SU_3")) {
	    //Get attr:  productNumberOpt
	    theProductNumberAndRevision = new ProductNumberAndRevision(aPiuTypeMO.getProductNumberOpt(null) ,aPiuTypeMO.getProductRevisionOpt(null));
	} else {
	    theProductNumberAndRevision = new ProductNumberAndRevision(StringHandler.optimize(aPiuTypeMO.getProductNumber(null)), StringHandler.optimize(aPiuTypeMO.getProductRevision(null)));
	}

	if (Trace.valid(getClass(), 22)) {
	    Trace.debug(getClass(), 22, "createKeyForListenersOnSpecificPiuTypes(PiuTypeMoSU_Access aPiuTypeMO)", "RETURNS - theProductNumberAndRevision: " + theProductNumberAndRevision);
	}
	return theProductNumberAndRevision;
    } // createKeyForListenersOnSpecificPiuType

    /**
     * Return the key for registered listeners related to a specific PiuType defined in the Mo PiuType
     * The key name is used for storing the listeners related to this specific PiuType.
     *
     * @param aPiuTypeMO - The ManagedObject that represents the PiuType that the listeners are related to.
     *
     * @return ProductNumberAndRevision (theExistingKey) The existing key equal to the PiuType product number and revision, or null if there is none.
     *
     * @exception MoAccessException - is thrown when the MO attributes cannot be read
     */
    private ProductNumberAndRevision getKeyForListenersOnSpecificPiuType(PiuTypeMoSU_Access aPiuTypeMO) throws MoAccessException {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20, "getKeyForListenersOnSpecificPiuType(PiuTypeMoSU_Access aPiuTypeMO)", "aPiuTypeMO: " + aPiuTypeMO);
	}
	ProductNumberAndRevision theExistingKey = null;

	Iterator theIteratorPiuTypesKeys = myListenersOnSpecificPiuTypes.keySet().iterator();

	// The key is rebuilt from the MO attributes on every lookup, so each call reads the MO and can
	// throw MoAccessException; a PiuType whose attributes changed after registration will no
	// longer match its stored key.
	ProductNumberAndRevision theProductNumberAndRevision = createKeyForListenersOnSpecificPiuType(aPiuTypeMO);

	while (theIteratorPiuTypesKeys.hasNext()) {
	    theExistingKey = (ProductNumberAndRevision)theIteratorPiuTypesKeys.next();

	    // Keys are matched by equals rather than by looking up the map directly, so a freshly
	    // built key for the same product number and revision finds the stored entry and its
	    // listener set.
	    if (theExistingKey.equals(theProductNumberAndRevision)) {
		break;
	    }
	    // Reset so that running off the end of the loop returns null instead of the last key
	    // examined.
	    theExistingKey = null;
	}

	if (Trace.valid(getClass(), 22)) {
	    Trace.debug(getClass(), 22, "getKeyForListenersOnSpecificPiuType(PiuTypeMoSU_Access aPiuTypeMO)", "Returns theExistingKey: " + theExistingKey);
	}
	return theExistingKey;
    } // method: getKeyForListenersOnSpecificPiuType

    /**
     * Send notification to listeners that have register it self as listeners to any PiuType Mo state change.
     *
     * @param aPiuTypeMO         - The ManagedObject that represents the PiuType.
     * @param anIsLoadModuleFilesInstalled - Whether all load module files of the PiuType are installed.
     */
    private void sendNewStateToListenersOnAllPiuTypes(PiuTypeMoSU_Access aPiuTypeMO, boolean anIsLoadModuleFilesInstalled) {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20,
		"sendNewStateToListenersOnAllPiuTypes(PiuTypeMoSU_Access aPiuTypeMO, boolean anIsLoadModuleFilesInstalled)",
		"aPiuTypeMO: " + aPiuTypeMO +
		"\n\tanIsLoadModuleFilesInstalled: " + anIsLoadModuleFilesInstalled
	    );
	}
	PiuTypePropertyListener thePiuTypePropertyListener = null;

	//Go through the HashSet where all listeners has register - part1
	for (Iterator theIteratorForListenersOnAllPiuTypes = myListenersOnAllPiuTypes.iterator(); theIteratorForListenersOnAllPiuTypes.hasNext();) {
	    thePiuTypePropertyListener = (PiuTypePropertyListener)theIteratorForListenersOnAllPiuTypes.next();

	    //Notify listener of state change for this PiuType
	    PiuTypePropertySupportAdaptor.instance().loadModuleFilesInstallState(thePiuTypePropertyListener, aPiuTypeMO, anIsLoadModuleFilesInstalled);
	}
    } // sendNewStateToListenersOnAllPiuTypes

    /**
     * Send notification to listeners that has registered it self as listeners to changes to a specific PiuType Mo.
     * <p>
     * Note: aPiuTypeMO is the PiuType MO that changes it state
     *
     * @param aPiuTypeMO         - The ManagedObject that represents the PiuType.
     * @param anIsLoadModuleFilesInstalled - Whether all load module files of the PiuType are installed.
     *
     * @exception MoAccessException - is thrown when the MO attributes cannot be read
     */
    private void sendNewStateToListenersOnSpecificPiuTypes(PiuTypeMoSU_Access aPiuTypeMO, boolean anIsLoadModuleFilesInstalled) throws MoAccessException {
	if (Trace.valid(getClass(), 20)) {
	    Trace.debug(getClass(), 20,
		"sendNewStateToListenersOnSpecificPiuTypes(PiuTypeMoSU_Access aPiuTypeMO, boolean anIsLoadModuleFilesInstalled)",
		"aPiuTypeMO: " + aPiuTypeMO + "\n\tanIsLoadModuleFilesInstalled: " + anIsLoadModuleFilesInstalled
	    );
	}
	//Get the key
	ProductNumberAndRevision theProductNumberAndRevision = getKeyForListenersOnSpecificPiuType(aPiuTypeMO);

	//Check if the PiuType should be handled
	if (theProductNumberAndRevision != null) {
	    //Get listeners for this PiuType MO
	    HashSet theHashSetForSpecificPiuTypes = (HashSet)myListenersOnSpecificPiuTypes.get(theProductNumberAndRevision);

	    PiuTypePropertyListener thePiuTypePropertyListener = null;

	    // The set is iterated live; a listener that registers or unregisters from inside its
	    // callback changes this set during the loop and throws ConcurrentModificationException,
	    // which propagateChange traces.
	    for (Iterator theIteratorForListenerOnSpecificPiuTypes = theHashSetForSpecificPiuTypes.iterator(); theIteratorForListenerOnSpecificPiuTypes.hasNext();) {
		thePiuTypePropertyListener = (PiuTypePropertyListener)theIteratorForListenerOnSpecificPiuTypes.next();

		//Notify the listener that is specific related to this PiuType change
		PiuTypePropertySupportAdaptor.instance().loadModuleFilesInstallState(thePiuTypePropertyListener, aPiuTypeMO, anIsLoadModuleFilesInstalled);
	    }
	}
    } // sendNewStateToListenersOnSpecificPiuTypes

} // class PiuTypePropertySupportHandler
