package se.elnolia.cello.sudom.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class is used when an illegal value in an attribute is detected.
 */
public class IllegalAttributeValueException extends ValidateException {

    /**
     * Creates a IllegalAttributeValueException object
     */
    public IllegalAttributeValueException(String aMessageString1, String aMessageString2) {
        // Line and column are both fixed at zero, so this exception never carries a real position
        // in the file.
        super(new StringBuffer().append(aMessageString1).append(aMessageString2).toString(),0,0);
    }


    /**
     * Creates a IllegalAttributeValueException object
     */
    public IllegalAttributeValueException(String aMessageString1, String aMessageString2, Locator aLocator) {
        // Joins the two parts with no separator and takes its position from the locator.
        super(new StringBuffer().append(aMessageString1).append(aMessageString2).toString(),
              aLocator);
    }


    /**
     * Creates a IllegalAttributeValueException object
     */
    public IllegalAttributeValueException(String aMessageString1, Locator aLocator) {
        super(aMessageString1, aLocator);
    }


    /**
     * Creates a IllegalAttributeValueException object
     */
    public IllegalAttributeValueException(String aMessageString1, String aMessageString2, String aMessageString3) {
        // Uses the message-only super constructor, so no position information is set here.
        super(new StringBuffer().append(aMessageString1).append(aMessageString2).append(aMessageString3).toString());
    }
}
