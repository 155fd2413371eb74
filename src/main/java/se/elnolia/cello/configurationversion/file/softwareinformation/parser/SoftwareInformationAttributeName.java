/*
 * Holds the one attribute allowed on the SoftwareInformation root element, the required version
 * attribute, and checks both its value and an element's attribute list against it.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SoftwareInformationAttributeName extends BackupRestoreXmlProperty
{
    public static final SoftwareInformationAttributeName Version = new SoftwareInformationAttributeName("version", true);
    
    private SoftwareInformationAttributeName(String aName, boolean aRequired)
    {
        super(aName, aRequired);
    }
    
    public void validate(String anAttributeValue, Locator aLocator) throws ValidateException
    {
        if (Trace.valid(getClass(), 20))
        {
          Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator",
            "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }
        // The base check runs first, with the root element name as context; if it throws, the
        // version value check below does not run.
        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                SoftwareInformationRootElementName.SoftwareInformation.getValue(),
                anAttributeValue, aLocator);
        // Version is the only instance of this class, so this branch currently runs on every call.
        if (getValue().equals(Version.getValue()))
        {
            SoftwareInformationVersionValue.validate(anAttributeValue, aLocator);
        }
    }
    
    // returns the names of unknown attributes in the list
    public static String[] verifyNames(AttributeList anAttributeSet)
    {
        // Any attribute name other than version is returned as unknown.
        return verifyNames(anAttributeSet, new String[]{ Version.getValue() });
    }
}
