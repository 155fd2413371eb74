/*
 * Event object that carries nothing beyond the source it is raised from.
 */
package se.elnolia.cello.su.uci.control;

import java.util.EventObject;

public class ExecutionOfSequenceFinishedInformationEvent extends EventObject {

	public ExecutionOfSequenceFinishedInformationEvent(Object source) {
		super(source);
	}
}
