/*
 * Holds the single accepted forcedMoppletUsage value, "yes", and matches a value against it
 * through the inherited array check.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class RebootNodeUpgradeForcedMoppletUsageValue extends AttributeValue {

	public static final String Yes = "yes";

	public static String[] getValues() {
		return new String[] { Yes };
	}

	public static boolean validate(String aValue, Locator aLocator) {
		return validate(aValue, getValues());
	}
}
