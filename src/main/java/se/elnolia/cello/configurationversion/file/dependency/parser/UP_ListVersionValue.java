package se.elnolia.cello.configurationversion.file.dependency.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.AttributeValue;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

/////////////////////////////////////////////////////////////////////////////////////////////////////
//
// This class implements the supported version values of the version attribute within the UP_List element in the dependency file.
//
/////////////////////////////////////////////////////////////////////////////////////////////////////

public class UP_ListVersionValue extends AttributeValue
{

  // Public methods
  public static final String[] getValues()
  {
    // A new array is built on every call, so a caller that changes the returned array does not
    // affect later validation.
    String[] aValues = { "1", "2", "3"
    };
    return aValues;
  }

  public static void validate( String aValue, Locator aLocator ) throws ValidateException
  {
    // Any value outside "1", "2" and "3" is reported against the version attribute of UP_List,
    // listing the accepted values.
    if (!validate( aValue, getValues() )) errorIllegalAttributeValue( UP_ListVersionValue.class, "validate(String aValue, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(),
          UP_ListRootElementName.UP_List.getValue(), UP_ListAttributeName.Version.getValue(), aValue, getValues(), aLocator );
  }

  // Public attributes
  public final static String HighestKnownVersion = "3";

} // class UP_ListVersionValue
