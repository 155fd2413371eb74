/*
 * Holds the type, checksum and checksumOriginal attribute strings of one Properties element in the
 * dependency file. An instance is built either from given values or, while parsing, from a SAX
 * attribute list, where attribute names outside the known three are reported before the values are
 * read. The checksums can be replaced through setters, and validate() checks all three fields
 * against their UP_PropertiesAttributeName entries. print() writes the element back as an
 * indented, self-closing tag, and every method guards its trace output with Trace.valid at level
 * 20 or 22.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/////////////////////////////////////////////////////////////////////////////////////////////
//
// This class implements the Properties element in the dependency file.
//
/////////////////////////////////////////////////////////////////////////////////////////////

public class UP_Properties extends BackupRestoreXmlElement
{

  // Constructors
  public UP_Properties( String aType )
  {
    if (Trace.valid( getClass(), 20 )) Trace.debug( getClass(), 20, "Properties(String aType)", "aType: " + aType );
    // Both checksum fields stay null with this constructor, so print() leaves them out.
    myType = aType;
  }

  /**
   * None of these values are checked here; they are only checked when validate() is called.
   */
  public UP_Properties( String aType, String aChecksum, String aChecksumOriginal )
  {
    if (Trace.valid( getClass(), 20 ))
    {
      Trace.debug( getClass(), 20, "Properties(String aType, String aChecksum, String aChecksumOriginal)", "aType: " + aType + "\n\taChecksum: " + aChecksum + "\n\taChecksumOriginal: "
          + aChecksumOriginal );
    }
    myType = aType;
    myChecksum = aChecksum;
    myChecksumOriginal = aChecksumOriginal;
  }

  public UP_Properties( AttributeList anAttributeList, Locator aLocator ) throws UnknownXML_AttributeException
  {
    // The locator is kept by the base class and later handed to each attribute check in validate()
    // through getLocator().
    super( aLocator );
    if (Trace.valid( getClass(), 20 )) Trace.debug( getClass(), 20, "UP_Properties(AttributeList anAttributeList, Locator aLocator)",
      "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

    String[] anUnKnownArray = UP_PropertiesAttributeName.verifyNames( anAttributeList );

    // A null result is treated like a non-empty array of unknown names, so both go to
    // reportUnknownAttribute; only an empty array skips the report.
    if (anUnKnownArray == null || anUnKnownArray.length > 0)
      reportUnknownAttribute( getClass(), "ProductData(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(),
        ExecutingUP_SubElementName.UP_Properties.getValue(), anUnKnownArray, aLocator );

    // An attribute absent from the list comes back from the SAX AttributeList as null, so the
    // field stays null and print() omits it.
    myType = anAttributeList.getValue( UP_PropertiesAttributeName.type.getValue() );
    myChecksum = anAttributeList.getValue( UP_PropertiesAttributeName.checksum.getValue() );
    myChecksumOriginal = anAttributeList.getValue( UP_PropertiesAttributeName.checksumOriginal.getValue() );
    if (Trace.valid( getClass(), 22 ))
      Trace.debug( getClass(), 22, "ProductData(AttributeList anAttributeList, Locator aLocator)", "myType: " + myType + "\n\tmyChecksum: " + myChecksum + "\n\tmyChecksumOriginal: "
          + myChecksumOriginal );
  }

  // Public methods
  public XML_ElementInterface createChild( String anElementName, AttributeList anAttributeList, Locator aLocator ) throws XML_Exception
  {
    if (Trace.valid( getClass(), 20 )) Trace.debug( getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
      "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

    // Properties takes no child elements, so every child name, whatever it is, goes to
    // reportUnknownElement and its result is returned.
    return reportUnknownElement( getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(),
      ExecutingUP_SubElementName.UP_Properties.getValue(), anElementName, aLocator );
  }

  public String getChecksum()
  {
    if (Trace.valid( getClass(), 20 )) Trace.debug( getClass(), 20, "getChecksum()" );
    return myChecksum;
  }

  public String getChecksumOriginal()
  {
    if (Trace.valid( getClass(), 20 )) Trace.debug( getClass(), 20, "getChecksumOriginal()" );
    return myChecksumOriginal;
  }

  public String getType()
  {
    if (Trace.valid( getClass(), 20 )) Trace.debug( getClass(), 20, "getType( )" );
    return myType;
  }

  public void print( PrintStream aPrintStream, String anIndentation )
  {
    if (Trace.valid( getClass(), 20 )) Trace.debug( getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
      "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation );

    super.print( aPrintStream, anIndentation );

    // Example with indentation "  " and only type set: output is "  <" plus the element name, then
    // "    type = \"value\"", then "  />"; each null attribute is skipped and each set one is
    // indented two spaces more than the tag.
    aPrintStream.println( anIndentation + "<" + ExecutingUP_SubElementName.UP_Properties.getValue() );

    if (myType != null)
    {
      aPrintStream.println( "  " + anIndentation + UP_PropertiesAttributeName.type.getValue() + " = \"" + myType + "\"" );
    }
    if (myChecksum != null)
    {
      aPrintStream.println( "  " + anIndentation + UP_PropertiesAttributeName.checksum.getValue() + " = \"" + myChecksum + "\"" );
    }
    if (myChecksumOriginal != null)
    {
      aPrintStream.println( "  " + anIndentation + UP_PropertiesAttributeName.checksumOriginal.getValue() + " = \"" + myChecksumOriginal + "\"" );
    }

    aPrintStream.println( anIndentation + "/>" );
  }

  /**
   * No trace and no check happen here; the new value is only checked when validate() runs.
   */
  public void setChecksum( String aChecksum )
  {
    myChecksum = aChecksum;
  }

  public void setChecksumOriginal( String aChecksumOriginal )
  {
    myChecksumOriginal = aChecksumOriginal;
  }

  public void validate() throws ValidateException
  {
    if (Trace.valid( getClass(), 20 )) Trace.debug( getClass(), 20, "validate( )" );

    // Each attribute entry checks its own value with the stored locator; for type this also tests
    // the value against the allowed type values, as done in UP_PropertiesAttributeName.validate.
    UP_PropertiesAttributeName.type.validate( myType, super.getLocator() );
    UP_PropertiesAttributeName.checksum.validate( myChecksum, super.getLocator() );
    UP_PropertiesAttributeName.checksumOriginal.validate( myChecksumOriginal, super.getLocator() );
  }

  // Private attributes
  private String myType = null;

  /**
   * The checksum fields are set only by the three-argument constructor, the parsing constructor or
   * the setters.
   */
  private String myChecksum = null;

  private String myChecksumOriginal = null;

} // class UP_Properties
