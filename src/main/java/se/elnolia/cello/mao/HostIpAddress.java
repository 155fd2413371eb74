package se.elnolia.cello.mao;

public class HostIpAddress extends IpAddress {
    public HostIpAddress(String ipAddress, int networkPrefix) throws IpFormatException,
                                                                     IpException {
        super(ipAddress);
        // Check that this is a valid IP Host address.
        final long hostAddress = toLong();
        if (hostAddress == 0) {
            // Ip address '0' is allowed
            return;
        }
        //
        // Host address can not be a Network address
        //
        final IpAddress networkAddress = getSubnetAddress(networkPrefix);
        if (equals(networkAddress)) {
            throw new IpFormatException(ipAddress + " is not a valid Host address for network prefix "
                                        + networkPrefix + ". Host address can not be a network address");
        }
        //
        // Host address can not be a Broadcast address
        //
        final int networkAddressInt = networkAddress.toInt();
        final int ipAddressInt = toInt();
        final int bcAddressInt = networkAddressInt | ~IpAddress.getSubnetMask(networkPrefix);
        // With prefix 32 the address is its own network address and is rejected above; with prefix
        // 31 both addresses fail one of the two checks.
        if (ipAddressInt == bcAddressInt) {
            throw new IpFormatException(ipAddress + " is not a valid Host address for network prefix "
                                        + networkPrefix + ". Host address can not be a broadcast address");
        }
    }
}
