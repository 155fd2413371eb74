/*
 * Collects PiuTypeInformation objects in a set and hands that set out for iteration.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.HashSet;

public class PiuTypeInformations {
	/**
	 * PiuTypeInformation does not override equals or hashCode, so the set drops only a second add
	 * of the very same object. Two separate objects with equal fields are both kept.
	 */
	private Collection myPiuTypeInformations = new HashSet();
	
	public void add(PiuTypeInformation aPiuTypeInformation){
		myPiuTypeInformations.add(aPiuTypeInformation);
	}
	
	/**
	 * Returns the internal set itself, so whatever a caller adds or removes changes this
	 * collection.
	 */
	public Collection getPiuTypeInformation() {
		return myPiuTypeInformations;
	}

	public String toString() {
		return new StringBuffer("\n\tmyPiuTypeInformations: ").append(
				myPiuTypeInformations).toString();
	}

}
