/*
 * Holds the data of one empty Trigger element: a required subSpec text and an optional
 * supervisionTime, kept as raw text. During parsing, the SAX constructor checks attribute names
 * against TriggerAttributeName and stores the values. A second constructor builds the object
 * directly from values. Values are checked only when validate() runs, which passes each one with
 * the stored locator to TriggerAttributeName.validate. create refuses any child element. print
 * writes the element back in an attribute-per-line form.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.installsequence.TriggerInterface;

/**
 * Content model: EMPTY
 * 
 * <!ELEMENT Trigger EMPTY>
 * 
 * <!ATTLIST Trigger
 * 	subSpec CDATA #REQUIRED
 * 	supervisionTime CDATA #IMPLIED
 * >
 * <!-- This attribute specifies the sub Spec of the Step. -->
 * <!-- This attribute specifies the time allowed for this Step -->
 * 
 */
public class Trigger extends ParsedData implements
		DocumentObjectInterface, TriggerInterface {

    /****************************** PRIVATE ATTRIBUTES ******************************/

	private String mySubSpec = null;

	/**
	 * Because this is stored as text, the getters convert it on each call, and a non-numeric value
	 * stays held until validate reports it.
	 */
	private String mySupervisionTime = null;
	
	
    /****************************** PUBLIC METHODS   ******************************/

	public Trigger(final AttributeList anAttributeList, final Locator aLocator)
			throws UnexpectedAttributeException {

		// The locator stored here is what getLocatorData() supplies to validate(), so errors can
		// point at the element's position.
		super(aLocator);

		// Tracing at level 25 is checked first, so the debug string is built only when that trace
		// is enabled.
		if (UpgradeTrace.valid(this.getClass(), 25)) {

			UpgradeTrace
					.debug(this.getClass(),
							25,
							"Trigger(AttributeList anAttributeList, Locator aLocator)",
							"anAttributeList: " + anAttributeList
									+ "\n\taLocator: " + aLocator);
		}

		String[] unexpectedAttributeNames = TriggerAttributeName
				.verifyNames(anAttributeList);

		// A null result is treated the same as a non-empty list of unknown names. Both go to
		// handleUnexpectedAttribute, which is declared to throw UnexpectedAttributeException.
		if (unexpectedAttributeNames == null
				|| unexpectedAttributeNames.length > 0)
			super.handleUnexpectedAttribute(
					"Trigger(AttributeList anAttributeList, Locator aLocator)",
					StepSubElementName.Trigger.getValue(),
					unexpectedAttributeNames, aLocator);

		/* Extracting Data */
		mySubSpec = anAttributeList.getValue(TriggerAttributeName.SubSpec
				.getValue());

		// AttributeList.getValue returns null for an absent attribute, so a missing
		// supervisionTime stays null. A missing subSpec also stays null and is caught only by
		// validate().
		mySupervisionTime = anAttributeList
				.getValue(TriggerAttributeName.SupervisionTime.getValue());

	}

	/**
	 * No locator is passed here. The int is stored as text, for example 30 becomes "30", so this
	 * path cannot express an absent supervisionTime.
	 */
	public Trigger(final String subSpec, final int supervisionTime) {
		this.mySubSpec = subSpec;
		this.mySupervisionTime = String.valueOf(supervisionTime);
	}
	public DocumentObjectInterface create(final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {

		if (UpgradeTrace.valid(this.getClass(), 25)) {

			UpgradeTrace
					.debug(this.getClass(),
							25,
							"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
		}

		// Trigger has an EMPTY content model, so every child element name goes to
		// handleUnexpectedElement, and its result is returned.
		return (super.handleUnexpectedElement(
				"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
				StepSubElementName.Trigger.getValue(), aDocumentObjectName,
				aLocator));
	}

	public String getSubSpec() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25, "getSubSpec( )");

		return mySubSpec;
	}

	/**
	 * Returns null when the attribute is absent. Otherwise it parses the text, so a value such as
	 * "abc" throws NumberFormatException.
	 */
	public Integer getSupervisionTime() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25, "getSupervisionTime( )");

		if (mySupervisionTime != null)
			return (Integer.valueOf(mySupervisionTime));

		return (null);
	}

	/**
	 * Same conversion as getSupervisionTime, except that an absent value returns 0, so absent and
	 * an explicit "0" look the same. The trace label reuses the name getSupervisionTime( ).
	 */
	public int getSupervisionTimeIntValue() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25, "getSupervisionTime( )");
		if (mySupervisionTime != null)
			return (Integer.parseInt(mySupervisionTime));
		return (0);
	}
	public void print(final PrintStream aPrintStream, final String anIndentation) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {

			UpgradeTrace
					.debug(this.getClass(),
							25,
							"print(PrintStream aPrintStream, String anIndentation)",
							"aPrintStream: " + aPrintStream
									+ "\n\tanIndentation: " + anIndentation);
		}

		// For example, indentation "  " with subSpec START prints "  <Trigger", then "    subSpec
		// = "START"", then "  />". Attributes are indented two extra spaces, and null attributes
		// are omitted.
		aPrintStream.println(anIndentation + "<"
				+ StepSubElementName.Trigger.getValue());

		if (mySubSpec != null)
			aPrintStream.println("  " + anIndentation
					+ TriggerAttributeName.SubSpec.getValue() + " = \""
					+ mySubSpec + "\"");

		if (mySupervisionTime != null)
			aPrintStream
					.println("  "
							+ anIndentation
							+ TriggerAttributeName.SupervisionTime.getValue()
							+ " = \"" + mySupervisionTime + "\"");

		aPrintStream.println(anIndentation + "/>");
	}

	public void setSubSpec(final String aSubSpec) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {

			UpgradeTrace.debug(this.getClass(), 25,
					"setSubSpec(String aSubSpec)", "aSubSpec: " + aSubSpec);
		}
		mySubSpec = aSubSpec;
	}

	public void setSupervisionTime(final Integer aSupervisionTime) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {

			UpgradeTrace.debug(this.getClass(), 25,
					"setSupervisionTime(String aSupervisionTime)",
					"aSupervisionTime: " + aSupervisionTime);
		}

		// Passing null clears the value, which makes the attribute absent again for print, the
		// getters and validate.
		if (aSupervisionTime != null)
			mySupervisionTime = aSupervisionTime.toString();

		else
			mySupervisionTime = null;
	}

	public void validate() throws ValidateException {

		if (UpgradeTrace.valid(this.getClass(), 25)) {

			UpgradeTrace.debug(this.getClass(), 25,
					"validate( )");
		}
		// subSpec is checked before supervisionTime. Both use the locator recorded by the parsing
		// constructor.
		TriggerAttributeName.SubSpec.validate(mySubSpec, super
				.getLocatorData());
		TriggerAttributeName.SupervisionTime.validate(mySupervisionTime, super
				.getLocatorData());
	}

};
