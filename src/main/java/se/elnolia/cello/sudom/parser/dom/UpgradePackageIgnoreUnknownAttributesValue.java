package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class implements the functionality required for UpgradePackageIgnoreUnknownAttributesValue
 * 
 */

public class UpgradePackageIgnoreUnknownAttributesValue extends AttributeValue
{

    /**
     * This implementation overrides the getValues method inherited from parent type.
     * Returns the attribute values for the UpgradePackageIgnoreUnknownAttributesValue.

     * @return  the allowed attribute values
     */

    public static String[] getValues()
    {
        // A fresh array is returned on each call, so callers cannot change the allowed set. "yes"
        // is the only accepted value; any other value, "no" included, is rejected.
        return new String[] {Yes};
    }

    /**
     * This implementation overrides the validate method inherited from parent type.
     * Validates the attribute value for the UpgradePackageIgnoreUnknownAttributesValue.

     * @param aValue String value
     * @param aLocator locator data
     * @throws ValidateException validate exceptions
     */

    public static void validate(String aValue, Locator aLocator) throws ValidateException
    {
        if (!validate(aValue, getValues()))
        {
            // The error is traced under UpgradePackageTypeValue.class, not this class.
            errorIllegalAttributeValue(UpgradePackageTypeValue.class, "validate(String aValue, Locator aLocator)", RootElementName.UpgradePackage.getValue(), UpgradePackageAttributeName.IgnoreUnknownAttributes.getValue(), aValue, aLocator);
        }
    }

    /**
     * Attribute value.
     */
    public final static String Yes = "yes";

}
