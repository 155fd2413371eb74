/*
 * Holds the legal values of the Version attribute and checks a value against them.
 * HighestKnownVersion is the cap that the element constructors compare incoming versions with, and
 * validate tests a value against the getValues list, reporting an illegal value error when it is
 * absent.
 */
package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

/**
 * The legal values for the Version attribute of the SubrackInformationElement.
 */
public class SubrackInformationVersionValue extends
                                        AttributeValue {
    /**
     * Highest version value handled by the system
     */
    public static final String HighestKnownVersion = "2";

    /**
     * @return String[] 
     */
    public static String[] getValues() {
     // A fresh array is built on each call; its last entry matches HighestKnownVersion, so both
     // must change together.
     String[] values = new String[2];
     values[0] = "1";
     values[1] = "2";
    return values;
    }

    /**
     * @param aValue 
     * @param aLocator 
     * @throws ValidateException 
     */
    public static void validate(String aValue, Locator aLocator) throws ValidateException {
        // For example "3" is not in the list, so ok is false.
        boolean ok = validate(aValue, getValues());
        if (!ok) {
            errorIllegalAttributeValue(SubrackInformationVersionValue.class,
                                       "validate(String aValue, Locator aLocator)",
                                       BackupRestoreDataHandler.instance().getCurrentFileName(),
                                       SubrackInformationRootElementName.SubrackInformation.getValue(),
                                       SubrackInformationAttributeName.Version.getValue(),
                                       aValue,
                                       getValues(),
                                       aLocator);
        }
    }

}
