/*
 * Lists the two accepted baseClassPath values, "old" and "new", and matches a value against them
 * through the inherited validate.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class RebootNodeUpgradeBaseClassPathValue extends AttributeValue {

    public static final String Old = "old";
    public static final String New = "new";

    public static String[] getValues() {
        return new String[] { Old, New };
    }

    /**
     * The Locator is unused here; the caller turns a false result into an error.
     */
    public static boolean validate(String aValue, Locator aLocator) {
        return validate(aValue, getValues());
    }
}
