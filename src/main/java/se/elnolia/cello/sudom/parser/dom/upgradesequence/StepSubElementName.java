/*
 * Defines the closed set of child element names a Step element may contain, each held as a shared
 * constant built on ElementProperty. Every constant except SoftJvmUpgrade uses the one-argument
 * constructor. SoftJvmUpgrade also carries a syntax version constraint and an explicit mandatory
 * flag of false. Both validate overloads delegate to the base class and pass the Step element's
 * name as the parent, so any reported error names the enclosing Step.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class StepSubElementName extends ElementProperty {

	public static final StepSubElementName ReplaceConfigSupportMOs = new StepSubElementName(
			"ReplaceConfigSupportMOs");

	public static final StepSubElementName Trigger = new StepSubElementName(
			"Trigger");

	public static final StepSubElementName RebootNodeUpgrade = new StepSubElementName(
			"RebootNodeUpgrade");

	public static final StepSubElementName WaitForConfirm = new StepSubElementName(
			"WaitForConfirm");

	public static final StepSubElementName RebootPiuUpgrade = new StepSubElementName(
			"RebootPiuUpgrade");

	public static final StepSubElementName RebootJvmUpgrade = new StepSubElementName(
			"RebootJvmUpgrade");

	public static final StepSubElementName RebootProgramUpgrade = new StepSubElementName(
			"RebootProgramUpgrade");

	public static final StepSubElementName SoftPiuUpgrade = new StepSubElementName(
			"SoftPiuUpgrade");

	public static final StepSubElementName SoftJvmUpgrade = new StepSubElementName(
			"SoftJvmUpgrade",
			new UpgradePackageSyntaxVersionConstraints("PAJ1"), false);

	/**
	 * Both constructors are private, so the only instances are the constants declared above.
	 */
	private StepSubElementName(final String aE) {

		super(aE);

	}

	private StepSubElementName(final String aE,
			UpgradePackageSyntaxVersionConstraints aConstrains,
			boolean mandatory) {

		super(aE, aConstrains, mandatory);
	}

	/**
	 * This overloads equals with a StepSubElementName parameter rather than overriding
	 * equals(Object). It compares this name with the argument's getValue() string. A null argument
	 * throws NullPointerException when getValue() is called.
	 */
	public boolean equals(StepSubElementName aE) {

		return (super.equals(aE.getValue()));

	}

	public void validate(final Collection aCollection, final Locator aLocator)
			throws ValidateException {

		// The parent element name comes from UpgradeSequenceSubElementName.Step, the same as in
		// the ParsedData overload below.
		super.validate(UpgradeSequenceSubElementName.Step.getValue(),
				aCollection, aLocator);
	}

	public void validate(final ParsedData aData, final Locator aLocator)
			throws ValidateException {

		super.validate(UpgradeSequenceSubElementName.Step.getValue(), aData,
				aLocator);
	}
}
