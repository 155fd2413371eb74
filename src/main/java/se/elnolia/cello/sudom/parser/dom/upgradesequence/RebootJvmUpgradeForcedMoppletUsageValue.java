package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * Lists the allowed values of forcedMoppletUsage. "yes" is the only one.
 */
public class RebootJvmUpgradeForcedMoppletUsageValue extends AttributeValue
{
  public static final String Yes = "yes";

  public static String[] getValues()
  {
    String[] theExpected =
    {
      Yes
    };
    return theExpected;
  }

  /**
   * Validate the value.
   *
   * @return Return true if the value is a valid value,
   *         otherwise returns false.
   */
  public static boolean validate(String aValue, Locator aLocator)
  {
    // Returns false for any value other than "yes". The caller then reports the illegal value.
    return AttributeValue.validate(aValue, getValues());
  }
}
