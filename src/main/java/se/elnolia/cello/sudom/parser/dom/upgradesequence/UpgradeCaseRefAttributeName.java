/*
 * Declares the one attribute an UpgradeCaseRef accepts, "case", as mandatory. validate checks only
 * that the value is present and does no format or value check. verifyNames supplies the
 * single-name list that the UpgradeCaseRef constructor uses to spot unknown attributes.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpgradeCaseRefAttributeName extends AttributeProperty {

    /****************************** PUBLIC ATTRIBUTES ******************************/

    public static final UpgradeCaseRefAttributeName Case = new UpgradeCaseRefAttributeName("case", true);
    
    /****************************** PRIVATE ATTRIBUTES *****************************/
    
    // Allowed attributevalues are predefined for every attributename
    // and this is obligatory or optional
    
    
    private UpgradeCaseRefAttributeName(final String aValue, final boolean aMandatory) { super(aValue, aMandatory); }
    
    
    public void validate(final String aValue, final Locator aLocator) throws ValidateException
    {        
        // Any non-null value passes. A null value raises an error only because case is mandatory,
        // and that error names the UpgradeCaseRef element.
        if (aValue == null && isMandatory) super.errorAttributeMissing
        (UpgradeCaseRefAttributeName.class, "validate(String aValue, Locator aLocator)", UpgradeSequenceSubElementName.UpgradeCaseRef.getValue(), super.getValue(), aLocator);
    }
    
    
    public static String[] verifyNames(final AttributeList anAttributeList)
    {
        // The array holds only "case", so every other attribute name on the element is reported as
        // unexpected.
        String[] attributeNames = new String[1];
        attributeNames[0] = Case.getValue();
  
        return verifyNames(anAttributeList, attributeNames);
    }    
}
