/*
 * Checks the address validators for IPv4, IPv6 and domain names, covering which inputs pass and
 * which exception each refusal throws. Refusals raise ValueOutOfRangeException, IpFormatException,
 * IpException or DomainNameFormatException, depending on the method. Both the static helpers and
 * the instance methods of Ipv4AddressValidation are covered, and the prefix methods are compared
 * between Ipv6Address and Ipv6AddressValidation.
 */
package se.elnolia.cello.mao;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import se.elnolia.cello.moframework.ValueOutOfRangeException;

class AddressValidationTest {

	@Test
	void hostNameIsAnIpAddressOrADomainName() {
		// IPv4, IPv6 and domain names all pass as host names; a leading hyphen and an empty label
		// are refused.
		assertDoesNotThrow(() -> Ipv6Address.validateHostName("10.1.2.3", "host"));
		assertDoesNotThrow(() -> Ipv6Address.validateHostName("2001:db8::1", "host"));
		assertDoesNotThrow(() -> Ipv6Address.validateHostName("node1.example.org", "host"));
		assertThrows(ValueOutOfRangeException.class, () -> Ipv6Address.validateHostName("-bad..name", "host"));
	}

	@Test
	void ipv4AddressRules() {
		assertTrue(Ipv4AddressValidation.isValidIpv4Address("192.168.0.255"));
		// The bad inputs are three parts, five parts, an octet over 255, a leading zero, an empty
		// part, a letter and a colon.
		for (String bad : new String[] {"1.2.3", "1.2.3.4.5", "256.1.1.1", "0255.1.1.1", "1..2.3", "1.2.3.x", "1:2.3.4.5"}) {
			assertFalse(Ipv4AddressValidation.isValidIpv4Address(bad), bad);
		}
		// Prefix lengths 1 to 32 pass, as /32 shows. /0, /33 and a second slash are refused.
		assertDoesNotThrow(() -> Ipv4AddressValidation.validateIpV4addressWithPrefix("10.0.0.0/32"));
		assertThrows(IpFormatException.class, () -> Ipv4AddressValidation.validateIpV4addressWithPrefix("10.0.0.0/0"));
		assertThrows(IpFormatException.class, () -> Ipv4AddressValidation.validateIpV4addressWithPrefix("10.0.0.0/33"));
		assertThrows(IpFormatException.class, () -> Ipv4AddressValidation.validateIpV4addressWithPrefix("10.0.0.0/8/8"));
	}

	@Test
	void ipv4SubnetRules() throws Exception {
		// A /24 mask has 24 one bits and then 8 zero bits; length 0 gives 0, and 33 throws.
		assertEquals(0xFFFFFF00, Ipv4AddressValidation.getSubnetMask(24));
		assertEquals(0xFFFFFFFF, Ipv4AddressValidation.getSubnetMask(32));
		assertEquals(0, Ipv4AddressValidation.getSubnetMask(0));
		assertThrows(IpException.class, () -> Ipv4AddressValidation.getSubnetMask(33));

		Ipv4AddressValidation host = new Ipv4AddressValidation("10.1.2.3");
		assertEquals("10.1.2.0", host.getSubnetAddress(24).toString());
		assertDoesNotThrow(() -> host.validateIpAddrWithinSubnet(16, new Ipv4AddressValidation("10.1.0.0"), "subnet"));
		assertThrows(ValueOutOfRangeException.class,
				() -> host.validateIpAddrWithinSubnet(24, new Ipv4AddressValidation("10.1.0.0"), "subnet"));
		assertTrue(Ipv4AddressValidation.isDefault("0.0.0.0"));
	}

	@Test
	void ipv4AddressKinds() throws Exception {
		assertTrue(Ipv4AddressValidation.isLoopBackIpAddress("127.0.0.1"));
		assertTrue(Ipv4AddressValidation.isMultiCastIpAddress("224.0.0.5"));
		assertFalse(Ipv4AddressValidation.isMultiCastIpAddress("10.0.0.5"));
		assertThrows(IpFormatException.class, () -> Ipv4AddressValidation.getIpAddress("10.0.0.300"));
	}

	@Test
	void ipv6AddressRules() {
		// The good inputs are the full form, a compressed form, all zeros, an embedded IPv4 tail
		// and a trailing "::".
		for (String good : new String[] {"2001:db8:0:0:0:0:0:1", "2001:db8::1", "::", "64:ff9b::10.0.0.1", "fe80::"}) {
			assertDoesNotThrow(() -> Ipv6Address.validate(good), good);
		}
		// The bad inputs are two "::", a group of five hex digits, seven groups without "::", a
		// single leading colon, a non-hex digit, and an IPv4 tail with octet 256.
		for (String bad : new String[] {"1::2::3", "12345::1", "2001:db8:0:0:0:0:1", ":1:2:3:4:5:6:7", "g::1", "::ffff:10.0.0.256"}) {
			assertThrows(IpFormatException.class, () -> Ipv6Address.validate(bad), bad);
		}
		assertThrows(IpFormatException.class, () -> Ipv6Address.validateIpV6addressWithPrefix("2001:db8::/129"));
		assertDoesNotThrow(() -> Ipv6Address.validateIpV6addressWithPrefix("2001:db8::/64"));
	}

