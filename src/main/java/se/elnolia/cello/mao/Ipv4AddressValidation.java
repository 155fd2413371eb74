package se.elnolia.cello.mao;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;

/**
 * This class handles conversions between an integer and a dotted notation
 * String for IPv4 addresses.
 * 
 */

public class Ipv4AddressValidation {
	private String addrAsString;
	private long addrAsLong;	
	private static Ipv4AddressValidation defaultIpAddress ;

	/**
	 * Construct an IP address from a String. Validates the string.
	 * 
	 * @param strAddr
	 *            a string representing an IP address.
	 */
	public Ipv4AddressValidation(final String strAddr) throws IpFormatException {
		addrAsLong = ipAddrString2Long(strAddr);
		addrAsString = ipAddrInt2String((int) addrAsLong);
	}

	/**
	 * Construct an IP address from an integer (or long). Validation is
	 * automatically done.
	 * 
	 * @param longAddr
	 *            an integer.
	 */
	public Ipv4AddressValidation(final long longAddr) throws IpFormatException {
		addrAsString = ipAddrInt2String((int) longAddr);
		addrAsLong = ipAddrString2Long(addrAsString);
	}
	
	/**
	 * Checks if the given String, which is an IP address, is also the default
	 * IP address (0.0.0.0)
	 * 
	 * @param addr
	 *            a string representing an IP address.
	 */
	public static boolean isDefault(String addr) throws IpFormatException {
		return new IpAddress(addr).toInt() == 0 ? true : false;
	}

