package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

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

/**
 * XML-element with name: DefaultGateway.
 *
 */
public class DefaultGatewayElement extends BackupRestoreXmlElement {
  /**
   * The placeholder stays in place only when the no-argument constructor is used; the
   * attribute-list constructor always overwrites it.
   */
  private String myNextHopIP_Address = "a.b.c.d";

  /**
   * Creates the DefaultGateway XML-element, without any attributes. NextHopIP_Address is initilized to a.b.c.d
   */
  public DefaultGatewayElement()  {
    super();
    if (Trace.valid(getClass(), 20)) {
      // The trace text names NodeID_Element, not this class, so search traces for that string when
      // following this constructor.
      Trace.debug(getClass(), 20, "NodeID_Element()");
    }
  }

  /**
   * Creates the DefaultGateway XML-element.
   * @param anAttributeList the element's AttributeList (including always the nextHopIpAddress attribute).
   * @throws UnknownXML_AttributeException If one or more unknown attributes exists
   */
  public DefaultGatewayElement(AttributeList anAttributeList, Locator aLocator)
      throws UnknownXML_AttributeException {
    super(aLocator);
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "DefaultGatewayElement(AttributeList anAttributeList, Locator aLocator",
                  "anAttributeList: " + anAttributeList +
                  "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }
    String[] myUnknownAttributeNames = DefaultGatewayAttributeName.verifyNames(anAttributeList);
    // A null result is treated the same as a non-empty one, so a missing answer from verifyNames
    // still reports an unknown attribute.
    if (myUnknownAttributeNames == null || myUnknownAttributeNames.length > 0) {
      reportUnknownAttribute(getClass(), "DefaultGatewayElement(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigSubElementName.DefaultGateway.getValue(), myUnknownAttributeNames, aLocator);
    }
    // The value is read even after unknown attributes were reported. If nextHopIpAddress is
    // absent, the field becomes null in place of the placeholder.
    this.myNextHopIP_Address = anAttributeList.getValue(DefaultGatewayAttributeName.NextHopIP_Address.getValue());
  }

 /**
  * This element can not create any children, this method will always call the reportUnknownElement method.
  * @param anElementName
  * @param anAttributeList
  * @param aLocator
  * @return
  */
 public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
   if (Trace.valid(getClass(), 20)) {
     Trace.debug(getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
     "anElementName: " + anElementName +
     "\n\tanAttributeList: " + anAttributeList +
     "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
   }
   // Every child name is passed on as unknown; the DefaultGateway element has no nested elements.
   return reportUnknownElement(getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
  BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigSubElementName.DefaultGateway.getValue(), anElementName, aLocator);
 }

  /**
   * Returns the NextHopIP_Address attribute <i>( nextHopIpAddress )</i>.
   * @return NextHopIP_Address
   */
  public String getNextHopIP_Address() {
      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20, "getNextHopIP_Address()");
      }
      return this.myNextHopIP_Address;
  }

  /**
   * Writes this DefaultGateway element, on the print stream.
   * @param aPrintStream the print stream.
   * @param anIndentation indentation string.
   */
  public void print(PrintStream aPrintStream, String anIndentation) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
                  "aPrintStream: " + aPrintStream +
                  "\n\tanIndentation: " + anIndentation);
    }
    super.print(aPrintStream, anIndentation);
    aPrintStream.println();
    // The opening tag and each attribute go on their own lines, and the attribute is indented two
    // spaces past anIndentation. With indentation "  " this gives "  <DefaultGateway", "
    // nextHopIpAddress = \"...\"" and "  />".
    aPrintStream.println(anIndentation + "<" + IP_NetworkConfigSubElementName.DefaultGateway.getValue());
    // A null address is left out of the printed element, so the output is still well formed.
    if (this.myNextHopIP_Address != null) {
        aPrintStream.println("  " + anIndentation + DefaultGatewayAttributeName.NextHopIP_Address.getValue() + " = \"" + this.myNextHopIP_Address + "\"");
    }
    aPrintStream.println(anIndentation + "/>");
  }

  /**
   * Sets the value of the nextHopIpAddress attribute.
   * @param aNextHopIP_Address A String
   */
  public void setNextHopIP_Address(String aNextHopIP_Address) {
      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20, "setNextHopIP_Address(String aNextHopIP_Address)",
          "aNextHopIP_Address: " + aNextHopIP_Address);
      }
      // No check is made here; a bad or null value shows up only when validate() is called.
      myNextHopIP_Address = aNextHopIP_Address;
  }


  /**
   * Validates all attributes in this XML-element.
   * @throws ValidateException If value is not valid.
   */
  public void validate() throws ValidateException {
      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20, "validate()");
      }
      // A null address is passed through as is; the value validator below skips its check for
      // null.
      DefaultGatewayAttributeName.NextHopIP_Address.validate(myNextHopIP_Address, getLocator());
  }

}
