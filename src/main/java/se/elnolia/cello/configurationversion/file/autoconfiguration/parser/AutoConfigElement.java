package se.elnolia.cello.configurationversion.file.autoconfiguration.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Holds data for the AutoConfig tag.
 */
public class AutoConfigElement extends XML_RootElement
{
  /**
   * This field holds at most one Setting; createSetting rejects a second one.
   */
  private SettingElement mySettingElement = null;

  /**
   * Creates an AutoConfig element for the given version.
   * 
   * @param aVersion
   */
  public AutoConfigElement( String aVersion )
  {
    /* DOCType is never known all data are stored as constants */
    super( "<!DOCTYPE AutoConfig>",
        "<!--DOCTYPE AutoConfig SYSTEM \"file:///..\\autoconfig.dtd\"-->",
        new LocatorImpl() );

    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {
      Trace
          .debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
              "AutoConfigElement(String aVersion)", "aVersionValue: "
                  + aVersion );
    }
    // Versions above the highest known one are clamped down with an error trace instead of failing
    // construction.
    if ( BackupRestoreDataHandler.greaterThanVersion(
        AutoConfigVersionValue.HighestKnownVersion, aVersion ) )
    {
      /*
       * Version is larger then handled by application, an error is printed to
       * trace, and the highest known version is used.
       */
      Trace
          .error(
              this.getClass(),
              "AutoConfigElement(String aVersion)",
              "Version used when creating AutoConfigElement is larger than handled by the system." 
                      + "\n\taVersion: " + aVersion 
                      + "\n\tHighest supported version "
                      + AutoConfigVersionValue.HighestKnownVersion 
                      + " will be used." );

      // The clamped value is what the shared handler records below.
      aVersion = AutoConfigVersionValue.HighestKnownVersion;
    }

