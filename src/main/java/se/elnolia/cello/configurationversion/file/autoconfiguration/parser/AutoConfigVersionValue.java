package se.elnolia.cello.configurationversion.file.autoconfiguration.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

/**
 * This class holds the version values the AutoConfig file accepts. Only one value,
 * HighestKnownVersion, is allowed.
 */
public class AutoConfigVersionValue extends AttributeValue
{

  /**
   * This is the Highest Known Version of AutoConfig that is handled by the system.
   * A larger version is replaced by this one.
   */
  public static final String HighestKnownVersion = "1";

  /**
   * @return the allowed version values
   */
  public static String[] getValues()
  {
    // A new array is built on each call, so callers cannot change the allowed set.
    return new String[] { AutoConfigVersionValue.HighestKnownVersion };
    
  }// End of getValues()

  /**
   * @param aValue
   * @param aLocator
   * @throws ValidateException
   */
  public static void validate( String aValue, Locator aLocator )
      throws ValidateException
  {
    // Any value other than the single allowed version is reported as an illegal attribute value.
    if ( !validate( aValue, getValues() ) )
    {
      errorIllegalAttributeValue( AutoConfigVersionValue.class,
          "validate(String aValue, Locator aLocator)",
          BackupRestoreDataHandler.instance().getCurrentFileName(),
          AutoConfigRootElementName.AutoConfig.getValue(),
          AutoConfigAttributeName.Version.getValue(),
          aValue,
          AutoConfigVersionValue.getValues(),
          aLocator );

    }// End of if ( !validate( aValue, getValues() ) )

  }// End of validate( String aValue, Locator aLocator )


}// End of public class AutoConfigVersionValue
