package se.elnolia.cello.sudom.parser.dom.productdata;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class containing the valid attributes names of the element. Setting
 * information for each attribute
 */
public class ProductDataAttributeName extends AttributeProperty implements AttributeValidationInterface {
    /**
     * Name of attribute.
     */
    public static final ProductDataAttributeName Number = new ProductDataAttributeName("number", true);

    /**
     * Name of attribute.
     */
    public static final ProductDataAttributeName Revision = new ProductDataAttributeName("revision", true);

    /**
     * Name of attribute.
     */
    public static final ProductDataAttributeName Name = new ProductDataAttributeName("name", false, 12);

    /**
     * Name of attribute.
     */
    public static final ProductDataAttributeName Date = new ProductDataAttributeName("date");

    /**
     * Name of attribute.
     */
    public static final ProductDataAttributeName Type = new ProductDataAttributeName("type");

    /**
     * Name of attribute.
     */
    public static final ProductDataAttributeName Information = new ProductDataAttributeName("information");

    /**
     * Optional min length of value.
     */
    private int minLength = -1;

    /**
     * Optional max length of value.
     */
    private int maxLength = -1;

    /**
     * Creates a new object. Only accessible internally in this case as we will
     * have a fix set of object, with predefined values
     * 
     * @param aValue
     *            Value of the attribute
     * @param anIsMandatory
     *            Is attribute mandatory
     */
    private ProductDataAttributeName(String aValue, boolean anIsMandatory) {
        super(aValue, anIsMandatory);
    }

    /**
     * Creates a new object. Only accessible internally in this case as we will
     * have a fix set of object, with predefined values
     * 
     * @param aValue
     *            Value of the attribute
     */
    private ProductDataAttributeName(String aValue) {
        super(aValue);
    }

    /**
     * Creates a new object. Only accessible internally in this case as we will
     * have a fix set of object, with predefined values
     * 
     * @param aValue
     *            Value of the attribute
     * @param anIsMandatory
     *            Is attribute mandatory
     * @param aMaxLength
     *            Max length of value if set
     */
    private ProductDataAttributeName(String aValue, boolean anIsMandatory, int aMaxLength) {
        super(aValue, anIsMandatory);
        // Setting only the max length leaves minLength at -1, which turns off the lower bound.
        // Name uses this form with a limit of 12 characters.
        maxLength = aMaxLength;
    }

    /**
     * Creates a new object. Only accessible internally in this case as we will
     * have a fix set of object, with predefined values
     * 
     * @param aValue
     *            Value of the attribute
     * @param anIsMandatory
     *            Is attribute mandatory
     * @param aMaxLength
     *            Max length of value if set
     * @param aMinLength
     *            Min length of value if set
     */
    private ProductDataAttributeName(String aValue, boolean anIsMandatory, int aMaxLength, int aMinLength) {
        super(aValue, anIsMandatory);
        minLength = aMinLength;
        maxLength = aMaxLength;
    }

    /**
     * Equals function
     * 
     * @param anToCompareWith
     *            Attribute name to compare with
     * @return true if equals
     */
    public boolean equals(ProductDataAttributeName anToCompareWith) {
        // Compares by attribute name string, not by object identity; a null argument throws here.
        return super.equals(anToCompareWith.getValue());
    }

    /**
     * Function that checks found attributes vs mandatory and optional names.
     * 
     * @param anAttributeList
     *            The attributes passed by the parser
     * @return array of attributes that weren't expected
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        // Create array of valid values
        final String[] validValues = { Number.getValue(), Revision.getValue(), Name.getValue(), Date.getValue(),
                Type.getValue(), Information.getValue() };

        // Send back result
        return verifyNames(anAttributeList, validValues);
    }

    /**
     * Implementation of the interface
     * 
     * @param aValue
     *            Value to check
     * @param aLocator
     *            Locator for printouts after BNF syntax
     * @throws ValidateException
     */
    public void validate(String aValue, Locator aLocator, boolean isTransform) throws ValidateException {
        // A missing attribute is an error only when it is mandatory, and in that case none of the
        // value checks below run.
        if (aValue == null) {
            if (isMandatory) {
                super.errorAttributeMissing(getClass(),
                        "validate(String aValue, Locator aLocator, boolean anIsTransform)", "ProductData", super.getValue(),
                        aLocator);
            }
        } else {
            // Check min length
            if (minLength != -1) {
                // -1 is the sentinel for no limit, so a limit of -1 can never be enforced as a
                // real length.
                if (aValue.length() < minLength) {
                    super.errorAttributeValueOutOfRange(getClass(),
                            "validate(String aValue, Locator aLocator, boolean anIsTransform)", "ProductData", super.getValue(),
                            aValue, "Min length: " + minLength, aLocator);
                }
            }

            // Check max length
            if (maxLength != -1) {
                // Lengths count chars of the value as passed in, which for number and revision is
                // the raw text.
                if (aValue.length() > maxLength) {
                    super.errorAttributeValueOutOfRange(getClass(),
                            "validate(String aValue, Locator aLocator, boolean anIsTransform)", "ProductData", super.getValue(),
                            aValue, "Max length: " + maxLength, aLocator);
                }
            }

            // Constraint checking for the value
            if (getValue().equals(Date.getValue())) {
                ProductDataDateValue.validate(aValue, aLocator);
            } else if (getValue().equals(Type.getValue())) {
                ProductDataTypeValue.validate(aValue, aLocator, isTransform);
            }
        }
    }
}
