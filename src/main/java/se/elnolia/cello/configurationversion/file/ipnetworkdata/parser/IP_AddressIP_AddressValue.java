/*
 * Supplies the validation rule and default value for the IP address attribute of the IP address
 * element. IP_AddressElement uses the default as its initial IP address when it is built without
 * attributes.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/*******************************************************************************
 * The attribute value
 * 
 ******************************************************************************/

public class IP_AddressIP_AddressValue extends AttributeValue {

    public static final String DefaultValue = "a.b.c.d";

    public static void validate(String aValue, Locator aLocator) throws ValidateException {
        if (Trace.valid(IP_AddressIP_AddressValue.class, 20)) {
            String aDebugData = "aValue: " + aValue + "\n\taLocator: " + aLocator;
            Trace.debug(IP_AddressIP_AddressValue.class, 20, "validate(String aValue, Locator aLocator)", aDebugData);
        }
        // Delegates to the check inherited from AttributeValue, passing this class, the method
        // name, the current file name and the element and attribute names so that a problem is
        // reported with its context, plus the locator for the source position.
        validateIP_AddressOrExample(IP_AddressIP_AddressValue.class, "validate(String aValue, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(),
                IP_NetworkConfigSubElementName.IP_Address.getValue(), IP_AddressAttributeName.IP_Address.getValue(), aValue, aLocator);
    }
}
