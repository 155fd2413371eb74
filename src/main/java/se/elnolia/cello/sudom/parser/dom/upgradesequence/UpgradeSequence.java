/*
 * Holds one UpgradeSequence element while a SAX parse builds the object tree. The constructor
 * stores the four attributes as raw strings. create matches each child element name and hands it
 * to a factory, which appends a new FindPiuToTolerate, UpgradeCaseRef or Step to that type's
 * Vector and returns it as the next DocumentObjectInterface. Nothing is checked until validate
 * runs after parsing: first the attributes, then the child counts, then every child recursively,
 * and last UpgradeSequenceValidator on the whole object. print writes the tree back out as
 * indented XML-like text.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpgradeSequence extends ParsedData implements DocumentObjectInterface {

	/**
	 * Each attribute holds the exact text from the attribute list, or null when it is absent.
	 * confirmWatchdogTimeOut stays a String even though its getter and setter use Integer, so
	 * print and validate always see text.
	 */
	private String myLabel = null;
	private String myInformation = null;
	private String myConfirmWatchdogTimeOut = null;
	private String myErrorEscalation = null;
	/**
	 * Child vectors start empty and grow in document order as create appends to them. The setters
	 * replace a whole vector with the caller's Vector instead of copying it.
	 */
	private Vector myUpgradeCaseRefs = new Vector(1);
	private Vector mySteps = new Vector(1);
	private Vector myFindPiuToTolerates = new Vector(1);

	public UpgradeSequence(AttributeList anAttributeList, Locator aLocator)
			throws UnexpectedAttributeException {

		super(aLocator);

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"UpgradeSequence(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: "
							+ aLocator);

		// verifyNames returns the names in the list that are not among the four allowed attribute
		// names.
		String[] unExpectedAttributes = UpgradeSequenceAttributeName
				.verifyNames(anAttributeList);

		// A null result is reported just like a non-empty one. The attribute reads below run only
		// if handleUnexpectedAttribute returns normally.
		if (unExpectedAttributes == null || unExpectedAttributes.length > 0) {
			// Reports the unexpected attributes
			super
					.handleUnexpectedAttribute(
							"UpgradeSequence(AttributeList anAttributeList, Locator aLocator)",
							"UpgradeSequence", unExpectedAttributes, aLocator);
		}

		// An absent attribute gives null here, and that is stored as it is; missing mandatory
		// attributes are reported only later, by validate.
		myConfirmWatchdogTimeOut = anAttributeList
				.getValue(UpgradeSequenceAttributeName.ConfirmWatchdogTimeOut
						.getValue());
		myErrorEscalation = anAttributeList
				.getValue(UpgradeSequenceAttributeName.ErrorEscalation
						.getValue());
		myInformation = anAttributeList
				.getValue(UpgradeSequenceAttributeName.Information.getValue());
		myLabel = anAttributeList.getValue(UpgradeSequenceAttributeName.Label
				.getValue());

	}

	/**
	 * Names must match exactly under String.equals, so case differs counts as a different name:
	 * "step" falls through to handleUnexpectedElement with SubElementNotAllowed. A null name
	 * throws NullPointerException at the first equals.
	 */
	public DocumentObjectInterface create(String aDocumentObjectName,
			AttributeList anAttributeList, Locator aLocator)
			throws ParseException {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);

		if (aDocumentObjectName
				.equals(UpgradeSequenceSubElementName.FindPiuToTolerate
						.getValue()))
			return createFindPiuToTolerate(aDocumentObjectName,
					anAttributeList, aLocator);
		else if (aDocumentObjectName
				.equals(UpgradeSequenceSubElementName.UpgradeCaseRef.getValue()))
			return createUpgradeCaseRef(aDocumentObjectName, anAttributeList,
					aLocator);
		else if (aDocumentObjectName
				.equals(UpgradeSequenceSubElementName.Step.getValue()))
			return createStep(aDocumentObjectName, anAttributeList, aLocator);
		else
			return super.handleUnexpectedElement(
					UnexpectedElementReason.SubElementNotAllowed,
					"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"UpgradeSequence", aDocumentObjectName, aLocator);

	}

	/**
	 * new Integer(String) throws NumberFormatException when the stored text is null or not a
	 * decimal int. For example, an absent attribute, or an unvalidated value such as "10s", fails
	 * here.
	 */
	public Integer getConfirmWatchdogTimeOut() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getConfirmWatchdogTimeOut( )");

		return new Integer(myConfirmWatchdogTimeOut);
	}

	public String getErrorEscalation() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getErrorEscalation( )");

		return myErrorEscalation;
	}

	/**
	 * Returns the live field, so changes the caller makes to the Vector show up in print and
	 * validate.
	 */
	public Vector getFindPiuToTolerates() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getFindPiuToTolerates( )");

		return myFindPiuToTolerates;
	}

	public String getInformation() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getInformation( )");

		return myInformation;
	}

	public String getLabel() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(this.getClass(), 25, "getLabel( )");

		return myLabel;
	}

	public Vector getSteps() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getSteps( )");

		// Trace level 27 also logs the label and the number of steps.
		if (UpgradeTrace.valid(this.getClass(), 27))
			UpgradeTrace.debug(this.getClass(), 27,
					"getSteps( )", "myLabel: " + myLabel + "\n\tnoOfSteps: "
							+ mySteps.size() + "\n\tmySteps: " + mySteps);

		return mySteps;
	}

	public Vector getUpgradeCaseRefs() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeCaseRefs( )");

		return myUpgradeCaseRefs;
	}

	/**
	 * Output order is fixed: the opening tag, each non-null attribute on its own line, a closing
	 * ">" line, then the children. Children are grouped by type, FindPiuToTolerate first, then
	 * UpgradeCaseRef, then Step, whatever their order in the source. With indentation "  " and
	 * label "A", the first lines are "  <UpgradeSequence", "    label = \"A\"" and "    >".
	 */
	public void print(PrintStream aPrintStream, String anIndentation) {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: "
							+ anIndentation);

		aPrintStream.println(anIndentation
				+ "<" + "UpgradeSequence");

		if (myLabel != null)
			aPrintStream.println("  "
					+ anIndentation
					+ UpgradeSequenceAttributeName.Label.getValue() + " = \""
					+ myLabel + "\"");

		if (myInformation != null)
			aPrintStream.println("  "
					+ anIndentation
					+ UpgradeSequenceAttributeName.Information.getValue()
					+ " = \"" + myInformation + "\"");

		if (myConfirmWatchdogTimeOut != null)
			aPrintStream
					.println("  "
							+ anIndentation
							+ UpgradeSequenceAttributeName.ConfirmWatchdogTimeOut
									.getValue() + " = \""
							+ myConfirmWatchdogTimeOut + "\"");

		if (myErrorEscalation != null)
			aPrintStream.println("  "
					+ anIndentation
					+ UpgradeSequenceAttributeName.ErrorEscalation.getValue()
					+ " = \"" + myErrorEscalation + "\"");

		aPrintStream.println("  " + anIndentation + ">");

		// Each child is printed two spaces deeper than this element's attributes' base
		// indentation. The casts throw ClassCastException if a setter stored a Vector holding
		// another type.
		Enumeration enumerator = myFindPiuToTolerates.elements();
		while (enumerator.hasMoreElements()) {
			((FindPiuToTolerate) enumerator.nextElement())
					.print(aPrintStream, "  " + anIndentation);
		}

		enumerator = myUpgradeCaseRefs.elements();
		while (enumerator.hasMoreElements()) {
			((UpgradeCaseRef) enumerator.nextElement()).print(aPrintStream,
					"  " + anIndentation);
		}

		enumerator = mySteps.elements();
		while (enumerator.hasMoreElements()) {
			((Step) enumerator.nextElement()).print(aPrintStream, "  "
					+ anIndentation);
		}

		aPrintStream.println(anIndentation
						+ "</" + "UpgradeSequence"
						+ ">");

	}

	/**
	 * null clears the value; any other value is stored as decimal text, so 30 becomes "30". That
	 * keeps it in the same form as parsed input for print and validate.
	 */
	public void setConfirmWatchdogTimeOut(Integer aConfirmWatchdogTimeOut) {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"setConfirmWatchdogTimeOut(Integer aConfirmWatchdogTimeOut)",
					"aConfirmWatchdogTimeOut: " + aConfirmWatchdogTimeOut);

		if (aConfirmWatchdogTimeOut != null)
			myConfirmWatchdogTimeOut = aConfirmWatchdogTimeOut.toString();
		else
			myConfirmWatchdogTimeOut = null;

	}

	public void setErrorEscalation(String aErrorEscalation) {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"setErrorEscalation(String aErrorEscalation)",
					"aErrorEscalation: " + aErrorEscalation);

		myErrorEscalation = aErrorEscalation;
	}

	/**
	 * The reference is stored as given. A null here makes print throw NullPointerException when it
	 * calls elements().
	 */
	public void setFindPiuToTolerates(Vector aFindPiuToTolerates) {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"setFindPiuToTolerates(Vector aFindPiuToTolerates)",
					"aFindPiuToTolerates: " + aFindPiuToTolerates);

		myFindPiuToTolerates = aFindPiuToTolerates;
	}

	public void setInformation(String aInformation) {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"setInformation(String aInformation)", "aInformation: "
							+ aInformation);

		myInformation = aInformation;
	}

	public void setLabel(String aLabel) {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"setLabel(String aLabel)", "aLabel: " + aLabel);

		myLabel = aLabel;
	}

	public void setSteps(Vector aSteps) {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"setSteps(Vector aSteps)", "aSteps: " + aSteps);

		mySteps = aSteps;
	}

	public void setUpgradeCaseRefs(Vector anUpgradeCaseRefs) {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"setUpgradeCaseRefs(Vector anUpgradeCaseRefs)",
					"anUpgradeCaseRefs: " + anUpgradeCaseRefs);

		myUpgradeCaseRefs = anUpgradeCaseRefs;
	}

	/**
	 * The checks run in a set order: attribute rules, then child-count rules, then each child's
	 * own validate, then the whole-sequence validator. An exception from any step propagates and
	 * skips every later check.
	 */
	public void validate() throws ValidateException {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"validate( )");

		UpgradeSequenceAttributeName.Label.validate(myLabel, super
				.getLocatorData());

		UpgradeSequenceAttributeName.Information.validate(myInformation, super
				.getLocatorData());

		UpgradeSequenceAttributeName.ConfirmWatchdogTimeOut.validate(
				myConfirmWatchdogTimeOut, super.getLocatorData());

		UpgradeSequenceAttributeName.ErrorEscalation.validate(
				myErrorEscalation, super.getLocatorData());

		// UpgradeCaseRef and Step are declared mandatory in UpgradeSequenceSubElementName, while
		// FindPiuToTolerate is declared optional.
		UpgradeSequenceSubElementName.FindPiuToTolerate.validate(
				myFindPiuToTolerates, super.getLocatorData());

		UpgradeSequenceSubElementName.UpgradeCaseRef.validate(
				myUpgradeCaseRefs, super.getLocatorData());

		UpgradeSequenceSubElementName.Step.validate(mySteps, super
				.getLocatorData());

		Enumeration enumerator = myFindPiuToTolerates.elements();
		while (enumerator.hasMoreElements()) {
			((FindPiuToTolerate) enumerator.nextElement()).validate();
		}

		enumerator = myUpgradeCaseRefs.elements();
		while (enumerator.hasMoreElements()) {
			((UpgradeCaseRef) enumerator.nextElement()).validate();
		}

		enumerator = mySteps.elements();
		while (enumerator.hasMoreElements()) {
			((Step) enumerator.nextElement()).validate();
		}

		// This runs last, so sequence-wide checks only see children that have already passed their
		// own validation.
		UpgradeSequenceValidator.validate(this, super.getLocatorData());

	}

	/**
	 * The child is appended first and then read back with lastElement, so the returned object is
	 * the one now stored in the Vector. If the child's constructor throws, nothing is appended.
	 */
	private DocumentObjectInterface createFindPiuToTolerate(
			String aDocumentObjectName, AttributeList anAttributeList,
			Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"createFindPiuToTolerate(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);

		myFindPiuToTolerates.addElement(new FindPiuToTolerate(anAttributeList,
				aLocator));

		return (FindPiuToTolerate) myFindPiuToTolerates.lastElement();
	}

	private DocumentObjectInterface createStep(String aDocumentObjectName,
			AttributeList anAttributeList, Locator aLocator)
			throws ParseException {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"createStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);

		mySteps.addElement(new Step(anAttributeList, aLocator));

		return (Step) mySteps.lastElement();
	}

	private DocumentObjectInterface createUpgradeCaseRef(
			String aDocumentObjectName, AttributeList anAttributeList,
			Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);

		myUpgradeCaseRefs.addElement(new UpgradeCaseRef(anAttributeList,
				aLocator));

		return (UpgradeCaseRef) myUpgradeCaseRefs.lastElement();
	}

}
