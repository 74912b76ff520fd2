/*
 * Writes values through Buffer2's writers and reads them back with the matching readers, checking
 * both the values and where the position ends up. The integer guard arguments are passed as the
 * engine's callers pass them. Further tests cover ArrayKind's int and long codecs, the signed
 * smart and versioned string readers, the CRC-32 and CRC-64 tables and the appended checksum, and
 * XTEA over a byte range.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Buffer2 as the engine's readers and writers use it, with the guard arguments its callers pass.
 */
public class Buffer2Test
{
	@Test
	public void valuesWrittenReadBackInOrder()
	{
		Buffer2 buffer = new Buffer2(new byte[64]);
		Buffer2.writeByteStatic2(buffer, 200, -1200175018);
		buffer.writeByte(-7, -328421806);
		buffer.writeShort(-2, -328421806);
		buffer.writeShortLE(0x1234);
		Buffer2.writeShortMixed(buffer, 0x5678, (byte) 50);
		Buffer2.writeIntStaticB(buffer, 0xCAFEBABE, -1647470970);
		Buffer2.writeLongStatic(buffer, 0x0123456789ABCDEFL);
		buffer.writeMedium(0xABCDEF, (short) 0);
		buffer.writeSmartChecked(100, 2145142162);
		buffer.writeSmartChecked(30000, 2145142162);
		Buffer2.writeSmartStaticC(buffer, 300000, 0);
		buffer.writeStringCp1252("Hé €x", 512392066);
		// The fixed-width values take 23 bytes (1 + 1 + 2 + 2 + 2 + 4 + 8 + 3), leaving 12 for the
		// two smarts, the variable-length int and the string.
		assertEquals(35, buffer.getPosition());

		// Reading from 0 in the same order must consume exactly the same 35 bytes.
		buffer.setPosition(0);
		assertEquals(200, buffer.readUnsignedByteChecked(-595759491));
		assertEquals(-7, Buffer2.readByteStatic(buffer, -595759491));
		assertEquals(-2, buffer.readShort());
		assertEquals(0x1234, Buffer2.readUnsignedShortStatic(buffer, (byte) 0));
		assertEquals(0x5678, Buffer2.readUnsignedShortStatic(buffer, (byte) 0));
		assertEquals(0xCAFEBABE, Buffer2.readInt(buffer, 1891971482));
		assertEquals(0x0123456789ABCDEFL, buffer.readLong((byte) 4));
		assertEquals(0xABCDEF, buffer.readMedium(-595759491));
		assertEquals(100, buffer.readSmartSignedG2(0));
		assertEquals(30000, buffer.readSmartSignedG2(0));
		assertEquals(300000, buffer.readVarIntLoop(-595759491));
		assertEquals("Hé €x", buffer.readStringNt(780658097));
		assertEquals(35, buffer.getPosition());
	}

	@Test
	public void intAndLongKindsRoundTripThroughTheirCodecs()
	{
		Buffer2 buffer = new Buffer2(new byte[24]);
		// Boxing picks the kind: the two ints take 4 bytes each and the long takes 8, so 16 in
		// all.
		ArrayKind.writeObject(123456789, buffer, 427508093);
		ArrayKind.writeObject(-2, buffer, 427508093);
		ArrayKind.writeObject(-81985529216486896L, buffer, 427508093);
		assertEquals(16, buffer.getPosition());

		buffer.setPosition(0);
		assertEquals(123456789, ArrayKind.INT.readValue(buffer, (byte) 39));
		assertEquals(-2, ArrayKind.INT.readValue(buffer, (byte) 39));
		assertEquals(-81985529216486896L, ArrayKind.LONG.readValue(buffer, (byte) 39));
		assertEquals(16, buffer.getPosition());
	}

	@Test
	public void signedSmartAndVersionedString()
	{
		// Bytes below 0x80 are one-byte smarts and the rest are two-byte smarts: 0x40 - 64 = 0,
		// 0x8000 - 0x8000 - 16384 = -16384, and 0xFFFF - 0x8000 - 16384 = 16383. The string is a
		// zero byte followed by 'a', 'b' and a terminating zero.
		Buffer2 buffer = new Buffer2(new byte[]{0x40, (byte) 0x80, 0x00, (byte) 0xFF, (byte) 0xFF, 0, 'a', 'b', 0});
		assertEquals(0, buffer.readUnsignedSmart((byte) -77));
		assertEquals(-16384, buffer.readUnsignedSmart((byte) -77));
		assertEquals(16383, buffer.readUnsignedSmart((byte) -77));
		assertEquals("ab", Buffer2.readStringStatic(buffer, 382216501));
	}

	@Test
	public void crc32AndCrc64()
	{
		byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
		assertEquals(0xCBF43926, Buffer2.crc32Bytes(check, check.length));
		assertEquals(0xCBF43926, Buffer2.crcBytesNeg(check, check.length));
		assertEquals(0x77073096, Buffer2.crcTable[1]);
		assertEquals(0xB32E4CBE03A75F6FL, Buffer2.crc64Table[1]);
		// A reflected, table-driven CRC-64 over the engine's table, started from all ones and
		// inverted at the end.
		long crc64 = -1L;
		for (byte b : check)
		{
			crc64 = crc64 >>> 8 ^ Buffer2.crc64Table[(int) (crc64 ^ b) & 0xFF];
		}
		assertEquals(0x995DC9BBDF1939FAL, ~crc64);

		// computeCrc appends the checksum after the data; verifyCrc checks it and fails once a byte changes.
		Buffer2 buffer = new Buffer2(new byte[13]);
		// Nine data bytes plus four for the checksum fill the 13-byte array.
		System.arraycopy(check, 0, buffer.data, 0, check.length);
		buffer.setPosition(check.length);
		assertEquals(0xCBF43926, buffer.computeCrc(0, 0));
		assertTrue(buffer.verifyCrc(1908560031));
		buffer.data[4] ^= 1;
		// verifyCrc is given the position at the end of the checksum.
		buffer.setPosition(13);
		assertFalse(buffer.verifyCrc(1908560031));
	}

	@Test
	public void xteaEnciphersAndDeciphers()
	{
		int[] key = {0x00010203, 0x04050607, 0x08090A0B, 0x0C0D0E0F};
		byte[] plain = {0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 9, 9};
		Buffer2 buffer = new Buffer2(plain.clone());
		// Only the whole 8-byte block at 0 changes; byte 9, past the last whole block of the
		// 10-byte range, stays 9.
		buffer.decipherXteaRange(key, 0, 10, 0);
		buffer.setPosition(0);
		assertEquals(0x497DF3D0, Buffer2.readInt(buffer, 1891971482));
		assertEquals(0x72612CB5, Buffer2.readInt(buffer, 1891971482));
		assertEquals(9, buffer.data[9]);

		// decryptXtea over the same range restores the plain bytes and leaves the position at 8.
		buffer.decryptXtea(key, 0, 10, -1317479452);
		assertArrayEquals(plain, buffer.data);
		assertEquals(8, buffer.getPosition());
		// Run again from offset 0, decipherXtea changes the restored block.
		buffer.decipherXtea(key, 0);
		assertNotEquals(plain[0], buffer.data[0]);

		Buffer2 part = new Buffer2(plain.clone());
		part.decipherXteaRange(key, 0, 10, 0);
		int position = part.getPosition();
		// decipherXteaPart restores the bytes without moving the position.
		part.decipherXteaPart(key, 0, 10);
		assertArrayEquals(plain, part.data);
		assertEquals(position, part.getPosition());
	}
}
