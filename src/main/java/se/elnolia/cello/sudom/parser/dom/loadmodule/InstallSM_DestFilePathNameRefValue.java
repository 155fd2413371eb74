/*
 * Rejects a destFilePathNameRef value that is empty or only whitespace; the attribute has no
 * default.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class InstallSM_DestFilePathNameRefValue extends AttributeValue 
{

  public static String getDefaultValue()
  {
    return null;
  }

  public static void validate(String aValue, Locator aLocator) throws ValidateException
  {
     // Trimming first makes a value such as "   " count as empty; InstallSM_AttributeName calls
     // this only for non-null values, so trim() does not meet null from there.
     aValue=aValue.trim();
     if(aValue.equals("") || aValue.length() == 0)
      {
        errorIllegalAttributeValue(InstallLM_ChecksumValue.class ,
                                                 "validate(String aValue, Locator aLocator)",
                                                 LoadModuleSubElementName.InstallSM.getValue(), 
                                                 InstallSM_AttributeName.DestFilePathNameRef.getValue(),
                                                 aValue,
                                                 "The value  must not be an empty string.",
                                                 aLocator);
      }
  }
 }
