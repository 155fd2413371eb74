/*
 * Lists the accepted values of the addDataInOldPiuTypeLoadList attribute and checks a given value
 * against them, reporting an illegal value through AttributeValue.
 */
package se.elnolia.cello.sudom.parser.dom.explicitaddition;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class PiuTypeLoadListDataAdditionAddDataInOldPiuTypeLoadListsValue extends AttributeValue {

    /*
     * 
     *  ******************************************
     *   PUBLIC FIELDS
     *  ******************************************
     * 
     */

    public final static String Yes = "yes";
    public final static String No = "no";

    /*
     * 
     *  ******************************************
     *   PUBLIC METHODS 
     *  ******************************************
     * 
     */
    
    public static String[] getValues() {
        String[] values = null;
        // A new array is built on every call, holding no and then yes, so a caller that changes it
        // affects no later call.
        values = new String[2];
        values[0] = No;
        values[1] = Yes;
        return values;
    }
    
    public static void validate(final String aValue, final Locator aLocator, final boolean mandatory) throws ValidateException {
        // Any value that AttributeValue.validate does not find in the list is passed to
        // errorIllegalAttributeValue with the element name, the attribute name and the unchanged
        // mandatory flag.
        if (!validate(aValue, getValues())) {
            errorIllegalAttributeValue(PiuTypeLoadListDataAdditionAddDataInOldPiuTypeLoadListsValue.class, "validate(String aValue, Locator aLocator)",
                                       ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue(), PiuTypeLoadListDataAdditionAttributeName.AddDataInOldPiuTypeLoadLists.getValue(), aValue, aLocator, mandatory );
        }
    }
}
