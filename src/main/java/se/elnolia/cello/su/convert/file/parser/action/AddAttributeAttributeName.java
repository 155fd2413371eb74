/*
 * Declares the attribute names accepted on an AddAttribute element. There is only one, "moLdn",
 * built with the required flag false. validate checks a single value through XmlProperty and tags
 * it with the unconvert file path and the AddAttribute element name. verifyNames passes the
 * one-name list to XmlProperty.verifyNames; callers treat its result as the unknown names found.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepSubElementName;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class AddAttributeAttributeName extends XmlProperty 
{
    /**
     * AddAttributeElement passes a null value into validate when this attribute was absent from
     * the source.
     */
    public static final AddAttributeAttributeName MoLdn = new AddAttributeAttributeName( "moLdn", false );

    private AddAttributeAttributeName( String   aName, boolean aRequiredFlag )
    {
        super( aName, aRequiredFlag );
    }
    /**
     * Logs at trace level 20, then delegates with the file path and parent element name so any
     * ValidateException names where the value came from.
     */
    public void validate( String aValue, Locator aLocator )
        throws ValidateException
    {
        if( Trace.valid( getClass(), 20) )
        {
            Trace.debug( getClass(),
                         20,
                         "validate(String anAttributeValue, Locator aLocator" ,
                         "anAttributeValue: "+ aValue+
                         "\n\taLocator: "+ LocatorProxy.getLocatorInfo( aLocator ) );
        }

        super.validate( UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                        UnConvertStepSubElementName.AddAttribute.getValue(),
                        aValue, aLocator );
    }
    public static String[] verifyNames( AttributeList anAttributeList )
    {
        // The array is rebuilt on every call. A new constant must also be listed here, or it will
        // be returned as unknown.
        String[] validAttributeNames = { MoLdn.getValue()
                                       };
        return( XmlProperty.verifyNames( anAttributeList, validAttributeNames ) );
    }
}
