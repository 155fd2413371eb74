/*
 * Describes the one permitted child element name of a Repertoires element, the Repertoire element,
 * which is marked mandatory. Its validate method checks a given child element against that rule,
 * using the current file name from the shared data handler as context.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class RepertoiresSubElementName extends BackupRestoreXmlProperty
{
  /**
   * The only instance, with the private constructor below stopping any others from being made; its
   * name is the value Repertoires.createChild compares element names with.
   */
  public static final RepertoiresSubElementName Repertoire = new RepertoiresSubElementName("Repertoire", true);

  private RepertoiresSubElementName(String anElementName, boolean isMandatory)
  {
    super(anElementName, isMandatory);
  }

  /**
   * Checks one child element against this descriptor's name and mandatory flag.
   */
  public void validate(BackupRestoreXmlElement aBackupRestoreXmlElement,
                       Locator aLocator)
  throws ValidateException
  {
    // The inherited check gets the current file name, the SwAllocation element name as parent
    // context, the element and its locator.
    super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                   SwAllocationsSubElementName.SwAllocation.getValue(),
                   aBackupRestoreXmlElement,
                   aLocator);
  }
}
