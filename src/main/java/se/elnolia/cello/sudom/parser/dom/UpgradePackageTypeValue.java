package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class UpgradePackageTypeValue
 */
public class UpgradePackageTypeValue extends AttributeValue {

    /*
     * ****************************************************************************
     * STATIC AND FINAL CONSTANTS
     * ****************************************************************************
     */

    /**
     * Attribute value
     */
    public static final String Delta = "delta";

    /**
     * Attribute value
     */
    public static final String Selective = "selective";

    /*
     * ****************************************************************************
     * STATIC METHODS
     * ****************************************************************************
     */

    /* --- getValues --- */

    /**
     * Get list defined values of this element
     * 
     * @return List defined values of this element
     */
    public static String[] getValues() {
        // A new two-element array is returned on each call, so callers may modify it freely; its
        // order is Delta, then Selective.
        String[] myLocalValues = new String[2];

        myLocalValues[0] = Delta;
        myLocalValues[1] = Selective;

        return myLocalValues;
    }

    /**
     * Validate value of this element
     * 
     * @param aValue - value to be validated
     * @param aLocator - locator information
     * @exception ValidateException - when unexpected data detected
     */
    public static void validate(String aValue, Locator aLocator)
            throws ValidateException {
        // Any value other than "delta" or "selective", per the inherited comparison, leads to the
        // error report below.
        if (!validate(aValue, getValues())) {
            // The class object is resolved by name on first use and then taken from the cache;
            // that class name string must match this class's real package and name.
            errorIllegalAttributeValue(cachedClassUpgradePackageTypeValue == null ? cachedClassUpgradePackageTypeValue =
                    loadClass("se.elnolia.cello.sudom.parser.dom.UpgradePackageTypeValue")
                    : cachedClassUpgradePackageTypeValue,
                    "validate(String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.Type.getValue(),
                    aValue,
                    aLocator);
        }
    }

    /**
     * Lazily filled cache for the class object passed in error reports; null until the first
     * invalid value is seen.
     */
    static Class cachedClassUpgradePackageTypeValue;

    /**
     * A missing class surfaces as NoClassDefFoundError carrying the ClassNotFoundException as its
     * cause.
     */
    static Class loadClass(String aClassName) {
        try {
            return Class.forName(aClassName);
        } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(localClassNotFoundException);
        }
    }
}
