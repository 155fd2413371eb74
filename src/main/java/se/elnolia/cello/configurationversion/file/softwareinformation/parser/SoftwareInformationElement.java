/*
 * Models the SoftwareInformation root element, which holds at most one each of the SwAllocations,
 * JvmInformation, ActiveOtherLMsInformation and WebServerInformation children. For writing, the
 * version constructor is followed by createChildren, which builds all four children from data
 * containers. For reading, the parser calls the attribute constructor and then createChild for
 * each nested element, and createChild hands each known name to its own create method. The
 * document version is not kept in a field but in the shared BackupRestoreDataHandler singleton.
 * The constructors store it there, and print and validate read it back, so they use whatever
 * version the handler holds at that moment.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;
import java.util.Collection;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.BackupRestoreXML_RootElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SoftwareInformationElement extends BackupRestoreXML_RootElement
{
    /**
     * Each child field stays null until its element is parsed or createChildren runs; print skips
     * null children, and only this child is checked by validate.
     */
    private SwAllocations mySwAllocationsElement = null;
    private JvmInformation myJvmInformationElement = null;
    private ActiveOtherLMsInformation myActiveOtherLMsInformationElement = null;
    private WebServerInformation myWebServerInformationElement = null;

    /**
     Constructor which uses a version value.
     A version higher than the supported one is replaced by the highest supported version.
     @param aVersionValue the version of the software information.
     */

    public SoftwareInformationElement(String aVersionValue)
    {
      super("<!DOCTYPE SoftwareInformation>", "<!--DOCTYPE SoftwareInformation SYSTEM \"file:///..\\softwareinformation.dtd\"-->");
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "SoftwareInformationElement( int aVersionValue )", "aVersionValue: " + aVersionValue);
      }

      // A version that the handler reports as greater than 2, the highest this code handles, is
      // traced as an error and replaced by "2" before it is stored.
      if ( BackupRestoreDataHandler.greaterThanVersion("2",aVersionValue))
      {
        Trace.error(getClass(), "SoftwareInformationElement(String aVersion)", 
        		"Version used when creating SoftwareInformationElement is larger than handled by the system.\n\taVersion: " + aVersionValue 
        		+ "\n\tHighest supported version " + "2" + " will be used."); 
    	  
        
        aVersionValue =  "2";
      }

      // Stores the version, possibly lowered, in the shared handler rather than in this object.
      BackupRestoreDataHandler.instance().setCurrentSoftwareInformationInfo(aVersionValue);
    }


    /**
     Constructor which uses xml and parse when using BackupRestoreDataHandler.
     Parsing using BackupRestoreDataHandler.

     @param anAttributeList Attribute list for this element.
     @param aLocator location information for this element.
     @exception UnknownXML_AttributeException Handle unknown XML attributes.
     */
  public SoftwareInformationElement(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException
  {
    super("<!DOCTYPE SoftwareInformation>", "<!--DOCTYPE SoftwareInformation SYSTEM \"file:///..\\softwareinformation.dtd\"-->", aLocator);
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
        "SoftwareInformationElement(AttributeList anAttributeList, Locator aLocator)",
        "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }

    // If the version attribute is absent, getValue returns null, and that null is passed on to the
    // version comparison.
    String version = anAttributeList.getValue(SoftwareInformationAttributeName.Version.getValue());
  
    // Stays false unless the declared version is lowered below.
    boolean newVersion = false;
    //Check if version in software information file is larger than handled by the system.
    if( BackupRestoreDataHandler.greaterThanVersion("2",version))
    {
      String tmpErrorMsg = "XML file " + BackupRestoreDataHandler.instance().getCurrentFileName() + "." +
          "\n\tThe attribute '" + SoftwareInformationAttributeName.Version.getValue() + "'" + " in element '" + SoftwareInformationRootElementName.SoftwareInformation + "'" +
          " has a value that is not supported: '" + version + "'." + "\n\tHighest supported version '" + "2" +
          "' will be used.\n\tUnknown XML elements and attributes will be ignored.";

      Trace.warning(getClass(), "SoftwareInformationElement(AttributeList anAttributeList, Locator aLocator)", tmpErrorMsg);

      // Lowering the value to "2" lets parsing go on with the highest supported version;
      // newVersion tells the handler that the file declared a newer one.
      version = "2";
      newVersion = true;
    }
    // The version is recorded before the unknown-attribute check, so it is already set in the
    // handler even if that report raises an exception.
    BackupRestoreDataHandler.instance().setCurrentVersion(version, newVersion);

    // check for unknown attributes
    String[] unknownNames = SoftwareInformationAttributeName.verifyNames(anAttributeList);
    // A null list of unknown names is reported the same way as a non-empty one; only the version
    // attribute is allowed on this element.
    if (unknownNames == null || unknownNames.length > 0)
      reportUnknownAttribute(getClass(),
        "SoftwareInformationElement(AttributeList anAttributeList, Locator aLocator)",
        BackupRestoreDataHandler.instance().getCurrentFileName(),
        SoftwareInformationRootElementName.SoftwareInformation.getValue(), unknownNames,
        aLocator);
  }

  public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception
  {
    if (Trace.valid(getClass(), 20))
    {
      Trace.debug(getClass(), 20,
        "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
        "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList +
        "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }
    // Each known child name goes to its own create method, which also rejects a second occurrence;
    // any other name goes to reportUnknownElement, and its result is returned to the parser. A
    // null name throws NullPointerException.
    XML_ElementInterface result = null;

    if (anElementName.equals(SoftwareInformationSubElementName.SwAllocations.getValue()))
    {
      result = createSwAllocations(anAttributeList, aLocator);
    }
    else if (anElementName.equals(SoftwareInformationSubElementName.JvmInformation.getValue()))
    {
      result = createJvmInformation(anAttributeList, aLocator);
    }
    else if (anElementName.equals(SoftwareInformationSubElementName.ActiveOtherLMsInformation.getValue()))
    {
      result = createActiveOtherLMsInformation(anAttributeList, aLocator);
    }
    else if (anElementName.equals(SoftwareInformationSubElementName.WebServerInformation.getValue()))
    {
      result = createWebServerInformation(anAttributeList, aLocator);
    }
    else
    {
      result =
        reportUnknownElement(getClass(),
                             "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                             BackupRestoreDataHandler.instance().getCurrentFileName(),
                             SoftwareInformationRootElementName.SoftwareInformation.getValue(),
                             anElementName, aLocator);
    }
    return result;
  }


    /**
     Return SwAllocations element.
     @return SwAllocations object.
     */
    public SwAllocations getSwAllocationsElement() 
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20, "getSwAllocationsElement()");
      }

      // Null if no SwAllocations element was parsed and createChildren was not called; the other
      // getters follow the same rule for their children.
      return mySwAllocationsElement;
    }

    /**
    Return JvmInformation element.
    @return JvmInformation object.
    */
    public JvmInformation getJvmInformationElement() 
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20, "getJvmInformationElement()");
      }

      return myJvmInformationElement;
    }

    /**
    Return WebServerInformation element.
    @return WebServerInformation object.
    */
    public WebServerInformation getWebServerInformationElement() 
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20, "getWebServerInformationElement()");
      }

      return myWebServerInformationElement;
    }

    /**
    Return ActiveOtherLMsInformation element.
    @return ActiveOtherLMsInformation object.
    */
    public ActiveOtherLMsInformation getActiveOtherLMsInformationElement() 
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20, "getActiveOtherLMsInformationElement()");
      }

      return myActiveOtherLMsInformationElement;
    }

    public void print( PrintStream aPrintStream )
    {
        if (Trace.valid(getClass(), 20))
        {
          Trace.debug(getClass(), 20, "print(PrintStream aPrintStream)",
            "aPrintStream: " + aPrintStream);
        }

        // Prints with no indentation, so the root tag starts at the left margin.
        print(aPrintStream, "");
    }

    public void print( PrintStream aPrintStream, String anIndentation )
    {
        if (Trace.valid(getClass(), 20))
        {
          Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
            "aPrintStream: " + aPrintStream +
            "\n\tanIndentation: " + anIndentation);
        }
        // The base print receives no indentation here, unlike the tags printed below.
        super.print(aPrintStream);
        // The opening tag is split over three lines; with empty indentation it reads
        // <SoftwareInformation, then version = "2" indented by two spaces, then > also indented by
        // two spaces.
        String tmp = anIndentation + "<" + SoftwareInformationRootElementName.SoftwareInformation.getValue();
        aPrintStream.println(tmp);
        // The version comes from the shared handler, not from this object, so it reflects the last
        // version stored there by any element.
        aPrintStream.println(("  " + anIndentation) + SoftwareInformationAttributeName.Version.getValue() + " = \"" + BackupRestoreDataHandler.instance().getCurrentVersion() + "\"");

        aPrintStream.println("  " + anIndentation + ">");
        String childIndentation = "  " + anIndentation;
        // Children are always written in this fixed order, whatever order they were parsed in;
        // each non-null child is preceded by a blank line and indented two spaces more than the
        // root.
        if (mySwAllocationsElement != null)
        {
            aPrintStream.println();
            mySwAllocationsElement.print(aPrintStream, childIndentation);
        }
        if (myJvmInformationElement != null)
        {
            aPrintStream.println();
            myJvmInformationElement.print(aPrintStream, childIndentation);
        }
        if (myActiveOtherLMsInformationElement != null)
        {
            aPrintStream.println();
            myActiveOtherLMsInformationElement.print(aPrintStream, childIndentation);
        }
        if (myWebServerInformationElement != null)
        {
            aPrintStream.println();
            myWebServerInformationElement.print(aPrintStream, childIndentation);
        }
        aPrintStream.println();
        // The closing tag uses the caller's indentation, which is two spaces less than the > that
        // ends the opening tag.
        aPrintStream.println(anIndentation + "</" + SoftwareInformationRootElementName.SoftwareInformation.getValue() + ">");
    }

    /*
     Creates the child elements from data containers.

     @param aSwAllocationInformationDataContainers Collection of DataContainers with SwAllocation data.
     @param aJvmSlotDataContainers Collection of SlotDataContainers with JvmInformation data.
     @param aWebServerSlotDataContainers Collection of SlotDataContainers with WebServerInformation data.
     @param anActiveOtherLMsSlotDataContainers Collection of SlotDataContainers with ActiveOtherLMsInformation data.
     */
    public void createChildren(Collection aSwAllocationInformationDataContainers, Collection aJvmSlotDataContainers, Collection aWebServerSlotDataContainers, Collection anActiveOtherLMsSlotDataContainers)
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20,
          "createChildren(Collection aSwAllocationInformationDataContainers, Collection aJvmSlotDataContainers, Collection aWebServerSlotDataContainers, Collection anActiveOtherLMsSlotDataContainers)",
          "aSwAllocationInformationDataContainers: " + aSwAllocationInformationDataContainers +
          "\n\taJvmSlotDataContainers: " + aJvmSlotDataContainers +
          "\n\taWebServerSlotDataContainers: " + aWebServerSlotDataContainers +
          "\n\tanActiveOtherLMsSlotDataContainers: " + anActiveOtherLMsSlotDataContainers);
      }

      // All four children are replaced on every call, including any created earlier by parsing;
      // each collection goes to the constructor of the matching child that takes a collection.
      mySwAllocationsElement = new SwAllocations(aSwAllocationInformationDataContainers);
      myJvmInformationElement = new JvmInformation(aJvmSlotDataContainers);
      myWebServerInformationElement = new WebServerInformation(aWebServerSlotDataContainers);
      myActiveOtherLMsInformationElement = new ActiveOtherLMsInformation(anActiveOtherLMsSlotDataContainers);
    }

    public void validate() throws ValidateException
    {
        if (Trace.valid(getClass(), 20))
        {
          Trace.debug(getClass(), 20, "validate( )");
        }

        // Checks the version held in the shared handler, including the version value check, then
        // the presence rule for SwAllocations; only SwAllocations is validated recursively, and
        // the other three children are not checked by this method.
        SoftwareInformationAttributeName.Version.validate(BackupRestoreDataHandler.instance().getCurrentVersion(), super.getLocator());
        SoftwareInformationSubElementName.SwAllocations.validate(mySwAllocationsElement, super.getLocator());
        // The null check avoids a NullPointerException when SwAllocations is absent; whether its
        // absence is itself an error is left to the presence rule above.
        if (mySwAllocationsElement != null)
        {
          mySwAllocationsElement.validate();
        }
    }

    private XML_ElementInterface createSwAllocations(AttributeList anAttributeList, Locator aLocator) throws XML_Exception
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20,
          "createSwAllocations(AttributeList anAttributeList, Locator aLocator)",
          "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
      }

      // Only the first SwAllocations element is kept; a second one leaves the stored child
      // unchanged, and the result of errorMoreElementsThanExpected is returned to the parser
      // instead.
      if (mySwAllocationsElement == null)
      {
        mySwAllocationsElement = new SwAllocations(anAttributeList, aLocator);
        return mySwAllocationsElement;
      }
      return errorMoreElementsThanExpected(getClass(), "createSwAllocations(AttributeList anAttributeList, Locator aLocator)",
                                                       BackupRestoreDataHandler.instance().getCurrentFileName(),
                                                       SoftwareInformationRootElementName.SoftwareInformation.getValue(),
                                                       SoftwareInformationSubElementName.SwAllocations.getValue(),
                                                       aLocator);
    }

    private XML_ElementInterface createJvmInformation(AttributeList anAttributeList, Locator aLocator) throws XML_Exception
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20,
          "createJvmInformation(AttributeList anAttributeList, Locator aLocator)",
          "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
      }

      // Same single-occurrence rule as for SwAllocations: a repeated JvmInformation element keeps
      // the first one and returns the error result.
      if (myJvmInformationElement == null)
      {
        myJvmInformationElement = new JvmInformation(anAttributeList, aLocator);
        return myJvmInformationElement;
      }
      return errorMoreElementsThanExpected(getClass(), "createJvmInformation(AttributeList anAttributeList, Locator aLocator)",
                                                       BackupRestoreDataHandler.instance().getCurrentFileName(),
                                                       SoftwareInformationRootElementName.SoftwareInformation.getValue(),
                                                       SoftwareInformationSubElementName.JvmInformation.getValue(),
                                                       aLocator);
    }

    private XML_ElementInterface createActiveOtherLMsInformation(AttributeList anAttributeList, Locator aLocator) throws XML_Exception
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20,
          "createActiveOtherLMsInformation(AttributeList anAttributeList, Locator aLocator)",
          "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
      }

      // Same single-occurrence rule: a repeated ActiveOtherLMsInformation element keeps the first
      // one and returns the error result.
      if (myActiveOtherLMsInformationElement == null)
      {
        myActiveOtherLMsInformationElement = new ActiveOtherLMsInformation(anAttributeList, aLocator);
        return myActiveOtherLMsInformationElement;
      }
      return errorMoreElementsThanExpected(getClass(), "createActiveOtherLMsInformation(AttributeList anAttributeList, Locator aLocator)",
                                                       BackupRestoreDataHandler.instance().getCurrentFileName(),
                                                       SoftwareInformationRootElementName.SoftwareInformation.getValue(),
                                                       SoftwareInformationSubElementName.ActiveOtherLMsInformation.getValue(),
                                                       aLocator);
    }

    private XML_ElementInterface createWebServerInformation(AttributeList anAttributeList, Locator aLocator) throws XML_Exception
    {
      if (Trace.valid(getClass(), 20))
      {
        Trace.debug(getClass(), 20,
          "createWebServerInformation(AttributeList anAttributeList, Locator aLocator)",
          "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
      }

      // Same single-occurrence rule: a repeated WebServerInformation element keeps the first one
      // and returns the error result.
      if (myWebServerInformationElement == null)
      {
        myWebServerInformationElement = new WebServerInformation(anAttributeList, aLocator);
        return myWebServerInformationElement;
      }
      return errorMoreElementsThanExpected(getClass(), "createWebServerInformation(AttributeList anAttributeList, Locator aLocator)",
                                                       BackupRestoreDataHandler.instance().getCurrentFileName(),
                                                       SoftwareInformationRootElementName.SoftwareInformation.getValue(),
                                                       SoftwareInformationSubElementName.WebServerInformation.getValue(),
                                                       aLocator);
    }

    public String toString()
    {
        // Only the SwAllocations child is included; the other three children are left out.
        String myStr = "";
        myStr += "\n\tmySwAllocationsElement: " + mySwAllocationsElement;
        return myStr;
    }
  }
