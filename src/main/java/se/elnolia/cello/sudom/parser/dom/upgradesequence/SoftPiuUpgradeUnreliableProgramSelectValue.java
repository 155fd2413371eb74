package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * <code>SoftPiuUpgradeUnreliableProgramSelectValue</code> is the class representing the possible predefined
 * values of the <code>unreliableProgramSelect</code> attribute of the <code>SoftPiuUpgrade</code> element.
 **/
public class SoftPiuUpgradeUnreliableProgramSelectValue extends AttributeValue
{
   /**
    * The <code>yes</code> value of the <code>unreliableProgramSelect</code>
    * attribute.
    */
   public final static String Yes = "yes";

   /**
    * The <code>no</code> value of the <code>unreliableProgramSelect</code>
    * attribute.
    */
   public final static String No = "no";

   /**
    * Returns the possible values this attribute can have.
    * 
    * @return an array of values.
    */
   public static String[] getValues()
   {
      // A fresh array is returned each time, so callers may change it without affecting later
      // checks.
      final String[] possibleValues = new String[] { Yes, No };
      return possibleValues;
   }

   /**
    * Validate the attribute value
    * 
    * @param aValue Value of the attribute.
    * @param aLocator a locator.
    * 
    * @return <code>true</code> if the value is valid <code>false</code> if the value is invalid.
    * 
    */
   public static boolean validate(final String aValue, final Locator aLocator)
   {
      // Matching is done against exactly "yes" and "no"; a null value is passed straight to the
      // inherited check.
      return validate(aValue, getValues());
   }
}
