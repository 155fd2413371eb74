/*
 * Holds one parsed UpdateSequence XML element while a SAX parse builds the tree. The constructor
 * checks the attribute names and stores information and label. The parser then calls create() once
 * for each child element: UpgradeCaseRef children are appended to a vector, and only one
 * UpdateStep is accepted. print() writes the element back as indented text. validate() checks the
 * attributes and sub-elements against the rule constants in UpdateSequenceAttributeName and
 * UpdateSequenceSubElementName, then recurses into each child. Setters replace the same fields
 * that create, print and validate share, so later output and checks see those replacements.
 */
package se.elnolia.cello.sudom.parser.dom.updatesequence;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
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

public class UpdateSequence extends ParsedData implements DocumentObjectInterface {
	/**
	 * Raw attribute values; either stays null when the element does not carry that attribute, and
	 * validate decides whether that is acceptable.
	 */
	private String myInformation = null;
	private String myLabel = null;
	/**
	 * UpgradeCaseRef children in the order the parser reported them; duplicates are kept.
	 */
	private Vector myUpgradeCaseRefs = null;
	/**
	 * The only UpdateStep child; null until one is parsed or set.
	 */
	private UpdateStep myUpdateStep = null;
	
	public UpdateSequence(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);
		
		// Created before anything else so print and validate can enumerate it without a null
		// check; capacity 1 is only the initial size, and the vector grows as children are added.
		this.myUpgradeCaseRefs = new Vector(1);
		
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "UpdateSequence(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		
		String[] unknownAttributes = UpdateSequenceAttributeName.verifyNames(anAttributeList);
		// A null result or any unknown name goes to the shared handler; the two known attributes
		// are still read afterwards if the handler returns.
		if (unknownAttributes == null || unknownAttributes.length > 0) {
			super.handleUnexpectedAttribute("UpdateSequence(AttributeList anAttributeList, Locator aLocator)", "UpdateSequence", unknownAttributes, aLocator);
		}
		