	/**
	 * A shape check only: exactly three dots and no colon. Octet contents are not examined, so
	 * "a.b.c.d" passes here.
	 */
	public static boolean isIpv4(String str) {
		int counter = 0, colonCnt = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '.')
				counter++;
			if (str.charAt(i) == ':')
				colonCnt++;
		}
		if (counter == 3 && colonCnt <= 0)
			return true;
		return false;
	}

	protected static void validateIpv4(String addr) throws IpFormatException {
		String string = null;
		int tempInt = 0;
		int dot = 0;
		int dot2 = 0;
		int counter = 0;
		dot = addr.indexOf(".");
		// get position of the first "."
		dot2 = 0;
		// Each dot-terminated part must parse as an int of at most three characters in 0..255; an
		// empty part such as in "1..2.3" fails the parse.
		while (dot >= 0) { // loop over the all parts, except the last
			string = addr.substring(dot2, dot);
			try {
				tempInt = Integer.parseInt(string);
			} catch (NumberFormatException e) {
				formatException(addr, "v4");
			}
			// The length limit rejects forms like "0255" that parse within range; a leading "+" or
			// "-" is also caught by this or by the range check.
			if (string.length() > 3 || tempInt < 0 || tempInt > 255) {
				formatException(addr, "v4");
			}
			dot2 = dot + 1;
			dot = addr.indexOf(".", dot2);
			counter++;
		}
		// last part
		string = addr.substring(dot2);
		try {
			tempInt = Integer.parseInt(string);
		} catch (NumberFormatException e) {
			formatException(addr, "v4");
		}
		if (string.length() > 3 || tempInt < 0 || tempInt > 255) {
			formatException(addr, "v4");
		}
		// counter counts dots, so exactly four parts are required; "1.2.3" and "1.2.3.4.5" both
		// fail here, after every part has been checked.
		if (counter != 3)
			formatException(addr, "v4");

	}

	/**
	 * Validates if input string is a valid IPv4 address. Does not throw any
	 * exception and returns only a Boolean value.
	 * 
	 * @param addr
	 *            the IPv4 address to be validated.
	 */
	public static boolean isValidIpv4Address(String addr) {
		// The shape check comes first, so colon-bearing strings are rejected before validateIpv4
		// runs.
		if (isIpv4(addr)) {
			try {
				validateIpv4(addr);
			} catch (IpFormatException e) {
				return false;
			}
			return true;

		} else
			return false;
	}

	/**
	 * Validates if an IPv4 address with prefix (CIDR notation) is valid. It can
	 * be either IP address or IP address with prefix. The only allowed
	 * separator is /. For IP address with prefix allowed prefix range is 1 to
	 * 32.
	 * 
	 * @param addr
	 *            The Input Ipaddress
	 * @throws IpFormatException
	 */
	public static void validateIpV4addressWithPrefix(final String addr)
			throws IpFormatException {
		int addressLength = addr.length();
		int i = 0;
		int slashCnt = 0;
		String[] addrTokens = new String[2];
		StringTokenizer strTok;
		for (i = 0; i < addressLength; i++) {
			if (addr.charAt(i) == '/') {
				slashCnt++;
			}
		}
		if (slashCnt == 0) {
			validateIpv4(addr);

		} else if (slashCnt == 1) {
			strTok = new StringTokenizer(addr, "/");
			i = 0;
			while (strTok.hasMoreTokens()) {
				addrTokens[i] = strTok.nextToken();
				i++;
			}
			validateIpv4(addrTokens[0]);
			// convert prSize to int
			int prSize = 0;
			try {
				prSize = Integer.parseInt(addrTokens[1]);
			} catch (NumberFormatException e) {
				formatException(addr, "v4");
			}
			// Unlike Ipv6Address.validateIpV4addressWithPrefix, a prefix of 0 is rejected here.
			if (prSize < 1 || prSize > 32)
				throw new IpFormatException("Not a valid prefix length");
		} else {
			formatException(addr, "v4");
		}

	}

	/**
	 * Returns an InetAddress instance from a String that holds an IPv4
	 * address. Throws an exception if the string does not hold an IP address.
	 * 
	 * @param addr 
	 *            the string representation of an IPv4 address.
	 * @return the corresponding InetAddress.
	 * @throws IpFormatException
	 */
	public static InetAddress getIpAddress(final String addr)
			throws IpFormatException {
		InetAddress tryThis = null;
		try {
			// An empty string is resolved to the local host rather than rejected.
			if (addr.equals("")) {
				tryThis = InetAddress.getLocalHost();
			} else {
				tryThis = InetAddress.getByAddress(new InetAddressUtil()
						.ipStringToBytes(addr));
			}
		} catch (UnknownHostException e) {
			formatException(addr, "");
		}
		return tryThis;
	}

	/**
	 * Verify if the IP address is a loopBack address or not
	 * 
	 * @param value
	 * @return if the given IpAddress is loopBackAddress, return true else
	 *         return false.
	 * @throws IpFormatException
	 */
	public static boolean isLoopBackIpAddress(final String value)
			throws IpFormatException {
		InetAddress ipAddress = getIpAddress(value);
		return ipAddress.isLoopbackAddress();
	}

	/**
	 * Verify if the IP address is a Multicast address or not
	 * 
	 * @param value
	 * @return if the given IpAddress is MultiCastAddress, return true else
	 *         return false.
	 * @throws IpFormatException
	 */
	public static boolean isMultiCastIpAddress(final String value)
			throws IpFormatException {
		InetAddress ipAddress = getIpAddress(value);
		return ipAddress.isMulticastAddress();
	}

	/**
	 * Retrieves the default addres of an Ipv4 node
	 * 
	 * @return the default Ipv4 address
	 * @throws IpFormatException 
	 */
	public static Ipv4AddressValidation getDefaultIpAddress()
			throws IpFormatException {
		// Lazily created and cached; there is no synchronization, so concurrent first calls may
		// each build an instance, all equal by equals().
		if (defaultIpAddress == null) {
			defaultIpAddress = new Ipv4AddressValidation("0.0.0.0");
		}
		return defaultIpAddress;
	}

	/**
	 * Returns this object's IP address as a String in dotted notation.
	 * 
	 * @return the string representation of the IP address.
	 */
	public String toString() {
		return addrAsString;
	}

	/**
	 * Returns this IP address as an int.
	 * 
	 * @return the integer value corresponding this IP address.
	 */
	public int toInt() {
		return (int) addrAsLong;
	}

	/**
	 * Returns the IP address as a long.
	 * 
	 * @return the long value corresponding this IP address.
	 */
	public long toLong() {
		return addrAsLong;
	}

	/**
	 * Gets the subnet the IP address belongs to by applying the netmask of
	 * the given length.
	 * 
	 */
	public Ipv4AddressValidation getSubnetAddress(final int netMaskLength)
			throws IpException, IpFormatException {
		return new Ipv4AddressValidation(getSubnetMask(netMaskLength) & this.toInt());
	}

	/**
	 * Converts an netMaskLength to a Subnet mask as an int.
	 * 
	 * @return the Subnet mask int value corresponding to the netMaskLength.
	 */
	public static int getSubnetMask(final int netMaskLength) throws IpException {
		if (netMaskLength < 0 || netMaskLength > 32) {
			throw new IpException(
					"Illegal value for networkPrefix. Allowed value is [0,32]. Value is: "
							+ netMaskLength);
		}
		// Handled separately because Java masks int shift distances to five bits: >>> 32 would
		// shift by 0 and, after inversion, give 0 instead of all ones.
		if (netMaskLength == 32) {
			return 0xFFFFFFFF;
		}
		int mask = 0xFFFFFFFF;
		// Example: length 24 gives 0x000000FF after the shift and 0xFFFFFF00 after inversion;
		// length 0 gives 0.
		mask = mask >>> netMaskLength;
		mask = ~mask;
		return mask;
	}

	/**
	 * Validates if an IP address belongs to an given subnet. If not throws
	 * ValueOutOfRangeException
	 * 
	 * @param netmaskLength
	 * @param value2compare
	 * @param addressAttributeName
	 * @throws MoAccessException
	 */
	public void validateIpAddrWithinSubnet(final int netmaskLength,
			final Ipv4AddressValidation value2compare, final String addressAttributeName)
			throws MoAccessException {
		// Throws IpException for a length outside 0..32 before any comparison is made.
		Ipv4AddressValidation subnetAddr2compare = getSubnetAddress(netmaskLength);
		if (!subnetAddr2compare.equals(value2compare)) {
			throw new ValueOutOfRangeException("The ipAddress " + addrAsString
					+ " and prefix " + netmaskLength + " produces the subnet: "
					+ subnetAddr2compare + " which is not equal to subnet: "
					+ value2compare, addressAttributeName);
		}
	}

	public boolean equals(Object expectedIpAddress) {
		// Equality rests on the canonical dotted string set by the constructors, matching
		// hashCode().
		return expectedIpAddress instanceof Ipv4AddressValidation
				&& addrAsString.equals((expectedIpAddress.toString())) ? true
				: false;
	}

	public int hashCode() {
		return addrAsString.hashCode();
	}

	/**
	 * Converts to Long a String holding an IPv4 address.
	 * 
	 * @param addr
	 *            the string representation of an IPv4 address.
	 * @return a long value corresponding to the string representation of the
	 *         address.
	 */
	protected static long ipAddrString2Long(String addr) throws IpFormatException {
		// The dot count is checked separately because the tokenizer drops empty parts; "1..2.3"
		// has three dots but only three tokens, caught by the counter check.
		StringTokenizer strTok = new StringTokenizer(addr, ".");
		int tempInt = 0, counter = 0;
		String hexValue = "";
		int dotCnt = 0;
		for (int i = 0; i < addr.length(); i++) {
			if (addr.charAt(i) == '.') {
				dotCnt++;
			}
		}
		if (dotCnt != 3)
			formatException(addr, "");
		while (strTok.hasMoreTokens()) {
			try {
				tempInt = Integer.parseInt(strTok.nextToken());
			} catch (NumberFormatException e) {
				formatException(addr, "");
			}
			if (tempInt < 0 || tempInt > 255) {
				formatException(addr, "");
			}
			String tempHexValue = Integer.toHexString(tempInt);
			if (tempHexValue.length() == 1) {
				hexValue += "0";
			}
			hexValue += tempHexValue;
			counter++;
		}
		if (counter != 4) {
			formatException(addr, "");
		}
		return Long.parseLong(hexValue, 16);
	}

	/**
	 * Converts an int IPv4 address to dotted notation.
	 * 
	 * @param intAddr
	 *            an int IP address.
	 * @return a String of IPv4 address dotted notation.
	 */
	private String ipAddrInt2String(int intAddr) {
		long tmpLong = intAddr;
		// Adding 2^32 gives the unsigned value, for example -1 becomes 4294967295, printed as
		// 255.255.255.255.
		if (tmpLong < 0)
			tmpLong = (4294967296L) + tmpLong;
		long octet3 = tmpLong >>> 24;
		long octet2 = (tmpLong >>> 16) & (255L);
		long octet1 = (tmpLong >>> 8) & (255L);
		long octet0 = tmpLong & (255L);
		StringBuffer dottedString = new StringBuffer();
		dottedString.append(Long.toString(octet3)).append(".");
		dottedString.append(Long.toString(octet2)).append(".");
		dottedString.append(Long.toString(octet1)).append(".");
		dottedString.append(Long.toString(octet0));
		return dottedString.toString();
	}

	private static void formatException(String addr, String version)
			throws IpFormatException {
		// No space is appended before "address", so messages read like "IPv4address".
		throw new IpFormatException(new StringBuffer("The address ").append(
				addr).append(" is not a valid IP").append(version).append(
				"address").toString());
	}

	/** Validates the given IPv4 or IPv6 address. */
	
	public static void validate(final String str) throws IpFormatException  
    {
        // Delegates to Ipv6Address.validate, which accepts IPv4 as well as IPv6 text.
        Ipv6Address.validate(str);

    }
	
	
}
