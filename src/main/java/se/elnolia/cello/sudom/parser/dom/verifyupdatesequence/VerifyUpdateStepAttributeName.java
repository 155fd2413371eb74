/*
 * Describes the attributes a verify-update step accepts: a single mandatory attribute named
 * "label". verifyNames checks a parsed attribute list against that one allowed name. validate
 * reports a missing value for a mandatory attribute, and it looks up the caller class object it
 * passes along only once, then keeps it for later calls.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupdatesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class VerifyUpdateStepAttributeName
    extends AttributeProperty
{
    public final static VerifyUpdateStepAttributeName Label = new VerifyUpdateStepAttributeName("label", true);

    private VerifyUpdateStepAttributeName(final String aValue,
                                final boolean aMandatoryFlag)
    {
        super(aValue, aMandatoryFlag);
    }

    /**
     * Builds the allowed list from Label on each call and defers to the inherited two-argument
     * verifyNames.
     */
    public static String[] verifyNames(final AttributeList anAttrs)
    {
        String[] allowedAttributes = new String[] { Label.getValue() };

        return verifyNames(anAttrs,allowedAttributes);
    }

    public void validate(final String aValue, final Locator aLocator)
        throws ValidateException
    {
        // Only null counts as missing, and only when the flag given at construction is true.
        if ((aValue == null) && isMandatory)
        {
            // cache the class and avoid looking it up for each method call
            Class<?> callerClass = cachedClass != null ? cachedClass : (cachedClass = loadClass("se.elnolia.cello.sudom.parser.dom.verifyupdatesequence.VerifyUpdateStepAttributeName"));
            errorAttributeMissing(callerClass, 
                                  "validate(String aValue, Locator aLocator)",
                                  VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue(),
                                  super.getValue(),
                                  aLocator);
        }
    }
    
    // cached class variable to avoid a performance hit on each calls executed
    private static Class<?> cachedClass;

    /**
     * Turns a missing class into a NoClassDefFoundError that carries the original exception as its
     * cause, so callers need not catch a checked exception.
     */
    static Class<?> loadClass( String className )
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            final NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
}
