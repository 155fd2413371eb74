/*
 * Holds the IP address element of an IP network configuration file that is read and written during
 * backup and restore, keeping its IP address, subnet mask, OaM cable flag, broadcast address and
 * node interface name as strings. The SAX parser builds it from an attribute list. Callers can
 * then read or change the values through the getters and setters, check them with validate, and
 * write them back out with print. Both validate and print branch on the current file version held
 * by the BackupRestoreDataHandler singleton, so the set of attributes checked or written grows
 * from version 1 to version 3. The element accepts no child elements.
 */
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

/*******************************************************************************
 * The IP-address element
 * 
 ******************************************************************************/

public class IP_AddressElement extends BackupRestoreXmlElement {
    /**
     * These defaults only survive when the no-argument constructor is used, because the
     * attribute-list constructor overwrites all five fields, possibly with null.
     */
    private String myIP_Address = IP_AddressIP_AddressValue.DefaultValue;
    private String mySubnetMask = "a.b.c.d";
    /**
     * Kept as a string; getOaM_Cable reads null as "yes", while getRealOaM_Cable returns it
     * unchanged.
     */
    private String myIsOaM_CableConfigured = "yes";
    private String myBroadcastAddress = "a.b.c.d";
    private String myNodeInterfaceName = IP_AddressInterfaceNameValue.DefaultValue;

