package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Attribute names of UnloadJavaLM; both are mandatory.
 */
public class UnloadJavaLM_AttributeName extends AttributeProperty {

    /**
     * Product Number of JavaLM to Unload.
     */
    public static final UnloadJavaLM_AttributeName ProductNumber = new UnloadJavaLM_AttributeName("productNumber",
                                                                                                  true);

    /**
     * Revision of JavaLM to Unload.
     */
    public static final UnloadJavaLM_AttributeName Revision = new UnloadJavaLM_AttributeName("revision",
                                                                                              true);

    // ************************************************************* CONSTRUCTOR

    /**
     * Method to create new UnloadJavaLM_AttributeName.
     * 
     * @param aName
     *            UnloadJavaLM_AttributeName name.
     * @param isMandatory
     *            UnloadJavaLM_AttributeName element is mandatory.
     */
    private UnloadJavaLM_AttributeName(String aName, boolean isMandatory) {
        super(aName, isMandatory);
    }

    // ************************************************************* PUBLIC METHODS

    /**
     * Validates an attribute value for UnloadJavaLM element.
     */
    public void validate(String aValue, Locator aLocator) throws ValidateException {
        // A missing mandatory attribute is reported and no value check follows.
        if (aValue == null && this.isMandatory) {
            super
                  .errorAttributeMissing(UnloadJavaLM_AttributeName.class,
                                         "validate(String aValue, Locator aLocator)",
                                         SoftJvmUpgradeSubElementName.UnloadJavaLM.getValue(),
                                         super.getValue(),
                                         aLocator);

        } else if (aValue != null) {
            // Dispatches on this instance's name; a name matching neither constant gets no value
            // check.
            if (super.getValue().equals(UnloadJavaLM_AttributeName.ProductNumber.getValue())) {
                UnloadJavaLM_ProductNumberValue
                              .validate(aValue, aLocator);

            } else if (super.getValue().equals(UnloadJavaLM_AttributeName.Revision.getValue())) {
                UnloadJavaLM_RevisionValue
                              .validate(aValue, aLocator);

            }

        }

    }

    /**
     * Method to verify the expected attribute names of UnloadJavaLM element.
     * 
     * @param anAttributeList
     *            the AttributeList for attributes received.
     * 
     * @return Null or a String array where each element holds a Attribute Name that is unexepcted.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        // The allowed names come from LoadJavaLM_AttributeName, not this class, so they match only
        // while both classes use the same two names.
        final String[] allowedAttributeNames = { LoadJavaLM_AttributeName.ProductNumber.getValue(),
            LoadJavaLM_AttributeName.Revision.getValue() };

        return verifyNames(anAttributeList, allowedAttributeNames);
    }

}
