/*
 * Marker event that carries no data beyond the source object it was created with.
 */
package se.elnolia.cello.configurationversion.restore;

import java.util.EventObject;


public class ContinueRestoreRequestEvent extends EventObject {
	public ContinueRestoreRequestEvent(Object theSource) {
		// EventObject throws IllegalArgumentException when the source is null.
		super(theSource);

	}
}
