package se.elnolia.cello.sudom.parser.dom.updatesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UpdateSequenceSubElementName contains all allowed XML sub elements for a UpdateSequence XML element. 
 */
public class UpdateSequenceSubElementName extends ElementProperty {
	/**
	 * Contains Sub Element: UpgradeCaseRef
	 * (Resolved within the UpdateSequence <<tag>>)
	 */
	public static final UpdateSequenceSubElementName UpgradeCaseRef = new UpdateSequenceSubElementName("UpgradeCaseRef", true);
	
	/**
	 * Contains Sub Element: UpdateStep
	 * (Resolved within the UpdateSequence <<tag>>)
	 */
	public static final UpdateSequenceSubElementName UpdateStep = new UpdateSequenceSubElementName("UpdateStep", true);
	
	/**
	 * Both constants use this constructor with true, so every sub element of UpdateSequence is
	 * mandatory.
	 */
	private UpdateSequenceSubElementName(String aUpgradeCaseRefValue, boolean aMandatory) {
		super(aUpgradeCaseRefValue, aMandatory);
	}
	
	private UpdateSequenceSubElementName(String aUpgradeCaseRefValue) {
		super(aUpgradeCaseRefValue);
	}
	
	/**
	 * For sub elements that can repeat; the collection is handed on unchanged with the owning
	 * element name.
	 */
	public void validate(Collection elements, Locator aLocator) throws ValidateException {
		super.validate("UpdateSequence", elements, aLocator);
	}

	/**
	 * For a sub element held as a single object, which may be null when it was not parsed.
	 */
	public void validate(ParsedData parsedData, Locator aLocator) throws ValidateException {
		super.validate("UpdateSequence", parsedData, aLocator);
	}
	
	/**
	 * This overloads rather than overrides Object.equals, so it applies only when the static
	 * argument type is UpdateSequenceSubElementName; a null argument throws NullPointerException.
	 */
	public boolean equals (UpdateSequenceSubElementName updateSequenceSubElementName){
		return super.equals(updateSequenceSubElementName.getValue());
	}
}
