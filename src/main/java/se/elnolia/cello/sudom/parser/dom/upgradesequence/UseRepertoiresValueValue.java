package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageTypeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UseRepertoiresValueValue contains the different values that can be
 * associated with an UseRepertoiresAttribute.
 *
 */
public class UseRepertoiresValueValue extends AttributeValue
{


   /**
    * The value "yes".
    */
   public static final String Yes  = "yes";

   /**
    * Gets the possible values.
    *
    * @return an array of possible values.
    */
   public static String[] getValues()
   {
      // The only accepted value is "yes". Matching is done by the inherited validate, which
      // decides case sensitivity and how null is handled.
      String aStringArray[] = {Yes};
      
      return aStringArray;
   }

   /**
    * Checks if the value supplied is among the possible values.
    * @param aValue the value to be validated.
    * @return true if the value is OK, false if it is not.
    */
   public static boolean validate(String aValue)
   {
      return validate( aValue, getValues() );
   }   

   /**
    * Validates the attribute value.
    * Must have the value:
    *    yes.
    * @param anElementName the parent element of the attribute.
    * @param anAttributeName the name of the attribute.
    * @param aValue the value to be validated.
    * @param aLocator is where in the xml document we are.
    * @param aRequiredAttributeFlag indicates if this attribute must be present.
    * @throws ValidateException thrown when the value is not ok.
    */
   public static void validate(String anElementName,
                               String anAttributeName,
                               String aValue,
                               Locator aLocator,
                               boolean aRequiredAttributeFlag) throws ValidateException
   {
      if( !validate(aValue) )
      {
         // The error is attributed to UpgradePackageTypeValue, not this class, so trace and error
         // output name that class.
         errorIllegalAttributeValue( UpgradePackageTypeValue.class, 
                "validate(String anElementName, String anAttributeName, String aValue, Locator aLocator)", 
                anElementName, anAttributeName, aValue, aLocator,  aRequiredAttributeFlag);
      }
   }
}
