package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class : se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCase
 * Element holding the case and type attributes of an upgrade case.
 */
public class UpgradeCase extends ParsedData implements DocumentObjectInterface {
	// Attributes
	private String myCase = null;
	private String myType = null;

	/**
	 * Constructor for UpgradeCase class
	 * 
	 * @param anAttributeList
	 *            attributes
	 * @param aLocator
	 *            SAX default locator object
	 * @throws UnexpectedAttributeException
	 *             if an unexpected attribute is found
	 * 
	 */
	public UpgradeCase(AttributeList anAttributeList, Locator aLocator)
			throws UnexpectedAttributeException {
		// Construction of ParsedData
		super(aLocator);

		// Tracing text is only built when level 25 is enabled for this class.
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"UpgradeCase(AttributeList anAttributeList, Locator aLocator)",
					new StringBuffer().append("anAttributeList: ").append(
							anAttributeList).append("\n\taLocator: ").append(
							aLocator).toString());
		}

		// The allowed attribute names are "case" and "type"; any other name is returned as wrong.
		String[] wrongAttributes = UpgradeCaseAttributeName
				.verifyNames(anAttributeList);

		// A null result counts as a failure just like a non-empty list of wrong names.
		if (wrongAttributes == null || wrongAttributes.length > 0) {
			super
					.handleUnexpectedAttribute(
							"UpgradeCase(AttributeList anAttributeList, Locator aLocator)",
							OldUpgradePackageSubElementName.UpgradeCase
									.getValue(), wrongAttributes, aLocator);
		}

		// Absent attributes give null; the mandatory check happens later in validate().
		myCase = anAttributeList
				.getValue(UpgradeCaseAttributeName.Case.getValue());
		myType = anAttributeList
				.getValue(UpgradeCaseAttributeName.Type.getValue());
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

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(
							getClass(),
							25,
							"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							new StringBuffer()
									.append("aDocumentObjectName: ").append(
											aDocumentObjectName).append(
											"\n\tanAttributeList: ").append(
											anAttributeList).append(
											"\n\taLocator: ").append(aLocator)
									.toString());
		}

		// This element allows no children, so every child name is rejected through the handler.
		return super
				.handleUnexpectedElement(
						"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
						OldUpgradePackageSubElementName.UpgradeCase.getValue(),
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
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"print(PrintStream aPrintStream, String anIndentation)",
					new StringBuffer().append("aPrintStream: ").append(
							aPrintStream).append("\n\tanIndentation: ").append(
							anIndentation).toString());
		}

		// The tag is left open so each attribute can be printed on its own line after it.
		aPrintStream.println(new StringBuffer().append(anIndentation).append(
				"<").append(OldUpgradePackageSubElementName.UpgradeCase.getValue())
				.toString());
		// Unset attributes are skipped in the printout.
		if (myCase != null) {
			aPrintStream.println(new StringBuffer().append(anIndentation)
					.append("  ").append(
							UpgradeCaseAttributeName.Case.getValue()).append(
							" = \"").append(myCase).append("\"").toString());
		}
		if (myType != null) {
			aPrintStream.println(new StringBuffer().append(anIndentation)
					.append("  ").append(
							UpgradeCaseAttributeName.Type.getValue()).append(
							" = \"").append(myType).append("\"").toString());
		}

		aPrintStream.println(new StringBuffer().append(anIndentation).append(
				"/>").toString());
	}

	/**
	 * Validate mandatory attributes/elements usage
	 * 
	 * @throws ValidateException
	 *             if any attribute/element is missing
	 */
	public void validate() throws ValidateException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(),
					25, "validate( )");
		}

		// Both attributes are mandatory; null values are reported as missing by the attribute
		// validation.
		UpgradeCaseAttributeName.Case.validate(myCase, super.getLocatorData(),
				false);
		UpgradeCaseAttributeName.Type.validate(myType, super.getLocatorData(),
				false);
	}

	/**
	 * Returns the Case
	 * 
	 * @return case The case of the case
	 */
	public String getCase() {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getCase( )");
		}

		return myCase;
	}

	/**
	 * Returns the Type
	 * 
	 * @return type The case type
	 */
	public String getType() {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getType( )");
		}

		return myType;
	}

	/**
	 * Sets the case case
	 * 
	 * @param aCase
	 *            The new case value
	 */
	public void setCase(String aCase) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"setCase(String aCase)", new StringBuffer().append(
							"aCase: ").append(aCase).toString());
		}

		// Stored without any check until validate() is called.
		myCase = aCase;
	}

	/**
	 * Sets the case type
	 * 
	 * @param aType
	 *            The new case type
	 */
	public void setType(String aType) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"setType(String aType)", new StringBuffer().append(
							"aType: ").append(aType).toString());
		}

		// Stored without any check until validate() is called.
		myType = aType;
	}
}
