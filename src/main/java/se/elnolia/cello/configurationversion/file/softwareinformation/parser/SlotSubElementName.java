/*
 * Describes the two child elements a Slot may contain, OperationalProductData and PiuType, both
 * optional. validate checks one child, which may be null, against its descriptor, giving the
 * current file name and the Slot element name as context.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class SlotSubElementName extends BackupRestoreXmlProperty
{
  /**
   * Both are optional, so a Slot with neither child still passes the descriptor check, and Slot's
   * creators allow at most one of each.
   */
  public static final SlotSubElementName OperationalProductData = new SlotSubElementName("OperationalProductData", false);
  public static final SlotSubElementName PiuType = new SlotSubElementName("PiuType", false);

  private SlotSubElementName(String anElementName, boolean isMandatory)
  {
    super(anElementName, isMandatory);
  }

  /**
   * Slot calls this with its stored child, which is null when the child is absent, before it
   * validates the child itself.
   */
  public void validate(BackupRestoreXmlElement aBackupRestoreXmlElement,
                       Locator aLocator)
  throws ValidateException
  {
    super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                   SlotsSubElementName.Slot.getValue(),
                   aBackupRestoreXmlElement,
                   aLocator);
  }
}
