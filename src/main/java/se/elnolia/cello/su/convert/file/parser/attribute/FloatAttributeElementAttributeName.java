/*
 * Defines the three attribute names accepted on a float-attribute element and checks their values.
 * The three constants are XmlProperty instances, each created with true as the second constructor
 * argument. validate() always runs the base XmlProperty check with the current file path and the
 * element name. After that, only the value attribute must also parse with Float.valueOf.
 * verifyNames checks an attribute list against these three names.
 */
package se.elnolia.cello.su.convert.file.parser.attribute;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.action.AttributeParentSubElementName;
import se.elnolia.cello.su.xmlparser.base.IllegalAttributeValueException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class FloatAttributeElementAttributeName extends XmlProperty
{
    /**
     * The constructor is private, so these three are the only instances and validate can compare
     * them by reference.
     */
    public static final FloatAttributeElementAttributeName Name          = new FloatAttributeElementAttributeName( "name"          , true);
    public static final FloatAttributeElementAttributeName Value         = new FloatAttributeElementAttributeName( "value"         , true);
    public static final FloatAttributeElementAttributeName IsAvcNotifier = new FloatAttributeElementAttributeName( "isAvcNotifier" , true);

    /**
     *  Private constructor; the only instances are the constants above.
     */
    private FloatAttributeElementAttributeName( String aName, boolean anAttribute)
    {
        super( aName, anAttribute);
    }

    public void validate( String anAttributeValue, Locator aLocator) throws ValidateException
    {
        if (Trace.valid( getClass(), 0x14))
            Trace.debug( getClass(), 0x14, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator));
        super.validate( UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                        AttributeParentSubElementName.FloatAttribute.getValue(), anAttributeValue, aLocator);
        // Null values and the name and isAvcNotifier attributes stop here, after the base check
        // only.
        if( anAttributeValue == null || this != Value)
            return;
        try{ /* Test if the value can be converted to an Float object. */
            // Float.valueOf accepts forms such as "3.5", "1e3" and "NaN", but "3,5" throws and
            // leads to the exception below; the original NumberFormatException is not attached.
            Float.valueOf( anAttributeValue);
        } catch ( NumberFormatException e){
            throw new IllegalAttributeValueException( "Attribute value can not be converted to Float object.", aLocator);
        }
    }

    /**
     * FloatAttributeElement treats a null or non-empty result as failure.
     */
    public static String[] verifyNames( AttributeList anAttributeList)
    {
        return( XmlProperty.verifyNames( anAttributeList, new String[]{  Name.getValue(),  Value.getValue(), IsAvcNotifier.getValue()}));
    }

}
