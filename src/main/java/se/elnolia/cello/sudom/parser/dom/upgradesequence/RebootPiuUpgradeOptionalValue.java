/*
 * Holds yes as the single accepted value of the optional attribute and checks a value against it
 * through AttributeValue.validate.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class RebootPiuUpgradeOptionalValue extends AttributeValue {

	public final static String Yes = "yes";

	public static String[] getValues() {
		return new String[]{Yes};
	}

	public static boolean validate(String aValue) {
		return AttributeValue.validate(aValue, getValues());
	}

}
