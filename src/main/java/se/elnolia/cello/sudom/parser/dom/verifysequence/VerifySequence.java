/*
 * Holds one parsed VerifySequence element and lets it be printed and checked. The constructor
 * checks the attribute names and stores the label and information values. create is called once
 * for each child element: it adds an UpgradeCaseRef or a VerifyStep to one of two vectors and
 * returns the new child. print writes the element back as indented XML-like text and recurses into
 * the children. validate is meant to run after parsing is done; it checks the attributes, then the
 * child lists, then each child, and last a cross-object validator.
 */
package se.elnolia.cello.sudom.parser.dom.verifysequence;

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
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceInterface;

public class VerifySequence extends ParsedData implements DocumentObjectInterface, VerifySequenceInterface {

	/**
	 * Set only in the constructor and stays null when the attribute is absent; validate then
	 * reports a missing label because Label is declared mandatory, while a null information is
	 * accepted.
	 */
	private String myLabel = null; // Mandatory
	private String myInformation = null; // Optional
	/**
	 * Both vectors start empty with capacity 1 and grow only through create; the getters return
	 * these same Vector objects, so callers see and can change the live lists.
	 */
	private Vector myUpgradeCaseRefs = new Vector(1); // Mandatory
	private Vector myVerifySteps = new Vector(1); // Mandatory

	public VerifySequence(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);

		// The guard means the trace message string is only built when tracing at level 25 is
		// enabled for this class.
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "VerifySequence(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

		String[] vUnknownAttributeNames = VerifySequenceAttributeName.verifyNames(anAttributeList);
		// A null result is handled the same way as a non-empty list of unknown names, so both go
		// to handleUnexpectedAttribute; if that call returns, the known attributes are still read
		// below.
		if (vUnknownAttributeNames == null || vUnknownAttributeNames.length > 0)
			super.handleUnexpectedAttribute("VerifySequence(AttributeList anAttributeList, Locator aLocator)", "VerifySequence", vUnknownAttributeNames, aLocator);

		// AttributeList.getValue returns null for an attribute that is not present, which leaves
		// the field null.
		myLabel = anAttributeList.getValue(VerifySequenceAttributeName.Label.getValue());
		myInformation = anAttributeList.getValue(VerifySequenceAttributeName.Information.getValue());

	}

	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

		// Dispatch uses an exact, case-sensitive name match; a child named UpgradeCaseRef goes to
		// createUpgradeCaseRef, VerifyStep goes to createVerifyStep, and any other name falls
		// through to the unexpected-element handler.
		if (aDocumentObjectName.equals(VerifySequenceSubElementName.UpgradeCaseRef.getValue()))
			return createUpgradeCaseRef(aDocumentObjectName, anAttributeList, aLocator);

		if (aDocumentObjectName.equals(VerifySequenceSubElementName.VerifyStep.getValue()))
			return createVerifyStep(aDocumentObjectName, anAttributeList, aLocator);

		return super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "VerifySequence", aDocumentObjectName, aLocator);

	}

	/**
	 * Mandatory label of the verify sequence.
	 *
	 * @return
	 *         The label of the verify sequence.
	 */
	public String getLabel() {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getLabel( )");

		return myLabel;
	}

	/**
	 * Optional information about the sequence.
	 *
	 * @return
	 *         The information text
	 */
	public String getInformation() {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getInformation( )");

		return myInformation;
	}

	/**
	 * List all upgrade case labels that should be verified by this sequence.
	 *
	 * @return
	 *         The Vector of UpgradeCaseRefs
	 */
	public Vector getUpgradeCaseRefs() {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getUpgradeCaseRefs( )");

		return myUpgradeCaseRefs;
	}

	/**
	 * List the verification steps.
	 *
	 * @return
	 *         The Vector of verifySteps.
	 */
	public Vector getVerifySteps() {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getVerifySteps( )");

		return myVerifySteps;
	}

	public void print(java.io.PrintStream aPrintStream, String anIndentation) {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);

		// Each attribute goes on its own line, two spaces deeper, and null attributes are left
		// out; with indentation "" and label "A", the output starts with <VerifySequence, then
		// label = "A", then   >.
		aPrintStream.println(anIndentation + "<" + "VerifySequence");
		if (myLabel != null)
			aPrintStream.println("  " + anIndentation + VerifySequenceAttributeName.Label.getValue() + " = \"" + myLabel + "\"");
		if (myInformation != null)
			aPrintStream.println("  " + anIndentation + VerifySequenceAttributeName.Information.getValue() + " = \"" + myInformation + "\"");
		aPrintStream.println("  " + anIndentation + ">");

		// Children print in insertion order, all upgrade case refs before all verify steps, each
		// indented two more spaces.
		java.util.Enumeration vUpgradeCaseRefEnum = myUpgradeCaseRefs.elements();
		while (vUpgradeCaseRefEnum.hasMoreElements())
			((UpgradeCaseRef)vUpgradeCaseRefEnum.nextElement()).print(aPrintStream, "  " + anIndentation);

		java.util.Enumeration vVerifyStepEnum = myVerifySteps.elements();
		while (vVerifyStepEnum.hasMoreElements())
			((VerifyStep)vVerifyStepEnum.nextElement()).print(aPrintStream, "  " + anIndentation);

		aPrintStream.println(anIndentation + "</" + "VerifySequence" + ">");
	}

	/*
	 * Validates all sub-elements and attributes to this element
	 * For iterator validations it validates all the elements in the Vector.
	 * It also does a object-dependency validation.
	 */
	public void validate() throws ValidateException {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "validate( )");

		// The order is attributes, then a presence check on each child list, then each child's own
		// validate, then the cross-object check; the first ValidateException stops all later
		// checks.
		VerifySequenceAttributeName.Label.validate(myLabel, super.getLocatorData());
		VerifySequenceAttributeName.Information.validate(myInformation, super.getLocatorData());

		VerifySequenceSubElementName.UpgradeCaseRef.validate(myUpgradeCaseRefs, super.getLocatorData());
		VerifySequenceSubElementName.VerifyStep.validate(myVerifySteps, super.getLocatorData());

		java.util.Enumeration vUpgradeCaseRefEnum = myUpgradeCaseRefs.elements();
		while (vUpgradeCaseRefEnum.hasMoreElements())
			((UpgradeCaseRef)vUpgradeCaseRefEnum.nextElement()).validate();

		java.util.Enumeration vVerifyStepEnum = myVerifySteps.elements();
		while (vVerifyStepEnum.hasMoreElements())
			((VerifyStep)vVerifyStepEnum.nextElement()).validate();

		// Runs last, so it only sees a sequence whose attributes and children have already passed
		// their own checks.
		VerifySequenceValidator.validate(this, super.getLocatorData());
	}

	private DocumentObjectInterface createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

		// The new reference is appended at the end, so lastElement returns the object just built
		// and the caller gets that same instance.
		myUpgradeCaseRefs.addElement(new UpgradeCaseRef(anAttributeList, aLocator));

		return (UpgradeCaseRef)myUpgradeCaseRefs.lastElement();

	}

	private DocumentObjectInterface createVerifyStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "createVerifyStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

		// Same pattern as createUpgradeCaseRef: append the new step, then return it through
		// lastElement.
		myVerifySteps.addElement(new VerifyStep(anAttributeList, aLocator));

		return (VerifyStep)myVerifySteps.lastElement();
	}
}
