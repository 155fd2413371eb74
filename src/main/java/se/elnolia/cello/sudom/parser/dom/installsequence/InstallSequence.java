/*
 * Holds one InstallSequence element while the parser builds the document tree. The constructor
 * checks the attribute names and stores label and information. create is then called once per
 * child tag and appends UpgradeCaseRef and InstallStep objects to two vectors in arrival order. It
 * returns the new child so that the parser can hand that child its own nested content. After
 * parsing, validate checks the attributes, the mandatory child lists, each child in turn, and
 * finally the whole sequence through InstallSequenceValidator. print writes the tree back out as
 * indented tag text. The getters hand out the live vectors themselves, not copies.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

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
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceInterface;

/**
 * A class to hold install sequence data.
 */
public class InstallSequence extends ParsedData implements DocumentObjectInterface, InstallSequenceInterface {
  /* ****************** private attributes ****************** */
	private String myLabel = null;
	private String myInformation = null;
	/**
	 * Both vectors are filled only by create and are walked in insertion order by print and
	 * validate. The casts in those loops rely on each vector holding a single element type.
	 */
	private Vector myUpgradeCaseRefs = new Vector(1);
	private Vector myInstallSteps = new Vector(1);

  /* ****************** public methods ****************** */

	public InstallSequence(AttributeList anInstallSequenceAttributeList, Locator anInstallSequenceLocator)
    throws UnexpectedAttributeException {
    super(anInstallSequenceLocator);
    if (UpgradeTrace.valid(getClass(), 25))
    	UpgradeTrace.debug(getClass(), 25, "InstallSequence(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anInstallSequenceAttributeList + "\n\taLocator: " + anInstallSequenceLocator);

    // Only label and information are accepted. A null or non-empty result goes to the
    // unexpected-attribute handler before the values are read.
    String[] unexpectedAttributes = InstallSequenceAttributeName.verifyNames(anInstallSequenceAttributeList);
    if (unexpectedAttributes == null || unexpectedAttributes.length > 0)
    	super.handleUnexpectedAttribute("InstallSequence(AttributeList anAttributeList, Locator aLocator)", "InstallSequence", unexpectedAttributes, anInstallSequenceLocator);

    // Under the SAX AttributeList contract, getValue returns null for an absent attribute. A
    // missing label therefore stays null here and is only caught later by validate, where label is
    // mandatory.
    myLabel = anInstallSequenceAttributeList.getValue(InstallSequenceAttributeName.Label.getValue());
    myInformation = anInstallSequenceAttributeList.getValue(InstallSequenceAttributeName.Information.getValue());
  }

  public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)
    throws ParseException {
    if (UpgradeTrace.valid(getClass(), 25))
    	UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

    // Dispatch uses case-sensitive String equality on the tag name, so a name such as
    // "installstep" falls to the SubElementNotAllowed branch. The name must be non-null, since
    // equals is called on it.
    if (aDocumentObjectName.equals(InstallSequenceSubElementName.UpgradeCaseRef.getValue())) {
      return createUpgradeCaseRef(aDocumentObjectName, anAttributeList, aLocator);
    } else if (aDocumentObjectName.equals(InstallSequenceSubElementName.InstallStep.getValue())) {
      return createInstallStep(aDocumentObjectName, anAttributeList, aLocator);
    } else {
      return super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "InstallSequence", aDocumentObjectName, aLocator);
    }
  }

  public Vector getUpgradeCaseRefs() {
  	if (UpgradeTrace.valid(getClass(), 25))
  		UpgradeTrace.debug(getClass(), 25, "getUpgradeCaseRefs()");
    // Returns the internal vector itself. Anything a caller adds or removes changes what print and
    // validate later see.
    return myUpgradeCaseRefs;
  }

  public Vector getInstallSteps() {
  	if (UpgradeTrace.valid(getClass(), 25))
  		UpgradeTrace.debug(getClass(), 25, "getInstallSteps()");
    // Same as getUpgradeCaseRefs: this is the live list of install steps, in parse order.
    return myInstallSteps;
  }

  public String getLabel() {
  	if (UpgradeTrace.valid(getClass(), 25))
  		UpgradeTrace.debug(getClass(), 25, "getLabel( )");
    return myLabel;
  }

  public String getInformation() {
  	if (UpgradeTrace.valid(getClass(), 25))
  		UpgradeTrace.debug(getClass(), 25, "getInformation( )");
    return myInformation;
  }

  public void print(PrintStream aPrintStream, String anIndentation) {
    if (UpgradeTrace.valid(getClass(), 25))
    	UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);

    // Layout with an empty indentation and label "A": the line "<InstallSequence", then "  label =
    // "A"", then "  >". Children follow two spaces deeper, then "</InstallSequence>". An absent
    // attribute is simply skipped.
    aPrintStream.println(anIndentation + "<" + "InstallSequence");

    if (myLabel != null)
      aPrintStream.println("  " + anIndentation + InstallSequenceAttributeName.Label.getValue() + " = \"" + myLabel + "\"");

    if (myInformation != null)
      aPrintStream.println("  " + anIndentation + InstallSequenceAttributeName.Information.getValue() + " = \"" + myInformation + "\"");

    aPrintStream.println("  " + anIndentation + ">");

    // Enumeration over all UpgradeCaseRefs
    Enumeration upgradeCaseRefsEnumeration = myUpgradeCaseRefs.elements();
    while (upgradeCaseRefsEnumeration.hasMoreElements()) {
      // All UpgradeCaseRefs print before all InstallSteps, whatever their interleaving in the
      // source. The cast would fail if an object of another type had been added through
      // getUpgradeCaseRefs.
      UpgradeCaseRef upgradeCaseRef = (UpgradeCaseRef) upgradeCaseRefsEnumeration.nextElement();
      upgradeCaseRef.print(aPrintStream, "  " + anIndentation);
    }
    
    // Enumeration over all InstallSteps
    Enumeration installStepsEnumeration = myInstallSteps.elements();
    while (installStepsEnumeration.hasMoreElements()) {
      InstallStep installStep = (InstallStep) installStepsEnumeration.nextElement();
      installStep.print(aPrintStream, "  " + anIndentation);
    }

    aPrintStream.println(anIndentation + "</" + "InstallSequence" + ">");
  }

	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "validate( )");

		// Order is attributes first, then presence of the child lists, then each child's own
		// validate, then the sequence-wide check. The first ValidateException thrown stops
		// everything after it.
		InstallSequenceAttributeName.Label.validate(myLabel, super.getLocatorData());
		InstallSequenceAttributeName.Information.validate(myInformation, super.getLocatorData());
		// Both sub-element constants are built with the mandatory flag set. The whole vector is
		// passed so the ElementProperty check can see how many children arrived.
		InstallSequenceSubElementName.UpgradeCaseRef.validate(myUpgradeCaseRefs, super.getLocatorData());
		InstallSequenceSubElementName.InstallStep.validate(myInstallSteps, super.getLocatorData());

		// Enumeration over all UpgradeCaseRefs
		Enumeration upgradeCaseRefsEnumeration = myUpgradeCaseRefs.elements();
		while (upgradeCaseRefsEnumeration.hasMoreElements()) {
			UpgradeCaseRef upgradeCaseRef = (UpgradeCaseRef) upgradeCaseRefsEnumeration.nextElement();
			upgradeCaseRef.validate();
		}
		
		// Enumeration over all InstallSteps
		Enumeration installStepsEnumeration = myInstallSteps.elements();
		while (installStepsEnumeration.hasMoreElements()) {
			InstallStep installStep = (InstallStep) installStepsEnumeration.nextElement();
			installStep.validate();
		}

		// This runs only if every attribute and child check above completed without throwing.
		InstallSequenceValidator.validate(this, super.getLocatorData());
	}

  /* ****************** private methods ****************** */

	private DocumentObjectInterface createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)
    throws ParseException {
    if (UpgradeTrace.valid(getClass(), 25))
    	UpgradeTrace.debug(getClass(), 25, "createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

    // If the UpgradeCaseRef constructor throws on bad attributes, nothing is appended. Otherwise
    // lastElement returns the object just added.
    myUpgradeCaseRefs.addElement(new UpgradeCaseRef(anAttributeList, aLocator));

    return (UpgradeCaseRef) myUpgradeCaseRefs.lastElement();
  }

	private DocumentObjectInterface createInstallStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)
    throws ParseException {
    if (UpgradeTrace.valid(getClass(), 25))
    	UpgradeTrace.debug(getClass(), 25, "createInstallStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

    // Same pattern as createUpgradeCaseRef. The returned InstallStep then receives its own nested
    // elements from the parser.
    myInstallSteps.addElement(new InstallStep(anAttributeList, aLocator));

    return (InstallStep) myInstallSteps.lastElement();
  }
}
