/*
 * Lists the two accepted values of the baseClassPath attribute, old and new, and checks a value
 * against them through AttributeValue.validate.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class RebootPiuUpgradeBaseClassPathValue extends AttributeValue {
	public final static String Old = "old";
	public final static String New = "new";

	public static String[] getValues() {
		return new String[]{Old, New};
	}

	public static boolean validate(String aValue) {
		return AttributeValue.validate(aValue, getValues());
	}
}
