/*
 * Reads bit fields from a byte array, starting at the least significant bit of each byte and
 * putting earlier bits in the low end of the result. setData or resetData picks the array and
 * starting byte and clears the bit offset. The read methods then advance byteIndex and bitIndex
 * together, so calls must follow the stream's order on one reader. Both offsets are stored
 * multiplied by constants, and each read multiplies them back before use. Static helpers for a
 * settings flag, entity animation, render dispatch and 8x8 orientation sit alongside.
 */
package unnamed;

public class BitReader {

	/**
	 * Current byte in data, held in encoded form; the plain index is this times -1968109375.
	 */
	int byteIndex = 0;

	/**
	 * Offset inside the current byte, also encoded; after each read its plain value is between 0
	 * and 7.
	 */
	int bitIndex = 0;

	byte[] data = null;

	public static final int FORMAT_VERSION = 2;

	public static boolean isEnabled(BufferHolder holder) {
		return holder.settings.isActive(-785576086);
	}

	public static void fireListeners(EntryContainer container) {
	if(container==null){container.refresh();}
		// Applies the container's current animation to each entity, in list order.
		for(int i = 0; i < container.entities.size(); ++i) {
			Actor2 actor = (Actor2) container.entities.get(i);
			actor.applyAnimation(container.animation, -1716690107);
		}

	}

	/**
	 * Takes the bit at the current offset and steps one bit. When the offset reaches 8, the >> 3
	 * carries one into byteIndex and the & 7 wraps it to 0. Example: offset 7 becomes 8, byteIndex
	 * gains 1 and the offset restarts at 0.
	 */
	int readBit(int unused) {
		int bit = this.data[byteIndex * -1968109375] >> bitIndex * -1887165845 & 1;
		this.bitIndex += 1359772227;
		this.byteIndex += ((this.bitIndex * -1887165845) >> 3) * 1378846529;
		this.bitIndex = ((this.bitIndex * -1887165845) & 7) * 1359772227;
		return bit;
	}

