/*
 * Defines "yes" as the only accepted value and checks a given string against it. validate hands
 * the list from getValues to the inherited two-argument check and, on mismatch, reports an
 * illegal-value error with the UpgradePackage root element name, the rejected value and the
 * locator.
 */
package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UpgradePackageIsSignedSWValue<br>
 */
public class UpgradePackageIsSignedSWValue extends AttributeValue {

    public static final String Yes = "yes";

    /**
     * @return Array with String UpgradePackageIsSignedSWValue.<br>
     */
    static public String[] getValues() {
        // A fresh array on every call keeps the single allowed value from being changed by any
        // caller.
        return new String[] { Yes };
    }

    /**
     * @param aValue
     *            UpgradePackageIsSignedSWValue to validate.<br>
     * @param aLocator
     *            The locator to use.<br>
     * @exception ValidateException
     */
    static public void validate(String aValue, Locator aLocator) throws ValidateException {
        // A value such as "no" fails the inherited check here and goes to the error report.
        if (!validate(aValue, getValues())) {
            errorIllegalAttributeValue(UpgradePackageTypeValue.class, "validate(String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.IgnoreUnknownAttributes.getValue(), aValue, aLocator);
        }

    }

}
