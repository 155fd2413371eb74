/*
 * Holds one parsed UpdateStep element, the single step child of an UpdateSequence. The constructor
 * checks the attribute names and stores the label, and create() accepts at most one
 * ReplaceConfigSupportMOs child. print() writes the step as indented text nested in its parent's
 * output. validate() checks the label and the child rule, then recurses into the child. Element
 * names in messages and output come from UpdateSequenceSubElementName.UpdateStep, so the tag text
 * matches the name that UpdateSequence.create dispatches on.
 */
package se.elnolia.cello.sudom.parser.dom.updatesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.ReplaceConfigSupportMOs;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UpdateStep XML element.
 */
public class UpdateStep extends ParsedData implements DocumentObjectInterface {
	/**
	 * Raw label attribute; null when absent, and validate reports that because the label rule is
	 * mandatory.
	 */
	private String myLabel = null;
	/**
	 * The single ReplaceConfigSupportMOs child; null until one is parsed or set.
	 */
	private ReplaceConfigSupportMOs myUpdateReplaceConfigSupportMOs = null;
	
	public UpdateStep(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);
		
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "UpdateStep(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		
		String[] unknownAttributes = UpdateStepAttributeName.verifyNames(anAttributeList);
		// Same rule as the parent: a null or non-empty list of unknown names is handed to the base
		// handler before the label is read.
		if (unknownAttributes == null || unknownAttributes.length > 0) {
			super.handleUnexpectedAttribute("UpdateStep(AttributeList anAttributeList, Locator aLocator)", UpdateSequenceSubElementName.UpdateStep.getValue(), unknownAttributes, aLocator);
		}
		
		this.myLabel = anAttributeList.getValue(UpdateStepAttributeName.Label.getValue());
	}
	
	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		
		// Only the UpdateReplaceConfigSupportMOs name is accepted; the comparison calls equals on
		// aDocumentObjectName, so it must not be null.
		if(aDocumentObjectName.equals(UpdateStepSubElementName.UpdateReplaceConfigSupportMOs.getValue())) {
			return this.createUpdateReplaceConfigSupportMOs(aDocumentObjectName, anAttributeList, aLocator);
		} else {
			// Any other name goes to the base class as SubElementNotAllowed, with the step's
			// element name used in the report.
			return super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", UpdateSequenceSubElementName.UpdateStep.getValue(), aDocumentObjectName, aLocator);
		}
	}
	
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}
		
		// The leading newline adds a blank line before the tag. Example: with indentation "  " and
		// label "S1", the output is a blank line, "  <UpdateStep", "    label = "S1"", "    >", "
		// </UpdateStep>".
		aPrintStream.println("\n" + anIndentation + "<" + UpdateSequenceSubElementName.UpdateStep.getValue());
		if (myLabel != null) {
			aPrintStream.println("  " + anIndentation + UpdateStepAttributeName.Label.getValue() + " = " + "\"" + myLabel + "\"");
		}
		aPrintStream.println("  " + anIndentation + ">");
		
		if(myUpdateReplaceConfigSupportMOs != null) {
			// A blank line separates the child from the attribute block; the child is printed two
			// spaces deeper than this element.
			aPrintStream.println();
			myUpdateReplaceConfigSupportMOs.print(aPrintStream, "  " + anIndentation);
		}
		
		aPrintStream.println(anIndentation + "</" + UpdateSequenceSubElementName.UpdateStep.getValue() + ">");
	}
	
	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "validate( )");
		}
		
		// The label check runs first, so a missing or badly formed label throws before the child
		// rule or the child is examined.
		UpdateStepAttributeName.Label.validate(this.myLabel, super.getLocatorData());
		UpdateStepSubElementName.UpdateReplaceConfigSupportMOs.validate(this.myUpdateReplaceConfigSupportMOs, super.getLocatorData());
		
		// The child is only validated when present; whether its absence is an error is left to the
		// sub-element rule above.
		if(this.myUpdateReplaceConfigSupportMOs != null) {
			this.myUpdateReplaceConfigSupportMOs.validate();
		}		
	}
	
	public String getLabel() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getLabel( )");
		}
		
		return myLabel;
	}
	
	public ReplaceConfigSupportMOs getUpdateReplaceConfigSupportMOs() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getUpdateReplaceConfigSupportMOs( )");
		}
		
		// Returns the child object itself, so changes made through it show up in later print and
		// validate calls.
		return myUpdateReplaceConfigSupportMOs;
	}
	
	public void setLabel(String aLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setLabel(String aLabel)", "aLabel: " + aLabel);
		}
		
		this.myLabel = aLabel;
	}
	
	public void setUpdateReplaceConfigSupportMOs(ReplaceConfigSupportMOs aReplaceConfigSupportMOs) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setUpdateReplaceConfigSupportMOs(Vector aReplaceConfigSupportMOs)", "aReplaceConfigSupportMOs: " + aReplaceConfigSupportMOs);
		}
		
		// A non-null value makes create() reject a later UpdateReplaceConfigSupportMOs element;
		// null lets the next one be accepted.
		this.myUpdateReplaceConfigSupportMOs = aReplaceConfigSupportMOs;
	}
	
	private DocumentObjectInterface createUpdateReplaceConfigSupportMOs(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "createUpdateReplaceConfigSupportMOs(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		
		// Only the first child is kept. A repeat goes to errorUnexpectedElement as
		// MoreElementsThanExpected, and the stored child is unchanged.
		if (this.myUpdateReplaceConfigSupportMOs == null) {
			this.myUpdateReplaceConfigSupportMOs = new ReplaceConfigSupportMOs(anAttributeList, aLocator);
			return this.myUpdateReplaceConfigSupportMOs;
		} else {
			return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected, "createUpdateReplaceConfigSupportMOs(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", UpdateSequenceSubElementName.UpdateStep.getValue(), aDocumentObjectName, aLocator);
		}
	}	
}
