/*
 * Decodes and caches definitions that hold, per index, an int array and optionally an object
 * array. load looks the id up in a 64-entry LruCache. On a miss it reads the file from the static
 * Archive set by setLoader or setSource, parses it with defaultSize -1 and caches the result, so
 * one of those setters must run before the first miss. Each of the four clearing methods empties
 * that same cache.
 */
package unnamed;

public class ArrayDefinition extends BaseRecord {
	public static void setLoader(Archive archive) {
		loader = archive;
	}

	public Object[][] getObjectArrays() {
		return this.objectArrays;
	}

	public static void setSource(Archive archive) {
		loader = archive;
	}

	public int[][] getIntArrays() {
		return this.intArrays;
	}

	public static ArrayDefinition load(int id) {
		ArrayDefinition cached = (ArrayDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] data = loader.getFile(380351117, id, (byte) 55);
			ArrayDefinition def = new ArrayDefinition(new Buffer2(data), id, -1);
			// LruCache.put takes the value first and the key second.
			cache.put(def, id);
			return def;
		}
	}

	public final int[][] intArrays;
	static final int FLAG_ONE = 1;
	static Archive loader;
	public final Object[][] objectArrays;
	static LruCache cache = new LruCache(64);
	static final int VERSION = 23;

	ArrayDefinition(Buffer2 stream, int id, int defaultSize) {
		int[][] ints = null;
		Object[][] objects = null;
		if (null != stream && null != stream.buffer) {
			// Opcode 0 ends the definition, opcode 1 carries the array entries, others are skipped.
			while (true) {
				int opcode = stream.readUnsignedByte(-595759491);
				if (opcode == 0) {
					break;
				}

				if (opcode == 1) {
					int count = stream.readUnsignedByte(-595759491);

					// Length is the larger of the stored count and defaultSize; load passes -1, so
					// a count of 3 gives 3 slots.
					ints = new int[Math.max(count, defaultSize)][];
					// Entries run until a 255 byte; e.g. entry 133 gives index 5 with the high bit
					// set, so an object array follows the ints.
					for (int entry = stream.readUnsignedByte(-595759491); 255 != entry; entry = stream.readUnsignedByte(-595759491)) {
						int index = entry & 127;
						boolean readObject = 0 != (entry & 128);
						int length = stream.readUnsignedByte(-595759491);
						int[] values = new int[length];

						int i;
						for (i = 0; i < values.length; ++i) {
							values[i] = stream.readInt(-621294101);
						}

						ints[index] = values;
						if (readObject) {
							if (objects == null) {
								objects = new Object[ints.length][];
							}

							objects[index] = ObjectArrayReader.read(stream, values, -990656941);
						}
					}
				}
			}
		}

		// With defaultSize -1, as load passes, a field stays null when no opcode 1 block, or no
		// flagged entry, was read.
		if (ints == null && defaultSize >= 0) {
			ints = new int[defaultSize][];
		}

		if (null == objects && defaultSize >= 0) {
			objects = new Object[defaultSize][];
		}

		this.intArrays = ints;
		this.objectArrays = objects;
	}

	public static void flushCache() {
		LruCache.clear(cache);
	}

	public static void clearCacheEntries() {
		LruCache.clear(cache);
	}

	public static void clearCache() {
		LruCache.clear(cache);
	}

	public static void resetCache() {
		LruCache.clear(cache);
	}
}
