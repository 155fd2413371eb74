package se.elnolia.cello.configurationversion.file.nodeipdata.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Contains the Default Gateway XML node attribute information.
 */
public class DefaultGatewayElement extends BackupRestoreXmlElement {

    /**
     * myNextHopIP_Address.
     */
    private String myNextHopIP_Address = "a.b.c.d";

    /**
     * DefaultGatewayElement.
     * 
     * @param anAttributeList
     *            Passed by XML parser.
     * @param aLocator
     *            Passed by XML parser.
     */
    public DefaultGatewayElement(AttributeList anAttributeList, Locator aLocator) {
        // The next hop address is read from the passed attributes.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "DefaultGatewayElement(AttributeList anAttributeList, Locator aLocator",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }
        myNextHopIP_Address = anAttributeList.getValue(DefaultGatewayAttributeName.NextHopIP_Address.getValue());
    }

    /**
     * DefaultGatewayElement.
     */
    public DefaultGatewayElement() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "NodeID_Element()");
        }
    }

    /**
     * Reports any child element as unknown, since the default gateway element has no children.
     * @param anElementName Name of the child element.
     * @param anAttributeList Not used.
     * @param aLocator Location of the child element.
     * @return Result of reporting the unknown element.
     * @throws se.elnolia.cello.su.xmlparser.base.XML_Exception
     */
    public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList,
            Locator aLocator) throws XML_Exception {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                    "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList
                    + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }

        // The element may have no children, so any child name is reported as unknown for
        // ipaddress.xml.
        return BackupRestoreXmlElement.reportUnknownElement(getClass(),
                "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                "ipaddress.xml", IP_NetworkConfigSubElementName.DefaultGateway.getValue(),
                anElementName, aLocator);
    }

    /**
     * Retrieve the next hop ip address attribute from the ip address element.
     * 
     * @return Retrieved next hop ip address field of default gateway element.
     */
    public String getNextHopIP_Address() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getNextHopIP_Address()");
        }

        return myNextHopIP_Address;
    }

    /**
     * Print the default gateway XML element attribute information.
     * 
     * @param aPrintStream
     *            Stream to print to.
     * @param anIndentation
     *            Indentation string.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }

        // The superclass prints first, so its output comes before the element's opening tag.
        super.print(aPrintStream, anIndentation);

        aPrintStream.println(anIndentation + "<"
                + IP_NetworkConfigSubElementName.DefaultGateway.getValue());

        // A null address leaves the attribute out, printing an empty self-closing element.
        if (myNextHopIP_Address != null) {
            aPrintStream.println("  " + anIndentation
                    + DefaultGatewayAttributeName.NextHopIP_Address.getValue() + " = \""
                    + myNextHopIP_Address + "\"");
        }
        // The element is always closed as self-closing, since it has no children.
        aPrintStream.println(anIndentation + "/>");
    }

    /**
     * Set the next hop ip address attribute for the default gateway element.
     * 
     * @param aNextHopIP_Address
     *            Next hop ip address field of default gateway element to be set.
     */
    public void setNextHopIP_Address(String aNextHopIP_Address) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setNextHopIP_Address(String aNextHopIP_Address)",
                    "aNextHopIP_Address: " + aNextHopIP_Address);
        }

        myNextHopIP_Address = aNextHopIP_Address;
    }

    /**
     * Validates the gateway element node attribute information.
     * 
     * @throws se.elnolia.cello.su.xmlparser.base.ValidateException
     */
    public void validate() throws ValidateException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "validate()");
        }

        // The locator recorded for this element is used so a failure points at where it appeared
        // in the file.
        DefaultGatewayAttributeName.NextHopIP_Address.validate(myNextHopIP_Address, super.getLocator());
    }
}
