/*
 * Supplies the checksum default and checks that a checksum value is exactly 32 characters made of
 * hexadecimal groups.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class InstallSM_ChecksumValue extends AttributeValue 
{

 public static String getDefaultValue()
  {
    return "null";
  }

  public static void validate(String aValue, Locator aLocator) throws ValidateException
  {
    // Passes 32 as both length limits, matching the 8 groups of 4 digits read below.
    AttributeValueValidator.validateLength(InstallSM_FileSizeValue.class,
                                           "validate(String aValue, Locator aLocator)",
                                           LoadModuleSubElementName.InstallSM.getValue(),
                                           InstallSM_AttributeName.Checksum.getValue(),
                                           aValue,
                                           aLocator,
                                           32,
                                           32);
  // high and low advance together by 4, so successive passes read characters 0 to 4, 4 to 8 and so
  // on up to 28 to 32.
  int high = 0;
  int low = 0;
  int equal = 0;
  int valueAsInt = 0;
    try
    {
      // parse the 32 characters as 8 groups of 4 hexadecimal digits
      for(int nSubString=0; nSubString<8; nSubString++)
      {
        String value = aValue.substring(high,low+4);
        // Parsing in 4-digit groups keeps each piece well inside int range; the parsed number is
        // discarded, and only the NumberFormatException from a non-hex group such as "00g1"
        // matters.
        valueAsInt = Integer.parseInt(value,16);
        high = high + 4;
        low = low + 4;
      }
    }
    catch(NumberFormatException numExcept)
    {
      // A bad group reports the whole value, not the position of the failing group.
      errorIllegalAttributeValue(InstallSM_ChecksumValue.class ,
                                                 "validate(String aValue, Locator aLocator)",
                                                 LoadModuleSubElementName.InstallSM.getValue(),
                                                 InstallSM_AttributeName.Checksum.getValue(),
                                                 aValue,
                                                 "The value must be a hexadecimal number.",
                                                 aLocator);
    } 
  }
}
