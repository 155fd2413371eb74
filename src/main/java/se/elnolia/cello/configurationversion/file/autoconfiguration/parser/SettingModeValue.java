/*
 * Lists the legal values of the setting mode attribute and checks or produces them. validate
 * compares a string against getValues and reports an illegal value with the current file name, the
 * element and attribute names and the allowed list. translateValue turns an integer code into one
 * of the same three strings.
 */
package se.elnolia.cello.configurationversion.file.autoconfiguration.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class SettingModeValue extends AttributeValue {

  public static final String On = "on";
  public static final String Off = "off"; 
  public static final String AsConfigured = "asConfigured";

  public static String[] getValues() {
    // A new array is built on each call, so callers cannot change the list another caller sees.
    return new String[] {On, Off, AsConfigured};
  }
  
  public static String translateValue(int aModeValue) throws ConfigurationVersionException {
    // Codes map as 0 to off, 1 to on and 2 to asConfigured; any other code, such as 3 or -1,
    // throws.
    if ( aModeValue == 0) {
      return Off;
    } else if ( aModeValue == 1) {
      return On;
    } else if ( aModeValue == 2) {
      return AsConfigured;
    } else {
      throw new ConfigurationVersionException(new StringBuffer().append("Class name: ").append(
          SettingModeValue.class).append("\n\t").append(
          "translateValue(int aModeValue)").append(
          "Unexpected value in data aModeValue.").append(
              "\n\t").append("aModeValue: ").append(aModeValue).toString());
    }
  }

  public static void validate(String aValue, Locator aLocator) throws ValidateException {
    if (validate(aValue, getValues())) {
    } else {
      errorIllegalAttributeValue(
              SettingModeValue.class, "validate(String aValue, Locator aLocator)",
              BackupRestoreDataHandler.instance().getCurrentFileName(),
              AutoConfigSubElementName.Setting.getValue(),
              SettingAttributeName.Mode.getValue(), aValue, getValues(),
              aLocator);
    }
  }
}

//eof
