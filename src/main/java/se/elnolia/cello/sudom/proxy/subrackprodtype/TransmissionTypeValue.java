/*
 * Defines five transmission type enumeration values, each pairing an integer code with a
 * description string taken from the parser's SubrackProdTypeData_TransmissionTypeValue constants,
 * and maps a description back to its constant. getInstance passes the candidate constants to the
 * inherited selectInstance and, when that yields null, logs an error and throws EnumException.
 */
package se.elnolia.cello.sudom.proxy.subrackprodtype;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeData_TransmissionTypeValue;

public class TransmissionTypeValue extends EnumInt {
    /**
     * Codes run 1 to 5 in declaration order, and descriptions reuse the parser constants so both
     * layers match the same strings.
     */
    public static final TransmissionTypeValue ATM_TRANSMISSION = new TransmissionTypeValue(
            1, SubrackProdTypeData_TransmissionTypeValue.ATM_TRANSMISSION);

    public static final TransmissionTypeValue ETHERNET10G = new TransmissionTypeValue(
            2, SubrackProdTypeData_TransmissionTypeValue.ETHERNET10G);

    public static final TransmissionTypeValue ETHERNET_CABLE = new TransmissionTypeValue(
            3, SubrackProdTypeData_TransmissionTypeValue.ETHERNET_CABLE);

    public static final TransmissionTypeValue ETHERNET_1G_10G = new TransmissionTypeValue(
            4, SubrackProdTypeData_TransmissionTypeValue.ETHERNET_1G_10G);

    public static final TransmissionTypeValue ETHERNET_1G_10G_40G = new TransmissionTypeValue(
            5,
            SubrackProdTypeData_TransmissionTypeValue.ETHERNET_1G_10G_40G);

    /**
     * Being private, only the constants declared here can exist.
     */
    private TransmissionTypeValue(int aValue, String aDescriptionValue) {
        super(aValue, aDescriptionValue);
    }

    public static TransmissionTypeValue getInstance(String aDescriptionValue)
            throws EnumException {
        // Any new constant must also be added to this array, or getInstance will never return it.
        TransmissionTypeValue anTransmissionTypeValue = (TransmissionTypeValue) selectInstance(
                aDescriptionValue, new EnumInt[] { ATM_TRANSMISSION,
                        ETHERNET10G, ETHERNET_CABLE, ETHERNET_1G_10G, ETHERNET_1G_10G_40G });
        // Null means no candidate's description matched aDescriptionValue.
        if (anTransmissionTypeValue != null) {
            return anTransmissionTypeValue;
        }
        UpgradeTrace.error(TransmissionTypeValue.class,
                "getInstance(String aDescriptionValue)",
                "Failed to find a valid TransmissionTypeValue, aDescriptionValue: "
                        + aDescriptionValue);
        throw new EnumException(
                "Failed to find a valid TransmissionTypeValue, aDescriptionValue: "
                        + aDescriptionValue);
    }
}
