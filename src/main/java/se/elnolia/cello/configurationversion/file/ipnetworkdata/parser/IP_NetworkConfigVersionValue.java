/*
 * Accepts the root's version attribute only when it matches one of the listed version strings.
 * Otherwise it raises the base illegal-value error with the file, root tag, attribute name,
 * offending value and the accepted list.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class IP_NetworkConfigVersionValue extends AttributeValue {
    /**
     * Newest listed version; IPv6_AddressElement treats every version except "1" and "2" as
     * carrying the IPv6 element.
     */
    public static final String HighestKnownVersion = "3";

    public static void validate(String aValue, Locator aLocator) throws ValidateException {
        String[] versions = getValues();
        boolean found = validate(aValue, versions);
        if (!found) {
            errorIllegalAttributeValue(
            		IP_NetworkConfigVersionValue.class, 
            		"validate(String aValue, Locator aLocator)",
                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                    IP_NetworkConfigRootElementName.IP_NetworkConfig.getValue(),
                    IP_NetworkConfigAttributeName.Version.getValue(),
                    aValue, versions, aLocator);
        }
    }

    /**
     * A new array is built on each call, so a caller that changes it cannot alter the accepted
     * set.
     */
    public static String[] getValues() {
        return new String[] {
            "1", "2", HighestKnownVersion,
        };
    }
}
