package se.elnolia.cello.mao;

/**
 * Turns the text form of an IP address into its bytes without any name lookup.
 */
public class InetAddressUtil {

	private static final int IPV4_LENGTH = 4;
	private static final int IPV6_LENGTH = 16;

	/**
	 * Returns the 4 bytes of a dotted IPv4 address ("10.0.0.1") or the 16 bytes of an IPv6
	 * address ("fe80::1", "::ffff:10.0.0.1"), or null when the text is neither.
	 */
	public byte[] ipStringToBytes(String ipString) {
		if (ipString == null) {
			return null;
		}
		// Any colon means IPv6, because a dotted IPv4 address has none.
		if (ipString.indexOf(':') >= 0) {
			return ipv6StringToBytes(ipString);
		}
		return ipv4StringToBytes(ipString);
	}

	private static byte[] ipv4StringToBytes(String ipString) {
		// Limit -1 keeps trailing empty parts, so "1.2.3." gets an empty fourth part and is
		// rejected rather than read as three parts.
		String[] parts = ipString.split("\\.", -1);
		if (parts.length != IPV4_LENGTH) {
			return null;
		}
		byte[] bytes = new byte[IPV4_LENGTH];
		for (int i = 0; i < IPV4_LENGTH; i++) {
			// Up to three decimal digits are allowed, and leading zeros are accepted: "010" is 10,
			// not octal.
			int octet = parseNumber(parts[i], 10, 3);
			if (octet < 0 || octet > 255) {
				return null;
			}
			bytes[i] = (byte) octet;
		}
		return bytes;
	}

	private static byte[] ipv6StringToBytes(String ipString) {
		// An IPv4 tail ("::ffff:1.2.3.4") stands for the last two groups.
		byte[] ipv4Tail = null;
		int lastColon = ipString.lastIndexOf(':');
		// Only a dot after the last colon marks an IPv4 tail.
		if (ipString.indexOf('.', lastColon) >= 0) {
			ipv4Tail = ipv4StringToBytes(ipString.substring(lastColon + 1));
			if (ipv4Tail == null) {
				return null;
			}
			// Keep the colon, so "::1.2.3.4" becomes "::" and "a::1.2.3.4" becomes "a::".
			ipString = ipString.substring(0, lastColon + 1);
			if (!ipString.endsWith("::")) {
				ipString = ipString.substring(0, ipString.length() - 1);
			}
		}
		// The IPv4 tail fills 4 bytes, which are two of the eight 16-bit groups.
		int groupsWanted = ipv4Tail == null ? 8 : 6;

		int doubleColon = ipString.indexOf("::");
		// A second "::" is rejected. For example, ":::" has a second one starting at index 1.
		if (doubleColon >= 0 && ipString.indexOf("::", doubleColon + 1) >= 0) {
			return null;
		}
		int[] head;
		int[] tail;
		if (doubleColon >= 0) {
			head = parseGroups(ipString.substring(0, doubleColon));
			tail = parseGroups(ipString.substring(doubleColon + 2));
			// The check is ">=" because "::" must stand for at least one zero group, so
			// "1:2:3:4::5:6:7:8" is rejected.
			if (head == null || tail == null || head.length + tail.length >= groupsWanted) {
				return null;
			}
		} else {
			head = parseGroups(ipString);
			tail = new int[0];
			// Without "::", exactly groupsWanted groups must be present. A leading or trailing
			// single colon gives an empty group, and parseGroups returns null for it.
			if (head == null || head.length != groupsWanted) {
				return null;
			}
		}

		// Bytes that are not set stay 0, and that is how "::" fills its groups.
		byte[] bytes = new byte[IPV6_LENGTH];
		for (int i = 0; i < head.length; i++) {
			// Each group takes two bytes, high byte first: 0xfe80 gives fe 80.
			bytes[2 * i] = (byte) (head[i] >> 8);
			bytes[2 * i + 1] = (byte) head[i];
		}
		// The tail groups go at the end. In "fe80::1", tailStart is 7, so the 1 lands in bytes 14
		// and 15.
		int tailStart = groupsWanted - tail.length;
		for (int i = 0; i < tail.length; i++) {
			bytes[2 * (tailStart + i)] = (byte) (tail[i] >> 8);
			bytes[2 * (tailStart + i) + 1] = (byte) tail[i];
		}
		if (ipv4Tail != null) {
			// Bytes 12 to 15 hold the last two groups.
			System.arraycopy(ipv4Tail, 0, bytes, 12, IPV4_LENGTH);
		}
		return bytes;
	}

	/**
	 * Parses colon-separated hex groups; an empty string gives no groups, an empty group gives
	 * null.
	 */
	private static int[] parseGroups(String groups) {
		if (groups.length() == 0) {
			return new int[0];
		}
		String[] parts = groups.split(":", -1);
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = parseNumber(parts[i], 16, 4);
			if (values[i] < 0) {
				return null;
			}
		}
		return values;
	}

	/**
	 * Returns the value of 1 to maxDigits digits in the radix, or -1 for anything else.
	 */
	private static int parseNumber(String digits, int radix, int maxDigits) {
		if (digits.length() == 0 || digits.length() > maxDigits) {
			return -1;
		}
		int value = 0;
		for (int i = 0; i < digits.length(); i++) {
			char c = digits.charAt(i);
			// Only ASCII counts, because Character.digit also accepts other Unicode digits.
			int digit = c < 128 ? Character.digit(c, radix) : -1;
			if (digit < 0) {
				return -1;
			}
			// The maxDigits limit keeps this small: at most 999 for decimal and 65535 for hex.
			value = value * radix + digit;
		}
		return value;
	}
}
