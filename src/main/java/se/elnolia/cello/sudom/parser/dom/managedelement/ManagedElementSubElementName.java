/*
 * Defines the one sub-element name allowed under ManagedElement, ProductData, as a constant marked
 * mandatory. The constructor is private, so no other instances can be made outside this class.
 * Both validate overloads pass the check to ElementProperty with the parent element name
 * ManagedElement filled in.
 */
package se.elnolia.cello.sudom.parser.dom.managedelement;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Contains all subelements within the ManagedElement element.
 */
public class ManagedElementSubElementName extends ElementProperty {
	public static final ManagedElementSubElementName ProductData = new ManagedElementSubElementName("ProductData", true);

	private ManagedElementSubElementName(String value, boolean mandatory) {
		super(value, mandatory);
	}

	/**
	 * Compares by the other constant's string value; a null argument throws NullPointerException.
	 */
	public boolean equals(ManagedElementSubElementName value) {
		return super.equals(value.getValue());
	}

	public void validate(Collection value, Locator locator) throws ValidateException {
		super.validate("ManagedElement", value, locator);
	}

	public void validate(ParsedData value, Locator locator) throws ValidateException {
		super.validate("ManagedElement", value, locator);
	}
}
