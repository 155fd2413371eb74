/*
 * Names the child elements a RebootPiuUpgrade element may contain. Both validate methods pass that
 * element's name as the parent, so ElementProperty reports errors against RebootPiuUpgrade.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RebootPiuUpgradeSubElementName extends ElementProperty {
	public static final RebootPiuUpgradeSubElementName FindPiu = new RebootPiuUpgradeSubElementName("FindPiu");
	public static final RebootPiuUpgradeSubElementName Sequence = new RebootPiuUpgradeSubElementName("Sequence");
	public static final RebootPiuUpgradeSubElementName AddJavaLM = new RebootPiuUpgradeSubElementName("AddJavaLM");
	public static final RebootPiuUpgradeSubElementName RemoveJavaLM = new RebootPiuUpgradeSubElementName("RemoveJavaLM");
	/**
	 * Trigger alone carries a syntax version constraint and is explicitly not mandatory. The other
	 * four use the single-argument ElementProperty constructor and its defaults.
	 */
	public static final RebootPiuUpgradeSubElementName Trigger = new RebootPiuUpgradeSubElementName("Trigger", new UpgradePackageSyntaxVersionConstraints("PAE1"), false);
	public RebootPiuUpgradeSubElementName(String aValue) {
		super(aValue);
	}

	private RebootPiuUpgradeSubElementName(String aValue, UpgradePackageSyntaxVersionConstraints constraints, boolean aMandatory) {
		super(aValue, constraints, aMandatory);
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections and equals(Object) callers
	 * never reach it. It compares against the other constant's name, and a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(RebootPiuUpgradeSubElementName aValue) {
		return super.equals(aValue.getValue());
	}

	public void validate(Collection aCollection, Locator aLocator) throws ValidateException {

		super.validate(StepSubElementName.RebootPiuUpgrade.getValue(), aCollection, aLocator);
	}

	public void validate(ParsedData aParsedData, Locator aLocator) throws ValidateException {

		super.validate(StepSubElementName.RebootPiuUpgrade.getValue(), aParsedData, aLocator);
	}
}
