package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as KeyGen, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class KeyGen {
	/**
	 * Returns 0L for all inputs, so every packed key equals every other.
	 */
	public static long packKey(int plane, int x, int y, int type, boolean enabled, int index, int id, byte guard) {
		return 0L;
	}
}
