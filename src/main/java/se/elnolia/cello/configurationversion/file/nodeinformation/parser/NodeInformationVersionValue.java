/*
 * Lists the accepted version values and rejects any other value through the base class's
 * illegal-attribute error, naming the file, root tag and attribute.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class NodeInformationVersionValue extends AttributeValue {
    /**
     * Clamping targets and the BackupRestoreInfo gate both compare against this value, and it is
     * also the last entry of getValues.
     */
    public final static String HighestKnownVersion = "2";


    /**
     * Returns a new array on every call, so callers cannot change the accepted set.
     */
    public static String[] getValues() {
        String[] localValues = { "1", "2"};
        return localValues;
    }

    public static void validate(final String aValue, Locator aLocator) throws ValidateException {
        // Checks membership in the array: "2" is valid, while "3" is not in {"1", "2"} and leads
        // to errorIllegalAttributeValue, with the accepted values listed in the report.
        boolean isValid = validate(aValue, getValues());

        if (!isValid) {
            errorIllegalAttributeValue(NodeInformationVersionValue.class,
                    "validate(String aValue, Locator aLocator)",
                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                    NodeInformationRootElementName.NodeInformation.getValue(),
                    NodeInformationAttributeName.Version.getValue(), aValue, getValues(), aLocator);
        }
    }
}
