package se.elnolia.cello.mao;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.StringTokenizer;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;

public class Ipv6Address {

	/**
	 * Counts dots only; colons are not checked, so an IPv6 text holding an embedded IPv4 part with
	 * three dots also returns true.
	 */
	public static boolean isIpv4(String str) {
		int counter = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '.')
				counter++;
		}
		if (counter != 3)
			return false;
		return true;
	}

	/**
	 * Two to seven colons; "::" counts as two, so the unspecified address passes.
	 */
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
	 * Checks if the given String, which is an IP address, is also the default
	 * IP address (0.0.0.0 or ::)
	 * 
	 * @param addr
	 *            a string representing an IPv4 or IPv6 address.
	 */
	public static boolean isDefault(String addr) throws IpFormatException{
		// The IPv4 shape check runs first, so an IPv6 text with an embedded IPv4 part is excluded
		// here by its colons and goes to the IPv6 branch.
		if (Ipv4AddressValidation.isIpv4(addr)) {
			return Ipv4AddressValidation.isDefault(addr);
		} else if (Ipv6AddressValidation.isIpv6(addr)) {
			return Ipv6AddressValidation.isUnspecifiedIpv6(addr);
		} else {
			// formatException always throws; the return only satisfies the compiler.
			formatException(addr, "");
			return false;
		}
	}

	private static void validateIpv4(String addr) throws IpFormatException {
		String string = null;
		int tempInt = 0;
		int dot = 0;
		int dot2 = 0;
		int counter = 0;
		dot = addr.indexOf(".");
		// get position of the first "."
		dot2 = 0;
		while (dot >= 0) { // loop over the all parts, except the last
			string = addr.substring(dot2, dot);
			try {
				tempInt = Integer.parseInt(string);
			} catch (NumberFormatException e) {
				formatException(addr, "v4");
			}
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
		if (counter != 3)
			formatException(addr, "v4");

	}

	private static void validateIpv6(String addr) throws IpFormatException {
		String string = null;
		// the address without a trailing embedded IPv4 part
		String hexPart = addr;
		int dot = 0;
		int dot2 = 0;
		int counter = 0;
		boolean contOnly = true;
		// At most one "::" may appear; "1::2::3" fails. Note that ":::" reports equal first and
		// last indices and is not caught here.
		if (addr.indexOf("::") > -1) {
			contOnly = false;
			if (addr.indexOf("::") != addr.lastIndexOf("::")) {
				formatException(addr, "v6");
			}

		}
		// A trailing dotted part is validated as IPv4 and counted as one group; hexPart keeps the
		// text up to and including the last colon, so its final piece is empty.
		if (addr.indexOf(".") > 0) {
			validateIpv4(addr.substring(addr.lastIndexOf(":") + 1));
			hexPart = addr.substring(0, addr.lastIndexOf(":") + 1);
			counter++;
		}

		dot = hexPart.indexOf(":"); // get position of the first ":"
		dot2 = 0;
		// counter adds one per colon-terminated group; with an embedded IPv4 part already counted,
		// a full uncompressed address reaches seven.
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
			// Without "::" exactly eight groups are needed, meaning seven colon-terminated groups
			// plus the last one.
			if (counter != 7) {
				formatException(hexPart, "v6");
			}
		} else {
			// With "::", eight counted pieces are tolerated only when "::" is at either end, since
			// the empty piece beside it is counted; "1:2:3:4:5:6:7::" is accepted.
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

	/**
	 * Empty pieces count as valid because "::" and a trailing colon before an IPv4 part yield
	 * them; more than four digits fails.
	 */
	private static boolean isHexValue(String hexValue) {
		char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		boolean match = false;
		hexValue = hexValue.toLowerCase();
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
				// Breaking the labelled block leaves match false, so one bad character rejects the
				// whole piece.
				if (!match)
					break outward;
			}
		}
		return match;
	}

	/**
	 * Validation is based on following RFC's:
	 * 
	 * <pre>
	 *     
	 *     &lt;a href=&quot;http://www.ietf.org/rfc/rfc2732.txt&quot;&gt; RFC 2732 &lt;/a&gt;
	 *     &lt;br&gt;
	 *     &lt;a href=&quot;http://www.ietf.org/rfc/rfc3986.txt&quot;&gt; RFC 3986 &lt;/a&gt;
	 *     &lt;br&gt;
	 *     &lt;a href=&quot;http://www.ietf.org/rfc/rfc3513.txt&quot;&gt; RFC 3513 &lt;/a&gt;
	 * </pre>
	 * 
	 * <pre>
	 * 
	 *    IPv6Addresses    = diehex6 | preferred | compressed
	 *    diehex           = 4HEXDIG
	 *                            
	 *    preferred        = double&quot;:&quot; double&quot;:&quot; double&quot;:&quot; double&quot;:&quot; double&quot;:&quot; double&quot;:&quot; diehex
	 * 									  | v4address
	 *                     
	 *    compressed       = oniesided | twosided | dualcompressed
	 * 									
	 * 					   oniesided      = [single] &quot;::&quot; [single]
	 * 
	 * 					   twosided       = single &quot;::&quot; single
	 * 					  
	 * 					   single            = i6 | i6 [preferred] | [preferred]
	 * 					  
	 * 					   i6           = 1*5 double &quot;:&quot;
	 * 					  
	 * 					   dualcompressed = &quot;::&quot; &quot;:&quot; double &quot;:&quot; double &quot;:&quot; double &quot;:&quot; diehex	  
	 * 
	 * 					   v4address        = 4*DIGIT &quot;.&quot; 4*DIGIT &quot;.&quot; 4*DIGIT &quot;.&quot; 4*DIGIT  
	 * 
	 * 					   double           = diehex &quot;:&quot; diehex
	 * </pre>
	 * 
	 * @param str
	 *            the IPv6 address to be validated.
	 */
	public static void validate(final String str) throws IpFormatException {
		// The unspecified check runs first and throws IpFormatException itself for text that is
		// neither IPv4- nor IPv6-shaped.
		if (isDefault(str)){
			return;
		}
		// IPv6 is tried before IPv4 so that texts with colons and an embedded dotted part are
		// validated as IPv6.
		if (isIpv6(str)) {
			validateIpv6(str);
		} else if (isIpv4(str)) {
			validateIpv4(str);
		} else {
			formatException(str, "");
		}
		
	}

	private static void formatException(String addr, String version)
			throws IpFormatException {
		throw new IpFormatException(new StringBuffer("The address ").append(
				addr).append(" is not a valid IP").append(version).append(
				" address").toString());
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
		// Only the colon count is checked; the text is not otherwise validated.
		if (counter < 2)
			properIPv6 = false;
		return properIPv6;
	}

	/**
	 * Returns an InetAddress instance from a String that holds an IPv4/Ipv6
	 * address. Throws an exception if the string does not hold an IP address.
	 * 
	 * @param addr
	 *            the string representation of an IPv4/Ipv6 address.
	 * @return the corresponding InetAddress.
	 * @throws IpFormatException
	 */
	public static InetAddress getIpAddress(final String addr)
			throws IpFormatException {
		InetAddress tryThis = null;
		try {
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
				// The local host may resolve to an IPv4 address; the cast then fails and is
				// reported as a format error.
				tryThis = (Inet6Address) InetAddress.getLocalHost();
			} else {
				// A 4-byte result makes getByAddress return an Inet4Address, so IPv4 text fails
				// the cast and is reported as not IPv6.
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
		// Both sides are resolved through the same conversion, so any spelling of all-zero, such
		// as "0:0:0:0:0:0:0:0", compares equal.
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
		// Each term parses the address again; the result is true for anything not link-local,
		// loopback, multicast or unspecified.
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
	 * Validates if input string is a valid IPv4 address. Does not throw any
	 * exception and returns only a Boolean value.
	 * 
	 * @param addr
	 *            the IPv4 address to be validated.
	 */
	public static boolean isValidIpv4Address(String addr) {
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
		// A prefix of 60 keeps 7 bytes and the first 4 bits of byte 7. A value above 128 makes
		// Arrays.fill throw.
		int dByte = (netwPrefix + 7) / 8;
		// getAddress returns a fresh copy each call, so zeroing here does not alter the parsed
		// addresses.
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
		// Example: "2001:db8:1::5" with prefix 48 keeps bytes 0..5 and yields
		// "2001:db8:1:0:0:0:0:0".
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

	/**
	 * Validates if an IPv4 address with prefix (CIDR notation) is valid.It can
	 * be either IP address or IP address with prefix. The only allowed
	 * separator /. For IP address with prefix allowed prefix range is 0 to 32.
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
				// A second slash is excluded above, so at most two tokens fit the array; "/24"
				// alone leaves addrTokens[0] as "24" and addrTokens[1] null.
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
			// This variant admits prefix 0, unlike
			// Ipv4AddressValidation.validateIpV4addressWithPrefix.
			if (prSize < 0 || prSize > 32)
				throw new IpFormatException("Not a valid prefix length");
		} else {
			formatException(addr, "v4");
		}

	}

	/**
	 * Checks the given string is matched with any type of (IPv6/Ipv4/ hostName)
	 * pattern. Otherwise throws an exception.
	 * 
	 * @param addr
	 * @param addrName
	 * @throws ValueOutOfRangeException
	 */
	public static void validateHostName(String addr, final String addrName)
			throws ValueOutOfRangeException {

		try {
			validate(addr);
		} catch (IpFormatException ipEx) {
			try {
				// Reached only when IP validation fails; the name is then tried as a domain name,
				// and only both failing is reported.
				DomainNameValidation.validate(addr);
			} catch (DomainNameFormatException domainEx) {
				throw new ValueOutOfRangeException(addr, addrName,
						"Invalid format of IpAddress and domain name");
			}

		}

	}

	public static void validateIpV6addressWithPrefix(final String addr)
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
			validateIpv6(addr);

		} else if (slashCnt == 1) {
			strTok = new StringTokenizer(addr, "/");
			i = 0;
			while (strTok.hasMoreTokens()) {
				addrTokens[i] = strTok.nextToken();
				i++;
			}
			// A missing or non-numeric prefix is reported as an IpFormatException.
			validateIpv6(addrTokens[0]);
			// convert prSize to int
			int prSize = 0;
			try {
				prSize = Integer.parseInt(addrTokens[1]);
			} catch (NumberFormatException e) {
				formatException(addr, "v6");
			}
			if (prSize < 0 || prSize > 128) {
				throw new IpFormatException("Not a valid prefix length");
			}
		} else {
			formatException(addr, "v6");
		}

	}

	/**
	 * @param hostName
	 * @param addrName
	 * @return String HostAddress
	 * @throws MoAccessException
	 */
	public static String getHostAddress(String hostName, final String addrName)
			throws MoAccessException {
		try {
			// getByName may do a DNS lookup, so this can block; a literal address is returned in
			// its normalised form.
			hostName = InetAddress.getByName(hostName).getHostAddress();
		} catch (UnknownHostException e) {
			throw new IllegalAttributeValueException("Given " + hostName
					+ " is an invalid IpAddress or DomainName", addrName);
		}
		return hostName;

	}
}
