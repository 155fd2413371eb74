/*
 * Declares the known child elements of the UP_List element as shared constant instances, each with
 * its name and a mandatory flag, and checks a parsed element against one of them.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

///////////////////////////////////////////////////////////////////////////////
//
// This class implements the sub element item content within the UP_List element in the dependency file.
//
////////////////////////////////////////////////////////////////////////////////

public class UP_ListSubElementName extends BackupRestoreXmlProperty
{

  // Private methods
  private UP_ListSubElementName( String aValue, boolean aMandatory )
  {
    super( aValue, aMandatory );
  }
  /**
   * The third argument is passed on to the inherited constructor as aMaxVersion; of the three
   * constants, only BasedOnUP_ListInfo uses this form, with "2".
   */
  private UP_ListSubElementName( String aValue, boolean aMandatory, String aMaxVersion )
  {
    super( aValue, aMandatory, aMaxVersion );
  }

  // Public methods
  public void validate( BackupRestoreXmlElement anElement, Locator aLocator ) throws ValidateException
  {
    // Supplies context for the inherited check: the current file name from the shared
    // BackupRestoreDataHandler and the UP_List root element name, along with the element and
    // locator.
    super.validate( BackupRestoreDataHandler.instance().getCurrentFileName(), UP_ListRootElementName.UP_List.getValue(), anElement, aLocator );
  }

  // Public attributes
  public static final UP_ListSubElementName ExecutingUP = new UP_ListSubElementName( "ExecutingUP", true );
  /**
   * ExecutingUP is the only mandatory entry; this one and BasedOnUP_ListInfo are optional.
   */
  public static final UP_ListSubElementName BasedOnUP_List = new UP_ListSubElementName( "BasedOnUP_List", false );
  public static final UP_ListSubElementName BasedOnUP_ListInfo = new UP_ListSubElementName( "BasedOnUP_ListInfo", false, "2" );

} // class UP_ListSubElementName
