/*
 * Describes the five attributes a Slot element may carry and whether each must be present: type,
 * ldn and containsTrustedPIU are mandatory, smn and apn are optional. validate checks one
 * attribute value against its descriptor, with the current file name and the Slot element name as
 * context. verifyNames checks an element's attribute list against these five names.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SlotAttributeName extends BackupRestoreXmlProperty
{
  /**
   * Constants act as a fixed enumeration; the private constructor stops any further instances, and
   * Slot reads and validates attributes through them.
   */
  public static final SlotAttributeName Type = new SlotAttributeName("type", true);
  public static final SlotAttributeName Ldn = new SlotAttributeName("ldn", true);
  public static final SlotAttributeName Smn = new SlotAttributeName("smn", false);
  public static final SlotAttributeName Apn = new SlotAttributeName("apn", false);
  public static final SlotAttributeName ContainsTrustedPIU = new SlotAttributeName("containsTrustedPIU", true);

  private SlotAttributeName(String aName, boolean isMandatory)
  {
    super(aName, isMandatory);
  }

  /**
   * A null value, which is what a missing attribute produces, is handed to the inherited check
   * together with this descriptor's mandatory flag.
   */
  public void validate(String anAttributeValue,
                       Locator aLocator)
  throws ValidateException
  {
    if(Trace.valid(getClass(),20))
    {
      Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), SlotsSubElementName.Slot.getValue(), anAttributeValue, aLocator);
  }

  /**
   * Builds the list of known names on each call and passes it to the inherited check; Slot treats
   * the result as the unexpected attribute names, so an extra or misspelled attribute shows up
   * there.
   */
  public static String[] verifyNames(AttributeList anAttributeList)
  {
    String[] tmpKnownAttributes = {Ldn.getValue(), Apn.getValue(), Smn.getValue(), Type.getValue(), ContainsTrustedPIU.getValue()};
    return(verifyNames(anAttributeList, tmpKnownAttributes));
  }
}
