package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Declares the sub element names allowed under RebootJvmUpgrade. Every check made here is reported
 * under the RebootJvmUpgrade element name.
 */
public class RebootJvmUpgradeSubElementName extends ElementProperty
{
  /*
   * Basic Sub Elements.
   */
  /**
   * Element with name <code>AddJavaLM</code>.
   */
  public static final RebootJvmUpgradeSubElementName AddJavaLM = new RebootJvmUpgradeSubElementName("AddJavaLM");
  /**
   * Element with name <code>RemoveJavaLM</code>.
   */
  public static final RebootJvmUpgradeSubElementName RemoveJavaLM = new RebootJvmUpgradeSubElementName("RemoveJavaLM");

  /**
   * Initializes a newly created ElementProperty object with the provided value.
   *
   * @param aValue The name of the Sub Element.
   */
  public RebootJvmUpgradeSubElementName(String aValue)
  {
    // The constructor is public, unlike the private one in RebootJvmUpgradeAttributeName, so other
    // names can be created from outside this class.
    super(aValue);
  }

  /**
   * Equality test method.
   *
   * @param theOtherValue the element where to test equality.
   * @return Return <code>true</code> if the <code>value</code> is equal else
   *         return <code>false</code>.
   */
  public boolean equals(RebootJvmUpgradeSubElementName theOtherValue)
  {
    // Compares names only, not object identity. A null argument throws NullPointerException.
    return super.equals(theOtherValue.getValue());
  }

  // ==========================================================
  //
  // ELEMENT VALIDATION INTERFACE METHODS
  //
  // ==========================================================

  public void validate(Collection aCollection, Locator aLocator) throws ValidateException
  {
    // Checks the collected sub elements of one kind, reported under the RebootJvmUpgrade name.
    super.validate(StepSubElementName.RebootJvmUpgrade.getValue(), aCollection, aLocator);
  }

  public void validate(ParsedData aParsedData, Locator aLocator) throws ValidateException
  {
    super.validate(StepSubElementName.RebootJvmUpgrade.getValue(), aParsedData, aLocator);
  }

}
