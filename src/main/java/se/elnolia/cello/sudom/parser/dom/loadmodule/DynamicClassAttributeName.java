/*
 * Defines the mandatory name attribute of the DynamicClass element. DynamicClass uses verifyNames
 * to flag any other attribute name during parsing, and uses validate to report a missing name
 * value.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class DynamicClassAttributeName extends AttributeProperty {
	
	// ----MANDATORY----
	// Attribute:name
	public static final DynamicClassAttributeName Name = new DynamicClassAttributeName("name", true);
	

	private DynamicClassAttributeName(String aName, boolean isMandatory) {
		super(aName, isMandatory);
	}

	public boolean equals(DynamicClassAttributeName anAttributeName) {
		return super.equals(anAttributeName.getValue());
	}
	
	public static String[] verifyNames(AttributeList anAttributeList){
		String[] expectedAttributes = {Name.getValue()};
		return verifyNames(anAttributeList, expectedAttributes);
	}
	
	/**
	 * A null value is reported only because the attribute is mandatory. A non-null value, even an
	 * empty one, passes without further checks.
	 */
	public void validate(String aValue, Locator aLocator) throws ValidateException{
		if(aValue == null && isMandatory){
			errorAttributeMissing(getClass(),"validate(String aValue, Locator aLocator)",LoadModuleSubElementName.DynamicClass.getValue(),
					super.getValue(), aLocator);
		}
	}

}
