/*
 * Defines the four attribute names a Value element may carry, all mandatory. It offers a presence
 * check for one value and a name check for a whole attribute list.
 */
package se.elnolia.cello.sudom.parser.dom.transform;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class ValueAttributeName extends AttributeProperty {

	public static final ValueAttributeName ElementPath = new ValueAttributeName("elementPath", true);
	public static final ValueAttributeName AttributeName = new ValueAttributeName("attributeName", true);
	public static final ValueAttributeName From = new ValueAttributeName("from", true);
	public static final ValueAttributeName To = new ValueAttributeName("to", true);

	private ValueAttributeName(String anAttributeName, boolean isMandatory) {
		super(anAttributeName, isMandatory);
	}

	public void validate(String aValue, Locator aLocator) throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "validate(String aValue, Locator aLocator)", "aValue: " + aValue + "\n\t" + "aLocator: " + aLocator);
		}
		// Only null counts as missing and an empty string passes. The error is reported against
		// the parent name "Transform" together with this attribute's own name, so a missing from
		// is reported as Transform plus from.
		if (aValue == null && isMandatory()) {
			super.errorAttributeMissing(
			ValueAttributeName.class, "validate(String aValue, Locator aLocator)",
			"Transform", super.getValue(), aLocator);
		}
	}

	public static String[] verifyNames(AttributeList aAttributeList) {
		// The allowed set is exactly these four names; the inherited two-argument verifyNames
		// compares the list against it.
		String[] verifiedAttributeNameArray = new String[]{ValueAttributeName.ElementPath.getValue(), ValueAttributeName.AttributeName.getValue(),
		ValueAttributeName.From.getValue(), ValueAttributeName.To.getValue()};

		return verifyNames(aAttributeList, verifiedAttributeNameArray);
	}
}
