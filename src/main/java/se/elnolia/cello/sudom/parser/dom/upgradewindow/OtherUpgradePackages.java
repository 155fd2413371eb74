package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class :
 * se.elnolia.cello.sudom.parser.dom.upgradewindow.OtherUpgradePackages
 * Element without attributes or child elements.
 */
public class OtherUpgradePackages extends ParsedData implements
		DocumentObjectInterface {

	/**
	 * Constructor for OtherUpgradePackages class
	 * 
	 * @param anAttributeList
	 *            attributes
	 * @param aLocator
	 *            SAX default locator object
	 * @throws UnexpectedAttributeException
	 *             if an unexpected attribute is found
	 * 
	 */
	public OtherUpgradePackages(AttributeList anAttributeList, Locator aLocator)
			throws UnexpectedAttributeException {
		// Construction of ParsedData
		super(aLocator);

		// The level check runs before the debug call so the trace message string is only built
		// when tracing at level 25 is enabled.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25,
					"OtherUpgradePackages(AttributeList anAttributeList, Locator aLocator)",
					new StringBuffer().append("anAttributeList: ").append(
							anAttributeList).append("\n\taLocator: ").append(
							aLocator).toString());
		}

		// This element takes no attributes at all, so any attribute name in the list is reported
		// as wrong.
		String[] wrongAttributes = AttributeProperty
				.verifyNoNames(anAttributeList);

		// A null result is treated the same as a non-empty one, so both lead to the unexpected
		// attribute handling.
		if (wrongAttributes == null || wrongAttributes.length > 0) {
			// Whether this throws or only records the problem is decided in ParsedData;
			// construction goes on afterwards if it returns.
			super
					.handleUnexpectedAttribute(
							"OtherUpgradePackages(AttributeList anAttributeList, Locator aLocator)",
							OldUpgradePackageSubElementName.OtherUpgradePackages.getValue(),
							wrongAttributes, aLocator);
		}
	}

	/**
	 * Creates an exception as no child elements are allowed
	 * 
	 * @param aDocumentObjectName
	 *            name of the element
	 * @param anAttributeList
	 *            list of attributes
	 * @param aLocator
	 *            SAX default locator object
	 * @throws ParseException
	 *             otherwise
	 */
	public DocumentObjectInterface create(String aDocumentObjectName,
			AttributeList anAttributeList, Locator aLocator)
			throws ParseException {

		// Built only when tracing is on, since the message concatenates every argument.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(
					this.getClass(),
					25,
					"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					new StringBuffer().append("aDocumentObjectName: ").append(
							aDocumentObjectName).append("\n\tanAttributeList: ")
							.append(anAttributeList).append("\n\taLocator: ")
							.append(aLocator).toString());
		}

		// Every child element is rejected here, because this element has no allowed children; the
		// result is whatever the handler returns.
		return super
				.handleUnexpectedElement(
						"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
						OldUpgradePackageSubElementName.OtherUpgradePackages.getValue(),
						aDocumentObjectName, aLocator);
	}

	/**
	 * Prints the element for debugging purposes
	 * 
	 * @param aPrintStream
	 *            output PrintStream
	 * @param anIndentation
	 *            indentation used in the print method
	 */
	public void print(PrintStream aPrintStream, String anIndentation) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25,
					"print(PrintStream aPrintStream, String anIndentation)",
					new StringBuffer().append("aPrintStream: ").append(aPrintStream)
							.append("\n\tanIndentation: ").append(anIndentation)
							.toString());
		}

		// Printed as a self-closing tag, since there are no attributes or children to show.
		aPrintStream.println(new StringBuffer().append(anIndentation).append(
				"<").append(
				OldUpgradePackageSubElementName.OtherUpgradePackages.getValue())
				.append("/>").toString());
	}

	/**
	 * Validate mandatory attributes/elements usage
	 * 
	 * @throws ValidateException
	 *             if any attribute/element is missing
	 */
	public void validate() throws ValidateException {
		// Nothing is checked after the trace, so validation of this element always passes.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25, "validate( )");
		}
		// There are no mandatory attributes or child elements
	}

}
