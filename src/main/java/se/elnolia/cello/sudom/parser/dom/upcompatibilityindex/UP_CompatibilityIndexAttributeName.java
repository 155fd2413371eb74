/*
 * Defines the single mandatory attribute name index for UpCompatibilityIndex. It provides a null
 * check for the value and a name check for attribute lists.
 */
package se.elnolia.cello.sudom.parser.dom.upcompatibilityindex;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UP_CompatibilityIndexAttributeName extends AttributeProperty {
	
	public static final UP_CompatibilityIndexAttributeName Index = new UP_CompatibilityIndexAttributeName("index", true);
	
	private UP_CompatibilityIndexAttributeName(String anAttributeName, boolean aMandatory){
		super(anAttributeName, aMandatory);
	}

	/**
	 * Overloads Object.equals rather than overriding it, so it runs only when the argument's
	 * static type is this class. It compares by name string, and a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(UP_CompatibilityIndexAttributeName anAttributeNameToCompare){
		return super.equals(anAttributeNameToCompare.getValue());
	}

	
	public void validate(String aValue, Locator aLocator) throws ValidateException {
		if (aValue == null  &&  isMandatory) {
			errorAttributeMissing(this.getClass(), "validate(String aValue, Locator aLocator)", "UpCompatibilityIndex", super.getValue(), aLocator);
		}
	}
	
	public static String[] verifyNames(AttributeList anAttributeList) {																
		String[] verifiedAttributeNameArray = new String[]{(Index).getValue()};
			
		return verifyNames(anAttributeList, verifiedAttributeNameArray);
	}
		
}
