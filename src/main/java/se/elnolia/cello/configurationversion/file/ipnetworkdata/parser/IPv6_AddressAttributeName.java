/*
 * Names the two attributes of the IPv6 address element and checks their values. Each constant
 * validates its own attribute in two steps: a base property check against the current file and the
 * IPv6 element tag, then a value check chosen by the constant's tag. verifyNames gives the base
 * method both tags so the element's constructor can find attributes outside this pair.
 */
package se.elnolia.cello.configurationversion.file.ipnetworkdata.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class IPv6_AddressAttributeName extends BackupRestoreXmlProperty {

    private IPv6_AddressAttributeName(String aValue, boolean isArray) {
        super(aValue, isArray);
    }
    
    public static final IPv6_AddressAttributeName IPv6_Address = new IPv6_AddressAttributeName ("nodeIpv6Address", false);
    public static final IPv6_AddressAttributeName NodeIpv6InterfaceName = new IPv6_AddressAttributeName ("nodeIpv6InterfaceName", false);
    
    public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
    	if (Trace.valid (getClass (), 20)) {
    		String method = "validate(String anAttributeValue, Locator aLocator";
    		String text = "anAttributeValue: " + anAttributeValue +
    				"\n\taLocator: " + LocatorProxy.getLocatorInfo (aLocator);
    		Trace.debug (getClass (), 20, method, text);
    	}
    	super.validate(
    			BackupRestoreDataHandler.instance().getCurrentFileName(), 
    			IP_NetworkConfigSubElementName.IPv6_Address.getValue(), 
    			anAttributeValue, aLocator);
        // Tags are compared as strings: "nodeIpv6Address" goes to the address value check and
        // "nodeIpv6InterfaceName" to the interface-name check. Both of these throw on a null
        // value.
        if ( getValue().equals(IPv6_Address.getValue()))
        {
            IPv6_AddressIPv6_AddressValue.validate(anAttributeValue, aLocator); 
        }
        else if ( getValue().equals(NodeIpv6InterfaceName.getValue()))
        {
            IPv6_AddressIpv6InterfaceNameValue.validate(anAttributeValue, aLocator); 
        } 
    }

    /**
     * Whatever the base returns is passed on; IPv6_AddressElement treats a null or non-empty
     * result as unknown attributes.
     */
    public static String[] verifyNames(AttributeList anAttributeList){
    	String member1 = IPv6_Address.getValue();
    	String member2 = NodeIpv6InterfaceName.getValue();

    	String[] properties = new String[]{ member1,member2 };

        return verifyNames ( anAttributeList , properties);
    }    

}