	@Test
	void ipv6AddressKinds() throws Exception {
		assertTrue(Ipv6Address.isLinkLocalIpv6("fe80::1"));
		assertTrue(Ipv6Address.isUnspecifiedIpv6("0:0:0:0:0:0:0:0"));
		assertTrue(Ipv6Address.isLoopBackIpv6Address("::1"));
		assertTrue(Ipv6Address.isGlobalUnicastIpv6("2001:db8::1"));
		assertFalse(Ipv6Address.isGlobalUnicastIpv6("ff02::1"));
		assertTrue(Ipv6Address.isDefault("::"));
		// IPv4 text is no IPv6 address.
		assertThrows(IpFormatException.class, () -> Ipv6Address.getIpv6Addres("10.0.0.1"));
		assertTrue(Ipv6AddressValidation.isLinkLocalIpv6("fe80::a:b"));
	}

	@Test
	void ipv6NetworkPrefix() throws Exception {
		// /48 keeps the first three groups and zeroes the rest; the result is written out in full,
		// uncompressed form.
		assertEquals("2001:db8:1:0:0:0:0:0", Ipv6Address.getNetworkPrefix("2001:db8:1::5", 48));
		assertTrue(Ipv6Address.compareNetPrefix("2001:db8:1::5", "2001:db8:1:ffff::9", 48));
		assertFalse(Ipv6Address.compareNetPrefix("2001:db8:1::5", "2001:db8:2::5", 48));
	}

	@Test
	void ipv6NetworkPrefixOfALengthNotDivisibleByEight() throws Exception {
		// /60 keeps three groups plus the top 12 bits of the fourth: 0x00ff becomes 0x00f0, which
		// gives "f0".
		assertEquals("2001:db8:1:f0:0:0:0:0", Ipv6Address.getNetworkPrefix("2001:db8:1:ff::5", 60));
		assertEquals("2001:db8:1:f0:0:0:0:0", Ipv6AddressValidation.getNetworkPrefix("2001:db8:1:ff::5", 60));
	}

	@Test
	void ipv6NetPrefixComparedOverALengthNotDivisibleByEight() throws Exception {
		// Over 60 bits the fourth groups 0x0010 and 0x0020 differ in their top 12 bits (0x001 and
		// 0x002). 0x0010 and 0x001f share 0x001.
		assertFalse(Ipv6Address.compareNetPrefix("2001:db8:1:10::5", "2001:db8:1:20::5", 60));
		assertTrue(Ipv6Address.compareNetPrefix("2001:db8:1:10::5", "2001:db8:1:1f::5", 60));
		assertFalse(Ipv6AddressValidation.compareNetPrefix("2001:db8:1:10::5", "2001:db8:1:20::5", 60));
		assertTrue(Ipv6AddressValidation.compareNetPrefix("2001:db8:1:10::5", "2001:db8:1:1f::5", 60));
	}

	@Test
	void domainNameRules() {
		assertDoesNotThrow(() -> DomainNameValidation.validate("node-1.example.com"));
		assertThrows(DomainNameFormatException.class, () -> DomainNameValidation.validate(null));
		// The bad names have a leading hyphen, a last label starting with a digit, an empty label,
		// a trailing dot and an underscore.
		for (String bad : new String[] {"-ab.com", "ab.1com", "ab..cd", "ab.cd.", "a_b.com"}) {
			assertThrows(DomainNameFormatException.class, () -> DomainNameValidation.validate(bad), bad);
		}
		String label = "abcdefghij".repeat(6);
		// Four 60-character labels with their dots and "abc" come to 4 × 61 + 3 = 247 characters.
		// Adding ".abcdefghi" makes 257, which is refused.
		String longName = (label + ".").repeat(4) + "abc";
		assertEquals(247, longName.length());
		assertDoesNotThrow(() -> DomainNameValidation.validate(longName));
		assertThrows(DomainNameFormatException.class, () -> DomainNameValidation.validate(longName + ".abcdefghi"));

		// validateForFQDN accepts a trailing dot but still refuses an empty label.
		assertDoesNotThrow(() -> DomainNameValidation.validateForFQDN("host.example.com."));
		assertThrows(DomainNameFormatException.class, () -> DomainNameValidation.validateForFQDN("host..com"));
	}
}
