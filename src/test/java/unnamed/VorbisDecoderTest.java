package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The setup header's block sizes and codebooks, read by VorbisDecoder from the given bytes.
 */
public class VorbisDecoderTest
{
	private final byte[] bits = new byte[64];
	private int bitCount;

	@Test
	public void setupReadsBlockSizesAndCodebook()
	{
		// Block size exponents 6 and 8 give 64 and 256. Then the codebook count minus one is 0.
		put(6, 4);
		put(8, 4);
		put(0, 8);
		// One codebook: sync, dimensions, entries, not ordered, not sparse, lengths - 1, no lookup table.
		put(0x564342, 24);
		put(1, 16);
		put(5, 24);
		put(0, 2);
		for (int length : new int[]{1, 2, 4, 4, 3})
		{
			put(length - 1, 5);
		}
		put(0, 4);

		VorbisDecoder.parseSetupA(bits);
		assertEquals(64, VorbisDecoder.shortBlockSize);
		assertEquals(256, VorbisDecoder.longBlockSize);
		assertEquals(1, VorbisDecoder.codebooks.length);
		assertArrayEquals(new int[]{1, 2, 4, 4, 3}, VorbisDecoder.codebooks[0].codeLengths);
	}

	@Test
	public void headerTwinsJoinPacketLengthRunOf255()
	{
		// Five header ints (one packet), then the length run 255, 45 and the 300 packet bytes.
		byte[] data = new byte[322];
		// The fifth int ends in 1. 255 + 45 = 300 packet bytes, and 322 = 20 + 2 + 300.
		data[19] = 1;
		data[20] = (byte) 255;
		data[21] = 45;

		VorbisDecoder decoder = new VorbisDecoder(data);
		decoder.readHeaderB(data);
		assertEquals(300, decoder.packets[0].length);
		// The second reader must give the same 300-byte packet from the same bytes.
		VorbisDecoder.readHeaderStatic(decoder, data);
		assertEquals(300, decoder.packets[0].length);
	}

	private void put(int value, int count)
	{
		// Values go least significant bit first, filling each byte from bit 0.
		for (int i = 0; i < count; i++, bitCount++)
		{
			if ((value >>> i & 1) != 0)
			{
				bits[bitCount >> 3] |= 1 << (bitCount & 7);
			}
		}
	}
}
