package se.elnolia.cello.sudom.parser.dom.basedon;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class BasedOnSubElementName
 */
public class BasedOnSubElementName extends ElementProperty {

    /*
     * ****************************************************************************
     * STATIC AND FINAL CONSTANTS
     * ****************************************************************************
     */

    /**
     * Sub element
     */
    public static final BasedOnSubElementName ProductData =
            new BasedOnSubElementName("ProductData");

    /*
     * ****************************************************************************
     * MANDATORY CONSTRUCTOR
     * ****************************************************************************
     */

    /* --- BasedOnSubElementName --- */

    /**
     * Constructor
     * 
     * @param anElementName - name of element
     */
    private BasedOnSubElementName(String anElementName) {
        super(anElementName);
    }

    /*
     * ****************************************************************************
     * MANDATORY METHODS
     * ****************************************************************************
     */

    /**
     * Compare with another element name
     */
    public boolean equals(BasedOnSubElementName anOtherElement) {
        // Compares by element name string; a null argument throws NullPointerException.
        return super.equals(anOtherElement.getValue());
    }

    /* --- validate --- */

    /**
     * Validate specified object since reused
     * 
     * @param anObject - specified object to be validated
     * @param aLocator - locator information
     * @exception ValidateException
     */
    public void validate(Collection anObject, Locator aLocator)
            throws ValidateException {
        // Checks a collection of ProductData occurrences against the BasedOn element rules.
        super.validate("BasedOn",
                anObject,
                aLocator);
    }

    /* --- validate --- */

    /**
     * Validate specified object since reused
     * 
     * @param anObject - specified object to be validated
     * @param aLocator - locator information
     * @exception ValidateException
     */
    public void validate(ParsedData anObject, Locator aLocator)
            throws ValidateException {
        // Checks a single, possibly null, ProductData object; BasedOn.validate relies on this to
        // report a missing child.
        super.validate("BasedOn", anObject, aLocator);
    }

}
