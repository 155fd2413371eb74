package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Describes the attributes allowed on RpuAddition together with the package syntax versions in
 * which each may be used.
 */
public class RpuAdditionAttributeName extends AttributeProperty implements
                                                          AttributeValidationInterface
{



  /**
   * modifyExisting is allowed only within the version limits set by this constraint.
   */
  public static final RpuAdditionAttributeName ModifyExisting = new RpuAdditionAttributeName("modifyExisting",
                                                                                       new UpgradePackageSyntaxVersionConstraints( "PN1" ) );


  private RpuAdditionAttributeName( String aValue,
                           UpgradePackageSyntaxVersionConstraints anMinMaxUpgradePackageVersion )
    {
      super(aValue, anMinMaxUpgradePackageVersion);
    }


  /**
  * Indicates whether some RpuAdditionAttributeName is "equal to" this RpuAdditionAttributeName
  * @param anaAttributeName The AttributeName with which to compare the
  * RpuAdditionAttributeName
  * @return True if the specified AttributeName is equal to this AttributeName.
  * False if the specified AttributeName is not equal to this AttributeName.
  */
  public boolean equals( RpuAdditionAttributeName anaAttributeName )
  {
    // Compares by name string only; a null argument throws NullPointerException.
    return super.equals(anaAttributeName.getValue());
  }

  /**
  * Validates the attribute.
  * @param aContent The content of the attribute.
  * @param aLocator The Locator for the attribute.
  * @param aDefault A boolean indicating whether a default value exists.
  * @throws ValidateException This exception is thrown if there is an error
  * when validating the object.
  */
  public void validate( String aContent,
                        Locator aLocator,
                        boolean aDefault )
    throws ValidateException
  {
    super.validate(ExplicitReplacementSubElementName.RpuAddition.getValue(),
                   aContent,
                   aLocator);

    // Only a present modifyExisting value is checked against the allowed values, so an absent
    // attribute passes this step.
    if( ( aContent != null ) &&
        ( getValue( ).equals( ModifyExisting.getValue( ) ) ) )
    {
      RpuAdditionModifyExistingValue.validate(aContent, aLocator, aDefault);
    }




  }

  /**
  * Verify the names of the used attributes.
  * @param anAttributeList The attributes for the RpuAddition element.
  * @return The unexpected attributes used, if there are any.
  */
  public static String[] verifyNames( AttributeList anAttributeList )
  {
    // This is the whole list of allowed names; any other attribute on the element is returned as
    // unexpected.
    String[] names = new String[] { ModifyExisting.getValue() };

    return RpuAdditionAttributeName.verifyNames(anAttributeList, names);
  }



}
