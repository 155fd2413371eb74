/*
 * Event that holds only its source object, with no further fields.
 */
package se.elnolia.cello.configurationversion.create.event;

import java.util.EventObject;

public class UpdateEventRequest extends EventObject {


	public UpdateEventRequest(Object aSource) {

		super(aSource);
	}
}
