/*
 * Declares the two attribute names accepted on an AddMo element, "parentLdn" and "id", both built
 * with the required flag true. validate checks one value through XmlProperty, tagging any error
 * with the unconvert file path and the AddMo element name. verifyNames compares an incoming SAX
 * attribute list against just these two names.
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

public class AddMoAttributeName extends XmlProperty 
{
    /**
     * Matching uses the string "parentLdn", not the differently cased constant name.
     */
    public static final AddMoAttributeName ParentLDN = new AddMoAttributeName( "parentLdn", true );
    public static final AddMoAttributeName Id = new AddMoAttributeName( "id", true );

    private AddMoAttributeName( String   aName,
                                boolean  aRequiredFlag )
    {
        super( aName, aRequiredFlag );
    }

    /**
     * Logs at trace level 20, then delegates so a ValidateException carries the file path, the
     * AddMo element name and the given locator.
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
                        UnConvertStepSubElementName.AddMo.getValue(),
                        aValue, aLocator );
    }
    public static String[] verifyNames( AttributeList anAttributeList )
    {
        // The array is rebuilt on each call. A new constant must also be added here, or it will be
        // reported as an unknown attribute.
        String[] validAttributeNames = { ParentLDN.getValue(),
                                         Id.getValue() 
                                       };
        return( XmlProperty.verifyNames( anAttributeList, validAttributeNames ) );
    }
}
