/*
 * Enumerates transmission type values and, for some of them, records the upgrade package syntax
 * version constraint under which they are allowed. The two-argument constructor stores the
 * constraint in a static map keyed by the value string. isAllowed looks a value up in that map
 * and, when a constraint is found, checks the current document's syntax version from
 * CommonDocumentObjectInformation against it.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import java.util.HashMap;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;

public class TransmissionType extends Enumer{
    /**
     * This is declared before the constants so that it is initialised when their constructors run.
     * Static initialisers execute in textual order, so placing it after them would leave it null
     * and make the put call throw NullPointerException.
     */
    private static HashMap myAttributeValueSyntaxVersionConstraints = new HashMap();

    public static final TransmissionType ATM_TRANSMISSION = new TransmissionType("atmTransmission");
    public static final TransmissionType ETHERNET10G = new TransmissionType("ethernet10G");
    public static final TransmissionType ETHERNET_CABLE = new TransmissionType("ethernetCable", new UpgradePackageSyntaxVersionConstraints("PV1"));
    public static final TransmissionType ETHERNET_1G_10G = new TransmissionType("ethernet1G10G", new UpgradePackageSyntaxVersionConstraints("PZ1"));
    public static final TransmissionType ETHERNET_1G_10G_40G = new TransmissionType("ethernet1G10G40G", new UpgradePackageSyntaxVersionConstraints("PAD1"));
    
    private TransmissionType(String aValue) {
        super(aValue);
    }
    
    private TransmissionType(String aValue, UpgradePackageSyntaxVersionConstraints rangeConstraints) {
        super(aValue);
        myAttributeValueSyntaxVersionConstraints.put(aValue, rangeConstraints);
    }
    
    /**
     * Values without a stored constraint return true, including unknown strings, atmTransmission
     * and ethernet10G. For example, "ethernet1G10G" is checked against PZ1.
     */
    public static boolean isAllowed(String value) {
        boolean result = true;
        UpgradePackageSyntaxVersionConstraints 
            syntaxVersionConstraints = (UpgradePackageSyntaxVersionConstraints) 
                myAttributeValueSyntaxVersionConstraints.get(value);
        if(syntaxVersionConstraints != null) {
            String myDocumentsSyntaxVersion =
                CommonDocumentObjectInformation.getInstance().getSyntaxVersion();
            result = UpgradePackageSyntaxVersionValue.isAllowed(
                myDocumentsSyntaxVersion, syntaxVersionConstraints);
        }
        return result;
    }
}
