/*
 * Defines the single attribute rule of an UpdateStep element, a mandatory label. Its name check
 * and value validation mirror the UpdateSequence attribute rules.
 */
package se.elnolia.cello.sudom.parser.dom.updatesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequenceLabelValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * All allowed XML attributes for an UpdateStep XML element.
 */
public class UpdateStepAttributeName extends AttributeProperty {
	/**
	 * Contains AttributeName: Label
	 */
	public static final UpdateStepAttributeName Label = new UpdateStepAttributeName("label", true);
	
	/**
	 * Private, so Label is the only instance and every rule is mandatory.
	 */
	private UpdateStepAttributeName(String anUpdateStepAttributeName, boolean anIsMandatory) {
		super(anUpdateStepAttributeName, anIsMandatory);
	}
	
	public static String[] verifyNames(AttributeList aAttributeList) {
		// The only allowed attribute name is "label"; any other name on the element is returned as
		// unknown.
		String[] validAttributeList = { Label.getValue() };
		
		return AttributeProperty.verifyNames(aAttributeList, validAttributeList);
	}
	
	public void validate(String aValue, Locator aLocatorData) throws ValidateException {
		// A null value from a missing label is reported against the UpdateStep element name.
		if (aValue == null && this.isMandatory) {
			super.errorAttributeMissing(UpdateStepAttributeName.class, "validate(String aValue, Locator aLocator)", UpdateSequenceSubElementName.UpdateStep.getValue(), super.getValue(), aLocatorData);
		}
		
		// Label is the only instance, so this test always holds and every call also runs the
		// shared label format check.
		if(this.getValue().equals(Label.getValue())) {
			UpgradeSequenceLabelValue.validate(aValue, UpdateSequenceSubElementName.UpdateStep.getValue(), aLocatorData);
		}
	}
	
}
