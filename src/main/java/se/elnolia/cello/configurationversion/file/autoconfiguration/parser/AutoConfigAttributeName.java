package se.elnolia.cello.configurationversion.file.autoconfiguration.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class contains the valid Attribute names of the xml file.
 */
public class AutoConfigAttributeName extends BackupRestoreXmlProperty
{
  /**
   * This is the only attribute name this file type accepts, and it is marked mandatory.
   */
  public static final AutoConfigAttributeName Version = new AutoConfigAttributeName(
      "version",
      true );

  /**
   * @param aName
   * @param aMandatory
   */
  private AutoConfigAttributeName( String aName, boolean aMandatory )
  {
    super( aName, aMandatory );

  }// End of private ...

  /**
   * @param anAttributeValue
   * @param aLocator
   * @throws ValidateException
   */
  public void validate( String anAttributeValue, Locator aLocator )
      throws ValidateException
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "validate(String anAttributeValue, Locator aLocator",
          "anAttributeValue: " + anAttributeValue 
          + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

    }

    // The generic property check runs first and reports errors against the Setting element name of
    // the current file.
    super.validate(
        BackupRestoreDataHandler.instance().getCurrentFileName(),
        AutoConfigSubElementName.Setting.getValue(),
        anAttributeValue,
        aLocator );

    /*
     * Validates attribute values.
     */
    if ( getValue().equals( AutoConfigAttributeName.Version.getValue() ) )
    {
      // Only the version attribute has a value check.
      AutoConfigVersionValue.validate( anAttributeValue, aLocator );
    }

  }// End of validate( String anAttributeValue, Locator aLocator )

  /**
   * Gets the names verified
   * 
   * @param anAttributeList
   * @return
   */
  public static String[] verifyNames( AttributeList anAttributeList )
  {
    // Any name in the list other than "version" is returned as unknown.
    return AutoConfigAttributeName.verifyNames( anAttributeList,
        new String[] { AutoConfigAttributeName.Version.getValue() } );
  }// End of verifyNames( AttributeList anAttributeList )

}// End of public class AutoConfigAttributeName
