/*
 * Defines the root element name SoftwareInformation, marked required, as a single constant that
 * the element classes use for printed tags and as context in error messages.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;

public class SoftwareInformationRootElementName extends BackupRestoreXmlProperty
{
    public static final SoftwareInformationRootElementName SoftwareInformation = new SoftwareInformationRootElementName("SoftwareInformation", true);

    private SoftwareInformationRootElementName(String aName, boolean aRequired)
    {
        super(aName, aRequired);
    }
}
