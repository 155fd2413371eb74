/*
 * Declares name as the only attribute of the Repertoire element and marks it required. The
 * constant validates a value against the current file and the Repertoire element name. verifyNames
 * checks a parsed attribute list against this one allowed name.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class RepertoireAttributeName extends BackupRestoreXmlProperty {
    public static final RepertoireAttributeName Name = new RepertoireAttributeName("name",
            true);

    /**
     * Private, so Name is the only instance.
     */
    private RepertoireAttributeName(String aAttributeName, boolean aRequired) {
        super(aAttributeName, aRequired);
    } // RepertoireAttributeName( )

    public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 20,
                    "validate(String anAttributeValue, Locator aLocator",
                    "anAttributeValue: " + anAttributeValue + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));

        // The file name is fetched from the handler singleton on each call, so validation depends
        // on the handler still pointing at the file being parsed.
        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                RepertoiresSubElementName.Repertoire.getValue(), anAttributeValue, aLocator);
    } // validate( )

    /**
     * With only name allowed, any other attribute on a Repertoire element appears in the returned
     * list and is reported by the caller.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        String[] aPossibleList = { Name.getValue() };
        return verifyNames(anAttributeList, aPossibleList);
    } // verifyNames( )
} // Class: RepertoireAttributeName
