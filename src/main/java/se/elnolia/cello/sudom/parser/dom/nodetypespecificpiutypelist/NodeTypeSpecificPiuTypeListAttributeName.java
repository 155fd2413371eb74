/*
 * Names the single attribute, name, that a NodeTypeSpecificPiuTypeList element carries, offers it
 * to the parse-time attribute check and reports a missing value during validation.
 */
package se.elnolia.cello.sudom.parser.dom.nodetypespecificpiutypelist;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

//
// SUDOM PARSER
//
public class NodeTypeSpecificPiuTypeListAttributeName extends AttributeProperty
{

    //--------------------------------------------------------------------------
    //members
    //--------------------------------------------------------------------------
    public static final NodeTypeSpecificPiuTypeListAttributeName Name = new NodeTypeSpecificPiuTypeListAttributeName("name",true);
    
        
    /**
     *  Constructor
     */
    private NodeTypeSpecificPiuTypeListAttributeName(String aValue, boolean aCheckValue) {
	super(aValue, aCheckValue);
    }
    
    /**
     * Overloads rather than overrides Object.equals and compares by attribute text; a null
     * argument throws NullPointerException.
     */
    public boolean equals(NodeTypeSpecificPiuTypeListAttributeName anAttributeName ) {
	return super.equals(anAttributeName.getValue());
    }
    
    public static String[] verifyNames(AttributeList anAttributeList) {

	// The name array holds only name, so the shared AttributeProperty check runs against that one
	// entry.
	return verifyNames(anAttributeList, new String[]{NodeTypeSpecificPiuTypeListAttributeName.Name.getValue()});
    }
    
    
    /**
     *  validate
     */
    public void validate(String aValue, Locator aLocator) throws ValidateException {

	// Only a null value of a mandatory attribute is reported; an empty string passes this check.
	if ((aValue == null) && (this.isMandatory)) {
	    super.errorAttributeMissing(this.getClass(),
					"validate(String aValue, Locator aLocator)",
					"NodeTypeSpecificPiuTypeList",
					super.getValue(),
					aLocator);
	}
	return;
    }
}
