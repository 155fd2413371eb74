/*
 * Declares "Value", marked mandatory, as the single permitted child of a Transform element; both
 * validate overloads pass the fixed parent name "Transform" to the inherited checks.
 */
package se.elnolia.cello.sudom.parser.dom.transform;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class TransformSubElementName extends ElementProperty {

	/**
	 * Its getValue() string is the name Transform.create compares against and the element name
	 * Value uses when printing and reporting errors.
	 */
	public static final TransformSubElementName Value = new TransformSubElementName("Value", true);

	private TransformSubElementName(String anElementName, boolean isMandatory) {
		super(anElementName, isMandatory);
	}

	public void validate(Collection anElementNameCollection, Locator aLocator) throws ValidateException {
		super.validate("Transform", anElementNameCollection, aLocator);
	}

	public void validate(ParsedData aParsedData, Locator aLocator) throws ValidateException {
		super.validate("Transform", aParsedData, aLocator);
	}
}
