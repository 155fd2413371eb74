/*
 * Defines the three attribute names a MoConfiguration element can carry, lists them for the
 * parse-time name check and reports a missing value during validation. moTypeName and identity are
 * built with the boolean flag set to true, and subParentLdn with the one-argument constructor.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

//
// SUDOM PARSER
//
public class MoConfigurationAttributeName extends AttributeProperty
{
    
    //--------------------------------------------------------------------------
    //members
    //--------------------------------------------------------------------------
    public static final MoConfigurationAttributeName SubParentLdn = new MoConfigurationAttributeName("subParentLdn");
    public static final MoConfigurationAttributeName MoTypeName = new MoConfigurationAttributeName("moTypeName",true);
    public static final MoConfigurationAttributeName Identity = new MoConfigurationAttributeName("identity",true);
    
    
    /**
     *  Constructor
     */
    private MoConfigurationAttributeName(String aValue, boolean aCheckValue) {
	
	super(aValue, aCheckValue);
    } 
    
    /**
     * Leaves the flag to AttributeProperty's own constructor; only subParentLdn is built this way.
     */
    private MoConfigurationAttributeName(String aValue) {
	
	super(aValue);
    }
    
    public boolean equals(MoConfigurationAttributeName anAttributeName ) {
	// Compares by attribute text; this overloads Object.equals, and a null argument throws
	// NullPointerException.
	return super.equals(anAttributeName.getValue());
    }
    
    
    /**
     *  validate
     */
    public void validate(String aValue, Locator aLocator) throws 
    ValidateException {
	// A null value is reported only when the attribute is mandatory; empty text passes.
	if ((aValue == null) && (this.isMandatory)) {
	    super.errorAttributeMissing(MoConfigurationAttributeName.class,
					"validate(String aValue, Locator aLocator)",
					PiuTypeSubElementName.MoConfiguration.getValue(),
					super.getValue(),
					aLocator);
	}
	return;
    }
    
    
    /**
     *  verifyNames
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
	// Passes all three names, in this order, to the shared AttributeProperty check.
	return verifyNames(anAttributeList, new String[]{ SubParentLdn.getValue(),
							  MoTypeName.getValue(),
							  Identity.getValue() } );
    }
}
