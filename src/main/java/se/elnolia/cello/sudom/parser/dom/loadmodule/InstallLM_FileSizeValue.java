package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The xs:string type should contain only a non-negative integer.<br>
 * Purpose: The size in bytes of the file in the package object.<br>
 * <br>
 * Default: 0<br>
 * <br>
 **/
public class InstallLM_FileSizeValue extends AttributeValue {

    /**
     * This is returned as an int; InstallLM wraps it in an Integer when no filesize is set.
     */
    public static int getDefaultValue() {
        return 0;
    }


    /**
     * Checks that the value is equal to or greater than zero.
     * @param aValue aValue
     * @param aLocator aLocator
     * @throws ValidateException if needed
     */
    public static void validate(final String aValue, final Locator aLocator)
    throws ValidateException {
        // Zero is allowed, so an empty file passes; negative numbers are rejected.
        AttributeValueValidator.validateEqualsToOrGreaterThanZero(InstallLM_FileSizeValue.class,
                "validate(String aValue, Locator aLocator)",
                LoadModuleSubElementName.InstallLM.getValue(),
                InstallLM_AttributeName.FileSize.getValue(),
                aValue,
                aLocator);
    }

}
