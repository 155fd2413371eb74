package se.elnolia.cello.configurationversion.restore;

import java.util.HashSet;

import se.elnolia.cello.upgradepackage.main.interfaces.RestoreParticipator;
import se.elnolia.cello.upgradepackage.trace.Trace;

/** 
 * RestoreSubscriptionHandler keeps a list of all components registered for
 * restore, and provides methods to add and remove listeners in the list.
 */
public class RestoreSubscriptionHandler implements RestoreSubscriptionExtendeed {
	
	/**
	 * A set, so registering the same participator twice keeps a single entry.
	 */
	private HashSet myRestoreParticipators = new HashSet();

	/**
	 * Created eagerly when the class loads, so getInstance always returns the same object.
	 */
	private static final RestoreSubscriptionHandler myInstance = new RestoreSubscriptionHandler(); 
	
	public static synchronized RestoreSubscriptionHandler getInstance() {

		return myInstance;
		
	} //End: getInstance();
	
	public synchronized void addAsListener(RestoreParticipator aRestoreParticipator) {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "addAsListener(RestoreParticipator aRestoreParticipator)", 
				"aRestoreParticipator: "+aRestoreParticipator);

		myRestoreParticipators.add(aRestoreParticipator);
	
	} //End: addAsListener()

	/**
	 * Returns the live set without synchronization; callers that iterate it can clash with a
	 * concurrent add or remove.
	 */
	public HashSet getRestoreParticipators() {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "addAsListener(RestoreParticipator aRestoreParticipator)");

		return myRestoreParticipators;
	
	} //End: getRestoreParticipators()

	public synchronized void removeAsListener(RestoreParticipator aRestoreParticipator) {
	
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "removeAsListener(RestoreParticipator aRestoreParticipator)", 
				"aRestoreParticipator: "+aRestoreParticipator);
		myRestoreParticipators.remove(aRestoreParticipator);
	
	} //End: removeAsListener()

} //End: class RestoreSubscriptionHandler