    /**
     * Leaves every field at its declared default; nothing is read from XML here.
     */
    public IP_AddressElement() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "NodeID_Element()");
        }
    }
       
    /**
     * Builds the element from parsed XML attributes; the locator goes to the superclass, and
     * validate later reads it back through super.getLocator().
     */
    public IP_AddressElement(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
        super(aLocator);
        // The debug string is only assembled when level 20 tracing is enabled for this class.
        if (Trace.valid(this.getClass(), 20)) {
            String aDebugData = "anAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator);
            Trace.debug(this.getClass(), 20, "IP_AddressElement(AttributeList anAttributeList, Locator aLocator", aDebugData);
        }

        // verifyNames returns the attribute names it does not recognise; a null result is treated
        // like a non-empty one, so both cases are reported as unknown.
        String[] anUnknownAttributes = IP_AddressAttributeName.verifyNames(anAttributeList);
        if ((anUnknownAttributes == null) || (anUnknownAttributes.length > 0)) {
            reportUnknownAttribute(this.getClass(), "DefaultGatewayElement(AttributeList anAttributeList, Locator aLocator)", BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigSubElementName.IP_Address.getValue(), anUnknownAttributes, aLocator);
        }
        // SAX AttributeList.getValue returns null for an absent attribute, so any attribute
        // missing from the XML leaves its field null instead of at its default. For example, an
        // element carrying only an IP address and a subnet mask ends up with the OaM cable,
        // broadcast address and interface name all null.
        myIP_Address = anAttributeList.getValue(IP_AddressAttributeName.IP_Address.getValue());
        mySubnetMask = anAttributeList.getValue(IP_AddressAttributeName.SubnetMask.getValue());
        myIsOaM_CableConfigured = anAttributeList.getValue(IP_AddressAttributeName.OaM_Cable.getValue());
        myBroadcastAddress = anAttributeList.getValue(IP_AddressAttributeName.BroadcastAddress.getValue());
        myNodeInterfaceName = anAttributeList.getValue(IP_AddressAttributeName.NodeInterfaceName.getValue());
    }
  
    /**
     * This element has no valid children: every child name is passed to reportUnknownElement
     * together with the current file and this element's name, and that call's result is returned.
     */
    public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
        if (Trace.valid(this.getClass(), 20)) {
            String aDebugData = "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator);
            Trace.debug(this.getClass(), 20, "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", aDebugData);
        }

        return reportUnknownElement(this.getClass(), "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)", // Method
                // name.
                BackupRestoreDataHandler.instance().getCurrentFileName(), IP_NetworkConfigSubElementName.IP_Address.getValue(), // Name of parent element.
                anElementName, // Invalid element
                aLocator);
    }

    public String getIP_Address() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getIP_Address()");
        }
        return myIP_Address;
    }

    public String getSubnetMask() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getSubnetMask()");
        }

        return mySubnetMask;
    }
    
    public String getBroadcastAddress() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getBroadcastAddress()");
        }

        return myBroadcastAddress;
    }
    
    public String getNodeInterfaceName() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getNodeInterfaceName()");
        }

        return myNodeInterfaceName;
    }

    /**
     * Returns the OaM cable value with null replaced by "yes", so an element parsed without that
     * attribute still reads as "yes".
     */
    public String getOaM_Cable() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getOaM_Cable()");
        }
        
        if (myIsOaM_CableConfigured != null) {
            return myIsOaM_CableConfigured;
        }
        
        return "yes";

    }

    /**
     * Returns the stored value with no substitution; unlike getOaM_Cable it yields null when the
     * attribute was absent, which lets callers tell a missing attribute from an explicit one.
     */
    public String getRealOaM_Cable() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getRealOaM_Cable()");
        }
        
        return myIsOaM_CableConfigured;

    }
    
    /**
     * Writes the superclass output first, then this element as a self-closing tag with one
     * attribute per line, indented two spaces beyond anIndentation, in the form name = "value".
     * Which attributes appear depends on the current version string; for any version other than
     * "1", "2" or "3", only the superclass output is written.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (Trace.valid(this.getClass(), 20)) {
            String aDebugData = "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation;
            Trace.debug(this.getClass(), 20, "print(PrintStream aPrintStream, String anIndentation)", aDebugData);
        }

        super.print(aPrintStream, anIndentation);

        if (BackupRestoreDataHandler.instance().getCurrentVersion().equals("1")) {
            // Version 1 writes only the IP address and subnet mask, and skips the tag entirely
            // when both are null; each null attribute is also left out on its own.
            if (myIP_Address != null || mySubnetMask != null) {
                aPrintStream.println();
                aPrintStream.println(anIndentation + '<' + IP_NetworkConfigSubElementName.IP_Address.getValue());

                if (myIP_Address != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.IP_Address.getValue() + " = \"" + myIP_Address + '\"');
                }

                if (mySubnetMask != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.SubnetMask.getValue() + " = \"" + mySubnetMask + '\"');
                }

                aPrintStream.println(anIndentation + "/>");
            }
        } else if (BackupRestoreDataHandler.instance().getCurrentVersion().equals("2")) {
            // Version 2 adds the OaM cable attribute, written as stored, so a null value is
            // omitted rather than printed as "yes".
            if (myIP_Address != null || mySubnetMask != null || myIsOaM_CableConfigured != null) {
                aPrintStream.println();
                aPrintStream.println(anIndentation + '<' + IP_NetworkConfigSubElementName.IP_Address.getValue());

                if (myIP_Address != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.IP_Address.getValue() + " = \"" + myIP_Address + '\"');
                }

                if (mySubnetMask != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.SubnetMask.getValue() + " = \"" + mySubnetMask + '\"');
                }

                if (myIsOaM_CableConfigured != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.OaM_Cable.getValue() + " = \"" + myIsOaM_CableConfigured + '\"');
                }
                aPrintStream.println(anIndentation + "/>");
            }
        } else if (BackupRestoreDataHandler.instance().getCurrentVersion().equals("3")) {
            // Version 3 writes all five attributes, but the tag is opened only if one of the four
            // fields in this condition is non-null, so an element holding nothing but an interface
            // name produces no output.
            if (myIP_Address != null || mySubnetMask != null || myIsOaM_CableConfigured != null || myBroadcastAddress != null) {
                aPrintStream.println();
                aPrintStream.println(anIndentation + '<' + IP_NetworkConfigSubElementName.IP_Address.getValue());

                if (myIP_Address != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.IP_Address.getValue() + " = \"" + myIP_Address + '\"');
                }

                if (mySubnetMask != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.SubnetMask.getValue() + " = \"" + mySubnetMask + '\"');
                }

                if (myIsOaM_CableConfigured != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.OaM_Cable.getValue() + " = \"" + myIsOaM_CableConfigured + '\"');
                }

                if (myBroadcastAddress != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.BroadcastAddress.getValue() + " = \"" + myBroadcastAddress + '\"');
                }
                
                if (myNodeInterfaceName != null) {
                    aPrintStream.println("  " + anIndentation + IP_AddressAttributeName.NodeInterfaceName.getValue() + " = \"" + myNodeInterfaceName + '\"');
                }                
                
                aPrintStream.println(anIndentation + "/>");
            }
        }
    }

    /**
     * Like the other setters, this stores the value as given without checking it; checks happen
     * only in validate.
     */
    public void setIP_Address(String anIP_Address) {
        if (Trace.valid(this.getClass(), 20)) {
            String aDebugData = "anIP_Address: " + anIP_Address;
            Trace.debug(this.getClass(), 20, "setIP_Address(String anIP_Address)", aDebugData);
        }

        myIP_Address = anIP_Address;
    }

    public void setSubnetMask(String aSubnetMask) {
        if (Trace.valid(this.getClass(), 20)) {
            String aDebugData = "aSubnetMask: " + aSubnetMask;
            Trace.debug(this.getClass(), 20, "setSubnetMask(String aSubnetMask)", aDebugData);
        }

        mySubnetMask = aSubnetMask;
    }
    
    public void setBroadcastAddress(String aBroadcastAddress) {
        if (Trace.valid(this.getClass(), 20)) {
            String aDebugData = "aBroadcastAddress: " + aBroadcastAddress;
            Trace.debug(this.getClass(), 20, "setBroadcastAddress(String aBroadcastAddress)", aDebugData);
        }

        myBroadcastAddress = aBroadcastAddress;
    }
    
    public void setNodeInterfaceName(String aNodeInterfaceName) {
        if (Trace.valid(this.getClass(), 20)) {
            String aDebugData = "aNodeInterfaceName: " + aNodeInterfaceName;
            Trace.debug(this.getClass(), 20, "setNodeInterfaceName(String aBroadcastAddress)", aDebugData);
        }

        myNodeInterfaceName = aNodeInterfaceName;
    }

    public void setOaM_Cable(String anOaM_Cable) {
        if (Trace.valid(this.getClass(), 20)) {
            String aDebugData = "anOaM_Cable: " + anOaM_Cable;
            Trace.debug(this.getClass(), 20, "setOaM_Cable(String anOaM_Cable)", aDebugData);
        }

        myIsOaM_CableConfigured = anOaM_Cable;
    }

    /**
     * Checks fields by current version: the IP address and subnet mask always, the OaM cable for
     * every version except "1", and the broadcast address and interface name for every version
     * except "1" and "2". An unrecognised version such as "4" is therefore checked like version 3,
     * even though print writes nothing for it.
     */
    public void validate() throws ValidateException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "validate()");
        }

        IP_AddressAttributeName.IP_Address.validate(myIP_Address, super.getLocator());
        IP_AddressAttributeName.SubnetMask.validate(mySubnetMask, super.getLocator());
        if (!BackupRestoreDataHandler.instance().getCurrentVersion().equals("1")) {
            IP_AddressAttributeName.OaM_Cable.validate(myIsOaM_CableConfigured, super.getLocator());
        }
        if (!BackupRestoreDataHandler.instance().getCurrentVersion().equals("1") && !BackupRestoreDataHandler.instance().getCurrentVersion().equals("2")) {
            IP_AddressAttributeName.BroadcastAddress.validate(myBroadcastAddress, super.getLocator());
            IP_AddressAttributeName.NodeInterfaceName.validate(myNodeInterfaceName, super.getLocator());
        }
    }
}
