package unnamed;

public class PageCache extends BaseRecord {

	/**
	 * Each of the four setters assigns the same static listener, so whichever runs last sets the
	 * archive for every instance.
	 */
	public static void setListener(Archive archive) {
		listener = archive;
	}

	public final boolean enabled;
	public final int slot;

	public static Archive listener;
	public static LruCache cache = new LruCache(64);
	
	public static void setDefaultListener(Archive archive) {
		listener = archive;
	}

	public PageCache(Buffer2 buffer) {
		boolean hasFlag = false;
		int index = -1;
		// A null buffer or missing data skips parsing, leaving enabled false and the index at -1.
		if (null != buffer && buffer.data != null) {			
			// reads tagged entries until the terminating opcode 0
			while (true) {
				int opcode = buffer.readOpcode(-595759491);

				switch (opcode) {
				case 0:
					// This break leaves only the switch; the break after it ends the loop, while
					// other cases continue reading.
					break;
				case TAG_FLAG:
					hasFlag = true;
					continue;
				case 3:
					index = Buffer2.readUnsignedShortStatic2(buffer, (byte) 39);
					continue;
				default:
					// Unknown opcodes read no payload, so the next read is taken as another
					// opcode.
					continue;
				}
				break;
			}
		}
		enabled = hasFlag;
		// The index is stored multiplied by this constant, wrapping on int overflow, not as the
		// raw value.
		slot = 942878139 * index;
	}
	
	public static void setFallbackListener(Archive archive) {
		listener = archive;
	}

	public static void setActiveListener(Archive archive) {
		listener = archive;
	}

	static final int PAGE_SIZE = 42;
	static final int TAG_FLAG = 2;
	static final int TAG_FLAG_ALT = 2;
	static Adapter adapter;

	public static void flushCache() {
		// Empties the cache shared by all instances; clearCache does the same.
		LruCache.clear(cache);
	}

	public static final int REVISION = 82;

	public static void clearCache() {
		LruCache.clear(cache);
	}

}
