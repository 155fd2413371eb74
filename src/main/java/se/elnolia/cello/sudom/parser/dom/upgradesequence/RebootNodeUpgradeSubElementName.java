/*
 * Names the child elements allowed inside RebootNodeUpgrade: AddJavaLM, RemoveJavaLM and Trigger.
 * Both validate overloads forward to the inherited checks with the parent element name, so the
 * base class knows whose children it is checking.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RebootNodeUpgradeSubElementName extends ElementProperty {

	public static final RebootNodeUpgradeSubElementName AddJavaLM = new RebootNodeUpgradeSubElementName(
			"AddJavaLM");
	public static final RebootNodeUpgradeSubElementName RemoveJavaLM = new RebootNodeUpgradeSubElementName(
			"RemoveJavaLM");

	/**
	 * Only Trigger uses the private constructor, which gives it a syntax-version constraint and
	 * marks it as not mandatory.
	 */
	public static final RebootNodeUpgradeSubElementName Trigger = new RebootNodeUpgradeSubElementName(
			"Trigger", new UpgradePackageSyntaxVersionConstraints("PAE1"), false);

	public RebootNodeUpgradeSubElementName(String aName) {
		super(aName);
	}

	private RebootNodeUpgradeSubElementName(String aName,
			UpgradePackageSyntaxVersionConstraints someTupc, boolean isMandatory) {
		super(aName, someTupc, isMandatory);
	}

	/**
	 * Takes this class rather than Object, so it does not override Object.equals; it compares name
	 * strings, and a null argument throws NullPointerException.
	 */
	public boolean equals(RebootNodeUpgradeSubElementName aName) {
		return super.equals(aName.getValue());
	}

	@Override
	public void validate(Collection aSetOfElementProperties, Locator aLocator)
			throws ValidateException {

		super.validate(StepSubElementName.RebootNodeUpgrade.getValue(), aSetOfElementProperties,
				aLocator);
	}

	@Override
	public void validate(ParsedData aParsedData, Locator aLocator)
			throws ValidateException {
		super.validate(StepSubElementName.RebootNodeUpgrade.getValue(), aParsedData, aLocator);

	}

}
