/*
 * Names the three child elements a verify-update step may contain, each declared optional. Both
 * validate overloads pass the inherited ElementProperty checks the parent element's name.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupdatesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class VerifyUpdateStepSubElementName
    extends ElementProperty
{
    public final static VerifyUpdateStepSubElementName VerifyUP = 
            new VerifyUpdateStepSubElementName("VerifyUP", false);
    public final static VerifyUpdateStepSubElementName SoftJvmUpgrade = 
            new VerifyUpdateStepSubElementName("SoftJvmUpgrade", false);
    public final static VerifyUpdateStepSubElementName Trigger = 
            new VerifyUpdateStepSubElementName("Trigger", false);

    private VerifyUpdateStepSubElementName(final String aValue,
                                 final boolean aMandatoryFlag)
    {
        super(aValue, aMandatoryFlag);
    }

    /**
     * An overload, not an override of Object.equals: it compares by name string, and a null
     * argument throws NullPointerException.
     */
    public boolean equals(final VerifyUpdateStepSubElementName anObject)
    {
        return super.equals(anObject.getValue( ));
    }

    public void validate(final Collection aCollection, final Locator aLocator)
        throws ValidateException
    {
        // Checks a collection of children, with the parent name filled in so callers supply only
        // the values and the locator.
        super.validate(VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue(), aCollection, aLocator);
    }

    public void validate(final ParsedData aSubElement, final Locator aLocator)
        throws ValidateException
    {
        // Checks a single child, which may be null; the parent name is supplied the same way as
        // above.
        super.validate(VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue(), aSubElement, aLocator);
    }
}
