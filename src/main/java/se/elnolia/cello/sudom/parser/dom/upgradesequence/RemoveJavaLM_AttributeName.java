package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Attribute property definitions.
 * 
 */
public class RemoveJavaLM_AttributeName extends AttributeProperty {
    /**
     * Both attributes are mandatory; a null value for either fails validate.
     */
    public static final RemoveJavaLM_AttributeName ProductNumber = new RemoveJavaLM_AttributeName("productNumber", true);
    public static final RemoveJavaLM_AttributeName Revision = new RemoveJavaLM_AttributeName("revision", true);

    /**
     * Constructor
     * 
     * @param aName
     * @param isMandatory
     */
    private RemoveJavaLM_AttributeName(String aName, boolean isMandatory) {
        super(aName, isMandatory);
    }

    /**
     * To perform validation of own value.
     * 
     * @param aValue The value to verify
     * @param aLocator Locator data used in possible exception
     * 
     * @exception ValidateException This is thrown when invalid data is found
     */
    public void validate(String aValue, Locator aLocator)
        throws ValidateException {
        // A null value is an error only when mandatory; length rules are skipped for it.
        if (aValue == null) {
            if (isMandatory) {
                super.errorAttributeMissing(RemoveJavaLM_AttributeName.class,
                    "validate(String aValue, Locator aLocator)",
                    RebootJvmUpgradeSubElementName.RemoveJavaLM.getValue(),
                    super.getValue(),
                    aLocator);
            }
        } else {
            // The instance is matched by its attribute name to pick the value rule; a name
            // matching neither gets no check.
            if (super.getValue().equals(ProductNumber.getValue())) {
                RemoveJavaLM_ProductNumberValue.validate(aValue, aLocator);
            } else if (super.getValue().equals(Revision.getValue())) {
                RemoveJavaLM_RevisionValue.validate(aValue, aLocator);
            }
        }
    }

    /**
     * Check Attribute names.
     * 
     * @param anAttributeList Attribute list to Verify names in
     * 
     * @return A String with the names that are not allowed
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        // Only productNumber and revision are allowed; any other name is returned as unexpected.
        return AttributeProperty.verifyNames(anAttributeList, new String[] {
            ProductNumber.getValue(), Revision.getValue() });
    }
}
