package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Describes the four allowed InstallSM attributes, with a mandatory flag and value type for each;
 * only filesize is mandatory and typed Int.
 */
public class InstallSM_AttributeName extends AttributeProperty implements AttributeValidationInterface 
{
  /**
   * Attribute names of the InstallSM element. 
   */
  public final static InstallSM_AttributeName Checksum = new InstallSM_AttributeName("checksum", false);
  public final static InstallSM_AttributeName FileSize = new InstallSM_AttributeName("filesize", true, Type.Int);
  public final static InstallSM_AttributeName Extension = new InstallSM_AttributeName("extension", false);
  public final static InstallSM_AttributeName DestFilePathNameRef = new InstallSM_AttributeName("destFilePathNameRef", false);

  private Type typeOfValue = null;

  /**
   * Constructs an InstallSM_AttributeName object from attribute name and type of value.
   * @param aName attribute name.
   * @param anIsMandatory attribute is mandatory.
   * @param aTypeOfValue type of value of attribute.
   */
  private InstallSM_AttributeName(String aName,
                                    boolean anIsMandatory,
                                    Type aTypeOfValue)
  {
    super(aName, anIsMandatory);
    typeOfValue = aTypeOfValue;
  }
  
   /**
   * Constructs an InstallSM_AttributeName object from attribute name.
   * Type of value is set to String.
   * @param aName attribute name.
   * @param anIsMandatory attribute is mandatory.
   */
  private InstallSM_AttributeName(String aName,
                                    boolean anIsMandatory)
  {
    super(aName, anIsMandatory);
    typeOfValue = Type.String;
  }
  
  /**
   * Constructs an InstallSM_AttributeName object from attribute name.
   * Type of value is set to String.
   * @param aName attribute name.
   */
  private InstallSM_AttributeName(String aName)
  {
    super(aName);
    typeOfValue = Type.String;
  }

 /**
   * Check if attribute name is the same as aNameOfAttribute.
   * @param aNameOfAttribute name of attribute. 
   * @return true if attribute name is the same as parameter otherwise false.
   */
  public boolean equals(InstallSM_AttributeName aNameOfAttribute)
  {
    return super.equals(aNameOfAttribute.getValue());
  }

  /**
   * Any attribute name outside these four is reported back to the caller as unexpected.
   */
  public static String[] verifyNames(AttributeList anAttributeList)
  {
    String[] expectedAttributes = {Checksum.getValue(), FileSize.getValue(), Extension.getValue(), DestFilePathNameRef.getValue()};
    return verifyNames(anAttributeList, expectedAttributes);
  }

  /**
   * Verifies the attribute value, using the following steps and throws an exception in each step if required.
   * 1. Check null value if it is mandatory.
   * 2. Validate the type of value. 
   * 3. Validate the value for the specific attribute.
   * @param aValue attribute value.
   * @param aLocator location in document.
   * @param anIsTransform not used.
   * @exception ValidateException - thrown if one of the Steps fails. 
   */  
  public void validate(String aValue, Locator aLocator, boolean anIsTransform) throws ValidateException
  {
    // Only mandatory attributes are rejected when absent; absent optional ones pass all the later
    // checks.
    if(aValue == null && isMandatory == true)
    {
      errorAttributeMissing(getClass(), "validate(String aValue, Locator aLocator, boolean anIsTransform)", 
                                                    LoadModuleSubElementName.InstallSM.getValue(), 
                                                    super.getValue(),
                                                    aLocator);
    }
    // The generic type check runs before the attribute-specific check, so a non-integer filesize
    // is reported as a format error, not a range error.
    if(aValue != null && typeOfValue.isValid(aValue) == false)
    {
      super.errorUnexpectedAttributeFormat(getClass(), 
                                                         "validate(String aValue, Locator aLocator, boolean anIsTransform)", 
                                                         LoadModuleSubElementName.InstallSM.getValue(), 
                                                         super.getValue(),
                                                         aValue, 
                                                         typeOfValue.getValue(), 
                                                         aLocator);
    }
    
    // The extension has no attribute-specific check and accepts any string that passes the type
    // check.
    if(aValue != null)
    {
      if(getValue().equals(FileSize.getValue()))
      {
        InstallSM_FileSizeValue.validate(aValue, aLocator);
      }
      else if(getValue().equals(Checksum.getValue()))
      {
        InstallSM_ChecksumValue.validate(aValue, aLocator);
      }
      else if(getValue().equals(DestFilePathNameRef.getValue()))
      {
        InstallSM_DestFilePathNameRefValue.validate(aValue, aLocator);
      }
    }

  }
}
