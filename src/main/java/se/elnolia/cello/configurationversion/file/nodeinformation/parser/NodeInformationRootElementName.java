/*
 * Holds the single constant naming the root tag, NodeInformation, marked mandatory; the private
 * constructor keeps it the only instance.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;

public class NodeInformationRootElementName extends BackupRestoreXmlProperty {
    public static final NodeInformationRootElementName NodeInformation = new NodeInformationRootElementName(
            "NodeInformation", true);


    private NodeInformationRootElementName(final String aName, boolean isMandatory) {
        super(aName, isMandatory);
    }
}
