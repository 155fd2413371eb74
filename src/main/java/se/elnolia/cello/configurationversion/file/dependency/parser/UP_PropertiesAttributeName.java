/*
 * Defines the three attribute names allowed on the Properties element as shared constants, each
 * with a mandatory flag and a value passed on as aMaxVersion, and checks attribute values and
 * names against them. Value checks go through the inherited validate with the current file and the
 * Properties element as context, and the type attribute is further limited to the values accepted
 * by UP_PropertiesAttributeTypeValue.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

////////////////////////////////////////////////////////////////////////////////
//
// This class implements available attribute names within the Properties element in the dependency file.
//
////////////////////////////////////////////////////////////////////////////////

public class UP_PropertiesAttributeName extends BackupRestoreXmlProperty
{

  // Private methods
  private UP_PropertiesAttributeName( String aValue, boolean aMandatory, String aMaxVersion )
  {
    super( aValue, aMandatory, aMaxVersion );
  }

  // Public methods
  public void validate( String aValue, Locator aLocator ) throws ValidateException
  {
    super.validate( BackupRestoreDataHandler.instance().getCurrentFileName(), ExecutingUP_SubElementName.UP_Properties.getValue(), aValue, aLocator );
    // Only the type instance matches this comparison, so checksum values get no check beyond the
    // inherited one.
    if (getValue().equals( UP_PropertiesAttributeName.type.getValue() )) UP_PropertiesAttributeTypeValue.validate( aValue, aLocator );
  }

  public static String[] verifyNames( AttributeList anAttributeList )
  {
    // The array lists all three constants; a new attribute constant must be added here too, or its
    // name is not counted as known.
    String[] aNameArray =
    { UP_PropertiesAttributeName.type.getValue(), UP_PropertiesAttributeName.checksum.getValue(), UP_PropertiesAttributeName.checksumOriginal.getValue()
    };

    return verifyNames( anAttributeList, aNameArray );
  }

  // Public attributes
  public static final UP_PropertiesAttributeName type = new UP_PropertiesAttributeName( "type", true, "2" );
  /**
   * type is the only mandatory attribute; the two checksums are optional and carry "3" rather than
   * "2".
   */
  public static final UP_PropertiesAttributeName checksum = new UP_PropertiesAttributeName( "checksum", false, "3" );
  public static final UP_PropertiesAttributeName checksumOriginal = new UP_PropertiesAttributeName( "checksumOriginal", false, "3" );

} // class UP_PropertiesAttributeName
