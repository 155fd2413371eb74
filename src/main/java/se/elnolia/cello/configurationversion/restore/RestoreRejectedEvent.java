/*
 * Creates the event that reports a failed restore: the caller's listener vectors, failure
 * handlers, result information, pending request and reason all go unchanged to
 * ResponseRejectedInfoEvent, which receives them together with a fixed restore failure text.
 */
package se.elnolia.cello.configurationversion.restore;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseRejectedInfoEvent;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultInformation;

/**
 * This event is used to notify part of failure with restore operation.
 */
public class RestoreRejectedEvent extends ResponseRejectedInfoEvent {

	public RestoreRejectedEvent(Object source, Vector configurationManagementListeners, Vector configurationVersionEventListeners,
								Vector failureHandlers, ActionInformationResultInformation actionInformationResultInformation, 
								String pendingCvRequest, String reason) {

		// The last argument is the same fixed text for every instance, while the caller's own
		// reason travels separately just before it.
		super(source, configurationManagementListeners, configurationVersionEventListeners, 
				failureHandlers, actionInformationResultInformation, pendingCvRequest, reason, "Failed to execute restore of choosen CV.");

	} //End: constructor
} // End class RestoreRejectedEvent
