/*
 * Validates the IsSignedSW attribute value of the UpgradePackage element against a fixed list of
 * allowed values, whose only entry is "yes".
 */
package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>IsSignedSWValue</code> represents the value of the
 * IsSignedSW attribute of the UpgradePackage element.
 * The only allowed value is "yes".
 * 
 */
public class IsSignedSWValue extends AttributeValue {

   public static final String Yes = "yes";

   /**
    * Returns a newly built one-element array each time, so edits by a caller never reach the
    * constant.
    */
   public static String[] getValues( ) {
      String[] strings = { Yes };
      return strings;
   }

   /**
    * Uses the inherited membership check; a value not in the list goes to
    * errorIllegalAttributeValue with the element, an attribute name, the value and the locator.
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
