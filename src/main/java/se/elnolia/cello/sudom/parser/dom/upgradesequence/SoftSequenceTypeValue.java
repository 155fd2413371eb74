package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * <code>SoftSequenceTypeValue</code> is the class representing the possible predefined
 * values of the <code>type</code> attribute of the <code>SoftSequence</code> element.
 **/
public class SoftSequenceTypeValue extends AttributeValue
{
   /**
    * The <code>group</code> value of the <code>SoftSequenceTypeValue</code> attribute.
    */
   public final static String Group = "group";

   /**
    * The <code>soft</code> value of the <code>SoftSequenceTypeValue</code> attribute.
    */
   public final static String Soft = "soft";

   /**
    * Returns the possible values this attribute can have.
    * 
    * @return an array of values.
    */
   public static String[] getValues()
   {
      // A fresh array is returned on each call; the order has no effect on matching.
      final String[] possibleValues = new String[] { Group, Soft };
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
      // Valid only for exactly "group" or "soft".
      return validate(aValue, getValues());
   }
}
