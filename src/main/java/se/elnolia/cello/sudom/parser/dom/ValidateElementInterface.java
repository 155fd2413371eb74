package se.elnolia.cello.sudom.parser.dom;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Interface ValidateElementInterface
 */
public interface ValidateElementInterface {

    /*
     * ****************************************************************************
     * METHODS
     * ****************************************************************************
     */

    /**
     * Validate specified object since reused
     * 
     * @param anObject - specified object to be validated
     * @param aLocator - locator information
     * @exception ValidateException
     */
    public void validate(Collection anObject, Locator aLocator)
            throws ValidateException;

    /**
     * Validate specified object since reused
     * 
     * @param anObject - specified object to be validated
     * @param aLocator - locator information
     * @exception ValidateException
     */
    public void validate(ParsedData anObject, Locator aLocator)
            throws ValidateException;

}
