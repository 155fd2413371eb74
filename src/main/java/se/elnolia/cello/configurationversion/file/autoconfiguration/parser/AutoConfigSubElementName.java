package se.elnolia.cello.configurationversion.file.autoconfiguration.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

/**
 * This class contains the valid Sub Element names of the xml file structure.
 */
public class AutoConfigSubElementName extends BackupRestoreXmlProperty
{
  /**
   * Setting is marked mandatory, so validating a null element against it is expected to report an
   * error.
   */
  public static final AutoConfigSubElementName Setting = new AutoConfigSubElementName(
      "Setting", true );

  /**
   * @param aName
   * @param aMandatory
   */
  private AutoConfigSubElementName( String aName, boolean aMandatory )
  {
    // The constructor is private so the public constant is the only instance.
    super( aName, aMandatory );

  }// End of private AutoConfigSubElementName( String aName, boolean aMandatory )

  /**
   * @param anElement
   * @param aLocator
   * @throws ValidateException
   */
  public void validate( BackupRestoreXmlElement anElement, Locator aLocator )
      throws ValidateException
  {
    // Errors are reported as a child of the AutoConfig root in the current file.
    super.validate(
        BackupRestoreDataHandler.instance().getCurrentFileName(),
        AutoConfigRootElementName.AutoConfig.getValue(),
        anElement,
        aLocator );

  }// End of public void validate( BackupRestoreXmlElement anElement, Locator aLocator )

}// End of public class AutoConfigSubElementName
