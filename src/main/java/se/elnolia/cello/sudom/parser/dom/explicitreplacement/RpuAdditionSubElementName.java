package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Describes the children allowed under RpuAddition, with whether each is required or its version
 * limits.
 */
public class RpuAdditionSubElementName extends ElementProperty
{



  /**
   * OldRpu and NewRpu are built with the mandatory flag set; OldRpu2 is built with version limits
   * instead.
   */
  public static final RpuAdditionSubElementName OldRpu = new RpuAdditionSubElementName("OldRpu",
                                                                                       true );

  /**
   * OldRpu2 is tied to package syntax version limits rather than to a mandatory flag.
   */
  public static final RpuAdditionSubElementName OldRpu2 = new RpuAdditionSubElementName("OldRpu2",
                                                                                       new UpgradePackageSyntaxVersionConstraints( "PN1" ) );

  public static final RpuAdditionSubElementName NewRpu = new RpuAdditionSubElementName("NewRpu",
                                                                                       true );


  private RpuAdditionSubElementName( String aValue,
                                     boolean aMandatory )
  {
    super(aValue, aMandatory);
  }

  private RpuAdditionSubElementName( String aValue,
                           UpgradePackageSyntaxVersionConstraints anMinMaxUpgradePackageVersion )
  {
    super(aValue, anMinMaxUpgradePackageVersion);
  }

  /**
  * Indicates whether some RpuAdditionSubElementName is "equal to" this
  * RpuAdditionSubElementName.
  * @param anaElement The RpuAdditionSubElementName with which to compare
  * this RpuAdditionSubElementName.
  * @return True if the specified RpuAdditionSubElementName is equal
  * to this RpuAdditionSubElementName.
  * False if the specified RpuAdditionSubElementName is not equal
  * to this RpuAdditionSubElementName.
  */
  public boolean equals( RpuAdditionSubElementName anaElement )
  {
    return super.equals(anaElement.getValue());
  }

  /**
  * Validates the element.
  * @param aCollection The collection containing objects of the element.
  * @param aLocator The Locator for the element.
  * @throws ValidateException This exception is thrown if there is an error
  * when validating the element.
  */
  public void validate( Collection aCollection,
                        org.xml.sax.Locator aLocator )
    throws ValidateException
  {
    // The collection form is used for repeating children such as NewRpu; the parent element name
    // is passed for error messages.
    super.validate(ExplicitReplacementSubElementName.RpuAddition.getValue(),
                   aCollection,
                   aLocator);
  }

  /**
  * Validates the element.
  * @param anObject The object of the element.
  * @param aLocator The Locator for the element.
  * @throws ValidateException This exception is thrown if there is an error
  * when validating the element.
  */
  public void validate( ParsedData anObject,
                        org.xml.sax.Locator aLocator )
    throws ValidateException
  {
    // The single-object form is used for children that may appear at most once; a null object
    // means the child is absent.
    super.validate(ExplicitReplacementSubElementName.RpuAddition.getValue(),
                   anObject,
                   aLocator);
  }



}
