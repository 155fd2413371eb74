/*
 * Describes the attributes allowed on the setting element of the autoconfig file and checks their
 * values. Because the constructor is private, the constant Mode is the only instance, and it is
 * marked mandatory. Its validate runs the inherited base check, naming the current file from
 * BackupRestoreDataHandler, then hands non-null mode values to SettingModeValue. verifyNames lets
 * SettingElement find attribute names other than mode.
 */
package se.elnolia.cello.configurationversion.file.autoconfiguration.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SettingAttributeName extends BackupRestoreXmlProperty {

  public static final SettingAttributeName Mode = new SettingAttributeName("mode", true);

  private SettingAttributeName(String aName, boolean aMandatory) {
    super(aName, aMandatory);
  }

  public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
    if (Trace.valid(this.getClass(), 20)) {
      StringBuffer f_data1 =
          new StringBuffer().append("anAttributeValue: ").append(anAttributeValue).append(
              "\n\t").append("aLocator: ").append(LocatorProxy.getLocatorInfo(aLocator));
      Trace.debug(this.getClass(), 20, "validate(String anAttributeValue, Locator aLocator", f_data1.toString());
    }

    super.validate(
                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                    AutoConfigSubElementName.Setting.getValue(), 
                    anAttributeValue, 
                    aLocator);
    // A null value skips the mode value check, so only the inherited base check sees it.
    if (anAttributeValue != null) {
      if (this.getValue().equals(Mode.getValue())) {
        SettingModeValue.validate(anAttributeValue, aLocator);
      } 
    } 
    
  }

  public static String[] verifyNames(AttributeList anAttributeList) {
    return verifyNames(anAttributeList, new String[] {Mode.getValue()});
  }
}

//eof
