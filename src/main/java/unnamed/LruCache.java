package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LruCache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LruCache {
	public int aq;
	public Object af;
	public BaseRecord an;
	public ChatUtil aj;

	LruCache(int value) {
	}

	public Object get(long value) {
		return null;
	}

	public void put(LoadedResource loadedResource, long value) {
	}

	public static void clear(LruCache lruCache) {
	}

	public static void applyResidue(Residue residue, float[] values, int value, boolean flag, BitReader bitReader, Huffman[] huffmans) {
	}

	public Object ja(int value) {
		return null;
	}

	public void au(ClientHooks clientHooks, int value) {
	}

	public static void bd(LruCache lruCache) {
	}

	public static void trim(Object object) {
	}

	public static void clearCache(LruCache lruCache) {
	}

	public static void reset(Object object) {
	}

	public Object getCached(int value) {
		return null;
	}

	public void putCached(SceneObjectDefinition sceneObjectDefinition, int value) {
	}

	public Object peek(int value) {
		return null;
	}

	public void putEntry(LoadedResource loadedResource, int value) {
	}

	public void putSlot(LoadedResource loadedResource, int value) {
	}

	public static void decodeResidue(Residue residue, float[] values, int value, boolean flag, BitReader bitReader, Huffman[] huffmans) {
	}
}
