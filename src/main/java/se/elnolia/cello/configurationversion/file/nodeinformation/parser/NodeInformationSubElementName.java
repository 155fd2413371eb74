/*
 * Names the three sub-elements of NodeInformation with their mandatory flags, and checks an
 * element's presence against its property within the current file.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class NodeInformationSubElementName extends BackupRestoreXmlProperty {

    public static final NodeInformationSubElementName NodeID = new NodeInformationSubElementName(
            "NodeID", true);

    /**
     * ApplicationConfiguration is the only optional child, so its absence passes the presence
     * check in NodeInformationElement.validate.
     */
    public static final NodeInformationSubElementName ApplicationConfiguration = new NodeInformationSubElementName(
            "ApplicationConfiguration", false);

    /**
     * Tagged with version "2", matching HighestKnownVersion, which is the only version for which
     * createChild accepts this element.
     */
    public static final NodeInformationSubElementName BackupRestoreInfo = new NodeInformationSubElementName(
            "BackupRestoreInfo", true, "2");

    
    private NodeInformationSubElementName(final String aName, boolean isMandatory) {
        super(aName, isMandatory);
    }

    private NodeInformationSubElementName(final String aName, boolean isMandatory, final String aVersion) {
        super(aName, isMandatory, aVersion);
    }


    /**
     * Fills in the current file name from the shared handler and the root tag name, so callers
     * pass only the element, which may be null, and its locator.
     */
    public void validate(BackupRestoreXmlElement element, final Locator aLocator) throws ValidateException {
        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                NodeInformationRootElementName.NodeInformation.getValue(), element, aLocator);
    }

}
