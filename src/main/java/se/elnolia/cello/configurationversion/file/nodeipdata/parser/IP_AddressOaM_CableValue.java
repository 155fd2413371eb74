/*
 * Checks the OaM cable flag of the IP address element. Only the exact strings "yes" and "no" pass.
 * null or any other value is traced at level 22 and then rejected with an
 * IllegalAttributeValueException that carries a message from getInformation. The same message also
 * lists the allowed values, taken from getValues.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.IllegalAttributeValueException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class IP_AddressOaM_CableValue{
  /**
   * IP_AddressElement uses this as the initial cable flag, so an element built in code counts as
   * cable-configured unless parsed input says otherwise.
   */
  public static final String DefaultValue = "yes";
  public static final String Yes = "yes";
  public static final String No = "no";
  
  public static void validate(String aValue, Locator aLocator) throws ValidateException
  {
    if(Trace.valid(IP_AddressOaM_CableValue.class, 20))
    {
      Trace.debug(IP_AddressOaM_CableValue.class, 20, "validate(String aValue, Locator aLocator)",
        "aValue: " + aValue + "\n\taLocator: " + aLocator);
    }
    // null is tested first so that the equals calls in the next branch cannot be made on a null
    // value.
    if (aValue == null)
    {
      if (Trace.valid(IP_AddressOaM_CableValue.class, 22))
      {
        Trace.debug(IP_AddressOaM_CableValue.class, 22, "validate(String aValue, Locator aLocator)",
          getInformation(aValue) +  "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
      }
      throw new IllegalAttributeValueException(getInformation(aValue), aLocator);
      } 
      else if (!(aValue.equals(Yes) || aValue.equals(No) ) ) 
      {
      if (Trace.valid(IP_AddressOaM_CableValue.class, 22))
      {
        Trace.debug(IP_AddressOaM_CableValue.class, 22, "validate(String aValue, Locator aLocator)",
          getInformation(aValue) + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
      }
      throw new IllegalAttributeValueException(getInformation(aValue), aLocator);
    }
  }

  private static String getInformation(String aValue)
  {
    // The file name is read from the handler at the time of the call, so the message names the
    // file currently being processed.
    return "XML file " + BackupRestoreDataHandler.instance().getCurrentFileName() + "," +
      "\n\tillegal attribute value: " + IP_AddressAttributeName.OaM_Cable.getValue() + " = " + "\"" + aValue + "\"" +
      " found in element of type " + IP_NetworkConfigSubElementName.IP_Address.getValue() + "." +
        "\n\tAllowed values: " + SuLib.toString(getValues());
  }

  /**
   * A fresh array is built on every call, so a caller that changes it does not affect later calls.
   */
  public static String[] getValues()
  {
    String[] theValues = new String[2];
        theValues[0] = Yes;
        theValues[1] = No;
    return theValues;
  };

}
