/*
 * Checks a transmission type string against the five values copied from TransmissionType. It then
 * lets TransmissionType.isAllowed apply that value's syntax version constraint, if any.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

public class SubrackProdTypeData_TransmissionTypeValue extends AttributeValue {
    
    // Predefined constants for possible values.
    public static final String ATM_TRANSMISSION = TransmissionType.ATM_TRANSMISSION.getValue();
    public static final String ETHERNET10G = TransmissionType.ETHERNET10G.getValue();
    public static final String ETHERNET_CABLE = TransmissionType.ETHERNET_CABLE.getValue();
    public static final String ETHERNET_1G_10G = TransmissionType.ETHERNET_1G_10G.getValue();
    public static final String ETHERNET_1G_10G_40G = TransmissionType.ETHERNET_1G_10G_40G.getValue();
    
    public static String [] getValues(){
        String values [] = {ATM_TRANSMISSION, ETHERNET10G, ETHERNET_CABLE, ETHERNET_1G_10G, ETHERNET_1G_10G_40G};
        return values;
    }
    
    public static boolean validate(String value, Locator locator) {
        // For example, "ethernetCable" passes the list check and is then handed to
        // TransmissionType.isAllowed, which tests the document's syntax version against PV1. A
        // value absent from the list returns false without that call.
        boolean result = validate(value, getValues());
        if(result) {
            result = TransmissionType.isAllowed(value);
        }
        return result;
    }
}
