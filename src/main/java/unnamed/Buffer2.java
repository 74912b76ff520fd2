/*
 * Reads and writes binary values in a byte array through one cursor, the scaled position field,
 * and every read and write moves that cursor forward. The values covered are fixed-width integers
 * in big-endian, little-endian and mixed byte orders; single bytes stored with 128 added,
 * subtracted from 128 or negated; several variable-length integer encodings; and zero-terminated
 * and length-prefixed strings. Whole-buffer passes compute and check CRC-32, run XTEA rounds over
 * 8-byte blocks, and apply RSA modPow to the bytes written so far. No format carries type
 * information, so each value must be read back by the method whose byte order and offset match its
 * writer. Backing arrays come from HashHolder.acquireBuffer and go back through
 * BufferUtil.release, after which data is null. Many methods rethrow RuntimeExceptions through
 * ExceptionWrapper.wrapError with a short label, and many take a guard argument that must lie in a
 * fixed range or the call throws IllegalStateException.
 */
package unnamed;

import java.math.BigInteger;

public class Buffer2 extends AbstractCodecBase {

	/**
	 * Lookup table for the reflected CRC-32 used by verifyCrc, computeCrc, computeCrcFrom and
	 * crc32Bytes: entry i is the remainder left after feeding byte i through eight shift steps, so
	 * the main loops can consume a whole byte per table lookup instead of eight bit steps.
	 */
	static int[] crcTable;

	/**
	 * 64-bit counterpart of crcTable, built the same way in the static initializer with a 64-bit
	 * polynomial; public and mutable, so any class can read or overwrite entries after class
	 * loading.
	 */
	public static long[] crc64Table = new long[256];

	static {
		// Each of the 256 byte values is shifted right eight times, XORing in the polynomial
		// whenever the bit shifted out is 1. For index 0 no step XORs, so crcTable[0] is 0; for
		// index 128 (0x80) the first seven shifts drop zero bits and reach 1, and the eighth step
		// drops that 1 and gives 0 ^ 0xEDB88320, so crcTable[128] is 0xEDB88320.
		crcTable = new int[256];
		for (int index = 0; index < 256; ++index) {
			int crc = index;
			for (int bit = 0; bit < 8; ++bit) {
				// The lowest bit is tested before shifting because the reflected form consumes
				// input least-significant bit first.
				if (1 == (crc & 0x1)) {
					// Unsigned shift >>> is needed because int is signed; >> would copy a set top
					// bit back in and corrupt every later step.
					crc = (crc >>> 1) ^ 0xEDB88320;
				} else {
					crc >>>= 1;
				}
			}
			crcTable[index] = crc;
		}
		// Same construction in 64-bit arithmetic; the mask 0x1L and the long literal keep every
		// step in long width so no bits are lost above bit 31.
		for (int index = 0; index < 256; ++index) {
			long crc = index;
			for (int bit = 0; bit < 8; ++bit) {
				if ((crc & 0x1L) == 1L) {
					crc = (crc >>> 1) ^ 0xC96C5795D7870F42L;
				} else {
					crc >>>= 1;
				}
			}
			crc64Table[index] = crc;
		}
	}

	// Stored scaled; the byte offset is position * -1851950461.
	public int position;

	static final long crc64Poly = -3932672073523589310L;

	/**
	 * Signed int form of 0xEDB88320 (3988292384 minus 2^32), the polynomial the static loop XORs
	 * in; the loop uses the hex literal itself rather than this field.
	 */
	static final int crc32Poly = -306674912;

	static final int headerSize = 48;

	/**
	 * Backing array for all reads and writes; it may be a pooled array from
	 * HashHolder.acquireBuffer or a caller's array passed to the byte[] constructor, and it
	 * becomes null after releaseBuffer, discardBuffer or releaseData, so any access after that
	 * throws NullPointerException.
	 */
	public byte[] data;

	/**
	 * Only the lowest bit of the next byte counts, so 0x01 and 0x03 read as true and 0x00 and 0x02
	 * as false; one byte is consumed either way.
	 */
	public boolean readBoolean() {
		return (readUnsignedByteChecked(-595759491) & 0x1) == 1;
	}

	/**
	 * Delegates to allocateStatic, which calls releaseBuffer first; on a fresh object data is
	 * still null, so release is skipped and the pooled array of the requested size is acquired
	 * with position at 0.
	 */
	public Buffer2(int size, boolean shared) {
		allocateStatic(this, size, shared, -170136962);
	}

