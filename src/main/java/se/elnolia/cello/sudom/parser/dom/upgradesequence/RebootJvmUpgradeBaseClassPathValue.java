package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * Lists the allowed values of baseClassPath: "old" and "new".
 */
public class RebootJvmUpgradeBaseClassPathValue extends AttributeValue
{
  public static final String Old = "old";
  public static final String New = "new";

  /**
   * Builds a new array on each call, so a caller that changes the array does not change the
   * allowed set.
   */
  public static String[] getValues()
  {
    String[] theExpected =
    {
      Old,
      New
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
    // The locator is not used here. The caller reports any mismatch using its own locator.
    return AttributeValue.validate(aValue, getValues());
  }
}
