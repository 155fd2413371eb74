/*
 * Checks a Properties type attribute value against the allowed set, which comes from the
 * ActivatedTypeOfUP descriptions rather than a fixed list.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;

////////////////////////////////////////////////////////////////////////////////////////////////
//
// This class implements the supported type values of the type attribute within the Properties element in the dependency file.
//
////////////////////////////////////////////////////////////////////////////////////////////////

public class UP_PropertiesAttributeTypeValue extends AttributeValue
{

  // Public methods
  public static String[] getValues()
  {
    // Read fresh on each call, so validate() asks for the list twice when a value fails: once to
    // test it and once for the error report.
    return ActivatedTypeOfUP.getExistingDescriptions();
  }

  public static void validate( String aValue, Locator aLocator ) throws ValidateException
  {
    // An unlisted value leads to illegalAttributeValue with the file name, element name, attribute
    // name, the rejected value and the allowed list.
    if (!validate( aValue, getValues() )) illegalAttributeValue( UP_PropertiesAttributeTypeValue.class, "validate(String aValue, Locator aLocator)", BackupRestoreDataHandler.instance()
        .getCurrentFileName(), ExecutingUP_SubElementName.UP_Properties.getValue(), UP_PropertiesAttributeName.type.getValue(), aValue, getValues(), aLocator );
  }

} // class UP_PropertiesAttributeTypeValue
