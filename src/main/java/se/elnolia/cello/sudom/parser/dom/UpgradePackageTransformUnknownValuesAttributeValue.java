/*
 * Checks the TransformUnknownValues attribute of the UpgradePackage root element against its
 * single defined value, "yes". getValues supplies the allowed values. validate tests a value
 * against them with the inherited check and, on a mismatch, reports the error through
 * errorIllegalAttributeValue. That report passes this class's Class object, which is looked up by
 * name on first need and then reused from a static field.
 */
package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class UpgradePackageTransformUnknownValuesAttributeValue
 */
public class UpgradePackageTransformUnknownValuesAttributeValue extends
        AttributeValue {

    /*
     * ****************************************************************************
     * STATIC AND FINAL CONSTANTS
     * ****************************************************************************
     */

    /**
     * Attribute value
     */
    public static final String Yes = "yes";

    /*
     * ****************************************************************************
     * STATIC METHODS
     * ****************************************************************************
     */

    /**
     * Get list defined values of this element
     * 
     * @return List defined values of this element
     */
    public static String[] getValues() {
        // A fresh array is built on every call, so a caller that changes the returned array does
        // not alter what later calls see.
        String[] myLocalValues = new String[1];

        myLocalValues[0] = Yes;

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
        if (!validate(aValue, getValues())) {
            // The error call names the UpgradePackage element, the TransformUnknownValues
            // attribute and the offending value. The conditional expression fills the cache on its
            // first use, so Class.forName only runs while the field is still null.
            errorIllegalAttributeValue(
                    cachedClassUpgradePackageTransformUnknownValuesAttributeValue == null ? cachedClassUpgradePackageTransformUnknownValuesAttributeValue =
                            loadClass("se.elnolia.cello.sudom.parser.dom.UpgradePackageTransformUnknownValuesAttributeValue")
                            : cachedClassUpgradePackageTransformUnknownValuesAttributeValue,
                    "validate(String aVaue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.TransformUnknownValues
                            .getValue(),
                    aValue,
                    aLocator);
        }
    }

    /**
     * Holds this class's Class object, null until the first rejected value; it is static, so every
     * caller shares it.
     */
    static Class cachedClassUpgradePackageTransformUnknownValuesAttributeValue;

    static Class loadClass(String aClassName) {
        try {
            return Class.forName(aClassName);
        } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
            // Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError,
            // keeping the original as its cause, so validate need not declare it.
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(localClassNotFoundException);
        }
    }
}
