/*
 * Marks a confirmed response: it adds nothing to ResponseEvent, so the type alone tells it apart
 * from the rejected variants.
 */
package se.elnolia.cello.configurationversion.base;

import java.util.Vector;

public class ResponseConfirmedEvent extends ResponseEvent {

	public ResponseConfirmedEvent(Object o,
						   Vector traceInfos,
						   Vector traceWarnings,
						   String aSlogan,
						   String aCV_Name) {
		super(o, traceInfos, traceWarnings, aSlogan, aCV_Name);
	} // End ResponseConfirmedEvent
} // End ResponseConfirmedEvent
