/*
 * Lists "yes" as the only accepted oneInstance value and checks a string against that list through
 * the shared AttributeValue check; getValues builds a fresh array on each call.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class RunProgramsOneInstanceValue extends AttributeValue {

    public static final String Yes = "yes";

    public static String[] getValues() {
        return new String[] {
            RunProgramsOneInstanceValue.Yes,
        };
    }

    public static boolean validate(String theValue, Locator theLocator) {
        return AttributeValue.validate(theValue, getValues());
    }
}
