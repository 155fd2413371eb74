package se.elnolia.cello.sudom.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class describes a main element name in the UpgradePackage.dtd,
 * i.e. an element directly below the root element UpgradePackage.<br>
 * Remark:<br>
 *   This class does not check that "value" is set to a value
 *   that corresponds to the subclass type.
 */
public class MainElementName extends ElementProperty {
  /**
   * This is a constructor that is only possible to call from a subclass.<br>
   * The class MainElementName is only possible to instance via
   * a sub class.
   */
  protected MainElementName(String aValue, boolean anElementOfInterest) {
    // Call the super constructor of ElementProperty
    super(aValue, anElementOfInterest);
  }


  /**
   * This is a constructor that is only possible to call from a subclass.<br>
   * The class MainElementName is only possible to instance via
   * a sub class.
   */
  protected MainElementName(String aValue,
                            UpgradePackageSyntaxVersionConstraints anUpgradePackageSyntaxVersionConstraints,
                            boolean anElementOfInterest) {
    // Call the super constructor of ElementProperty
    super(aValue, anUpgradePackageSyntaxVersionConstraints, anElementOfInterest);
  }

  /**
   * This is a constructor that is only possible to call from a subclass.<br>
   * The class MainElementName is only possible to instance via
   * a sub class.
   */
  protected MainElementName(String aValue) {
    // Call the super constructor of ElementProperty
    super(aValue);
  }


  /**
   * This is a constructor that is only possible to call from a subclass.<br>
   * The class MainElementName is only possible to instance via
   * a sub class.
   */
  protected MainElementName(String aValue,
                            UpgradePackageSyntaxVersionConstraints anUpgradePackageSyntaxVersionConstraints) {
    // Call the super constructor of ElementProperty
    super(aValue, anUpgradePackageSyntaxVersionConstraints);
  }


  /**
   * Returns true if the parameter "anElementNameString" refers to this instance
   * of MainElementName, false if it doesn't.
   */
  public boolean equals(String anElementNameString) {
    // Use super equals( ) method to find out.
    return super.equals(anElementNameString);
  }


  /**
   * Returns true if the parameter "anElementName" has the same element name
   * as this instance, false if it doesn't.
   */
  public boolean equals(MainElementName anElementName) {
    // Use super equals( ) method to find out.
    return super.equals(anElementName.getValue());
  }

  
  /**
   * Get the boolean information about if this element is an 
   * element of interest to note at upgrade.
   */
  public boolean getIsElementOfInterest() {
    // Reads the same field as isElementOfInterest; both getters are kept, and either one can be
    // used.
    return isElementOfInterest;
  }

  /**
   * Get the boolean information about if this element is an 
   * element of interest to note at upgrade.
   */
  public boolean isElementOfInterest() {
    return isElementOfInterest;
  }


  /**
     * Set the boolean information about if this element is an 
     * element of interest to note at upgrade.
   */
  public void setIsElementOfInterest(boolean anElementOfInterest) {
    isElementOfInterest =  anElementOfInterest;
  }

  /**
   * Check if a specific element definition is valid below the
   * UpgradePackage root element.
   * 
   * @throws ValidateException
   */
  public void validate(Collection senseInfo, Locator aLocator) throws ValidateException {
    // The parent element is always UpgradePackage, so these checks only apply to elements placed
    // directly under the root element.
    super.validate(RootElementName.UpgradePackage.getValue(), senseInfo, aLocator);
  }  
  /**
   * Check if a specific element definition is valid below the
   * UpgradePackage root element.
   * 
   * @throws ValidateException
   */
  public void validate(ParsedData senseInfo, Locator aLocator) throws ValidateException {
    super.validate(RootElementName.UpgradePackage.getValue(), senseInfo, aLocator);
  }
}
