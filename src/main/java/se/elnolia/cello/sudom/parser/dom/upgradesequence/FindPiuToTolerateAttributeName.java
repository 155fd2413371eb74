/*
 * Names the two attributes a FindPiuToTolerate element accepts, and checks attribute values and
 * attribute lists against those names.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class FindPiuToTolerateAttributeName extends AttributeProperty
{
  public static final FindPiuToTolerateAttributeName MatchRepertoireName = new FindPiuToTolerateAttributeName( "matchRepertoireName" ); 
  public static final FindPiuToTolerateAttributeName UpgradeGroupTypeName = new FindPiuToTolerateAttributeName( "upgradeGroupTypeName" ); 

  public FindPiuToTolerateAttributeName( String aName )
  {
    super( aName );
  }

  /**
   * A value is reported only when it is null and the superclass marks the attribute mandatory; any
   * non-null value passes, so content is not checked here.
   */
  public void validate( String aValue, Locator aLocator ) throws ValidateException
  {
    if( aValue == null && super.isMandatory == true )
      errorAttributeMissing( this.getClass(), "validate(String aValue, Locator aLocator)", (UpgradeSequenceSubElementName.FindPiuToTolerate).getValue(), super.getValue(), aLocator );
  }

  public static String[] verifyNames( AttributeList anAttributeList )
  {
    // Builds the allowed-name list from the two constants and returns whatever the superclass
    // verifyNames yields for that list.
    final String expectedAttributeNames[] = { MatchRepertoireName.getValue(), UpgradeGroupTypeName.getValue() };
    String test[] = AttributeProperty.verifyNames( anAttributeList, expectedAttributeNames );
    return test;
  }

} // FindPiuToTolerateAttributeName
