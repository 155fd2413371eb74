/*
 * Lists the two attributes a Trigger accepts, each with a mandatory flag and an expected value
 * type. verifyNames supplies the allowed names that the Trigger constructor checks against.
 * validate first reports a missing mandatory value. For a present value, it checks the format
 * against the type and then hands off to the value class that matches the attribute's name.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class TriggerAttributeName extends AttributeProperty {

    /****************************** PUBLIC ATTRIBUTES ******************************/

    public static final TriggerAttributeName SubSpec = new TriggerAttributeName("subSpec", true);
    
    /**
     * supervisionTime is optional and typed as Int. subSpec uses the two-argument constructor, so
     * it keeps the default type String from the field initializer.
     */
    public static final TriggerAttributeName SupervisionTime = new TriggerAttributeName("supervisionTime", false, Type.Int);

    
    
    /****************************** PRIVATE ATTRIBUTES *****************************/
    
    private Type typeOfValue = Type.String;
    
    // Allowed attributevalues are predefined for every attributename
    // and this is obligatory or optional
    
    private TriggerAttributeName(final String aValue, final boolean aMandatory, final Type aValueType) {

        super(aValue, aMandatory);
        // The field initializer runs after super() returns, so this assignment replaces the
        // default String type.
        typeOfValue = aValueType;
    }

         
    private TriggerAttributeName(final String aValue, final boolean aMandatory) { super(aValue, aMandatory); }
    
    
    /**
     * For a present value, the format check runs first. The code then compares this attribute's
     * name with each constant's name, sending subSpec to TriggerSubSpecValue and supervisionTime
     * to TriggerSupervisionTimeValue.
     */
    public void validate(final String aValue, final Locator aLocator) throws ValidateException
    {        
        // A null value is an error only for a mandatory attribute. An absent supervisionTime
        // passes without any further check.
        if (aValue == null)
        {
            if (isMandatory) super.errorAttributeMissing
                (TriggerAttributeName.class, "validate(String aValue, Locator aLocator)", StepSubElementName.Trigger.getValue(), super.getValue(), aLocator);
        }
        else
        {
            // Is the attribute format correct?
            
            if (!typeOfValue.isValid(aValue))
                super.errorUnexpectedAttributeFormat
                (TriggerAttributeName.class, "validate(String aValue, Locator aLocator)", StepSubElementName.Trigger.getValue(), super.getValue(), aValue,typeOfValue.getValue(), aLocator);
            
            // Validate the value against the rules of the specific attribute
            if (getValue().equals(TriggerAttributeName.SubSpec.getValue())) TriggerSubSpecValue.validate(aValue, aLocator);
            else if (getValue().equals(TriggerAttributeName.SupervisionTime.getValue())) TriggerSupervisionTimeValue.validate(aValue, aLocator); 
        }
    }
    
    
    public static String[] verifyNames(final AttributeList anAttributeList)
    {
           // The array is sized for exactly the two constants. A new attribute must be added here,
           // or verifyNames will treat it as unexpected.
           String[] attributeNames = new String[2];
           attributeNames[0] = SubSpec.getValue();
           attributeNames[1] = SupervisionTime.getValue();
           
           return verifyNames(anAttributeList, attributeNames);
    }    
}
