/*
 * Event that holds only its source and carries no other data.
 */
package se.elnolia.cello.configurationversion.create.event;

import java.util.EventObject;

public class StopEventRequest extends EventObject {


	public StopEventRequest(Object aSource) {

		super(aSource);
	}
}
