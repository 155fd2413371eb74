/*
 * Declares the two child element names of VerifySequence, both marked mandatory, and checks either
 * a child list or a single parsed child against them. Each overload passes the fixed parent name
 * "VerifySequence" to the shared ElementProperty checks.
 */
package se.elnolia.cello.sudom.parser.dom.verifysequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class validates the sub-elements of the VerifySequence element.
 */
public class VerifySequenceSubElementName extends ElementProperty {
	public static final VerifySequenceSubElementName UpgradeCaseRef = new VerifySequenceSubElementName("UpgradeCaseRef", true);
	public static final VerifySequenceSubElementName VerifyStep = new VerifySequenceSubElementName("VerifyStep", true);

	private VerifySequenceSubElementName(String aName, boolean isMandatory) {
		super(aName, isMandatory);
	}

	/**
	 * The parent name is fixed here, so callers such as VerifySequence.validate only pass the
	 * child vector and the locator.
	 */
	public void validate(Collection aCollection, Locator aLocator) throws ValidateException {
		super.validate("VerifySequence", aCollection, aLocator);
	}

	public void validate(ParsedData aParsedData, Locator aLocator) throws ValidateException {
		super.validate("VerifySequence", aParsedData, aLocator);
	}
}
