/*
 * Holds the IPv6 address element of an IP network configuration file. The parsing constructor
 * reads its two attributes, print writes them back as XML, and validate checks them. Both print
 * and validate read the current version from the shared BackupRestoreDataHandler singleton and
 * skip all element output and checks for versions "1" and "2". That version must therefore be set
 * before either is called. The element accepts no children. Setters fill in values when the
 * element is built without an attribute list.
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

public class IPv6_AddressElement extends BackupRestoreXmlElement {

    /**
     * Empty-string defaults hold only for the no-argument constructor; the parsing constructor
     * replaces both with the attribute list's values.
     */
    private String myIPv6_Address = "";
    private String myNodeIpv6InterfaceName = "";
    
	/**
	 * Both values stay empty strings, which are not null, so for version 3 print writes both
	 * attributes with empty quotes unless the setters change them.
	 */
	public IPv6_AddressElement () {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "IPv6_AddressElement()";
    		Trace.debug (getClass (), 20, method);
    	}
    }

    public IPv6_AddressElement(AttributeList anAttributeList, Locator aLocator) throws UnknownXML_AttributeException {
        super(aLocator);
    	if (Trace.valid (getClass (), 20)) {
    		String method = "IPv6_AddressElement(AttributeList anAttributeList, Locator aLocator";
    		String text = "anAttributeList: " + anAttributeList +
    				"\n\taLocator: " + LocatorProxy.getLocatorInfo (aLocator);
    		Trace.debug (getClass (), 20, method, text);
    	}

    	// Unknown attributes are reported before any value is read; a null result counts the same
    	// as a non-empty one.
    	String[] unknownKeys = IPv6_AddressAttributeName.verifyNames(anAttributeList);
        if (unknownKeys == null || unknownKeys.length > 0) {
            reportUnknownAttribute ( getClass(), 
            		"IPv6_AddressElement(AttributeList anAttributeList, Locator aLocator)",
            		BackupRestoreDataHandler.instance().getCurrentFileName(),
                    IP_NetworkConfigSubElementName.IPv6_Address.getValue(), 
                    unknownKeys, aLocator );
        }
        // SAX AttributeList.getValue returns null for an absent attribute, so a missing attribute
        // leaves the field null; the value checks reached from validate then reject it.
        myIPv6_Address = anAttributeList.getValue(IPv6_AddressAttributeName.IPv6_Address.getValue());
        myNodeIpv6InterfaceName = anAttributeList.getValue(IPv6_AddressAttributeName.NodeIpv6InterfaceName.getValue());
    }
    
    public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList, Locator aLocator) throws XML_Exception {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)";
    		String text = "anElementName: " + anElementName +
    				"\n\tanAttributeList: " + anAttributeList +
    				"\n\taLocator: " + LocatorProxy.getLocatorInfo (aLocator);
    		Trace.debug (getClass (), 20, method, text);
    	}

        // Any child name is handed to the base unknown-element report, and its result is returned
        // as the child.
        return reportUnknownElement ( getClass (),
                "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                BackupRestoreDataHandler.instance().getCurrentFileName(), 
                IP_NetworkConfigSubElementName.IPv6_Address.getValue (),
                anElementName, aLocator);
    }

    public String getIPv6_Address() {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "getIPv6_Address()";
    		Trace.debug (getClass (), 20, method);
    	}
        return myIPv6_Address;
    }

    public String getNodeIpv6InterfaceName() {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "getNodeIpv6InterfaceName()";
    		Trace.debug (getClass (), 20, method);
    	}
        return myNodeIpv6InterfaceName;
    }

    /**
     * Base output comes first. Example: for version 3, address "fe80::1", null interface name and
     * indentation of two spaces, it prints a blank line, "  <Ipv6Address", "    nodeIpv6Address =
     * "fe80::1"" and "  />". A null attribute is skipped, and the element is omitted only when
     * both are null.
     */
    public void print (PrintStream aPrintStream, String anIndentation) {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "print(PrintStream aPrintStream, String anIndentation)";
    		String text = "aPrintStream: " + aPrintStream +
    				"\n\tanIndentation: " + anIndentation;
    		Trace.debug (getClass (), 20, method, text);
    	}
    	super.print(aPrintStream, anIndentation);
        
        // Must be non-null, since equals is called on it.
        String version = BackupRestoreDataHandler.instance().getCurrentVersion();
        if ( version.equals("1") || version.equals("2") )
        {
            // versions 1 and 2 have no IPv6 address element
        }
        else if (myIPv6_Address == null && myNodeIpv6InterfaceName == null)
        {
            // nothing to print
        }
        else
        {
            aPrintStream.println();
            aPrintStream.println (anIndentation + "<" + IP_NetworkConfigSubElementName.IPv6_Address.getValue());
            if (myIPv6_Address != null)
                aPrintStream.println ("  " + anIndentation + IPv6_AddressAttributeName.IPv6_Address.getValue() + " = " + "\"" + myIPv6_Address + "\"");
            if (myNodeIpv6InterfaceName != null)
                aPrintStream.println ("  " + anIndentation + IPv6_AddressAttributeName.NodeIpv6InterfaceName.getValue() + " = " + "\"" + myNodeIpv6InterfaceName + "\"");        
            aPrintStream.println (anIndentation + "/>");
        }
    }

    /**
     * Stored as given, including null, which print then omits and validate rejects.
     */
    public void setIPv6_Address(String anIPv6_Address) {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "setIPv6_Address(String anIP_Address)";
    		String text = "anIPv6_Address: " + anIPv6_Address;
    		Trace.debug (getClass (), 20, method, text);
    	}
        myIPv6_Address = anIPv6_Address;
    }

    public void setNodeIpv6InterfaceName(String aNodeIpv6InterfaceName) {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "setNodeIpv6InterfaceName(String aBroadcastAddress)";
    		String text = "aNodeIpv6InterfaceName: " + aNodeIpv6InterfaceName;
    		Trace.debug (getClass (), 20, method, text);
    	}
        myNodeIpv6InterfaceName = aNodeIpv6InterfaceName;
    }

    /**
     * For versions other than "1" and "2", the address is checked before the interface name, so a
     * null address ends validation before the name is looked at.
     */
    public void validate () throws ValidateException {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "validate()";
    		Trace.debug (getClass (), 20, method);
    	}

        String version = BackupRestoreDataHandler.instance().getCurrentVersion();
        if ( version.equals("1") || version.equals("2") )
        {
            // versions 1 and 2 have no IPv6 address element
        }
        else
        {
            // Errors carry the base class's locator rather than one passed in.
            IPv6_AddressAttributeName.IPv6_Address.validate(myIPv6_Address, super.getLocator ());
            IPv6_AddressAttributeName.NodeIpv6InterfaceName.validate(myNodeIpv6InterfaceName, super.getLocator ());
        }
    }
}
