/*
 * Defines "yes" as the only accepted value for the UpgradePackage IsObsoleteLmUP attribute.
 * validate passes the list from getValues to the inherited two-argument check and, when that check
 * fails, reports an illegal-value error carrying the root element name, the attribute name, the
 * rejected value and the locator.
 */
package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UpgradePackageIsObsoleteLmUPValue<br>
 */
public class UpgradePackageIsObsoleteLmUP_Value extends AttributeValue {

    public static final String Yes = "yes";

    /**
     * @return Array with String UpgradePackageIsObsoleteLmUPValues.<br>
     */
    static public String[] getValues() {
        // A new array is built on each call, so a caller that changes it cannot alter later
        // checks.
        return new String[] { Yes };
    }

    /**
     * @param aValue
     *            UpgradePackageIsObsoleteLmUPValue to validate.<br>
     * @param aLocator
     *            The locator to use.<br>
     * @exception ValidateException
     */
    static public void validate(String aValue, Locator aLocator) throws ValidateException {
        // Any string not in the getValues list, such as "no" or "YES", goes through the error
        // report rather than returning quietly.
        if (!validate(aValue, getValues())) {
            errorIllegalAttributeValue(UpgradePackageTypeValue.class, "validate(String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.IsObsoleteLmUP.getValue(), aValue, aLocator);
        }

    }

}
