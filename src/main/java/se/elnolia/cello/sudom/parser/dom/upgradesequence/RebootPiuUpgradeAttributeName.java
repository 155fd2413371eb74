/*
 * Names the attributes a RebootPiuUpgrade element may carry and checks their values. Each constant
 * holds an attribute name plus either a mandatory flag and a value type, or a syntax version
 * constraint. validate first runs the generic AttributeProperty check. It then checks the value's
 * format against the value type, and finally runs a per-attribute value check chosen by comparing
 * this constant's name. verifyNames lets a caller test an attribute list against the accepted
 * names.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RebootPiuUpgradeAttributeName extends AttributeProperty implements AttributeValidationInterface {
	/**
	 * Only JavaHeapSize and PiuStartupDelay set a value type, Int. The constants built with
	 * version constraints keep the String default of typeOfValue.
	 */
	public final static RebootPiuUpgradeAttributeName JavaHeapSize = new RebootPiuUpgradeAttributeName("javaHeapSize", false, Type.Int );
	public final static RebootPiuUpgradeAttributeName PiuStartupDelay = new RebootPiuUpgradeAttributeName("piuStartupDelay", true, Type.Int);
	public final static RebootPiuUpgradeAttributeName Optional = new RebootPiuUpgradeAttributeName("optional", new UpgradePackageSyntaxVersionConstraints("PN1"));
	public final static RebootPiuUpgradeAttributeName BaseClassPath = new RebootPiuUpgradeAttributeName("baseClassPath", new UpgradePackageSyntaxVersionConstraints("PN1"));
	public final static RebootPiuUpgradeAttributeName UseRepertoiresValue = new RebootPiuUpgradeAttributeName("useRepertoiresValue", new UpgradePackageSyntaxVersionConstraints("PAH1"));
	public final static RebootPiuUpgradeAttributeName ForcedMoppletUsage = new RebootPiuUpgradeAttributeName("forcedMoppletUsage", new UpgradePackageSyntaxVersionConstraints("PAJ1"));
	private Type typeOfValue = Type.String;

	private RebootPiuUpgradeAttributeName(String aValue, boolean aMandatory,Type theType) {
		super(aValue, aMandatory);
		this.typeOfValue =theType;
	}

	private RebootPiuUpgradeAttributeName(String aValue, UpgradePackageSyntaxVersionConstraints constraints) {
		super(aValue, constraints);
	}

	/**
	 * strict is passed only to errorIllegalAttributeValue, so it affects the enumerated-value
	 * failures but not the format or numeric checks.
	 */
	public void validate(String aValue, Locator aLocator, boolean strict) throws ValidateException {
		super.validate(StepSubElementName.RebootPiuUpgrade.getValue(), aValue, aLocator);

		// A null value skips every check below; only the super.validate call above sees it.
		if (aValue != null) {
			if (!typeOfValue.isValid(aValue)) {
				super.errorUnexpectedAttributeFormat(getClass(), "validate(String aValue, Locator aLocator)",
						StepSubElementName.RebootPiuUpgrade.getValue(), super.getValue(), aValue, this.typeOfValue.getValue(), aLocator);
			}

			// Stays true for the two numeric attributes, whose validators report failures
			// themselves by throwing. So only the enumerated attributes can reach the
			// illegal-value error.
			boolean aIsValid = true;

			// Matching is by name string. For example, the PiuStartupDelay constant, named
			// piuStartupDelay, takes the first branch and hands the value to
			// RebootPiuUpgradePiuStartupDelayValue.
			if (getValue().equals(PiuStartupDelay.getValue())) {
				RebootPiuUpgradePiuStartupDelayValue.validate(aValue, aLocator);
			} else if (getValue().equals(JavaHeapSize.getValue())) {
				RebootPiuUpgradeJavaHeapSizeValue.validate(aValue, aLocator);
			} else if (getValue().equals(Optional.getValue())) {
				aIsValid = RebootPiuUpgradeOptionalValue.validate(aValue);
			} else if (getValue().equals(BaseClassPath.getValue())) {
				aIsValid = RebootPiuUpgradeBaseClassPathValue.validate(aValue);
			} else if (getValue().equals(UseRepertoiresValue.getValue())) {
				aIsValid = UseRepertoiresValueValue.validate(aValue);
			} else if (getValue().equals(ForcedMoppletUsage.getValue())) {
				aIsValid = RebootPiuUpgradeForcedMoppletUsageValue.validate(aValue);
			}

			if (!aIsValid) {
				super.errorIllegalAttributeValue(getClass(), "validate(String aValue, Locator aLocator)",
						StepSubElementName.RebootPiuUpgrade.getValue(), super.getValue(), aValue, aLocator, strict);
			}
		}
	}

	/**
	 * Hands the attribute list and the accepted names to AttributeProperty.verifyNames and returns
	 * its result unchanged.
	 */
	public static String[] verifyNames(final AttributeList anAttributeList) {

		return AttributeProperty.verifyNames( anAttributeList,  new String[]{PiuStartupDelay.getValue(), JavaHeapSize.getValue(), Optional.getValue(), BaseClassPath.getValue(),
				RebootNodeUpgradeAttributeName.UseRepertoiresValue.getValue(),ForcedMoppletUsage.getValue()});

	}
}
