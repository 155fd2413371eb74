/*
 * Checks the value of the SetAttributeAttributeName.UpdateMoDataRevision attribute on a
 * set-attribute step element. Only an absent (null) value or the exact strings "true" and "false"
 * pass. Any other value raises an IllegalAttributeValueException whose message names the file
 * being converted, the attribute, the rejected value and the allowed values.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepSubElementName;
import se.elnolia.cello.su.xmlparser.base.IllegalAttributeValueException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class UpdateMoDataRevisionValue
{
    public static final String DefaultValue = "yes";
    /**
     * True and False come from String.valueOf(boolean), so they are exactly "true" and "false",
     * and the equals test below is case-sensitive: "TRUE" is rejected.
     */
    public static final String True         = String.valueOf(true);
    public static final String False        = String.valueOf(false);

    public static void validate(String aValue, Locator aLocator) throws ValidateException
    {
        if (Trace.valid( UpdateMoDataRevisionValue.class, 0x14))
            Trace.debug( UpdateMoDataRevisionValue.class, 0x14, "validate(String aValue, Locator aLocator)", "aValue: " + aValue + "\n\taLocator: " + aLocator );
        
        // A null value means the attribute was not given at all, and that is accepted.
        if ( aValue == null || aValue.equals(True) == true || aValue.equals(False) == true )
        // The Attribute is OK!
        return;
        
        if (Trace.valid( UpdateMoDataRevisionValue.class, 0x16))
            Trace.debug( UpdateMoDataRevisionValue.class, 0x16, "validate(String aValue, Locator aLocator)", getInformation(aValue) + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator) );
        
        // When tracing is on, getInformation runs twice, once for the trace and once here, and
        // both calls read the same current file path.
        throw new IllegalAttributeValueException( getInformation(aValue), aLocator);
    }

    // Private methods

    private static String getInformation(String aValue)
    {
        // The path is read from UpgradeConvertFileInfoContainer at each call, so the message names
        // whatever file is being converted when validation fails.
        return "XML file " + UpgradeConvertFileInfoContainer.getUnConvertFilePath() +
               "," + "\n\tillegal attribute value: " +
               SetAttributeAttributeName.UpdateMoDataRevision.getValue() + " = \"" + aValue + "\"" + " found in element of type " +
               UnConvertStepSubElementName.SetAttribute.getValue() + "." +
               "\n\tAllowed values: " + SuLib.toString( getValues());
    }    
 
    // Public methods
    
    public static String[] getValues()
    {
        // A fresh array is built on every call, so a caller that changes the returned array does
        // not affect later calls or the error message.
        String[] values = new String[]{True, False};
        return(values);
    }

}
