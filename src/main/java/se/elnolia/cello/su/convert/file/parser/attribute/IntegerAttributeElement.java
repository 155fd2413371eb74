/*
 * Holds one integer-typed attribute entry, either read from an unconvert file element or built
 * from three strings, and writes it back as a self-closing XML tag. The AttributeList constructor
 * first asks IntegerAttributeElementAttributeName.verifyNames for any attribute names other than
 * name, value and isAvcNotifier and reports them. It then copies the three values as raw strings.
 * Checking is left to validate, which hands each stored string to its matching
 * IntegerAttributeElementAttributeName constant together with this element's locator. No child
 * elements are accepted.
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

public class IntegerAttributeElement extends XmlElement implements
		UnConvertAttributeInterface {
	/**
	 * The three fields hold the attribute text exactly as given. Nothing in this class converts
	 * the value to a number, and any field may be null.
	 */
	private String myName = null;
	private String myValue = null;
	private String myIsAvcNotifier = null;

	/**
	 * Builds the element in code instead of from parsed XML. Arguments are stored as they are,
	 * nulls included, and no name check runs, so validate is the only check these values get.
	 */
	public IntegerAttributeElement(final String aName, final String aValue,
			final String anIsAvcNotifier) {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"IntegerAttributeElement(String aName, String aValue, String anIsAvcNotifier)",
							"aName: " + aName + "\n\taValue: " + aValue
									+ "\n\tanIsAvcNotifier: " + anIsAvcNotifier);
		}
		myName = aName;
		myValue = aValue;
		myIsAvcNotifier = anIsAvcNotifier;
	}

	public IntegerAttributeElement(final AttributeList anAttributeList,
			final Locator aLocator) throws UnknownXML_AttributeException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"IntegerAttributeElement(AttributeList anAttributeList, Locator aLocator)",
							"anAttributeList: " + anAttributeList
									+ "\n\taLocator: "
									+ LocatorProxy.getLocatorInfo(aLocator));
		}
		// A null result is handled the same as a non-empty one: both report unknown attributes. An
		// empty array means every attribute present is one of the three known names.
		String unknownAttributeValues[] = IntegerAttributeElementAttributeName
				.verifyNames(anAttributeList);
		if (unknownAttributeValues == null || unknownAttributeValues.length > 0) {
			reportUnknownAttribute(
					getClass(),
					"IntegerAttributeElement(AttributeList anAttributeList, Locator aLocator)",
					UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
					AttributeParentSubElementName.IntegerAttribute.getValue(),
					unknownAttributeValues, aLocator);
		}
		// A name missing from the list leaves its field null, since SAX AttributeList.getValue
		// returns null for an absent name. Whether a value is present is checked later, in
		// validate.
		myName = (String) anAttributeList
				.getValue(IntegerAttributeElementAttributeName.Name.getValue());
		myValue = (String) anAttributeList
				.getValue(IntegerAttributeElementAttributeName.Value.getValue());
		myIsAvcNotifier = (String) anAttributeList
				.getValue(IntegerAttributeElementAttributeName.IsAvcNotifier
						.getValue());
	}

	/**
	 * Every nested element is unknown at this level, so the call goes straight to
	 * reportUnknownElement, whatever anElementName is, and passes the integer attribute tag name
	 * for the report.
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
				AttributeParentSubElementName.IntegerAttribute.getValue(),
				anElementName, aLocator);

	}

	public String getName() {
		return myName;
	}

	public String getValue() {
		return myValue;
	}

	public String getIsAvcNotifier() {
		return myIsAvcNotifier;
	}

	/**
	 * The checks run in the order name, value, isAvcNotifier, so when several values fail, any
	 * exception comes from the first failing one. All three use the locator held by the base
	 * element.
	 */
	@Override
	public void validate() throws ValidateException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate( )");
		}

		IntegerAttributeElementAttributeName.Name.validate(myName,
				super.getLocator());
		IntegerAttributeElementAttributeName.Value.validate(myValue,
				super.getLocator());
		IntegerAttributeElementAttributeName.IsAvcNotifier.validate(
				myIsAvcNotifier, super.getLocator());
	}

	/**
	 * Delegates with an empty indentation, so the tag starts at the beginning of the line.
	 */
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
		// The base class prints first; this tag then follows on the same stream.
		super.print(aPrintStream, anIndentation);

		aPrintStream
				.print(anIndentation
						+ "<"
						+ AttributeParentSubElementName.IntegerAttribute
								.getValue());
		// Null attributes are left out rather than printed empty. For example, name x, value 5 and
		// a null notifier give the tag name followed by  name = "x"  value = "5"/>
		if (myName != null) {
			aPrintStream.print("  "
					+ IntegerAttributeElementAttributeName.Name.getValue()
					+ " = " + "\"" + myName + "\"");
		}
		if (myValue != null) {
			aPrintStream.print("  "
					+ IntegerAttributeElementAttributeName.Value.getValue()
					+ " = " + "\"" + myValue + "\"");
		}
		if (myIsAvcNotifier != null) {
			aPrintStream
					.print("  "
							+ IntegerAttributeElementAttributeName.IsAvcNotifier
									.getValue() + " = " + "\""
							+ myIsAvcNotifier + "\"");
		}
		aPrintStream.println("/>");
	}

	/**
	 * Gives a multi-line text form. Unlike print, it shows null fields as the word null.
	 */
	public String toString() {
		return "\n\tName: " + myName + "\n\tValue: " + myValue
				+ "\n\tIsAvcNotifier: " + myIsAvcNotifier;
	}
}
