/*
 * Checks the iterations attribute of a SoftSequence element, which must be either one non-negative
 * integer such as "4" or two non-negative integers written x/y with x no greater than y, such as
 * "3/5". Each failed check reports an illegal attribute value through the inherited error routine,
 * giving the allowed-syntax text and the class object cached by class$.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>SoftSequenceIterationsValue</code> is the class validating the values of the
 * <code>iterations</code> attribute of the <code>SoftSequence</code> element.
 **/
public class SoftSequenceIterationsValue extends AttributeValue
{
   /**
    * Filled on first use by class$ and reused by every later error report.
    */
   static Class softSequenceIterationsValueClass;

   /**
    * Validate the attribute value
    * 
    * @param aValue Value of the attribute.
    * @param aLocator a locator.
    * 
    * @exception ValidateException
    * 
    */
   public static void validate(final String aValue, final Locator aLocator)
         throws ValidateException
   {
      final String iterationsValue = aValue;
      // Passed with each error report so the message tells the user which forms are accepted.
      final String allowedSyntax =
            new String("Allowed syntax are:\n\t"
                  + "x where x is an integer value or\n\tx/y where x and y are integer values.\n\t"
                  + "Value of x must be less than or equals to y");

      String part1 = null;
      String part2 = null;
      Integer intPart1 = null;
      Integer intPart2 = null;

      // Any part that is not a whole number, such as "", "abc" or "1/2/3", makes the Integer
      // constructor throw NumberFormatException, which the catch below reports as the same
      // illegal-value error.
      try
      {
         // The last slash is used, so in "1/2/3" index is 3 and part1 becomes "1/2", which fails
         // to parse.
         int index = iterationsValue.lastIndexOf("/");

         // The first char cannot be /
         if (index == 0)
         {
            // A leading slash, as in "/5", leaves no left-hand integer.
            errorIllegalAttributeValue(
                  softSequenceIterationsValueClass == null ? (softSequenceIterationsValueClass = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceIterationsValue")) : softSequenceIterationsValueClass,
                  "validate(String aValue, Locator aLocator)",
                  SoftPiuUpgradeSubElementName.SoftSequence.getValue(),
                  SoftSequenceAttributeName.Iterations.getValue(), iterationsValue, allowedSyntax,
                  aLocator);
         }

         if (index != -1)
         {
            // For "3/5" index is 1, giving part1 "3" and part2 "5"; for "4/" part2 is empty and
            // later fails to parse.
            part1 = iterationsValue.substring(0, index);
            part2 = iterationsValue.substring(index + 1, iterationsValue.length());

            intPart1 = new Integer(part1);

            // The Integer constructor accepts a leading minus, so "-1/5" parses and must be
            // rejected here.
            if (intPart1.intValue() < 0)
            {
               errorIllegalAttributeValue(
                     softSequenceIterationsValueClass == null ? (softSequenceIterationsValueClass = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceIterationsValue")) : softSequenceIterationsValueClass,
                     "validate(String aValue, Locator aLocator)",
                     SoftPiuUpgradeSubElementName.SoftSequence.getValue(),
                     SoftSequenceAttributeName.Iterations.getValue(), iterationsValue,
                     allowedSyntax, aLocator);
            }

            intPart2 = new Integer(part2);

            if (intPart2.intValue() < 0)
            {
               errorIllegalAttributeValue(
                     softSequenceIterationsValueClass == null ? (softSequenceIterationsValueClass = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceIterationsValue")) : softSequenceIterationsValueClass,
                     "validate(String aValue, Locator aLocator)",
                     SoftPiuUpgradeSubElementName.SoftSequence.getValue(),
                     SoftSequenceAttributeName.Iterations.getValue(), iterationsValue,
                     allowedSyntax, aLocator);
            }

            // Check part1 <= part2
            if (intPart1.intValue() > intPart2.intValue())
            {
               // For "5/3" the left value 5 exceeds 3 and is reported; "3/3" passes.
               errorIllegalAttributeValue(
                     softSequenceIterationsValueClass == null ? (softSequenceIterationsValueClass = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceIterationsValue")) : softSequenceIterationsValueClass,
                     "validate(String aValue, Locator aLocator)",
                     SoftPiuUpgradeSubElementName.SoftSequence.getValue(),
                     SoftSequenceAttributeName.Iterations.getValue(), iterationsValue,
                     allowedSyntax, aLocator);
            }
         }
         else
         {
            // One integer
            Integer iterationsInt = new Integer(iterationsValue);

            // Without a slash the whole value is parsed; "0" passes and "-2" is reported.
            if (iterationsInt.intValue() < 0)
            {
               errorIllegalAttributeValue(softSequenceIterationsValueClass == null ? (softSequenceIterationsValueClass = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceIterationsValue")) : softSequenceIterationsValueClass,
                     "validate(String aValue, Locator aLocator)",
                     SoftPiuUpgradeSubElementName.SoftSequence.getValue(),
                     SoftSequenceAttributeName.Iterations.getValue(),
                     iterationsValue, allowedSyntax, aLocator);
            }
         }

      }
      catch (final NumberFormatException e)
      {
         // The caller SoftSequenceAttributeName invokes this only for a non-null value, so
         // lastIndexOf above does not meet null from that path.
         errorIllegalAttributeValue(softSequenceIterationsValueClass == null ? (softSequenceIterationsValueClass = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceIterationsValue")) : softSequenceIterationsValueClass,
               "validate(String aValue, Locator aLocator)",
               SoftPiuUpgradeSubElementName.SoftSequence.getValue(),
               SoftSequenceAttributeName.Iterations.getValue(), iterationsValue, allowedSyntax,
               aLocator);
      }
   }

   /**
    * Resolves a class by its fully qualified name for the cached field.
    */
   static Class class$(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex)
      {
         // A ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError that keeps
         // the original exception as its cause, so callers need not handle a checked exception.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
      }
   }
}
