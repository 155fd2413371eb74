/*
 * Defines the allowed values of an UpgradeCase type attribute as three string constants and checks
 * a candidate value against them. validate caches this class on first use, writes a debug trace
 * when tracing is enabled, and then delegates to the inherited two-argument validate with the list
 * from getValues.
 */
package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public
class UpgradeCaseTypeValue extends AttributeValue
{

  public static final String RebootNode = "rebootNode";
  public static final String Update     = "update";
  public static final String Soft       = "soft";

  static Class upgradeCaseTypeValueClass;

    // Methods from AttributeValue

  public static
  boolean validate( String aValue )
  {
      if (upgradeCaseTypeValueClass == null) {
        upgradeCaseTypeValueClass = loadClass("se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseTypeValue");
    }
    if( UpgradeTrace.valid( upgradeCaseTypeValueClass, 25 ) )
    {
        UpgradeTrace.debug(upgradeCaseTypeValueClass, 25, "validate(String aValue)", "aValue: " + aValue );
    }

    // Returns whatever the inherited check reports for aValue against the three allowed values.
    return validate( aValue, getValues( ) );
    
  }

    // Public methods

  public static
  String[] getValues( )
  {
    // A new array is built on each call, so a caller that edits it cannot change the list other
    // callers see; the entries are in alphabetical order, not declaration order.
    return new String[]
    {
        RebootNode,
        Soft,
        Update
    };
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Wraps the checked exception as the cause of an unchecked error, so validate declares no
      // exception.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
