package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.configurationversion.file.subrackinformation.create.SubrackInformationDataFileCreatorException;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SubrackDataContainer;

/**
 * The element Subrack in SubrackInformation.
 */
public class Subrack extends BackupRestoreXmlElement {

  /*****************************************************************************
   * Description of the attributes.
   ****************************************************************************/
  /**
   * String representation of the smn attribute
   * 
   */
  private String mySmn = null;

  /**
   * String representation of the fanConfiguration attribute
   * 
   */
  private String myFanConfiguration = null;
  
  /**
   * String representation of the integratedHardware attribute
   * 
   */
  private String myIntegratedHardware = null;

  /*****************************************************************************
   * Constructors
   ****************************************************************************/
  /**
   * Subrack constructor.
   * @param aSubrackDataContainer
   *          content of SubrackDataContainer is used to create the element
   *          Subrack
   * @throws SubrackInformationDataFileCreatorException
   *          When the fanConfiguration, switchModuleNumber or
   *          integratedHardware attribute cannot be read from the node at
   *          create of the configuration version file.
   */
  public Subrack(final SubrackDataContainer aSubrackDataContainer)
      throws SubrackInformationDataFileCreatorException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "Subrack(SubrackDataContainer aSubrackDataContainer)",
          "aSubrackDataContainer: " + aSubrackDataContainer);
    }
	        
    // All three values are required when building from the node. Each one is checked before
    // toString is called, so a missing value gives a descriptive exception instead of a
    // NullPointerException.
    if (aSubrackDataContainer.getFanConfiguration() == null) {
      throw new SubrackInformationDataFileCreatorException("Class name: "
          + getClass().getName()
          + "\n\tSubrack(SubrackDataContainer aSubrackDataContainer)"
          + "\n\tCould not generate Element Subrack at create of file "
          + BackupRestoreDataHandler.instance().getCurrentFileName()
          + "\n\tdue to that the attribute fanConfiguration could not be read."
          + "\n\tThe reason for this is probably that the Subrack on the node does not refer to any SubrackProdType MO."
          + "\n\taSubrackDataContainer: " + aSubrackDataContainer);
    }
    myFanConfiguration = aSubrackDataContainer.getFanConfiguration().toString();
  
    if (aSubrackDataContainer.getSwitchModuleNumber() == null) {
      throw new SubrackInformationDataFileCreatorException("Class name: "
          + getClass().getName()
          + "\n\tSubrack(SubrackDataContainer aSubrackDataContainer)"
          + "\n\tCould not generate Element Subrack at create of file "
          + BackupRestoreDataHandler.instance().getCurrentFileName()
          + "\n\tdue to that the attribute switchModuleNumber could not be read."
          + "\n\taSubrackDataContainer: " + aSubrackDataContainer);
    }
    mySmn = aSubrackDataContainer.getSwitchModuleNumber().toString();

    if (aSubrackDataContainer.getIntegratedHardware() == null) {
      throw new SubrackInformationDataFileCreatorException("Class name: "
          + getClass().getName()
          + "\n\tSubrack(SubrackDataContainer aSubrackDataContainer)"
          + "\n\tCould not generate Element Subrack at create of file "
          + BackupRestoreDataHandler.instance().getCurrentFileName()
          + "\n\tdue to that the attribute IntegratedHardware could not be read."
          + "\n\taSubrackDataContainer: " + aSubrackDataContainer);
    }
    myIntegratedHardware = aSubrackDataContainer.getIntegratedHardware().toString();
  }  
  
  /**
   * Subrack constructor comment.
   * 
   * @param anAttributeList
   *          contains the attributes for this Subrack.
   * @param aLocator
   *          the locator connected Subrack.
   * @throws UnknownXML_AttributeException
   *           if there is an unknown attribute in Subrack.
   */
  public Subrack(final AttributeList anAttributeList, final Locator aLocator)
      throws UnknownXML_AttributeException {
    // The locator is kept by the superclass so validate can report positions in the parsed file.
    // The other constructor does not pass one on.
    super(aLocator);

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "Subrack(AttributeList anAttributeList, Locator aLocator)",
          "anAttributeList: " + anAttributeList + "\n\taLocator: "
              + LocatorProxy.getLocatorInfo(aLocator));
    }

    final String[] result = SubrackAttributeName.verifyNames(anAttributeList);

    // A null result is treated the same as a list of unknown names. An empty array means every
    // attribute name is known.
    if (result == null || result.length > 0) {
      reportUnknownAttribute(
          getClass(),
          "ProductData(AttributeList anAttributeList, Locator aLocator)",
          BackupRestoreDataHandler.instance().getCurrentFileName(),
            SubrackListSubElementName.Subrack.getValue(), result, aLocator);
    }

    // AttributeList returns null for an attribute that is absent, so any of these fields may stay
    // null until validate is called.
    mySmn = anAttributeList.getValue(SubrackAttributeName.Smn.getValue());
    myFanConfiguration = anAttributeList
        .getValue(SubrackAttributeName.FanConfiguration.getValue());
    myIntegratedHardware = anAttributeList
        .getValue(SubrackAttributeName.IntegratedHardware.getValue());
  } // Subrack
  
  /**
   * Creates a child element (XML_ElementInterface) representing the
   * <code>anElementName</code> contained in this element(hierarchical
   * relationship).
   * 
   * @param anElementName
   *          the name of the element to create.
   * @param anAttributeList
   *          the list of attributes for this element.
   * @param aLocator
   *          the current parser information e.g. the parser line number.
   * 
   * @return the created element (a class implementing
   *         XML_ElementInterface).
   * 
   * @throws XML_Exception
   *           if anElementName contains an unknown name or the element can not
   *           be created.
   */
  public XML_ElementInterface createChild(final String anElementName,
      final AttributeList anAttributeList, final Locator aLocator)
      throws XML_Exception {

    if (Trace.valid(getClass(), 20)) {
      Trace
          .debug(
              getClass(),
              20,
              "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
              "anElementName: " + anElementName + "\n\tanAttributeList: "
                  + anAttributeList + "\n\taLocator: "
                  + LocatorProxy.getLocatorInfo(aLocator));
    }

    // Subrack has no child elements, so any nested element is reported as unknown.
    return reportUnknownElement(getClass(),
        "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
        BackupRestoreDataHandler.instance().getCurrentFileName(),
          SubrackListSubElementName.Subrack.getValue(), anElementName,
        aLocator);

  } // createChild

  /**
   * Build a new SubrackDataContainer from the content of this Subrack.
   * A missing integratedHardware is given as "0".
   * 
   * @return a new SubrackDataContainer element
   */
  public SubrackDataContainer getSubrackData() {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getSubrackData() ");
    }

    SubrackDataContainer aSubrackDataContainer;
    
    // A file without integratedHardware gives the value "0" here. This differs from the "2" passed
    // as the third value of SubrackAttributeName.IntegratedHardware.
    if( myIntegratedHardware != null ) {
    	aSubrackDataContainer = new SubrackDataContainer(mySmn, myFanConfiguration, myIntegratedHardware);
    } else {
    	aSubrackDataContainer = new SubrackDataContainer(mySmn, myFanConfiguration, String.valueOf(0));
    }
    	
    return aSubrackDataContainer;
  }  
  
  /**
   * Get the value for the attribute smn
   * 
   * @return the value for smn
   */
  public String getSmn() {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getSmn( )");
    }
    return mySmn;
  }

  /**
   * Get the value for the attribute integratedHardware
   * 
   * @return the value for integratedHardware
   */
  public String getIntegratedHardware() {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getIntegratedHardware( )");
    }
    return myIntegratedHardware;
  }

  /**
   * Get the value for the attribute fanConfiguration
   * 
   * @return the value for fanConfiguration
   */
  public String getFanConfiguration() {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getFanConfiguration( )");
    }
    return myFanConfiguration;
  }

  /**
   * Prints out the xml text for this element to aPrintStream.
   * 
   * @param aPrintStream
   *          the PrintStream used to print the xml text for this element.
   * @param anIndentation
   *          a String containing the present line indentation.
   */

  public void print(final PrintStream aPrintStream, String anIndentation) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20,
          "print(PrintStream aPrintStream, String anIndentation)",
          "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }

    // The superclass prints first, before the opening tag of this element.
    super.print(aPrintStream, anIndentation);

    aPrintStream.println(anIndentation + "<" + SubrackListSubElementName.Subrack.getValue());

    // Null attributes are left out of the output. A Subrack parsed without them therefore prints
    // without them, and the element is still closed with "/>".
    if (mySmn != null) {
      aPrintStream.println(anIndentation + "  " + SubrackAttributeName.Smn.getValue() + " = \""
          + mySmn + "\"");
    }

    if (myFanConfiguration != null) {
      aPrintStream.println(anIndentation + "  " + SubrackAttributeName.FanConfiguration.getValue() + " = \""
          + myFanConfiguration + "\"");
    }

    if (myIntegratedHardware != null) {
      aPrintStream.println(anIndentation + "  " + SubrackAttributeName.IntegratedHardware.getValue() + " = \""
          + myIntegratedHardware + "\"");
    }
    
    aPrintStream.println(anIndentation + "/>");

  } // print
  
  /**
   * Validate if Subrack is ok (all attributes ok)
   * 
   * @throws ValidateException
   *           if not ok.
   */
  public void validate() throws ValidateException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "validate( )");
    }

    // The locator is null for a Subrack built from a SubrackDataContainer, because that
    // constructor never sets it.
    SubrackAttributeName.Smn.validate(mySmn, super.getLocator());
    SubrackAttributeName.FanConfiguration.validate(myFanConfiguration, super.getLocator());
    SubrackAttributeName.IntegratedHardware.validate(myIntegratedHardware, super.getLocator());
  } // /validate
}
