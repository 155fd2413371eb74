package se.elnolia.cello.configurationversion.file.autoconfiguration.parser;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;

/**
 * This class contains the valid element names of the xml file.
 */
public class AutoConfigRootElementName extends BackupRestoreXmlProperty
{
  /**
   * This is the root element name, used in all error reports for this file type.
   */
  public static final AutoConfigRootElementName AutoConfig = new AutoConfigRootElementName(
      "AutoConfig",
      true );

  /**
   * @param aName
   * @param aMandatory
   */
  private AutoConfigRootElementName( String aName, boolean aMandatory )
  {
    // The constructor is private so the public constant is the only instance.
    super( aName, aMandatory );

  }// End of private AutoConfigRootElementName( String aName, boolean aMandatory )

}// End of public class AutoConfigRootElementName
