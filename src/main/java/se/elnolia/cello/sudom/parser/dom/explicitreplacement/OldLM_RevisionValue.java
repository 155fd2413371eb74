package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Validates the value of the <b>revision</b> attribute within &lt;OldLM&gt; elements
 */
public class OldLM_RevisionValue extends AttributeValue {


    /**
     * <br>
     * Checks that the value of the <b>revision</b> attribute within &lt;OldLM&gt;
     * elements is a <b>String</b> between 1 and 7 characters long<br>
     *
     * @param aValue              The attribute value to check
     * @param aLocator            The current Locator
     */

    public static void validate(String aValue, Locator aLocator) throws ValidateException {
        // Accepts revisions of 1 to 7 characters; an empty string fails, as does "R1A2345X" with
        // 8. The error names the revision attribute of OldLM.
        AttributeValueValidator.validateLength(
                OldLM_RevisionValue.class,
                "validate(String aValue, Locator aLocator)",
                LoadModuleReplacementSubElementName.OldLM.getValue(),
                OldLM_AttributeName.Revision.getValue(),
                aValue,
                aLocator,
                1,
                7
        );
    }
}