    /*
     * aVersion set to the current version handled
     */
    BackupRestoreDataHandler.instance().setCurrentAutoConfigInfo( aVersion );

  }// End of public AutoConfigElement( String aVersion )


  /**
   * @param anAttributeList
   * @param aLocator
   * @throws UnknownXML_AttributeException
   */
  public AutoConfigElement( AttributeList anAttributeList, Locator aLocator )
      throws UnknownXML_AttributeException
  {
    /* DOCType is never known all data are stored as constants */
    super( "<!DOCTYPE AutoConfig>",
        "<!--DOCTYPE AutoConfig SYSTEM \"file:///..\\autoconfig.dtd\"-->",
        aLocator );

    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "AutoConfigElement(AttributeList anAttributeList)", "anAttributeList: "
              + anAttributeList 
              + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

    }

    /*
     * Need to set version is already here, to handle old versions in the single
     * handlers If version is larger then handled by application, a warning is
     * printed to trace, and the highest known version.
     */
    String theVersion = anAttributeList.getValue( AutoConfigAttributeName.Version.getValue() );
    // This flag is set only when the file version is clamped. It tells the handler to clear values
    // added by newer versions.
    boolean isDowngrade = false;
    // A missing version attribute arrives here as null; how that compares depends on
    // greaterThanVersion.
    if ( BackupRestoreDataHandler.greaterThanVersion(
        AutoConfigVersionValue.HighestKnownVersion, theVersion ) )
    {
      String theMessage = "XML file " + BackupRestoreDataHandler.instance().getCurrentFileName() + "."
          + "\n\tThe attribute '" 
          + AutoConfigAttributeName.Version.getValue() + "'" 
          + " in element '" 
          + AutoConfigRootElementName.AutoConfig + "'" 
          + " has a value that is not supported: '" 
          + theVersion + "'." 
          + "\n\tHighest supported version '"
          + AutoConfigVersionValue.HighestKnownVersion + "' will be used." 
          + "\n\tUnknown XML elements and attributes will be ignored.";

      Trace.warning( this.getClass(),
          "AutoConfigElement(AttributeList anAttributeList, Locator aLocator)",
          theMessage );

      // The version is clamped with only a warning, so parsing continues and unknown content is
      // skipped.
      theVersion = AutoConfigVersionValue.HighestKnownVersion;
      isDowngrade = true;
    }

    /*
     * New default version is set, is need since new elements or attributes can
     * be added to the backup restore configuration file and in case of
     * downgrade the addition values must be cleared.
     */
    BackupRestoreDataHandler.instance().setCurrentVersion( theVersion, isDowngrade );

    // The version must be set in the handler before the names are checked, so handlers for older
    // versions already see the right version.
    String[] theUnknownNames = AutoConfigAttributeName.verifyNames( anAttributeList );

    // Both a null result and a non-empty one are treated as unknown attributes.
    if ( ( theUnknownNames == null ) || ( theUnknownNames.length > 0 ) )
    {
      reportUnknownAttribute( this.getClass(),
          "AutoConfigElement(AttributeList anAttributeList, Locator aLocator)",
          BackupRestoreDataHandler.instance().getCurrentFileName(),
          AutoConfigRootElementName.AutoConfig.getValue(),
          theUnknownNames,
          aLocator );
    }

  } // End of AutoConfigElement(AttributeList anAttributeList, Locator
  // aLocator)

  /**
   * @param anElementName
   * @param anAttributeList
   * @param aLocator
   * @return
   * @throws XML_Exception
   */
  public XML_ElementInterface createChild( String anElementName,
      AttributeList anAttributeList, Locator aLocator )
      throws XML_Exception
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
          "anElementName: " + anElementName 
          + "\n\tanAttributeList: " + anAttributeList 
          + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

    }

    /*
     * Only Setting elements are known children; others are reported.
     */
    if ( anElementName.equals( AutoConfigSubElementName.Setting.getValue() ) )
    {
      return createSetting( anElementName, anAttributeList, aLocator );
    }

    // Any child other than Setting goes to the unknown-element report.
    return reportUnknownElement( this.getClass(),
        "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
        BackupRestoreDataHandler.instance().getCurrentFileName(),
        AutoConfigRootElementName.AutoConfig.getValue(),
        anElementName,
        aLocator );

  }// End of createChild(String anElementName, AttributeList anAttributeList, Locator aLocator

  /**
   * 
   * @return
   */
  public SettingElement getSettingElement()
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "getSettingElement()" );

    }

    return mySettingElement;

  }// End of getSettingElement()

  /**
   * @param aPrintStream
   */
  public void print( PrintStream aPrintStream )
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "print(PrintStream aPrintStream)", "aPrintStream: " + aPrintStream );

    }

    // Printing with an empty indentation writes the root at column zero.
    print( aPrintStream, "" );

  }// End of print( PrintStream aPrintStream )

  /**
   * @param aPrintStream
   * @param anIndentation
   */
  public void print( PrintStream aPrintStream, String anIndentation )
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "print(PrintStream aPrintStream, String anIndentation)", 
          "aPrintStream: " + aPrintStream 
          + "\n\tanIndentation: '" + anIndentation + "'" );

    }

    // The superclass writes the DOCTYPE header lines before the root tag.
    super.print( aPrintStream );

    // The version is printed from the shared handler, not from this element, so it reflects any
    // clamping.
    aPrintStream.println( anIndentation + "<"
        + AutoConfigRootElementName.AutoConfig.getValue() );

    /*
     * aPrintStream includes correct version.
     */
    aPrintStream.println( "  " + anIndentation
        + AutoConfigAttributeName.Version.getValue()
        + " = \""
        + BackupRestoreDataHandler.instance().getCurrentVersion() + "\"" );

    aPrintStream.println( "  " + anIndentation + ">" );

    // A missing Setting element prints an empty root; validate decides whether that is allowed.
    if ( mySettingElement != null )
    {
      aPrintStream.println();
      mySettingElement.print( aPrintStream, "  " + anIndentation );
    }// End of if ( mySettingElement != null )
    aPrintStream.println();
    aPrintStream.println( anIndentation + "</"
        + AutoConfigRootElementName.AutoConfig.getValue() + ">" );

  }// End of print( PrintStream aPrintStream, String anIndentation )

  /**
   * @param aSettingElement
   */
  public void setSettingElement( SettingElement aSettingElement )
  {
    if ( Trace.valid( this.getClass(), 
                      Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
                   "setSettingElement(SettingElement aSettingElement)",
                   "aSettingElement: " + aSettingElement );

    }

    // This replaces any existing Setting, without the duplicate check that createSetting applies.
    this.mySettingElement = aSettingElement;

  }// End of setSettingElement( SettingElement aSettingElement )

  /**
   * @throws ValidateException
   */
  public void validate() throws ValidateException
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "validate()" );

    }

    /*
     * Validates attribute values.
     */
    AutoConfigAttributeName.Version.validate(
        BackupRestoreDataHandler.instance().getCurrentVersion(),
        getLocator() );

    /*
     * Validates sub elements.
     */
    AutoConfigSubElementName.Setting.validate(
        mySettingElement,
        getLocator() );

    /*
     * Validates sub elements.
     */
    if ( mySettingElement != null )
    {
      // This runs after the mandatory-element check above, which receives the possibly null
      // Setting element.
      mySettingElement.validate();

    }// End of if ( mySettingElement != null )

  }// End of validate()

  /**
   * @param anElementName
   * @param anAttributeList
   * @param aLocator
   * 
   * @return
   * @throws XML_Exception
   */
  private XML_ElementInterface createSetting( String anElementName,
      AttributeList anAttributeList, Locator aLocator )
      throws XML_Exception
  {

    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {

      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "createSetting(String anElementName, AttributeList anAttributeList, Locator aLocator)",
          "anElementName: " + anElementName 
          + "\n\tanAttributeList: " + anAttributeList 
          + "\n\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

    }// End of if ( Trace.valid( this.getClass(), 20
     // ) )

    if ( mySettingElement == null )
    {
      // The first Setting is created and kept; any later one goes to the error path below.
      mySettingElement = new SettingElement( anAttributeList, aLocator );
      return mySettingElement;
    }// End of if ( mySettingElement == null )
    return errorMoreElementsThanExpected( this.getClass(),
        "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
        BackupRestoreDataHandler.instance().getCurrentFileName(),
        AutoConfigRootElementName.AutoConfig.getValue(),
        anElementName,
        aLocator );

  }// End of createSetting( String anElementName, AttributeList anAttributeList, Locator aLocator )

}// End of public class AutoConfigElement
