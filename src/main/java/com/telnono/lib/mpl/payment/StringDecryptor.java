package com.telnono.lib.mpl.payment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class StringDecryptor
{
	private static int decodeStateA = 0;
	private static int decodeStateB = 1;
	private static char[] encodedChars;
	private static long decodeKey;
	private String string1 = decode(0x21, '\u13C4', 0x00).intern();
	private String string2 = decode(0x2B, '\u0000', 0x21).intern();
	private String string3 = decode(0x2D, '\u86F0', 0x4C).intern();
	private String string4 = decode(0x27, '\u0000', 0x79).intern();
	private String string5 = decode(0x29, '\u0000', 0xA0).intern();
	private String string6 = decode(0x30, '\uFEAE', 0xC9).intern();
	private String string7 = decode(0x27, '\u0000', 0xF9).intern();
	private String string8 = decode(0x26, '\u9C6C', 0x0120).intern();
	private String string9 = decode(0x29, '\u71F5', 0x0146).intern();
	private String string10 = decode(0x22, '\uF0C1', 0x016F).intern();
	private String string11 = decode(0x32, '\u0000', 0x0191).intern();
	private String string12 = decode(0x37, '\u70D7', 0x01C3).intern();
	private String string13 = decode(0xAC, '\u0000', 0x01FA).intern();
	private String string14 = decode(0x04, '\uDE58', 0x02A6).intern();

	static {
		char[] chars = new char[682];
		ByteBuffer.wrap(""
				.getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 682);
		encodedChars = chars;
		decodeKey = 514468124885277942L;
	}

	// XOR-decodes a slice of the encoded character table.
	private static String decode(final int length, final char xorString,
			final int offset) {
		// Advances the two state counters; their values do not affect the result.
		decodeStateB = (decodeStateA + 55) % 128;
		decodeStateA = (decodeStateB + 65) % 128;

		final char[] chars = new char[length];
		for (int i = 0; i < length; i++)
		{
			chars[i] = (char) (encodedChars[(offset + i)] ^ i * decodeKey ^ xorString);
		}
		return new String(chars);
	}
}
