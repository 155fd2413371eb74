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
 * Class :
 * se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCase
 * Element holding the case and type attributes of a pre upgrade case.
 */
public class PreUpgradeCase extends ParsedData implements DocumentObjectInterface {
	// Attributes
	private String myCase = null;
	private String myType = null;

	/**
	 * Constructor for PreUpgradeCase class
	 * 
	 * @param anAttributeList
	 *            attributes
	 * @param aLocator
	 *            SAX default locator object
	 * @throws UnexpectedAttributeException
	 *             if an unexpected attribute is found
	 * 
	 */
	public PreUpgradeCase(AttributeList anAttributeList, Locator aLocator)
			throws UnexpectedAttributeException {
		// Construction of ParsedData
		super(aLocator);

		// The level check keeps the cost of building the trace message away when tracing is off.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25,
					"PreUpgradeCase(AttributeList anAttributeList, Locator aLocator)",
					new StringBuffer().append("anAttributeList: ").append(
							anAttributeList).append("\n\taLocator: ").append(
							aLocator).toString());
		}

		// Only the "case" and "type" attribute names are accepted for this element.
		String[] wrongAttributes = PreUpgradeCaseAttributeName
				.verifyNames(anAttributeList);

		// A null list of wrong names is handled like a non-empty one and reported as unexpected.
		if (wrongAttributes == null || wrongAttributes.length > 0) {
			super
					.handleUnexpectedAttribute(
							"PreUpgradeCase(AttributeList anAttributeList, Locator aLocator)",
							OldUpgradePackageSubElementName.PreUpgradeCase.getValue(),
							wrongAttributes, aLocator);
		}

		// Values are read even after an unexpected attribute was reported; a missing attribute
		// leaves the field null until validate() runs.
		myCase = anAttributeList
				.getValue(PreUpgradeCaseAttributeName.Case.getValue());
		myType = anAttributeList
				.getValue(PreUpgradeCaseAttributeName.Type.getValue());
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

		// Only builds the trace message when tracing at level 25 is enabled.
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

		// No child elements are allowed, so every name passed in goes to the unexpected element
		// handler.
		return super
				.handleUnexpectedElement(
						"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
						OldUpgradePackageSubElementName.PreUpgradeCase.getValue(),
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

		// The opening tag is left unclosed so the attributes can follow on their own indented
		// lines.
		aPrintStream.println(new StringBuffer().append(anIndentation).append(
				"<").append(
				OldUpgradePackageSubElementName.PreUpgradeCase.getValue()).toString());
		// Attributes that were never set are left out of the printout rather than shown as null.
		if (myCase != null) {
			aPrintStream.println(new StringBuffer().append(anIndentation)
					.append("  ").append(
							PreUpgradeCaseAttributeName.Case.getValue()).append(" = \"")
					.append(myCase).append("\"").toString());
		}
		if (myType != null) {
			aPrintStream.println(new StringBuffer().append(anIndentation)
					.append("  ").append(
							PreUpgradeCaseAttributeName.Type.getValue()).append(" = \"")
					.append(myType).append("\"").toString());
		}

		// Closes the tag opened above, on its own line.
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

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25, "validate( )");
		}

		// Both attributes are mandatory, so a null here makes the attribute validation report it
		// as missing; the false flag marks this as no transform.
		PreUpgradeCaseAttributeName.Case.validate(myCase, super
				.getLocatorData(),
				false);
		PreUpgradeCaseAttributeName.Type.validate(myType, super
				.getLocatorData(),
				false);
	}

	/**
	 * Returns the Case
	 * 
	 * @return case The case of the case
	 */
	public String getCase() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25, "getCase( )");
		}

		return myCase;
	}

	/**
	 * Returns the Type
	 * 
	 * @return type The case type
	 */
	public String getType() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25, "getType( )");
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

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25, "setCase(String aCase)",
					new StringBuffer().append("aCase: ").append(aCase).toString());
		}

		// The new value is not checked here; it is only checked on the next call to validate().
		myCase = aCase;
	}

	/**
	 * Sets the case type
	 * 
	 * @param aType
	 *            The new case type
	 */
	public void setType(String aType) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(),
					25, "setType(String aType)",
					new StringBuffer().append("aType: ").append(aType).toString());
		}

		// Like setCase, the value is stored unchecked until validate() is called.
		myType = aType;
	}
}
