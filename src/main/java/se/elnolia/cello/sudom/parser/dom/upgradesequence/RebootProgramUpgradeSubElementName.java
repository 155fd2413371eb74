/*
 * Names the child elements a RebootProgramUpgrade element may contain.
 * RebootProgramUpgrade.validate uses these constants to check its FindPiu, RunPrograms and
 * RemovePrograms collections, with RebootProgramUpgrade as the parent name.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RebootProgramUpgradeSubElementName extends ElementProperty {

	/**
	 * FindPiu is the only constant built with an explicit mandatory flag, set to true. The other
	 * two take ElementProperty's single-argument defaults.
	 */
	public final static RebootProgramUpgradeSubElementName FindPiu = new RebootProgramUpgradeSubElementName("FindPiu", true);
	public final static RebootProgramUpgradeSubElementName RunPrograms = new RebootProgramUpgradeSubElementName("RunPrograms");
	public final static RebootProgramUpgradeSubElementName RemovePrograms = new RebootProgramUpgradeSubElementName("RemovePrograms");

	public RebootProgramUpgradeSubElementName(String aValue, boolean aMandatory) {
		super(aValue, aMandatory);
	}

	public RebootProgramUpgradeSubElementName(String aValue) {
		super(aValue);
	}

	/**
	 * An overload of equals, matched by name; a null argument throws NullPointerException.
	 */
	public boolean equals(RebootProgramUpgradeSubElementName aValue) {
		return super.equals(aValue.getValue());
	}

	public void validate(Collection aCollection, Locator aLocator) throws ValidateException {

		super.validate(StepSubElementName.RebootProgramUpgrade.getValue(), aCollection, aLocator);
	}

	public void validate(ParsedData aParsedData, Locator aLocator) throws ValidateException {

		super.validate(StepSubElementName.RebootProgramUpgrade.getValue(), aParsedData, aLocator);
	}
}
