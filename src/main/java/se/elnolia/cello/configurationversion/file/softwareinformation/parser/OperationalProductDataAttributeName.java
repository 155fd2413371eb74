/*
 * Defines the two allowed attributes of the OperationalProductData element as fixed constants,
 * productNumber and productRevision, both marked required. Each constant validates a value in the
 * context of the current backup/restore file and this element's name. verifyNames checks a parsed
 * attribute list against exactly these two names.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OperationalProductDataAttributeName extends BackupRestoreXmlProperty {
    public static final OperationalProductDataAttributeName ProductNumber = new OperationalProductDataAttributeName(
            "productNumber", true);

    public static final OperationalProductDataAttributeName ProductRevision = new OperationalProductDataAttributeName(
            "productRevision", true);

    /**
     * Private, so the two static constants are the only instances, and element classes can refer
     * to them by identity.
     */
    private OperationalProductDataAttributeName(String aAttributeName, boolean aRequired) {
        super(aAttributeName, aRequired);
    }

    public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 20,
                    "validate(String anAttributeValue, Locator aLocator",
                    "anAttributeValue: " + anAttributeValue + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));

        // The file name is fetched from the handler singleton on every call, so validation must
        // run while the handler still holds the file being parsed. The element name passed in is
        // fixed to OperationalProductData.
        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                SlotSubElementName.OperationalProductData.getValue(), anAttributeValue, aLocator);
    } // validate( )

/**
 * The allowed list is rebuilt on each call from the constants. A new constant must also be added
 * here, or that attribute will be reported as unknown during parsing.
 */
public static String[] verifyNames(AttributeList anAttributeList) {
        String[] aPossibleList =
                { ProductNumber.getValue(),
                        ProductRevision.getValue() };

        return verifyNames(anAttributeList, aPossibleList);
        
    } // verifyNames( )
}
