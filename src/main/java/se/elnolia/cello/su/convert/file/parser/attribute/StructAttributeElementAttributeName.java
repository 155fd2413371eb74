/*
 * Defines the two attribute names a struct attribute element accepts, "name" and "isAvcNotifier",
 * both marked required. The private constructor means these two constants are the only instances.
 * validate checks one value against its property and passes along the converted file's path and
 * the struct element name for reporting.
 */
package se.elnolia.cello.su.convert.file.parser.attribute;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.action.AttributeParentSubElementName;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class StructAttributeElementAttributeName extends XmlProperty {
    public final static StructAttributeElementAttributeName Name = 
            new StructAttributeElementAttributeName("name", true);
    public final static StructAttributeElementAttributeName IsAvcNotifier = 
            new StructAttributeElementAttributeName("isAvcNotifier", true);
    
    private StructAttributeElementAttributeName(final String aName, 
            final boolean isRequired) {
        super(aName, isRequired);
    }
    
    public void validate(final String anAttributeValue,
            final Locator aLocator) throws ValidateException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 
                    20, 
                    "validate(String anAttributeValue, Locator aLocator", 
                    "anAttributeValue: " +
                    anAttributeValue + 
                    "\n\taLocator: " +
                    LocatorProxy.getLocatorInfo(aLocator));
        }
        super.validate(UpgradeConvertFileInfoContainer.
                getUnConvertFilePath(),
                AttributeParentSubElementName.StructAttribute.
                getValue(),
                anAttributeValue,
                aLocator);
    }
    
    /**
     * Checks the parsed attributes against exactly these two names and returns the inherited
     * verifyNames result, which StructAttributeElement treats as unknown names when it is null or
     * non-empty.
     */
    public static String[] verifyNames(final AttributeList anAttributeList) {
        return verifyNames(anAttributeList, new String[] {
                Name.getValue(),
                IsAvcNotifier.getValue()});
    }
}
