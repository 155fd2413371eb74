/*
 * Names the two child elements of VerifyUpgradeSequence, UpgradeCaseRef and VerifyStep, both
 * created with the mandatory flag set. create matches incoming element names against these
 * constants. validate passes each child vector to the Collection overload, which hands it to
 * ElementProperty with the element name "VerifyUpgradeSequence" for the count checks.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupgradesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class VerifyUpgradeSequenceSubElementName extends ElementProperty
{
  /**
   * <!ELEMENT UpgradeCaseRef EMPTY>
   */
  public static final VerifyUpgradeSequenceSubElementName UpgradeCaseRef = new VerifyUpgradeSequenceSubElementName(
      "UpgradeCaseRef",
      true);

  /**
   * <!ELEMENT VerifyStep EMPTY>
   */
  public static final VerifyUpgradeSequenceSubElementName VerifyStep = new VerifyUpgradeSequenceSubElementName(
      "VerifyStep", true);

  /**
   * Private, so the two constants above are the only instances.
   */
  private VerifyUpgradeSequenceSubElementName(String aName, boolean aMandatory)
  {
    super(aName, aMandatory);

  } // __________________________________________________________________



  /**
   * Check the number of sub-elements in the collection.
   * 
   * @param aCollection Collection
   * @param aLocator Locator
   * @throws ValidateException
   */
  public void validate(Collection aCollection,
                       Locator aLocator) throws ValidateException
  {
    // Vector implements Collection, so the vectors held by VerifyUpgradeSequence are passed
    // straight in; the fixed element name is what errors from the base check refer to.
    super.validate("VerifyUpgradeSequence",
                   aCollection,
                   aLocator);

  } // __________________________________________________________________



  public void validate(ParsedData aParsedData, Locator aLocator) throws
      ValidateException
  {
    // The same delegation for a single ParsedData child, under the same element name.
    super.validate("VerifyUpgradeSequence",
                   aParsedData,
                   aLocator);

  } // __________________________________________________________________



} // End of class
// se.elnolia.cello.sudom.parser.dom.verifyupgradesequence.VerifyUpgradeSequenceSubElementName
