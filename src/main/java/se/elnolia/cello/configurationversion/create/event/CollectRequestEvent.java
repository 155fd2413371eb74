/*
 * Event that carries its source and a highest load class to be included. The one-argument
 * constructor leaves that value at -1.
 */
package se.elnolia.cello.configurationversion.create.event;

import java.util.EventObject;

public class CollectRequestEvent extends EventObject {


	/**
	 * Stays -1 unless the two-argument constructor sets it.
	 */
	private long myHighestLoadClassToBeIncluded = -1;


	public CollectRequestEvent(Object aSource) {

		super(aSource);
	}


	public CollectRequestEvent(Object aSource,
			long aHighestLoadClassToBeIncluded) {

		super(aSource);
		myHighestLoadClassToBeIncluded = aHighestLoadClassToBeIncluded;
	}


	public long getHighestLoadClassToBeIncluded() {

		return myHighestLoadClassToBeIncluded;
	}


	public String toString() {

		return "\n\tmyHighestLoadClassToBeIncluded: "
				+ myHighestLoadClassToBeIncluded;
	}
}
