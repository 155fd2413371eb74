package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Allowed values of modifyExisting: "yes" is the only one.
 */
public class RpuAdditionModifyExistingValue extends AttributeValue
{

  public static final String Yes = "yes";


  /**
  * Returns the possible values.
  * @return The possible values.
  */
  public static String[] getValues( )
  {
    // A new array is built on each call, so callers cannot change the set of allowed values.
    return new String[] { Yes };
  }

  /**
  * Validates the attribute.
  * @param aContent The content of the attribute.
  * @param aLocator The Locator for the attribute.
  * @param aDefault A boolean indicating whether a default value exists.
  * @throws ValidateException This exception is thrown if there is an error
  * when validating the object.
  */
  public static void validate( String aContent,
                        Locator aLocator,
                        boolean aDefault )
    throws ValidateException
  {
    // Any content outside getValues() is reported with the element name, the attribute name and
    // the locator.
    if( !validate(aContent, getValues()) )
    {
      errorIllegalAttributeValue(RpuAdditionModifyExistingValue.class,
                                 "validate(String aValue, Locator aLocator)",
                                 ExplicitReplacementSubElementName.RpuAddition.getValue(),
                                 RpuAdditionAttributeName.ModifyExisting.getValue(),
                                 aContent,
                                 aLocator,
                                 aDefault);
    }
  }


}
