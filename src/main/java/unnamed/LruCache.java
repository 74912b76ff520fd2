package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LruCache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LruCache {
	public int aq;
	public NodeQueue af;
	public BaseRecord an;
	public ChatUtil aj;

	/**
	 * The guard argument is ignored and no capacity is set.
	 */
	LruCache(int guard) {
	}

	/**
	 * Always returns null, so callers see every id as a miss.
	 */
	public Object get(long id) {
		return null;
	}

	/**
	 * Stores nothing, so a later get for the same id still returns null.
	 */
	public void put(Object model, long id) {
	}

	public static void clear(LruCache cache) {
	}

	public static void applyResidue(Residue residue, float[] scratchBuffer, int value, boolean silent, BitReader bitRead, Huffman[] codebooks) {
	}

	public Object ja(int id) {
		return null;
	}

	public void au(ClientHooks loaded, int id) {
	}

	public static void bd(LruCache cache) {
	}

	public static void trim(Object lifo) {
	}

	public static void clearCache(LruCache primaryCache) {
	}

	public static void reset(Object target) {
	}

	/**
	 * Always null, like get, ja and peek, so nothing is ever found here.
	 */
	public Object getCached(int id) {
		return null;
	}

	public void putCached(SceneObjectDefinition def, int id) {
	}

	public Object peek(int sectionId) {
		return null;
	}

	public void putEntry(LoadedResource model, int modelId) {
	}

	public void putSlot(LoadedResource model, int textureId) {
	}

	public static void decodeResidue(Residue residue, float[] pcmBuffer, int value, boolean silent, BitReader reader, Huffman[] codebooks) {
	}
}
