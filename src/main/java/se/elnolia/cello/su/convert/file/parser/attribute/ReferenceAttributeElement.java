/*
 * Holds one reference attribute entry with a name, a value and an isAvcNotifier flag, and writes
 * it back as a self-closing XML tag. Unlike the integer and long variants, it keeps the text NULL
 * in the value field to mark that no value was given. getValue turns that marker back into null,
 * while print, toString and validate all use the stored text. Values parsed from an AttributeList
 * replace the marker directly, so on that path a missing value is a real null. Names are screened
 * through ReferenceAttributeElementAttributeName.verifyNames, and no child elements are accepted.
 */
package se.elnolia.cello.su.convert.file.parser.attribute;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.action.AttributeParentSubElementName;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.su.xmlparser.base.XmlElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class ReferenceAttributeElement extends XmlElement implements
		UnConvertAttributeInterface {
	/**
	 * The marker for a missing value. Because getValue compares against it, a real attribute value
	 * of NULL also reads back as null.
	 */
	private static final String NULL_STRING = "NULL";
	private String myName = null;
	/**
	 * Starts as the marker. An element built from strings with a null value therefore prints value
	 * = "NULL" and hands NULL, not null, to validate.
	 */
	private String myValue = NULL_STRING;
	private String myIsAvcNotifier = null;

	public ReferenceAttributeElement(final String aName, final String aValue,
			final String anIsAvcNotifier) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"ReferenceAttributeElement(String aName, String aValue, String anIsAvcNotifier)",
							"aName: " + aName + "\n\taValue: " + aValue
									+ "\n\tanIsAvcNotifier: " + anIsAvcNotifier);
		}
		myName = aName;
		// Only a non-null value replaces the marker, so a null argument keeps NULL in the field.
		if(aValue != null) {
			myValue = aValue;
		}
		myIsAvcNotifier = anIsAvcNotifier;
	}

	public ReferenceAttributeElement(final AttributeList anAttributeList,
			final Locator aLocator) throws UnknownXML_AttributeException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"ReferenceAttributeElement(AttributeList anAttributeList, Locator aLocator)",
							"anAttributeList: " + anAttributeList
									+ "\n\taLocator: "
									+ LocatorProxy.getLocatorInfo(aLocator));
		}
		// A null array or a non-empty one causes reportUnknownAttribute. An empty array means
		// every name present is known.
		String unknownAttributeValues[] = ReferenceAttributeElementAttributeName
				.verifyNames(anAttributeList);
		if (unknownAttributeValues == null || unknownAttributeValues.length > 0) {
			reportUnknownAttribute(
					getClass(),
					"ReferenceAttributeElement(AttributeList anAttributeList, Locator aLocator)",
					UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
					AttributeParentSubElementName.ReferenceAttribute
							.getValue(), unknownAttributeValues, aLocator);
		}
		myName = (String) anAttributeList
				.getValue(ReferenceAttributeElementAttributeName.Name
						.getValue());
		// This assignment overwrites the marker even when the attribute is absent, leaving myValue
		// null here, unlike the string constructor.
		myValue = (String) anAttributeList
				.getValue(ReferenceAttributeElementAttributeName.Value
						.getValue());
		myIsAvcNotifier = (String) anAttributeList
				.getValue(ReferenceAttributeElementAttributeName.IsAvcNotifier
						.getValue());
	}

	/**
	 * A reference attribute allows no nested elements, so every child name goes to
	 * reportUnknownElement under the reference attribute tag.
	 */
	@Override
	public XML_ElementInterface createChild(final String anElementName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws XML_Exception {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
							"anElementName: " + anElementName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ LocatorProxy.getLocatorInfo(aLocator));
		}

		/* Unknown element level */
		return reportUnknownElement(
				this.getClass(),
				"createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
				UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
				AttributeParentSubElementName.ReferenceAttribute.getValue(),
				anElementName, aLocator);

	}

	public String getName() {
		return myName;
	}

	public String getValue() {
		// Turns the marker back into null. For example, new ReferenceAttributeElement("r", null,
		// "true").getValue() returns null.
		if(NULL_STRING.equals(myValue)) {
			return null;
		}
		return myValue;
	}

	public String getIsAvcNotifier() {
		return myIsAvcNotifier;
	}

	/**
	 * Order is name, value, isAvcNotifier. The value is checked in its stored form, so the marker
	 * text, not null, reaches ReferenceAttributeElementAttributeName when the string constructor
	 * got a null value.
	 */
	@Override
	public void validate() throws ValidateException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate( )");
		}

		ReferenceAttributeElementAttributeName.Name.validate(myName, super
				.getLocator());
		ReferenceAttributeElementAttributeName.Value.validate(myValue, super
				.getLocator());
		ReferenceAttributeElementAttributeName.IsAvcNotifier.validate(
				myIsAvcNotifier, super.getLocator());
	}

	public void print(final PrintStream aPrintStream) {

		if (Trace.valid(getClass(), 4)) {
			Trace.debug("print(PrintStream aPrintStream)", "aPrintStream: "
					+ aPrintStream);
		}
		print(aPrintStream, "");
	}

	public void print(final PrintStream aPrintStream,
			final String anIndentation) {

		if (Trace.valid(getClass(), 4)) {
			Trace.debug("print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: "
					+ aPrintStream
					+ "\n\tanIndentation: "
					+ anIndentation);
		}
		// Base output is printed before this element's tag.
		super.print(aPrintStream, anIndentation);
		aPrintStream
				.print(anIndentation
						+ "<"
						+ AttributeParentSubElementName.ReferenceAttribute
								.getValue());
		if (myName != null) {
			aPrintStream
					.print("  "
							+ ReferenceAttributeElementAttributeName.Name
									.getValue() + " = " + "\"" + myName + "\"");
		}
		// Reads myValue directly rather than through getValue, so the marker prints as value =
		// "NULL". The value attribute is left out only when the parsed path found no value.
		if (myValue != null) {
			aPrintStream.print("  "
					+ ReferenceAttributeElementAttributeName.Value.getValue()
					+ " = " + "\"" + myValue + "\"");
		}
		if (myIsAvcNotifier != null) {
			aPrintStream
					.print("  "
							+ ReferenceAttributeElementAttributeName.IsAvcNotifier
									.getValue() + " = " + "\""
							+ myIsAvcNotifier + "\"");
		}
		aPrintStream.println("/>");
	}

	/**
	 * Shows the raw stored value, so the marker appears as NULL, while a parsed missing value
	 * appears as null.
	 */
	public String toString() {
		return "\n\tName: " + myName + "\n\tValue: " + myValue
				+ "\n\tIsAvcNotifier: " + myIsAvcNotifier;
	}
}
