/*
 * Defines the fixed set of attribute names allowed on the RebootNodeUpgrade step element. Each
 * name is a shared constant that carries a mandatory flag, an optional syntax-version constraint
 * and an expected value type. validate first runs the inherited check, keyed on the parent element
 * name. For a non-null value it then checks the value's format and picks the matching value class
 * by comparing attribute names. verifyNames checks a SAX attribute list against the four names.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RebootNodeUpgradeAttributeName extends AttributeProperty
		implements AttributeValidationInterface {

	/**
	 * The type stays the default String; the allowed values "old" and "new" are enforced later by
	 * RebootNodeUpgradeBaseClassPathValue.
	 */
	public static final RebootNodeUpgradeAttributeName BaseClassPath = new RebootNodeUpgradeAttributeName(
			"baseClassPath", true);

	/**
	 * This is the only constant built with a non-String type, so "512" passes the Int format check
	 * and then goes to the non-negative check.
	 */
	public static final RebootNodeUpgradeAttributeName JavaHeapSize = new RebootNodeUpgradeAttributeName(
			"javaHeapSize", false, Type.Int);
	public static final RebootNodeUpgradeAttributeName UseRepertoiresValue = new RebootNodeUpgradeAttributeName(
			"useRepertoiresValue", new UpgradePackageSyntaxVersionConstraints(
					"PAH1"));

	public static final RebootNodeUpgradeAttributeName ForcedMoppletUsage = new RebootNodeUpgradeAttributeName(
			"forcedMoppletUsage", false,
			new UpgradePackageSyntaxVersionConstraints("PAJ1"));

	/**
	 * Only the (name, mandatory, Type) constructor replaces this default, so three of the four
	 * constants check their values as String.
	 */
	private Type typeOfValue = Type.String;

	private RebootNodeUpgradeAttributeName(String aName, boolean isMandatory,
			UpgradePackageSyntaxVersionConstraints aConstraints) {
		super(aName, isMandatory, aConstraints);
	}

	private RebootNodeUpgradeAttributeName(String aName, boolean isMandatory,
			Type aType) {
		super(aName, isMandatory);
		typeOfValue = aType;
	}

	private RebootNodeUpgradeAttributeName(String aName, boolean isMandatory) {
		super(aName, isMandatory);
	}

	private RebootNodeUpgradeAttributeName(String aName,
			UpgradePackageSyntaxVersionConstraints aConstraints) {
		super(aName, aConstraints);
	}

	@Override
	public void validate(String aValue, Locator aLocator,
			boolean anIsTransform) throws ValidateException {
		// Runs before the null guard, so the inherited check also sees attributes whose value is
		// null.
		super.validate(StepSubElementName.RebootNodeUpgrade.getValue(), aValue, aLocator);
		if (aValue != null) {
			if (!typeOfValue.isValid(aValue)) {

				super.errorUnexpectedAttributeFormat(this.getClass(),
						"validate(String aValue, Locator aLocator, boolean anIsTransform)",
						StepSubElementName.RebootNodeUpgrade.getValue(), super.getValue(),
						aValue, typeOfValue.getValue(), aLocator);

			}

			// The match is made on name strings, not on object identity, so an instance with the
			// same name as a constant takes that constant's branch.
			if (this.getValue().equals(BaseClassPath.getValue())) {
				if (!RebootNodeUpgradeBaseClassPathValue.validate(aValue,
						aLocator)) {
					super.errorIllegalAttributeValue(getClass(),
							"validate(String aValue, Locator aLocator, boolean anIsTransform)",
							StepSubElementName.RebootNodeUpgrade.getValue(), super.getValue(),
							aValue, aLocator, anIsTransform);
				}
			} else if (this.getValue().equals(JavaHeapSize.getValue())) {
				// Reports failure itself through ValidateException instead of returning a boolean,
				// so no error call follows it.
				RebootNodeUpgradeJavaHeapSizeValue
						.validate(aValue, aLocator);
			} else if (this.getValue().equals(UseRepertoiresValue.getValue())) {
				UseRepertoiresValueValue.validate(
						StepSubElementName.RebootNodeUpgrade.getValue(),
						UseRepertoiresValue.getValue(), aValue, aLocator,
						anIsTransform);
			} else if (this.getValue().equals(ForcedMoppletUsage.getValue())) {
				if (!RebootNodeUpgradeForcedMoppletUsageValue.validate(aValue,
						aLocator)) {
					super.errorIllegalAttributeValue(getClass(),
							"validate(String aValue, Locator aLocator)",
							StepSubElementName.RebootNodeUpgrade.getValue(), super.getValue(),
							aValue, aLocator, anIsTransform);
				}

			}
		}
	}

	/**
	 * The array passed here must list every constant above, or a valid attribute would not be
	 * found among the allowed names.
	 */
	public static String[] verifyNames(AttributeList aAttsList) {
		return verifyNames(aAttsList, new String[] { BaseClassPath.getValue(),
				JavaHeapSize.getValue(), UseRepertoiresValue.getValue(),
				ForcedMoppletUsage.getValue() });
	}

}
