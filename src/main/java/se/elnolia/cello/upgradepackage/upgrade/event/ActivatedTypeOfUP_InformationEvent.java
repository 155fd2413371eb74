/*
 * Event that carries an ActivatedTypeOfUP value from a given source. The constructor sets the
 * public field, and the field may be null.
 */
package se.elnolia.cello.upgradepackage.upgrade.event;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;

public class ActivatedTypeOfUP_InformationEvent extends EventObject{

	public ActivatedTypeOfUP activatedTypeOfUP = null;
	
	/** Creates a new instance of ActivatedTypeOfUP_InformationEvent */
	public ActivatedTypeOfUP_InformationEvent(Object source,ActivatedTypeOfUP aActivatedTypeOfUP) {
		super(source);
		this.activatedTypeOfUP = aActivatedTypeOfUP;
	}

	public String toString(){
		StringBuffer buf = new StringBuffer();
		// Appends the field after EventObject's own text, on a new tab-indented line.
		buf.append(super.toString());
		buf.append("\n\tactivatedTypeOfUP: ");
		buf.append(activatedTypeOfUP);
		return buf.toString();
	}
	
}
