/*
 * Extends the parent's from-version data (product number, revision and UP compatibility index)
 * with an SU logic compatibility index, which toString appends after the parent's text.
 */
package se.elnolia.cello.upgradepackage.util.handler;

import se.elnolia.cello.su.extsuif.upgradepackage.util.handler.FromVersionInformation;

public class FromVersionExtendedInformation extends FromVersionInformation {

	/**
	 * The initial value of 1 is always overwritten by the only constructor.
	 */
	private int myFromSU_LogicCompatibilityIndex = 1;
 
	
	public FromVersionExtendedInformation(String aUP_ProductNumber, String aUP_ProductRevison, String aUP_CompatibilityIndex, int aFromSU_LogicCompatibilityIndex) {	
		super(aUP_ProductNumber, aUP_ProductRevison, aUP_CompatibilityIndex);
		this.myFromSU_LogicCompatibilityIndex = aFromSU_LogicCompatibilityIndex;
	}
	
	public int getFromSU_LogicCompatibilityIndex() {
		return myFromSU_LogicCompatibilityIndex;
	}

	public String toString() {
		return new StringBuffer().append(super.toString()).append("\n\tmyFromSU_LogicCompatibilityIndex: ").append(myFromSU_LogicCompatibilityIndex).toString();
	}
}
