/*
 * Holds the attributes of one InstallSM element of a load module description (checksum, file size,
 * extension and destination file path reference), all kept as strings. An instance is either built
 * by the SAX parser from an attribute list or built directly from a path reference and an optional
 * file size. In the parser path, unknown attribute names are reported and a missing extension
 * becomes "sm". validate() runs each attribute through its InstallSM_AttributeName rule, and
 * print() writes the element back as XML-like text. The getters replace unset values with defaults
 * from the matching value classes, and the element accepts no child elements.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;

public class InstallSM extends ParsedData implements DocumentObjectInterface,InstallSMInterface 
{
  /**
   * Raw attribute text; null means the attribute was absent or never set, which the getters fill
   * with defaults but print() simply leaves out.
   */
  private String myChecksum = null;
  private String myFileSize = null;
  private String myExtension = null;
  private String myDestFilePathNameRef = null;
  
  /**
   * Applied only by the attribute-list constructor; the getter fallback for extension comes from
   * InstallSM_ExtensionValue instead, which also yields "sm".
   */
  private static final String EXTENSION_DEFAULT_VALUE = "sm";

  
  
 /**
  * Leaves checksum, file size and extension null, so the getters fall back to defaults, while
  * validate() reports filesize as missing because that attribute is mandatory.
  */
 public InstallSM(String aDestFilePathNameRef)
  {
    // Testing the trace level first means the message string is built only when level 25 tracing
    // is on; every method here follows this pattern.
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "InstallSM(String aDestFilePathNameRef)", 
                new StringBuffer().append("aDestFilePathNameRef: ").append(aDestFilePathNameRef).toString());
    }
    myDestFilePathNameRef = aDestFilePathNameRef;
  }
  
  /**
   * The file size is stored unparsed; a non-numeric value surfaces only in validate() or as a
   * NumberFormatException from getFileSize().
   */
  public InstallSM(String aDestFilePathNameRef, String aFileSize)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "InstallSM(String aDestFilePathNameRef)", 
                new StringBuffer().append("aDestFilePathNameRef: ").append(aDestFilePathNameRef)
                      .append("\n\taFileSize: ").append(aFileSize).toString());
    }
    myDestFilePathNameRef = aDestFilePathNameRef;
    myFileSize = aFileSize;
  }

  public InstallSM (AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException
  {
    super(aLocator);
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "InstallSM(AttributeList anAttributeList, Locator aLocator)", 
                new StringBuffer().append("anAttributeList: ").append(anAttributeList) 
                      .append("\n\taLocator: ").append(aLocator).toString());
    }
    // The supplied names are compared with the four known attributes; a null result is handled
    // like a list of unexpected names, and this happens before any value is read.
    String[] aUnexpectedNames = InstallSM_AttributeName.verifyNames(anAttributeList);
    if(aUnexpectedNames == null || aUnexpectedNames.length > 0)
    {
     super.handleUnexpectedAttribute("InstallSM(AttributeList anAttributeList, Locator aLocator)", 
                  LoadModuleSubElementName.InstallSM.getValue(),
                  aUnexpectedNames,
                  aLocator);
    }
    myChecksum = anAttributeList.getValue(InstallSM_AttributeName.Checksum.getValue());
    myFileSize = anAttributeList.getValue(InstallSM_AttributeName.FileSize.getValue());
    myExtension = anAttributeList.getValue(InstallSM_AttributeName.Extension.getValue());
    // Only a missing extension gets a default here; a missing checksum or file size stays null.
    if(myExtension == null)
    {
      myExtension = EXTENSION_DEFAULT_VALUE;
    }
    myDestFilePathNameRef = anAttributeList.getValue(InstallSM_AttributeName.DestFilePathNameRef.getValue());
  }

  /**
   * InstallSM takes no child elements, so any element name found inside it goes to
   * handleUnexpectedElement, whose result is returned unchanged.
   */
  public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, 
                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
                            new StringBuffer().append("aDocumentObjectName: ").append(aDocumentObjectName)
                                  .append("\n\tanAttributeList: ").append(anAttributeList)
                                  .append("\n\taLocator: ").append(aLocator).toString());
    }
    return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
                    LoadModuleSubElementName.InstallSM.getValue(),
                    aDocumentObjectName,
                    aLocator);
  }

  public void print(PrintStream aPrintStream, String anIndentation)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",                
                new StringBuffer().append("aPrintStream: ").append(aPrintStream)
                      .append("\n\tanIndentation: ").append(anIndentation).toString());
    }
    // Writes an opening tag line, then one name = "value" line per non-null attribute indented two
    // spaces further, then a "/>" line; unset attributes are omitted rather than printed with
    // their defaults.
    aPrintStream.println(new StringBuffer().append(anIndentation).append("<").append(LoadModuleSubElementName.InstallSM.getValue()).toString());
    if ( myExtension != null)
    {
      aPrintStream.println(new StringBuffer().append("  ").append(anIndentation).append(InstallSM_AttributeName.Extension.getValue())
                   .append(" = \"").append(myExtension).append("\"").toString());
    }
    if ( myChecksum != null)
    {
      aPrintStream.println(new StringBuffer().append("  ").append(anIndentation).append(InstallSM_AttributeName.Checksum.getValue())
                   .append(" = \"").append(myChecksum).append("\"").toString());
    }
    if ( myFileSize != null)
    {
      aPrintStream.println(new StringBuffer().append("  ").append(anIndentation).append(InstallSM_AttributeName.FileSize.getValue())
                   .append(" = \"").append(myFileSize).append("\"").toString());
    }
    if ( myDestFilePathNameRef != null)
    {
      aPrintStream.println(new StringBuffer().append("  ").append(anIndentation).append(InstallSM_AttributeName.DestFilePathNameRef.getValue())
                   .append(" = \"").append(myDestFilePathNameRef).append("\"").toString());
    }
    aPrintStream.println(new StringBuffer().append(anIndentation).append("/>").toString());
  }

  public void validate() throws ValidateException
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "validate( )"); 
    }
    // Each call applies the InstallSM_AttributeName rules: a null value fails only for the
    // mandatory filesize; a non-null value must match its declared type (Int for filesize).
    // Checksum, filesize and destFilePathNameRef then get their own value check, and extension has
    // none.
    InstallSM_AttributeName.Checksum.validate(myChecksum, super.getLocatorData(), false);
    InstallSM_AttributeName.FileSize.validate(myFileSize, super.getLocatorData(), false); 
    InstallSM_AttributeName.Extension.validate(myExtension, super.getLocatorData(), false); 
    InstallSM_AttributeName.DestFilePathNameRef.validate(myDestFilePathNameRef, super.getLocatorData(), false);
  }

  public String getChecksum()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getChecksum( )"); 
    }
    if(myChecksum != null)
    {
      return myChecksum;
    }
    // When unset, the default is the four-letter text "null", not a null reference.
    return InstallSM_ChecksumValue.getDefaultValue();
  }
  
  public Integer getFileSize()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getFileSize( )"); 
    }
    // The stored text is parsed on every call, so a non-numeric value makes this throw
    // NumberFormatException; unset gives 0.
    if(myFileSize != null)
    {
      return new Integer(myFileSize);
    }
    return new Integer(InstallSM_FileSizeValue.getDefaultValue());
  }
  
  public String getExtension()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getExtension( )"); 
    }
    if(myExtension != null)
    {
      return myExtension;
    }
    return InstallSM_ExtensionValue.getDefaultValue();
  }

  public String getDestFilePathNameRef()
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "getDestFilePathNameRef( )"); 
    }
    // Unlike the other getters there is no default, so this can return null.
    return myDestFilePathNameRef;
  }
  
  public void setChecksum(String aChecksum)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setChecksum(String aChecksum)", 
                new StringBuffer().append("aChecksum: ").append(aChecksum).toString()); 
    }
    myChecksum = aChecksum;
  }
  
  public void setFileSize(Integer aFileSize)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setFileSize(Integer aFileSize)", 
                new StringBuffer().append("aFileSize: ").append(aFileSize).toString()); 
    }
    // Stored as text to match the parsed form; a null argument throws NullPointerException here.
    myFileSize = aFileSize.toString();
  }
  public void setExtension(String aChecksum)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setExtension(String aChecksum)", 
                new StringBuffer().append("aChecksum: ").append(aChecksum).toString()); 
    }
    myExtension = aChecksum;
  }
    
  public void setDestFilePathNameRef(String aDestFilePathNameRef)
  {
    if (UpgradeTrace.valid(getClass(), 25))
    {
      UpgradeTrace.debug(getClass(), 25, "setExtension(String aDestFilePathNameRef)", 
                new StringBuffer().append("aDestFilePathNameRef: ").append(aDestFilePathNameRef).toString()); 
    }
    myDestFilePathNameRef = aDestFilePathNameRef;
  }
    
  
  /**
   * Return a string with values of attributes. 
   * @return string with values of attributes
   */
  public String toString()
  {
    // Shows the raw fields, so unset attributes appear as null instead of the getter defaults.
    return new StringBuffer().append("\n\tmyChecksum: ").append(myChecksum)
                             .append("\n\tmyFileSize: ").append(myFileSize)
                             .append("\n\tmyExtension: ").append(myExtension)
                             .append("\n\tmyDestFilePathNameRef: ").append(myDestFilePathNameRef)
                             .toString();
  }
}