		this.myInformation = anAttributeList.getValue(UpdateSequenceAttributeName.Information.getValue());
		this.myLabel = anAttributeList.getValue(UpdateSequenceAttributeName.Label.getValue());
		
	}
	
	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		
		// Dispatch is by exact, case-sensitive string comparison against the sub-element
		// constants. aDocumentObjectName must not be null, because equals is called on it.
		if(aDocumentObjectName.equals(UpdateSequenceSubElementName.UpgradeCaseRef.getValue())) {
			return this.createUpgradeCaseRef(aDocumentObjectName, anAttributeList, aLocator);
		} else 
		if(aDocumentObjectName.equals(UpdateSequenceSubElementName.UpdateStep.getValue())) {
			return this.createUpdateStep(aDocumentObjectName, anAttributeList, aLocator);
		} else {
			// Any other child name is passed to the base class with SubElementNotAllowed, and
			// whatever it returns is handed back to the parser as the child object.
			return super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "UpdateSequence", aDocumentObjectName, aLocator);
		}
	}
	
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}
		
		// Layout example: with indentation "" and label "A" and no information, the lines are
		// "<UpdateSequence", "  label = "A"", "  >", then the children indented two more spaces,
		// then "</UpdateSequence>".
		aPrintStream.println(anIndentation + "<" + "UpdateSequence");
		if (myInformation != null) {
			aPrintStream.println("  " + anIndentation + UpdateSequenceAttributeName.Information.getValue() + " = " + "\"" + myInformation + "\"");
		}
		if (myLabel != null) {
			aPrintStream.println("  " + anIndentation + UpdateSequenceAttributeName.Label.getValue() + " = " + "\"" + myLabel + "\"");
		}
		aPrintStream.println("  " + anIndentation + ">");
		Enumeration upgradeCaseRefEnumeration = myUpgradeCaseRefs.elements();
		
		while(upgradeCaseRefEnumeration.hasMoreElements()) {
			UpgradeCaseRef upgradeCaseRef = (UpgradeCaseRef)upgradeCaseRefEnumeration.nextElement();
			upgradeCaseRef.print(aPrintStream, "  " + anIndentation);
		}
		
		if(myUpdateStep != null) {
			// Prints a blank line before the step; UpdateStep.print adds another leading newline
			// of its own.
			aPrintStream.println();
			myUpdateStep.print(aPrintStream, "  " + anIndentation);
		}
		
		aPrintStream.println(anIndentation + "</" + "UpdateSequence" + ">");
	}
	
	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "validate( )");
		}
		
		// Attributes are checked first, then the sub-element rules, then each child. The first
		// ValidateException stops the rest, so children are not validated when a parent rule
		// fails.
		UpdateSequenceAttributeName.Information.validate(this.myInformation, super.getLocatorData());
		UpdateSequenceAttributeName.Label.validate(this.myLabel, super.getLocatorData());
		// Both sub-element constants are built as mandatory; the whole vector and the possibly
		// null step are passed so the base class can judge presence.
		UpdateSequenceSubElementName.UpgradeCaseRef.validate(myUpgradeCaseRefs, super.getLocatorData());
		UpdateSequenceSubElementName.UpdateStep.validate(myUpdateStep, super.getLocatorData());
		
		Enumeration upgradeCaseRefEnumeration = myUpgradeCaseRefs.elements();
		while(upgradeCaseRefEnumeration.hasMoreElements()) {
			UpgradeCaseRef upgradeCaseRef = (UpgradeCaseRef)upgradeCaseRefEnumeration.nextElement();
			upgradeCaseRef.validate();
		}
		
		// The null check keeps the recursive call from failing when no step exists and the rule
		// above did not throw.
		if(myUpdateStep != null) {
			myUpdateStep.validate();
		}
	}
	
	private DocumentObjectInterface createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "createUpgradeCaseRef(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		
		// If the UpgradeCaseRef constructor throws, nothing is appended. Otherwise the new child
		// is last in the vector.
		this.myUpgradeCaseRefs.addElement(new UpgradeCaseRef(anAttributeList, aLocator));
		
		// Returns the child just appended so the parser can feed that child's own sub-elements to
		// it.
		return (UpgradeCaseRef)myUpgradeCaseRefs.lastElement();
	}
	
	private DocumentObjectInterface createUpdateStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "createUpdateStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		
		// Only the first UpdateStep is stored. A second one goes to errorUnexpectedElement with
		// MoreElementsThanExpected, and the first is kept.
		if (myUpdateStep == null) {
			myUpdateStep = new UpdateStep(anAttributeList, aLocator);
			return myUpdateStep;
		}
		
		return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected, "createUpdateStep(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "UpdateSequence", aDocumentObjectName, aLocator);
	}
	
	public String getInformation() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getInformation( )");
		}
		
		return myInformation;
	}
	
	public String getLabel() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getLabel( )");
		}
		
		return myLabel;
	}
	public Vector getUpgradeCaseRefs() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getUpgradeCaseRefs( )");
		}
		
		// Returns the live vector rather than a copy, so a caller that changes it changes what
		// print and validate see.
		return myUpgradeCaseRefs;
	}
	public UpdateStep getUpdateStep(){
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getUpdateStep( )");
		}
		
		return myUpdateStep;
	}
	
	/**
	 * Returns the single update step wrapped in a collection.
	 */
	public Collection getUpdateSteps(){
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getUpdateSteps( )");
		}		
		// A new list is built on each call, so changing it does not affect this object. It always
		// holds exactly one element, which is null when no step was parsed or set.
		Collection updateSteps = new LinkedList();
		updateSteps.add(myUpdateStep);
		return updateSteps;
	}
	
	public void setInformation(String anInformation) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setInformation(String anInformation)", "anInformation: " + anInformation);
		}
		
		this.myInformation = anInformation;
	}
	public void setLabel(String aLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setLabel(String aLabel)", "aLabel: " + aLabel);
		}
		
		this.myLabel = aLabel;
	}
	public void setUpgradeCaseRefs(Vector anUpgradeCaseRefs) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setUpgradeCaseRefs(Vector anUpgradeCaseRefs)", "anUpgradeCaseRefs: " + anUpgradeCaseRefs);
		}
		
		// Later createUpgradeCaseRef calls append to the vector given here, and print and validate
		// enumerate it.
		this.myUpgradeCaseRefs = anUpgradeCaseRefs;
	}
	public void setUpdateStep(UpdateStep anUpdateStep){
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setUpdateSteps(UpdateStep anUpdateStep)", "anUpdateStep: " + anUpdateStep);
		}		
		// A non-null step makes createUpdateStep reject any further UpdateStep element; setting
		// null lets the next one be accepted.
		this.myUpdateStep = anUpdateStep;
	}
}
