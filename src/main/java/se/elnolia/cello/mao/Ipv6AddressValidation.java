package se.elnolia.cello.mao;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class Ipv6AddressValidation {

	public static boolean isIpv6(String str) {
		int counter = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == ':') {
				counter++;
			}
		}
		if (counter < 2 || counter > 7)
			return false;
		return true;
	}

	/**
	 * Same rules as Ipv6Address.validateIpv6, but the embedded IPv4 part is checked by
	 * Ipv4AddressValidation.validateIpv4.
	 */
	protected static void validateIpv6(String addr) throws IpFormatException {
		String string = null;
		// the address without a trailing embedded IPv4 part
		String hexPart = addr;
		int dot = 0;
		int dot2 = 0;
		int counter = 0;
		boolean contOnly = true;
		// Only one "::" is allowed; a second occurrence makes the first and last indices differ.
		if (addr.indexOf("::") > -1) {
			contOnly = false;
			if (addr.indexOf("::") != addr.lastIndexOf("::")) {
				formatException(addr, "v6");
			}

		}
		// The dotted tail after the last colon counts as one group, and hexPart ends with that
		// colon so its final piece is empty.
		if (addr.indexOf(".") > 0) {
			Ipv4AddressValidation.validateIpv4(addr.substring(addr.lastIndexOf(":") + 1));
			hexPart = addr.substring(0, addr.lastIndexOf(":") + 1);
			counter++;
		}

		dot = hexPart.indexOf(":"); // get position of the first ":"
		dot2 = 0;
		while (dot >= 0) { // loop over the all parts, except the last
			string = hexPart.substring(dot2, dot);
			if (!isHexValue(string)) {
				formatException(hexPart, "v6");
			}
			dot2 = dot + 1;
			dot = hexPart.indexOf(":", dot2);
			counter++;
		}
		// last part
		if (contOnly) {
			if (counter != 7) {
				formatException(hexPart, "v6");
			}
		} else {
			// With "::" present, eight pieces pass only when "::" is at the start or end, where it
			// adds an empty piece to the count.
			if (counter > 7) {
				if ((!(counter == 8))
						|| (!(addr.endsWith("::") || (addr.startsWith("::")))))
					formatException(hexPart, "v6");
			}
		}
		// Verify start and end of line for colon pattern
		if ((addr.startsWith(":") && (!addr.startsWith("::")))
				|| (addr.endsWith(":") && (!addr.endsWith("::")))) {
			formatException(addr, "v6");
		}

		string = hexPart.substring(dot2);
		if (!isHexValue(string)) {
			formatException(hexPart, "v6");
		}
	}

	private static boolean isHexValue(String hexValue) {
		char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		boolean match = false;
		hexValue = hexValue.toLowerCase();
		// An empty piece is valid because "::" produces one; pieces longer than four hex digits
		// fail.
		outward: if (hexValue.length() == 0) {
			return true;
		} else if (hexValue.length() > 4) {
			return false;
		} else {
			for (int i = 0; i < hexValue.length(); i++) {
				match = false;
				for (int j = 0; j < hex.length; j++) {
					if (hexValue.charAt(i) == hex[j]) {
						match = true;
						break;
					}
				}
				if (!match)
					break outward;
			}
		}
		return match;
	}

	/**
	 * Checks if the given string holds at least two colons, as a proper IPv6
	 * address does. If not then return false.
	 * 
	 * @param str
	 * @return true/false
	 * @throws IpFormatException
	 */
	public static boolean isProperIPv6Address(final String str)
			throws IpFormatException {
		int counter = 0;
		boolean properIPv6 = true;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == ':') {
				counter++;
			}
		}
		if (counter < 2)
			properIPv6 = false;
		return properIPv6;
	}
	
	/**
	 * Returns an InetAddress instance from a String that holds an IPv6 address.
	 * Throws an exception if the string does not hold an IP address.
	 * 
	 * @param addr
	 *            the string representation of an IPv6 address.
	 * @return the corresponding Inet6Address.
	 * @throws IpFormatException
	 */
	public static Inet6Address getIpv6Addres(final String addr)
			throws IpFormatException {
		Inet6Address tryThis = null;
		try {
			if (addr.equals("")) {
				tryThis = (Inet6Address) InetAddress.getLocalHost();
			} else {
				// IPv4 text gives a 4-byte Inet4Address, so the cast fails and is reported as an
				// IPv6 format error.
				tryThis = (Inet6Address) InetAddress
						.getByAddress(new InetAddressUtil()
								.ipStringToBytes(addr));
			}
			;
		} catch (ClassCastException | UnknownHostException e) {
			formatException(addr, "v6");
		}
		return tryThis;
	}

	/**
	 * Verify if IPv6 address is an link local address or not
	 * 
	 * @param value
	 * @return if the given IpAddress is linkLocal address, return true else
	 *         return false.
	 * @throws IpFormatException
	 */
	public static boolean isLinkLocalIpv6(final String value)
			throws IpFormatException {
		Inet6Address ipAddress = getIpv6Addres(value);
		return ipAddress.isLinkLocalAddress();
	}

	/**
	 * Verify if IPv6 address is an unspecified address or not
	 * 
	 * @param addr
	 * @return if the given IpAddress is unspecified address, return true else
	 *         return false.
	 * @throws IpFormatException
	 */
	public static boolean isUnspecifiedIpv6(final String addr)
			throws IpFormatException {
		Inet6Address ipAddress = getIpv6Addres(addr);
		// Comparing against the parsed "::" accepts every spelling of the all-zero address.
		return ipAddress.equals(getIpv6Addres("::"));
	}

	/**
	 * Verify if IPv6 address is an globalUnicast address or not
	 * 
	 * @param addr
	 * @return if the given IpAddress is GlobalUnicast address, return true else
	 *         return false.
	 * @throws IpFormatException
	 */
	public static boolean isGlobalUnicastIpv6(final String addr)
			throws IpFormatException {
		return ((getIpv6Addres(addr).isLinkLocalAddress())
				|| (getIpv6Addres(addr).isLoopbackAddress())
				|| (getIpv6Addres(addr).isMulticastAddress()) || (isUnspecifiedIpv6(addr))) ? false
				: true;
	}

	/**
	 * Verify if IPv6 address is an Loopback address or not
	 * 
	 * @param addr
	 * @return if the given IpAddress is Loopback address, return true else
	 *         return false.
	 * @throws IpFormatException
	 */
	public static boolean isLoopBackIpv6Address(final String addr)
			throws IpFormatException {
		Inet6Address ipAddress = getIpv6Addres(addr);
		return ipAddress.isLoopbackAddress();
	}	

	/**
	 * Validates if input string is a valid IPv6 address. Does not throw any
	 * exception and returns only a Boolean value.
	 * 
	 * @param addr
	 *            the IPv6 address to be validated.
	 */
	public static boolean isValidIpv6Addres(String addr) {
		if (isIpv6(addr)) {
			try {
				validateIpv6(addr);
			} catch (IpFormatException e) {
				return false;
			}
			return true;
		} else
			return false;
	}	

	/**
	 * This method compares the prefix based on the network prefix of an IPv6
	 * address
	 * 
	 * @param sourceIP
	 *            - must be IPv6
	 * @param destinationIP
	 *            - must be an type of IPv6
	 * @param netwPrefix
	 *            - Represents the network prefix of an IPv6 address
	 * @return boolean value
	 * @throws IpFormatException
	 */
	public static boolean compareNetPrefix(String sourceIP,
			String destinationIP, int netwPrefix) throws IpFormatException {
		byte[] sIP = getIpv6Addres(sourceIP).getAddress();
		byte[] dIP = getIpv6Addres(destinationIP).getAddress();
		// Prefix 60 compares the first 7 bytes and the first 4 bits of byte 7. A prefix above 128
		// makes Arrays.fill throw.
		int dByte = (netwPrefix + 7) / 8;
		Arrays.fill(sIP, dByte, 16, (byte) 0);
		Arrays.fill(dIP, dByte, 16, (byte) 0);
		if (netwPrefix % 8 > 0) {
			sIP[dByte - 1] &= (byte) (0xFF << (8 - netwPrefix % 8));
			dIP[dByte - 1] &= (byte) (0xFF << (8 - netwPrefix % 8));
		}
		return Arrays.equals(sIP, dIP);

	}

	/**
	 * Returns the network prefix of an IPv6 address
	 * 
	 * @param sourceIP
	 * @param netwPrefix
	 * @return
	 * @throws IpFormatException
	 */
	public static String getNetworkPrefix(final String sourceIP,
			final int netwPrefix) throws IpFormatException {
		int dByte = (netwPrefix + 7) / 8;
		Inet6Address resultAddress = null;
		byte[] address = getIpv6Addres(sourceIP).getAddress();
		// Example: prefix 64 keeps bytes 0..7 and clears the interface identifier.
		Arrays.fill(address, dByte, 16, (byte) 0);
		if (netwPrefix % 8 > 0) {
			address[dByte - 1] &= (byte) (0xFF << (8 - netwPrefix % 8));
		}
		try {
			resultAddress = (Inet6Address) InetAddress.getByAddress(address);
		} catch (UnknownHostException e) {
			formatException(sourceIP, "v6");
		}
		return resultAddress.getHostAddress();
	}

	private static void formatException(String addr, String version)
			throws IpFormatException {
		// The message has no space before "address", unlike the copy in Ipv6Address.
		throw new IpFormatException(new StringBuffer("The address ").append(
				addr).append(" is not a valid IP").append(version).append(
				"address").toString());
	}
	
}
