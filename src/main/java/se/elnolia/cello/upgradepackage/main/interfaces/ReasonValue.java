/*
 * Pairs a value string with its description. Neither can change after construction, only
 * subclasses or same-package code can create instances, and toString gives the bare value.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

public class ReasonValue {

	private String myValue = null;
	private String myValueDescription = null;

	protected ReasonValue(String aValue, String aValueDescription) {
		super();
		myValue = aValue;
		myValueDescription = aValueDescription;
	}

	public String getValue() {
		return myValue;
	}

	public String getValueDescription() {
		return myValueDescription;
	}

	public String toString() {
		return myValue; // NOPMD - false diagnose, field is used
	}
}
