/*
 * Holds one parsed RebootProgramUpgrade step and builds its children as the parser reports them.
 * The constructor rejects every attribute. create is then called once per child element; it
 * appends a new FindPiu, RunPrograms or RemovePrograms object to the matching vector and returns
 * it so the parser can feed that child its own content. For RunPrograms and RemovePrograms, the
 * child's repertoireName attribute is also stored in a second vector at the same index. validate
 * checks whatever has been collected so far, first child presence and then each child, so it
 * belongs after parsing; print writes the tree back as indented tags.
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
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.installsequence.RebootProgramUpgradeInterface;

public class RebootProgramUpgrade extends ParsedData implements DocumentObjectInterface, RebootProgramUpgradeInterface {

	/**
	 * Initial capacity is one each; elements are added in document order by the create helpers.
	 */
	private Vector myFindPius = new Vector(1);
	private Vector myRunPrograms = new Vector(1);
	/**
	 * Parallel to myRunPrograms: index i holds the repertoireName attribute of the RunPrograms at
	 * index i, or null when that attribute was absent.
	 */
	private Vector myRunProgramsRepertoireNames = new Vector(1);
	private Vector myRemovePrograms = new Vector(1);
	/**
	 * Parallel to myRemovePrograms in the same way; no setter touches it.
	 */
	private Vector myRemoveProgramsRepertoireName = new Vector(1);

	public RebootProgramUpgrade(final AttributeList anAttributeList, final Locator aLocator) throws UnexpectedAttributeException {

		super(aLocator);

		// The level check keeps the debug string from being built when tracing at level 25 is off.
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "RebootProgramUpgrade(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}

		// verifyNoNames is given no accepted names; a null result or any returned name goes to
		// handleUnexpectedAttribute.
		final String[] unexpectedAttribute = AttributeProperty.verifyNoNames(anAttributeList);

		if ((unexpectedAttribute == null) || (unexpectedAttribute.length > 0)) {

			super.handleUnexpectedAttribute("RebootProgramUpgrade(AttributeList anAttributeList, Locator aLocator)", StepSubElementName.RebootProgramUpgrade.getValue(),
					unexpectedAttribute, aLocator);
		}
	}

	public DocumentObjectInterface create(final String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName
					+ "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}

		// Names are compared with String.equals, so a null aDocumentObjectName throws
		// NullPointerException, and case must match exactly.
		if (aDocumentObjectName.equals(RebootProgramUpgradeSubElementName.FindPiu.getValue())) {
			return createFindPiu(aDocumentObjectName, anAttributeList, aLocator);
		} else if (aDocumentObjectName.equals(RebootProgramUpgradeSubElementName.RemovePrograms.getValue())) {
			return createRemovePrograms(aDocumentObjectName, anAttributeList, aLocator);
		} else if (aDocumentObjectName.equals(RebootProgramUpgradeSubElementName.RunPrograms.getValue())) {
			return createRunPrograms(aDocumentObjectName, anAttributeList, aLocator);
		}

		// Any other child name is reported as SubElementNotAllowed, and whatever
		// handleUnexpectedElement returns is handed back to the parser.
		return super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed,
				"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", StepSubElementName.RebootProgramUpgrade.getValue(), aDocumentObjectName,
				aLocator);
	}

	/**
	 * The getters return the live vectors, so changes made by a caller show up here and in
	 * validate and print.
	 */
	public Vector getFindPius() {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getFindPius( )");
		}

		return myFindPius;
	}

	public Vector getRemovePrograms() {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getRemovePrograms( )");
		}

		return myRemovePrograms;
	}

	public Vector getRemoveProgramsRepertoireName() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getRemoveProgramsRepertoireName( )");
		}
		return myRemoveProgramsRepertoireName;
	}

	public Vector getRunPrograms() {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getRunPrograms( )");
		}

		return myRunPrograms;
	}

	public Vector getRunProgramsRepertoireName() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getRunProgramsRepertoireName( )");
		}
		return myRunProgramsRepertoireNames;
	}

	public boolean getIsRemoveProgramsEmpty() {
		return myRemovePrograms.isEmpty();

	}

	public boolean getIsRunProgramsEmpty() {
		return myRunPrograms.isEmpty();

	}

	public void print(final PrintStream aPrintStream, final String anIndentation) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}

		// Children are printed grouped by kind, in the order FindPiu, RunPrograms, RemovePrograms,
		// whatever their order in the document. Each child gets two extra leading spaces, so an
		// indentation of two spaces becomes four.
		aPrintStream.println(anIndentation + "<" + StepSubElementName.RebootProgramUpgrade.getValue() + ">");

		Enumeration anEnumeration = myFindPius.elements();

		while (anEnumeration.hasMoreElements()) {
			((FindPiu) anEnumeration.nextElement()).print(aPrintStream, "  " + anIndentation);
		}

		anEnumeration = myRunPrograms.elements();

		while (anEnumeration.hasMoreElements()) {
			((RunPrograms) anEnumeration.nextElement()).print(aPrintStream, "  " + anIndentation);
		}

		anEnumeration = myRemovePrograms.elements();

		while (anEnumeration.hasMoreElements()) {
			((RemovePrograms) anEnumeration.nextElement()).print(aPrintStream, "  " + anIndentation);
		}

		aPrintStream.println(anIndentation + "</" + StepSubElementName.RebootProgramUpgrade.getValue() + ">");
	}

	public void setFindPius(final Vector aFindPius) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setFindPius(Vector aFindPius)", "aFindPius: " + aFindPius);
		}

		myFindPius = aFindPius;
	}

	/**
	 * Swaps in the caller's vector as is and leaves myRemoveProgramsRepertoireName alone. Pairing
	 * by index holds only if the caller keeps the two consistent.
	 */
	public void setRemovePrograms(final Vector aRemovePrograms) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setRemovePrograms(Vector aRemovePrograms)", "aRemovePrograms: " + aRemovePrograms);
		}

		myRemovePrograms = aRemovePrograms;
	}

	/**
	 * Like setRemovePrograms, this leaves myRunProgramsRepertoireNames unchanged.
	 */
	public void setRunPrograms(final Vector aRunPrograms) {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setRunPrograms(Vector aRunPrograms)", "aRunPrograms: " + aRunPrograms);
		}

		myRunPrograms = aRunPrograms;
	}

	/**
	 * First checks that each child kind occurs as RebootProgramUpgradeSubElementName allows,
	 * FindPiu being the constant flagged mandatory. Only then does it validate each child, in the
	 * same kind order used by print. The first ValidateException stops the rest.
	 */
	public void validate() throws ValidateException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "validate( )");
		}

		RebootProgramUpgradeSubElementName.FindPiu.validate(myFindPius, getLocatorData());
		RebootProgramUpgradeSubElementName.RunPrograms.validate(myRunPrograms, getLocatorData());
		RebootProgramUpgradeSubElementName.RemovePrograms.validate(myRemovePrograms, getLocatorData());

		Enumeration anEnumeration = myFindPius.elements();

		while (anEnumeration.hasMoreElements()) {
			((FindPiu) anEnumeration.nextElement()).validate();
		}

		anEnumeration = myRunPrograms.elements();

		while (anEnumeration.hasMoreElements()) {
			((RunPrograms) anEnumeration.nextElement()).validate();
		}

		anEnumeration = myRemovePrograms.elements();

		while (anEnumeration.hasMoreElements()) {
			((RemovePrograms) anEnumeration.nextElement()).validate();
		}
	}

	/**
	 * If the FindPiu constructor throws, nothing is added; otherwise lastElement is the object
	 * just appended.
	 */
	private DocumentObjectInterface createFindPiu(final String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "createFindPiu(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: "
					+ aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}

		myFindPius.addElement(new FindPiu(anAttributeList, aLocator));
		return (FindPiu) myFindPius.lastElement();
	}

	private DocumentObjectInterface createRemovePrograms(final String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "createRemovePrograms(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: "
					+ aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}

		// The child is built and added before the repertoire name is stored, so a failing
		// constructor leaves both vectors untouched and their sizes equal.
		myRemovePrograms.addElement(new RemovePrograms(anAttributeList, aLocator));
		// Read from the raw attribute list. SAX returns null for a missing attribute, and the null
		// is still added to keep the indexes aligned.
		myRemoveProgramsRepertoireName.add(anAttributeList.getValue(RemoveProgramsAttributeName.RepertoireName.getValue()));
		return (RemovePrograms) myRemovePrograms.lastElement();
	}

	private DocumentObjectInterface createRunPrograms(final String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "createRunPrograms(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: "
					+ aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}

		myRunPrograms.addElement(new RunPrograms(anAttributeList, aLocator));
		// Same pairing as for RemovePrograms: the name goes to the index the new RunPrograms just
		// took.
		myRunProgramsRepertoireNames.add(anAttributeList.getValue(RunProgramsAttributeName.RepertoireName.getValue()));
		return (RunPrograms) myRunPrograms.lastElement();
	}
}
