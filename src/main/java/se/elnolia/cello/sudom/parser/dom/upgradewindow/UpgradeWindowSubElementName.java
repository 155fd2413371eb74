/*
 * Defines the only permitted child element name of UpgradeWindow, OldUpgradePackage, as a shared
 * constant. Its interest flag is fixed to true whatever the constructor received, and the setter
 * ignores its argument. Both validate overloads pass "UpgradeWindow" as the parent name to the
 * inherited check, so any error is reported against that element.
 */
package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public
class UpgradeWindowSubElementName extends ElementProperty
{

  /**
   * Created with the interest flag true, which matches the fixed result of the getters below.
   */
  public static final UpgradeWindowSubElementName OldUpgradePackage      = new UpgradeWindowSubElementName("OldUpgradePackage", true);





    // Constructors

  private UpgradeWindowSubElementName( String aValue, boolean anIsElementOfInterest )
  {
    super( aValue, anIsElementOfInterest );
  }

    // Methods from ElementProperty

  public
  boolean equals( UpgradeWindowSubElementName anElementName )
  {
    // Compares by the element name string; a null argument throws NullPointerException when
    // getValue is called.
    return super.equals( anElementName.getValue( ) );
  }

  public
  boolean getIsElementOfInterest( )
  {
    // Returns true without reading the flag stored by the constructor.
    return true;
  }

  public
  boolean isElementOfInterest( )
  {
    return true;
  }

  public
  void setIsElementOfInterest( boolean aValue )
  {
    // Always of interest; the value is ignored.
  }

    // Public methods

  public
  void validate( Collection aValues, Locator aLocatorData ) throws ValidateException
  {
    super.validate( "UpgradeWindow", aValues, aLocatorData );
  }

  public
  void validate( ParsedData aParsedDataObject, Locator aLocatorData ) throws ValidateException
  {
    super.validate( "UpgradeWindow", aParsedDataObject, aLocatorData );
  }
}
