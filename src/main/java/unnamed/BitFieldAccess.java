/*
 * Reads and writes small bit fields packed into the shared packedWords array, and steps an
 * entity's position along two axes. Each bit accessor passes an id to ModelLoader3.loadModel,
 * reads a word index plus start and end bit positions from the returned ObjectArrayReader, and
 * masks with the shared bitMasks table built in the static block. The readers shift a field down
 * and mask it; the writers clear the field and OR in a range-checked value. stepEntity resolves
 * each axis from its mode and, when asked, queues a message if the position changed.
 */
package unnamed;

public class BitFieldAccess {
	public static long[] longStore;
	static final int hashSeed = 1076101378;
	public static boolean[] flagStore;
	// bitMasks[n] has the low n + 1 bits set
	static int[] bitMasks = new int[32];
	public static final int kindA = 11;
	public static final int kindB = 12;
	static Frame currentNode;
	/**
	 * Shared word array that every bit accessor indexes by the descriptor's word index; it must be
	 * filled before any accessor runs.
	 */
	public static int[] packedWords;
	static {
		// Doubling from 2 wraps powerOfTwo to Integer.MIN_VALUE at entry 30, giving
		// Integer.MAX_VALUE there, and to 0 at entry 31, giving -1, so a 32-bit field still gets
		// an all-ones mask.
		int powerOfTwo = 2;
        for (int index = 0; index < bitMasks.length; ++index) {
            bitMasks[index] = powerOfTwo - 1;
            powerOfTwo += powerOfTwo;
        }
	}

