package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;

/**
 * Static utility class for validating inet addresses.
 */
public class IpValidatorCommon {

    /**
     * Checks that the subnet calculated from ipAddress and networkPrefix equals
     * subnetAddress.
     * @param networkPrefix
     * @param subnetAddress
     * @param ipAddress
     * @param attribute
     * @throws MoAccessException
     */
    public static void validateIpAddrWithinSubnet(int networkPrefix,
                                                  String subnetAddress,
                                                  String ipAddress,           
                                                  String attribute)
    throws MoAccessException 
    {
        // Construct the subnet address and check if its equal to the subnetaddress
        final String realSubnet = MaoFroTypeConverter.inet_ntoa(MaoFroTypeConverter.calculateSubnetMask(networkPrefix, ipAddress));
        // Plain string comparison, so subnetAddress must be in the exact form inet_ntoa produces,
        // e.g. no leading zeros.
        if (!realSubnet.equals(subnetAddress)) {
            throw new ValueOutOfRangeException("The ipAddress "
                                                   + ipAddress
                                                   + " and prefix "
                                                   + networkPrefix
                                                   + " produces the subnetMask: "
                                                   + realSubnet
                                                   + " which is not equal to subnetMask: " + subnetAddress, attribute);
        }
    }

}
