/*
 * Runs What.main with standard output sent to a buffer, then checks that the text printed starts
 * with "@(#)" and contains the product text.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class WhatTest {

	@Test
	void printsTheVersionString() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			What.main(new String[0]);
		} finally {
			// The original stream is put back in finally, so a failing main still leaves output
			// working for later tests.
			System.setOut(out);
		}
		String printed = buffer.toString();
		assertTrue(printed.startsWith("@(#)"), printed);
		assertTrue(printed.contains("CXA1104950 R88N02"), printed);
	}
}
