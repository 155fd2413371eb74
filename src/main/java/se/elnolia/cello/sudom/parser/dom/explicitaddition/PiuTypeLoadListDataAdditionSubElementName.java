/*
 * Defines the fixed set of sub-element names allowed under PiuTypeLoadListDataAddition, each held
 * as a shared constant built through private constructors. The validate overloads pass a
 * collection or ParsedData of property names to the ElementProperty base class. They always supply
 * PiuTypeLoadListDataAddition as the parent element name, so callers never pass it.
 */
package se.elnolia.cello.sudom.parser.dom.explicitaddition;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class PiuTypeLoadListDataAdditionSubElementName
    extends ElementProperty
{
  /**
   * Built with the one-argument constructor, so its mandatory flag is whatever ElementProperty
   * sets by default.
   */
  public static final PiuTypeLoadListDataAdditionSubElementName
    PiuTypeRef = new PiuTypeLoadListDataAdditionSubElementName("PiuTypeRef");
  /**
   * Passes true as the mandatory flag, unlike PiuTypeRef.
   */
  public static final PiuTypeLoadListDataAdditionSubElementName
    PiuTypeLoadList = new PiuTypeLoadListDataAdditionSubElementName("PiuTypeLoadList", true);

  /**
* Constructor.
    */
  private PiuTypeLoadListDataAdditionSubElementName(String aElementName)
  {
    super(aElementName);
  }
  private PiuTypeLoadListDataAdditionSubElementName(String aElementName, boolean aMandatory)
  {
    super(aElementName, aMandatory);
  }
  
  /**
* Equals method.
    */
  public boolean equals(PiuTypeLoadListDataAdditionSubElementName aConstant)
  {
    // Overloads equals rather than overriding Object.equals, and compares by the constant's string
    // value; a null argument throws NullPointerException.
    return super.equals(aConstant.getValue());
  }
  
  /**
* Validate properties method. Overloaded method.
    * this method uses ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition as
* parent element name in the super method.
    */
  public void validate(Collection aPropertyNames,
                       Locator aLocator) throws ValidateException
  {
    // The parent name comes from ExplicitAdditionSubElementName, so renaming that constant changes
    // what this check reports.
    super.validate(
        ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue(), 
                   aPropertyNames, 
                   aLocator);
    
   }
  
  /**
* Validate properties method. Overloaded method.
    * this method uses ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition as
* parent element name in the super method.
    */
  public void validate(ParsedData aPropertyNames,
                       Locator aLocator) throws ValidateException
  {
    // Same fixed parent name as the Collection overload; only the container type differs.
    super.validate(
        ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue(), 
                   aPropertyNames, 
                   aLocator);
  }
  
}
