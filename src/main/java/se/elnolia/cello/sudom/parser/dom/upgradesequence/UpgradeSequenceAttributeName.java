/*
 * Defines the four attributes an UpgradeSequence may carry, as constants that each hold a name, a
 * mandatory flag and a value type. verifyNames checks an attribute list against those names.
 * validate applies three checks to one value: presence for mandatory attributes, format against
 * the value type, then any extra value rule for label or confirmWatchdogTimeOut.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpgradeSequenceAttributeName extends AttributeProperty {

	/**
	 * label and confirmWatchdogTimeOut pass true for mandatory. information and errorEscalation
	 * use the one-argument constructor, so AttributeProperty sets their flag.
	 */
	public static final UpgradeSequenceAttributeName Label = new UpgradeSequenceAttributeName(
			"label", true);

	public static final UpgradeSequenceAttributeName Information = new UpgradeSequenceAttributeName(
			"information");

	public static final UpgradeSequenceAttributeName ConfirmWatchdogTimeOut = new UpgradeSequenceAttributeName(
			"confirmWatchdogTimeOut", true, Type.Int);

	public static final UpgradeSequenceAttributeName ErrorEscalation = new UpgradeSequenceAttributeName(
			"errorEscalation");

	/**
	 * Defaults to String; only the three-argument constructor changes it, so
	 * confirmWatchdogTimeOut is the only attribute checked as Int.
	 */
	private Type myType = Type.String;

	private UpgradeSequenceAttributeName(String aName, boolean isMandatory,
			Type anType) {

		super(aName, isMandatory);
		myType = anType;
	}

	private UpgradeSequenceAttributeName(String aName, boolean isMandatory) {
		super(aName, isMandatory);
	}

	private UpgradeSequenceAttributeName(String aName) {
		super(aName);
	}

	/**
	 * A null optional value passes without any check. A non-null value first has its format
	 * checked, then any value rule. If errorUnexpectedAttributeFormat returns instead of throwing,
	 * the value rule still runs.
	 */
	public void validate(String aValue, Locator aLocator)
			throws ValidateException {

		if (aValue == null) {
			if (isMandatory) {
				super.errorAttributeMissing(UpgradeSequenceAttributeName.class,
						"validate(String aValue, Locator aLocator)",
						"UpgradeSequence", getValue(), aLocator);
			}
		} else {
			if (!myType.isValid(aValue)) {
				super.errorUnexpectedAttributeFormat(this.getClass(),
						"validate(String aValue, Locator aLocator)",
						"UpgradeSequence", getValue(), aValue,
						myType.getValue(), aLocator);
			}
			// Dispatch compares attribute names as strings; information and errorEscalation have
			// no extra rule.
			if (getValue().equals(ConfirmWatchdogTimeOut.getValue())) {
				UpgradeSequenceConfirmWatchdogTimeOutValue.validate(aValue,
						aLocator);
			} else if (getValue().equals(Label.getValue())) {
				UpgradeSequenceLabelValue.validate(aValue, aLocator);
			}
		}

	}

	/**
	 * The allowed-name array is rebuilt from the constants on every call.
	 */
	public static String[] verifyNames(AttributeList anAttributeList) {

		String allowedAttributeNameStringArray[] = {
				Label.getValue(),
				Information.getValue(),
				ConfirmWatchdogTimeOut.getValue(),
				ErrorEscalation.getValue() };

		return verifyNames(anAttributeList, allowedAttributeNameStringArray);
	}
}
