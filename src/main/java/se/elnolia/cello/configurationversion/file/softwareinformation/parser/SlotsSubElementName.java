/*
 * Defines the Slot child element name of Slots, marked required; the private constructor keeps
 * this one constant as the only instance.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class SlotsSubElementName extends BackupRestoreXmlProperty
{
    public static final SlotsSubElementName Slot = new SlotsSubElementName("Slot", true);
    
    private SlotsSubElementName(String aName, boolean aRequired)
    {
        super(aName, aRequired);
    }
    
    public void validate(BackupRestoreXmlElement anElement, Locator aLocator) throws ValidateException
    {
        // Delegates to the base validation and adds the file name currently held by the shared
        // handler, so a failure can name the file being processed.
        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), SwAllocationsSubElementName.SwAllocation.getValue(), anElement, aLocator);
    }
}
