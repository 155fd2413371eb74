/*
 * Runs the main methods of the IdGenerator and MaoFroTypeConverter tools with standard output
 * captured. It also calls MaoFroTypeConverter's string, int-array and IP address conversions
 * directly, including the malformed inputs they refuse.
 */
package se.elnolia.cello.mao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommandLineToolsTest {

	/**
	 * Swaps System.out for a buffer while main runs and restores it in finally, so a failing main
	 * does not leave output redirected; the buffer is decoded with the platform charset.
	 */
	private static String runPrinting(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void idGeneratorPrintsTenUniqueIds() {
		String printed = runPrinting(() -> IdGenerator.Test.main(new String[0]));
		// \R matches any line break, so the split works with either Unix or Windows line endings.
		List<String> lines = Arrays.asList(printed.trim().split("\\R"));
		assertEquals("All ids below should be unique:", lines.get(0));
		List<String> ids = lines.subList(1, lines.size());
		assertEquals(10, ids.size());
		assertEquals(10, new HashSet<>(ids).size(), printed);
		for (String id : ids) {
			// Each id must consist of digits only and be at least 14 long.
			assertTrue(id.matches("\\d{14,}"), id);
		}
	}

	@Test
	void typeConverterRunsItsConversions() {
		// The tool converts over-long and short names; it must run through without failing.
		runPrinting(() -> MaoFroTypeConverter.Test.main(new String[] {"unused"}));
		// The same conversions as the tool: cut to the length and back to text.
		int[] cut = MaoFroTypeConverter.string2intArray("a1234567890123456789", 10);
		// Cut to 10 values, the 20-character name keeps only its first 10 characters.
		assertEquals("a123456789", MaoFroTypeConverter.intArray2String(cut));
		// A shorter string is padded with zeros up to the requested length.
		assertArrayEquals(new int[] {'a', 'b', 0, 0}, MaoFroTypeConverter.string2intArray("ab", 4));
		// Conversion back to text stops at the first 0, so the 0x41 after it is dropped.
		assertEquals("Tst", MaoFroTypeConverter.intArray2String(new int[] {0x54, 0x73, 0x74, 0, 0x41}));
	}

	@Test
	void ipAddressConversionsRoundTrip() throws Exception {
		// Four octets of 255 give the int -1 because the top bit is set, and inet_ntoa(-1) gives
		// the same dotted form back.
		assertEquals(-1, MaoFroTypeConverter.inet_addr("255.255.255.255"));
		assertEquals("255.255.255.255", MaoFroTypeConverter.inet_ntoa(-1));
		assertEquals(0x0A000001L, MaoFroTypeConverter.ipAddrString2Long("10.0.0.1"));
		assertEquals("10.0.0.1", MaoFroTypeConverter.ipAddressLong2String(0x0A000001L));
		assertArrayEquals(new int[] {192, 168, 1, 2}, MaoFroTypeConverter.ipAddrString2IntArray("192.168.1.2"));
		assertEquals("192.168.1.2", MaoFroTypeConverter.ipAddrIntArray2String(new int[] {192, 168, 1, 2}));
	}

	@Test
	void malformedIpAddressesAreRejected() {
		// Too few parts, an octet above 255, a non-digit and too many parts are each refused by
		// both parsers; an int array of five is refused as well.
		for (String bad : new String[] {"10.0.0", "10.0.0.256", "10.0.x.1", "1.2.3.4.5"}) {
			assertThrows(IpFormatException.class, () -> MaoFroTypeConverter.inet_addr(bad));
			assertThrows(IpFormatException.class, () -> MaoFroTypeConverter.ipAddrString2Long(bad));
		}
		assertThrows(IpFormatException.class, () -> MaoFroTypeConverter.ipAddrIntArray2String(new int[5]));
	}
}
