package se.elnolia.cello.sudom.parser.dom.basedon;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class BasedOnAttributeName
 */
public class BasedOnAttributeName extends AttributeProperty {

    /*
     * ****************************************************************************
     * STATIC AND FINAL CONSTANTS
     * ****************************************************************************
     */

    /**
     * Element attribute
     */
    public static final BasedOnAttributeName Information =
            new BasedOnAttributeName("information", true);

    /*
     * ****************************************************************************
     * STATIC METHODS
     * ****************************************************************************
     */

    /* --- verifyNames --- */

    /**
     * Verify names of attributes
     * 
     * @param anAttributeList - attributes to be verified
     * @return String[] - unexpected attributes found
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        // "information" is the only known attribute name; anything else is returned as unknown.
        String[] myUnknownAttributes =
                verifyNames(anAttributeList, new String[] { Information
                        .getValue() });

        return myUnknownAttributes;
    }

    /*
     * ****************************************************************************
     * MANDATORY CONSTRUCTOR
     * ****************************************************************************
     */

    /* --- BasedOnAttributeName --- */

    /**
     * Constructor
     * 
     * @param anAttributeName - Name of Attribute
     * @param anIsMandatory - true is mandatory otherwise not
     */
    private BasedOnAttributeName(String anAttributeName, boolean anIsMandatory) {
        super(anAttributeName, anIsMandatory);
    }

    /*
     * ****************************************************************************
     * MANDATORY METHODS
     * ****************************************************************************
     */

    /**
     * Compare with another attribute name
     */
    public boolean equals(BasedOnAttributeName anOtherName) {
        // Always returns true for any argument, including null; the parameter is never read.
        return true;
    }

    /* --- validate --- */

    /**
     * Validate this element
     * 
     * @param anAttributeValue
     * @param aLocator - locator information
     * @exception ValidateException - when unexpected data detected
     */
    public void validate(String anAttributeValue, Locator aLocator)
            throws ValidateException {
        // A missing value is reported only for mandatory attributes; an empty string counts as
        // present and passes.
        if (anAttributeValue == null && isMandatory) {
            // The report names BasedOn as the owning element and this attribute's name.
            errorAttributeMissing(this.getClass(),
                    "validate(String aValue, Locator aLocator)",
                    "BasedOn",
                    super.getValue(),
                    aLocator);
        }
    }
}