	/**
	 * Works out the entity's width and height fields from their targets by mode, with limit and
	 * span as the extent of each axis; afterwards it may record the entity in mgr, move its
	 * resolved node, and queue a message when flag is set.
	 */
	static void stepEntity(CacheLoader entity, int limit, int span, boolean flag, LocationManager mgr, ChatMessageQueue queue, int budget) {
		try {
			final int startX = entity.width * -1781823701;
			final int startY = entity.height * -1852180057;
			// Mode 0 takes the target directly, mode 1 measures it back from limit (limit minus
			// target), and mode 2 scales limit by target/16384.
			if (0 == entity.modeX * -1992378007) {
				if (budget >= -1518776500)
					return;
				entity.width = entity.targetX * 1193107767;
			} else if (1 == entity.modeX * -1992378007) {
				if (budget >= -1518776500)
					return;
				entity.width = (limit - entity.targetX * -1982835395) * 1017315203;
			} else if (2 == -1992378007 * entity.modeX) {
				if (budget >= -1518776500)
					throw new IllegalStateException();
				// The >> 14 treats the target as a fraction of 16384: a target of 8192 with a
				// limit of 800 gives 8192 * 800 >> 14 = 400.
				entity.width = (-1982835395 * entity.targetX * limit >> 14) * 1017315203;
			}
			if (0 == entity.modeY * 1986955675) {
				if (budget >= -1518776500)
					return;
				entity.height = -555399427 * entity.targetY;
			} else if (1 == entity.modeY * 1986955675) {
				if (budget >= -1518776500)
					throw new IllegalStateException();
				entity.height = 1810832919 * (span - 600990731 * entity.targetY);
			} else if (2 == entity.modeY * 1986955675)
				entity.height = (600990731 * entity.targetY * span >> 14) * 1810832919;
			// Mode 4 runs after both axes' modes 0 to 2, so the X ratio reads a finished height
			// and the Y ratio a finished width; a zero divisor throws ArithmeticException, which
			// the catch below wraps.
			if (4 == entity.modeX * -1992378007)
				entity.width = 1017315203 * (entity.height * -1852180057 * (1821615375 * entity.speedA) / (2011604339 * entity.speedB));
			if (4 == 1986955675 * entity.modeY) {
				if (budget >= -1518776500)
					throw new IllegalStateException();
				entity.height = (entity.width * -1781823701 * (entity.speedB * 2011604339) / (1821615375 * entity.speedA)) * 1810832919;
			}
			if (447585077 * entity.typeCode == 1337)
				mgr.pendingLocation = entity;
			// Type 12 entities also push the new position to their resolved node.
			if (12 == entity.type * 386562413)
				entity.resolveNode(1518677563).moveTo(entity.width * -1781823701, entity.height * -1852180057, 1940556672);
			// startX and startY were read before any change, so a message is queued only when
			// pendingRef is set and at least one coordinate moved.
			if (flag) {
				if (budget >= -1518776500)
					return;
				if (null != entity.pendingRef) {
					if (-1781823701 * entity.width == startX) {
						if (budget >= -1518776500)
							throw new IllegalStateException();
						if (startY == -1852180057 * entity.height)
							return;
						if (budget >= -1518776500)
							throw new IllegalStateException();
					}
					queue.enqueuePendingMessage(IdentityKit.createLoader(entity, (byte) -101).withArgs(entity.pendingRef, -566895546).build(939689426), -1485551500);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Rethrows any runtime failure through ExceptionWrapper.wrapError, tagged with a fixed
			// label for this method.
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("lq.aj(").append(')').toString());
		}
	}

	/**
	 * Returns the field as an unsigned value: with start bit 4 and end bit 7 the mask is
	 * bitMasks[3] = 15, so a word of 0x1A5 yields (0x1A5 >> 4) & 15 = 10.
	 */
	public static int readBits(int id) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, -278710185);
		final int index = 288186501 * mask.wordIndex;
		final int word = packedWords[index];
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		// The end bit is inclusive, so end minus start indexes a mask of end - start + 1 bits; an
		// end below the start, or a gap over 31, leaves the table's range and throws.
		final int value = bitMasks[bitLength - bitCount];
		return word >> bitCount & value;
	}

	/**
	 * Same extraction as readBits; only the second argument to loadModel differs.
	 */
	public static int readBitsAlt(int id) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, -1648628138);
		final int index = 288186501 * mask.wordIndex;
		final int word = packedWords[index];
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		final int value = bitMasks[bitLength - bitCount];
		return word >> bitCount & value;
	}

	/**
	 * Replaces one field in place and keeps every other bit of the word.
	 */
	public static void writeBits(int id, int value) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, 75069952);
		final int index = 288186501 * mask.wordIndex;
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		int bitMask = bitMasks[bitLength - bitCount];

		// An out-of-range value is not truncated but stored as zero: with a 4-bit field, 20 clears
		// the field, while 9 is written as is.
		if (value < 0 || value > bitMask) {
			value = 0;
		}

		final int shiftedMask = bitMask << bitCount;
		int target = packedWords[index];
		// -shiftedMask - 1 equals ~shiftedMask, so this clears exactly the field's bits; for bits
		// 4 to 7 it ANDs with ~0xF0.
		target &= -shiftedMask - 1;
		final int bitsToWrite = (value << bitCount) & shiftedMask;
		packedWords[index] = target | bitsToWrite;
	}

	/**
	 * Same extraction as readBits; only the loadModel argument differs.
	 */
	public static int readBitsWide(int id) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, 588654884);
		final int index = 288186501 * mask.wordIndex;
		final int word = packedWords[index];
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		final int value = bitMasks[bitLength - bitCount];
		return word >> bitCount & value;
	}

	/**
	 * Same extraction as readBits; only the loadModel argument differs.
	 */
	public static int readBitsMasked(int id) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, -1389800558);
		final int index = 288186501 * mask.wordIndex;
		final int word = packedWords[index];
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		final int value = bitMasks[bitLength - bitCount];
		return word >> bitCount & value;
	}

	/**
	 * Same extraction as readBits; only the loadModel argument differs.
	 */
	public static int readBitsShifted(int id) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, -2021106967);
		final int index = 288186501 * mask.wordIndex;
		final int word = packedWords[index];
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		final int value = bitMasks[bitLength - bitCount];
		return word >> bitCount & value;
	}

	/**
	 * Same extraction as readBits; only the loadModel argument differs.
	 */
	public static int readBitsPlain(int id) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, -621426513);
		final int index = 288186501 * mask.wordIndex;
		final int word = packedWords[index];
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		final int value = bitMasks[bitLength - bitCount];
		return word >> bitCount & value;
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	BitFieldAccess() throws Throwable {
		throw new Error();
	}

	/**
	 * Same range check and masked write as writeBits; only the loadModel argument differs.
	 */
	public static void writeBitsAt(int id, int value) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, -1561956702);
		final int index = 288186501 * mask.wordIndex;
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		int bitMask = bitMasks[bitLength - bitCount];

		if (value < 0 || value > bitMask) {
			value = 0;
		}

		final int shiftedMask = bitMask << bitCount;
		int target = packedWords[index];
		target &= -shiftedMask - 1;
		final int bitsToWrite = (value << bitCount) & shiftedMask;
		packedWords[index] = target | bitsToWrite;
	}

	/**
	 * Same range check and masked write as writeBits; only the loadModel argument differs.
	 */
	public static void writeBitsAlt(int id, int value) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, -1040909693);
		final int index = 288186501 * mask.wordIndex;
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		int bitMask = bitMasks[bitLength - bitCount];

		if (value < 0 || value > bitMask) {
			value = 0;
		}

		final int shiftedMask = bitMask << bitCount;
		int target = packedWords[index];
		target &= -shiftedMask - 1;
		final int bitsToWrite = (value << bitCount) & shiftedMask;
		packedWords[index] = target | bitsToWrite;
	}

	/**
	 * Same range check and masked write as writeBits; only the loadModel argument differs.
	 */
	public static void writeBitsSecond(int id, int value) {
		final ObjectArrayReader mask = ModelLoader3.loadModel(id, -52658180);
		final int index = 288186501 * mask.wordIndex;
		final int bitCount = -667584289 * mask.startBit;
		final int bitLength = 1864452871 * mask.endBit;
		int bitMask = bitMasks[bitLength - bitCount];

		if (value < 0 || value > bitMask) {
			value = 0;
		}

		final int shiftedMask = bitMask << bitCount;
		int target = packedWords[index];
		target &= -shiftedMask - 1;
		final int bitsToWrite = (value << bitCount) & shiftedMask;
		packedWords[index] = target | bitsToWrite;
	}
}
