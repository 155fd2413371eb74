/*
 * Defines the attribute names a Mopplet element accepts, with name as its single mandatory entry,
 * and the checks built on them. verifyNames compares a SAX attribute list against that expected
 * set through AttributeProperty, and validate reports a missing value.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class MoppletAttributeName
extends AttributeProperty {

    private MoppletAttributeName (String aName,
                                  boolean aIsMandatory) {

        super(aName,
              aIsMandatory);
    }

    private MoppletAttributeName (String aName) {

        super(aName);
    }

    /**
     * Compares by name string only; a null argument throws NullPointerException.
     */
    public boolean equals (MoppletAttributeName anAttributeName) {

        return super.equals(anAttributeName.getValue());
    }

    //- Mopplet attribute names -////////////////////////////////////////////////////////////
    public static final MoppletAttributeName Name        = new MoppletAttributeName("name", true);
    //- Mopplet attribute names -////////////////////////////////////////////////////////////

    public static String[] verifyNames (AttributeList anAttributeList) {

        // Rebuilt on each call from the constants, so a new attribute must be added here as well
        // as declared as a constant.
        String[] someExpectedAttributeNames = new String[] {
            Name.getValue()
        };

        // Check the given attributes against the expected names
        return verifyNames(anAttributeList,
                           someExpectedAttributeNames);
    }

    public void validate (String aValue, Locator aLocator) throws ValidateException {
        // Only null counts as missing: an empty string passes, and an attribute that is not
        // mandatory is never reported here.
        if (aValue == null && isMandatory) {
            errorAttributeMissing(getClass(), "validate(String aValue, Locator aLocator)",
                                  LoadModuleSubElementName.Mopplet.getValue(),
                                  super.getValue(), aLocator);
        }
    }
}
