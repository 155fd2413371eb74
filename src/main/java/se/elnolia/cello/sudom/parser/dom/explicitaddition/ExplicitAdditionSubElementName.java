/*
 * Defines the names of child elements that ExplicitAddition accepts, each as a constant with a
 * mandatory flag. Child occurrences are validated by delegating to ElementProperty with
 * ExplicitAddition as the parent name.
 */
package se.elnolia.cello.sudom.parser.dom.explicitaddition;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class ExplicitAdditionSubElementName extends ElementProperty {

    /*
     * 
     *  ******************************************
     *   PUBLIC FIELDS
     *  ******************************************
     * 
     */

    public final static ExplicitAdditionSubElementName PiuTypeLoadListDataAddition =
            new ExplicitAdditionSubElementName("PiuTypeLoadListDataAddition", true);

    /*
     * 
     *  ******************************************
     *   PRIVATE METHODS
     *  ******************************************
     * 
     */

    private ExplicitAdditionSubElementName(final String aName, final boolean mandatory) {
        // The constructor is private, so the public constant is the only instance.
        super(aName, mandatory);
    }

    /*
     * 
     *  ******************************************
     *   PUBLIC METHODS
     *  ******************************************
     * 
     */

    public boolean equals(final ExplicitAdditionSubElementName anExplicitAdditionSubElementName) {
        // Overloads rather than overrides Object.equals and compares by name string. A null
        // argument throws NullPointerException from the getValue call.
        return super.equals(anExplicitAdditionSubElementName.getValue());
    }

    public void validate(final Collection aCollection, final Locator aLocator) throws ValidateException {
        // Both validate overloads fix the parent element name, so their errors name
        // ExplicitAddition.
        super.validate("ExplicitAddition", aCollection, aLocator);
    }

    public void validate(final ParsedData aParsedData, final Locator aLocator) throws ValidateException {
        super.validate("ExplicitAddition", aParsedData, aLocator);
    }
}
