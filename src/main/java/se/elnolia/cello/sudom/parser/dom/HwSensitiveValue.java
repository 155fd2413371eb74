/*
 * Validates the HWSensitive attribute of the UpgradePackage element against a fixed list of
 * allowed values, whose only entry is "yes".
 */
package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>HwSensitiveValue</code> represents the value of the
 * HWSensitive attribute of the UpgradePackage element.
 * The only allowed value is "yes".
 * 
 */
public class HwSensitiveValue extends AttributeValue {

   public static final String Yes = "yes";

   /**
    * Builds a new one-element array on every call, so callers can modify it without side effects.
    */
   public static String[] getValues( ) {
      String[] strings = { Yes };
      return strings;
   }

   /**
    * Compares aValue with getValues through the inherited check; a mismatch is reported by
    * errorIllegalAttributeValue with the element name, attribute name, value and location.
    */
   public static void validate( String aValue, Locator aLocator ) throws ValidateException {
      if ( validate( aValue, getValues( ) ) == false ) {
         errorIllegalAttributeValue( UpgradePackageTypeValue.class, 
               "validate(String aValue, Locator aLocator)",
               RootElementName.UpgradePackage.getValue( ), 
               UpgradePackageAttributeName.HW_sensitive.getValue( ),
                                           aValue, aLocator );
      }
   }
   
}
