/*
 * Defines the attribute rules of an UpdateSequence element as two shared constants. information is
 * built without a mandatory flag, and label is built as mandatory. verifyNames reports any
 * attribute name outside these two. validate checks one value against its rule and adds the label
 * format check for the label constant. UpdateSequence uses verifyNames in its constructor and
 * validate in its own validate.
 */
package se.elnolia.cello.sudom.parser.dom.updatesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequenceLabelValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UpdateSequenceAttributeName contains all allowed XML attributes for a UpdateSequence XML element. 
 */
public class UpdateSequenceAttributeName extends AttributeProperty {
	/**
	 * Constant containing UpdateSequenceAttributeName for information.
	 * (Resolved within the UpdateSequence <<tag>>)
	 */
	public static final UpdateSequenceAttributeName Information = new UpdateSequenceAttributeName("information");
	
	/**
	 * Constant containing UpdateSequenceAttributeName for label.
	 * (Resolved within the UpdateSequence <<tag>>)
	 */	
	public static final UpdateSequenceAttributeName Label = new UpdateSequenceAttributeName("label", true);
	
	/**
	 * The mandatory setting is left to AttributeProperty's single-argument constructor, which is
	 * how Information is built.
	 */
	private UpdateSequenceAttributeName(String anUpdateSequenceAttributeName) {
		super(anUpdateSequenceAttributeName);		
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "UpdateSequenceAttributeName(String anUpdateSequenceAttributeName) ", "anUpdateSequenceAttributeName: " + anUpdateSequenceAttributeName);
		}	
	}
	
	private UpdateSequenceAttributeName(String anUpdateSequenceAttributeName, boolean anIsMandatory) {
		super(anUpdateSequenceAttributeName, anIsMandatory);
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "UpdateSequenceAttributeName(String anUpdateSequenceAttributeName) ",
					"anUpdateSequenceAttributeName: " + anUpdateSequenceAttributeName + "anIsMandatory: " + anIsMandatory);
		}
	}
	
	public void validate(String aValue, Locator aLocatorData) throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "validate(String aValue, Locator aLocator) ", "aValue: " + aValue + "aLocator: " + aLocatorData );
		}
		
		// A missing value is reported only when the rule is mandatory; for example,
		// Label.validate(null, loc) reaches errorAttributeMissing with the name "label".
		if (aValue == null && this.isMandatory) {
			super.errorAttributeMissing(UpdateSequenceAttributeName.class, "validate(String aValue, Locator aLocator)", "UpdateSequence", super.getValue(), aLocatorData);
		}
		
		// The comparison is by attribute name string, so only the label constant goes on to the
		// shared UpgradeSequenceLabelValue check, reported under the element name
		// "UpdateSequence".
		if(this.getValue().equals(Label.getValue())) {
			UpgradeSequenceLabelValue.validate(aValue, "UpdateSequence", aLocatorData);
		}
	}
	
	/**
	 * 
	 * @param aAttributeList contains the attributes to check.
	 * @return the unknown attributes.
	 */
	public static String[] verifyNames(AttributeList aAttributeList) {
		// The allowed names are rebuilt from the constants on each call, so changing a constant's
		// value keeps this list in step.
		String[] validAttributeList = new String[2];
		validAttributeList[0] = Information.getValue();
		validAttributeList[1] = Label.getValue();
		
		// The base method compares the element's attribute names with these two and returns the
		// ones it does not recognise; callers treat null or a non-empty result as an error.
		return AttributeProperty.verifyNames(aAttributeList, validAttributeList);
	}
}
