/*
 * Names the three child elements an UpgradeSequence may contain, each with a mandatory flag. Both
 * validate overloads pass a collection or single parsed child to ElementProperty with the element
 * name fixed as UpgradeSequence, so reports always name that parent.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpgradeSequenceSubElementName extends ElementProperty {

	/**
	 * UpgradeCaseRef and Step are mandatory; FindPiuToTolerate uses the one-argument constructor,
	 * so ElementProperty sets its flag.
	 */
	public static final UpgradeSequenceSubElementName UpgradeCaseRef = new UpgradeSequenceSubElementName(
			"UpgradeCaseRef", true);

	public static final UpgradeSequenceSubElementName Step = new UpgradeSequenceSubElementName(
			"Step", true);

	public static final UpgradeSequenceSubElementName FindPiuToTolerate = new UpgradeSequenceSubElementName(
			"FindPiuToTolerate");

	private UpgradeSequenceSubElementName(String aName, boolean isMandatory) {
		super(aName, isMandatory);
	}

	private UpgradeSequenceSubElementName(String aName) {
		super(aName);
	}

	/**
	 * This overloads equals rather than overriding equals(Object), so collections and other
	 * Object-typed calls never use it. It compares by name string and throws NullPointerException
	 * on a null argument.
	 */
	public boolean equals(UpgradeSequenceSubElementName objectToCompare) {

		return super.equals(objectToCompare.getValue());
	}

	public void validate(Collection someElements, Locator aLocator)
			throws ValidateException {

		super.validate("UpgradeSequence", someElements, aLocator);
	}

	public void validate(ParsedData someElements, Locator aLocator)
			throws ValidateException {

		super.validate("UpgradeSequence", someElements, aLocator);
	}

}
