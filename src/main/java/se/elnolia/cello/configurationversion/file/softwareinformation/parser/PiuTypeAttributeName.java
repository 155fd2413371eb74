/*
 * Declares productNumber and productRevision as the only allowed, required attributes of the
 * PiuType element. Each constant validates a value against the current file and the PiuType
 * element name, and verifyNames checks an attribute list against these two names.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class PiuTypeAttributeName extends BackupRestoreXmlProperty {
    public static final PiuTypeAttributeName ProductNumber = new PiuTypeAttributeName(
            "productNumber", true);

    public static final PiuTypeAttributeName ProductRevision = new PiuTypeAttributeName(
            "productRevision", true);

    /**
     * Private, so ProductNumber and ProductRevision are the only instances.
     */
    private PiuTypeAttributeName(String aAttributeName, boolean aRequired) {
        super(aAttributeName, aRequired);
    }

    public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
        // The current file name is read from the handler singleton at call time, so this must run
        // while that file is still being handled.
        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                SlotSubElementName.PiuType.getValue(), anAttributeValue, aLocator);
    } // validate( )

/**
 * Any attribute name outside these two ends up in the returned list. New attributes must be added
 * here as well as declared as constants.
 */
public static String[] verifyNames(AttributeList anAttributeList) {
        String[] aPossibleList =
                { ProductNumber.getValue(),
                        ProductRevision.getValue() };

        return verifyNames(anAttributeList, aPossibleList);
    } // verifyNames( )
}
