/*
 * Defines the three attribute names allowed on a boolean-attribute element and checks their
 * values. Each constant is an XmlProperty built with the second constructor argument set to true.
 * validate() first runs the XmlProperty check with the current file path and the element name. It
 * then requires value and isAvcNotifier to read "true" or "false", ignoring case. verifyNames
 * compares an attribute list against these three names.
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

public class BooleanAttributeElementAttributeName extends XmlProperty
{
    /**
     * Because the constructor is private, these are the only instances, which is why validate can
     * tell them apart with a reference comparison.
     */
    public static final BooleanAttributeElementAttributeName Name          = new BooleanAttributeElementAttributeName( "name", true);
    public static final BooleanAttributeElementAttributeName Value         = new BooleanAttributeElementAttributeName( "value", true);
    public static final BooleanAttributeElementAttributeName IsAvcNotifier = new BooleanAttributeElementAttributeName( "isAvcNotifier", true);

    /**
     *  Private constructor; the only instances are the constants above.
     */
    private BooleanAttributeElementAttributeName( String aName, boolean anAttribute)
    {
     super( aName, anAttribute);
    }
    
    public void validate( String anAttributeValue, Locator aLocator) throws ValidateException
    {
        if (Trace.valid( getClass(), 0x14))
            Trace.debug( getClass(), 0x14, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator));
        super.validate( UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                        AttributeParentSubElementName.BooleanAttribute.getValue(), anAttributeValue, aLocator);
        // A missing attribute gets only the base check above.
        if( anAttributeValue == null)
            return;
        try{ /* Test if the value can be converted to an Boolean object. */
           // The NumberFormatException is thrown and caught at once so that both failing cases
           // share one error path. For example, "TRUE" passes, "yes" fails, and name accepts any
           // text.
           if( this != Name && !"true".equalsIgnoreCase( anAttributeValue) && !"false".equalsIgnoreCase( anAttributeValue))
               throw new NumberFormatException( anAttributeValue);
        } catch ( NumberFormatException e){
           // The message names neither the attribute nor the value; only the locator points to the
           // place in the file.
           throw new IllegalAttributeValueException( "Attribute value can not be converted to Boolean object.", aLocator);
        }
    }

    /**
     * BooleanAttributeElement treats a null or non-empty result as failure.
     */
    public static String[] verifyNames( AttributeList anAttributeList)
    {
        return( XmlProperty.verifyNames( anAttributeList, new String[]{  Name.getValue(),  Value.getValue(), IsAvcNotifier.getValue()}));
    }
}
