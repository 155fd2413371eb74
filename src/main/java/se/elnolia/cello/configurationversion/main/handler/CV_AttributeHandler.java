package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Super class for managing AVCs and attribute setting. 
 * 
 *
 */
public abstract class CV_AttributeHandler {

	/**
	 * The Managed Object that is sending the AVC. This variable refers to the configuration version MO extension.
	 */
	private ManagedObject mySendingManagedObject = null;
	
	/**
	 * The AVC notification sender.
	 */
	private NotificationSender myNotificationSender = null;
	
	public CV_AttributeHandler() {
		super();
		// The sender instance is taken once per handler, while the sending MO is resolved lazily
		// in notify.
		myNotificationSender = NotificationSender.instance();
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "CV_AttributeHandler( )");
		}
	}

	/**
	 * Method handling the class specific sending of AVCs.
	 * 
	 * @param anAttributeNames
	 * @param aNewAttributeValues
	 * @throws ConfigurationVersionException
	 */
	protected void notify(String[] anAttributeNames, Object[] aNewAttributeValues) throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "notify(String[ ] anAttributeNames, Object[ ] aNewAttributeValues)", "anAttributeNames: " + SuLib.toString(anAttributeNames)
					+ "\n\taNewAttributeValues: " + aNewAttributeValues);
		}
		try {
			// Resolved on first send rather than in the constructor and then reused; a failed
			// lookup leaves the field null and is retried on the next call.
			if (mySendingManagedObject == null) {
				mySendingManagedObject = ConfigurationVersionMoExtension.instance();
			}
			myNotificationSender.pushAVC(mySendingManagedObject, anAttributeNames, aNewAttributeValues);
		} catch (Throwable t) {
			Trace.error(getClass(), "notify(String[ ] anAttributeNames, Object[ ] aNewAttributeValues)","Throwable caught when trying to send AVC for an attribute," +
			"\n\tanAttributeNames: " + SuLib.toString(anAttributeNames), t);
			throw new ConfigurationVersionException("Throwable caught when trying to send AVC for an attribute," +
			"\n\tAttributeNames: " + SuLib.toString(anAttributeNames)
			+ "\n\tThrowable: " + t.toString());
		}
	}
}