	/**
	 * Builds count bits, low bits first. The loop uses up whole remainders of bytes while count
	 * covers them, and the tail takes the low count bits of the last, partial byte. Example:
	 * offset 5 and count 6 take 3 bits as value bits 0-2, move to the next byte, then take 3 more
	 * bits shifted up by 3, leaving offset 3. count must stay below 32 for the shifts and masks. A
	 * check at or below -529641272 throws IllegalStateException.
	 */
	int readBits(int count, int check) {
		try {
			int value = 0;
			int shift = 0;
			while (count >= 8 - bitIndex * -1887165845) {
				if (check <= -529641272) {
					throw new IllegalStateException();
				}
				int valueLength = 8 - bitIndex * -1887165845;
				// The mask keeps only the bits left in this byte, so the sign extension of the
				// byte never leaks into the value.
				int bitValue = (data[byteIndex * -1968109375] >> (-1887165845 * bitIndex)) & (1 << valueLength) - 1;
				value += bitValue << shift;
				// This byte is used up, so reading restarts at bit 0 of the next byte.
				bitIndex = 0;
				byteIndex += 1378846529;
				shift += valueLength;
				count -= valueLength;
			}
			if (count > 0) {
				if (check <= -529641272) {
					throw new IllegalStateException();
				}
				int bitValue = (data[byteIndex * -1968109375] >> (bitIndex * -1887165845)) & (1 << count) - 1;
				value += bitValue << shift;
				// A partial read leaves byteIndex unchanged; count is smaller than the bits left,
				// so the offset stays at most 7.
				bitIndex += 1359772227 * count;
			}
			return value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "db.an(" + ')');
		}
	}

	/**
	 * The next read starts at the least significant bit of data[offset].
	 */
	void setData(byte[] data, int offset) {
		this.data = data;
		this.byteIndex =  offset*1378846529;
		this.bitIndex = 0;
	}

	void resetData(byte[] data, int offset, int unused) {
		try {
			this.data = data;
			this.byteIndex = 1378846529 * offset;
			this.bitIndex = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "db.aq(" + ')');
		}
	}

	/**
	 * Same algorithm as readBits, without the check argument or error wrapping.
	 */
	int readBitsPlain(int count) {
		int value = 0;
		int shift = 0;
		while (count >= 8 - bitIndex * -1887165845) {
			int valueLength = 8 - bitIndex * -1887165845;
			int bitValue = (data[byteIndex * -1968109375] >> (-1887165845 * bitIndex)) & (1 << valueLength) - 1;
			value += bitValue << shift;
			bitIndex = 0;
			byteIndex += 1378846529;
			shift += valueLength;
			count -= valueLength;
		}
		if (count > 0) {
			int bitValue = (data[byteIndex * -1968109375] >> (bitIndex * -1887165845)) & (1 << count) - 1;
			value += bitValue << shift;
			bitIndex += 1359772227 * count;
		}
		return value;
	}

	public static void dispatchTo(SceneCamera camera, BaseTileRenderer renderer, RenderTarget target, boolean flag) {
		if(camera==null){camera.render(renderer, target, flag);}
	}

	/**
	 * Runs the readBitsPlain algorithm directly on another reader's fields, so that reader's
	 * position advances.
	 */
	public static int readBitsOf(BitReader reader, int count) {
		if(reader==null){return reader.readBitsPlain(count);}
		int value = 0;
		int shift = 0;
		while (count >= 8 - reader.bitIndex * -1887165845) {
			int valueLength = 8 - reader.bitIndex * -1887165845;
			int bitValue = (reader.data[-1968109375 * reader.byteIndex] >> (-1887165845 * reader.bitIndex)) & (1 << valueLength) - 1;
			value += bitValue << shift;
			reader.bitIndex = 0;
			reader.byteIndex += 1378846529;
			shift += valueLength;
			count -= valueLength;
		}
		if (count > 0) {
			int bitValue = (reader.data[reader.byteIndex * -1968109375] >> (reader.bitIndex * -1887165845)) & (1 << count) - 1;
			value += bitValue << shift;
			reader.bitIndex += 1359772227 * count;
		}
		return value;
	}

	/**
	 * Same one-bit step as readBit. readOneBitAlt and readSingleBit repeat it, and readBitChecked
	 * adds error wrapping.
	 */
	int readOneBit() {
		int bit = this.data[byteIndex * -1968109375] >> bitIndex * -1887165845 & 1;
		this.bitIndex += 1359772227;
		this.byteIndex += ((this.bitIndex * -1887165845) >> 3) * 1378846529;
		this.bitIndex = ((this.bitIndex * -1887165845) & 7) * 1359772227;
		return bit;
	}

	int readOneBitAlt() {
		int bit = this.data[byteIndex * -1968109375] >> bitIndex * -1887165845 & 1;
		this.bitIndex += 1359772227;
		this.byteIndex += ((this.bitIndex * -1887165845) >> 3) * 1378846529;
		this.bitIndex = ((this.bitIndex * -1887165845) & 7) * 1359772227;
		return bit;
	}

	int readBitChecked(int unused) {
		try {
			int bit = this.data[byteIndex * -1968109375] >> bitIndex * -1887165845 & 1;
			this.bitIndex += 1359772227;
			this.byteIndex += ((this.bitIndex * -1887165845) >> 3) * 1378846529;
			this.bitIndex = ((this.bitIndex * -1887165845) & 7) * 1359772227;
			return bit;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "db.az(" + ')');
		}
	}

	int readSingleBit() {
		int bit = this.data[byteIndex * -1968109375] >> bitIndex * -1887165845 & 1;
		this.bitIndex += 1359772227;
		this.byteIndex += ((this.bitIndex * -1887165845) >> 3) * 1378846529;
		this.bitIndex = ((this.bitIndex * -1887165845) & 7) * 1359772227;
		return bit;
	}

	BitReader() {
	}

	// Maps a coordinate inside an 8x8 block by one of four rotations.
	public static int orientValue(int x, int y, int orientation, byte check) {
		try {
			// Only the low two bits of orientation count, so 4 acts as 0 and 5 acts as 1. Example:
			// x 2, y 5 and orientation 2 give 7 - 2 = 5. A negative check throws
			// IllegalStateException for rotations 0 to 2 but not for rotation 3.
			int rotation = orientation & 3;
			if (0 == rotation) {
				if (check <= -1) {
					throw new IllegalStateException();
				}
				return x;
			}
			if (1 == rotation) {
				if (check <= -1) {
					throw new IllegalStateException();
				}
				return y;
			}
			if (2 == rotation) {
				if (check <= -1) {
					throw new IllegalStateException();
				}
				return 7 - x;
			}
			return 7 - y;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "db.an(" + ')');
		}
	}
}
