/*
 * Decodes a packed table of 128 keys from a byte array into parallel per-key arrays and a shared
 * set of EntryConfig records, then turns pending ids into Owner objects. The constructor first
 * reads several zero-terminated run-length lists, then per-key values spread over runs, then the
 * point arrays, curves and rates of each config. These reads follow a fixed order that the byte
 * stream must match. The resolve methods walk the keys set in a BitSet and load each new id from
 * an OwnerSource. An owner that is ready is stored in resolved and its pending slot is zeroed;
 * while any owner is still pending the result is false, so callers repeat until it is true.
 * buildSprites separately builds sprites from shared static tables.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

public class TerrainTextureData extends AbstractCodecBase {

	TerrainTextureData(byte[] bytes) {
		configs = new EntryConfig[128];
		rotations = new byte[128];
		pending = new int[128];
		Buffer2 codec = new Buffer2(bytes);
		int letterThree = 0;
		// Counts the bytes before the zero terminator without moving the stream; the loop below
		// then reads exactly that many run lengths.
		for (; 0 != codec.buffer[codec.position * -1851950461 + letterThree]; ++letterThree) {
		}
		byte[] tweakGroupA = new byte[letterThree];
		for (int runnerOne = 0; runnerOne < letterThree; ++runnerOne) {
			tweakGroupA[runnerOne] = Buffer2.readByteStatic(codec, 1959509433);
		}
		// The count is bumped to include the terminator. letterSix keeps the current position, and
		// the stream then skips a block of that length, which the rotation pass reads later by direct
		// index.
		codec.position -= 1933171669;
		++letterThree;
		int letterSix = codec.position * -1851950461;
		codec.position += letterThree * -1933171669;
		int letterOne = 0;
		for (; 0 != codec.buffer[letterOne + codec.position * -1851950461]; ++letterOne) {
		}
		byte[] tweakGroupB = new byte[letterOne];
		for (int runnerTwo = 0; runnerTwo < letterOne; ++runnerTwo) {
			tweakGroupB[runnerTwo] = Buffer2.readByteStatic(codec, 227386532);
		}
		codec.position -= 1933171669;
		++letterOne;
		// Same pattern as above: letterTwo marks the block that the shade pass reads by direct
		// index, and the stream then skips it.
		int letterTwo = codec.position * -1851950461;
		codec.position += letterOne * -1933171669;
		int letterThreeUses = 0;
		for (; 0 != codec.buffer[codec.position * -1851950461 + letterThreeUses]; ++letterThreeUses) {
		}
		byte[] tweakGroupC = new byte[letterThreeUses];
		for (int runnerThree = 0; runnerThree < letterThreeUses; ++runnerThree) {
			tweakGroupC[runnerThree] = Buffer2.readByteStatic(codec, 597575510);
		}
		codec.position -= 1933171669;
		++letterThreeUses;
		byte[] masks = new byte[letterThreeUses];
		int maxIndex;
		if (letterThreeUses > 1) {
			masks[1] = (byte) 1;
			int old = 1;
			maxIndex = 2;
			// A 0 byte opens the next unused config index; any other byte picks an existing index,
			// lowered by one when it is no greater than the current one, so the current index is
			// never coded. Bytes 0,1,0 give masks 2,0,3 and maxIndex 4; masks[0] stays 0.
			for (int runnerFour = 2; runnerFour < letterThreeUses; ++runnerFour) {
				int newOrOld = codec.readUnsignedByte(-595759491);
				if (newOrOld == 0) {
					old = maxIndex++;
				} else {
					if (newOrOld <= old) {
						newOrOld--;
					}
					old = newOrOld;
				}
				masks[runnerFour] = (byte) old;
			}
		} else {
			// The list was empty apart from its terminator, so exactly one config is built.
			maxIndex = letterThreeUses;
		}
		EntryConfig[] nos = new EntryConfig[maxIndex];
		for (int runnerFive = 0; runnerFive < nos.length; ++runnerFive) {
			EntryConfig n = nos[runnerFive] = new EntryConfig();
			int three = codec.readUnsignedByte(-595759491);
			if (three > 0) {
				// Two bytes per point: odd slots get values and even slots get cumulative
				// positions, in separate later passes.
				n.pointsA = new byte[2 * three];
			}
			int four = codec.readUnsignedByte(-595759491);
			if (four > 0) {
				// pointsB keeps two extra bytes. Index 1 is preset to 64, and the final pair is
				// filled only with a position (by the position pass below).
				n.pointsB = new byte[2 * four + 2];
				n.pointsB[1] = (byte) 64;
			}
		}
		int three = codec.readUnsignedByte(-595759491);
		// byteArr is a control-point curve that scales overlays, and byteArr2 is one whose offsets
		// shift shades; null means no curve.
		byte[] byteArr = three <= 0 ? null : new byte[2 * three];
		three = codec.readUnsignedByte(-595759491);
		byte[] byteArr2 = three <= 0 ? null : new byte[2 * three];
		int runCount = 0;
		for (; codec.buffer[runCount + codec.position * -1851950461] != 0; runCount++) {
		}
		byte[] runLengths = new byte[runCount];
		for (int runnerSix = 0; runnerSix < runCount; runnerSix++) {
			runLengths[runnerSix] = Buffer2.readByteStatic(codec, 573952777);
		}
		codec.position -= 1933171669;
		++runCount;
		int sum = 0;
		// packedFlags holds delta-coded data: the low byte is a running sum, so deltas 3,0,2 give
		// 3,3,5. A second pass adds the high byte the same way.
		for (int key = 0; key < 128; key++) {
			sum += codec.readUnsignedByte(-595759491);
			packedFlags[key] = (short) sum;
		}
		sum = 0;
		for (int key = 0; key < 128; key++) {
			sum += codec.readUnsignedByte(-595759491);
			packedFlags[key] += sum << 8;
		}
		int remaining = 0;
		int runIndex = 0;
		int value = 0;
		// Each run of keys shares one value. Once runLengths is used up, remaining becomes -1 and
		// keeps falling without reaching 0, so the last value fills every remaining key.
		for (int key = 0; key < 128; key++) {
			if (0 == remaining) {
				if (runIndex < runLengths.length) {
					remaining = runLengths[runIndex++];
				} else {
					remaining = -1;
				}
				value = codec.readValue((byte) -107);
			}
			// Bit 1 of value minus 1 goes to bit 15: a value of 3 adds 0x8000.
			packedFlags[key] += (value - 1 & 2) << 14;
			// A nonzero pending id marks a key that has an entry; the rotation, shade and config
			// passes skip keys whose id is 0.
			pending[key] = value;
			remaining--;
		}
		remaining = 0;
		runIndex = 0;
		value = 0;
		for (int key = 0; key < 128; key++) {
			if (0 != pending[key]) {
				if (0 == remaining) {
					if (runIndex < tweakGroupA.length) {
						remaining = tweakGroupA[runIndex++];
					} else {
						remaining = -1;
					}
					// Values come from the block skipped earlier at letterSix, minus 1, and only
					// keys with entries use up runs.
					value = codec.buffer[letterSix++] - 1;
				}
				rotations[key] = (byte) value;
				remaining--;
			}
		}
		remaining = 0;
		runIndex = 0;
		value = 0;
		for (int key = 0; key < 128; key++) {
			if (0 != pending[key]) {
				if (remaining == 0) {
					if (runIndex < tweakGroupB.length) {
						remaining = tweakGroupB[runIndex++];
					} else {
						remaining = -1;
					}
					// The stored shade is (b + 16) << 2, so a block byte of 0 gives 64.
					value = (codec.buffer[letterTwo++] + 16) << 2;
				}
				shades[key] = (byte) value;
				remaining--;
			}
		}
		remaining = 0;
		runIndex = 0;
		EntryConfig config = null;
		for (int key = 0; key < 128; key++) {
			if (0 != pending[key]) {
				if (remaining == 0) {
					// masks is indexed before runIndex moves, so run k uses masks[k]. Once
					// tweakGroupC runs out, runIndex stops and the last config is reused.
					config = nos[masks[runIndex]];
					if (runIndex < tweakGroupC.length) {
						remaining = tweakGroupC[runIndex++];
					} else {
						remaining = -1;
					}
				}
				configs[key] = config;
				remaining--;
			}
		}
		remaining = 0;
		runIndex = 0;
		value = 0;
		for (int key = 0; key < 128; key++) {
			if (remaining == 0) {
				if (runIndex < runLengths.length) {
					remaining = runLengths[runIndex++];
				} else {
					remaining = -1;
				}
				// This pass reuses runLengths; a new byte is read only when the first key of a run
				// has an entry, and otherwise that run keeps the previous value.
				if (pending[key] > 0) {
					value = 1 + codec.readUnsignedByte(-595759491);
				}
			}
			overlays[key] = (byte) value;
			remaining--;
		}
		entriesCapacity = (1 + codec.readUnsignedByte(-595759491)) * -1106324213;
		for (int idx = 0; idx < maxIndex; idx++) {
			EntryConfig n = nos[idx];
			if (null != n.pointsA) {
				// Odd slots, the values, are read for every config before any positions, so the
				// passes must keep this order.
				for (int pos = 1; pos < n.pointsA.length; pos += 2) {
					n.pointsA[pos] = Buffer2.readByteStatic(codec, 1308061076);
				}
			}
			if (null != n.pointsB) {
				// pointsB[1] stays at its preset 64 and the last odd slot stays 0; only the slots
				// between them are read.
				for (int pos = 3; pos < n.pointsB.length - 2; pos += 2) {
					n.pointsB[pos] = Buffer2.readByteStatic(codec, 192599485);
				}
			}
		}
		if (byteArr != null) {
			for (int pos = 1; pos < byteArr.length; pos += 2) {
				byteArr[pos] = Buffer2.readByteStatic(codec, 1519262803);
			}
		}
		if (byteArr2 != null) {
			for (int pos = 1; pos < byteArr2.length; pos += 2) {
				byteArr2[pos] = Buffer2.readByteStatic(codec, 540135986);
			}
		}
		for (int idx = 0; idx < maxIndex; idx++) {
			EntryConfig n = nos[idx];
			if (n.pointsB != null) {
				int ofi = 0;
				// Positions accumulate 1 + byte, so they rise strictly until the byte wraps: bytes
				// 4,0 give 5,6. For pointsB the last even slot is filled too.
				for (int in = 2; in < n.pointsB.length; in += 2) {
					ofi += (1 + codec.readUnsignedByte(-595759491));
					n.pointsB[in] = (byte) ofi;
				}
			}
		}
		for (int idx = 0; idx < maxIndex; idx++) {
			EntryConfig n = nos[idx];
			if (n.pointsA != null) {
				int ofi = 0;
				for (int in = 2; in < n.pointsA.length; in += 2) {
					ofi += (1 + codec.readUnsignedByte(-595759491));
					n.pointsA[in] = (byte) ofi;
				}
			}
		}
		if (null != byteArr) {
			// The first position is read raw and may be 0; later ones add 1 + byte.
			int off = codec.readUnsignedByte(-595759491);
			byteArr[0] = (byte) off;
			for (int idx = 2; idx < byteArr.length; idx += 2) {
				off += (1 + codec.readUnsignedByte(-595759491));
				byteArr[idx] = (byte) off;
			}
			byte lst = byteArr[0];
			byte ini = byteArr[1];
			// Overlays are scaled in 1/64 units with rounding. Keys before the first point use its
			// factor, keys between points interpolate, and keys after the last point use its
			// factor: overlay 10 at factor 32 gives 5.
			for (int idx = 0; idx < lst; idx++) {
				overlays[idx] = (byte) (overlays[idx] * ini + 32 >> 6);
			}
			for (int idx = 2; idx < byteArr.length; idx += 2) {
				byte on = byteArr[idx];
				byte nextIni = byteArr[idx + 1];
				// acc starts at ini*span + span/2 and grows by nextIni - ini each key, so acc/span
				// is the rounded interpolated factor, and the sign step makes negative values
				// round down. Going from 64 to 0 over span 4 gives 64, 48, 32, 16.
				int acc = ini * (on - lst) + (on - lst) / 2;
				for (int pos = lst; pos < on; pos++) {
					int span = on - lst;
					int sign = acc >>> 31;
					int t = (acc + sign) / span - sign;
					overlays[pos] = (byte) (overlays[pos] * t + 32 >> 6);
					acc += nextIni - ini;
				}
				lst = on;
				ini = nextIni;
			}
			for (int idx = lst; idx < 128; idx++) {
				overlays[idx] = (byte) (ini * overlays[idx] + 32 >> 6);
			}
			Object object = null;
		}
		if (null != byteArr2) {
			int init = codec.readUnsignedByte(-595759491);
			byteArr2[0] = (byte) init;
			for (int idx = 2; idx < byteArr2.length; idx += 2) {
				init += 1 + (codec.readUnsignedByte(-595759491));
				byteArr2[idx] = (byte) init;
			}
			byte lst = byteArr2[0];
			// Curve values are doubled and added to each shade, and the result is clamped to
			// 0..128.
			int ini = byteArr2[1] << 1;
			for (int idx = 0; idx < lst; idx++) {
				int oss = ini + (shades[idx] & 0xff);
				if (oss < 0) {
					oss = 0;
				}
				if (oss > 128) {
					oss = 128;
				}
				shades[idx] = (byte) oss;
			}
			for (int idx = 2; idx < byteArr2.length; idx += 2) {
				byte on = byteArr2[idx];
				int off = byteArr2[idx + 1] << 1;
				// Uses the same interpolation as the overlay curve, applied to offsets instead of
				// factors.
				int first = (on - lst) * ini + (on - lst) / 2;
				for (int pos = lst; pos < on; pos++) {
					int span = on - lst;
					int sign = first >>> 31;
					int total = (first + sign) / span - sign + (shades[pos] & 0xff);
					if (total < 0) {
						total = 0;
					}
					if (total > 128) {
						total = 128;
					}
					shades[pos] = (byte) total;
					first += off - ini;
				}
				lst = on;
				ini = off;
			}
			for (int idx = lst; idx < 128; idx++) {
				int son = ini + (shades[idx] & 0xff);
				if (son < 0) {
					son = 0;
				}
				if (son > 128) {
					son = 128;
				}
				shades[idx] = (byte) son;
			}
			Object object = null;
		}
		for (int idx = 0; idx < maxIndex; idx++) {
			// One depthA byte is read per config, then a single pass reads each config's optional
			// rates.
			nos[idx].depthA = codec.readUnsignedByte(-595759491) * 2047856765;
		}
		for (int idx = 0; idx < maxIndex; idx++) {
			EntryConfig n = nos[idx];
			if (n.pointsA != null) {
				n.pointsARate = codec.readUnsignedByte(-595759491) * 821493339;
			}
			if (null != n.pointsB) {
				n.pointsBRate = codec.readUnsignedByte(-595759491) * 615013101;
			}
			// rateA is present only when depthA is positive, and the same holds below for rateB
			// after depthB and delayB after rateB.
			if (n.depthA * 815016149 > 0) {
				n.rateA = codec.readUnsignedByte(-595759491) * 1181161945;
			}
		}
		for (int idx = 0; idx < maxIndex; idx++) {
			nos[idx].depthB = codec.readUnsignedByte(-595759491) * 621533625;
		}
		for (int idx = 0; idx < maxIndex; idx++) {
			EntryConfig n = nos[idx];
			if (-1967498103 * n.depthB > 0) {
				n.rateB = codec.readUnsignedByte(-595759491) * -1237196865;
			}
		}
		for (int idx = 0; idx < maxIndex; idx++) {
			EntryConfig n = nos[idx];
			if (n.rateB * -877522881 > 0) {
				n.delayB = codec.readUnsignedByte(-595759491) * 474908317;
			}
		}
	}

	/**
	 * The guard argument is not read; this clears pending in the same way clearPending does.
	 */
	void clearPendingIds(int guard) {
		try {
			pending = null;
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mn.az(").append(')').toString());
		}
	}

	void clearPending() {
		pending = null;
	}

	boolean resolveEntries(OwnerSource source, BitSet set, int guard) {
		try {
			boolean ready = true;
			int lastId = 0;
			Owner owner = new Owner();
			int end;
			// Walks the set one run at a time, with nextClearBit giving the end of each run.
			for (int idx = set.nextSetBit(0); -1 != idx; idx = set.nextSetBit(end)) {
				if (guard == -316255961) {
					throw new IllegalStateException();
				}
				end = set.nextClearBit(idx);
				for (int ide = idx; ide < end; ide++) {
					if (guard == -316255961) {
						throw new IllegalStateException();
					}
					if (set.get(ide)) {
						if (guard == -316255961) {
							throw new IllegalStateException();
						}
						int id = pending[ide];
						if (0 != id) {
							if (guard == -316255961) {
								throw new IllegalStateException();
							}
							// Only an id that differs from the last nonzero one is loaded, so a
							// stretch of keys with one id shares a single Owner. Ids are 1-based:
							// after the decrement an even id is loaded through loadData and an odd
							// one through loadOwner, both at id >> 2, so 9 gives loadData(2) and 6
							// gives loadOwner(1).
							if (id != lastId) {
								if (guard == -316255961) {
									throw new IllegalStateException();
								}
								lastId = id;
								id--;
								if ((id & 1) == 0) {
									if (guard == -316255961) {
										throw new IllegalStateException();
									}
									owner = new Owner(source.loadData(id >> 2, (byte) 23));
								} else {
									owner = source.loadOwner(
											id >> 2, -966017568);
								}
								// A still-pending owner leaves pending[ide] as it is, so a later
								// call loads it again; a ready one is appended to entries at each
								// load, so an id interrupted by another id is appended twice.
								if (owner.isPending(-2037313907)) {
									ready = false;
								} else {
									entries.add(entries.size(),
											owner);
								}
							}
							if (!owner.isPending(-1851477233)) {
								if (guard == -316255961) {
									throw new IllegalStateException();
								}
								resolved[ide] = owner;
								pending[ide] = 0;
							}
						}
					}
				}
			}
			return ready;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mn.an(").append(')').toString());
		}
	}

	/**
	 * Holds the ready owners in the order they were loaded.
	 */
	ArrayList entries = new ArrayList<>(8);

	/**
	 * Indexed by key; filled when that key's owner becomes ready.
	 */
	Owner[] resolved = new Owner[128];

	short[] packedFlags = new short[128];

	byte[] overlays = new byte[128];

	int[] pending;

	EntryConfig[] configs;

	byte[] rotations;

	byte[] shades = new byte[128];

	int entriesCapacity;

	static final int INITIAL_CAPACITY = 8;

	static final int SEED_A = 37;

	public static final int SEED_B = 32;

	static final int SEED_C = 2;

	static final int SEED_D = 1076101507;

	static ScriptEvent[] cachedEntries;

	/**
	 * Sets client.optionFlag; the guard argument is not read.
	 */
	static void setClientFlag(boolean value, int guard) {
		try {
			client.optionFlag = value;
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mn.fp(").append(')').toString());
		}
	}

	public static boolean resolveStaticAlt(TerrainTextureData data, OwnerSource source,
			BitSet set) {
		if (null == data) {
			return data.resolvePending(source, set);
		}
		// Runs the same walk as resolveEntries, on the arrays of the data argument.
		boolean ready = true;
		int lastId = 0;
		Owner owner = new Owner();
		int idx = set.nextSetBit(0);
		while (-1 != idx) {
			int end = set.nextClearBit(idx);
			for (int ide = idx; ide < end; ide++) {
				if (set.get(ide)) {
					int id = data.pending[ide];
					if (0 != id) {
						if (id != lastId) {
							lastId = id;
							id--;
							if ((id & 1) == 0) {
								owner = new Owner(source.loadData(
										id >> 2, (byte) 23));
							} else {
								owner = source.loadOwner(id >> 2,
										-2050433809);
							}
							if (owner.isPending(-1840910418)) {
								ready = false;
							} else {
								data.entries.add(data.entries.size(),
										owner);
							}
						}
						if (!owner.isPending(-1798050558)) {
							data.resolved[ide] = owner;
							data.pending[ide] = 0;
						}
					}
				}
			}
			idx = set.nextSetBit(end);
		}
		return ready;
	}

	public static boolean resolveStatic(TerrainTextureData data, OwnerSource source,
			BitSet set) {
		if (null == data) {
			return data.resolveAll(source, set);
		}
		boolean ready = true;
		int lastId = 0;
		Owner owner = new Owner();
		int idx = set.nextSetBit(0);
		while (-1 != idx) {
			int end = set.nextClearBit(idx);
			for (int ide = idx; ide < end; ide++) {
				if (set.get(ide)) {
					int id = data.pending[ide];
					if (0 != id) {
						if (id != lastId) {
							lastId = id;
							id--;
							if ((id & 1) == 0) {
								owner = new Owner(source.loadData(
										id >> 2, (byte) 61));
							} else {
								owner = source.loadOwner(id >> 2,
										-1709650752);
							}
							if (owner.isPending(-1866631390)) {
								ready = false;
							} else {
								data.entries.add(data.entries.size(),
										owner);
							}
						}
						if (!owner.isPending(-1976693050)) {
							data.resolved[ide] = owner;
							data.pending[ide] = 0;
						}
					}
				}
			}
			idx = set.nextSetBit(end);
		}
		return ready;
	}

	static LoadedResource[] buildSprites(int guard) {
		try {
			LoadedResource[] sprites = new LoadedResource[SpriteArchive.spriteCount
					* -1262005081];
			// The guard must equal 1335384689 or the first sprite throws IllegalStateException; a
			// zero count builds an empty array.
			for (int idx = 0; idx < SpriteArchive.spriteCount * -1262005081; idx++) {
				if (guard != 1335384689) {
					throw new IllegalStateException();
				}
				// Every field comes from a static array at the same index, and both full sizes
				// come from shared values.
				LoadedResource sprite = sprites[idx] = new LoadedResource();
				sprite.fullWidth = ScreenInfo.sortOrder * 1690977181;
				sprite.fullHeight = CollisionFlags.sharedValue * 237155263;
				sprite.offsetX = SpriteArchive.spriteXOffsets[idx];
				sprite.offsetY = StreamIO.keys[idx];
				sprite.width = FrameSizes.sharedBuffer[idx];
				sprite.height = SpriteArchive.spriteHeights[idx];
				int size = sprite.height * sprite.width;
				byte[] indices = WidgetPanel.buffers[idx];
				sprite.pixels = new int[size];
				for (int idy = 0; idy < size; idy++) {
					if (guard != 1335384689) {
						throw new IllegalStateException();
					}
					// Each pixel maps an unsigned index byte, 0..255, through spritePalette.
					int index = indices[idy] & 0xff;
					sprite.pixels[idy] = FloorDefinitionParser.spritePalette[index];
				}
			}
			Tracker.clear(-966568725);
			return sprites;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mn.ak(").append(')').toString());
		}
	}

	/**
	 * Runs the same walk and loading rules as resolveEntries on this object's arrays.
	 */
	boolean resolvePending(OwnerSource source, BitSet set) {
		boolean ready = true;
		int lastId = 0;
		Owner owner = new Owner();
		int idx = set.nextSetBit(0);
		while (-1 != idx) {
			int end = set.nextClearBit(idx);
			for (int ide = idx; ide < end; ide++) {
				if (set.get(ide)) {
					int id = pending[ide];
					if (0 != id) {
						if (id != lastId) {
							lastId = id;
							id--;
							if ((id & 1) == 0) {
								owner = new Owner(source.loadData(
										id >> 2, (byte) 25));
							} else {
								owner = source.loadOwner(id >> 2,
										-1881731018);
							}
							if (owner.isPending(-2125553528)) {
								ready = false;
							} else {
								entries.add(entries.size(),
										owner);
							}
						}
						if (!owner.isPending(-1936658781)) {
							resolved[ide] = owner;
							pending[ide] = 0;
						}
					}
				}
			}
			idx = set.nextSetBit(end);
		}
		return ready;
	}

	/**
	 * Same as resolvePending; the two differ only in the byte passed to loadData.
	 */
	boolean resolveAll(OwnerSource source, BitSet set) {
		boolean nd = true;
		int t = 0;
		Owner n = new Owner();
		int next = set.nextSetBit(0);
		while (-1 != next) {
			int nclear = set.nextClearBit(next);
			for (int idx = next; idx < nclear; idx++) {
				if (set.get(idx)) {
					int u = pending[idx];
					if (0 != u) {
						if (u != t) {
							t = u;
							u--;
							if ((u & 1) == 0) {
								n = new Owner(source.loadData(u >> 2, (byte) 114));
							} else {
								n = source.loadOwner(u >> 2, -1053198958);
							}
							if (n.isPending(-1934471501)) {
								nd = false;
							} else {
								entries.add(entries.size(), n);
							}
						}
						if (!n.isPending(-2041755684)) {
							resolved[idx] = n;
							pending[idx] = 0;
						}
					}
				}
			}
			next = set.nextSetBit(nclear);
		}
		return nd;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Frame[] sceneSprites;
	public int[] typeTable;
}
