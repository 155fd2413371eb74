package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class implements the functionality required for UpgradePackageIgnoreUnknownElementsValue
 * 
 */

public class UpgradePackageIgnoreUnknownElementsValue extends AttributeValue
{

	/**
	 * This implementation overrides the getValues method inherited from parent type.
	 * Returns the attribute values for the UpgradePackageIgnoreUnknownElementsValue.
	 * 
	 * @return  the allowed attribute values
	 */

    public static String[] getValues()
    {
        // A fresh array is returned on each call. Only "yes" is allowed; any other value is an
        // illegal attribute value.
        return new String[] {Yes};
    }

	/**
	 * This implementation overrides the validate method inherited from parent type.
	 * Validates the attribute value for the UpgradePackageIgnoreUnknownElementsValue.
	 * 
	 * @param aValue
	 *            String value
	 * @param aLocator
	 *            locator data
	 * @throws ValidateException
	 *             validate exceptions
	 */

    public static void validate(String aValue, Locator aLocator) throws ValidateException
    {
        if (!validate(aValue, getValues()))
        {
            // The error is traced under UpgradePackageTypeValue.class, the same as for the
            // attributes value class.
            errorIllegalAttributeValue(UpgradePackageTypeValue.class, "validate(String aValue, Locator aLocator)", RootElementName.UpgradePackage.getValue(), UpgradePackageAttributeName.IgnoreUnknownElements.getValue(), aValue, aLocator);
        }
    }

    /**
     * Attribute value.
     */
    public final static String Yes = "yes";

}