	/**
	 * Uses the given array as the backing store by reference, so writes through this buffer change
	 * the caller's array. Position 0 needs no scaling because zero times the multiplier is still
	 * zero.
	 */
	public Buffer2(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	/**
	 * Reads two big-endian ints, high half first; masking each to 0xFFFFFFFFL before combining
	 * stops a negative low half from sign-extending into the upper 32 bits. For example high 1 and
	 * low -1 give 0x00000001FFFFFFFF rather than -1.
	 */
	public long readLong(byte pad) {
		try {
			int high = this.readInt(this, 1972126989);
			int low = this.readInt(this, 1951902195);
			return (((long) high) & 0xFFFFFFFFL) << 32 | (((long) low) & 0xFFFFFFFFL);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ct(" + ')');
		}
	}

	/**
	 * Peeks at the next byte without consuming it (the index has no -1 and position is unchanged).
	 * A set top bit selects a 4-byte big-endian int with that bit cleared, range 0 to 2^31-1;
	 * otherwise a 2-byte unsigned short, range 0 to 32767. Bytes 0x80 0x00 0x01 0x00 give 256, and
	 * bytes 0x01 0x00 give 256 too.
	 */
	public static int readVarIntLarge(Buffer2 buffer) {
		if (buffer.data[-1851950461 * buffer.position] < 0) {
			return readInt(buffer, 2111717630) & Integer.MAX_VALUE;
		} else {
			return readUnsignedShortStatic2(buffer, (byte) 110);
		}
	}

	/**
	 * Returns the array to BufferUtil.release and clears data. The guard only matters when data is
	 * non-null: unused at or below 272750712 throws IllegalStateException before anything is
	 * released. Calling it twice is harmless because the second call sees null.
	 */
	void releaseBuffer(int unused) {
		try {
			if (this.data != null) {
				if (unused <= 272750712) {
					throw new IllegalStateException();
				}
				BufferUtil.release(this.data, -1937394181);
			}
			// Cleared even when data was already null, so later reads fail fast instead of
			// touching a released pooled array.
			this.data = null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.an(" + ')');
		}
	}

	public byte[] getData() {
		return this.data;
	}

	/**
	 * Adding 428623958 moves the scaled position two bytes forward. setPosition stores an offset
	 * times -1933171669 and getPosition multiplies by -1851950461, so modulo 2^32 one byte is
	 * subtracting 1933171669, two bytes adding 428623958, three bytes subtracting 1504547711 and
	 * four bytes adding 857247916.
	 */
	public static int readUnsignedShortStatic(Buffer2 buffer, byte unused) {
		if (buffer == null) {
			return buffer.readIntBE();
		}
		buffer.position += 428623958;
		// After the advance, offset-2 is the first byte and offset-1 the second; the second byte
		// supplies the high 8 bits, so this is little-endian: bytes 0x34 0x12 read as 0x1234.
		return ((buffer.data[buffer.position * -1851950461 - 1] & 0xFF) << 8) + (buffer.data[-1851950461 * buffer.position - 2] & 0xFF);
	}

	/**
	 * Writes the low 16 bits big-endian, high byte first, so 0x1234 becomes 0x12 0x34; bits above
	 * 16 are dropped. Each subtraction of 1933171669 advances the scaled position by one byte.
	 */
	public void writeShort(int value, int unused) {
		try {
			// The index is taken after the advance, so (new offset) - 1 is the slot the old offset
			// pointed at; this pre-advance-then-minus-one pattern repeats throughout the class.
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.bz(" + ')');
		}
	}

	/**
	 * Writes the low 24 bits big-endian, so 0x123456 becomes 0x12 0x34 0x56; the top byte of value
	 * is discarded. readMedium reads it back.
	 */
	public void writeMedium(int value, short pad) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.bo(" + ')');
		}
	}

	public void writeThreeBytes(int value) {
		this.data[(this.position -= 1330626783) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position -= 136952107) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -820447969 - 1] = (byte) value;
	}

	/**
	 * Same 3-byte big-endian layout as writeMedium, without the exception wrapping.
	 */
	public void writeMediumBE(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
	}

	public static String readNullableString(Buffer2 buffer) {
		if (0 == buffer.data[buffer.position * -19779768]) {
			buffer.position -= 1933171669;
			return null;
		} else {
			return buffer.readStringNt(1246364327);
		}
	}

	/**
	 * Reads an integer made of 7-bit groups, most significant group first; a byte with its top bit
	 * set (negative as a Java byte) means more follow. Bytes 0x82 0x2C give (2 << 7) | 44 = 300,
	 * which is what writeSmartStatic2 emits for 300.
	 */
	public static int readVarInt(Buffer2 stream) {
		if (stream == null) {
			stream.readVarIntAlt();
		}
		byte current = stream.data[(stream.position -= 1933171669) * -1851950461 - 1];
		int value = 0;
		// Operator precedence makes this (value | (current & 0x7F)) << 7: each continuation byte
		// adds its 7 payload bits and the result moves up to make room for the next group.
		for (; current < 0; current = stream.data[(stream.position -= 1933171669) * -1851950461 - 1]) {
			value = (value | current & 0x7F) << 7;
		}
		// The final byte is non-negative, so OR-ing it directly adds its 7 bits with no sign
		// spill; input longer than five bytes pushes the earliest groups out of the int.
		return value | current;
	}

	/**
	 * Writes 1 for true and 0 for false as one byte through writeByteStatic2; the guard is checked
	 * only on the true path, where unused equal to -1601786543 throws IllegalStateException.
	 */
	public void writeBoolean(boolean value, int unused) {
		try {
			int flag;
			if (value) {
				if (unused == -1601786543) {
					throw new IllegalStateException();
				}
				flag = 1;
			} else {
				flag = 0;
			}
			writeByteStatic2(this, flag, -1962365052);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cf(" + ')');
		}
	}

	/**
	 * Stores only the low 8 bits, so 300 is written as 44 and -1 as 0xFF.
	 */
	public void writeByte(int value, int unused) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
	}

	/**
	 * Despite the name, byte order is bits 8-15, 0-7, 24-31, 16-23: 0x11223344 becomes 0x33 0x44
	 * 0x11 0x22. readIntMixed, readIntMixedC, readIntMixedJ and readIntMixedK read this order
	 * back.
	 */
	public void writeIntLE(int value, byte pad) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fm(" + ')');
		}
	}

	/**
	 * Back-patches a 4-byte big-endian length without moving position: value is both the number
	 * written and the distance back, so the slot sits just before the last value bytes. With
	 * position 10 and value 3, bytes 3..6 become 00 00 00 03 and the 3-byte payload at 7..9 is
	 * untouched.
	 */
	public void writeIntAtOffset(int value, int unused) {
		try {
			// Negative values are rejected; with the wrong guard (anything but -1628187766) the
			// rejection is IllegalStateException instead of IllegalArgumentException.
			if (value < 0) {
				if (unused != -1628187766) {
					throw new IllegalStateException();
				}
				throw new IllegalArgumentException();
			}
			this.data[-1851950461 * this.position - value - 4] = (byte) (value >> 24);
			this.data[-1851950461 * this.position - value - 3] = (byte) (value >> 16);
			this.data[this.position * -1851950461 - value - 2] = (byte) (value >> 8);
			this.data[-1851950461 * this.position - value - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cs(" + ')');
		}
	}

	/**
	 * Two-byte form of writeIntAtOffset: writes value big-endian into the two bytes just before
	 * the last value bytes, without moving position. With position 20 and value 5, bytes 13..14
	 * get 0x00 0x05. Values outside 0..65535 throw IllegalArgumentException, and any guard other
	 * than 1031096189 throws IllegalStateException even for valid values.
	 */
	public void writeShortAtOffset(int value, int unused) {
		try {
			if (value >= 0) {
				if (unused != 1031096189) {
					throw new IllegalStateException();
				}
				if (value <= 65535) {
					this.data[-1851950461 * this.position - value - 2] = (byte) (value >> 8);
					this.data[-1851950461 * this.position - value - 1] = (byte) value;
					return;
				}
				if (unused != 1031096189) {
					throw new IllegalStateException();
				}
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cr(" + ')');
		}
	}

	/**
	 * Copies length bytes into dest starting at offset, subtracting 128 from each with byte
	 * wrap-around, so a stored 0x00 arrives as 0x80 and 0x85 as 0x05. dest must hold offset +
	 * length entries.
	 */
	public void readBytesShifted(byte[] dest, int offset, int length, int unused) {
		try {
			for (int index = offset; index < offset + length; ++index) {
				dest[index] = (byte) (this.data[(this.position -= 1933171669) * -1851950461 - 1] - 128);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fx(" + ')');
		}
	}

	/**
	 * Writes value least-significant 7-bit group first, setting 0x80 on every byte but the last:
	 * 300 becomes 0xAC 0x02, and 0..127 fit in one byte. readVarIntLoop reads this format. unused
	 * at or above 1615582168 throws before any byte for values 0..127 and before further bytes for
	 * larger ones.
	 */
	void writeSmart(int value, int unused) {
		try {
			while (true) {
				// Negative values fail this test and always take the continuation branch.
				if (value >= 0) {
					if (unused >= 1615582168) {
						throw new IllegalStateException();
					}
					if (value <= 127) {
						writeByteStatic2(this, value, -1200175018);
						return;
					}
					if (unused >= 1615582168) {
						throw new IllegalStateException();
					}
				}
				// Continuation byte: low 7 bits plus the 0x80 flag; writeByteStatic2 keeps only
				// the low 8 bits of the int.
				writeByteStatic2(this, 0x80 | (value & 0x7F), -1033925620);
				// Unsigned shift turns a negative value non-negative after the first step, so the
				// loop ends within five bytes for any int; -1 writes four 0xFF bytes and then
				// 0x0F.
				value >>>= 7;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cx(" + ')');
		}
	}

	/**
	 * Peeks at the next byte without consuming it. Below 128 it consumes one byte and subtracts 1,
	 * range -1..126; otherwise it consumes a big-endian short and subtracts 32769, range
	 * -1..32766. Bytes 0x00 give -1, 0x05 gives 4, and 0x80 0x05 gives 32773 - 32769 = 4.
	 */
	public int readSmartSigned() {
		if ((this.data[this.position * -1851950461] & 0xFF) < 128) {
			return readUnsignedByteChecked(-595759491) - 1;
		} else {
			return readUnsignedShortStatic2(this, (byte) 69) - 32769;
		}
	}

	/**
	 * Advances three bytes and assembles first byte as bits 16-23, third byte as bits 8-15 and
	 * second byte as bits 0-7: bytes 01 02 03 give 0x010302. readMediumLE, readMediumLEC,
	 * readMediumLED and readMediumI use the same order.
	 */
	public int readMedium3() {
		this.position -= 1504547711;
		return ((this.data[this.position * -1851950461 - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[this.position * -1851950461 - 2] & 0xFF);
	}

	/**
	 * Checks a buffer laid out as payload followed by a 4-byte big-endian CRC, with position just
	 * past the CRC. Position first steps back four bytes, the CRC-32 of bytes 0 up to there is
	 * computed, and readInt then re-reads the stored value, leaving position where it started.
	 * Returns true only on a match. For a non-empty payload the guard must equal 1908560031 or the
	 * loop throws.
	 */
	public boolean verifyCrc(int unused) {
		try {
			// Subtracting 857247916 undoes a four-byte advance, so position now marks the end of
			// the payload and the start of the stored checksum.
			this.position -= 857247916;
			byte[] bytes = this.data;
			int length = -1851950461 * this.position;
			// CRC-32 starts with all bits set; the comparison below uses ~crc, the standard final
			// inversion, so a buffer built by computeCrc from offset 0 verifies.
			int crc = -1;
			for (int index = 0; index < length; ++index) {
				if (unused != 1908560031) {
					throw new IllegalStateException();
				}
				byte current = bytes[index];
				// XORing the signed byte into crc only affects the bits kept by & 0xFF, so sign
				// extension of bytes above 0x7F does not matter here.
				crc = crc >>> 8 ^ crcTable[(crc ^ current) & 0xFF];
			}
			if (this.readInt(this, 1837119832) == ~crc) {
				if (unused != 1908560031) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ey(" + ')');
		}
	}

	public static String readCStringStatic(Buffer2 buffer) {
		int start = 816074550 * buffer.position;
		while (buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] != 0) {
		}
		int len = buffer.position * 1407133398 - start - 1;
		if (len == 0) {
			return "";
		} else {
			return ClipCenterY.decodeString(buffer.data, start, len, 1900062433);
		}
	}

	public static void storeIntInto(CacheStatBuffer buf, int value) {
		buf.dataC[-1371818071 * (buf.dataCOffset -= 857023335) - 1 & 0xc7cdad8e] = value;
	}

	/**
	 * Advances three bytes and reads them big-endian as an unsigned 24-bit value: bytes 01 02 03
	 * give 66051. Reverses writeMedium and writeMediumBE.
	 */
	public int readMedium(int unused) {
		try {
			this.position -= 1504547711;
			return ((this.data[-1851950461 * this.position - 3] & 0xFF) << 16) + ((this.data[this.position * -1851950461 - 2] & 0xFF) << 8) + (this.data[this.position * -1851950461 - 1] & 0xFF);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cq(" + ')');
		}
	}

	/**
	 * Same big-endian 3-byte layout as readMedium, sign-extended from bit 23: values above 8388607
	 * have 2^24 subtracted, so FF FF FE gives 16777214 - 16777216 = -2. For negative results a
	 * guard of 1992922453 throws.
	 */
	public int readMediumSigned(int unused) {
		try {
			this.position -= 1504547711;
			int value = (this.data[this.position * -1851950461 - 1] & 0xFF) + ((this.data[-1851950461 * this.position - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
			if (value > 8388607) {
				if (unused == 1992922453) {
					throw new IllegalStateException();
				}
				value -= 16777216;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cn(" + ')');
		}
	}

	/**
	 * Reinterprets the next four big-endian bytes as IEEE-754 float bits; bytes 3F 80 00 00 give
	 * 1.0f.
	 */
	public float readFloat(int unused) {
		try {
			return Float.intBitsToFloat(this.readInt(this, 1956642333));
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.co(" + ')');
		}
	}

	/**
	 * Reads a big-endian short and sign-extends it: values above 32767 lose 65536, so 0xFF 0xFE
	 * gives 65534 - 65536 = -2 and 0x7F 0xFF stays 32767.
	 */
	public int readShort() {
		this.position += 428623958;
		int value = ((this.data[this.position * -1851950461 - 2] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 1] & 0xFF);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int readShort(int unused) {
		return readShort();
	}

	public static int readShort(Buffer2 buffer, int unused) {
		return buffer.readShort();
	}

	/**
	 * (b - 128) & 0xFF undoes a byte written as value + 128: stored 0x85 (-123 as a byte) gives
	 * -251 & 0xFF = 5. writeByteAdd128C and writeShortAdd128E2 produce this form.
	 */
	public int readByteB() {
		return this.data[(this.position -= 1933171669) * -1851950461 - 1] - 128 & 0xFF;
	}

	public static void writeIntLEStatic(Buffer2 buffer, int value) {
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
		buffer.data[(buffer.position -= 1933171669) * -733496979 - 1] = (byte) (value >> 16);
		buffer.data[(buffer.position -= 1933171669) * -539716284 - 1] = (byte) (value >> 8);
		buffer.data[(buffer.position -= 175701796) * -1195385784 - 1] = (byte) value;
	}

	/**
	 * Reads a zero-terminated string from the current position with no leading marker. The loop
	 * consumes the terminator too, so position ends one past it. An empty string (terminator
	 * first) returns "" without calling the decoder. The guard must stay above -1782215105, or the
	 * first non-terminator byte, or the empty case, throws IllegalStateException.
	 */
	public String readStringNt(int unused) {
		try {
			int start = -1851950461 * this.position;
			while (this.data[(this.position -= 1933171669) * -1851950461 - 1] != 0) {
				if (unused <= -1782215105) {
					throw new IllegalStateException();
				}
			}
			// Position is one past the terminator here, so subtracting start and 1 excludes the
			// terminator from the decoded length; bytes 'h' 'i' 0 from offset 5 leave position 8
			// and length 2.
			int length = this.position * -1851950461 - start - 1;
			if (length == 0) {
				if (unused <= -1782215105) {
					throw new IllegalStateException();
				}
				return "";
			} else {
				return ClipCenterY.decodeString(this.data, start, length, 1753824803);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dc(" + ')');
		}
	}

	/**
	 * Writes text through TileDrawer.encodeLatin1 at the current offset, advances position by the
	 * count that call returns, and appends a 0 terminator; readStringNt reads it back. A NUL
	 * inside text is rejected because it would end the string early on reading, and a guard other
	 * than 512392066 makes that rejection IllegalStateException instead.
	 */
	public void writeStringCp1252(String text, int unused) {
		try {
			if (text.indexOf(0) >= 0) {
				if (unused != 512392066) {
					throw new IllegalStateException();
				}
				throw new IllegalArgumentException("");
			}
			this.position += TileDrawer.encodeLatin1(text, 0, text.length(), this.data, -1851950461 * this.position, -1793853981) * -1933171669;
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cv(" + ')');
		}
	}

	/**
	 * Biased variable-width signed value: a next byte below 128 reads one byte minus 64, range
	 * -64..63, otherwise a big-endian short minus 49152, range -16384..16383. Byte 0x41 gives 1;
	 * bytes 0xC0 0x10 give 49168 - 49152 = 16. A pad of 0 throws on the one-byte path.
	 */
	public int readUnsignedSmart(byte pad) {
		try {
			if ((this.data[-1851950461 * this.position] & 0xFF) < 128) {
				if (pad == 0) {
					throw new IllegalStateException();
				}
				return readUnsignedByteChecked(-595759491) - 64;
			} else {
				return readUnsignedShortStatic2(this, (byte) 49) - 49152;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.du(" + ')');
		}
	}

	/**
	 * Reads one signed byte, -128..127, and advances one byte.
	 */
	public static byte readByteStatic(Buffer2 buffer, int unused) {
		if (buffer == null) {
			return buffer.readByteSubD(unused);
		} else {
			try {
				return buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1];
			} catch (RuntimeException ex) {
				throw ExceptionWrapper.wrapError(ex, "xw.ca(" + ')');
			}
		}
	}

	public void writeIntMixedK(int value) {
		this.data[(this.position -= 714380680) * -1915280705 - 1] = (byte) value;
		this.data[(this.position += 1861713015) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -526508830 - 1] = (byte) (value >> 16);
	}

	/**
	 * Despite the name, these are XTEA encipher rounds (sum counts up from 0 and v0 is updated
	 * first). Bytes 0 up to the current position are treated as 8-byte blocks of two big-endian
	 * ints; each is read, transformed in 32 rounds, and written back in place. A trailing partial
	 * block is left untouched, and position ends after the last whole block: from position 20, two
	 * blocks are processed, bytes 16..19 stay, and position ends at 16.
	 */
	public void decipherXtea(int[] key, int unused) {
		try {
			int blocks = -1851950461 * this.position / 8;
			this.position = 0;
			for (int block = 0; block < blocks; ++block) {
				int v0 = this.readInt(this, 1904416710);
				int v1 = this.readInt(this, 1777447750);
				int sum = 0;
				// -1640531527 is 0x9E3779B9 as a signed int, the XTEA round constant; int overflow
				// in sum += delta is intended and wraps modulo 2^32.
				int delta = -1640531527;
				int rounds = 32;
				while (rounds-- > 0) {
					// Checked in every round: unused at or above 343738356 throws before any block
					// is changed.
					if (unused >= 343738356) {
						throw new IllegalStateException();
					}
					// The key word for v0 comes from the low 2 bits of sum before delta is added,
					// and for v1 from bits 11-12 after, so key needs at least four ints.
					v0 += v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (key[3 & sum] + sum);
					sum += delta;
					v1 += v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (key[3 & (sum >>> 11)] + sum);
				}
				// Subtracting 1714495832 moves position back eight bytes to the start of the block
				// just read, so the two writes overwrite it in place.
				this.position -= 1714495832;
				writeIntStaticB(this, v0, -2052307549);
				writeIntStaticB(this, v1, -1905048736);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dv(" + ')');
		}
	}

	/**
	 * Writes the low 48 bits big-endian; 0x0000010203040506 becomes 01 02 03 04 05 06 and the top
	 * 16 bits are dropped.
	 */
	public void writeLong6(long value) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 40);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 32);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 24);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 16);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cd(" + ')');
		}
	}

	/**
	 * Same big-endian 7-bit-group decoding as readVarInt: bytes 0x82 0x2C give 300.
	 */
	public static int readSmartSignedStaticUnsigned(Buffer2 buffer) {
		byte current = buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1];
		int value = 0;
		for (; current < 0; current = buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1]) {
			value = (value | current & 0x7F) << 7;
		}
		return value | current;
	}

	/**
	 * Same peek-and-choose format as readVarIntLarge: top bit set reads a 31-bit int, otherwise an
	 * unsigned short.
	 */
	public int readBigSmartPlainB(int unused) {
		try {
			if (this.data[-1851950461 * this.position] < 0) {
				return readInt(this, 1988988928) & Integer.MAX_VALUE;
			} else {
				return readUnsignedShortStatic2(this, (byte) 1);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dh(" + ')');
		}
	}

	/**
	 * Like readVarIntLarge, except the two-byte value 32767 means absent: it returns -1 when pad
	 * is 1 and throws IllegalStateException for any other pad. Bytes 0x7F 0xFF give -1; 0x00 0x10
	 * give 16.
	 */
	public int readUnsignedSmartNullable(byte pad) {
		try {
			if (this.data[-1851950461 * this.position] < 0) {
				return readInt(this, 2012984166) & Integer.MAX_VALUE;
			} else {
				int value = readUnsignedShortStatic2(this, (byte) -52);
				if (32767 == value) {
					if (pad == 1) {
						return -1;
					}
					throw new IllegalStateException();
				} else {
					return value;
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dr(" + ')');
		}
	}

	public int readShortSignedA() {
		this.position += 428623958;
		return ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 2] - 128 & 0x76E4266C);
	}

	/**
	 * Picks a read width from the kind code of source.valueAt: 0 signed byte, 1 unsigned byte, 2
	 * signed big-endian short, 3 unsigned big-endian short, 4 signed 3-byte, 5 unsigned 3-byte, 6
	 * big-endian int. Any other code throws IllegalArgumentException before anything is consumed.
	 */
	public int readValueByType(ValueSource source, int unused) {
		try {
			switch (source.valueAt(-1609393471).kind * 412621559) {
				case 0:
					return readByteStatic(this, 567268409);
				case 1:
					return this.readUnsignedByteChecked(-595759491);
				case 2:
					return this.readShortSignedD(-782419887);
				case 3:
					return readUnsignedShortStatic2(this, (byte) 59);
				case 4:
					return this.readMediumSigned(-338092793);
				case 5:
					return this.readMedium(-1633787914);
				case 6:
					return this.readInt(this, 2061243517);
				default:
					throw new IllegalArgumentException();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dl(" + ')');
		}
	}

	/**
	 * Reads 7-bit groups least significant first while the top bit is set: 0xAC 0x02 give 44 | (2
	 * << 7) = 300. Reverses writeSmart. A guard of 1752121274 throws after the value is consumed.
	 * Past five bytes the shift count exceeds 31 and Java uses only its low 5 bits, so later
	 * groups wrap into low bits.
	 */
	public int readVarIntLoop(int unused) {
		try {
			int value = 0;
			int shift = 0;
			int current;
			do {
				current = this.readUnsignedByteChecked(-595759491);
				value |= (current & 0x7F) << shift;
				shift += 7;
			} while (current > 127);
			if (unused == 1752121274) {
				throw new IllegalStateException();
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dk(" + ')');
		}
	}

	/**
	 * Little-endian short: 0x1234 becomes 0x34 0x12. readUnsignedShortStatic,
	 * readUnsignedShortSimple and readUnsignedShortB read it back.
	 */
	public void writeShortLE(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	}

	public void writeShortLE(int value, byte unused) {
		writeShortLE(value);
	}

	/**
	 * XTEA encipher rounds, despite the name, over bytes start up to end; the saved position is
	 * restored afterwards, so callers can encrypt a region in the middle of a message. Only whole
	 * 8-byte blocks count: start 2 and end 21 give 19 / 8 = 2 blocks, bytes 2..17, and bytes
	 * 18..20 stay unchanged.
	 */
	public void decipherXteaRange(int[] key, int start, int end, int unused) {
		try {
			// The unscaled offset is saved and multiplied back by -1933171669 at the end, the same
			// conversion setPosition uses.
			int savedPosition = -1851950461 * this.position;
			// Scaling start by -1933171669 turns a plain offset into the stored position form, so
			// readInt starts at byte start.
			this.position = -1933171669 * start;
			int blocks = (end - start) / 8;
			for (int block = 0; block < blocks; ++block) {
				int v0 = this.readInt(this, 1851683849);
				int v1 = this.readInt(this, 1983744602);
				int sum = 0;
				int delta = -1640531527;
				int rounds = 32;
				while (rounds-- > 0) {
					v0 += v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (key[3 & sum] + sum);
					sum += delta;
					v1 += v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (key[3 & (sum >>> 11)] + sum);
				}
				this.position -= 1714495832;
				writeIntStaticB(this, v0, -1625693093);
				writeIntStaticB(this, v1, -1946224061);
			}
			this.position = -1933171669 * savedPosition;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.db(" + ')');
		}
	}

	public static int readVarIntStaticB(Buffer2 stream) {
		if ((stream.data[-1851950461 * stream.position] & 0xFF) < 128) {
			return stream.readUnsignedByteChecked(-595759491) - 64;
		} else {
			return readUnsignedShortStatic2(stream, (byte) 55) - 49152;
		}
	}

	/**
	 * Appends source's bytes 0 up to source's current position at this buffer's position; source's
	 * own position does not change.
	 */
	public static void copyFromStatic(Buffer2 stream, Buffer2 source, byte b) {
		if (stream == null) {
			stream.copyIntoB(stream, b);
		} else {
			try {
				writeBytesStatic(stream, source.data, 0, -1851950461 * source.position, 672394147);
			} catch (RuntimeException ex) {
				throw ExceptionWrapper.wrapError(ex, "xw.cb(" + ')');
			}
		}
	}

	/**
	 * XTEA decipher rounds over bytes start up to end, reversing decipherXteaRange, decipherXteaD,
	 * decipherXteaE and decipherXteaF with the same key and range; the original position is
	 * restored afterwards. The guard must equal -1317479452: otherwise the method returns at the
	 * first block with position left at start.
	 */
	public void decryptXtea(int[] xteaKey, int start, int end, int unused) {
		try {
			int length = this.position * -1851950461;
			this.position = -1933171669 * start;
			int chunks = (end - start) / 8;

			for (int i = 0; i < chunks; i++) {
				if (unused != -1317479452) {
					return;
				}

				int v0 = this.readInt(this, 1803413046);
				int v1 = this.readInt(this, 1994303465);
				// -957401312 equals 32 * -1640531527 truncated to 32 bits, the sum reached after
				// 32 encipher rounds, so counting down by delta ends at 0.
				int sum = -957401312;
				int delta = -1640531527;

				int rounds = 32;
				while (rounds-- > 0) {
					if (unused != -1317479452) throw new IllegalStateException();
					// Decipher runs the encipher step backwards: v1 is undone first using the key
					// word from bits 11-12 of sum, then sum steps back, then v0 is undone using
					// the low 2 bits.
					v1 -= v0 + (((v0 << 4) ^ (v0 >>> 5))) ^ (sum + xteaKey[(sum >>> 11) & 3]);
					sum -= delta;
					v0 -= v1 + (((v1 << 4) ^ (v1 >>> 5))) ^ (sum + xteaKey[sum & 3]);
				}

				this.position -= 1714495832;
				writeIntStaticB(this, v0, -1987719565);
				writeIntStaticB(this, v1, -2052799078);
			}

			this.position = -1933171669 * length;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.do(" + ')');
		}
	}

	/**
	 * Treats bytes 0 up to the current position as a big-endian two's-complement number, raises it
	 * to exp modulo n, and rewrites the buffer from offset 0 as a 2-byte big-endian length
	 * followed by the result bytes. A first byte of 0x80 or above makes the input negative.
	 * toByteArray may add a leading zero sign byte, so the length can exceed n's byte size by one.
	 * Position ends just after the result.
	 */
	public void encryptRsa(BigInteger exp, BigInteger n, int unused) {
		try {
			int dataLen = this.position * -1851950461;
			this.position = 0;
			byte[] data = new byte[dataLen];
			this.readBytesChecked(data, 0, dataLen, -8723407);
			BigInteger plain = new BigInteger(data);
			BigInteger encrypted = plain.modPow(exp, n);
			byte[] encryptedBytes = encrypted.toByteArray();
			this.position = 0;
			// writeShort keeps only 16 bits, so results longer than 65535 bytes would have a
			// truncated length prefix.
			this.writeShort(encryptedBytes.length, -328421806);
			writeBytesStatic(this, encryptedBytes, 0, encryptedBytes.length, 672394147);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dz(" + ')');
		}
	}

	public int readShortSignedB() {
		this.position -= 1818428090;
		int value = ((this.data[this.position * -1851950461 - 2] & 0xFF) << 8) + (this.data[348531631 * this.position - 1] & 0x3A143AAE);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * (0 - b) & 0xFF undoes a byte written negated: stored 0xFB gives 5. writeByteNeg,
	 * writeByteNegB and writeByteNegC produce this form.
	 */
	public int readUnsignedByteNeg(int unused) {
		try {
			return 0 - this.data[(this.position -= 1933171669) * -1851950461 - 1] & 0xFF;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.er(" + ')');
		}
	}

	/**
	 * Computes CRC-32 over bytes start up to the current position, appends the result as a
	 * big-endian int (position advances four bytes), and returns it. With start 0 the buffer then
	 * passes verifyCrc. An empty range yields 0 because ~(-1) is 0.
	 */
	public int computeCrc(int start, int unused) {
		try {
			byte[] bytes = this.data;
			int end = this.position * -1851950461;
			int crc = -1;
			for (int index = start; index < end; ++index) {
				byte current = bytes[index];
				crc = crc >>> 8 ^ crcTable[(crc ^ current) & 0xFF];
			}
			int result = ~crc;
			writeIntStaticB(this, result, -1647470970);
			return result;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dx(" + ')');
		}
	}

	/**
	 * Reads a big-endian int after a four-byte advance: offset-4 is the most significant byte, so
	 * bytes 12 34 56 78 give 0x12345678. The shifted bytes never overlap, so adding them equals
	 * OR-ing.
	 */
	public static int readInt(Buffer2 stream, int unused) {
		if (stream == null) {
			stream.readMediumI(unused);
		}
		try {
			stream.position += 857247916;
			return ((stream.data[-1851950461 * stream.position - 2] & 0xFF) << 8) + ((stream.data[stream.position * -1851950461 - 4] & 0xFF) << 24) + ((stream.data[stream.position * -1851950461 - 3] & 0xFF) << 16) + (stream.data[stream.position * -1851950461 - 1] & 0xFF);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cg(" + ')');
		}
	}

	public int readInt(int unused) {
		return readInt(this, unused);
	}

	public int readShortSignedC() {
		this.position += 428623958;
		int value = (this.data[this.position * -758990622 - 2] & 0xC0093298) + ((this.data[this.position * 1924429217 - 1] & 0xFF) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * Writes 128 - value as one byte; readByteSubFrom128 and readByteSubB recover it, so 5 is
	 * stored as 123 and read back as 5.
	 */
	public void writeIntBE2(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 - value);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.eh(" + ')');
		}
	}

	/**
	 * Same as readByteB: (b - 128) & 0xFF, undoing a stored value + 128.
	 */
	public int readUnsignedByteAlt(int unused) {
		try {
			return this.data[(this.position -= 1933171669) * -1851950461 - 1] - 128 & 0xFF;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ed(" + ')');
		}
	}

	/**
	 * Little-endian unsigned short, the same layout as readUnsignedShortStatic: bytes 0x34 0x12
	 * give 0x1234.
	 */
	public static int readUnsignedShortSimple(Buffer2 buffer) {
		if (buffer == null) {
			return buffer.readByteSub128B();
		} else {
			buffer.position += 428623958;
			return ((buffer.data[buffer.position * -1851950461 - 1] & 0xFF) << 8) + (buffer.data[-1851950461 * buffer.position - 2] & 0xFF);
		}
	}

	/**
	 * (128 - b) & 0xFF undoes writeIntBE2 and writeByteSub: a stored 123 gives 5, and a stored
	 * 0x80 (-128 as a byte) gives 256 & 0xFF = 0.
	 */
	public int readByteSubFrom128(int unused) {
		try {
			return 128 - this.data[(this.position -= 1933171669) * -1851950461 - 1] & 0xFF;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ea(" + ')');
		}
	}

	/**
	 * Signed form of the 128-minus transform: a stored 123 gives (byte) 5.
	 */
	public byte readByteSub(int unused) {
		try {
			return (byte) (128 - this.data[(this.position -= 1933171669) * -1851950461 - 1]);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.em(" + ')');
		}
	}

	void writeSmartLoop(int value) {
		while (true) {
			if (value >= 0 && value <= 2140221957) {
				writeByteStatic2(this, value, -1288946117);
				return;
			}
			writeByteStatic2(this, 0x80 | (value & 0x231AC0E3), -1510490144);
			value >>>= 7;
		}
	}

	/**
	 * First byte holds the low 8 bits plus 128, second byte the high 8 bits: 0x1234 becomes 0xB4
	 * 0x12. readShortMixedD, readShortMixedE, readShortMixedF and readSmartSignedF read it back
	 * unsigned, and readShortSignedH and readSignedShortSub signed.
	 */
	public void writeShortAdd128(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 + value);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.es(" + ')');
		}
	}

	public static void writeShortLE3(Buffer2 buffer, int value) {
		buffer.data[(buffer.position += 1943440829) * -1851950461 - 1] = (byte) (1773110508 + value);
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	}

	/**
	 * Takes a non-shared pooled array of the given size; unlike the two-argument constructor it
	 * skips releaseBuffer, since data is null on a new object anyway.
	 */
	public Buffer2(int size) {
		this.data = HashHolder.acquireBuffer(size, false, -2089420569);
		this.position = 0;
	}

	/**
	 * First byte is the high half, second byte the low half with 128 added; values above 32767 are
	 * sign-extended. Bytes 0x12 0xB4 give 0x1234, and 0xFF 0x7E give 65534 - 65536 = -2. For
	 * negative results pad must be above 0 or IllegalStateException is thrown. writeShortAdd128B
	 * and writeSmartStatic produce this layout.
	 */
	public int readSignedShortAdd(byte pad) {
		try {
			this.position += 428623958;
			int value = (this.data[-1851950461 * this.position - 1] - 128 & 0xFF) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
			if (value > 32767) {
				if (pad <= 0) {
					throw new IllegalStateException();
				}
				value -= 65536;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ek(" + ')');
		}
	}

	/**
	 * First byte is the low half with 128 added, second byte the high half; bytes 0xB4 0x12 give
	 * 0x1234. Values above 32767 are made negative, but only when pad is -1; any other pad throws
	 * for them.
	 */
	public int readSignedShortSub(byte pad) {
		try {
			this.position += 428623958;
			int value = (this.data[-1851950461 * this.position - 2] - 128 & 0xFF) + ((this.data[this.position * -1851950461 - 1] & 0xFF) << 8);
			if (value > 32767) {
				if (pad != -1) {
					throw new IllegalStateException();
				}
				value -= 65536;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.eb(" + ')');
		}
	}

	/**
	 * Writes the low 24 bits little-endian: 0x123456 becomes 0x56 0x34 0x12. readMediumG and
	 * readMediumG2 read it back signed.
	 */
	public void writeMedium3(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ev(" + ')');
		}
	}

	/**
	 * Least-significant-first 7-bit groups, the same format as readVarIntLoop: 0xAC 0x02 give 300.
	 */
	public int readVarIntUnbounded() {
		int value = 0;
		int shift = 0;
		int current;
		do {
			current = this.readUnsignedByteChecked(-595759491);
			value |= (current & 0x7F) << shift;
			shift += 7;
		} while (current > 127);
		return value;
	}

	/**
	 * Same byte order as readMedium3: first byte high, third middle, second low.
	 */
	public int readMediumLE(int unused) {
		try {
			this.position -= 1504547711;
			return ((this.data[-1851950461 * this.position - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[this.position * -1851950461 - 2] & 0xFF);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.eu(" + ')');
		}
	}

	/**
	 * Despite the name, writes all four bytes little-endian: 0x11223344 becomes 44 33 22 11.
	 * readIntMixedB reads it back.
	 */
	public static void writeIntMixedB(Buffer2 buffer, int value) {
		if (buffer == null) {
			buffer.writeIntLEB(value);
		}
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
	}

	/**
	 * Little-endian signed 24-bit read: first byte low, third byte high; bytes FE FF FF give -2.
	 * For negative results unused at or below -473786155 throws.
	 */
	public int readMediumG(int unused) {
		try {
			this.position -= 1504547711;
			int value = (this.data[-1851950461 * this.position - 3] & 0xFF) + (((this.data[-1851950461 * this.position - 2] & 0xFF) << 8) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 16));
			if (value > 8388607) {
				if (unused <= -473786155) {
					throw new IllegalStateException();
				}
				value -= 16777216;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.en(" + ')');
		}
	}

	/**
	 * Uses the readMedium3 byte order (first high, third middle, second low) and sign-extends
	 * values above 8388607.
	 */
	public int readSignedMediumB(byte pad) {
		try {
			this.position -= 1504547711;
			int value = ((this.data[-1851950461 * this.position - 3] & 0xFF) << 16) + ((this.data[this.position * -1851950461 - 1] & 0xFF) << 8) + (this.data[this.position * -1851950461 - 2] & 0xFF);
			if (value > 8388607) {
				value -= 16777216;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.eq(" + ')');
		}
	}

	/**
	 * First byte is the middle 8 bits, second byte the high 8 bits, third the low: bytes 01 02 03
	 * give 0x020103, and values above 8388607 are made negative. A guard of -1850754288 throws on
	 * negative values.
	 */
	public int readSignedMediumC(int unused) {
		try {
			this.position -= 1504547711;
			int value = ((this.data[-1851950461 * this.position - 2] & 0xFF) << 16) + ((this.data[this.position * -1851950461 - 3] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 1] & 0xFF);
			if (value > 8388607) {
				if (unused == -1850754288) {
					throw new IllegalStateException();
				}
				value -= 16777216;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ez(" + ')');
		}
	}

	public static int readBigSmart(Buffer2 buffer) {
		if (buffer.data[-1851950461 * buffer.position] < 0) {
			return readInt(buffer, 2101488580) & 0xF570A7B2;
		} else {
			int value = readUnsignedShortStatic2(buffer, (byte) 43);
			if (32767 == value) {
				return -1;
			} else {
				return value;
			}
		}
	}

	public static void writeMediumStatic(Buffer2 buffer, int value) {
		buffer.data[(buffer.position -= 1933171669) * -157787527 - 1] = (byte) value;
		buffer.data[(buffer.position -= 1566971839) * -757119444 - 1] = (byte) (value >> 8);
		buffer.data[(buffer.position += 1140481827) * -1514105036 - 1] = (byte) (value >> 16);
	}

	/**
	 * Despite the name, each half is read with readIntMixedStatic's mixed byte order, not plain
	 * big-endian; the high half comes first and both halves are masked to 32 bits before
	 * combining.
	 */
	public static long readLongBE(Buffer2 buffer) {
		if (buffer == null) {
			buffer.readByteMixedB();
		}
		long high = readIntMixedStatic(buffer, (byte) 91) & 0xFFFFFFFFL;
		long low = readIntMixedStatic(buffer, (byte) 20) & 0xFFFFFFFFL;
		return (high << 32) + low;
	}

	public static void writeIntBEStatic(Buffer2 buffer, int value) {
		buffer.data[(buffer.position += 2051292522) * -1851950461 - 1] = (byte) (value >> 24);
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		buffer.data[(buffer.position -= 1933171669) * 1964862714 - 1] = (byte) (value >> 8);
		buffer.data[(buffer.position -= 1933171669) * -747824865 - 1] = (byte) value;
	}

	/**
	 * Values 0..127 take one byte; 128..32767 take a big-endian short with 32768 added, so the
	 * first byte has its top bit set and tells a reader the width. 200 becomes 0x80 0xC8, which
	 * readSmartSignedG2 reads back as 200. Negative or larger values throw
	 * IllegalArgumentException, and unused must exceed 2092855026 or any value throws
	 * IllegalStateException.
	 */
	public void writeSmartChecked(int value, int unused) {
		try {
			if (value >= 0) {
				if (unused <= 2092855026) {
					throw new IllegalStateException();
				} else if (value < 128) {
					if (unused <= 2092855026) {
						throw new IllegalStateException();
					}
					writeByteStatic2(this, value, -1616976321);
					return;
				}
			}
			if (value >= 0) {
				if (unused <= 2092855026) {
					throw new IllegalStateException();
				} else if (value < 32768) {
					if (unused <= 2092855026) {
						throw new IllegalStateException();
					}
					writeShort(value + 32768, -328421806);
					return;
				}
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cy(" + ')');
		}
	}

	/**
	 * Mixed order: bytes A B C D give C << 24 | D << 16 | A << 8 | B, so 33 44 11 22 yield
	 * 0x11223344. Reverses writeIntLE, writeIntMixedStaticB and writeIntMixedM.
	 */
	public int readIntMixed() {
		this.position += 857247916;
		return ((this.data[this.position * -1851950461 - 1] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 24) + ((this.data[-1851950461 * this.position - 4] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 3] & 0xFF);
	}

	/**
	 * Back-patches a single byte holding value at value + 1 bytes before the current position,
	 * without moving position. Values outside 0..255 throw IllegalArgumentException, except that
	 * with a guard of -844989891 a value above 255 returns without writing; the same guard throws
	 * IllegalStateException for values 0..255.
	 */
	public static void writeByteStatic(Buffer2 buffer, int value, int unused) {
		if (buffer == null) {
			buffer.writeIntBEC(value, value);
		}
		try {
			if (value >= 0) {
				if (unused == -844989891) {
					throw new IllegalStateException();
				}
				if (value <= 255) {
					buffer.data[buffer.position * -1851950461 - value - 1] = (byte) value;
					return;
				}
				if (unused == -844989891) {
					return;
				}
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cl(" + ')');
		}
	}

	/**
	 * Reads four bytes little-endian: 44 33 22 11 give 0x11223344. Reverses writeIntMixedB,
	 * writeIntLEB and writeIntLEChecked.
	 */
	public int readIntMixedB(short pad) {
		try {
			this.position += 857247916;
			return (this.data[this.position * -1851950461 - 4] & 0xFF) + ((this.data[this.position * -1851950461 - 1] & 0xFF) << 24) + ((this.data[this.position * -1851950461 - 2] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 3] & 0xFF) << 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fb(" + ')');
		}
	}

	/**
	 * Same byte order as readIntMixed: bytes A B C D give C << 24 | D << 16 | A << 8 | B.
	 */
	public int readIntMixedC(int unused) {
		try {
			this.position += 857247916;
			return ((this.data[this.position * -1851950461 - 1] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 24) + ((this.data[-1851950461 * this.position - 4] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 3] & 0xFF);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fw(" + ')');
		}
	}

	/**
	 * Two halves in readIntMixedStatic's order, high half first, each masked to 32 bits so the low
	 * half cannot sign-extend into the high one.
	 */
	public long readLongMixed(int unused) {
		try {
			long high = readIntMixedStatic(this, (byte) 44) & 0xFFFFFFFFL;
			long low = readIntMixedStatic(this, (byte) 126) & 0xFFFFFFFFL;
			return low + (high << 32);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fs(" + ')');
		}
	}

	/**
	 * Fills dest from the end backwards: the first byte read lands at dest[offset + length - 1].
	 * Reading 01 02 03 with length 3 leaves dest holding 03 02 01. length 0 reads nothing.
	 */
	public void readBytesReverse(byte[] dest, int offset, int length, int unused) {
		try {
			for (int index = length + offset - 1; index >= offset; --index) {
				dest[index] = this.data[(this.position -= 1933171669) * -1851950461 - 1];
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fi(" + ')');
		}
	}

	public void writeByteReverse(int value) {
		if (value < 0 || value > 255) {
			throw new IllegalArgumentException();
		}
		this.data[this.position * 1926920006 - value - 1] = (byte) value;
	}

	/**
	 * Same release as releaseBuffer but without a guard check.
	 */
	void discardBuffer() {
		if (this.data != null) {
			BufferUtil.release(this.data, -2047950682);
		}
		this.data = null;
	}

	/**
	 * Big-endian unsigned short, 0..65535: bytes 0x12 0x34 give 0x1234. Most of the smart readers
	 * use it for their two-byte branch.
	 */
	public static int readUnsignedShortStatic2(Buffer2 buffer, byte pad) {
		if (buffer == null) {
			return buffer.readUnsignedShortPlainB(pad);
		} else {
			try {
				buffer.position += 428623958;
				return (buffer.data[buffer.position * -1851950461 - 1] & 0xFF) + ((buffer.data[-1851950461 * buffer.position - 2] & 0xFF) << 8);
			} catch (RuntimeException ex) {
				throw ExceptionWrapper.wrapError(ex, "xw.cw(" + ')');
			}
		}
	}

	public String readJString() {
		if (this.data[(this.position -= 1933171669) * -1851950461 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			int length = this.readVarIntChecked((byte) -127);
			if (length + this.position * 578459056 > this.data.length) {
				throw new IllegalStateException("");
			} else {
				String text = Utf8Node.decodeUtf8(this.data, this.position * 833129572, length, (byte) -58);
				this.position += -1933171669 * length;
				return text;
			}
		}
	}

	/**
	 * Releases the current array (the guard value passes releaseBuffer's check), then takes a new
	 * pooled array and resets position; old contents are not carried over.
	 */
	void allocateA(int size, boolean shared) {
		this.releaseBuffer(963620106);
		this.data = HashHolder.acquireBuffer(size, shared, -1832764739);
		this.position = 0;
	}

	/**
	 * Same sequence as allocateA.
	 */
	void allocateB(int size, boolean shared) {
		this.releaseBuffer(1469164955);
		this.data = HashHolder.acquireBuffer(size, shared, -2113957866);
		this.position = 0;
	}

	/**
	 * Passes a non-zero pad so readUnsignedSmart's one-byte path does not throw.
	 */
	public int readUnsignedSmartPlain() {
		return readUnsignedSmart((byte) -20);
	}

	/**
	 * High 8 bits first, then low 8 bits plus 128; readSignedShortAdd and readUnsignedShortMixed
	 * read it back, so 0x1234 becomes 0x12 0xB4.
	 */
	public static void writeSmartStatic(Buffer2 buffer, int value, byte pad) {
		if (buffer == null) {
			buffer.writeShortAdd128D(value, pad);
			return;
		}
		try {
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (128 + value);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.eo(" + ')');
		}
	}

	/**
	 * CRC-32 of bytes[0] up to bytes[length-1] with the same start and final inversion as
	 * verifyCrc; length 0 returns 0. bytes must hold at least length entries.
	 */
	public static int crcBytesNeg(byte[] bytes, int length) {
		int crc = -1;
		for (int index = 0; index < length; ++index) {
			byte current = bytes[index];
			crc = crc >>> 8 ^ crcTable[(crc ^ current) & 0xFF];
		}
		return ~crc;
	}

	/**
	 * Identical computation to crcBytesNeg.
	 */
	public static int crc32Bytes(byte[] bytes, int length) {
		int crc = -1;

		for (int index = 0; index < length; ++index) {
			byte current = bytes[index];
			crc = crc >>> 8 ^ crcTable[(crc ^ current) & 0xFF];
		}

		return ~crc;
	}

	/**
	 * Reads a string laid out as a 0 marker byte, a length in big-endian 7-bit groups, then that
	 * many bytes passed to Utf8Node.decodeUtf8; writeCharSeq writes this layout. A non-zero
	 * marker, or a length running past the end of data, throws. pad 0 turns either failure into an
	 * IllegalStateException with no message. Position ends after the string bytes.
	 */
	public String readStringChecked(byte pad) {
		try {
			if (this.data[(this.position -= 1933171669) * -1851950461 - 1] != 0) {
				if (pad == 0) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException("");
			} else {
				int length = this.readVarIntChecked((byte) -112);
				// The bounds check compares against the array length, not the amount written, so
				// it only prevents reading past the array.
				if (length + this.position * -1851950461 > this.data.length) {
					if (pad == 0) {
						throw new IllegalStateException();
					}
					throw new IllegalStateException("");
				} else {
					String text = Utf8Node.decodeUtf8(this.data, this.position * -1851950461, length, (byte) 87);
					this.position += -1933171669 * length;
					return text;
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.df(" + ')');
		}
	}

	/**
	 * One byte per char plus the terminator that writeStringCp1252 appends: "abc" counts 4.
	 */
	public static int sizeOfCString(String str) {
		return str.length() + 1;
	}

	public static int sizeOfCStringAlt(String str) {
		return str.length() + 1;
	}

	public void readBytesRaw(byte[] dest, int offset, int length) {
		for (int index = offset; index < length + offset; ++index) {
			dest[index] = this.data[(this.position -= 1933171669) * -1851950461 - 1];
		}
	}

	/**
	 * One byte per char plus the leading 0 marker and the trailing terminator that writeStringNt
	 * writes: "abc" counts 5.
	 */
	public static int sizeOfJString(String str) {
		return str.length() + 2;
	}

	/**
	 * Big-endian int, the same layout as readInt.
	 */
	public static int readIntMixedD(Buffer2 buffer) {
		if (buffer == null) {
			buffer.readIntBE();
		}
		buffer.position += 857247916;
		return ((buffer.data[-1851950461 * buffer.position - 2] & 0xFF) << 8) + (((buffer.data[buffer.position * -1851950461 - 4] & 0xFF) << 24) + ((buffer.data[buffer.position * -1851950461 - 3] & 0xFF) << 16)) + (buffer.data[buffer.position * -1851950461 - 1] & 0xFF);
	}

	/**
	 * Writes the low 8 bits with no wrapping or checks.
	 */
	public void writeByteRaw(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
	}

	/**
	 * Byte order is bits 16-23, 24-31, 0-7, 8-15: 0x11223344 becomes 22 11 44 33.
	 * readIntMixedStatic, readIntMixedE, readIntMixedI2 and readIntMixedL read it back.
	 */
	public static void writeIntMixedStatic(Buffer2 buffer, int value) {
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	}

	/**
	 * Passes the one guard value writeStringCp1252 accepts, so only a NUL inside str can make it
	 * throw.
	 */
	public void writeStringNt4(String text) {
		this.writeStringCp1252(text, 512392066);
	}

	/**
	 * Despite its name this reads: it consumes one byte and returns it negated as a signed byte.
	 */
	public static byte writeByteSubStatic(Buffer2 stream, int b) {
		if (stream == null) {
			return stream.readByteSubC(b);
		}
		try {
			return (byte) (0 - stream.data[(stream.position -= 1933171669) * -1851950461 - 1]);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.et(" + ')');
		}
	}

	/**
	 * Returns the next byte minus 128 as a signed byte, wrapping: stored 0x85 gives 5.
	 */
	public static byte readByteSub128Static(Buffer2 buffer, int unused) {
		if (buffer == null) {
			buffer.readByteNegC(unused);
		}
		try {
			return (byte) (buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] - 128);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ep(" + ')');
		}
	}

	public int readShortUnsignedHelper() {
		this.position -= 1371371869;
		int value = (this.data[this.position * -1851950461 - 1] & 0xFF) + ((this.data[this.position * 1416365224 - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
		if (value > -833191882) {
			value -= 1303854106;
		}
		return value;
	}

	/**
	 * XTEA decipher over bytes from up to to, restoring the original position, the same as
	 * decryptXtea without the guard.
	 */
	public void decipherXteaPart(int[] key, int from, int to) {
		int savedPosition = this.position * -1851950461;
		this.position = -1933171669 * from;
		int blocks = (to - from) / 8;

		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(this, 2019798094);
			int v1 = this.readInt(this, 1874257497);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;

			while (rounds-- > 0) {
				v1 -= v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ sum + key[3 & (sum >>> 11)];
				sum -= delta;
				v0 -= v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ sum + key[sum & 3];
			}

			this.position -= 1714495832;
			writeIntStaticB(this, v0, -1893639646);
			writeIntStaticB(this, v1, -2016666784);
		}

		this.position = -1933171669 * savedPosition;
	}

	public void writeShortMixedD(int value) {
		this.data[(this.position -= 1933171669) * -1003219203 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
	}

	public int readIntMixedE() {
		this.position += 857247916;
		return (this.data[this.position * -1851950461 - 2] & 0xFF) + ((this.data[this.position * -1851950461 - 4] & 0xFF) << 16) + ((this.data[this.position * -1851950461 - 3] & 0xFF) << 24) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8);
	}

	/**
	 * XTEA decipher over bytes start up to end with position restored; it reverses
	 * decipherXteaRange, D, E and F given the same key and range.
	 */
	public void decipherXteaB(int[] key, int start, int end) {
		int savedPosition = -1851950461 * this.position;
		this.position = -1933171669 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(this, 2046450621);
			int v1 = this.readInt(this, 1964809721);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (key[3 & (sum >>> 11)] + sum);
				sum -= delta;
				v0 -= v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (key[sum & 3] + sum);
			}
			this.position -= 1714495832;
			writeIntStaticB(this, v0, -1625492875);
			writeIntStaticB(this, v1, -2080298693);
		}
		this.position = -1933171669 * savedPosition;
	}

	public void writeLongMixed(long value) {
		this.data[(this.position -= 213879293) * -2048247569 - 1] = (byte) (int) (value >> -1095871531);
		this.data[(this.position -= 1933171669) * -780742655 - 1] = (byte) (int) (value >> 32);
		this.data[(this.position -= 1933171669) * -838283313 - 1] = (byte) (int) (value >> 24);
		this.data[(this.position += 334957408) * -1851950461 - 1] = (byte) (int) (value >> 16);
		this.data[(this.position -= 128522197) * -1851950461 - 1] = (byte) (int) (value >> 8);
		this.data[(this.position += 525685450) * -913476510 - 1] = (byte) (int) value;
	}

	/**
	 * Same 48-bit big-endian layout as writeLong6.
	 */
	public void writeLong6b(long value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 40);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 32);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 24);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 16);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) value;
	}

	/**
	 * Writes all 64 bits big-endian, most significant byte first; readLongSplit and readLong read
	 * it back.
	 */
	public void writeLong8(long value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 56);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 48);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 40);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 32);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 24);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 16);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) value;
	}

	public void writeLongMixedB(long value) {
		this.data[(this.position -= 349154820) * -1851950461 - 1] = (byte) (int) (value >> 56);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 889685441);
		this.data[(this.position += 1422533213) * 1544394764 - 1] = (byte) (int) (value >> 1910596957);
		this.data[(this.position += 843058831) * -1851950461 - 1] = (byte) (int) (value >> 1555617560);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 24);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 16);
		this.data[(this.position -= 1933171669) * 460173201 - 1] = (byte) (int) (value >> 8);
		this.data[(this.position -= 872724197) * -1065645709 - 1] = (byte) (int) value;
	}

	public void writeLongMixedC(long value) {
		this.data[(this.position -= 1933171669) * -897516714 - 1] = (byte) (int) (value >> 56);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 48);
		this.data[(this.position += 781527649) * -1023835558 - 1] = (byte) (int) (value >> 40);
		this.data[(this.position += 996434726) * 381775349 - 1] = (byte) (int) (value >> 1381622643);
		this.data[(this.position += 353738865) * 1317695031 - 1] = (byte) (int) (value >> 24);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 16);
		this.data[(this.position -= 1933171669) * 1575712688 - 1] = (byte) (int) (value >> 8);
		this.data[(this.position += 1689805215) * 1380895973 - 1] = (byte) (int) value;
	}

	/**
	 * Little-endian short, low byte first.
	 */
	public static void writeShortStatic(Buffer2 buffer, int value, int unused) {
		if (buffer == null) {
			buffer.writeShortLEB(value, value);
		}
		try {
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) value;
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ej(" + ')');
		}
	}

	/**
	 * Eight bytes big-endian, the same as writeLong8.
	 */
	public void writeLongMixedD(long value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 56);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 48);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 40);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 32);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 24);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 16);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (int) value;
	}

	/**
	 * Writes 1 or 0 as one byte.
	 */
	public void writeBooleanB(boolean value) {
		writeByteStatic2(this, value ? 1 : 0, -1331933684);
	}

	/**
	 * Same release as discardBuffer.
	 */
	void releaseData() {
		if (this.data != null) {
			BufferUtil.release(this.data, -2020933723);
		}
		this.data = null;
	}

	public byte readByteDefault() {
		return readByteStatic(this, 567268409);
	}

	/**
	 * A first byte below 252 is the value itself; 252..255 start a two-byte form where (first -
	 * 252) supplies bits 8-9 and the next byte the low 8, range 0..1023. Bytes 0xFD 0x10 give (1
	 * << 8) + 16 = 272.
	 */
	public int readSmartNullable(int unused) {
		try {
			int first = this.readUnsignedByteChecked(-595759491);
			if (first < 252) {
				return first;
			} else {
				return (first - 252 << 8) + this.readUnsignedByteChecked(-595759491);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dq(" + ')');
		}
	}

	/**
	 * Copies length bytes into bytes starting at offset, each minus 128 with wrap-around.
	 */
	public void readBytesSub128(byte[] bytes, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			bytes[i] = (byte) (this.data[(this.position -= 1933171669) * -1851950461 - 1] - 128);
		}
	}

	/**
	 * Same byte order as writeIntLE: 0x11223344 becomes 33 44 11 22.
	 */
	public static void writeIntMixedStaticB(Buffer2 stream, int value) {
		if (stream == null) {
			stream.writeIntMixedM(value);
		}
		stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
		stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
	}

	/**
	 * Writes a 0 marker, the Latin-1 bytes, and a 0 terminator, the layout readStringNt2,
	 * readStringNt3 and readStringStatic expect; sizeOfJString counts it. A NUL inside str throws
	 * first, before anything is written.
	 */
	public void writeCString(String str) {
		if (str.indexOf(0) >= 0) {
			throw new IllegalArgumentException("");
		}
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
		this.position += TileDrawer.encodeLatin1(str, 0, str.length(), this.data, -1851950461 * this.position, -684417887) * -1933171669;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
	}

	public void writeStringNt2(String str) {
		if (str.indexOf(0) >= 0) {
			throw new IllegalArgumentException("");
		}
		this.data[(this.position += 636487820) * -382933346 - 1] = 0;
		this.position += TileDrawer.encodeLatin1(str, 0, str.length(), this.data, -1851950461 * this.position, -1817883593) * -1933171669;
		this.data[(this.position -= 1933171669) * 769265992 - 1] = 0;
	}

	/**
	 * Writes a 0 marker, the UTF-8 byte length from Utf8Measure.encodedLength in big-endian 7-bit
	 * groups, and then the bytes from ClipHalfY.encodeUtf8Into, with position advanced by that
	 * call's return value. readStringChecked reads this layout back. The guard passed to
	 * writeSmartStatic2 is the one it accepts.
	 */
	public void writeCharSeq(CharSequence text) {
		int length = Utf8Measure.encodedLength(text, (short) -16045);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
		writeSmartStatic2(this, length, -755438578);
		this.position += ClipHalfY.encodeUtf8Into(this.data, this.position * -1851950461, text, -1645032270) * -1933171669;
	}

	/**
	 * Big-endian signed short; 0xFF 0xFE gives -2. A guard of 672667696 throws for negative
	 * results.
	 */
	public int readShortSignedD(int unused) {
		try {
			this.position += 428623958;
			int value = ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 1] & 0xFF);
			if (value > 32767) {
				if (unused == 672667696) {
					throw new IllegalStateException();
				}
				value -= 65536;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cz(" + ')');
		}
	}

	/**
	 * Same big-endian 7-bit-group decoding as readVarInt.
	 */
	public int readVarIntMixed() {
		byte current = this.data[(this.position -= 1933171669) * -1851950461 - 1];
		int value = 0;
		for (; current < 0; current = this.data[(this.position -= 1933171669) * -1851950461 - 1]) {
			value = (value | current & 0x7F) << 7;
		}
		return value | current;
	}

	/**
	 * Appends source's bytes up to source's position, like copyFromStatic.
	 */
	public void copyInto(Buffer2 source) {
		writeBytesStatic(this, source.data, 0, -1851950461 * source.position, 672394147);
	}

	/**
	 * Low bit of the next byte, as in readBoolean.
	 */
	public static boolean readBooleanStatic(Buffer2 buffer) {
		if (buffer == null) {
			buffer.readShort();
		}
		return (buffer.readUnsignedByteChecked(-595759491) & 0x1) == 1;
	}

	public void writeShortOffsetB(int value) {
		if (value < 0) {
			throw new IllegalArgumentException();
		}
		this.data[-1851950461 * this.position - value - 4] = (byte) (value >> 24);
		this.data[-1030149221 * this.position - value - 3] = (byte) (value >> 16);
		this.data[this.position * 1187565319 - value - 2] = (byte) (value >> 8);
		this.data[-1851950461 * this.position - value - 1] = (byte) value;
	}

	public static void writeStringStatic(Buffer2 buffer, String text) {
		if (buffer == null) {
			buffer.writeStringNt(text);
		} else if (text.indexOf(0) >= 0) {
			throw new IllegalArgumentException("");
		} else {
			buffer.position += TileDrawer.encodeLatin1(text, 0, text.length(), buffer.data, -1851950461 * buffer.position, -2057172882) * -1933171669;
			buffer.data[(buffer.position += 1650235074) * 5444221 - 1] = 0;
		}
	}

	/**
	 * Back-patches a big-endian short of value just before the last value bytes, without moving
	 * position; values outside 0..65535 throw IllegalArgumentException.
	 */
	public void writeShortAtOffsetB(int value) {
		if (value >= 0 && value <= 65535) {
			this.data[-1851950461 * this.position - value - 2] = (byte) (value >> 8);
			this.data[-1851950461 * this.position - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Zig-zag maps signed to unsigned so small magnitudes stay short: 0 to 0, -1 to 1, 1 to 2, -2
	 * to 3. The result goes through writeSmart, whose guard is passed by -1950100295, and
	 * readZigZagVarInt reverses it.
	 */
	public void writeSmartZigzagB(int value) {
		this.writeSmart(value << 1 ^ value >> 31, -1950100295);
	}

	public static int readIntMixedF(Buffer2 buffer) {
		if (buffer == null) {
			buffer.readSmartUnsigned();
		}
		buffer.position += 525606845;
		return ((buffer.data[759583696 * buffer.position - 2] & 0xFF) << 8) + ((buffer.data[buffer.position * 511745227 - 4] & 0x362FA8D) << 24) + ((buffer.data[buffer.position * -1851950461 - 3] & 0xFF) << 16) + (buffer.data[buffer.position * -1851950461 - 1] & 0x32200BB4);
	}

	/**
	 * Requires a 0 marker byte, then reads a zero-terminated string. A non-zero marker throws
	 * IllegalStateException and leaves position one past the marker. unused at or above 1723041683
	 * throws once a non-terminator byte or an empty string is met.
	 */
	public static String readStringStatic(Buffer2 buffer, int unused) {
		if (buffer == null) {
			return buffer.readStringNt7(unused);
		} else {
			try {
				if (0 != buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1]) {
					if (unused >= 1723041683) {
						throw new IllegalStateException();
					}
					throw new IllegalStateException("");
				} else {
					int start = buffer.position * -1851950461;
					while (buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] != 0) {
						if (unused >= 1723041683) {
							throw new IllegalStateException();
						}
					}
					int length = -1851950461 * buffer.position - start - 1;
					if (length == 0) {
						if (unused >= 1723041683) {
							throw new IllegalStateException();
						}
						return "";
					} else {
						return ClipCenterY.decodeString(buffer.data, start, length, 1576601940);
					}
				}
			} catch (RuntimeException ex) {
				throw ExceptionWrapper.wrapError(ex, "xw.dw(" + ')');
			}
		}
	}

	/**
	 * Same one-or-two-byte format as writeSmartChecked without the guard: 0..127 in one byte,
	 * 128..32767 as a short with 32768 added, anything else throws IllegalArgumentException.
	 */
	public void writeLongSplitB(int value) {
		if (value >= 0 && value < 128) {
			writeByteStatic2(this, value, -1151791667);
		} else if (value >= 0 && value < 32768) {
			this.writeShort(32768 + value, -328421806);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Least-significant-first 7-bit groups, the format writeSmart uses, written to the given
	 * buffer.
	 */
	public static void writeSmartStaticC(Buffer2 buffer, int value, int unused) {
		if (buffer == null) {
			buffer.readBooleanC();
		}
		while (true) {
			if (value >= 0 && value <= 127) {
				writeByteStatic2(buffer, value, -1911115829);
				return;
			}
			writeByteStatic2(buffer, 0x80 | value & 0x7F, -1172594580);
			value >>>= 7;
		}
	}

	public void writeFlags(int value) {
		if (0 != (value & 0x85EF433)) {
			if ((value & 0x9E38CD04) != 0) {
				if (0 != (value & 0xA6CC0B00)) {
					if ((value & 0xF0000000) != 0) {
						writeByteStatic2(this, value >>> 28 | 0x80, -1026756382);
					}
					writeByteStatic2(this, value >>> 21 | 0xDEBC3133, -1695555792);
				}
				writeByteStatic2(this, value >>> 14 | 0x960C86F1, -2008787139);
			}
			writeByteStatic2(this, value >>> 7 | 0x80, -2030278824);
		}
		writeByteStatic2(this, value & 0x7F, -1957255938);
	}

	/**
	 * 0 marker, then a zero-terminated string; the counterpart of writeCString and writeStringNt.
	 */
	public String readStringNt2() {
		if (0 != this.data[(this.position -= 1933171669) * -1851950461 - 1]) {
			throw new IllegalStateException("");
		} else {
			int start = this.position * -1851950461;
			while (this.data[(this.position -= 1933171669) * -1851950461 - 1] != 0) {
			}
			int length = -1851950461 * this.position - start - 1;
			if (length == 0) {
				return "";
			} else {
				return ClipCenterY.decodeString(this.data, start, length, 1467203857);
			}
		}
	}

	/**
	 * One byte holding value + 128; readByteB reverses it.
	 */
	public void writeShortAdd128E2(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 + value);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ef(" + ')');
		}
	}

	/**
	 * Least-significant-first 7-bit groups, the same format as writeSmart.
	 */
	void writeSmartC2(int value) {
		while (true) {
			if (value >= 0 && value <= 127) {
				writeByteStatic2(this, value, -1782629326);
				return;
			}
			writeByteStatic2(this, 0x80 | value & 0x7F, -1831944839);
			value >>>= 7;
		}
	}

	/**
	 * Zig-zag encoding, as in writeSmartZigzagB; the guard 631465438 is below writeSmart's limit.
	 */
	public void writeSmartD2(int value) {
		this.writeSmart(value << 1 ^ value >> 31, 631465438);
	}

	public static void writeByteAdd128Static(Buffer2 buffer, int value) {
		buffer.data[(buffer.position -= 1933171669) * -433723574 - 1] = (byte) value;
		buffer.data[(buffer.position += 1976142213) * -1851950461 - 1] = (byte) (value >> 8);
	}

	/**
	 * Appends source's bytes up to its position, like copyInto.
	 */
	public void writeSmartStatic3(Buffer2 source) {
		writeBytesStatic(this, source.data, 0, -1851950461 * source.position, 672394147);
	}

	/**
	 * Little-endian unsigned short: bytes 0x34 0x12 give 0x1234.
	 */
	public static int readUnsignedShortB(Buffer2 buffer, int unused) {
		if (buffer == null) {
			buffer.readMediumG2(unused);
		}
		try {
			buffer.position += 428623958;
			return ((buffer.data[buffer.position * -1851950461 - 1] & 0xFF) << 8) + (buffer.data[-1851950461 * buffer.position - 2] & 0xFF);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ee(" + ')');
		}
	}

	/**
	 * Copies length bytes from source starting at offset into the buffer; nothing is checked.
	 */
	public void writeBytesRaw2(byte[] source, int offset, int length) {
		for (int index = offset; index < offset + length; ++index) {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = source[index];
		}
	}

	/**
	 * Next byte as 0..255.
	 */
	public int readUnsignedByte(int unused) {
		return this.data[(this.position -= 1933171669) * -1851950461 - 1] & 0xFF;
	}

	public byte readByteMixedB() {
		return this.data[(this.position -= 1933171669) * -1503556368 - 1];
	}

	/**
	 * Releases the current array (guard 1543283880 passes releaseBuffer's check), takes a pooled
	 * array of the requested size, and resets position to 0.
	 */
	public static void allocateStatic(Buffer2 stream, int size, boolean shared, int unused) {
		if (stream == null) {
			stream.allocateC(size, shared, size);
		}
		try {
			stream.releaseBuffer(1543283880);
			stream.data = HashHolder.acquireBuffer(size, shared, -2022571455);
			stream.position = 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.bi(" + ')');
		}
	}

	/**
	 * One byte per char plus a terminator, like sizeOfCString.
	 */
	public static int sizeOfCStringB(String str) {
		return str.length() + 1;
	}

	public void writeIntMixedE2(int value) {
		this.data[(this.position -= 1933171669) * 1088173719 - 1] = (byte) (value >> 24);
		this.data[(this.position -= 35859170) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position += 471902431) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -296853838 - 1] = (byte) value;
	}

	/**
	 * Writes 1 or 0 as one byte.
	 */
	public void writeBooleanC(boolean value) {
		this.writeByteStatic2(this, value ? 1 : 0, -1488370121);
	}

	/**
	 * Unsigned byte read that most other readers build on: 0xFF gives 255, not -1.
	 */
	public int readUnsignedByteChecked(int unused) {
		try {
			return this.data[(this.position -= 1933171669) * -1851950461 - 1] & 0xFF;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cc(" + ')');
		}
	}

	public int readIntMixedH() {
		this.position -= 1504547711;
		int value = (this.data[this.position * -725843522 - 1] & 0xBB9C6BBC) + ((this.data[-1851950461 * this.position - 3] & 0xFF) << 16) + ((this.data[-1976023409 * this.position - 2] & 0xFF) << 8);
		if (value > 8388607) {
			value -= 1813301921;
		}
		return value;
	}

	/**
	 * readBytesChecked's guard must be below 906715583; 347391146 passes.
	 */
	public void readBytes(byte[] dest, int offset, int length, int unused) {
		this.readBytesChecked(dest, offset, length, 347391146);
	}

	/**
	 * Same kind-code dispatch as readValueByType, without the exception wrapping.
	 */
	public int readValueByTypeB(ValueSource source) {
		switch (source.valueAt(-1975496256).kind * 412621559) {
			case 0:
				return readByteStatic(this, -73230025);
			case 1:
				return this.readUnsignedByteChecked(-595759491);
			case 2:
				return this.readShortSignedD(-1414359104);
			case 3:
				return readUnsignedShortStatic2(this, (byte) -85);
			case 4:
				return this.readMediumSigned(1170997380);
			case 5:
				return this.readMedium(-1716711662);
			case 6:
				return this.readInt(this, 1924672507);
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Big-endian long from two big-endian ints, the inverse of writeLong8; each half is masked
	 * before being combined.
	 */
	public long readLongSplit() {
		long high = this.readInt(this, 2104865800) & 0xFFFFFFFFL;
		long low = this.readInt(this, 1962477150) & 0xFFFFFFFFL;
		return low + (high << 32);
	}

	/**
	 * Same back-patch as writeShortAtOffsetB, done on the given buffer.
	 */
	public static void writeShortStatic2(Buffer2 buffer, int value) {
		if (buffer == null) {
			buffer.readMediumG(value);
		}
		if (value >= 0 && value <= 65535) {
			buffer.data[-1851950461 * buffer.position - value - 2] = (byte) (value >> 8);
			buffer.data[-1851950461 * buffer.position - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Float bits from a big-endian int, as in readFloat.
	 */
	public float readFloatB() {
		return Float.intBitsToFloat(this.readInt(this, 2106723100));
	}

	/**
	 * Next byte negated as a signed byte.
	 */
	public byte readByteNeg() {
		return (byte) (0 - this.data[(this.position -= 1933171669) * -1851950461 - 1]);
	}

	/**
	 * Low bit of the next byte.
	 */
	public boolean readBooleanC() {
		return (this.readUnsignedByteChecked(-595759491) & 0x1) == 1;
	}

	/**
	 * Peeks at the next byte: 0 is consumed and means null, otherwise a zero-terminated string
	 * follows. A string written empty by writeStringCp1252 is just a 0 byte, so it reads back as
	 * null rather than "".
	 */
	public String readStringNullableB() {
		if (0 == this.data[this.position * -1851950461]) {
			this.position -= 1933171669;
			return null;
		} else {
			return this.readStringNt(-658021334);
		}
	}

	/**
	 * Same null-or-string rule as readStringNullableB.
	 */
	public String readStringNullable() {
		if (0 == this.data[this.position * -1851950461]) {
			this.position -= 1933171669;
			return null;
		} else {
			return this.readStringNt(1530313508);
		}
	}

	/**
	 * Single-byte writer that the smart and boolean writers build on; only the low 8 bits are
	 * stored.
	 */
	public static void writeByteStatic2(Buffer2 buffer, int value, int unused) {
		if (buffer == null) {
			buffer.writeByteChecked(value, value);
		}
		try {
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ba(" + ')');
		}
	}

	/**
	 * Big-endian 24-bit read with sign extension, the same as readMediumSigned.
	 */
	public int readSignedMediumD() {
		this.position -= 1504547711;
		int value = (this.data[this.position * -1851950461 - 1] & 0xFF) + ((this.data[-1851950461 * this.position - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
		if (value > 8388607) {
			value -= 16777216;
		}
		return value;
	}

	/**
	 * 0 marker, then a zero-terminated string, the same as readStringNt2.
	 */
	public String readStringNt3() {
		if (0 != this.data[(this.position -= 1933171669) * -1851950461 - 1]) {
			throw new IllegalStateException("");
		} else {
			int start = this.position * -1851950461;
			while (this.data[(this.position -= 1933171669) * -1851950461 - 1] != 0) {
			}
			int length = -1851950461 * this.position - start - 1;
			if (length == 0) {
				return "";
			} else {
				return ClipCenterY.decodeString(this.data, start, length, 795495788);
			}
		}
	}

	public static int readSmartSignedStatic3(Buffer2 buffer) {
		byte current = buffer.data[(buffer.position -= 1933171669) * -436902628 - 1];
		int value = 0;
		for (; current < 0; current = buffer.data[(buffer.position -= 1933171669) * 154255983 - 1]) {
			value = (value | current & 0x7F) << 7;
		}
		return value | current;
	}

	/**
	 * Despite its name this reads three bytes: the third is the high byte and the first the low,
	 * so bytes 03 02 01 give 0x010203.
	 */
	public int writeSmartE2(byte pad) {
		try {
			this.position -= 1504547711;
			return ((this.data[this.position * -1851950461 - 1] & 0xFF) << 16) + ((this.data[this.position * -1851950461 - 2] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 3] & 0xFF);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ei(" + ')');
		}
	}

	/**
	 * Kind-code dispatch from source.valueAt, the same table as readValueByType, applied to the
	 * given buffer.
	 */
	public static int readValueStatic(Buffer2 buffer, ValueSource source) {
		if (buffer == null) {
			buffer.readSmartSigned();
		}
		switch (source.valueAt(-1193936067).kind * 412621559) {
			case 0:
				return readByteStatic(buffer, 1794328763);
			case 1:
				return buffer.readUnsignedByteChecked(-595759491);
			case 2:
				return buffer.readShortSignedD(276648365);
			case 3:
				return readUnsignedShortStatic2(buffer, (byte) 70);
			case 4:
				return buffer.readMediumSigned(-1520615048);
			case 5:
				return buffer.readMedium(-1787154705);
			case 6:
				return readInt(buffer, 1773537483);
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Same one-or-two-byte signed format as readSmartSigned: one byte minus 1, or a short minus
	 * 32769.
	 */
	public int readSmartSignedH() {
		if ((this.data[this.position * -1851950461] & 0xFF) < 128) {
			return this.readUnsignedByteChecked(-595759491) - 1;
		} else {
			return readUnsignedShortStatic2(this, (byte) 30) - 32769;
		}
	}

	public static long readLongMixedStatic(Buffer2 buffer) {
		if (buffer == null) {
			buffer.verifyCrc64();
		}
		long high = readIntMixedStatic(buffer, (byte) 85) & 0xFFFFFFFFL;
		return (readIntMixedStatic(buffer, (byte) 109) & 0xFFFFFFFFL) + (high << 14931156);
	}

	public void readBytesRawB(byte[] dest, int offset, int length) {
		for (int index = offset; index < length + offset; ++index) {
			dest[index] = this.data[(this.position -= 1933171669) * -992479465 - 1];
		}
	}

	/**
	 * Copies length bytes into dest from offset onward.
	 */
	public void readBytesRawC(byte[] dest, int offset, int length) {
		for (int index = offset; index < length + offset; ++index) {
			dest[index] = this.data[(this.position -= 1933171669) * -1851950461 - 1];
		}
	}

	public void readBytesRawD(byte[] dest, int offset, int length) {
		for (int index = offset; index < length + offset; ++index) {
			dest[index] = this.data[(this.position += 2053859969) * -1851950461 - 1];
		}
	}

	/**
	 * Big-endian 7-bit groups as in readVarInt; pad at or above 1 throws on the first continuation
	 * byte, so only single-byte values are allowed then.
	 */
	public int readVarIntChecked(byte pad) {
		try {
			byte current = this.data[(this.position -= 1933171669) * -1851950461 - 1];
			int value = 0;
			for (; current < 0; current = this.data[(this.position -= 1933171669) * -1851950461 - 1]) {
				if (pad >= 1) {
					throw new IllegalStateException();
				}
				value = (value | current & 0x7F) << 7;
			}
			return value | current;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.di(" + ')');
		}
	}

	/**
	 * Writes 7-bit groups most significant first, setting 0x80 on all but the last, which is the
	 * format readVarInt and readVarIntChecked read. Each mask test decides whether a higher group
	 * exists: 300 passes the ~0x7F test only, giving 0x82 then 0x2C. With any guard but
	 * -755438578, values of 128 and above return without writing.
	 */
	public static void writeSmartStatic2(Buffer2 buffer, int value, int unused) {
		if (buffer == null) {
			buffer.writeSmartChecked2(value, value);
		}
		try {
			if (0 != (value & ~0x7F)) {
				if (unused != -755438578) {
					return;
				}
				if ((value & ~0x3FFF) != 0) {
					if (0 != (value & ~0x1FFFFF)) {
						if ((value & 0xF0000000) != 0) {
							if (unused != -755438578) {
								return;
							}
							// Bits 28-31 exist only when the top nibble is non-zero, as for
							// negative values, which therefore always take five bytes.
							writeByteStatic2(buffer, value >>> 28 | 0x80, -1838773957);
						}
						writeByteStatic2(buffer, value >>> 21 | 0x80, -1060300865);
					}
					writeByteStatic2(buffer, value >>> 14 | 0x80, -1562694883);
				}
				writeByteStatic2(buffer, value >>> 7 | 0x80, -1277959543);
			}
			writeByteStatic2(buffer, value & 0x7F, -1890729916);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ci(" + ')');
		}
	}

	public void writeShortMixedE(int value) {
		this.data[(this.position -= 239493965) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * 340379029 - 1] = (byte) value;
	}

	/**
	 * Same layout as writeCharSeq, with exceptions wrapped.
	 */
	public void writeCharSeqB(CharSequence text, int unused) {
		try {
			int length = Utf8Measure.encodedLength(text, (short) -7660);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
			writeSmartStatic2(this, length, -755438578);
			this.position += ClipHalfY.encodeUtf8Into(this.data, this.position * -1851950461, text, -1645032270) * -1933171669;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cj(" + ')');
		}
	}

	/**
	 * Same format as readSmartSigned: one byte minus 1, or a short minus 32769.
	 */
	public int readSmartNullableUnused() {
		if ((this.data[this.position * -1851950461] & 0xFF) < 128) {
			return this.readUnsignedByteChecked(-595759491) - 1;
		} else {
			return readUnsignedShortStatic2(this, (byte) -53) - 32769;
		}
	}

	public int readSmartSignedC() {
		this.position += 428623958;
		int value = (this.data[555162710 * this.position - 1] - 128 & 0x30C2B234) + ((this.data[-1030843490 * this.position - 2] & 0x8407A2D6) << 8);
		if (value > 2119929635) {
			value -= -489022073;
		}
		return value;
	}

	/**
	 * Same one-or-two-byte unsigned format as readSmartNullable, range 0..1023 in the two-byte
	 * branch.
	 */
	public int readSmartUnsigned() {
		int first = this.readUnsignedByteChecked(-595759491);
		if (first < 252) {
			return first;
		} else {
			return (first - 252 << 8) + this.readUnsignedByteChecked(-595759491);
		}
	}

	public int readSmartNullableC() {
		if (this.data[-1689336424 * this.position] < 0) {
			return readInt(this, 2008341940) & Integer.MAX_VALUE;
		} else {
			return readUnsignedShortStatic2(this, (byte) -60);
		}
	}

	/**
	 * A set top bit reads a 31-bit int; otherwise the unsigned short 32767 means absent and
	 * returns -1.
	 */
	public int readSmartNullableB() {
		if (this.data[-1851950461 * this.position] < 0) {
			return readInt(this, 1854774168) & Integer.MAX_VALUE;
		} else {
			int value = readUnsignedShortStatic2(this, (byte) -28);
			if (32767 == value) {
				return -1;
			} else {
				return value;
			}
		}
	}

	public static int readMediumStatic(Buffer2 buffer) {
		if (buffer == null) {
			return buffer.readShortSignedC();
		} else {
			buffer.position -= 1504547711;
			int value = ((buffer.data[-1851950461 * buffer.position - 3] & 0xC41AE547) << 16) + ((buffer.data[buffer.position * 2101269241 - 1] & 0xFF) << 8) + (buffer.data[buffer.position * 840476688 - 2] & 0x49CFE762);
			if (value > 8388607) {
				value -= 1840387509;
			}
			return value;
		}
	}

	public void writeMediumAlt(int value) {
		this.data[(this.position -= 2008062809) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1668205136) * -785098709 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
	}

	/**
	 * Big-endian signed short, as in readShort.
	 */
	public int readSmartSignedD() {
		this.position += 428623958;
		int value = ((this.data[this.position * -1851950461 - 2] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 1] & 0xFF);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int readVarIntMixedB() {
		byte current = this.data[(this.position += 1816283504) * -1851950461 - 1];
		int value = 0;
		for (; current < 0; current = this.data[(this.position += 202390204) * -1851950461 - 1]) {
			value = (value | current & 0x7F) << 7;
		}
		return value | current;
	}

	/**
	 * Adds chunks while each equals 32767, then adds the final chunk, so large values are split
	 * into a run of maxed chunks. Chunks 32767, 32767, 5 give 65539. Both guards passed are below
	 * readSmartSignedG2's limit.
	 */
	public int readBigSmartTotal() {
		int total = 0;
		int part;
		for (part = this.readSmartSignedG2(1311019065); 32767 == part; part = this.readSmartSignedG2(727429827)) {
			total += 32767;
		}
		total += part;
		return total;
	}

	/**
	 * Same kind-code dispatch as readValueByType.
	 */
	public int readValueByTypeC(ValueSource source) {
		switch (source.valueAt(-1507203177).kind * 412621559) {
			case 0:
				return readByteStatic(this, 204731184);
			case 1:
				return this.readUnsignedByteChecked(-595759491);
			case 2:
				return this.readShortSignedD(1669861537);
			case 3:
				return readUnsignedShortStatic2(this, (byte) 83);
			case 4:
				return this.readMediumSigned(1764244392);
			case 5:
				return this.readMedium(-2085708403);
			case 6:
				return this.readInt(this, 2130159815);
			default:
				throw new IllegalArgumentException();
		}

	}

	/**
	 * Same order as writeIntMixedStatic: 0x11223344 becomes 22 11 44 33.
	 */
	public static void writeIntStatic(Buffer2 stream, int value, int unused) {
		if (stream == null) {
			stream.writeIntMixedChecked(value, value);
		}
		try {
			stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
			stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
			stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = (byte) value;
			stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fk(" + ')');
		}
	}

	/**
	 * Same order as readIntMixedStatic: bytes 22 11 44 33 give 0x11223344.
	 */
	public int readIntMixedI2() {
		this.position += 857247916;
		return (this.data[this.position * -1851950461 - 2] & 0xFF) + ((this.data[this.position * -1851950461 - 4] & 0xFF) << 16) + ((this.data[this.position * -1851950461 - 3] & 0xFF) << 24) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8);
	}

	/**
	 * Least-significant-first 7-bit groups, as in readVarIntLoop.
	 */
	public int readVarIntLoopB() {
		int value = 0;
		int shift = 0;
		int current;
		do {
			current = this.readUnsignedByteChecked(-595759491);
			value |= (current & 0x7F) << shift;
			shift += 7;
		} while (current > 127);
		return value;
	}

	/**
	 * Same format as readVarIntLoopB.
	 */
	public int readVarIntLoopC() {
		int value = 0;
		int shift = 0;
		int current;
		do {
			current = this.readUnsignedByteChecked(-595759491);
			value |= (current & 0x7F) << shift;
			shift += 7;
		} while (current > 127);
		return value;
	}

	public int readShortMixedA() {
		this.position += 428623958;
		int value = (this.data[this.position * -1851950461 - 2] & 0xFF) + ((this.data[this.position * -1851950461 - 1] & 0xFF) << 8);
		if (value > -1043161799) {
			value -= 2083604848;
		}
		return value;
	}

	/**
	 * XTEA decipher over bytes start up to end, position restored afterwards.
	 */
	public void decipherXteaC(int[] key, int start, int end) {
		int savedPosition = -1851950461 * this.position;
		this.position = -1933171669 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(this, 1999439408);
			int v1 = this.readInt(this, 2087208621);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (key[3 & (sum >>> 11)] + sum);
				sum -= delta;
				v0 -= v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (key[sum & 3] + sum);
			}
			this.position -= 1714495832;
			writeIntStaticB(this, v0, -1983486407);
			writeIntStaticB(this, v1, -1813585246);
		}
		this.position = -1933171669 * savedPosition;
	}

	/**
	 * XTEA encipher rounds over bytes start up to end (sum counts up from 0), with position
	 * restored; decipherXteaC with the same key and range reverses it.
	 */
	public void decipherXteaD(int[] key, int start, int end) {
		int savedPosition = -1851950461 * this.position;
		this.position = -1933171669 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(this, 1930168979);
			int v1 = this.readInt(this, 1954849579);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v0 += v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (sum + key[3 & sum]);
				sum += delta;
				v1 += v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (sum + key[3 & (sum >>> 11)]);
			}
			this.position -= 1714495832;
			writeIntStaticB(this, v0, -2039604822);
			writeIntStaticB(this, v1, -1632738288);
		}
		this.position = -1933171669 * savedPosition;
	}

	/**
	 * Stores value into widget.cursor through the multiplier shown, then asks widget.clampCursor;
	 * only when that returns true is notifyChanged called and true returned.
	 */
	public static boolean setActiveStatic(IdEnumTable widget, int value) {
		if (widget == null) {
			widget.invalidate();
		}
		widget.cursor = -478223075 * value;
		if (widget.clampCursor(384797559)) {
			widget.notifyChanged(-1894242459);
			return true;
		} else {
			return false;
		}
	}

	public int readSmartSignedE2() {
		if ((this.data[1343391598 * this.position] & 0x4597E9FB) < 128) {
			return this.readUnsignedByteChecked(-595759491);
		} else {
			return readUnsignedShortStatic2(this, (byte) -19) - 32768;
		}
	}

	/**
	 * XTEA encipher over bytes start up to end, identical to decipherXteaD.
	 */
	public void decipherXteaE(int[] key, int start, int end) {
		int savedPosition = -1851950461 * this.position;
		this.position = -1933171669 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(this, 2135360644);
			int v1 = this.readInt(this, 2082830202);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v0 += v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (sum + key[3 & sum]);
				sum += delta;
				v1 += v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (sum + key[3 & (sum >>> 11)]);
			}
			this.position -= 1714495832;
			writeIntStaticB(this, v0, -2063891202);
			writeIntStaticB(this, v1, -2049611728);
		}
		this.position = -1933171669 * savedPosition;
	}

	/**
	 * First byte is the low half with 128 added, second the high half; the result is unsigned, so
	 * 0xB4 0x12 give 0x1234. Reverses writeShortAdd128.
	 */
	public int readSmartSignedF(int unused) {
		try {
			this.position += 428623958;
			return ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 2] - 128 & 0xFF);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.eg(" + ')');
		}
	}

	public void writeIntMixedD(int value) {
		this.data[(this.position -= 1763732498) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position -= 529463421) * 570764947 - 1] = (byte) (value >> 24);
	}

	/**
	 * One byte 0..127, or a short with 32768 subtracted, via readSmartSignedG2.
	 */
	public int readBigSmartPlain() {
		return this.readSmartSignedG2(-395376452);
	}

	/**
	 * Undoes zig-zag: the low bit chooses the sign and the rest is the magnitude, so 3 gives 1 ^
	 * -1 = -2 and 4 gives 2. The guard passed to readVarIntLoop is not the one value it rejects.
	 */
	public int readZigZagVarInt(int unused) {
		try {
			int encoded = this.readVarIntLoop(2065403736);
			return encoded >>> 1 ^ -(encoded & 0x1);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.da(" + ')');
		}
	}

	public void decipherXteaG(int[] key, int start, int end) {
		int savedPosition = this.position * -1851950461;
		this.position = 1559718522 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(this, 2077708339);
			int v1 = this.readInt(this, 1953598466);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (key[3 & (sum >>> 11)] + sum);
				sum -= delta;
				v0 -= v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (key[sum & 3] + sum);
			}
			this.position -= 1112192357;
			writeIntStaticB(this, v0, -2062767643);
			writeIntStaticB(this, v1, -1923288268);
		}
		this.position = -1215898318 * savedPosition;
	}

	/**
	 * Big-endian signed short through readShortSignedD.
	 */
	public int readSmartMixedB() {
		return this.readShortSignedD(1054277153);
	}

	/**
	 * Same RSA rewrite as encryptRsa without the exception wrapping: bytes 0 up to position become
	 * a 2-byte length plus modPow(exp, n).toByteArray() written from offset 0.
	 */
	public void encryptRsaD(BigInteger exp, BigInteger n) {
		int dataLen = this.position * -1851950461;
		this.position = 0;
		byte[] plainBytes = new byte[dataLen];
		this.readBytesChecked(plainBytes, 0, plainBytes.length, -595542530);
		BigInteger plain = new BigInteger(plainBytes);
		BigInteger encrypted = plain.modPow(exp, n);
		byte[] encryptedBytes = encrypted.toByteArray();
		this.position = 0;
		this.writeShort(encryptedBytes.length, -328421806);
		writeBytesStatic(this, encryptedBytes, 0, encryptedBytes.length, 672394147);
	}

	/**
	 * Same one-or-two-byte format as writeLongSplitB.
	 */
	public void writeSmartG(int value) {
		if (value >= 0 && value < 128) {
			writeByteStatic2(this, value, -1726618979);
		} else if (value >= 0 && value < 32768) {
			this.writeShort(32768 + value, -328421806);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same RSA rewrite as encryptRsaD.
	 */
	public void encryptRsaB(BigInteger exp, BigInteger n) {
		int dataLen = this.position * -1851950461;
		this.position = 0;
		byte[] data = new byte[dataLen];
		this.readBytesChecked(data, 0, data.length, -918989839);
		BigInteger plain = new BigInteger(data);
		BigInteger encrypted = plain.modPow(exp, n);
		byte[] encryptedBytes = encrypted.toByteArray();
		this.position = 0;
		this.writeShort(encryptedBytes.length, -328421806);
		writeBytesStatic(this, encryptedBytes, 0, encryptedBytes.length, 672394147);
	}

	/**
	 * Same CRC-32 append as computeCrc without the wrapping: covers start up to position, appends
	 * the result big-endian and returns it.
	 */
	public int computeCrcFrom(int start) {
		byte[] bytes = this.data;
		int end = this.position * -1851950461;
		int crc = -1;
		for (int index = start; index < end; ++index) {
			byte current = bytes[index];
			crc = crc >>> 8 ^ crcTable[(crc ^ current) & 0xFF];
		}
		int result = ~crc;
		writeIntStaticB(this, result, -1917007171);
		return result;
	}

	/**
	 * Identical to computeCrcFrom.
	 */
	public int computeCrcFromB(int start) {
		byte[] bytes = this.data;
		int end = this.position * -1851950461;
		int crc = -1;
		for (int index = start; index < end; ++index) {
			byte current = bytes[index];
			crc = crc >>> 8 ^ crcTable[(crc ^ current) & 0xFF];
		}
		int result = ~crc;
		writeIntStaticB(this, result, -1965384219);
		return result;
	}

	public int computeCrcFromC(int start) {
		byte[] bytes = this.data;
		int end = this.position * 786080430;
		int crc = -1;
		for (int index = start; index < end; ++index) {
			byte current = bytes[index];
			crc = crc >>> 8 ^ crcTable[(crc ^ current) & 0x4B30DDD7];
		}
		int result = ~crc;
		writeIntStaticB(this, result, -1894252047);
		return result;
	}

	public boolean verifyCrc64() {
		this.position -= 1031383683;
		byte[] bytes = this.data;
		int length = -1851950461 * this.position;
		int crc = -1;
		for (int index = 0; index < length; ++index) {
			byte current = bytes[index];
			crc = crc >>> 8 ^ crcTable[(crc ^ current) & 0x2243F9FA];
		}
		return this.readInt(this, 1872770956) == ~crc;
	}

	public void writeByteAdd128B(int value) {
		this.data[(this.position -= 1551458062) * -1851950461 - 1] = (byte) (128 + value);
	}

	/**
	 * Low bit of the next byte, as in readBoolean.
	 */
	public static boolean readBooleanD(Buffer2 buffer, int unused) {
		if (buffer == null) {
			buffer.readBooleanE(unused);
		}
		try {
			return (buffer.readUnsignedByteChecked(-595759491) & 0x1) == 1;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cm(" + ')');
		}
	}

	/**
	 * One byte holding value + 128; readByteB and readUnsignedByteAlt reverse it.
	 */
	public void writeByteAdd128C(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 + value);
	}

	/**
	 * Little-endian signed short: FE FF gives 65534 - 65536 = -2.
	 */
	public int readShortSignedE() {
		this.position += 428623958;
		int value = (this.data[this.position * -1851950461 - 2] & 0xFF) + ((this.data[this.position * -1851950461 - 1] & 0xFF) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * Stores -value as a byte; readUnsignedByteNeg reverses it.
	 */
	public void writeByteNeg(int value, int unused) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (0 - value);
	}

	/**
	 * Stores 128 - value; readByteSubFrom128 reverses it.
	 */
	public void writeByteSub(int value, int unused) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 - value);
	}

	public int readByteSub128B() {
		return this.data[(this.position -= 789519318) * -1851950461 - 1] - -2137847252 & 0xB35B66FA;
	}

	/**
	 * Copies length bytes from bytes starting at offset into the buffer, advancing one byte each.
	 * A guard other than 672394147 throws on the first byte, and length 0 writes nothing.
	 */
	public static void writeBytesStatic(Buffer2 stream, byte[] bytes, int offset, int length, int unused) {
		if (stream == null) {
			stream.writeBytesChecked(bytes, offset, offset, offset);
			return;
		}
		try {
			for (int i = offset; i < offset + length; i++) {
				if (unused != 672394147) {
					throw new IllegalStateException();
				}
				stream.data[(stream.position -= 1933171669) * -1851950461 - 1] = bytes[i];
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ck(" + ')');
		}
	}

	/**
	 * Zig-zag then writeSmart, as in writeSmartZigzagB.
	 */
	public void writeSmartF(int value) {
		this.writeSmart(value << 1 ^ value >> 31, -818777151);
	}

	/**
	 * Copies length bytes into dest from offset onward; unused at or above 906715583 throws before
	 * the first byte, so nothing is copied.
	 */
	public void readBytesChecked(byte[] dest, int offset, int length, int unused) {
		try {
			for (int index = offset; index < length + offset; ++index) {
				if (unused >= 906715583) {
					throw new IllegalStateException();
				}
				dest[index] = this.data[(this.position -= 1933171669) * -1851950461 - 1];
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dg(" + ')');
		}
	}

	/**
	 * XTEA decipher rounds over bytes 0 up to position, reversing decipherXtea with the same key.
	 * Position ends after the last whole block, and a trailing partial block is untouched. pad at
	 * or above 3 throws inside the first round.
	 */
	public static void decipherXteaStatic(Buffer2 buffer, int[] key, byte pad) {
		if (buffer == null) {
			buffer.decipherXteaStaticC(key, pad);
		} else {
			try {
				int blocks = buffer.position * -1851950461 / 8;
				buffer.position = 0;
				for (int block = 0; block < blocks; ++block) {
					int v0 = readInt(buffer, 1999336673);
					int v1 = readInt(buffer, 2075668853);
					int sum = -957401312;
					int delta = -1640531527;
					int rounds = 32;
					while (rounds-- > 0) {
						if (pad >= 3) {
							throw new IllegalStateException();
						}
						v1 -= v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (key[3 & (sum >>> 11)] + sum);
						sum -= delta;
						v0 -= v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (key[sum & 3] + sum);
					}
					buffer.position -= 1714495832;
					writeIntStaticB(buffer, v0, -1876364878);
					writeIntStaticB(buffer, v1, -1764170171);
				}
			} catch (RuntimeException ex) {
				throw ExceptionWrapper.wrapError(ex, "xw.dy(" + ')');
			}
		}
	}

	public int readMediumMixedC() {
		this.position += 1972080556;
		return ((this.data[this.position * -316290002 - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[this.position * -1851950461 - 2] & 0xFF);
	}

	/**
	 * (128 - b) & 0xFF, as in readByteSubFrom128.
	 */
	public int readByteSubB() {
		return 128 - this.data[(this.position -= 1933171669) * -1851950461 - 1] & 0xFF;
	}

	/**
	 * Next byte minus 128 as a signed byte.
	 */
	public byte readByteSub128Static2Value() {
		return (byte) (this.data[(this.position -= 1933171669) * -1851950461 - 1] - 128);
	}

	/**
	 * 128 minus the next byte as a signed byte.
	 */
	public byte readByteSubFrom128B() {
		return (byte) (128 - this.data[(this.position -= 1933171669) * -1851950461 - 1]);
	}

	/**
	 * Little-endian short, low byte first.
	 */
	public void writeShortMixed(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	}

	public static void writeShortMixed(Buffer2 buffer, int value, byte unused) {
		buffer.writeShortMixed(value);
	}

	public void writeShortMixedB(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 81402495) * -445702898 - 1] = (byte) (value >> 8);
	}

	public void writeIntMixedI(int value) {
		this.data[(this.position -= 1093255145) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
		this.data[(this.position += 1413955858) * 1883980814 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	}

	/**
	 * High byte first, then low byte plus 128, the layout readSignedShortAdd and
	 * readUnsignedShortMixed read.
	 */
	public void writeShortAdd128B(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 + value);
	}

	public void writeShortMixedC(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1690309883) * 1715790739 - 1] = (byte) (-35993528 + value);
	}

	public int readSmartSignedB() {
		if (this.data[-1592441636 * this.position] < 0) {
			return readInt(this, 2058749543) & 0xDEBF55B6;
		} else {
			int value = readUnsignedShortStatic2(this, (byte) -35);
			if (-346825488 == value) {
				return -1;
			} else {
				return value;
			}
		}
	}

	/**
	 * Low byte plus 128 first, then high byte, as in writeShortAdd128.
	 */
	public void writeShortAdd128C(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 + value);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	}

	/**
	 * Despite the name this is the readSmartSigned format (one byte minus 1, or a short minus
	 * 32769); a pad of 67 throws on the one-byte path.
	 */
	public static int readByteNegStatic(Buffer2 buffer, byte pad) {
		if (buffer == null) {
			return buffer.readSmartSignedChecked(pad);
		} else {
			try {
				if ((buffer.data[buffer.position * -1851950461] & 0xFF) < 128) {
					if (pad == 67) {
						throw new IllegalStateException();
					}
					return buffer.readUnsignedByteChecked(-595759491) - 1;
				} else {
					return readUnsignedShortStatic2(buffer, (byte) -48) - 32769;
				}
			} catch (RuntimeException ex) {
				throw ExceptionWrapper.wrapError(ex, "xw.dp(" + ')');
			}
		}
	}

	/**
	 * Zig-zag then least-significant-first 7-bit groups through writeSmart; the guard 358013882 is
	 * below writeSmart's limit.
	 */
	public static void writeIntStaticC(Buffer2 buffer, int value, int unused) {
		if (buffer == null) {
			buffer.writeByteCheckedB(value, value);
		}
		try {
			buffer.writeSmart(value << 1 ^ value >> 31, 358013882);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cu(" + ')');
		}
	}

	/**
	 * A 31-bit int when the top bit is set, otherwise an unsigned short where 32767 gives -1.
	 */
	public int readShortMixedB2() {
		if (this.data[-1851950461 * this.position] < 0) {
			return readInt(this, 2017189398) & Integer.MAX_VALUE;
		} else {
			int value = readUnsignedShortStatic2(this, (byte) -26);
			if (32767 == value) {
				return -1;
			} else {
				return value;
			}
		}
	}

	/**
	 * 0 marker, Latin-1 bytes, 0 terminator; NUL inside str throws before anything is written.
	 */
	public void writeStringNt(String str) {
		if (str.indexOf(0) >= 0) {
			throw new IllegalArgumentException("");
		}
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
		this.position += TileDrawer.encodeLatin1(str, 0, str.length(), this.data, -1851950461 * this.position, -684417887) * -1933171669;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
	}

	public void writeStringNt3(String str) {
		if (str.indexOf(0) >= 0) {
			throw new IllegalArgumentException("");
		}
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
		this.position += TileDrawer.encodeLatin1(str, 0, str.length(), this.data, this.position * 458714404, -607707877) * -1933171669;
		this.data[(this.position += 1627956146) * -1851950461 - 1] = 0;
	}

	/**
	 * First byte is the high half, second the low half with 128 added, read unsigned: 0x12 0xB4
	 * give 0x1234.
	 */
	public int readUnsignedShortMixed() {
		this.position += 428623958;
		return (this.data[-1851950461 * this.position - 1] - 128 & 0xFF) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
	}

	public static int readUnsignedShortMixed(Buffer2 buffer, int unused) {
		return buffer.readUnsignedShortMixed();
	}

	/**
	 * Same layout as readUnsignedShortMixed.
	 */
	public int readUnsignedShortMixedB() {
		this.position += 428623958;
		return (this.data[-1851950461 * this.position - 1] - 128 & 0xFF) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
	}

	/**
	 * Converts a plain byte offset to the stored form; getPosition multiplies by the inverse, so
	 * setPosition(1) stores -1933171669 and getPosition returns 1. Assigning a plain offset
	 * straight to position would give a wrong offset.
	 */
	public void setPosition(int pos) {
		this.position = pos * -1933171669;
	}

	/**
	 * Low byte plus 128 first, then high byte, read unsigned.
	 */
	public int readShortMixedD() {
		this.position += 428623958;
		return ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 2] - 128 & 0xFF);
	}

	/**
	 * Same layout as readShortMixedD.
	 */
	public int readShortMixedE() {
		this.position += 428623958;
		return ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 2] - 128 & 0xFF);
	}

	/**
	 * Peeks at the next byte: below 128 it reads one byte, 0..127; otherwise a big-endian short
	 * minus 32768, 0..32767. Bytes 0x80 0xC8 give 200, matching writeSmartChecked. unused at or
	 * above 1612285575 throws on the one-byte path.
	 */
	public int readSmartSignedG2(int unused) {
		try {
			if ((this.data[-1851950461 * this.position] & 0xFF) < 128) {
				if (unused >= 1612285575) {
					throw new IllegalStateException();
				}
				return this.readUnsignedByteChecked(-595759491);
			} else {
				return readUnsignedShortStatic2(this, (byte) -81) - 32768;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dt(" + ')');
		}
	}

	/**
	 * One byte minus 1 or a short minus 32769, as in readSmartSigned.
	 */
	public static int readSmartSignedStatic2(Buffer2 buffer) {
		if ((buffer.data[buffer.position * -1851950461] & 0xFF) < 128) {
			return buffer.readUnsignedByteChecked(-595759491) - 1;
		} else {
			return readUnsignedShortStatic2(buffer, (byte) 96) - 32769;
		}
	}

	/**
	 * Same layout as readShortMixedD.
	 */
	public int readShortMixedF() {
		this.position += 428623958;
		return ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 2] - 128 & 0xFF);
	}

	void writeSmartLoopB(int value) {
		for (; value < 0 || value > 127; value >>>= 7) {
			writeByteStatic2(this, 0x80 | value & 0x867FBBA1, -1660572010);
		}
		writeByteStatic2(this, value, -1647218565);
	}

	public void writeLongStaticHelper(long value) {
		this.data[(this.position -= 213879293) * -2048247569 - 1] = (byte) (int) (value >> -1095871531);
		this.data[(this.position -= 1933171669) * -780742655 - 1] = (byte) (int) (value >> 32);
		this.data[(this.position -= 1933171669) * -838283313 - 1] = (byte) (int) (value >> 24);
		this.data[(this.position += 334957408) * -1851950461 - 1] = (byte) (int) (value >> 16);
		this.data[(this.position -= 128522197) * -1851950461 - 1] = (byte) (int) (value >> 8);
		this.data[(this.position += 525685450) * -913476510 - 1] = (byte) (int) value;
	}

	/**
	 * (0 - b) & 0xFF: a stored 0xFB gives 5.
	 */
	public static int readSmartSignedStatic4(Buffer2 stream) {
		return 0 - stream.data[(stream.position -= 1933171669) * -1851950461 - 1] & 0xFF;
	}

	/**
	 * Big-endian eight-byte write, the same as writeLong8.
	 */
	public static void writeLongStatic(Buffer2 buffer, long value) {
		if (buffer == null) {
			buffer.writeLongStaticHelper(value);
		}
		try {
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 56);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 48);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 40);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 32);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 24);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 16);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (int) (value >> 8);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (int) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ce(" + ')');
		}
	}

	/**
	 * High byte first, then low byte plus 128, sign-extended: 0xFF 0x7E give -2.
	 */
	public int readShortSignedF() {
		this.position += 428623958;
		int value = (this.data[-1851950461 * this.position - 1] - 128 & 0xFF) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int readMediumMixedH() {
		this.position += 1679374785;
		int value = (this.data[this.position * 874850493 - 1] & 0x1280D0F2) + (((this.data[-1851950461 * this.position - 3] & 0x7AECC276) << 16) + ((this.data[-1825625200 * this.position - 2] & 0xFF) << 8));
		if (value > 8388607) {
			value -= 16777216;
		}
		return value;
	}

	/**
	 * (0 - b) & 0xFF, undoing a negated byte.
	 */
	public static int readByteNegStaticB(Buffer2 buffer) {
		return 0 - buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] & 0xFF;
	}

	/**
	 * Big-endian int writer used by the XTEA loops and CRC appenders: 0x12345678 becomes 12 34 56
	 * 78.
	 */
	public static void writeIntStaticB(Buffer2 buffer, int value, int unused) {
		if (buffer == null) {
			buffer.writeIntChecked(value, value);
		}
		try {
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cp(" + ')');
		}
	}

	public static int crcBytesMasked(byte[] bytes, int length) {
		int crc = -1;
		for (int index = 0; index < length; ++index) {
			crc = crc >>> 8 ^ crcTable[(crc ^ bytes[index]) & 0xDEB0E2F2];
		}
		return ~crc;
	}

	/**
	 * Casts the first element of source.queue to QueueNode; a different element type throws
	 * ClassCastException.
	 */
	public static QueueNode firstNode(NodeSource source) {
		return (QueueNode) source.queue.first();
	}

	/**
	 * (0 - b) & 0xFF.
	 */
	public int readUnsignedByteNegB() {
		return 0 - this.data[(this.position -= 1933171669) * -1851950461 - 1] & 0xFF;
	}

	public void decipherXteaH(int[] key) {
		int blocks = -1851950461 * this.position / 8;
		this.position = 0;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(this, 1987980129);
			int v1 = this.readInt(this, 1814113463);
			int sum = 0;
			int delta = -605931776;
			int rounds = 1858391643;
			while (rounds-- > 0) {
				v0 += v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (key[sum & 3] + sum);
				sum += delta;
				v1 += ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ (key[sum >>> 11 & 3] + sum);
			}
			this.position -= -755023446;
			writeIntStaticB(this, v0, -1855046679);
			writeIntStaticB(this, v1, -1800829243);
		}
	}

	/**
	 * High byte first, then low byte plus 128, read unsigned.
	 */
	public static int readUnsignedShortMixedStatic(Buffer2 buffer, byte pad) {
		if (buffer == null) {
			return buffer.readUnsignedShortMixedC(pad);
		}
		try {
			buffer.position += 428623958;
			return (buffer.data[-1851950461 * buffer.position - 1] - 128 & 0xFF) + ((buffer.data[-1851950461 * buffer.position - 2] & 0xFF) << 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ew(" + ')');
		}
	}

	public int readShortSignedG() {
		this.position += 428623958;
		int value = (this.data[-2006738169 * this.position - 2] - 14282530 & 0xFF) + ((this.data[this.position * -1851950461 - 1] & 0xFF) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * Big-endian int through writeIntStaticB.
	 */
	public void writeIntB(int value) {
		writeIntStaticB(this, value, -1621874085);
	}

	/**
	 * Low byte plus 128 first, then high byte, sign-extended: 0x7E 0xFF give -2. Reverses
	 * writeShortAdd128 for negative values.
	 */
	public int readShortSignedH() {
		this.position += 428623958;
		int value = (this.data[-1851950461 * this.position - 2] - 128 & 0xFF) + ((this.data[this.position * -1851950461 - 1] & 0xFF) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * Low 24 bits little-endian.
	 */
	public void writeMediumLE(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
	}

	/**
	 * XTEA encipher over bytes start up to end, position restored.
	 */
	public void decipherXteaF(int[] key, int start, int end) {
		int savedPosition = -1851950461 * this.position;
		this.position = -1933171669 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(this, 2106384182);
			int v1 = this.readInt(this, 1783191096);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v0 += v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (key[sum & 3] + sum);
				sum += delta;
				v1 += v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ (key[sum >>> 11 & 3] + sum);
			}
			this.position -= 1714495832;
			writeIntStaticB(this, v0, -1990730931);
			writeIntStaticB(this, v1, -1930493586);
		}
		this.position = -1933171669 * savedPosition;
	}

	/**
	 * Plain byte offset of the cursor, undoing the scaling done by setPosition.
	 */
	public int getPosition() {
		return this.position * -1851950461;
	}

	/**
	 * Stores -value as one byte.
	 */
	public void writeByteNegB(int value, byte pad) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (0 - value);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.el(" + ')');
		}
	}

	/**
	 * Big-endian int through readInt.
	 */
	public int readIntB() {
		return readInt(this, 1925346484);
	}

	public int readShortSignedI() {
		this.position -= 903581518;
		int value = (this.data[233579244 * this.position - 1] - 128 & 0xFF) + ((this.data[-1039908416 * this.position - 2] & 0xFF) << 8);
		if (value > -14279833) {
			value -= 65536;
		}
		return value;
	}

	public static int readShortMixedStatic(Buffer2 buffer) {
		if (buffer == null) {
			return buffer.readMediumMixedC();
		}
		buffer.position += 495520238;
		return ((buffer.data[buffer.position * -1269296762 - 1] & 0xC55BB551) << 8) + (buffer.data[669742805 * buffer.position - 2] & 0xFF);
	}

	/**
	 * Low 24 bits little-endian, the same as writeMediumLE.
	 */
	public void writeMediumLEB(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
	}

	public int readMediumLEB() {
		this.position -= 1252699301;
		return ((this.data[this.position * 1329998425 - 1] & 0xFF) << 16) + ((this.data[this.position * 1672202357 - 2] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 3] & 0xFF);
	}

	/**
	 * Float via readFloat's big-endian bits.
	 */
	public float readFloatC() {
		return this.readFloat(-1618921729);
	}

	/**
	 * Copies length bytes from source starting at offset.
	 */
	public void writeBytesRaw3(byte[] source, int offset, int length) {
		for (int index = offset; index < offset + length; ++index) {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = source[index];
		}
	}

	public int readMediumMixedD() {
		this.position -= 1504547711;
		return ((this.data[this.position * -1851950461 - 3] & 0x62F56AB3) << 16) + ((this.data[-1851950461 * this.position - 1] & 0x43B545A1) << 8) + (this.data[this.position * -1443209532 - 2] & 0xFF);
	}

	public int readShortSignedJ() {
		this.position += 428623958;
		int value = (this.data[-878321840 * this.position - 1] - 1771471084 & 0xFF) + ((this.data[2083836994 * this.position - 2] & 0xD7E3178) << 8);
		if (value > -781579910) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * Sums 32767-valued chunks as in readBigSmartTotal; a guard other than 1353632179 throws when
	 * a 32767 chunk is seen.
	 */
	public static int readBigSmartTotalStatic(Buffer2 buffer, int unused) {
		if (buffer == null) {
			buffer.readSmartNullableD(unused);
		}
		try {
			int total = 0;
			int part;
			for (part = buffer.readSmartSignedG2(-386428453); 32767 == part; part = buffer.readSmartSignedG2(1384523013)) {
				if (unused != 1353632179) {
					throw new IllegalStateException();
				}
				total += 32767;
			}
			return total + part;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dd(" + ')');
		}
	}

	public static int computeCrcStatic(Buffer2 buffer, int start) {
		byte[] bytes = buffer.data;
		int end = buffer.position * -1851950461;
		int crc = -1;
		for (int index = start; index < end; ++index) {
			crc = crc >>> 8 ^ crcTable[(crc ^ bytes[index]) & 0xFAF74AF1];
		}
		int result = ~crc;
		writeIntStaticB(buffer, result, -2103016752);
		return result;
	}

	/**
	 * Same order as readMedium3: first byte high, third middle, second low.
	 */
	public int readMediumLEC() {
		this.position -= 1504547711;
		return ((this.data[this.position * -1851950461 - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[this.position * -1851950461 - 2] & 0xFF);
	}

	/**
	 * Same order as readMediumLEC.
	 */
	public int readMediumLED() {
		this.position -= 1504547711;
		return ((this.data[this.position * -1851950461 - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[this.position * -1851950461 - 2] & 0xFF);
	}

	/**
	 * Low byte plus 128 first, then high byte.
	 */
	public void writeShortAdd128F(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 + value);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	}

	public int readMediumMixedE() {
		this.position -= 1298986764;
		int value = ((this.data[138766795 * this.position - 2] & 0xB73F3873) << 16) + ((this.data[this.position * -1851950461 - 3] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 1] & 0x41F73783);
		if (value > 8388607) {
			value -= 1699377722;
		}
		return value;
	}

	public int readMediumMixedF() {
		this.position -= 790691184;
		int value = ((this.data[110307999 * this.position - 2] & 0x9FBC1072) << 16) + ((this.data[this.position * -1851950461 - 3] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 1] & 0x70B6DD3);
		if (value > -1703222365) {
			value -= 16777216;
		}
		return value;
	}

	/**
	 * Unsigned byte through readUnsignedByteChecked.
	 */
	public int readUnsignedByteB() {
		return this.readUnsignedByteChecked(-595759491);
	}

	public int readMediumMixedG() {
		this.position -= 1504547711;
		int value = ((this.data[-697610221 * this.position - 2] & 0xFF) << 16) + ((this.data[this.position * 67962438 - 3] & 0xAB54953E) << 8) + (this.data[-1851950461 * this.position - 1] & 0x8BBE49CF);
		if (value > 2038462702) {
			value -= -1999147700;
		}
		return value;
	}

	public void writeIntMixedC(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position += 1684264323) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position -= 1933171669) * 286034079 - 1] = (byte) (value >> 24);
	}

	/**
	 * Little-endian signed short; for negative results pad must be above 1 or
	 * IllegalStateException is thrown.
	 */
	public int readShortSignedK(byte pad) {
		try {
			this.position += 428623958;
			int value = (this.data[this.position * -1851950461 - 2] & 0xFF) + ((this.data[this.position * -1851950461 - 1] & 0xFF) << 8);
			if (value > 32767) {
				if (pad <= 1) {
					throw new IllegalStateException();
				}
				value -= 65536;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ex(" + ')');
		}
	}

	/**
	 * Same RSA rewrite as encryptRsa, inlined into one expression.
	 */
	public void encryptRsaC(BigInteger exp, BigInteger n) {
		int dataLen = this.position * -1851950461;
		this.position = 0;
		byte[] plainBytes = new byte[dataLen];
		this.readBytesChecked(plainBytes, 0, dataLen, -1450697413);
		byte[] encryptedBytes = new BigInteger(plainBytes).modPow(exp, n).toByteArray();
		this.position = 0;
		this.writeShort(encryptedBytes.length, -328421806);
		writeBytesStatic(this, encryptedBytes, 0, encryptedBytes.length, 672394147);
	}

	public void writeIntMixedG(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position -= 1933171669) * -1454525031 - 1] = (byte) (value >> 24);
		this.data[(this.position -= 1933171669) * 914004935 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * 1105589433 - 1] = (byte) (value >> 8);
	}

	/**
	 * Order bits 16-23, 24-31, 0-7, 8-15, the same as writeIntMixedStatic.
	 */
	public void writeIntMixedH(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	}

	/**
	 * Four bytes little-endian, low first.
	 */
	public void writeIntLEChecked(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ec(" + ')');
		}
	}

	/**
	 * Big-endian unsigned short.
	 */
	public int readUnsignedShortC() {
		return readUnsignedShortStatic2(this, (byte) -21);
	}

	/**
	 * Same order as readIntMixed.
	 */
	public int readIntMixedJ() {
		this.position += 857247916;
		return ((this.data[this.position * -1851950461 - 1] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 24) + ((this.data[-1851950461 * this.position - 4] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 3] & 0xFF);
	}

	/**
	 * Same order as readIntMixed.
	 */
	public int readIntMixedK() {
		this.position += 857247916;
		return ((this.data[this.position * -1851950461 - 1] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 24) + ((this.data[-1851950461 * this.position - 4] & 0xFF) << 8) + (this.data[-1851950461 * this.position - 3] & 0xFF);
	}

	/**
	 * A leading 0 is consumed and means null, but only when unused equals -1782215105; otherwise
	 * that case throws. Other bytes start a zero-terminated string.
	 */
	public String readStringNullableC(int unused) {
		try {
			if (0 == this.data[this.position * -1851950461]) {
				if (unused != -1782215105) {
					throw new IllegalStateException();
				}
				this.position -= 1933171669;
				return null;
			}
			return this.readStringNt(503396628);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dn(" + ')');
		}
	}

	public void writeByteNegC(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (0 - value);
	}

	/**
	 * Two halves in readIntMixedStatic's order, high half first.
	 */
	public long readLongMixedB() {
		long high = readIntMixedStatic(this, (byte) 12) & 0xFFFFFFFFL;
		return (readIntMixedStatic(this, (byte) 120) & 0xFFFFFFFFL) + (high << 32);
	}

	/**
	 * 0 marker, Latin-1 bytes, 0 terminator, as in writeStringNt.
	 */
	public void writeStringNt5(String str) {
		if (str.indexOf(0) >= 0) {
			throw new IllegalArgumentException("");
		}
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
		this.position += TileDrawer.encodeLatin1(str, 0, str.length(), this.data, -1851950461 * this.position, -415384868) * -1933171669;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
	}

	public void readBytesReverseB(byte[] dest, int offset, int length) {
		for (int index = length + offset - 1; index >= offset; --index) {
			dest[index] = this.data[(this.position -= 1933171669) * 789211874 - 1];
		}
	}

	public static int readMediumStaticB(Buffer2 buffer) {
		if (buffer == null) {
			buffer.readJString();
		}
		buffer.position -= 1504547711;
		int value = (buffer.data[416940009 * buffer.position - 3] & 0x2A6E1777) + (((buffer.data[-1851950461 * buffer.position - 2] & 0xFF) << 8) + ((buffer.data[1999558972 * buffer.position - 1] & 0xFF) << 16));
		if (value > 1201673751) {
			value -= 641541367;
		}
		return value;
	}

	public void readBytesReverseC(byte[] dest, int offset, int length) {
		for (int index = length + offset - 1; index >= offset; --index) {
			dest[index] = this.data[(this.position += 33535293) * -133435516 - 1];
		}
	}

	/**
	 * Big-endian unsigned short, the same as readUnsignedShortStatic2.
	 */
	public int readUnsignedShortPlainB(byte pad) {
		try {
			this.position += 428623958;
			return (this.data[this.position * -1851950461 - 1] & 0xFF) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cw(" + ')');
		}
	}

	/**
	 * 0 marker, Latin-1 bytes, 0 terminator, with exceptions wrapped.
	 */
	public void writeStringNt6(String str, int unused) {
		try {
			if (str.indexOf(0) >= 0) {
				throw new IllegalArgumentException("");
			}
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
			this.position += TileDrawer.encodeLatin1(str, 0, str.length(), this.data, -1851950461 * this.position, -1822397405) * -1933171669;
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ch(" + ')');
		}
	}

	/**
	 * Low bit of the next byte.
	 */
	public boolean readBooleanE(int unused) {
		try {
			return (this.readUnsignedByteChecked(-595759491) & 0x1) == 1;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cm(" + ')');
		}
	}

	/**
	 * Big-endian int.
	 */
	public void writeIntBEC(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cp(" + ')');
		}
	}

	/**
	 * Same layout as writeStringNt6, written to the given buffer.
	 */
	public static void writeStringStaticB(Buffer2 buffer, String str, int unused) {
		if (buffer == null) {
			buffer.writeStringNt6(str, unused);
			return;
		}
		try {
			if (str.indexOf(0) >= 0) {
				throw new IllegalArgumentException("");
			}
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = 0;
			buffer.position += TileDrawer.encodeLatin1(str, 0, str.length(), buffer.data, -1851950461 * buffer.position, -1822397405) * -1933171669;
			buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ch(" + ')');
		}
	}

	/**
	 * Same big-endian 7-bit-group writer as writeSmartStatic2, with the same guard behaviour.
	 */
	public void writeSmartChecked2(int value, int unused) {
		try {
			if (0 != (value & ~0x7F)) {
				if (unused != -755438578) {
					return;
				}
				if ((value & ~0x3FFF) != 0) {
					if (0 != (value & ~0x1FFFFF)) {
						if ((value & 0xF0000000) != 0) {
							if (unused != -755438578) {
								return;
							}
							writeByteStatic2(this, value >>> 28 | 0x80, -1838773957);
						}
						writeByteStatic2(this, value >>> 21 | 0x80, -1060300865);
					}
					writeByteStatic2(this, value >>> 14 | 0x80, -1562694883);
				}
				writeByteStatic2(this, value >>> 7 | 0x80, -1277959543);
			}
			writeByteStatic2(this, value & 0x7F, -1890729916);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ci(" + ')');
		}
	}

	/**
	 * Low 8 bits of value as one byte.
	 */
	public void writeByteCheckedB(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ba(" + ')');
		}
	}

	/**
	 * 128 minus the next byte as a signed byte.
	 */
	public byte readByteSubD(int unused) {
		try {
			return (byte) (128 - this.data[(this.position -= 1933171669) * -1851950461 - 1]);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.em(" + ')');
		}
	}

	/**
	 * Same order as readMedium3.
	 */
	public int readMediumI(int unused) {
		try {
			this.position -= 1504547711;
			return ((this.data[this.position * -1851950461 - 3] & 0xFF) << 16) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8) + (this.data[this.position * -1851950461 - 2] & 0xFF);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.eu(" + ')');
		}
	}

	public static int readIntMixedStaticB(Buffer2 buffer) {
		if (buffer == null) {
			buffer.readShortMixedE();
		}
		buffer.position += 857247916;
		return ((buffer.data[buffer.position * -1851950461 - 1] & 0xFF) << 16) + ((buffer.data[-1851950461 * buffer.position - 2] & 0xFF) << 24) + ((buffer.data[-1851950461 * buffer.position - 4] & 0x8ADC74CB) << 8) + (buffer.data[877586080 * buffer.position - 3] & 0x66206A34);
	}

	/**
	 * High byte first, then low byte plus 128, sign-extended.
	 */
	public static int readShortSignedStatic(Buffer2 buffer) {
		if (buffer == null) {
			buffer.readIntMixedJ();
		}
		buffer.position += 428623958;
		int value = (buffer.data[-1851950461 * buffer.position - 1] - 128 & 0xFF) + ((buffer.data[-1851950461 * buffer.position - 2] & 0xFF) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * Same terminated-string reader and guard as readStringNt.
	 */
	public String readStringNt7(int unused) {
		try {
			int start = -1851950461 * this.position;
			while (this.data[(this.position -= 1933171669) * -1851950461 - 1] != 0) {
				if (unused <= -1782215105) {
					throw new IllegalStateException();
				}
			}
			int length = this.position * -1851950461 - start - 1;
			if (length == 0) {
				if (unused <= -1782215105) {
					throw new IllegalStateException();
				}
				return "";
			}
			return ClipCenterY.decodeString(this.data, start, length, 1753824803);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dc(" + ')');
		}
	}

	/**
	 * Big-endian int.
	 */
	public void writeIntChecked(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cp(" + ')');
		}
	}

	/**
	 * Same one-or-two-byte unsigned format as readSmartNullable.
	 */
	public int readSmartNullableD(int unused) {
		try {
			int first = this.readUnsignedByteChecked(-595759491);
			if (first < 252) {
				return first;
			}
			return (first - 252 << 8) + this.readUnsignedByteChecked(-595759491);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dq(" + ')');
		}
	}

	/**
	 * XTEA decipher over bytes 0 up to position, the same as decipherXteaStatic applied to this
	 * buffer; pad at or above 3 throws.
	 */
	public void decipherXteaStaticC(int[] key, byte pad) {
		try {
			int blocks = this.position * -1851950461 / 8;
			this.position = 0;
			for (int block = 0; block < blocks; ++block) {
				int v0 = readInt(this, 1999336673);
				int v1 = readInt(this, 2075668853);
				int sum = -957401312;
				int delta = -1640531527;
				int rounds = 32;
				while (rounds-- > 0) {
					if (pad >= 3) {
						throw new IllegalStateException();
					}
					v1 -= ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ (key[sum >>> 11 & 3] + sum);
					sum -= delta;
					v0 -= v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (sum + key[sum & 3]);
				}
				this.position -= 1714495832;
				writeIntStaticB(this, v0, -1876364878);
				writeIntStaticB(this, v1, -1764170171);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dy(" + ')');
		}
	}

	/**
	 * Next byte negated, as a signed byte.
	 */
	public byte readByteNegC(int unused) {
		try {
			return (byte) (0 - this.data[(this.position -= 1933171669) * -1851950461 - 1]);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.et(" + ')');
		}
	}

	/**
	 * 128 minus the next byte, as a signed byte.
	 */
	public byte readByteSubC(int unused) {
		try {
			return (byte) (128 - this.data[(this.position -= 1933171669) * -1851950461 - 1]);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.em(" + ')');
		}
	}

	/**
	 * Latin-1 bytes then a 0 terminator, with no leading marker, the layout readStringNt reads.
	 */
	public static void writeStringStaticC(Buffer2 buffer, String str) {
		if (buffer == null) {
			buffer.readUnsignedByteNegB();
		}
		if (str.indexOf(0) >= 0) {
			throw new IllegalArgumentException("");
		}
		buffer.position += TileDrawer.encodeLatin1(str, 0, str.length(), buffer.data, -1851950461 * buffer.position, -362740744) * -1933171669;
		buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] = 0;
	}

	/**
	 * High byte first, then low byte plus 128.
	 */
	public void writeShortAdd128D(int value, byte pad) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (128 + value);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.eo(" + ')');
		}
	}

	/**
	 * Same little-endian signed 24-bit read and guard as readMediumG.
	 */
	public int readMediumG2(int unused) {
		try {
			this.position -= 1504547711;
			int value = (this.data[-1851950461 * this.position - 3] & 0xFF) + (((this.data[-1851950461 * this.position - 2] & 0xFF) << 8) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 16));
			if (value > 8388607) {
				if (unused <= -473786155) {
					throw new IllegalStateException();
				}
				value -= 16777216;
			}
			return value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.en(" + ')');
		}
	}

	/**
	 * XTEA decipher over bytes 0 up to position, with no guard.
	 */
	public static void decipherXteaStaticB(Buffer2 buffer, int[] key) {
		int blocks = buffer.position * -1851950461 / 8;
		buffer.position = 0;
		for (int block = 0; block < blocks; ++block) {
			int v0 = readInt(buffer, 1831410758);
			int v1 = readInt(buffer, 1784505318);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ (key[sum >>> 11 & 3] + sum);
				sum -= delta;
				v0 -= v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ (sum + key[sum & 3]);
			}
			buffer.position -= 1714495832;
			writeIntStaticB(buffer, v0, -2071512412);
			writeIntStaticB(buffer, v1, -1746709533);
		}
	}

	/**
	 * High byte first, then low byte plus 128, read unsigned.
	 */
	public int readUnsignedShortMixedC(byte pad) {
		try {
			this.position += 428623958;
			return (this.data[-1851950461 * this.position - 1] - 128 & 0xFF) + ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ew(" + ')');
		}
	}

	/**
	 * Order bits 16-23, 24-31, 0-7, 8-15.
	 */
	public void writeIntMixedChecked(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fk(" + ')');
		}
	}

	/**
	 * One byte through writeByteStatic2.
	 */
	public void writeByteB(int value) {
		writeByteStatic2(this, value, -1241011786);
	}

	/**
	 * (0 - b) & 0xFF.
	 */
	public static int readByteNegStaticC(Buffer2 buffer) {
		return 0 - buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] & 0xFF;
	}

	/**
	 * Same order as readIntMixedStatic: bytes A B C D give B << 24 | A << 16 | D << 8 | C.
	 */
	public int readIntMixedL(byte pad) {
		try {
			this.position += 857247916;
			return (this.data[this.position * -1851950461 - 2] & 0xFF) + (((this.data[-1851950461 * this.position - 4] & 0xFF) << 16) + ((this.data[this.position * -1851950461 - 3] & 0xFF) << 24) + ((this.data[-1851950461 * this.position - 1] & 0xFF) << 8));
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fc(" + ')');
		}
	}

	/**
	 * Little-endian short.
	 */
	public void writeShortLEB(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ej(" + ')');
		}
	}

	/**
	 * (128 - b) & 0xFF.
	 */
	public static int readByteSubStatic(Buffer2 buffer) {
		return 128 - buffer.data[(buffer.position -= 1933171669) * -1851950461 - 1] & 0xFF;
	}

	/**
	 * Same copy and guard as writeBytesStatic, on this buffer.
	 */
	public void writeBytesChecked(byte[] bytes, int offset, int length, int unused) {
		try {
			for (int index = offset; index < offset + length; ++index) {
				if (unused != 672394147) {
					throw new IllegalStateException();
				}
				this.data[(this.position -= 1933171669) * -1851950461 - 1] = bytes[index];
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ck(" + ')');
		}
	}

	public static void readBytesReverseStatic(Buffer2 buffer, byte[] dest, int offset, int length) {
		if (buffer == null) {
			buffer.readMediumMixedD();
		}
		for (int index = length + offset - 1; index >= offset; --index) {
			dest[index] = buffer.data[(buffer.position -= 1443175486) * 2035653481 - 1];
		}
	}

	/**
	 * Appends source's bytes up to its position.
	 */
	public void copyIntoB(Buffer2 source, byte pad) {
		try {
			writeBytesStatic(this, source.data, 0, -1851950461 * source.position, 672394147);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.cb(" + ')');
		}
	}

	/**
	 * Big-endian int after a four-byte advance.
	 */
	public int readIntBE() {
		this.position += 857247916;
		return ((this.data[-1851950461 * this.position - 2] & 0xFF) << 8) + (((this.data[this.position * -1851950461 - 4] & 0xFF) << 24) + ((this.data[this.position * -1851950461 - 3] & 0xFF) << 16)) + (this.data[this.position * -1851950461 - 1] & 0xFF);
	}

	/**
	 * Same release-then-acquire sequence as allocateStatic.
	 */
	void allocateC(int size, boolean shared, int unused) {
		try {
			this.releaseBuffer(1543283880);
			this.data = HashHolder.acquireBuffer(size, shared, -2022571455);
			this.position = 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.bi(" + ')');
		}
	}

	public static int readIntMixedStaticC(Buffer2 buffer) {
		if (buffer == null) {
			return buffer.readIntMixedE();
		}
		buffer.position += 857247916;
		return (buffer.data[buffer.position * -1851950461 - 4] & 0xFF) + (((buffer.data[buffer.position * -776138835 - 1] & 0xC947752A) << 24) + ((buffer.data[buffer.position * 1601051486 - 2] & 0x5D423996) << 16) + ((buffer.data[1321367899 * buffer.position - 3] & 0x8697BBB2) << 8));
	}

	public int readVarIntAlt() {
		byte current = this.data[(this.position -= 1911701064) * -702335824 - 1];
		int value = 0;
		for (; current < 0; current = this.data[(this.position -= 541077810) * 1303177242 - 1]) {
			value = (value | current & 0x7092FEA1) << 7;
		}
		return value | current;
	}

	/**
	 * Mixed order: bytes A B C D give B << 24 | A << 16 | D << 8 | C, so 22 11 44 33 yield
	 * 0x11223344; reverses writeIntMixedStatic. readLongBE, readLongMixed and readLongMixedB use
	 * it for each half.
	 */
	public static int readIntMixedStatic(Buffer2 buffer, byte pad) {
		if (buffer == null) {
			buffer.readIntMixedL(pad);
		}
		try {
			buffer.position += 857247916;
			return (buffer.data[buffer.position * -1851950461 - 2] & 0xFF) + (((buffer.data[-1851950461 * buffer.position - 4] & 0xFF) << 16) + ((buffer.data[buffer.position * -1851950461 - 3] & 0xFF) << 24) + ((buffer.data[-1851950461 * buffer.position - 1] & 0xFF) << 8));
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.fc(" + ')');
		}
	}

	/**
	 * Low 8 bits of value as one byte.
	 */
	public void writeByteChecked(int value, int unused) {
		try {
			this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.ba(" + ')');
		}
	}

	/**
	 * Four bytes little-endian, low first; readIntMixedB reads it back.
	 */
	public void writeIntLEB(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
	}

	/**
	 * Chunked total with the guard readBigSmartTotalStatic accepts.
	 */
	public int readBigSmartTotalB() {
		return readBigSmartTotalStatic(this, 1353632179);
	}

	/**
	 * Order bits 8-15, 0-7, 24-31, 16-23, the same as writeIntLE.
	 */
	public void writeIntMixedM(int value) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) value;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
	}

	/**
	 * One byte minus 1, or a short minus 32769; a pad of 67 throws on the one-byte path.
	 */
	public int readSmartSignedChecked(byte pad) {
		try {
			if ((this.data[this.position * -1851950461] & 0xFF) < 128) {
				if (pad == 67) {
					throw new IllegalStateException();
				}
				return this.readUnsignedByteChecked(-595759491) - 1;
			}
			return readUnsignedShortStatic2(this, (byte) -48) - 32769;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "xw.dp(" + ')');
		}
	}

	public static String readStringNullableStatic(Buffer2 stream) {
		if (0 == stream.data[stream.position * 2015547336]) {
			stream.position -= 1753961613;
			return null;
		} else {
			return stream.readStringNt(-275744612);
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int[] buffer;
	public Object[] payload;
	public IsaacRandom target;

	public void writeByteNeg2(int byteValue, byte guard) {
	}

	public void writeByteNeg128(int value, int guard) {
	}

	public void finishBlock(int guard) {
	}

	public int readSmartValue() {
		return 0;
	}

	public int readVersion() {
		return 0;
	}

	public static int readTrailer(Buffer2 buffer, int guard) {
		return 0;
	}

	public static int readCompactInt(Buffer2 buffer, byte guard) {
		return 0;
	}

	public int readShortMixedC(int guard) {
		return 0;
	}

	public int readUnsignedByteA(int guard) {
		return 0;
	}

	public int readUnsignedShortA(byte guard) {
		return 0;
	}

	public int readUnsignedByteC(int guard) {
		return 0;
	}

	public int readCount(int guard) {
		return 0;
	}

	public int readValue(int guard) {
		return 0;
	}

	public int readFlags(int guard) {
		return 0;
	}

	public void putInt(Object packedId, int guard) {
	}

	public static void putIntAlt(Buffer2 cache, int value, int guard) {
	}

	public void putShort(int value, int guard) {
	}

	public static void putShortAlt(Buffer2 cache, int value, int guard) {
	}

	public void putIntLe(int value, int guard) {
	}

	public static void putShortAdd(Buffer2 cache, int value, byte guard) {
	}

	public static void writeValue(Buffer2 cache, int itemId, int guard) {
	}

	public void writeInt(int childIndex, int guard) {
	}

	public int readSmartMixed(int guard) {
		return 0;
	}

	public int readShortMixedJ(int guard) {
		return 0;
	}

	public static int readIntSmart(Buffer2 buffer, byte guard) {
		return 0;
	}

	public void writeIntRaw(int value, int guard) {
	}

	public void writeIntME(int value, byte guard) {
	}

	public String readText(int guard) {
		return null;
	}

	public static int readByteAsInt(Buffer2 stream, byte guard) {
		return 0;
	}

	public void writeByteTransformed(int highWord, byte guard) {
	}

	public void writeByteAlt(int highWord, int guard) {
	}

	public static int readCoordinate(Buffer2 buffer, int guard) {
		return 0;
	}

	/**
	 * Big-endian unsigned short through readUnsignedShortStatic2; guard is ignored.
	 */
	public int readUnsignedShort(int guard) {
		return readUnsignedShortStatic2(this, (byte) 0);
	}

	public static void writeStringHeader(Buffer2 cache, Object encodedLength, int guard) {
	}

	public static int readOpcode(Buffer2 buffer, byte guard) {
		return 0;
	}

	public void skip(int guard) {
	}

	public int readIntKeyed(int guard) {
		return 0;
	}

	public int readUnsignedByteKeyed(byte guard) {
		return 0;
	}

	public int readIntSecondary(int guard) {
		return 0;
	}

	public int readIntTertiary(int guard) {
		return 0;
	}

	public int readIntQuaternary(int guard) {
		return 0;
	}

	public int readIntQuinary(int guard) {
		return 0;
	}

	public int readIntSenary(int guard) {
		return 0;
	}

	public int readSmallSmart(int guard) {
		return 0;
	}

	public int readUnsignedShortUnused(int guard) {
		return 0;
	}

	public int readUnsignedShortVar(int guard) {
		return 0;
	}

	public int readIntSmart(short guard) {
		return 0;
	}

	public int readUnsignedSmartVal(int guard) {
		return 0;
	}

	public int readSignedSmart(int guard) {
		return 0;
	}

	public int readSignedByteAdd(byte guard) {
		return 0;
	}

	public int readUnsignedSmallAlt(int guard) {
		return 0;
	}

	public int readSmartNullableVal(byte guard) {
		return 0;
	}

	public String readStringValue(int guard) {
		return null;
	}

	public int readUnsignedSmartInt(int guard) {
		return 0;
	}

	public int readOpcode(int guard) {
		return 0;
	}

	public void setCipher(Cipher cipher, int guard) {
	}

	public void writeId(int value, byte guard) {
	}

	public static int maskBits(int value, int startBit, int endBit, byte guard) {
		return 0;
	}

	public static int readSmartSignedStatic(Buffer2 buffer, byte guard) {
		return 0;
	}

	public int readIndex(int guard) {
		return 0;
	}

	public void writeValue(int value, int guard) {
	}

	/**
	 * Little-endian short: 0x1234 becomes 0x34 0x12.
	 */
	public void writeShortLittleEndian(int packedLow, int guard) {
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) packedLow;
		this.data[(this.position -= 1933171669) * -1851950461 - 1] = (byte) (packedLow >> 8);
	}

	public void writeValueOrdered(int value, byte guard) {
	}

	public void writeValueMixed(int value, int guard) {
	}

	public void initCipher(IsaacRandom cache, int value) {
	}

	public void writeHeader(int cache, byte value) {
	}

	public static int readPackedInt(PacketBuffer buffer, int guard) {
		return 0;
	}

	public static int readUnsignedShortAlt(PacketBuffer buffer, int guard) {
		return 0;
	}

	public static int readTransformedByte(PacketBuffer buffer, int guard) {
		return 0;
	}

	public static int readTransformedShort(PacketBuffer buffer, int guard) {
		return 0;
	}

	public void writeLength(int length, int guard) {
	}

	public int readLength(int guard) {
		return 0;
	}

	public int readUnsignedSmartAlt(byte guard) {
		return 0;
	}

	public int readShortAdd(int guard) {
		return 0;
	}

	public static int readUnsignedShortSwapped(Buffer2 buffer, byte guard) {
		return 0;
	}

	public int readIntMiddle(short guard) {
		return 0;
	}

	/**
	 * (128 - b) & 0xFF, undoing writeByteSub.
	 */
	public int readUnsignedByteSubtract(int guard) {
		return 128 - this.data[(this.position -= 1933171669) * -1851950461 - 1] & 0xFF;
	}

	public static int readIntInverse(Buffer2 buffer, byte guard) {
		return 0;
	}

	public void writeFlagByte(int modifiers, int guard) {
	}

	public void ensureCapacity(int value) {
	}

	public static void writeShortSwapped(Buffer2 buffer, int highBits, int guard) {
	}

	public void setRandom(IsaacRandom generator) {
	}

	/**
	 * Bytes left before offset length, as length minus the current plain offset; it goes negative
	 * once position passes length.
	 */
	public static int bytesAvailable(Buffer2 buffer, int length, int guard) {
		return length - buffer.position * -1851950461;
	}

	public int readSized(int id, int guard) {
		return 0;
	}
}
