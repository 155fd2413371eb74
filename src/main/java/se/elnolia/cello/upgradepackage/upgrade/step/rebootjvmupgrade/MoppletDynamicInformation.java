/*
 * Holds three vectors: mopplets, dynamic classes and the add list. The constructor stores them as
 * given references, and the getters return those same objects. There are no setters, so the three
 * references stay fixed after construction, although callers can still change the vector contents.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade;

import java.util.Vector;

/**
 * Container for MoppletDynamicInformation.
 */
public class MoppletDynamicInformation {	
	private Vector myMopplets = null;
	private Vector myDynamicClasses = null;
	private Vector myAddJavaLM_List = null;

	/**
	 * Mopplet Dynamic Information Constructor.
	 */
	public MoppletDynamicInformation( Vector aMopplets, Vector aDynamicClasses, Vector anAddJavaLM_List) {
		myMopplets = aMopplets;
		myDynamicClasses = aDynamicClasses;
		myAddJavaLM_List = anAddJavaLM_List;
	}
	
	/**
	 * Get Mopplets.
	 * 
	 */
	public Vector getMopplets() {
		return myMopplets;
	}	
	
	/**
	 * Get Dynamic Classes.
	 * 
	 */
	public Vector getDynamicClasses() {
		return myDynamicClasses;
	}	
	
	/**
	 * Get AddJavaLM List.
	 * 
	 */
	public Vector getAddJavaLM_List() {
		return myAddJavaLM_List;
	}

	/**
	 * To String.
	 * 
	 */
	public String toString() {
		// Only the mopplet and dynamic class vectors go into the text; the add list is not
		// printed.
		StringBuffer buf = new StringBuffer();
		buf.append( "\n\tmyMopplets: " );
		buf.append( myMopplets );
		buf.append( "\n\tmyDynamicClasses: " );
		buf.append( myDynamicClasses );
		
		return buf.toString();
	}
}
