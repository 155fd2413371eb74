/*
 * Response event whose only extra data is an action ID; the ID is set after construction and is
 * printed after the source by toString.
 */
package se.elnolia.cello.upgradepackage.install.event;

import java.util.EventObject;

public class InstallResponseEvent extends EventObject {

	/**
	 * Stays -1 until setActionID is called, the same default InstallRequestEvent uses.
	 */
	private int myActionID = -1;

	public InstallResponseEvent(Object source) {
		super(source);
	}

	/**
	 * @return Returns the myActionID.
	 */
	public int getActionID() {
		return myActionID;
	}

	/**
	 * @param   myActionID   The actionID to set.
	 */
	public void setActionID(int myActionID) {
		this.myActionID = myActionID;
	}
	
	
	public String toString() {
		StringBuffer tempString = new StringBuffer();
		
		// EventObject's string gives the class name and the source.
		tempString.append(super.toString());
		tempString.append("\n\tactionID: ");
		tempString.append(myActionID);
		
		return tempString.toString();
		
	}
	
}
