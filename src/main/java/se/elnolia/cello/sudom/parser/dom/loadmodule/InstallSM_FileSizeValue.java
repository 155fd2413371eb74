/*
 * Supplies the file size default of 0 and checks the sign of a filesize value.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class InstallSM_FileSizeValue extends AttributeValue 
{

  /**
   * Returned as an int; InstallSM.getFileSize wraps it in an Integer when the attribute is unset.
   */
  public static int getDefaultValue()
  {
    return 0;
  }

  public static void validate(String aValue, Locator aLocator) throws ValidateException
  {
    // Reached only for a non-null value, after InstallSM_AttributeName has already run the Int
    // type check on it.
    AttributeValueValidator.validateEqualsToOrGreaterThanZero(InstallSM_FileSizeValue.class,
                                           "validate(String aValue, Locator aLocator)",
                                           LoadModuleSubElementName.InstallSM.getValue(),
                                           InstallSM_AttributeName.FileSize.getValue(),
                                           aValue,
                                           aLocator);
  }
  
  }
