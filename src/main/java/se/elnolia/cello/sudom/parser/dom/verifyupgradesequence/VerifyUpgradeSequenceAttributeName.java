/*
 * Describes the two attributes a VerifyUpgradeSequence element accepts, label and information, as
 * shared constants built on AttributeProperty; label is created with the mandatory flag set.
 * VerifyUpgradeSequence calls verifyNames with the raw attribute list at construction. Later it
 * calls validate on each constant with the stored value and the element's locator. validate first
 * reports a missing mandatory value, then passes the label value, and only that value, to
 * UpgradeSequenceLabelValue for content checks.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequenceLabelValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class VerifyUpgradeSequenceAttributeName extends AttributeProperty
{
  /**
   * <!ATTLIST Label CDATA #REQUIRED>
   */
  public static final VerifyUpgradeSequenceAttributeName Label = new VerifyUpgradeSequenceAttributeName(
      "label", true);

  /**
   * <!ATTLIST Information CDATA #IMPLIED>
   */
  public static final VerifyUpgradeSequenceAttributeName Information = new VerifyUpgradeSequenceAttributeName(
      "information");

  /**
   * Used by Information; whether that attribute is then mandatory is decided by the
   * single-argument AttributeProperty constructor.
   */
  private VerifyUpgradeSequenceAttributeName(String aName)
  {
    super(aName);

  } // __________________________________________________________________



  private VerifyUpgradeSequenceAttributeName(String aName, boolean aMandatory)
  {
    super(aName, aMandatory);

  } // __________________________________________________________________



  /**
   * Verify the value for the attribute.
   * 
   * @param aValue String
   * @param aLocator Locator
   * @throws ValidateException
   */
  public void validate(String aValue, Locator aLocator) throws ValidateException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "validate(String aValue, Locator aLocator) ",
              "aValue: " + aValue +
              "aLocator: " + aLocator);
    }

    // A null value is reported through errorAttributeMissing, with this element's name and the
    // attribute's name, only when the constant is mandatory; an optional attribute that is null
    // passes.
    if ( (aValue == null) && (isMandatory))
    {
      errorAttributeMissing(VerifyUpgradeSequenceAttributeName.class,
                            "validate(String aValue, Locator aLocator)",
                            "VerifyUpgradeSequence",
                            super.getValue(),
                            aLocator);
    }

    // -- Check the value for the attribute.
    if (super.getValue().equals(VerifyUpgradeSequenceAttributeName.
                                Label.getValue()))
    {
      // The constant is identified by its name string, so this branch runs for label only. It also
      // runs with a null value if errorAttributeMissing returned.
      UpgradeSequenceLabelValue.validate(aValue,
                                         "VerifyUpgradeSequence",
                                         aLocator);
    }

  } // __________________________________________________________________



  /**
   * @param aAttributeList AttributeList
   * @return String[]
   */
  public static String[] verifyNames(AttributeList aAttributeList)
  {
    // The allowed names are exactly label and information. The inherited verifyNames checks the
    // supplied list against them, and VerifyUpgradeSequence treats a null or non-empty result as
    // unexpected attributes.
    String[] names =
        { Label.getValue(),
        Information.getValue()
    };
    return verifyNames(aAttributeList, names);

  } // __________________________________________________________________



} // End of class
// se.elnolia.cello.sudom.parser.dom.verifyupgradesequence.VerifyUpgradeSequenceAttributeName
