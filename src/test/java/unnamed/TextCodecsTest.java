package unnamed;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The UTF-8 and Windows-1252 codecs: round trips and sizes.
 */
public class TextCodecsTest
{
	@Test
	public void utf8RoundTripAndSize()
	{
		String text = "aé€\uD83D\uDE00z";
		byte[] bytes = new byte[16];
		int written = Utf8Codec.encodeUtf8(bytes, 2, text);
		assertEquals(13, written);
		assertEquals(written, Utf8Codec.encodedLength(text));
		byte[] expected = "aé€".getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < expected.length; i++)
		{
			assertEquals(expected[i], bytes[2 + i]);
		}
		assertEquals(text, Utf8Codec.decodeUtf8(bytes, 2, written));
		// An overlong form and a four-byte sequence each decode to one replacement char.
		assertEquals("\uFFFDA\uFFFD", Utf8Codec.decodeUtf8(new byte[]{(byte) 0xC1, (byte) 0x81, 'A', (byte) 0xF0, (byte) 0x9F, (byte) 0x98, (byte) 0x80}, 0, 7));
	}

	@Test
	public void cp1252RoundTrip()
	{
		String text = "Aé€Ÿ—x";
		byte[] bytes = Cp1252Codec.encodeCp1252(text);
		assertArrayEquals(new byte[]{65, -23, -128, -97, -105, 120}, bytes);
		for (int i = 0; i < text.length(); i++)
		{
			assertEquals(bytes[i], Cp1252Encoder.encodeCp1252(text.charAt(i), (byte) 120));
		}
		assertEquals(text, Cp1252Codec.decodeCp1252(bytes, 0, bytes.length));
		assertEquals('€', Cp1252Codec.byteToChar((byte) 0x80));
		// 0x81 has no character in Windows-1252 and reads as '?'; an unmappable char writes '?'.
		assertEquals('?', Cp1252Codec.byteToChar((byte) 0x81));
		assertEquals(63, Cp1252Encoder.encodeCp1252('\u0100', (byte) 120));
		// The second single-char encoder maps as the first, and plain ASCII counts as printable.
		assertEquals(-128, Cp1252Codec.charToByteExtended('€'));
		assertEquals(63, Cp1252Codec.charToByteExtended('\0'));
		assertTrue(Cp1252Codec.isPrintableChar('A') && Cp1252Codec.isPrintableCharLegacy('A'));
		assertFalse(Cp1252Codec.isPrintableCharExt('\n'));
	}
}
